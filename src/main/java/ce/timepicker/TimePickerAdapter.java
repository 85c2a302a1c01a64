/*
 * Lets a picker adapter supply createItemView, createItemHolder and holders with initView. For a
 * new row, getView gets createItemHolder's holder through createViewHolder and calls initViews,
 * which forwards to initView; reused rows skip both and are only rebound.
 */
package ce.timepicker;

import android.content.Context;
import android.view.View;

import java.util.List;

/** {@link BaseListAdapter} under the names a picker's items call: createItemHolder, ItemHolder.initView. */
public abstract class TimePickerAdapter<T> extends BaseListAdapter<T> {

    public TimePickerAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public abstract ItemHolder<T> createItemHolder();

    @Override
    public BaseViewHolder<T> createViewHolder() {
        return createItemHolder();
    }

    public abstract static class ItemHolder<T> extends BaseViewHolder<T> {
        public abstract void initView(Context context, View view);

        @Override
        public void initViews(Context context, View convertView) {
            initView(context, convertView);
        }
    }
}
