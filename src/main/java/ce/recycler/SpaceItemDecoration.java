package ce.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of the given column count: space between the columns and below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnCount;
    private final int space;

    public SpaceItemDecoration(int columnCount, int space) {
        this.columnCount = Math.max(1, columnCount);
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % columnCount;
        // each cell gives up the same width: column c keeps c/n of a gap on its left
        outRect.left = column * space / columnCount;
        outRect.right = space - (column + 1) * space / columnCount;
        outRect.bottom = space;
    }
}
