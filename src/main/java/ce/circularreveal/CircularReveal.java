package ce.circularreveal;

import android.animation.TypeEvaluator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view that can be revealed as a growing circle: it knows its current reveal circle
 * (RevealInfo), draws itself clipped to it, and hears when a reveal starts and ends.
 */
public interface CircularReveal {

    void onRevealStart();

    void onRevealEnd();

    void draw(@NonNull Canvas canvas);

    boolean isOpaque();

    @Nullable
    RevealInfo getRevealInfo();

    void setRevealInfo(@Nullable RevealInfo revealInfo);

    @ColorInt
    int getCircularRevealScrimColor();

    void setCircularRevealScrimColor(@ColorInt int color);

    void setCircularRevealOverlayDrawable(@Nullable Drawable drawable);

    /** A reveal circle: its center and radius. */
    class RevealInfo {
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        public RevealInfo(@NonNull RevealInfo other) {
            this(other.centerX, other.centerY, other.radius);
        }
    }

    /** The reveal circle as an animatable property of the view. */
    final class Property extends android.util.Property<CircularReveal, RevealInfo> {
        public static final android.util.Property<CircularReveal, RevealInfo> REVEAL_INFO = new Property();

        private Property() {
            super(RevealInfo.class, "revealInfo");
        }

        @Override
        public RevealInfo get(CircularReveal reveal) {
            return reveal.getRevealInfo();
        }

        @Override
        public void set(CircularReveal reveal, RevealInfo value) {
            reveal.setRevealInfo(value);
        }
    }

    /** Moves a reveal circle's center and radius in a straight line from one circle to another. */
    final class Evaluator implements TypeEvaluator<RevealInfo> {
        public static final TypeEvaluator<RevealInfo> REVEAL_INFO_EVALUATOR = new Evaluator();

        private final RevealInfo revealInfo = new RevealInfo(0, 0, 0);

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
            revealInfo.centerX = start.centerX + fraction * (end.centerX - start.centerX);
            revealInfo.centerY = start.centerY + fraction * (end.centerY - start.centerY);
            revealInfo.radius = start.radius + fraction * (end.radius - start.radius);
            return revealInfo;
        }
    }
}
