/*
 * Builds an edge path from a length, an angle and an interpolation, using ShapePath.reset and then
 * lineTo.
 */
package ce.shape;

import androidx.annotation.NonNull;

/**
 * 从起点按角度以一条直线连接到终点的边处理。
 */
public class RoundedEdgeTreatment extends EdgeTreatment {

  public float defaultSize = -1;

  public RoundedEdgeTreatment() {}


  @Override
  public void addEdgePath(@NonNull ShapePath shapePath, float angle, float interpolation, float length) {
    float radius = 1 * length;
    float sweepAngle = 180 - angle;
    shapePath.reset(0, interpolation * length, 180, sweepAngle);
    // With angle 90, interpolation 1 and length 10, sideOfTriangle is 10 and sideOfBottom is 0, so
    // the line goes to (10, 0).
    double sideOfTriangle = radius * Math.sin(Math.toRadians(angle)) * interpolation;
    double sideOfBottom = radius * Math.sin(Math.toRadians(90 - angle)) * interpolation;
    shapePath.lineTo((float) sideOfTriangle, (float) sideOfBottom);
  }
}
