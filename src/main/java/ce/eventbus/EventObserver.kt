/*
 * Base observer whose onChanged calls onValue right away when the version is 1. Otherwise it
 * passes the call to UiThread.runOn with the version value.
 */
package ce.eventbus

import androidx.lifecycle.Observer
import ce.util.UiThread

/**
 * [androidx.lifecycle.Observer] 实现类
 *
 * * 可根据不同场景设置不同版本号 [setVersion]
 * * 版本号为 1 时直接回调, 否则交给 [UiThread] 按该值调度
 *
 */
abstract class EventObserver<T> : Observer<T> {
    /**
     * Defaults to 1, so an observer never given a version gets direct calls; StickyObservable sets
     * it before subscribing.
     */
    private var version: Int = 1

    fun setVersion(version: Int) {
        this.version = version
    }


    abstract fun onValue(value: T)


    override fun onChanged(t: T) {
        if (version == 1) {
            onValue(t)
            return
        }

        UiThread.runOn(version) {
            onValue(t)
        }
    }
}
