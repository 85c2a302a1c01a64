/*
 * Collects the details of a bank card for a bank chosen on the previous screen: card number, owner
 * name, city, account type and, for the second account type, a sub-branch name. It checks these
 * fields locally, then posts them to the bank-card pre-check endpoint. On success it opens the
 * phone verification screen with the code the server returns. When that screen reports OK, this
 * activity finishes with RESULT_OK. A city picker fills cityId through onActivityResult. When
 * extras are present, the result is preset to RESULT_CANCELED with the chosen bank id, so the
 * caller can keep that bank marked if the user backs out.
 */
package com.velrator.liveparent.mod_wallet.account.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.base2.BaseActivity;
import ce.baseres.BaseDrawables;
import app.config.ConfigManager;
import ce.databinding.PageLauncher;
import ce.endpoints.ApiUrl;
import ce.loading.LoadingCallback;
import ce.progress.AlertDialogBuilder;
import ce.progress.AppDialog;
import ce.proto.BankCardInfo;
import ce.proto.BankCheckResult;
import ce.proto.SupportBank;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.ui.tag.TagAdapter;
import ce.timepicker.LimitTextWatcher;
import ce.timepicker.ToastUtil;
import ce.util.ActivityHelper;
import ce.util.ClickThrottle;
import app.resource.ids.ColorRes2;
import app.resource.ids.DimenRes2;
import ce.walletres.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.StyleRes;
import app.resource.ids.ViewIds;

import com.velrator.base.view.DivisibleEditText;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.base.view.setting.SettingEditTextValueItem;
import com.velrator.base.view.tag.TagStyleLayout;
import com.velrator.liveparent.mod_profile.ui.city.SelectCityActivity;
import com.velrator.liveparent.mod_wallet.account.alipay.PhoneVerificationCodeActivity;

