/*
 * Mutable state of a menu list: an ordered, directly exposed list of MenuEntry items, plus a label
 * that starts empty and whose setter rejects null.
 */
package app.share.menu;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class EntryListState {
  public final List<MenuEntry> entries = new ArrayList();
  public String label;

   {
     label = "";
   }

  public final List<MenuEntry> getEntries() {
    return entries;
  }

  public final void setLabel(String label) {
    Intrinsics.checkNotNullParameter(label, "<set-?>");
    this.label = label;
  }

  public final String getLabel() {
    return label;
  }

}
