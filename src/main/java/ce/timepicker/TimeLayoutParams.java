package ce.timepicker;

import android.view.ViewGroup;

/**
 * Plain width and height layout params.
 */
public class TimeLayoutParams extends ViewGroup.LayoutParams {

    public TimeLayoutParams(int width, int height) {
        super(width, height);
    }
}