import java.util.ArrayList;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Sent as options.cardType in every pre-check request.
     */
    private static final int CARD_TYPE = 1;

    /**
     * Read from the "select_support_bank" extra and may stay null; requestBankCheck then sends
     * bank id 0 and initHeader leaves the bank name empty.
     */
    private SupportBank selectedBank = null;
    private TextView bankNameView;
    private TextView confirmView;
    // 添加支行信息
    private LimitEditText subBankInput;
    private DivisibleEditText cardNumberInput;

    private SettingEditTextValueItem ownerItem;

    /** 卡上的城市 */
    private int cityId = 0;
    private TextView cityView;

    /** 账户类型布局 */
    private TagStyleLayout accountTypeLayout;
    /** 选择的账户类型 */
    private int accountType;
    /** 账户类型选项 */
    private ArrayList<String> accountTypeNames = new ArrayList<>();
    /**
     * Container for the sub-branch input, visible only while accountType is 1.
     */
    private View bankInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallet_activity_add_bank_card);

        // The extras are checked first, because the screen can be opened without a bank; in that
        // case no result is preset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedBank = (SupportBank) getIntent().getExtras().get(
                    "select_support_bank");

            // return the selected bank id to the caller by default
            Intent data = new Intent();
            if (selectedBank != null) {
                data.putExtra("select_support_bank_id", selectedBank.id);
            }
            // Preset so that back or an unsuccessful exit still returns the bank id. It is
            // replaced by RESULT_OK only after verification succeeds.
            setResult(RESULT_CANCELED, data);
        }

        bankNameView = (TextView) findViewById(ViewIds.tv_bank_card_name);
        confirmView = (TextView) findViewById(ViewIds.tv_add_bank_card_confirm);
        subBankInput = (LimitEditText) findViewById(ViewIds.item_sub_bank_info);
        cardNumberInput = (DivisibleEditText) findViewById(ViewIds.det_bank_card_number);
        // Brings up a numeric keyboard for the card number.
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        ownerItem = (SettingEditTextValueItem) findViewById(ViewIds.item_card_owner);
        ownerItem.setGravity(Gravity.RIGHT);
        ownerItem.getEditText().setHintTextColor(getResources().getColor(ColorRes2.gray_dark));
        ownerItem.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        // Both free-text fields block emoji input; the 30-character cap is applied separately in
        // initTextWatchers.
        ownerItem.getEditText().setFilterMode(LimitTextWatcher.InputMode.NO_EMOJI);
        subBankInput.setFilterMode(LimitTextWatcher.InputMode.NO_EMOJI);

        confirmView.setOnClickListener(this);

        cityView = (TextView) findViewById(ViewIds.tv_city);
        accountTypeLayout = (TagStyleLayout) findViewById(ViewIds.accountTypeTagLayout);
        bankInfoView = findViewById(ViewIds.ll_bank_info);
        findViewById(ViewIds.iv_bank_card_clear).setOnClickListener(this);
        findViewById(ViewIds.ll_city).setOnClickListener(this);
        // initHeader needs bankNameView and selectedBank, which are both assigned above.
        initHeader();

        initTextWatchers();
        // The tag listener installed here writes to bankInfoView and subBankInput, so both must
        // already be looked up.
        initAccountTypeLayout();

    }

    /**
     * Checks every field without stopping at the first failure, so all empty fields turn their
     * hint red at once. Example: no city and a blank owner turn both hints red and return false.
     * Card-number length is checked later, in onClick.
     */
    private boolean checkInput() {
        boolean checkResult = true;
        if (cityId <= 0) {
            cityView.setHintTextColor(getResources().getColor(ColorRes2.red));
            checkResult = false;
        }
        if (TextUtils.isEmpty(cardNumberInput.getContent())) {
            cardNumberInput.setHintTextColor(getResources().getColor(ColorRes2.red));
            checkResult = false;
        }
        if (TextUtils.isEmpty(ownerItem.getValue().toString().trim())) {
            ownerItem.getEditText().setHintTextColor(getResources().getColor(ColorRes2.red));
            checkResult = false;
        }

        String inputValue = subBankInput.getText().toString().trim();
        // The sub-branch name is required only for account type 1.
        if (accountType == 1 && TextUtils.isEmpty(inputValue)) {
            subBankInput.setHintTextColor(getResources().getColor(ColorRes2.red));
            checkResult = false;
        }
        return checkResult;

    }

    private void submitForm() {
        requestBankCheck();
    }


    private void initAccountTypeLayout() {
        accountTypeNames.clear();
        accountTypeNames.add(getString(StringIds.wallet_invoice_personal));
        accountTypeNames.add(getString(StringIds.wallet_invoice_company));
        accountTypeLayout.setSingleChoice(true).setCancelable(false);
        accountTypeLayout.setNormalColors(ColorRes2.gray_dark_deep, ColorRes2.gray_ffcccccc, ColorRes2.white);
        accountTypeLayout.setSelectedColors(ColorRes2.blue_00aafa, ColorRes2.blue_00aafa, ColorRes2.blue_f5fcff);
        // 内容适配器
        TagAdapter tagAdapter = new TagAdapter<String>(accountTypeNames) {

            @Override
            public String toLabel(String obj) {
                return obj;
            }

            @Override
            public void onItemSelected(boolean isSelected, int position, String tag) {
                accountType = position ;
                bankInfoView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                if(position == 1){
                    subBankInput.requestFocus();
                }
            }

        };
        accountTypeLayout.setHorizontalSpacing(getResources().getDimensionPixelSize(DimenRes2.dimen_16));
        accountTypeLayout.reset();
        accountTypeLayout.setTagContentAdapter(tagAdapter);
        // Marks the current accountType, 0 by default, as selected after the adapter is attached.
        accountTypeLayout.setTagSelected(accountType, true);
    }

    private void initHeader() {
        if (selectedBank != null) {
            bankNameView.setText(selectedBank.name);
        }
        setTitle(StringIds.wallet_add_bank_card);
    }

    /**
     * Builds its own translucent loading dialog for the request. The message and cancelable values
     * are read only in onStart, so they must be set before the request starts. Both dismiss paths
     * act only once a dialog exists.
     */
    private LoadingCallback loadingCallback = new LoadingCallback() {
        private boolean cancelable = false;
        private AppDialog dialog;
        private CharSequence message;
        @Override
        public void dismissLoading() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void setLoadingMessage(@NonNull CharSequence loadingMessage) {
            this.message = loadingMessage;
        }

        @Override
        public void dismissOnError(Exception e) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        @Override
        public void onStart() {
            AlertDialogBuilder builder = new AlertDialogBuilder(AddBankCardActivity.this);
            // A dim amount of zero keeps the screen behind the dialog undimmed.
            builder.setDimAmount(0f);
            builder.setCancelable(cancelable);
            builder.setTheme(StyleRes.DialogTranslucent);
            dialog = builder.create();

            dialog.setContentView(LayoutIds.wallet_toast_student);
            ImageView imageView = (ImageView) dialog.findViewById(android.R.id.icon);
            TextView messageTextView = (TextView) dialog.findViewById(android.R.id.message);
            messageTextView.setText(message);
            imageView.setImageResource(DrawableRes2.wallet_icon_yz_ing);

            dialog.show();

        }
    };

    /**
     * 请求预验证银行卡接口
     */
    private void requestBankCheck() {
        // Falls back to bank id 0 when no bank was passed in.
        int bankId = selectedBank != null ? selectedBank.id : 0;
        String cardNumber = cardNumberInput.getContent();
        String owner = ownerItem.getValue().toString().trim();
        String subBankName = subBankInput.getText().toString().trim();

        if (cardNumberInput != null) {
            ActivityHelper.hideSoftInput(cardNumberInput);
        }

        BankCardInfo data = new BankCardInfo();
        data.cardNumber = cardNumber;
        data.ownerName = owner;
        BankCardInfo.Options options = new BankCardInfo.Options();
        options.bankId = bankId;
        options.checkEnabled = true;
        options.cardType = CARD_TYPE;
        options.verifyEnabled = true;
        options.cityId = cityId;
        // Sent whenever the field is non-empty, whatever accountType is; an empty field leaves
        // subBankName unset.
        if (!TextUtils.isEmpty(subBankName)){
            options.subBankName = subBankName;
        }
        data.options = options;

        ProtobufRequest req = createRequest(ApiUrl.STUDENT_CHECK_BANK_CARD_URL
                .getUrlConfig());
        req.setBody(data);
        req.setLoadingCallback(this, loadingCallback);
        req.setLoadingMessage(getString(StringIds.wallet_bank_add_check_tip));
        // Passed to the request before it starts, so loadingCallback can read it in onStart.
        req.setLoadingCancelable(false);
        req.setCallback(new ProtoCallback(BankCheckResult.class) {

            @Override
            public boolean onDealError(int errorCode, Object errorData) {
                // Error code 1011 gets a modal dialog that cannot be cancelled by back or an
                // outside touch; every other code gets a toast. Both branches return true.
                if (errorCode == 1011) {
                    // show dialog
                    AlertDialogBuilder dlg = new AlertDialogBuilder(AddBankCardActivity.this);
                    dlg.setMessage(getErrorHintMessage(""));
                    dlg.setTitle(AddBankCardActivity.this.getString(StringIds.wallet_bank_check_fail));
                    dlg.setPositiveButton(AddBankCardActivity.this.getString(StringIds.wallet_dlg_confirm), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dlg.setCancelable(false);
                    AppDialog dialog = dlg.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                } else {
                    ToastUtil.show(getErrorHintMessage(""));
                }

                return true;
            }

            @Override
            public void onDealResult(Object result) {

                confirmView.setEnabled(true);
                BankCheckResult data = (BankCheckResult) result;
                Intent verifyIntent = new Intent();

                verifyIntent.setClass(AddBankCardActivity.this, PhoneVerificationCodeActivity.class);
                // Together with the server code, this tells the verification screen which flow it
                // serves. Its result comes back under request code 1000.
                verifyIntent.putExtra("phone_source_type", 2);
                verifyIntent.putExtra("code", data.code);

                AddBankCardActivity.this.startActivityForResult(verifyIntent, 1000);
            }

        });
        req.send();
    }

    private void initTextWatchers() {

        // 银行卡号监听
        cardNumberInput.setOnTextContentChange(new DivisibleEditText.OnTextContentChangeListener() {

            @Override
            public void onTextContentChange() {
                String value = cardNumberInput.getContent();
                findViewById(ViewIds.iv_bank_card_clear).setVisibility(
                        TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            }
        });

        // 账户持有人
        ownerItem.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the owner name at 30 characters by cutting off the tail. Example: pasting
                // 35 characters keeps the first 30 and shows a toast. The delete triggers this
                // watcher again, but the length is then 30, so it does not loop.
                if (s.length() > 30) {
                    s.delete(30, s.length());
                    ToastUtil.showWithIcon(
                            AddBankCardActivity.this.getString(StringIds.wallet_owner_tip),
                            BaseDrawables.icon_task_warning);
                }
            }
        });

        // 支行信息
        subBankInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 30-character cap as the owner field, with its own toast text.
                if (s.length() > 30) {
                    s.delete(30, s.length());
                    ToastUtil.showWithIcon(
                            AddBankCardActivity.this.getString(StringIds.wallet_sub_bank_tip),
                            BaseDrawables.icon_task_warning);
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so a cancelled verification or city pick leaves the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Returns OK with no data intent, replacing the preset CANCELED result.
                    setResult(RESULT_OK);
                    finish();
                    break;

                case 10010:
                    // Reads the city id chosen in the picker (0 if missing) and shows its name
                    // from ConfigManager.
                    cityId = data.getIntExtra("city_id", 0);
                    cityView.setText(ConfigManager.getInstance().getCityName(cityId));
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving; the result stays as preset in onCreate.
        if (cardNumberInput != null) {
            ActivityHelper.hideSoftInput(cardNumberInput);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The throttle key combines this activity and the tapped view, so repeated taps on the
        // same view within 500 ms are dropped.
        if (ClickThrottle.isFastClick(this.hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }

        int id = v.getId();
        if (id == ViewIds.tv_add_bank_card_confirm) {
            if (checkInput()) {
                // Runs only after checkInput passes. A card number under 12 digits gets a toast
                // instead of a request. Example: 11 digits shows the toast, 16 digits submits.
                if (cardNumberInput.getContent().length() < 12) {
                    ToastUtil.showWithIcon(
                            AddBankCardActivity.this.getString(StringIds.wallet_bank_card_number_error),
                            BaseDrawables.icon_task_warning);
                } else {
                    submitForm();
                }
            }
        } else if (id == ViewIds.ll_city) {
            Intent intent = new Intent(this, SelectCityActivity.class);
            // Passes the current city so the picker can start from it; the result returns under
            // request code 10010.
            intent.putExtra("city_id", cityId);
            intent.putExtra("bank_select_city", true);
            startActivityForResult(intent, 10010);
        } else if (id == ViewIds.iv_bank_card_clear) {
            cardNumberInput.setText("");
            // Hides the icon directly, alongside the visibility update the content-change listener
            // makes.
            v.setVisibility(View.GONE);
        }
    }
}
