/*
 * By default, getCornerPath ignores interpolation and radius and adds a line to (angle, 0), and
 * isRounded reports false.
 */
package ce.shape;

import androidx.annotation.NonNull;

/**
 * 角的处理方式，默认画一条水平直线。
 */
public class CornerTreatment {

  public CornerTreatment() {}

  public void getCornerPath(
      float angle, float interpolation, float radius, @NonNull ShapePath shapePath) {
    shapePath.lineTo(angle, 0);
  }

  public boolean isRounded() {
    return false;
  }
}
