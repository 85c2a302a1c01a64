/*
 * RecyclerView view holder wrapping an item view, with two empty listener marker interfaces.
 */
package app.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    interface ItemClickListener

    interface ItemLongClickListener
}
