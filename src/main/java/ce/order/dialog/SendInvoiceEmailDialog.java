/*
 * Collects an email address and asks the server to send one order invoice to it. The constructor
 * swaps the window content for its own layout, sizes the window, styles the hint and wires a text
 * watcher and three clickable views. Show then focuses the field and raises the keyboard after a
 * short delay. Send validates the address and, only when invoiceId is present, posts a
 * SendInvoiceRequest whose success callback shows a toast and closes the dialog; cancel and
 * dismiss both hide the keyboard first.
 */
package ce.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ce.endpoints.ApiUrl;
import ce.wg.ColorRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import app.locale.StringIds;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.proto.AccountRemoveResponse;
import ce.proto.SendInvoiceRequest;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import ce.rxandroid.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ce.timepicker.LimitTextWatcher;
import ce.timepicker.ToastUtil;
import ce.util.ActivityHelper;
import ce.util.ClickThrottle;
import ce.util.DensityUtil;
import ce.util.StringUtils;

import com.velrator.base.view.editor.LimitEditText;

import java.util.concurrent.TimeUnit;

/**
 * Desc: 发送发票到邮箱
 */

public class SendInvoiceEmailDialog extends Dialog implements View.OnClickListener {

    public LimitEditText emailInput;
    public ImageView closeButton;

    public TextView cancelButton;
    public TextView sendButton;

    public String invoiceId;
    public String initialEmail;

    /**
     * 设置指定邮箱
     */
    public SendInvoiceEmailDialog(Context context, String orderInvoiceId, String initialEmail) {
        super(context);
        invoiceId = orderInvoiceId;
        this.initialEmail = initialEmail;

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeAllViews();
        View container = LayoutInflater.from(getContext()).inflate(LayoutRes2.order_dialog_order_send_invoice_to_email,
                decor, false);
        decor.addView(container);
        decor.setBackgroundResource(ColorRes2.transparent);
        setupWindow();

        emailInput = container.findViewById(IdRes.et_input);
        closeButton = container.findViewById(IdRes.iv_close);
        cancelButton = container.findViewById(IdRes.tv_cancel);
        sendButton = container.findViewById(IdRes.tv_send);

        // The hint is wrapped in a span that draws it at 14 dp, whatever text size the field
        // itself uses.
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtil.dp2px(14.0F));
        SpannableString hintSpan = new SpannableString(getContext().getString(StringIds.order_please_enter_email_hint));
        hintSpan.setSpan(spanSize, 0, hintSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        emailInput.setHint(hintSpan);

        // The watcher filters input in NO_CHINESE_EMOJI mode, caps it at 250 characters and shows
        // the clear button only while the field has text.
        LimitTextWatcher watcher = new LimitTextWatcher(LimitTextWatcher.InputMode.NO_CHINESE_EMOJI) {
            @Override
            public void onAfterTextChanged(Editable s) {
                super.onAfterTextChanged(s);
                closeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        watcher.setMaxLength(250);
        emailInput.addTextChangedListener(watcher);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Prefill happens after the watcher is attached, so a given address triggers it and
        // reveals the clear button; a null or empty address leaves the field blank with the button
        // hidden.
        if (!TextUtils.isEmpty(initialEmail)) {
            emailInput.setText(initialEmail);
        }
    }

    public final void setupWindow() {
        setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard so
        // the field can receive typed input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(ColorRes2.translucence_black);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 70 percent of the screen width, truncated to an int: on a 1080 px wide screen
        // the dialog is 756 px wide.
        layoutParams.width = (int) (0.7d * DensityUtil.getScreenWidth());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void cancel() {
        // The null check covers calls made before the field was found; the keyboard is hidden
        // before the window goes away.
        if (emailInput != null) {
            ActivityHelper.hideSoftInput((View) emailInput);
        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (emailInput != null) {
            ActivityHelper.hideSoftInput((View) emailInput);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view within 500 ms are dropped, so a quick double tap on send
        // cannot post two requests.
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }
        int id = v.getId();
        if (id == IdRes.iv_close) {
            emailInput.setText("");
        } else if (id == IdRes.tv_cancel) {
            dismiss();
        } else if (id == IdRes.tv_send) {
            // An invalid address shows a failure toast and keeps the dialog open with the text
            // intact.
            if (!StringUtils.isEmail(emailInput.getText().toString())) {
                ToastUtil.showFailure(StringIds.order_email_format_wrong);
                return;
            }
            ActivityHelper.hideSoftInput((View) emailInput);
            // Without an invoice id nothing is sent and the dialog just closes.
            if (!TextUtils.isEmpty(invoiceId)) {
                SendInvoiceRequest req = new SendInvoiceRequest();
                req.orderInvoiceId = invoiceId;
                req.email = emailInput.getText().toString();

                ProtobufRequest pbRequest = new ProtobufRequest(ApiUrl.SEND_INVOICE_TO_EMAIL.getUrlConfig());
                pbRequest.setBody(req);
                // The dialog stays open while the request runs; only onDealResult, after the base
                // class has handled the response, shows the sent toast and dismisses.
                pbRequest.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
                    @Override
                    public void onDealResult(Object result) {
                        super.onDealResult(result);
                        ToastUtil.showSuccess(StringIds.order_has_send);
                        SendInvoiceEmailDialog.this.dismiss();
                    }
                });
                pbRequest.send();
            } else {
                dismiss();
            }

        }
    }

    @Override
    public void show() {
        super.show();
        if (emailInput != null) {
            // 延迟200毫秒后获取焦点并弹出软键盘
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) {
                    e.onComplete();
                }
            }).delay(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            emailInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Focus is requested first so the keyboard targets the email field;
                            // toggleSoftInput opens the keyboard when it is hidden.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
        }
    }
}
