/*
 * A composite input widget that wraps an inner edit field with an error label, a length counter,
 * an optional clear icon and an optional show-password checkbox. rebuildLayout inflates one of two
 * layouts chosen by sizeType, looks up the child views and reapplies hint, input type, min lines
 * and max length, so several setters write both to the current inner field and to a backing value
 * that is replayed on rebuild. The inner field keeps a back reference to this widget and, on every
 * text change, refreshes the counter, clears the error and toggles the icons. Per-size heights are
 * applied in onMeasure, and the text survives state save and restore through a Bundle.
 */
package com.velrator.base.view.text

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import common.widget.EnableHelper
import app.util.view.ViewUtils
import ce.util.ClickThrottle
import common.res.R

import com.velrator.base.view.editor.LimitEditText

/**
 * the canonical design of editText
 * can process the following condition:
 * 1 maxLength
 */

class CanonicalEditText protected constructor(ctx: Context)
    : LinearLayoutCompat(ctx) {
    enum class SizeType {
        SMALL,
        MEDIUM,
        LARGE,
        AREA
    }

    var minLines = 0
    set(value) {
        field = value
        mEditText.minLines = value
    }

    /**
     * Values of zero or below are ignored, so once a limit is set it cannot be removed through
     * this setter; the accepted value is also stored in initialMaxLength for the next rebuild.
     */
    var maxLength = 0
    set(value) {
        if(value <= 0){
            return
        }
        mEditText.setMaxLength(value)
        ViewUtils.setVisible(mTvGuideLineView, value > 0)
        field = value
        initialMaxLength = value
    }

    /**
     * 是否使用清除 icon。默认为 false
     */
    var usesClearText = false
    get() = if(sizeType == SizeType.AREA) false else field
    set(value){
        field = value
        clearIcon?.let { ViewUtils.setVisible(it, usesClearText && !text.isNullOrBlank()) }
    }

    var hint : CharSequence?
    set(value) {
        mEditText.hint = value
        initialHint = value
    }
        get() {return mEditText.hint}

    /**
     * @desc 设置输入类型
     * @notice AREA 类型输入时，不支持修改类型
     */
    var inputType = InputType.TYPE_NULL
    set(value) {
        if(value == InputType.TYPE_NULL || sizeType == SizeType.AREA){
            return
        }
        mEditText.inputType = value
        field = value
        showPwdBox?.let {
            ViewUtils.setVisible(it, isPasswordInputType())
        }
    }

    var sizeType = SizeType.SMALL
    set(value) {
        // Assigning the current size does nothing; any other size inflates a new layout and
        // replaces every child view.
        if (field == value){
            return
        }
        field = value
        rebuildLayout()
    }

    /**
     * These are read only inside rebuildLayout, so a change takes effect on the next rebuild.
     */
    internal var largeTextSize = 0F
    internal var smallTextSize = 0F

    /**
     * onMeasure applies these to the input container for SMALL, MEDIUM and LARGE; they must be set
     * before measuring or the container gets height 0.
     */
    internal var smallHeight = 0
    internal var mediumHeight = 0
    internal var largeHeight = 0

    /* 每次重建布局时应用的值 */
    private var initialText: CharSequence? = null
    private var initialHint: CharSequence? = null
    private var initialMaxLength = 0

    private lateinit var mEditText: InnerEditText
    private lateinit var mLlContainer : ViewGroup
    private lateinit var mErrorView : AppCompatTextView
    private var clearIcon : AppCompatImageView? = null
    private var showPwdBox : AppCompatCheckBox? = null

    private lateinit var mTvGuideLineView : AppCompatTextView

    init {
        rebuildLayout()
    }

    fun clearError(): CanonicalEditText {
        // AREA mode skips clearing both the label and the inner error flag.
        if(sizeType != SizeType.AREA) {
            ViewUtils.hide(mErrorView)
            mEditText.setError(false)
        }
        return this
    }

    var text: Editable?
        get() = mEditText.text
        set(value) {
            setText(value)
        }

    fun setText(charSeq : CharSequence?): CanonicalEditText {
        mEditText.setText(charSeq)
        // Moves the cursor to the end of the new text.
        mEditText.setSelection(mEditText.length())
        updateCounter()
        return this
    }

    private fun hidePassword() {
        // Changing the transformation can move the cursor, so the selection start is saved and put
        // back.
        val pos = mEditText.selectionStart
        mEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        mEditText.setSelection(pos)
    }

    /**
     * 重新构建 view 布局。
     */
    internal fun rebuildLayout() {
        if (childCount > 0) {
            removeAllViews()
        }
        val layoutRes = when (sizeType) {
            SizeType.AREA -> {
                R.layout.widget_canonical_edit_text_area
            }
            else -> {
                R.layout.widget_canonical_edit_text_single_line
            }
        }
        // The layout is inflated straight into this view, so the lookups below search the new
        // children.
        View.inflate(context, layoutRes, this)
        mEditText = findViewById(R.id.edt_input_area)
        mErrorView = findViewById(R.id.tv_error)
        mLlContainer = findViewById(R.id.ll_input_container)
        clearIcon = findViewById(R.id.iv_clear_text)
        showPwdBox = findViewById(R.id.cb_show_pwd)
        mTvGuideLineView = findViewById<AppCompatTextView>(R.id.tv_guide_line)

        mEditText.setEditText(this)

        val textSize = when (sizeType) {
            SizeType.AREA -> largeTextSize
            else -> smallTextSize
        }

        mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        // Self-assignments push the stored values through their setters into the newly inflated
        // inner field.
        inputType = inputType
        minLines = minLines
        hint = initialHint
        setText(initialText)

        mLlContainer.setAddStatesFromChildren(true)

        clearIcon?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
                // Taps that ClickThrottle flags as fast for this key, built from both hash codes,
                // within 500 are ignored.
                if (ClickThrottle.isFastClick(hashCode().toString() + "-"
                + v.hashCode(), 500)){
                    return
                }
                this@CanonicalEditText.setText("")
            }
        })

        // The new checkbox starts unchecked, matching a freshly inflated field.
        showPwdBox?.isChecked = false
        showPwdBox?.setOnCheckedChangeListener(object:CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    this@CanonicalEditText.showPlainText()
                }else{
                    this@CanonicalEditText.hidePassword()
                }
            }

        })

        mTvGuideLineView.setTextSize(textSize)

        // Runs after the counter view is found, so the setter can show it and set the limit on the
        // inner field.
        maxLength = initialMaxLength
        requestLayout()
    }

    private fun isPasswordInputType() : Boolean {
        // Equality is exact: TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD matches, but the same
        // value with any extra flag added does not.
        return inputType == (InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_PASSWORD)) ||
                inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD ||
                inputType == (InputType.TYPE_CLASS_NUMBER.or(InputType.TYPE_NUMBER_VARIATION_PASSWORD)) ||
                inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
    }

    private fun updateCounter() {
        val textLength = mEditText.text?.length ?: 0
        // Without a limit the counter text is left unchanged.
        if (maxLength <= 0) {
            return
        }
        // With maxLength 10, a length of 3 shows "3/10", while a length of 10 or more colours the
        // count, as in "10/10".
        val textShow = if (textLength >= maxLength) {
            "<font color = \"#FF2A2A\">$textLength</font>/" +
                    "$maxLength"
        } else {
            "$textLength/$maxLength"
        }
        mTvGuideLineView.text = Html.fromHtml(textShow)
    }

    private fun showPlainText() {
        val pos = mEditText.selectionStart
        mEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        mEditText.setSelection(pos)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val params = mLlContainer.layoutParams
        // AREA keeps whatever height the inflated layout gave the container.
        params.height = when (sizeType) {
            SizeType.SMALL -> smallHeight
            SizeType.MEDIUM -> mediumHeight
            SizeType.LARGE -> largeHeight
            else -> params.height
        }
        mLlContainer.layoutParams = params
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the Bundle produced by onSaveInstanceState; any other state type fails this
        // cast.
        val pick = state as Bundle?
        super.onRestoreInstanceState(pick?.getParcelable("super_data"))

        // Posted, so the text is set later on the main thread, after this restore call has
        // returned.
        mEditText.post {
            setText(pick?.getString("editText"))
            mEditText.setSelection(mEditText.length())
        }
    }

    override fun onSaveInstanceState(): Bundle? {
        val bundle = Bundle()
        bundle.putParcelable("super_data", super.onSaveInstanceState())
        // Stored as a plain String, so spans in the text are not kept.
        bundle.putString("editText", text?.toString())
        return bundle
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateCounter()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    public override fun setEnabled(enabled: Boolean){
        super.setEnabled(enabled)
        EnableHelper.setChildrenEnabled(this, enabled)
        // The error label is hidden while disabled; on enabling it reappears only if the inner
        // field's error flag is set.
        if(!enabled){
            ViewUtils.hide(mErrorView)
        }
        if(enabled){
            ViewUtils.setVisible(mErrorView, mEditText.isError)
        }
    }

    class InnerEditText @JvmOverloads constructor(context : Context,
                                                  atr : AttributeSet? = null)
        :LimitEditText(context, atr){

        /**
         * True when the content has more lines than maxLines, which onTouchEvent uses to keep the
         * touch away from scrolling parents.
         */
        val linesOverflowing: Boolean get() = lineCount > maxLines

        /**
         * Null until setEditText is called, so text changes before that only update the inner
         * field.
         */
        private var editText : CanonicalEditText? = null

        private var error = false
        val isError: Boolean get() = error

        fun setEditText(canonicalEditText : CanonicalEditText){
            editText = canonicalEditText
        }

        override fun onCreateDrawableState(extraSpace: Int): IntArray {
            if (!error) {
                return super.onCreateDrawableState(extraSpace)
            }

            // One extra slot is reserved so the error state can be merged into the array.
            val states = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(states, intArrayOf(R.attr.state_error))
            return states
        }

        override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter)
            // Runs on every edit, so typing clears any shown error and redraws the counter.
            editText?.updateCounter()
            editText?.clearError()
            if (editText != null && editText!!.isPasswordInputType()){
                // For password types the show-password box is visible only while the text has
                // non-blank content.
                editText?.showPwdBox?.let { ViewUtils.setVisible(it, !(text == null || text.isBlank())) }
            }
            if(editText?.usesClearText == true && editText != null){
                // The clear icon appears only for non-empty text and only when usesClearText
                // reports true.
                editText?.clearIcon?.let { ViewUtils.setVisible(it, !(text == null || text.isEmpty())) }
            }
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if(this.linesOverflowing){
                // Stops parents from intercepting touches while the content overflows, so the
                // field itself can scroll; the request is lifted again on ACTION_UP.
                this.parent.requestDisallowInterceptTouchEvent(true)
            }
            if(event != null && event.action == MotionEvent.ACTION_UP){
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
            return super.onTouchEvent(event)
        }

        fun setError(b: Boolean) {
            // Refreshing the drawable state only on a real change keeps state_error in step with
            // the flag.
            if (error == b) {
                return
            }
            error = b
            refreshDrawableState()
        }
    }
}
