/*
 * Adapter between a list of items and TagLayout. For each index it gives the label and the
 * checked, disabled and removable states. It forwards selection changes to onItemSelected and lets
 * a subclass veto a selection change in interceptTagSelect. Observers registered on the shared
 * DataSetObservable are notified when setItems replaces the list.
 */
package app.ui.tag;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.velrator.base.view.TagLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TagAdapter<T>
        implements TagLayout.OnTagSelectListener, TagLayout.TagSelectInterceptor {

    public final DataSetObservable observable = new DataSetObservable();
    public List<T> items = new ArrayList<>();

    /**
     * The passed list itself is kept, not a copy, so later changes by the caller show here. A null
     * list makes getCount and isValidIndex throw.
     */
    public TagAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * The varargs are copied into the field's new ArrayList.
     */
    public TagAdapter(T... items) {
        this.items.clear();
        Collections.addAll(this.items, items);
    }

    public T getItem(int index) {
        if (isValidIndex(index)) {
            return items.get(index);
        }
        return null;
    }

    /**
     * normal toString
     */
    public String toLabel(T t) {
        return t.toString();
    }

    @Override
    public void onTagReset() {
    }

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void onTagSelectChanged(Object index, boolean state) {
        // The index object must be an Integer; a null value throws when unboxed.
        final int position = (int) index;
        setItemSelected(state, position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    /**
     * There is no bounds check here, unlike getItem, so an out-of-range index throws.
     */
    public final void setItemSelected(boolean isSelected, int index) {
        onItemSelected(isSelected, index, items.get(index));
    }

    public abstract void onItemSelected(
            boolean isSelected, int itemIndex, T data);

    @Override
    public boolean interceptTagSelect(Object index, boolean state) {
        // With the default canChangeState (false), the result is onItemChecked's return value,
        // which is false by default. When canChangeState returns true, the result is true and
        // onItemChecked is not called.
        final int position = (int) index;
        final T t = items.get(position);
        boolean result = true;
        if (!canChangeState(position, state)) {
            result = onItemChecked(t, state);
        }
        return result;
    }

    public boolean canChangeState(int index, boolean state) {
        return false;
    }

    @SuppressWarnings("unused")
    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    public int getCount() {
        return items.size();
    }

    public String getLabel(int index) {
        if (isValidIndex(index)) {
            return toLabel(items.get(index));
        }
        return "";
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final boolean isValidIndex(int index) {
        // The index must lie in [0, size); for example, a size of 3 accepts 0 to 2.
        return !items.isEmpty() && index >= 0 && index < items.size();
    }

    public boolean isItemChecked(T data) {
        return false;
    }

    public boolean onItemChecked(T data, boolean isChecked) {
        return false;
    }

    public boolean isCheckedAt(int index) {
        if (isValidIndex(index)) {
            return isItemChecked(items.get(index));
        }
        return false;
    }

    public boolean isDisabledAt(int index) {
        if (isValidIndex(index)) {
            return isItemDisabled(items.get(index));
        }
        return false;
    }

    public boolean isItemDisabled(T data) {
        return false;
    }

    /**
     * 判断当前item是否可移除
     */
    public boolean isRemovableAt(int index) {
        final boolean result;
        // An out-of-range index counts as removable.
        if (isValidIndex(index)) {
            result = canRemove(items.get(index));
        } else {
            result = true;
        }
        return result;
    }

    public boolean canRemove(T t) {
        return true;
    }
}
