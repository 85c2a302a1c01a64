/*
 * Hosts the payment fragment for one order and is reachable through its ARouter path. It needs the
 * order id extra and hands all intent extras to the fragment. It closes with the result code
 * posted on the finish-pay event and cancels the order's countdown when destroyed.
 */
package com.velrator.liveparent.mod_pay.ui

import android.content.Intent
import android.os.Bundle
import app.ui.base2.BaseActivity
import ce.eventbus.EventBus
import app.page.keys.NamedPageKey
import app.page.keys.PageKey
import app.pay.PayFormatter
import app.payres.R
import pay.fragment.PayFragment
import app.tick.TickService
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mod_pay/activity")
class PayActivity : BaseActivity() {
    companion object {}

    lateinit var orderId: String

    fun createPageKey(): PageKey {
        return NamedPageKey(getLocalClassName())
    }

    override fun initContent() {
        super.initContent()
        // The Int posted on this event becomes the activity's result code before the activity
        // closes.
        EventBus.instance.observe("evt_finish_pay", Int::class.javaObjectType)
            .observeLambda(this) { _, data ->
                setResult(data)
                finish()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the fragment currently on top, since the activity handles
        // none itself.
        fragmentTabManager?.currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_fragment)
        val intent = intent
        if (intent != null) {
            intent.getStringExtra("velrator_order_id")?.let { orderId = it }
            intent.getIntExtra("pay_order_type", 1)
        }
        // Without an order id there is nothing to pay, so the activity closes instead of showing
        // an empty fragment.
        if (::orderId.isInitialized) {
            val fragment = PayFragment()
            fragment.arguments = this.intent?.extras
            fragmentTabManager.push(fragment)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        if (::orderId.isInitialized) {
            // The countdown key is built from the order id, so it can only be cancelled once the
            // id was set.
            TickService.getInstance().cancel(PayFormatter.INSTANCE.buildCountdownKey(orderId))
        }
        super.onDestroy()
    }

}
