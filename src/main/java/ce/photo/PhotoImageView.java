package ce.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.velrator.base.view.AsyncImageViewV2;

import java.util.List;

/**
 * A picture loaded from its URL whose taps are reported through a {@link PhotoAttacher}.
 */
public class PhotoImageView extends AsyncImageViewV2 {

    private final PhotoAttacher attacher;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setImageUri(String uri) {
        setImageUrl(uri);
    }

    /** Shows the first of these URLs that is not empty. */
    public void setImageUris(List<String> uris) {
        String shown = null;
        if (uris != null) {
            for (String uri : uris) {
                if (uri != null && !uri.isEmpty()) {
                    shown = uri;
                    break;
                }
            }
        }
        setImageUrl(shown);
    }
}
