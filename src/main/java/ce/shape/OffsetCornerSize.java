/*
 * Shifts another CornerSize by a fixed offset and clamps the result at zero. The constructor
 * collapses nested offsets, so baseCornerSize is never itself an OffsetCornerSize, and equals and
 * hashCode compare the summed offset.
 */
package ce.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements CornerSize {

    public final CornerSize baseCornerSize;
    public final float offset;

    public OffsetCornerSize(float offset, @NonNull CornerSize baseCornerSize) {
        // 合并嵌套的偏移
        while (baseCornerSize instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) baseCornerSize).offset;
            baseCornerSize = ((OffsetCornerSize) baseCornerSize).baseCornerSize;
        }
        this.baseCornerSize = baseCornerSize;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Negative totals become 0, so base 4 with offset -6 gives 0, not -2.
        return Math.max(0, baseCornerSize.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return baseCornerSize.equals(that.baseCornerSize) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {baseCornerSize, offset});
    }
}
