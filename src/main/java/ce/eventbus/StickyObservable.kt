/*
 * Adapts a ce.Ib.c channel to EvtObservable. Each observer gets this object's version before it is
 * attached. setValue picks a delivery path from the flags: the post-main and post-call paths use
 * source.d and source.c, either at once or after delay through UiThread. Otherwise a pending
 * owner, then a positive delay, then sticky decide which source call is made. Lambdas are wrapped
 * in EventObserver subclasses so they go through the same registration paths.
 */
package ce.eventbus

import androidx.lifecycle.LifecycleOwner
import ce.util.UiThread

/**
 * [EvtObservable] 实现类
 *
 */
class StickyObservable<T> (
    private val source: ce.Ib.c<T>
) : EvtObservable<T> {
    private var sticky = false
    private var isPostMain = false
    private var isPostCall = false
    private var foreverMode = false

    private var delay: Long = 0
    private var version: Int = 1

    /**
     * Applies to one value only: the next setValue uses it and then clears it.
     */
    private var owner: LifecycleOwner? = null


    override fun getEvent(): EvtObservable<T> = this

    /**
     * Returns the same instance so it can be chained. It only matters in setValue when no post
     * flag, owner or positive delay applies.
     */
    override fun sticky(): StickyObservable<T> = apply {
        this.sticky = true
    }

    override fun observe(owner: LifecycleOwner, observer: EventObserver<T>) {
        observer.setVersion(version)
        // With foreverMode the owner-bound call uses source.a instead of source.b; observeForever
        // swaps its two calls the opposite way.
        if (foreverMode) {
            source.a(owner, observer)
        } else {
            source.b(owner, observer)
        }
    }

    override fun observeLambda(
        owner: LifecycleOwner,
        observer: EventObserver<T>.(T) -> Unit
    ) {
        observe(owner, ObserverBlock(observer))
    }

    override fun removeObserver(observer: EventObserver<T>) {
        source.c(observer)
    }

    override fun observeForeverLambda(observer: EventObserver<T>.(T) -> Unit) {
        val block = ForeverObserverBlock(observer)
        observeForever(block)
    }

    override fun observeForever(observer: EventObserver<T>) {
        observer.setVersion(version)
        if (foreverMode) {
            source.b(observer)
        } else {
            source.a(observer)
        }
    }

    override fun setValue(value: T) {
        // Checks run in priority order: isPostMain beats isPostCall, and both beat owner, delay
        // and sticky. For example, with no flags, no owner and delay 500, source.a(value, 500) is
        // called. With delay 0 and sticky set, source.b(value) is called instead.
        when {
            isPostMain -> {
                if (delay <= 0) {
                    source.d(value)
                    return
                }

                UiThread.postDelayed(PostRunnable(source, this, value), delay)
            }
            isPostCall -> {
                if (delay <= 0) {
                    source.c(value)
                    return
                }

                UiThread.postDelayed(PostCallRunnable(source, this, value), delay)
            }
            else -> {
                val newOwner = owner

                when {
                    newOwner != null -> {
                        source.a(newOwner, value, delay)
                        // Cleared so later values without an owner fall through to the delay,
                        // sticky or plain branches.
                        owner = null
                    }
                    delay > 0 -> {
                        source.a(value, delay)
                    }
                    sticky -> {
                        source.b(value)
                    }
                    else -> source.a(value)
                }
            }
        }
    }

    /* Runnable */
    private class PostRunnable<T> (
        val source: ce.Ib.c<T>,
        stickyObservable: StickyObservable<T>,
        val value: T
    ) : Runnable {
        /**
         * Runs on UiThread after the delay and then delivers through source.d, as the immediate
         * post-main path does.
         */
        override fun run() {
            source.d(value)
        }
    }

    private class PostCallRunnable<T> (
        val source: ce.Ib.c<T>,
        stickyObservable: StickyObservable<T>,
        val value: T
    ) : Runnable {
        /**
         * Delayed form of the post-call path; delivers through source.c.
         */
        override fun run() {
            source.c(value)
        }
    }

    /* Wrap lambda as EventObserver */
    private class ObserverBlock<T> (
        private val block: EventObserver<T>.(T) -> Unit
    ) : EventObserver<T>() {
        /**
         * Runs the lambda with this observer as receiver, so the block can use the observer's own
         * members.
         */
        override fun onValue(value: T) {
            block(this, value)
        }
    }

    private class ForeverObserverBlock<T> (
        private val block: EventObserver<T>.(T) -> Unit
    ) : EventObserver<T>() {
        /**
         * Same as ObserverBlock, but used only for registrations that are not tied to a lifecycle
         * owner.
         */
        override fun onValue(value: T) {
            block(this, value)
        }
    }
}
