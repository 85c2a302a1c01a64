/*
 * Holds the settings of a bottom dialog's title bar until something reads them back through the
 * getters; it does no work of its own. Every text starts empty, the close icon starts hidden and
 * the divider starts shown. The title's left click defaults to a handler that always answers true.
 * The two button handlers start as null, which leaves those buttons with no handler.
 */
package common.dialog

import com.velrator.base.widget.dialog.VelraTorBottomDialog

/**
 * What a bottom dialog's title bar shows: the title and subtitle, a close icon or left and right
 * text buttons, and a divider; each click handler answers whether the dialog closes.
 */
class TitleInfo {
    private var title = ""
    private var subtitle = ""
    private var closeVisible = false
    private var dividerVisible = true
    private var leftText = ""
    private var rightText = ""
    /**
     * Never null. The default answers true for any dialog.
     */
    private var titleLeftClick: (VelraTorBottomDialog) -> Boolean = { true }
    private var leftButtonClick: ((VelraTorBottomDialog) -> Boolean)? = null
    private var rightButtonClick: ((VelraTorBottomDialog) -> Boolean)? = null

    fun setTitle(title: String) { this.title = title }
    fun getTitle(): String = title
    fun setSubtitle(subtitle: String) { this.subtitle = subtitle }
    fun getSubtitle(): String = subtitle
    fun setCloseVisible(visible: Boolean) { closeVisible = visible }
    fun isCloseVisible(): Boolean = closeVisible
    fun setDividerVisible(visible: Boolean) { dividerVisible = visible }
    fun isDividerVisible(): Boolean = dividerVisible
    fun setTitleLeftClick(click: (VelraTorBottomDialog) -> Boolean) { titleLeftClick = click }
    fun getTitleLeftClick(): (VelraTorBottomDialog) -> Boolean = titleLeftClick
    /**
     * Text and handler are set together, so a button's label and its click always come from the
     * same call; passing null removes an earlier handler.
     */
    fun setLeftButton(text: String, click: ((VelraTorBottomDialog) -> Boolean)?) { leftText = text; leftButtonClick = click }
    fun getLeftText(): String = leftText
    fun getLeftButtonClick(): ((VelraTorBottomDialog) -> Boolean)? = leftButtonClick
    fun setRightButton(text: String, click: ((VelraTorBottomDialog) -> Boolean)?) { rightText = text; rightButtonClick = click }
    fun getRightText(): String = rightText
    fun getRightButtonClick(): ((VelraTorBottomDialog) -> Boolean)? = rightButtonClick
}
