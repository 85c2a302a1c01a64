package ce.wg;

import com.velrator.liveparent.R;

/**
 * Array ids, read from the generated R.
 */
public final class ArrayResources {
    /** Weekday names, Monday first. */
    public static final int week_array = R.array.week_array;

    private ArrayResources() {
    }
}
