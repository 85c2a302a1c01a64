/*
 * Computes an API tier once, when the class loads, and declares the reveal operations that a
 * reveal view forwards to it: start and end hooks, scrim color, overlay drawable, reveal info,
 * opacity and content drawing.
 */
package ce.circularreveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircularRevealDelegate {

  // 2 on API 21+, 1 on API 18+, 0 below
  public static final int apiTier;


  static {
    // The checks run from the newest level down, so a device at API 21 or higher gets 2 and never
    // reaches the API 18 branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      apiTier = 2;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      apiTier = 1;
    } else {
      apiTier = 0;
    }
  }



  public interface Callback {

  }


  public void onRevealStart() {
    throw null;
  }


  public void onRevealEnd() {
    throw null;
  }



  @Nullable
  public Drawable getOverlayDrawable() {
    throw null;
  }


  public void setScrimColor(@ColorInt int color) {
    throw null;
  }


  @ColorInt
  public int getScrimColor() {
    throw null;
  }


  public void setOverlayDrawable(@Nullable Drawable drawable) {
    throw null;
  }


  public void setRevealInfo(@Nullable CircularReveal.RevealInfo revealInfo) {
    throw null;
  }


  @Nullable
  public CircularReveal.RevealInfo getRevealInfo() {
    throw null;
  }


  public boolean isOpaque() {
    throw null;
  }


  public void drawContent(@NonNull Canvas canvas) {
    throw null;
  }

}
