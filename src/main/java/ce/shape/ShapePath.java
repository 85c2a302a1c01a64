package ce.shape;

/**
 * The path a corner or edge treatment draws into: material's shape path (lineTo, reset with a
 * start point and arc angles).
 */
public class ShapePath extends com.google.android.material.shape.ShapePath {
}
