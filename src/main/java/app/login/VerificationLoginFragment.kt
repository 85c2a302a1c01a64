/*
 * Runs a phone-number plus SMS-code login screen, with an image captcha that may have to come
 * before the code is sent. The get-code button first fetches an image captcha through
 * requestImageCode. If the response has an image, the user must type its code; if not, the button
 * is clicked again by the code itself. The next click goes through sendVerifyCode, which starts a
 * 60-second TickService countdown under the "VerificationLoginFragment" tag on success and fetches
 * a fresh captcha on failure. The flags mIsTicking, mImageCodeLoaded and mIsNeedImageCode link
 * these callbacks to updateSubmitEnabled. Submit validates field lengths and hands a LoginRequest
 * to LoginHelper.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.agreement.AgreementSpans
import app.agreement.StudentInfoManager
import app.api.ApiPath
import ce.eventbus.EventBus
import app.captcha.ImageCaptchaRequest
import app.captcha.ImageCaptchaResponse
import app.captcha.VerifyCodeRequest
import ce.util.ActivityHelper
import ce.util.ClickThrottle
import ce.util.StringUtils
import app.log.Logger
import app.logging.LogEntry
import app.logging.LoginHelper
import app.logging.LoginHelper.LoginCallback
import app.logging.LoginHelper.LoginRequest
import app.net.request.ProtoCallback
import app.proto.AccountRemoveResponse as SimpleResponse
import app.session.AppSession
import app.tick.TickService
import ce.timepicker.LimitTextWatcher
import ce.timepicker.LimitTextWatcher.InputMode
import ce.timepicker.ToastUtil
import app.ui.base2.BaseFragment
import app.util.view.ViewUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.editor.LimitEditText

@Route(path = "/mod_login/fragment/password")
open class VerificationLoginFragment : BaseFragment() {
    companion object { }

    /**
     * True while a countdown is running; it keeps updateSubmitEnabled from re-enabling the
     * get-code button during the countdown.
     */
    private var mIsTicking = false
    /**
     * Whether the image-captcha row should show; onViewCreated applies it right after resetState,
     * so it is false at that point.
     */
    private var mImageCodeVisible = false
    /**
     * Set once an image-captcha response arrives and cleared by resetState or a failed send; while
     * false, a get-code click fetches a captcha instead of sending the SMS request.
     */
    private var mImageCodeLoaded = false
    /**
     * Whether the user must type an image code; the captcha response sets it to true exactly when
     * it carries a non-empty imageUrl.
     */
    private var mIsNeedImageCode = false
    /**
     * Captcha token from the last image-captcha response, sent with the verify-code request only
     * while mImageCodeLoaded is true.
     */
    private var mImageCaptchaToken: String? = null

    /**
     * Receives countdown ticks from TickService; it ignores other tags and does nothing once the
     * get-code button is gone from the view.
     */
    private val mTickListener = object : TickService.TickListener {
        override fun onTick(tag: String, time: Int) {
            if ("VerificationLoginFragment" == tag &&
                (view?.findViewById<View?>(R.id.fragment_register_tv_get_verify_code) != null)
            ) {
                // Posting to the button runs the update on the UI thread, and couldOperateUI is
                // checked again because the fragment may have been torn down before the runnable
                // runs.
                requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code).post {
                    if (couldOperateUI()) {
                        // With a positive remaining time, e.g. 42, the button stays disabled and
                        // shows the countdown text formatted with 42; at 0 the ticking flag is
                        // cleared and the normal label returns.
                        if (time > 0) {
                            setVerifyCodeButtonEnabled(false)
                            (requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code) as TextView).setText(getString(R.string.login_during_verify_code, time))
                        } else {
                            mIsTicking = false
                            setVerifyCodeButtonEnabled(true)
                            (requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code) as TextView).setText(R.string.login_text_get_verify_code)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_fragment_with_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val username: CharSequence = AppSession.getUserName()
        bindListeners()
        // A stored user name prefills the phone field and focus moves to the get-code button.
        if (username.isNotEmpty()) {
            (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).setText(username)
            (requireView().findViewById<View?>(R.id.fragment_register_tv_get_verify_code)
                ?.requestFocus())
        }
        // TickService is keyed by the tag, so a countdown begun before this view existed is found
        // here and start is called again with this fragment's listener so its ticks reach the new
        // button.
        mIsTicking = TickService.getInstance().isTicking("VerificationLoginFragment")
        if (mIsTicking) {
            TickService.getInstance().start("VerificationLoginFragment", 60, mTickListener)
        }
        // Clearing the captcha flags here means the first get-code click on a new view always
        // fetches a fresh image captcha.
        resetState()
        ViewUtils.setVisible(requireView().findViewById<View>(R.id.fragment_register_layout_image_code), mImageCodeVisible)
        // Sets the starting enabled state of both buttons from a prefilled phone number.
        updateSubmitEnabled()
        LoginHelper.getInstance().setCityId(StudentInfoManager.getCityId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clicking a link in the agreement text publishes that link's content on the "/show_agreement"
     * EventBus channel; LinkMovementMethod is what lets the spans receive taps.
     */
    fun setupAgreement() {
        val agreementHint = getString(R.string.login_text_register_agreement)
        val mTvAgreement = requireView().findViewById<TextView>(R.id.fragment_register_tv_agreement)
        mTvAgreement.setText(
            AgreementSpans.INSTANCE.linkify(agreementHint, R.color.primary_student, { _: View, content: String ->
                EventBus.observe("/show_agreement", String::class.java).setValue(content)
            }),
            TextView.BufferType.SPANNABLE
        )
        mTvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses requireView throughout, so it must run after the view is created, as onViewCreated
     * does.
     */
    fun bindListeners() {
        (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).let {
            // The phone field accepts up to 11 characters in NUMBER mode; each change toggles the
            // clear icon and re-evaluates both buttons.
            val watch: LimitTextWatcher = object : LimitTextWatcher(11) {
                override fun onAfterTextChanged(s: Editable?) {
                    ViewUtils.setVisible(requireView().findViewById<View>(R.id.fragment_register_image_delete), (s?.length ?: 0) > 0)
                    updateSubmitEnabled()
                }
            }
            watch.setInputMode(InputMode.NUMBER)
            it.addTextChangedListener(watch)
        }
        requireView().findViewById<View>(R.id.fragment_register_image_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The throttle key combines the fragment's and the view's hash codes, so a second
                // click on the same view within 500 ms is dropped.
                if (ClickThrottle.isThrottledAndPrintLog("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).setText("")
            }
        })
        (requireView().findViewById<View>(R.id.fragment_register_edit_image_code) as LimitEditText).addTextChangedListener(LengthLimitWatcher(4, InputMode.NO_CHINESE_EMOJI))
        requireView().findViewById<View>(R.id.fragment_register_image_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottledAndPrintLog("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                // Tapping the captcha image asks for a new one with refresh set.
                requestImageCode(true)
            }
        })
        (requireView().findViewById<View>(R.id.fragment_register_edit_verify_code) as LimitEditText).let {
            // The SMS code field accepts up to 6 digits, which matches the minimum length that
            // updateSubmitEnabled and the submit check require.
            val watcher: LimitTextWatcher = object : LimitTextWatcher(6) {
                override fun onAfterTextChanged(s: Editable?) {
                    updateSubmitEnabled()
                }
            }
            watcher.setInputMode(InputMode.NUMBER)
            it.addTextChangedListener(watcher)
        }
        requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottledAndPrintLog("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                // With no captcha loaded, it fetches one; refresh is true only when an image code
                // had been required. With a captcha loaded, it sends the SMS request unless an
                // image code is required and the field is empty.
                if (!mImageCodeLoaded) {
                    if (isImageCodeRequired()) {
                        ToastUtil.show("验证码已过期")
                        requestImageCode(true)
                    } else {
                        requestImageCode(false)
                    }
                } else {
                    if (isImageCodeRequired()) {
                        (requireView().findViewById<View>(R.id.fragment_register_edit_image_code) as LimitEditText).let {
                            if ((it.text ?: "").isNotEmpty()) {
                                sendVerifyCode()
                            } else {
                                ToastUtil.show("")
                            }
                        }
                    } else {
                        sendVerifyCode()
                    }
                }
                val builder = LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
                builder.setPageId("login")
                builder.setElementId("c_identifyingcode")
                builder.build()
            }
        })
        // Runs the length checks before submitIfEnabled, which still requires the submit button to
        // be enabled.
        requireView().findViewById<View>(R.id.fragment_register_tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottledAndPrintLog("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                val builder = LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
                builder.setPageId("login")
                builder.setElementId("c_affirm")
                builder.build()

                if (isImageCodeRequired()) {
                    (requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code) as TextView).let {
                        if (it.text.length < 4) {
                            ToastUtil.show("")
                            return
                        }
                    }
                }
                (requireView().findViewById<View>(R.id.fragment_register_edit_verify_code) as LimitEditText).let {
                    // An SMS code shorter than 6 characters, e.g. "12345", stops the submit with a
                    // toast.
                    if ((it.text?.length ?: 0) < 6) {
                        ToastUtil.show("")
                        return
                    }
                }
                submitIfEnabled()
            }
        })
        // Tapping the background hides the soft keyboard when some view holds focus and has a
        // window token.
        requireView().findViewById<View>(R.id.fragment_register_root_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isThrottledAndPrintLog("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                val view = activity?.currentFocus
                if (view != null) {
                    val binder = view.windowToken
                    if (binder != null) {
                        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.
                                hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        })
        setupAgreement()
        try {
            // The 200 ms delay gives the view time to attach before the keyboard is raised on the
            // phone field; couldOperateUI guards against a fragment that has gone away.
            postDelayed(
                {
                    if (couldOperateUI()) {
                        ActivityHelper.showSoftInput(requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText)
                    }
                },
                200
            )
        } catch (e: Exception) {
            Logger.log()
        }
    }

    /**
     * The phone is sent untrimmed, while the success callback rebuilds both values trimmed for
     * AccountInfo.
     */
    fun submitVerifyLogin() {
        val loginRequest = LoginRequest()
        loginRequest.setPhone((requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).text.toString())
        loginRequest.setVerifyCode((requireView().findViewById<View>(R.id.fragment_register_edit_verify_code) as LimitEditText).text.toString())
        loginRequest.setCallback(object : LoginCallback {
            override fun onSuccess(gender: Int, avatar: String?) {
                val accountInfo = AccountInfo()
                accountInfo.phone = (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).text.toString().trim()
                accountInfo.verifyCode =
                    (requireView().findViewById<View>(R.id.fragment_register_edit_verify_code) as LimitEditText).text.toString().trim()
                accountInfo.avatarUrl = avatar
                accountInfo.gender = gender
                // On success the account data is published on "/module_login/login/verification".
                EventBus.observe("/module_login/login/verification", AccountInfo::class.java).setValue(accountInfo)
            }

            override fun onCancel(errCode: Int, msg: String?) {}
            override fun onFailure(errCode: Int, msg: String?) {}
        })
        LoginHelper.getInstance().login(activity, loginRequest)
    }

    open fun setNeedShowImageCode(mShowImageCode: Boolean) {
        // Stores the flag that isImageCodeRequired returns; the image-captcha response sets it.
        mIsNeedImageCode = mShowImageCode
    }

    fun buildVerifyCodeRequest(): VerifyCodeRequest {
        val request = VerifyCodeRequest()
        request.type = 1
        request.needCaptcha = true
        request.phone = (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).text.toString().trim()
        // Before any captcha has loaded, the token is an empty string rather than a stale value.
        request.token = if (mImageCodeLoaded) mImageCaptchaToken else ""
        // The image code is attached only when the last captcha response required one.
        if (isImageCodeRequired()) {
            request.imageCode = (requireView().findViewById<View>(R.id.fragment_register_edit_image_code) as LimitEditText).text.toString()
        }
        return request
    }

    open fun isImageCodeRequired(): Boolean {
        return mIsNeedImageCode
    }

    fun submitIfEnabled() {
        // The button's enabled state, kept up to date by updateSubmitEnabled, gates the actual
        // login.
        if (requireView().findViewById<View>(R.id.fragment_register_tv_submit).isEnabled) {
            submitVerifyLogin()
        }
    }

    private fun setVerifyCodeButtonEnabled(enable: Boolean) {
        // Uses the nullable view, so a tick or error that arrives with no view present does
        // nothing.
        val e = view?.findViewById<View?>(R.id.fragment_register_tv_get_verify_code)
        e?.apply { isEnabled = enable }
    }

    fun setSubmitEnabled(enable: Boolean) {
        // The disabled state is also dimmed to half opacity.
        if (enable) {
            requireView().findViewById<View>(R.id.fragment_register_tv_submit).isEnabled = true
            requireView().findViewById<View>(R.id.fragment_register_tv_submit).alpha = 1.0f
        } else {
            requireView().findViewById<View>(R.id.fragment_register_tv_submit).isEnabled = false
            requireView().findViewById<View>(R.id.fragment_register_tv_submit).alpha = 0.5f
        }
    }

    private fun updateSubmitEnabled() {
        if (couldOperateUI()) {
            val phone = (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).text.toString()
            // While a countdown runs, the get-code button is left as the tick listener set it.
            if (!mIsTicking) {
                setVerifyCodeButtonEnabled(StringUtils.isValidPhone(phone))
            }
            val phoneValid = StringUtils.isValidPhone(phone)
            val code = (requireView().findViewById<View>(R.id.fragment_register_edit_verify_code) as LimitEditText).text.toString()
            // Submit is enabled only for a valid phone with a code of at least 6 characters; with
            // a valid phone, "123456" enables it and "12345" does not.
            setSubmitEnabled(if (code.isEmpty() || code.length < 6) false else phoneValid)
        }
    }

    /**
     * Posts the verify-code request built from the current fields to the CAPTCHA path.
     */
    private fun sendVerifyCode() {
        val pr = newProtoReq(ApiPath.CAPTCHA.path())
        pr.setBody(buildVerifyCodeRequest())
        pr.setContext(activity)
        pr.setCallback(object : ProtoCallback(SimpleResponse::class.java) {

            override fun onDealResult(result: Any?) {
                ToastUtil.showSuccess(R.string.login_send_success)
                // A successful send starts the 60-second countdown that mTickListener shows on the
                // button.
                mIsTicking = true
                TickService.getInstance().start("VerificationLoginFragment", 60, mTickListener)
            }

            override fun onDealError(errCode: Int, result: Any?): Boolean {
                val response = result as SimpleResponse
                // Error code 2004 gets the captcha-error toast; any other code gets the generic
                // send-failure hint.
                if (response.response.errorCode == 2004) {
                    ToastUtil.show(R.string.login_captcha_code_error)
                } else {
                    ToastUtil.show(getErrorHintMessage(R.string.login_send_failure))
                }
                // The countdown is cancelled and removed so a later onViewCreated does not find it
                // running, and the button returns to its normal label.
                TickService.getInstance().cancel("VerificationLoginFragment")
                TickService.getInstance().remove("VerificationLoginFragment")
                mIsTicking = false
                setVerifyCodeButtonEnabled(true)
                (requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code) as TextView).setText(R.string.login_text_get_verify_code)
                // Marking the captcha unloaded and refreshing it forces the user to solve a new
                // image before the next send.
                mImageCodeLoaded = false
                requestImageCode(true)
                return true
            }
        })
        pr.send()
    }

    /**
     * Asks for an image captcha for the trimmed phone number; refresh tells the server whether a
     * new image is wanted.
     */
    private fun requestImageCode(refresh: Boolean) {
        val request = ImageCaptchaRequest()
        request.phone = (requireView().findViewById<View>(R.id.fragment_register_edit_phone_number) as LimitEditText).text.toString().trim()
        request.isRefresh = refresh
        request.needCaptcha = true
        val pr = newProtoReq(ApiPath.IMAGE_CAPTCHA.path())
        pr.setBody(request)
        pr.setContext(activity)
        pr.setTag("image_code")
        pr.setCallback(object : ProtoCallback(ImageCaptchaResponse::class.java) {

            override fun onDealResult(result: Any?) {
                val response = result as ImageCaptchaResponse
                // A response always counts as loaded and replaces the token, whether or not it
                // carries an image.
                mImageCodeLoaded = true
                setImageCaptchaToken(response.token)
                // A non-empty imageUrl means the user must type the image code, so the row is
                // shown and sending waits for the next manual click.
                if (!TextUtils.isEmpty(response.imageUrl)) {
                    setNeedShowImageCode(true)
                    requireView().findViewById<AsyncImageViewV2>(R.id.fragment_register_image_code)
                        .setImageUrl(response.imageUrl, R.drawable.icon_login_loading_s)
                    ViewUtils.show(requireView().findViewById<View>(R.id.fragment_register_layout_image_code))
                    mImageCodeVisible = true
                    return
                }
                // Without an image, no image code is needed; the row is hidden and after 500 ms
                // the get-code button is clicked again by the code. Because mImageCodeLoaded is
                // now true and no image code is required, that click goes straight to
                // sendVerifyCode.
                setNeedShowImageCode(false)
                ViewUtils.hide(requireView().findViewById<View>(R.id.fragment_register_layout_image_code))
                postDelayed({
                    requireView().findViewById<View>(R.id.fragment_register_tv_get_verify_code).performClick()
                }, 500)
            }
        })
        pr.send()
    }

    fun setImageCaptchaToken(token: String?) {
        mImageCaptchaToken = token
    }

    /**
     * Does not clear the token, but buildVerifyCodeRequest ignores the token while
     * mImageCodeLoaded is false.
     */
    fun resetState() {
        mImageCodeVisible = false
        mImageCodeLoaded = false
        setNeedShowImageCode(false)
    }
}
