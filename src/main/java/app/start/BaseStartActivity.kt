package app.start

import android.Manifest
import android.os.Message
import app.core.StartupTracker
import app.endpoints.UrlConfig
import app.net.request.ProtobufRequest

/**
 * 启动页base: the start flow of [LogicBaseStartActivity] (auto-repair skip, not-task-root forward,
 * layout, network/DNS/time check, base info, auto-login, then [startNextPage]) plus what start
 * screens build on it: the permissions the start asks for, UI messages by code, and requests
 * tagged with this screen.
 */
abstract class BaseStartActivity : LogicBaseStartActivity() {

    /**
     * A new start: the start counts begin afresh.
     */
    override fun initOnCreate() {
        StartupTracker.instance.reset()
    }

    /**
     * The permissions the start asks for: storage and phone state.
     */
    override fun setPendingPermissions() {
        setPendingPermissions(*START_PERMISSIONS)
    }

    /**
     * Posts an empty UI message with [what]; it comes back in [handleMessage].
     */
    fun sendMessage(what: Int): Boolean {
        return sendEmptyUiMessage(what)
    }

    fun sendMessageDelayed(what: Int, delayMillis: Long): Boolean {
        return postEmptyMessageDelayed(what, delayMillis)
    }

    /**
     * UI messages not taken by the top page arrive here first; returns true when handled. The
     * base handles none.
     */
    open fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun dispatchMessage(message: Message): Boolean {
        return handleMessage(message) || super.dispatchMessage(message)
    }

    /**
     * A protobuf request to [urlConfig], tagged with this screen so it is cancelled with it.
     */
    fun buildRequest(urlConfig: UrlConfig): ProtobufRequest {
        val request = ProtobufRequest(urlConfig)
        request.setTag(uniqueTag)
        return request
    }

    companion object {
        @JvmField
        val START_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }
}
