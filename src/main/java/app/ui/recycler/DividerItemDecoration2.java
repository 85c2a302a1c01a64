/*
 * Leaves a gap of dividerHeight pixels below every adapter item except the last, and paints a
 * rectangle across the list's padded width inside each gap. getItemOffsets and onDraw use the same
 * test (a known position below itemCount - 1), so painting only happens where space was reserved.
 * When the height or the paint's alpha is zero, the gap is still reserved but nothing is drawn.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal divider of a set height and colour between the items of a vertical list (none
 * after the last item). A transparent colour makes it plain spacing.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as a 1 px line in 0xFFEEEEEE until the setters change it.
     */
    private int dividerHeight = 1;

    public DividerItemDecoration2(Context context) {
        this.context = context;
        paint.setColor(0xFFEEEEEE);
    }

    public void setDividerHeight(int heightPx) {
        // Negative heights become 0, e.g. -4 gives no gap and no drawing.
        dividerHeight = Math.max(0, heightPx);
    }

    public void setDividerColor(@ColorRes int colorRes) {
        // The colour resource is resolved once, here, through the stored context.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items last is 4, so positions 0 to 3 get a gap; an empty list gives -1 and no
        // gaps, and NO_POSITION views get none.
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && position < last ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets are still applied in this case, so a transparent colour leaves plain spacing.
        if (dividerHeight == 0 || paint.getAlpha() == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= last) {
                continue;
            }
            // The strip spans from the child's bottom edge down by dividerHeight, matching the
            // offset added below it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
