/*
 * Returns the slide-in or slide-out picker animation for a gravity, handling only BOTTOM.
 */
package app.picker2;

import android.view.Gravity;

import ce.wg.AnimIds;

public class PickerAnimations {


    public static int getSlideAnim(int gravity, boolean isIn) {

        // A combined gravity such as BOTTOM with a horizontal flag is a different int, so it falls
        // through to -1.
        switch (gravity) {
            case Gravity.BOTTOM:

                return isIn ? AnimIds.pickerview_slide_in_bottom
                    : AnimIds.pickerview_slide_out_bottom;

            default:
                return -1;

        }
    }


}
