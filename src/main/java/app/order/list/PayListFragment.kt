package app.order.list

/**
 * 待处理订单: the orders that wait for the parent, unpaid (status 1) or waiting for the contract
 * to be signed (status 103). Each non-empty page also refreshes the tip count of the tab badge.
 */
class PayListFragment : OrderListFragment() {

    override val emptyIntArray: IntArray
        get() = PENDING_STATUS

    override fun onResponseSuccess(rspObj: Any?) {
        super.onResponseSuccess(rspObj)
        showEmptyWhenNoOrders()
    }

    companion object {
        private val PENDING_STATUS = intArrayOf(1, 103)
    }
}
