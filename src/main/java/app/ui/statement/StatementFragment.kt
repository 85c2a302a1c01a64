/*
 * Web-bridge page with pull refresh turned on, whose extra handler closes the host activity with
 * RESULT_OK when the page reports that the visitor statement was agreed.
 */
package app.ui.statement

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.share.BridgeHandler
import app.webbridge.JsBridgeFragment

class StatementFragment : JsBridgeFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enablePullRefresh(true)
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        registerBridgeHandler(
            AgreeCallback()
        )
    }

    /**
     * 同意访客声明,关闭Activity,返回
     */
    class AgreeCallback : BridgeHandler() {
        override fun handle(data: String?, function: String?) {
            super.handle(data, function)
            // The base handling runs first; only this exact payload closes the page, and any other
            // data is ignored.
            if (data == "statement:vistor:agree") {
                // Without a host activity there is nothing to finish, so it returns quietly.
                val activity: Activity = hostActivity() ?: return
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }

        override fun handlerKey(): String? =
            "statement:vistor:agree"
    }

    companion object


}
