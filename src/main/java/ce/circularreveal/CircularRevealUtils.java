/*
 * Builds reveal animations for a CircularReveal view, plus a listener that forwards animation
 * start and end to the view's reveal hooks. createRevealAnimator always animates the reveal-info
 * property toward a circle at the given centre and end radius. On API 21 and higher it also runs
 * the platform circular reveal on the same view in parallel, starting from the view's current
 * radius. The listener is built separately and takes effect only once it is added to an animator.
 */
package ce.circularreveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

public final class CircularRevealUtils {

  @NonNull
  public static Animator.AnimatorListener createListener(@NonNull final CircularReveal reveal) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        reveal.onRevealEnd();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        reveal.onRevealStart();
      }
    };
  }

  @NonNull
  public static Animator createRevealAnimator(
          @NonNull CircularReveal reveal, float centerX, float centerY, float endRadius) {
    ObjectAnimator revealInfoAnimator =
            ObjectAnimator.ofObject(
                    reveal,
                    CircularReveal.Property.REVEAL_INFO,
                    CircularReveal.Evaluator.REVEAL_INFO_EVALUATOR,
                    new CircularReveal.RevealInfo(centerX, centerY, endRadius));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CircularReveal.RevealInfo revealInfo = reveal.getRevealInfo();
      // On API 21 and higher the view must already hold a RevealInfo, because its radius becomes
      // the platform animator's start radius.
      if (revealInfo == null) {
        throw new IllegalStateException(("Caller must set a non-null RevealInfo before calling this."));
      }
      float startRadius = revealInfo.radius;
      // The cast requires the reveal object to be a View, and the centre is truncated to int, so
      // 10.7 becomes 10.
      Animator delegateAnimator = ViewAnimationUtils.createCircularReveal(
              (View) reveal, (int) centerX, (int) centerY, startRadius, endRadius);
      AnimatorSet animatorSet = new AnimatorSet();
      // Playing both animators together keeps the stored reveal info in step with the platform
      // clip.
      animatorSet.playTogether(revealInfoAnimator, delegateAnimator);
      return animatorSet;
    }
    return revealInfoAnimator;
  }
}
