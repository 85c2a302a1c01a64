/*
 * Success screen after a public transfer. Its confirm button, throttled against repeated taps,
 * navigates to /mod_home/main without finishing this activity.
 */
package com.velrator.liveparent.mod_pay.ui.public_transfer

import android.os.Bundle
import android.view.View
import ce.util.ClickThrottle
import app.navigation.Navigator
import app.res.R
import app.ui.base2.FloatingBarActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mod_pay/public_transfer_success")
class PublicTransferPaySuccessActivity : FloatingBarActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(R.layout.pay_activity_hour_class_success)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${v.hashCode()}", 500)) {
            return
        }
        // Only tv_confirm is registered with this listener, so it is the single branch.
        when (v.id) {
            R.id.tv_confirm -> {
                Navigator.navigate("/mod_home/main")
            }
        }
    }
}
