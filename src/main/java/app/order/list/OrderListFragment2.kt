package app.order.list

import android.view.View

/**
 * 全部订单: every order of the current student, course and goods orders alike (no status filter).
 */
class OrderListFragment2 : OrderListFragment() {

    override fun onResponseSuccess(rspObj: Any?) {
        super.onResponseSuccess(rspObj)
        showEmptyWhenNoOrders()
    }
}

/** The "no orders" view covers the list while the loaded pages hold no order. */
internal fun OrderListFragment.showEmptyWhenNoOrders() {
    emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
}
