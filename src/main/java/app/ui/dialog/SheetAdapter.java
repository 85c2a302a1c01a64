/*
 * Recycler adapter that shows each string of a list as one Button row, with an optional shared
 * text color. A listener can adjust every button after it is bound.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import ce.adapter.BaseRecyclerAdapter;
import ce.wg.LayoutRes2;

import java.util.List;

/**
 * 选择器数据源
 */

public class SheetAdapter extends BaseRecyclerAdapter<String> {

    public interface ItemListener {
        void onBind(int position, Button btnText);
    }

    public ItemListener listener;
    /**
     * The value 0 means keep the layout's own text color, so fully transparent text cannot be
     * requested.
     */
    public @ColorInt
    int textColor = 0;

    public SheetAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public void setTextColor(@ColorInt final int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getLayoutId(int viewType) {
        return LayoutRes2.item_comp_dialog_sheet_content;
    }

    @Override
    public BaseViewHolder<String> getViewHolder(View v, int viewType) {
        return new ItemHolder(v);
    }

    private class ItemHolder extends BaseViewHolder<String> {

        public Button button;

        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(Context c) {
            // The item layout's root must be a Button, or this cast fails; the color is applied
            // here, in initView, and not on each bind.
            button = (Button) itemView;
            if (textColor != 0) {
                button.setTextColor(textColor);
            }
        }

        @Override
        public void onBindView(Context c, String item) {
            button.setText(item);
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs after the base bind, so the listener's changes to the button sit on top of the
        // text set there; the cast holds because getViewHolder only creates ItemHolder.
        if (listener != null) {
            listener.onBind(position, ((ItemHolder) holder).button);
        }
    }
}
