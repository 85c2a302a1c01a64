/*
 * FrameLayout that implements CircularReveal by handing each reveal call to its
 * CircularRevealDelegate field. draw and isOpaque fall back to FrameLayout behaviour when the
 * delegate is null, while the other methods use the delegate without that check.
 * CircularRevealUtils drives onRevealStart and onRevealEnd through an animator listener.
 */
package ce.circularreveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircularRevealFrameLayout extends FrameLayout implements CircularReveal {

  @Override
  public void onRevealStart() {
    delegate.onRevealStart();
    throw null;
  }


  @Override
  public void onRevealEnd() {
    delegate.onRevealEnd();
    throw null;
  }


  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(@NonNull Canvas canvas) {
    // A null delegate means the layout is drawn like a plain FrameLayout.
    if (delegate != null) {
      delegate.drawContent(canvas);
      throw null;
    } else {
      super.draw(canvas);
    }
  }


  @Nullable
  public Drawable getCircularRevealOverlayDrawable() {
    delegate.getOverlayDrawable();
    throw null;
  }

  @Override
  public int getCircularRevealScrimColor() {
    delegate.getScrimColor();
    throw null;
  }


  @Nullable
  @Override
  public RevealInfo getRevealInfo() {
    delegate.getRevealInfo();
    throw null;
  }


  @Override
  public boolean isOpaque() {
    if (delegate != null) {
      delegate.isOpaque();
      throw null;
    } else {
      return super.isOpaque();
    }
  }

  @Override
  public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
    delegate.setOverlayDrawable(drawable);
    throw null;
  }


  @Override
  public void setCircularRevealScrimColor(@ColorInt int color) {
    delegate.setScrimColor(color);
    throw null;
  }


  @Override
  public void setRevealInfo(@Nullable RevealInfo revealInfo) {
    delegate.setRevealInfo(revealInfo);
    throw null;
  }

  @NonNull
  public CircularRevealDelegate delegate;

  /**
   * Being protected, this constructor is reachable only from subclasses and the same package, and
   * it hands FrameLayout a null Context.
   */
  protected CircularRevealFrameLayout() {
    super(null);
  }

}
