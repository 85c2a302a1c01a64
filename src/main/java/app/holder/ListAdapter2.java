/*
 * Adapter backed by one list. setItems replaces that list's contents and refreshes every row, and
 * getItem and getItemCount read the same list for MultiTypeAdapter.
 */
package app.holder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter2<T> extends MultiTypeAdapter<T> {

  public void setItems(List<? extends T> list) {
    Intrinsics.checkNotNullParameter(list, "items");
    // Clearing first makes the new list replace the old one exactly, so an empty argument leaves
    // no rows.
    getItems().clear();
    getItems().addAll(list);
    notifyDataSetChanged();
  }

  public final List<T> items = new ArrayList<>();

  @Override
  public T getItem(int position) {
    return getItems().get(position);
  }


  @Override
  public int getItemCount() {
    return getItems().size();
  }

  public List<T> getItems() {
    return items;
  }

}
