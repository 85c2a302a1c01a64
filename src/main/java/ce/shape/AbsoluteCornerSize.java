/*
 * Gives a corner size that stays fixed whatever the bounds: getCornerSize ignores its RectF and
 * returns the constructor's value, and two instances are equal when their sizes compare equal with
 * ==.
 */
package ce.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 使用绝对大小的cornersize。
 */
public final class AbsoluteCornerSize implements CornerSize {

    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }
        return size == ((AbsoluteCornerSize) o).size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {size});
    }
}
