/*
 * Verifies the user by SMS code before binding either a payment account or a bank card, chosen by
 * an intent extra. The SMS send is two-step: requestImageCaptcha first fetches a token and
 * possibly an image, then sendVerificationCode sends the SMS with that token. After the send
 * starts, a 60-tick countdown keyed in the shared TickService disables the send button. The
 * imageCaptchaPending, countingDown and captchaToken fields carry the state between these steps
 * and the tick listener. The confirm button checks the inputs and then posts the bind request that
 * matches the source type.
 */
package com.velrator.liveparent.mod_wallet.account.alipay;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.agreement.StudentInfoManager;
import ce.endpoints.ApiUrl;
import app.api.ApiPath;
import app.dialog.DialogUtil;
import app.login.LoginManager;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.resource.ids.ColorRes2;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.session.AppSession;
import app.tick.TickService;
import ce.timepicker.ToastUtil;
import app.ui.base2.BaseActivity;
import ce.util.ActivityHelper;
import ce.util.ClickThrottle;
import app.captcha.ImageCaptchaRequest;
import app.captcha.ImageCaptchaResponse;
import app.captcha.VerifyCodeRequest;
import app.proto.AccountRemoveResponse;
import app.wallet.BankCardBindRequest;
import app.wallet.BindBankCardResponse;
import app.wallet.PaymentAccountBindRequest;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.setting.SettingEditTextValueItem;

public class PhoneVerificationCodeActivity extends BaseActivity {

    /**
     * Set only when phoneSourceType is 1 and passed unchanged to bindPaymentAccount.
     */
    private String alipayAccount;
    private String alipayName;
    /**
     * Read from the intent with a default of -1. Only 1 and 2 lead to a bind on confirm; any other
     * value makes confirm do nothing after validation.
     */
    private int phoneSourceType;

    /**
     * Key for the countdown in the TickService singleton. initViews checks it to restore a
     * countdown that is still running when the screen opens.
     */
    private final static String TICKSERVICE_KEY = "PhoneVerificationCodeActivity";
    private TextView btnVerifyCode;
    private TextView btnConfirm;
    private SettingEditTextValueItem verificationCodeItem;
    private TextView tvPhoneTip;
    /**
     * True from the moment an SMS send starts until the countdown reaches zero or the send fails.
     * The tick listener shows remaining seconds only while this is set.
     */
    private boolean countingDown = false;

    private View imageCodeLayout;

    private AsyncImageViewV2 imageCodeView;
    private SettingEditTextValueItem imageCodeItem;

    /**
     * Chooses the branch in sendVerificationCode. False means a captcha must be fetched first;
     * true means a token is held and the SMS can be sent. It is reset whenever the countdown ends
     * or a send fails, so each new send fetches a fresh captcha.
     */
    private boolean imageCaptchaPending = false;
    /**
     * Set by the captcha response; when true, the typed image code is added to the SMS request.
     */
    private boolean imageCodeRequired =false;

    private String captchaToken;

    /**
     * Set only when phoneSourceType is 2 and sent as the card code in bindBankCard.
     */
    private String bankCardCode;

    /**
     * Ignores ticks for other keys and ticks that arrive while the UI cannot be updated. The
     * update itself is posted through the button so it runs on the view's thread. For example,
     * remaining 37 shows the resend label with (37) on a disabled gray button. At 0, or once
     * countingDown is cleared, the button is re-enabled with the normal label and the pending
     * captcha is dropped.
     */
    private final TickService.TickListener countDownListener =
            new TickService.TickListener() {
                @Override
                public void onTick(String key, final int remaining) {
                    if (!TICKSERVICE_KEY.equals(key)) {
                        return;
                    }

                    if (btnVerifyCode == null) {
                        return;
                    }

                    if (!couldOperateUI()) {
                        return;
                    }

                    btnVerifyCode.post(new Runnable() {
                        @Override
                        public void run() {
                            // The UI check is repeated inside the runnable because the activity
                            // may finish between posting and running.
                            if (!couldOperateUI()) {
                                return;
                            }

                            if (remaining > 0 && countingDown) {
                                btnVerifyCode.setEnabled(false);
                                btnVerifyCode.setText("" + "重新发送" + "(" + remaining + ")");
                                btnVerifyCode.setTextColor(getResources().getColor(ColorRes2.gray_dark));
                            } else {
                                countingDown = false;

                                btnVerifyCode.setTextColor(
                                        getResources().getColor(ColorRes2.primary_student));
                                btnVerifyCode.setText(StringIds.wallet_get_verification_code);
                                btnVerifyCode.setEnabled(true);
                                imageCaptchaPending=false;
                            }
                        }
                    });
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallet_activity_verification_code);
        initViews();

    }


