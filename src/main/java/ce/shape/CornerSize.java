/*
 * Maps a shape's bounds to a corner size, given as a float.
 */
package ce.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * 角的大小
 */
public interface CornerSize {
    float getCornerSize(@NonNull RectF bounds);
}
