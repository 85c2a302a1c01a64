/*
 * Resolves a CornerSize against the bounds and passes the result to addEdgePath as the edge
 * length, so an overriding subclass works only with that resolved length.
 */
package ce.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * 处理边段的边
 */
public class EdgeTreatment {

    public void addEdgePathForBounds(
            @NonNull ShapePath shapePath,
            float angle,
            float interpolation,
            @NonNull RectF bounds,
            @NonNull CornerSize cornerSize) {
        addEdgePath(shapePath, angle, interpolation, cornerSize.getCornerSize(bounds));
    }

    public void addEdgePath(@NonNull ShapePath shapePath, float angle, float interpolation, float length) {
        // 由子类覆盖实现
        throw null;
    }
}