    @Override
    public void initViews() {
        phoneSourceType = getIntent().getIntExtra("phone_source_type", -1);
        if (phoneSourceType == 1) {
            alipayAccount = getIntent().getStringExtra("alipay_account");
            alipayName = getIntent().getStringExtra("alipay_name");
        }
        if (phoneSourceType == 2) {
            bankCardCode = getIntent().getStringExtra("code");
        }
        btnVerifyCode = (TextView) findViewById(ViewIds.btn_verify_code);
        btnConfirm = (TextView) findViewById(ViewIds.btn_confirm);
        countingDown =
                TickService.getInstance().isTicking(TICKSERVICE_KEY);
        tvPhoneTip = (TextView) findViewById(ViewIds.tv_phone_tip);
        String phone = StudentInfoManager.INSTANCE.getParentMarkPhone();
        // The length guard keeps substring in range. For a number ending in 5678, the tip receives
        // "5678".
        if (phone != null && phone.length() >= 4) {
            tvPhoneTip.setText(getResources().getString(StringIds.wallet_phone_verification,
                    phone.substring(phone.length() - 4)));
        }

        verificationCodeItem = ((SettingEditTextValueItem) findViewById(ViewIds.verification_code));

        verificationCodeItem.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        // Caps the SMS code field at six characters; the field also accepts only the number input
        // type.
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        verificationCodeItem.getEditText().setFilters(filters);
        imageCodeItem = (SettingEditTextValueItem) findViewById(ViewIds.image_code);

        // A countdown that is still running, for example one started before the activity was
        // recreated, is shown right away with its remaining count. This instance's listener is
        // passed to start under the same key.
        if (countingDown) {
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setText("" + "重新发送" + "(" + TickService.getInstance()
                    .getRemaining(TICKSERVICE_KEY) + ")");
            btnVerifyCode.setTextColor(getResources().getColor(ColorRes2.gray_dark));
            TickService.getInstance().start(TICKSERVICE_KEY, 60, countDownListener);
        } else {
            btnVerifyCode.setText(StringIds.wallet_get_verification_code);
            btnVerifyCode.setTextColor(getResources().getColor(ColorRes2.primary_student));
            btnVerifyCode.setEnabled(true);
        }

        imageCodeLayout = findViewById(ViewIds.ll_image_code);
        imageCodeView = (AsyncImageViewV2) findViewById(ViewIds.iv_image_code);
        imageCodeItem = (SettingEditTextValueItem) findViewById(ViewIds.image_code);

        // sendVerificationCode disables the button before fetching a captcha, so the button is
        // re-enabled here once the image has loaded, but only if no countdown is running.
        imageCodeView.setImageLoadListener(new AsyncImageViewV2.ImageLoadListener() {

            @Override
            public void onLoadComplete(String url, View view, Bitmap bmp) {
                if (!TickService.getInstance().isTicking(TICKSERVICE_KEY)) {
                    btnVerifyCode.setEnabled(true);
                }
            }
        });

        imageCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unqualified hashCode here belongs to the anonymous listener, so the key
                // combines that listener and the clicked view. Each button is throttled on its
                // own, and clicks within 500 ms are ignored.
                String timeLimitKey = hashCode() + "-" + v.hashCode();
                if (ClickThrottle.isFastClick(timeLimitKey, 500L)) {
                    return;
                }

                // A tap on the image asks for a refreshed captcha. Because isRefresh is true, the
                // response handler skips the input-prompt toasts.
                requestImageCaptcha(true);

            }
        });

        btnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeLimitKey = hashCode() + "-" + v.hashCode();
                if (ClickThrottle.isFastClick(timeLimitKey, 500L)) {
                    return;
                }
                sendVerificationCode();

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeLimitKey = hashCode() + "-" + v.hashCode();
                if (ClickThrottle.isFastClick(timeLimitKey, 500L)) {
                    return;
                }

                if (!canSubmit()) {
                    return;
                }

                // Runs only after canSubmit passes, so the code is non-empty, and the image code
                // is non-empty whenever the image row is visible.
                String code = verificationCodeItem.getValue().toString().trim();
                switch (phoneSourceType) {
                    case 1:
                        bindPaymentAccount(alipayAccount, alipayName, code);
                        break;
                    case 2:
                        bindBankCard(bankCardCode, code);
                        break;
                }
            }
        });
        // Opening the screen starts the captcha and SMS flow automatically, unless a countdown is
        // already running from an earlier send.
        if (!countingDown) {
            sendVerificationCode();
        }

    }

    /**
     * Two-step flow. With no pending captcha, the first call only fetches one. The captcha result
     * then either re-enters here directly (no image needed) or shows the image for the
     * user to fill in and press again. The second call sends the SMS with the token.
     */
    private void sendVerificationCode() {
        // The button stays disabled until the image loads, a captcha fetch fails, the countdown
        // ends, or the send fails.
        btnVerifyCode.setEnabled(false);
        // Without a current user, no request is made. A dialog offers to log in again, and the
        // button stays disabled.
        if (AppSession.getCurrentUser() != null) {
            if(!imageCaptchaPending){
                requestImageCaptcha(false);
            }else{
                // Set before the request is sent so the tick listener shows the countdown while
                // the request is in flight.
                countingDown = true;
                VerifyCodeRequest request = new VerifyCodeRequest();
                request.type = 6;
                request.needCaptcha = true;
                request.token=captchaToken;
                // The image code is sent only when the captcha response included an image. If not,
                // the request carries just the token.
                if(imageCodeRequired){
                    request.imageCode=imageCodeItem.getValue().toString().trim();
                }


                ProtobufRequest uiRequest = createRequest(ApiPath.CAPTCHA.path());
                uiRequest.setBody(request);
                uiRequest.setTag(PhoneVerificationCodeActivity.this);
                uiRequest.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
                    @Override
                    public void onDealResult(Object result) {
                        ToastUtil.show(StringIds.wallet_save_success);
                        // Hiding the keyboard is delayed by 100 ms through the button's message
                        // queue rather than done inside the callback.
                        btnVerifyCode.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityHelper.hideSoftInput(verificationCodeItem.getEditText());
                            }
                        },100L);
                    }

                    @Override
                    public boolean onDealError(int errorCode, Object errorMsg) {
                        // With the image row shown, an empty image field gets an input prompt and
                        // a filled one gets an image-code error. The field is then cleared for the
                        // next attempt.
                        if (imageCodeLayout.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(imageCodeItem.getValue().toString().trim())) {
                                ToastUtil.show(StringIds.wallet_please_input_image_code);
                            } else {
                                ToastUtil.showWithIcon(getErrorHintMessage(StringIds.wallet_image_code_error), DrawableRes2
                                        .icon_task_warning);
                            }
                            imageCodeItem.setValue("");
                        }else{
                            ToastUtil.show(getErrorHintMessage(StringIds.wallet_send_failure));
                        }
                        // Clears the countdown in TickService, resets the button and drops the
                        // pending captcha, so the next press starts again with a new captcha
                        // fetch. Returning true marks the error as handled here.
                        TickService.getInstance().remove(TICKSERVICE_KEY);
                        TickService.getInstance().cancel(TICKSERVICE_KEY);
                        countingDown = false;

                        btnVerifyCode.setText(StringIds.wallet_get_verification_code);
                        btnVerifyCode.setTextColor(
                                getResources().getColor(ColorRes2.primary_student));
                        btnVerifyCode.setEnabled(true);
                        imageCaptchaPending=false;

                        return true;
                    }
                });
                uiRequest.send();

                // The countdown starts as soon as the request is sent, not when it succeeds; the
                // error callback above is what undoes it.
                TickService.getInstance().start(TICKSERVICE_KEY, 60, countDownListener);
            }

        } else {
            DialogUtil.showConfirmDialog(this, getResources().getString(StringIds
                    .ind_dialog_title), "您的登录有误,需要重新登录", "重新登录", new
                    DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)

                {
                    LoginManager.getInstance().relogin(true);
                }
            }, null, null);
        }

    }

    /**
     * On success, the result is set and the screen finishes only if the UI can still be updated.
     * Errors go to the default ProtoCallback handling.
     */
    private void bindBankCard(final String code, String verifyCoder) {
        BankCardBindRequest request = new BankCardBindRequest();
        request.verifyCode = verifyCoder;
        request.cardCode = code;
        request.userId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        ProtobufRequest uiRequest = createRequest(ApiUrl
                .STUDENT_ADD_BANK_CARD_URL.getUrlConfig());
        uiRequest.setBody(request);
        uiRequest.setTag(this);
        uiRequest.setCallback(new ProtoCallback(BindBankCardResponse.class) {
            @Override
            public void onDealResult(Object result) {
                if (couldOperateUI()) {
                    ToastUtil.show(StringIds.wallet_bind_success, DrawableRes2
                            .icon_toast_yes);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        uiRequest.send();
    }

    /**
     * Error code 3 shows the verification-code error and is treated as handled. Any other code
     * shows a generic save failure and then falls through to the default error handling.
     */
    private void bindPaymentAccount(String account, String name, String code) {
        PaymentAccountBindRequest request = new PaymentAccountBindRequest();
        request.accountType = 1;
        request.flag = true;
        request.account = account;
        request.name = name;
        request.userId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        request.verifyCode = code;
        ProtobufRequest uiRequest = createRequest(ApiUrl
                .PAYMENT_ACCOUNT_BIND_URL.getUrlConfig());
        uiRequest.setBody(request);
        uiRequest.setTag(this);
        uiRequest.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
            @Override
            public void onDealResult(Object result) {
                if (couldOperateUI()) {
                    ToastUtil.show(StringIds.wallet_bind_success, DrawableRes2
                            .icon_toast_yes);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public boolean onDealError(int errorCode, Object errorMsg) {
                switch (errorCode) {
                    case 3:
                        ToastUtil.show(StringIds.wallet_verification_code_error,
                                DrawableRes2.icon_task_warning);
                        return true;
                }
                ToastUtil.show(StringIds.wallet_save_failure);
                return super.onDealError(errorCode, errorMsg);
            }
        });
        uiRequest.send();
    }

    /**
     * Checks both fields without stopping at the first empty one, so every empty field is marked
     * red in the same pass. The image code is required only while its row is visible.
     */
    private boolean canSubmit() {
        String code = verificationCodeItem.getValue().toString().trim();
        String imageCode = imageCodeItem.getValue().toString().trim();
        boolean result = true;
        if (TextUtils.isEmpty(code)) {
            result = false;
            verificationCodeItem.setValueTextColor(ColorRes2.red);
        }
        if (imageCodeLayout.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(imageCode)) {
            result = false;
            imageCodeItem.setValueTextColor(ColorRes2.red);
        }
        return result;
    }

    /**
     * Stores the token, sets imageCaptchaPending and shows or hides the image row. When no image
     * is returned, it calls sendVerificationCode again, which now takes the send branch.
     */
    private void requestImageCaptcha(final boolean isRefresh) {
        ImageCaptchaRequest request = new ImageCaptchaRequest();
        request.isRefresh = isRefresh;
        request.needCaptcha = true;
        ProtobufRequest uiRequest = createRequest(ApiPath.IMAGE_CAPTCHA.path());
        uiRequest.setBody(request);
        uiRequest.setTag(PhoneVerificationCodeActivity.this);
        uiRequest.setTag("image_code");
        uiRequest.setCallback(new ProtoCallback(
                ImageCaptchaResponse.class) {
            @Override
            public void onDealResult(Object result) {
                ImageCaptchaResponse response = (ImageCaptchaResponse) result;
                imageCaptchaPending = true;
                captchaToken=response.token;
                // An empty imageUrl means no image is needed. The row is hidden before re-entering
                // sendVerificationCode, so the prompt check below finds it gone and shows no
                // toast.
                if (TextUtils.isEmpty(response.imageUrl)) {
                    imageCodeRequired=false;
                    imageCodeLayout.setVisibility(View.GONE);
                    // No image needed: the input is hidden and the send flow re-enters directly.
                    sendVerificationCode();
                } else {
                    imageCodeRequired=true;
                    imageCodeView.setImageUrl(response.imageUrl,
                            DrawableRes2.icon_login_loading_s);
                    imageCodeLayout.setVisibility(View.VISIBLE);
                }

                // When this is not a refresh and the image row is showing, the user is prompted to
                // enter the image code and press send again.
                if (!isRefresh && imageCodeLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(imageCodeItem.getValue().toString().trim())) {
                        ToastUtil.show(StringIds.wallet_please_input_image_code);
                    } else {
                        ToastUtil.showWithIcon(getErrorHintMessage(StringIds.wallet_image_code_error), DrawableRes2
                                .icon_task_warning);
                    }
                }
                // The image field is cleared after every captcha response, because a previously
                // typed code does not match a new image.
                imageCodeItem.setValue("");
            }

            @Override
            public boolean onDealError(int errorCode, Object errorMsg) {
                // After a failed fetch, the button is re-enabled unless a countdown is running,
                // and the error still goes through the default handling.
                if (!TickService.getInstance().isTicking(TICKSERVICE_KEY)) {
                    btnVerifyCode.setEnabled(true);
                }
                return super.onDealError(errorCode, errorMsg);
            }
        });
        uiRequest.send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by the back button drops the countdown entry under the shared key, and then
        // hides the soft keyboard.
        TickService.getInstance().remove(TICKSERVICE_KEY);
        ActivityHelper.hideSoftInput(PhoneVerificationCodeActivity.this);
    }

}
