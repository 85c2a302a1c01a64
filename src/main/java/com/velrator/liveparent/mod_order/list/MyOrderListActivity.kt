/*
 * Hosts two order pages in a view pager: PayListFragment under the "not_pay" tab and
 * OrderListFragment2 under the "all" tab, with the tabs added in the same order as the adapter's
 * pages. Events from those lists open detail, contract and payment screens with request code 5005
 * or 1004. When one of those screens returns, onActivityResult reloads the order count and
 * refreshes both pages. The badge on the "not_pay" tab shows TipIndManager.tipCount and is redrawn
 * when a tab view is created and whenever the tips sync event arrives.
 */
package com.velrator.liveparent.mod_order.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.base2.BaseActivity
import ce.eventbus.EventBus
import app.navigation.Navigator
import app.order.dialog.OrderActionHelper
import app.proto.order.OrderEvent
import app.order.list.OrderListFragment2
import app.order.list.PayListFragment
import ce.wg.LayoutRes2
import app.locale.StringIds
import app.ui.pager.FragmentsPagerAdapter
import ce.databinding2.CanPayEvent
import ce.tab.TabDesc
import app.agreement.TipIndManager
import ce.endpoints.WebUrl
import ce.databinding.PageLauncher
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.mod_order.view.TagCountView
import kotlinx.android.synthetic.main.order_activity_order_list.*

@Route(path = "/mod_order/list")
class MyOrderListActivity : BaseActivity(), TabDesc.TabViewListener {

    // Both pages are created on first use, which happens in onCreate when the adapter is built;
    // onActivityResult refreshes these same instances.
    private val listPage: OrderListFragment2 by lazy { OrderListFragment2() }
    private val payPage: PayListFragment by lazy { PayListFragment() }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.order_activity_order_list)
        viewpager.let {
            it.adapter = FragmentsPagerAdapter(supportFragmentManager, payPage, listPage)
        }
        // The tags "not_pay" and "all" are the keys later passed to selectTab and getTab, so those
        // strings must stay matched.
        val tabHost = tab_layout.tabHost

        tab_layout.tabHost.newTab().run {
            setText(StringIds.order_status_wait_to_deal)
            setCustomView(LayoutRes2.order_view_tag_count_item_v2);
            tag = "not_pay"
            setListener(this@MyOrderListActivity)
            tabHost.addTab(this)
        }

        tab_layout.tabHost.newTab().run {
            setText(StringIds.order_status_all)
            setCustomView(LayoutRes2.order_view_tag_count_item_v2)
            tag = "all"
            setListener(this@MyOrderListActivity)
            tabHost.addTab(this)
        }
        tabHost.bindViewPager(viewpager)
        // The first tab is chosen after a 200 delay. With a tipCount of 3 it selects "not_pay",
        // and with 0 it selects "all".
        postRunnableDelayed({
            tab_layout.tabHost.selectTab(if (TipIndManager.tipCount > 0) "not_pay" else "all")
        }, 200)
    }

    override fun onTabSelected(tab: TabDesc) {

    }

    override fun onTabUnselected(tab: TabDesc) {

    }

    override fun onTabViewCreated(tab: TabDesc) {
        // Runs for each tab, so the badge is set once the "not_pay" tab view exists; for the "all"
        // tab it repeats the same update.
        updateTagCount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, or any result at all for requests 1004 or 5005, triggers the refresh. For
        // example, backing out of a screen opened with 5005 still refreshes the lists.
        if (resultCode == Activity.RESULT_OK
                || requestCode == 1004
                || requestCode == 5005) {
            //有更新操作后，要刷新下数量
            TipIndManager.reqOrderCount()
            listPage.refreshFromStart()
            payPage.refreshFromStart()
        }
    }

    override fun initContent() {
        super.initContent()
        // Every observer here is tied to this activity through observeLambda(this).
        EventBus.observe("evt_tips_sync_done", String::class.java)
                .observeLambda(this) { _, _ -> updateTagCount() }

        EventBus.observe("event_list_enter_detail", OrderEvent::class.java)
                .observeLambda(this) { _, event ->
                    when (event.type) {
                        // Type 1 opens a web detail page whose URL is the ORDER_DETAIL template
                        // formatted with the order id. Type 22 opens the native detail route, and
                        // other types are ignored. Both paths use 5005, so returning from either
                        // refreshes the lists.
                        1 -> {
                            val dUrl = String.format(
                                    WebUrl.ORDER_DETAIL.urlConfig.url(),
                                    event.velratorOrderId
                            )
                            PageLauncher.open(this@MyOrderListActivity, dUrl, 5005)
                        }
                        22 -> {
                            Navigator.navigateActivityForResult(this@MyOrderListActivity, "/mod_order/detail", 5005
                            ) {
                                withString("velrator_order_id", event.velratorOrderId)
                            }
                        }
                    }
                }

        EventBus.observe("event_list_enter_sign", OrderEvent::class.java)
                .observeLambda(this) { _, event ->
                    when (event.type) {
                        // Only type 22 opens the contract, using request code 1004 so that a
                        // return refreshes the lists.
                        22 -> {
                            OrderActionHelper.openContract(this@MyOrderListActivity, event.courseOrder().id, event.velratorOrderId, 1004)
                        }
                    }
                }

        EventBus.observe("evt_check_can_pay_result", CanPayEvent::class.java)
                .observeLambda(this) { _, event ->
                    when (event.context) {
                        is MyOrderListActivity -> {
                            // Only events whose context is this activity are handled. NeedPay
                            // opens the payment screen with the order id and pay order type under
                            // 5005. Transfer opens the transfer success screen, and Results and
                            // Ignored do nothing.
                            when (event) {
                                is CanPayEvent.NeedPay -> {
                                    Navigator.navigateActivityForResult(this@MyOrderListActivity, "/mod_pay/activity", 5005) {
                                        withString("velrator_order_id", event.orderId)
                                        withInt("pay_order_type", event.payOrderType)
                                    }
                                }
                                is CanPayEvent.Results -> {
                                }
                                is CanPayEvent.Ignored -> {
                                }
                                is CanPayEvent.Transfer -> {
                                    Navigator.navigateActivityForResult(this@MyOrderListActivity, "/mod_pay/public_transfer_success")
                                }
                            }
                        }
                    }

                }

    }

    // Does nothing if the "not_pay" tab is missing or its view is not a TagCountView.
    private fun updateTagCount() {
        tab_layout.tabHost.getTab("not_pay")?.apply {
            (view as? TagCountView)?.updateBadgeCount(TipIndManager.tipCount)
        }
    }

}
