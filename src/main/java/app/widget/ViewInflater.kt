/*
 * Wraps an inner layout inside an outer layout and hands the result to an InflaterDelegate bound
 * to an anchor view. Builder.build creates the instance and calls attach at once. attach inflates
 * both layouts against the anchor's parent and passes the wrapper to the delegate. show only
 * forwards to the delegate.
 */
package app.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 只做了最基础的功能
 * 其实 ViewStub 也可以达到类似的功能
 */
class ViewInflater private constructor(builder: ViewInflater.Builder) : Inflater {

    // 关联的锚点位置
    private val anchorView: View = builder.anchorView

    // 外层包裹的布局
    private val layoutRes: Int = builder.layoutRes
    // 内层 layout
    private val innerLayoutRes: Int = builder.innerLayoutRes
    // 与控件直接交互的代理
    private var delegate: InflaterDelegate = InflaterDelegate(builder.anchorView)

    override fun show() {
        delegate.show()
    }

    /**
     * 找到锚点 View 的父级进行填充
     */
    private fun findParentAndInflate(): ViewGroup? {
        val parent = anchorView.parent
        return if (parent is ViewGroup) {
            inflateInto(parent)
        } else {
            // When the anchor has no ViewGroup parent, attach skips the delegate entirely.
            null
        }
    }

    /**
     * 用外层布局包裹内层布局
     */
    private fun inflateInto(parent: ViewGroup): ViewGroup {
        // With attachToRoot false, the parent only supplies layout params. The wrapper is not
        // added to the parent here.
        val wrapped = LayoutInflater.from(anchorView.context).inflate(layoutRes, parent, false) as ViewGroup

        val innerView = LayoutInflater.from(anchorView.context).inflate(innerLayoutRes, wrapped, false)

        // The wrapper takes on the layout params generated for the inner view, so the outer
        // layout's own root params are replaced.
        wrapped.layoutParams = innerView.layoutParams
        wrapped.addView(innerView)

        return wrapped
    }

    private fun attach() {
        val viewGroup = findParentAndInflate()
        if (null != viewGroup) {
            delegate.attach(viewGroup)
        }
    }

    class Builder constructor(mViews: View) : InflaterBuilder(mViews) {
        override fun build(): ViewInflater {
            return ViewInflater(this).also {
                it.attach()
            }
        }
    }
}
