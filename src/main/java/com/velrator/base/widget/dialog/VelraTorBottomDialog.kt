/*
 * Builds a bottom popup from a title, a required content view and an optional footer, placed into
 * the containers of R.layout.layout_velrator_bottom_dialog. Callers get an instance from create,
 * configure it through the chained setters or public fields, then call build. The first build
 * assembles rootView once. Each build then wraps that rootView in a new BottomPopupView whose x
 * override moves it in, and stores the result of v() in popupView for dismiss. Title clicks run
 * TitleInfo callbacks and close the dialog only when a callback returns true.
 */
package com.velrator.base.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import common.base.R
import common.dialog.TitleInfo
import common.popup.PopupFactory.PopupBuilder
import ce.util.ClickThrottle
import common.view.invisible
import common.view.setVisible
import common.view.show

class VelraTorBottomDialog private constructor(private val context: Context) {

    /**
     * Created on the first build and reused by every later one.
     */
    internal var rootView: View? = null
    internal var popupView: BasePopupView? = null
    internal var titleView: View? = null
    private var contentView: View? = null
    private var footerView: View? = null

    private var topContainer: FrameLayout? = null
    private var contentContainer: FrameLayout? = null
    private var footerContainer: FrameLayout? = null

    /**
     * Read only during the first build. When null, the inflated title layout is left as it is.
     */
    var titleInfo: TitleInfo? = null

    /**
     * Runs during the first build, after the content view exists and before it is added, so
     * findContentView can reach its children.
     */
    var contentInit: ((VelraTorBottomDialog) -> Unit)? = null

    var titleLayoutRes = R.layout.layout_dialog_top_simple_title
    /**
     * Content is inflated only from a value above 0 and only if no view was set. The footer needs
     * a value above 0.
     */
    var contentLayoutRes = -1
    var footerLayoutRes = -1

    /**
     * The default block shows the close icon. Passing another block replaces that default.
     */
    fun setTitle(title: String, titleInfo: TitleInfo.() -> Unit = { setCloseVisible(true) }): VelraTorBottomDialog {
        this.titleInfo = TitleInfo().also {
            it.setTitle(title)
            titleInfo(it)
        }
        return this
    }

    fun setContentView(
        view: View,
        contentInit: ((VelraTorBottomDialog) -> Unit)? = null,
    ): VelraTorBottomDialog {
        contentView = view
        this.contentInit = contentInit
        return this
    }

    fun setFooterView(view: View): VelraTorBottomDialog {
        this.footerView = view
        return this
    }

    /**
     * Returns null until a content view is set, or when the id is absent. The cast to T is
     * unchecked.
     */
    fun <T : View?> findContentView(@IdRes id: Int): T? {
        return contentView?.findViewById(id)
    }

    fun dismiss() {
        // Does nothing until build has stored a popup.
        popupView?.h()
    }

    /**
     * Does nothing for a null view or one without a ViewGroup parent. It is called before each
     * addView so that a view reused across builds is never added while it still has a parent.
     */
    fun View?.removeFromParent() {
        val parent = this?.parent
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The constructor is private, so instances come only from here, bound to an Activity context.
     */
    companion object Factory {
        fun create(activity: Activity): VelraTorBottomDialog {
            return VelraTorBottomDialog(activity)
        }
    }

    fun build(): VelraTorBottomDialog {
        // All view assembly sits behind this check, so title, content or footer changes made after
        // the first build are not applied.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.layout_velrator_bottom_dialog, null)
            topContainer = rootView?.findViewById(R.id.top_container)
            contentContainer = rootView?.findViewById(R.id.content_container)
            footerContainer = rootView?.findViewById(R.id.footer_container)

            // A title view set beforehand is used as is, and the TitleInfo setup is skipped.
            if (titleView == null) {
                val info = titleInfo
                val titleView0 = View.inflate(context, titleLayoutRes, null)
                if (info != null) {
                    val textView = titleView0.findViewById<TextView>(R.id.tv_title)
                    textView.text = info.getTitle()
                    // The subtitle is shown only when not blank, and a title layout without
                    // tv_subtitle is allowed.
                    if (info.getSubtitle().isNotBlank()) {
                        titleView0.findViewById<TextView>(R.id.tv_subtitle)?.run {
                            show()
                            text = info.getSubtitle()
                        }
                    }

                    val rightIcon = titleView0.findViewById<ImageView>(R.id.iv_right)
                    rightIcon.setVisible(info.isCloseVisible())
                    rightIcon.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Inside the object expression, hashCode() is the listener's own, so
                            // the throttle key pairs the listener with the clicked view. Repeat
                            // clicks within 500 ms are dropped.
                            if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode(), 500)) {
                                return
                            } else {
                                // The close icon runs the title-left callback and dismisses only
                                // when that callback returns true.
                                if (info.getTitleLeftClick()(this@VelraTorBottomDialog)) {
                                    this@VelraTorBottomDialog.dismiss()
                                }
                            }
                        }
                    })
                    val dividerView = titleView0.findViewById<View>(R.id.bottom_dialog_title_divider)
                    if (dividerView != null) {
                        if (info.isDividerVisible()) dividerView.show() else dividerView.invisible()
                    }
                    // Left and right text actions are set up only when the close icon is hidden.
                    if (!info.isCloseVisible()) {
                        if (info.getLeftText().isNotBlank()) {
                            val leftText = titleView0.findViewById<TextView>(R.id.tv_left)
                            leftText.show()
                            leftText.text = info.getLeftText()
                            leftText.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode(), 500)) {
                                        return
                                    } else {
                                        // A missing callback yields null, which is not true, so
                                        // the dialog stays open.
                                        if (info.getLeftButtonClick()?.invoke(this@VelraTorBottomDialog) == true) {
                                            this@VelraTorBottomDialog.dismiss()
                                        }
                                    }
                                }
                            })
                        }
                        if (info.getRightText().isNotBlank()) {
                            val rightText = titleView0.findViewById<TextView>(R.id.tv_right)
                            rightText.show()
                            rightText.text = info.getRightText()
                            rightText.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode(), 500)) {
                                        return
                                    } else {
                                        if (info.getRightButtonClick()?.invoke(this@VelraTorBottomDialog) == true) {
                                            this@VelraTorBottomDialog.dismiss()
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
                titleView = titleView0
            }
            titleView?.removeFromParent()
            topContainer?.addView(titleView)

            // Content is required. With no view and no positive layout id, build throws
            // IllegalArgumentException.
            if (contentView == null) {
                if (contentLayoutRes > 0) {
                    contentView = View.inflate(context, contentLayoutRes, null)
                } else {
                    throw IllegalArgumentException("you should set content")
                }
            }

            contentView?.let {
                contentInit?.invoke(this)
            }
            contentView?.removeFromParent()
            contentContainer?.addView(contentView)

            // A supplied footer view takes precedence over footerLayoutRes.
            if (footerView != null) {
                footerView?.removeFromParent()
                footerContainer?.addView(footerView)
            } else if (footerLayoutRes > 0) {
                // With footerContainer as root, inflate attaches the layout and returns the
                // container itself, so footerView then refers to footerContainer.
                footerView = View.inflate(context, footerLayoutRes, footerContainer)
            }
        }

        // Runs on every build, including repeat calls, and creates a fresh popup each time.
        PopupBuilder(context).also {
            // 创建自定义Popup，下面是自定义一个底部弹出的popup
            val popupView = object : BottomPopupView(context) {
                override fun x() {
                    // rootView is detached from any earlier popup before it is added to u, because
                    // a view can have only one parent.
                    this@VelraTorBottomDialog.rootView.removeFromParent()
                    u.addView(this@VelraTorBottomDialog.rootView)
                }
            }
            it.asCustom(popupView)
            // Replaces any popup kept from an earlier build.
            this.popupView = popupView.v()
        }
        return this
    }
}
