/*
 * Runs the invoice application screen for one combined order. On creation it reads the order id
 * and flags, wires the form, and posts a pre-apply request whose result fills the amount, content,
 * type, mail and title fields and the two template links. The personal/company tag switches both
 * the visible inputs and invoiceData.invoiceType, which validateInput and submitInvoice later
 * branch on. Company mode also needs a payment template image: it is picked through ImagePicker,
 * uploaded by PictureUploader and kept in uploadedImageUrl. Submitting validates first, then
 * writes the form values into invoiceData, posts it to the apply endpoint and finishes with
 * RESULT_OK on success.
 */
package com.velrator.liveparent.mod_order.invoice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.ui.base2.BaseActivity;
import app.config.ConfigManager;
import app.dialog.DialogUtil;
import ce.endpoints.ApiUrl;
import app.format.PriceFormatter;
import ce.image.ImageGroup;
import ce.image.ImageInfo;
import ce.image.ImageUrlUtil;
import app.log.Logger;
import ce.wg.ColorRes2;
import app.resource.ids.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import app.locale.StringIds;
import ce.loading.WeakLoadingCallback;
import ce.picker.ImagePicker;
import app.proto.AccountRemoveResponse;
import ce.proto.ApplyRequest;
import ce.model.ImageItem;
import ce.proto.InvoiceData;
import ce.proto.PreApplyRequest;
import ce.proto.PreApplyResult;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.text.ClickableTextSpan;
import app.ui.tag.TagAdapter;
import ce.timepicker.LimitTextWatcher;
import ce.timepicker.ToastUtil;
import app.logging.PictureUploader;
import app.util.AvatarUtil;
import ce.util.ClickThrottle;
import app.util.ColorSpans;
import ce.util.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.base.activity.ImageShowActivity;
import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.tag.TagStyleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发票申请页面
 */
@Route(path = "/mod_order/invoice")
public class InvoiceCreateActivity extends BaseActivity implements View.OnClickListener, ImagePicker.PickerCallback {

    public InvoiceItemView typeView;
    public InvoiceItemView mailView;
    public TextView amountView;

    public TagStyleLayout titleTypeLayout;

    public InvoiceItemView personalTitleView;
    public View companyInfoLayout;
    public InvoiceItemView companyNameView;
    public InvoiceItemView taxNoView;
    public com.velrator.base.view.text.TextView downloadTemplateView;
    public AsyncImageViewV2 uploadTemplateImage;
    public TextView uploadErrorView;
    public ImageView uploadDeleteView;

    public InvoiceItemView contentView;

    /**
     * Configured in onCreate to pick at most one image and to report back to this activity through
     * the PickerCallback methods.
     */
    public ImagePicker uploadHelper;

    /**
     * Null until the pre-apply response arrives. The mode switches, validation and submission all
     * check it for null, and submission sends this same object after writing the form values into
     * it.
     */
    public InvoiceData invoiceData;

    /**
     * Falls back to 1 when the saved bundle lacks it, and is sent unchanged in both the pre-apply
     * and the apply request.
     */
    public int orderCreateType;

    public String combinedOrderId;
    /**
     * Chosen in submitInvoice from the invoice type and read by the apply success callback; it
     * stays 0 until submitInvoice runs.
     */
    public int successMessageRes = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.order_activity_invoice_create);

        // These three flags only choose which tip text initViews shows and whether
        // bindPreApplyResult appends the server price note.
        showServerTip = ConfigManager.getInstance().isInvoiceTipEnabled();
        isServicePackageOrder = getAutoSaveBundle().getBoolean("is_service_package_order",
                false);
        isChangeCourseOrder = getAutoSaveBundle().getBoolean("is_change_course_order", false);

        combinedOrderId = getAutoSaveBundle().getString("velrator_combined_order_id");
        orderCreateType = getAutoSaveBundle().getInt("order_create_type",
                1);
        // Without a combined order id neither request can name an order, so the screen closes
        // before any view is initialised or any request is sent.
        if (TextUtils.isEmpty(combinedOrderId)) {
            ToastUtil.show("参数错误");
            finish();
            return;
        }

        // A limit of one image matches onSelectPictures, which uploads only the first returned
        // file.
        ImagePicker helper = new ImagePicker(this);
        helper.setPickMaxCount(1);
        uploadHelper = helper;
        uploadHelper.setPickCallBack(this);

        // Views must exist before the request goes out, because bindPreApplyResult writes straight
        // into them when the response arrives.
        initViews();
        requestPreApply();
    }

    public boolean showServerTip;
    public boolean isServicePackageOrder;
    public boolean isChangeCourseOrder;

    /**
     * Looks up and configures every form view once. It sets input limits per field, builds the
     * clickable template link and picks the tip text, then selects the personal tag as the
     * starting mode.
     */
    public final void initViews() {
        amountView = findViewById(IdRes.tv_amount_value);
        titleTypeLayout = (TagStyleLayout) findViewById(IdRes.tsl_title_type);
        titleTypeLayout.setSingleChoice();
        // Index 0 is the personal label and index 1 the company label. Only a selection event
        // switches the layout; deselection is ignored.
        titleTypeLayout
                .setTagContentAdapter(new TagAdapter<String>(new String[]{getString(StringIds.order_invoice_personal), getString(
                        StringIds.order_invoice_company)}) {
                    @Override
                    public void onItemSelected(boolean isSelected, int index, String text) {
                        if (isSelected) {
                            if (index == 0) {
                                showPersonalModeView();
                            }
                            else {
                                showCompanyModeView();
                            }
                        }
                    }
                });

        personalTitleView = (InvoiceItemView) findViewById(IdRes.iv_title_content);
        personalTitleView.enableTextInput();

        companyInfoLayout = findViewById(IdRes.dll_company_info);
        companyNameView = (InvoiceItemView) findViewById(IdRes.iv_company_name);
        companyNameView.enableTextInput();
        // The company name may wrap to two lines and is capped at 100 characters. The tax number
        // is capped at 20 and restricted to the watcher's letters-and-digits input mode.
        companyNameView.setEditContentMaxLine(2);
        companyNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        companyNameView.setMaxInputLength(100);

        taxNoView = (InvoiceItemView) findViewById(IdRes.iv_company_tax_no);
        taxNoView.setMaxInputLength(20);
        taxNoView.enableTextInput();
        taxNoView.getLimitTextWatcher().setInputMode(LimitTextWatcher.InputMode.A_Z_NUMBER);

        uploadTemplateImage = findViewById(IdRes.aiv_upload_template);
        uploadTemplateImage.setOnClickListener(this);
        uploadDeleteView = findViewById(IdRes.iv_upload_delete);
        uploadDeleteView.setOnClickListener(this);
        uploadErrorView = findViewById(IdRes.tv_upload_error_ind);

        contentView = (InvoiceItemView) findViewById(IdRes.iv_content);
        typeView = (InvoiceItemView) findViewById(IdRes.iv_type);
        mailView = (InvoiceItemView) findViewById(IdRes.iv_mail);
        // The type row is read-only; its trailing icon opens the info dialog instead of clearing
        // text.
        typeView.setInfoMode();
        mailView.enableTextInput();
        mailView.contentEdit
                .setInputType(
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        downloadTemplateView = findViewById(IdRes.tv_company_template_download);
        final String templateDownloadHint = "下载模版";
        ClickableTextSpan link = ColorSpans.createSpan(new ClickableTextSpan.OnSpanClickListener() {
            // The template image URL takes priority and opens the in-app preview. Only when it is
            // empty is payTemplateUrl opened with ACTION_VIEW. Before the pre-apply result arrives
            // both are null, so a click does nothing.
            @Override
            public void onSpanClick(View v, String url) {
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(templateImageUrl)) {
                    intent.setClass(InvoiceCreateActivity.this, InvoicePayTemplatePreviewActivity.class);
                    intent.putExtra("background_img_url",
                            AvatarUtil.getTemplateUrl(templateImageUrl));
                    // The preview title comes from the text typed in the mail field, or else from
                    // the server's mail when invoiceData has one. With neither, no title extra is
                    // added.
                    String title = null;
                    if (!TextUtils.isEmpty(mailView.getContent())) {
                        title = mailView.getContent().toString();
                    }
                    else {
                        if (invoiceData != null && invoiceData.hasMail) {
                            title = invoiceData.mail;
                        }
                    }
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    startActivity(intent);
                }
                else if (!TextUtils.isEmpty(payTemplateUrl)) {
                    try {
                        intent.setData(Uri.parse(payTemplateUrl));
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                    }
                    catch (Exception e) {
                        Logger.e(e);
                    }
                }
            }
        }, templateDownloadHint, ColorRes2.primary_student);
        String downloadTip = getString(StringIds.order_invoice_company_pay_template_ind);
        int ind = downloadTip.indexOf(templateDownloadHint);
        // The span is applied only when the localized tip contains the exact link text. Otherwise
        // the view keeps its layout text and has no clickable link.
        if (ind >= 0) {
            SpannableString spannable = new SpannableString(downloadTip);
            ColorSpans.applySpan(spannable, link, ind, ind + templateDownloadHint.length());
            downloadTemplateView.setText(spannable);
        }

        findViewById(IdRes.tv_company_template_ind).setOnClickListener(this);
        findViewById(IdRes.tv_commit).setOnClickListener(this);

        // All three branches write the same tip view, so a later true flag overrides an earlier
        // one. For example, with both showServerTip and isChangeCourseOrder set, the change-course
        // text is what remains.
        if (showServerTip) {
            ((TextView) findViewById(IdRes.tv_invoice_tip)).setText(
                    HtmlCompat.fromHtml(getString(StringIds.order_invoice_tip_server),
                            HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        if (isServicePackageOrder) {
            ((TextView) findViewById(IdRes.tv_invoice_tip)).setText(
                    Html.fromHtml(getString(StringIds.order_invoice_tip_server_new)));
        }
        if (isChangeCourseOrder) {
            ((TextView) findViewById(IdRes.tv_invoice_tip)).setText(
                    Html.fromHtml(getString(StringIds.order_invoice_tip_change_course)));
        }

        // Starts in personal mode. invoiceData is still null here, so only the views change until
        // bindPreApplyResult selects the server's type.
        titleTypeLayout.setSelectedIndex(0);
    }

    /**
     * Both are filled by bindPreApplyResult and read only by the download link's click handler.
     */
    public String templateImageUrl;
    public String payTemplateUrl;

    /**
     * Asks the server for the invoice defaults of this order, marking that an invoice is needed.
     * The parsed PreApplyResult is handed to bindPreApplyResult.
     */
    public final void requestPreApply() {
        if (getIntent() == null) {
            return;
        }
        PreApplyRequest request = new PreApplyRequest();
        request.combinedOrderId = combinedOrderId;
        request.orderCreateType = orderCreateType;
        request.needInvoice = true;

        ProtobufRequest protobufRequest = createRequest(
                ApiUrl.INVOICE_PRE_APPLY.getUrlConfig());

        protobufRequest.setBody(request);

        protobufRequest.setCallback(new ProtoCallback(PreApplyResult.class) {

            @Override
            public void onDealResult(Object result) {
                super.onDealResult(result);
                final PreApplyResult preApplyResult = (PreApplyResult) result;
                bindPreApplyResult(preApplyResult);
            }

        });

        protobufRequest.send();
    }

    /**
     * Records type 2 only once the data has loaded, so a tag change before the response alters the
     * views alone. It refreshes the upload area because that area lives inside the company layout.
     */
    public final void showCompanyModeView() {
        if (invoiceData != null) {
            // 2：企业抬头
            invoiceData.invoiceType = 2;
        }
        personalTitleView.setVisibility(View.GONE);

        companyInfoLayout.setVisibility(View.VISIBLE);

        refreshUploadView();
    }

    /**
     * Display URL of the uploaded template image; empty means no image. It drives the upload view,
     * company validation and the upload click behaviour.
     */
    public String uploadedImageUrl;

    /**
     * Clears any earlier validation error each time, then shows either the upload placeholder or
     * the chosen image together with its delete button.
     */
    public final void refreshUploadView() {
        uploadErrorView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(uploadedImageUrl)) {
            // 显示上传按钮
            uploadTemplateImage.setImageRes(DrawableRes2.order_icon_upload_with_text);
            uploadDeleteView.setVisibility(View.GONE);
        }
        else {
            // 显示上传的图片
            uploadTemplateImage.setImageUrl(uploadedImageUrl);
            uploadDeleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showCompanyModeView: type 1 is recorded only when data is loaded. The upload area is
     * hidden along with the company layout.
     */
    public final void showPersonalModeView() {
        if (invoiceData != null) {
            // 1：个人抬头
            invoiceData.invoiceType = 1;
        }
        personalTitleView.setVisibility(View.VISIBLE);

        companyInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSelectPictures(int code, List<File> files) {

        // The callback accepts only request code 1234, the same code passed here, so only this
        // upload updates the form.
        PictureUploader.getInstance().upload(Integer.valueOf(14), 1234, files.get(0),
                new PictureUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(int requestCode,  long imageId, String photoUrl) {
                if (requestCode == 1234) {
                    // The stored URL is the AvatarUtil display form, while invoiceData.images
                    // receives the raw photoUrl and image id as a one-element array that replaces
                    // any earlier image.
                    uploadedImageUrl = AvatarUtil.getUploadedUrl(photoUrl);

                    refreshUploadView();

                    ImageItem image = new ImageItem();
                    image.id = imageId;
                    image.url = photoUrl;
                    if (invoiceData != null) {
                        invoiceData.images = new ImageItem[]{image};
                    }
                }
            }

            @Override
            public void onUploadComplete(int requestCode, boolean result) {

            }
        });
    }

    @Override
    public void onSelectCancel() {

    }

    /**
     * Copies the server defaults into the form and keeps invoiceData for later mode changes and
     * submission. Fields the user has already filled are mostly left untouched.
     */
    public final void bindPreApplyResult(PreApplyResult result) {
        invoiceData = result.invoiceData;

        amountView.setText(getString(StringIds.order_price,
                PriceFormatter.format(invoiceData.price)));
        TextView tvAmountInd = findViewById(IdRes.tv_amount_ind);
        // The server price note is appended only for ordinary orders with the server tip enabled.
        if (!isServicePackageOrder && showServerTip && !isChangeCourseOrder) {
            tvAmountInd.append(getString(StringIds.order_invoice_content_price_server));
        }
        contentView.setContent(invoiceData.content);
        // Prefills the mail only when the field is still empty, so text the user typed is kept.
        if (mailView.isContentEmpty() && invoiceData.hasMail) {
            mailView.setContent(invoiceData.mail);
        }
        // electronicType 1 shows the common electronic invoice label; any other value shows the
        // electronic invoice label.
        typeView.setContent(getString(invoiceData.electronicType == 1
                ? StringIds.order_electronic_common_invoice
                : StringIds.order_electronic_invoice));

        payTemplateUrl = result.payTemplateUrl;
        templateImageUrl = result.templateImageUrl;

        switch (invoiceData.invoiceType) {
            case 1:
                // The else branch covers both a filled field and a missing server title, and in
                // either case writes the personal label string into the title field.
                if (personalTitleView.isContentEmpty() && invoiceData.hasTitle) {
                    personalTitleView.setContent(invoiceData.title);
                }
                else {
                    personalTitleView.setContent(getString(StringIds.order_invoice_personal));
                }
                titleTypeLayout.setSelectedIndex(0);
                break;
            case 2:
                if (companyNameView.isContentEmpty() && invoiceData.hasTitle) {
                    companyNameView.setContent(invoiceData.title);
                }
                if (taxNoView.isContentEmpty() && invoiceData.hasTaxNo) {
                    taxNoView.setContent(invoiceData.taxNo);
                }
                // Selecting index 1 switches to company mode. An invoiceType other than 1 or 2
                // leaves the current tag selection as it is.
                titleTypeLayout.setSelectedIndex(1);
                break;
        }
    }

    /**
     * Returns whether the form may be submitted, marking the failing fields as it goes. An empty
     * mail is accepted, but non-empty mail must pass StringUtils.isEmail after trimming.
     */
    public final boolean validateInput() {

        final InvoiceData info = this.invoiceData;
        if (info == null) {
            return false;
        }

        final String mail = mailView.getContent().toString().trim();
        if (!TextUtils.isEmpty(mail) && !StringUtils.isEmail(mail)) {
            ToastUtil.showWithIcon(getString(StringIds.order_invoice_mail_error),
                    DrawableRes2.icon_share_fail);
            return false;
        }

        switch (info.invoiceType) {
            case 1:
                if (personalTitleView.isContentEmpty()) {
                    personalTitleView.showErrorHint();
                    return false;
                }
                return true;
            case 2:
                // Every company check runs instead of stopping at the first failure, so all
                // missing items are flagged at once. For example, an empty name plus no image
                // marks both and returns false.
                boolean result = true;
                if (companyNameView.isContentEmpty()) {
                    companyNameView.showErrorHint();
                    result = false;
                }
                if (taxNoView.isContentEmpty()) {
                    taxNoView.showErrorHint();
                    result = false;
                }
                if (TextUtils.isEmpty(uploadedImageUrl)) {
                    uploadErrorView.setVisibility(View.VISIBLE);

                    result = false;
                }
                return result;
            // Any type other than 1 or 2 blocks submission.
            default:
                return false;
        }
    }

    /**
     * In the shown code this is reached only after validateInput returns true, so the type is 1 or
     * 2 and successMessageRes gets set.
     */
    public final void submitInvoice() {
        if (invoiceData == null) {
            return;
        }
        final ApplyRequest request = new ApplyRequest();
        request.combinedOrderId = combinedOrderId;
        request.orderCreateType = orderCreateType;
        request.needInvoice = true;

        final InvoiceData info = this.invoiceData;
        switch (info.invoiceType) {
            case 1:
                info.title = personalTitleView.getContent().toString();
                successMessageRes = StringIds.order_personal_invoice_create_success;
                break;
            case 2:
                info.title = companyNameView.getContent().toString();
                info.taxNo = taxNoView.getContent().toString();
                successMessageRes = StringIds.order_company_invoice_create_success;
                break;
        }
        // The mail is read directly from the edit text without trimming, and may be empty.
        info.mail = mailView.contentEdit.getText().toString();
        request.invoiceData = info;

        final ProtobufRequest protoRequest = createRequest(
                ApiUrl.INVOICE_USER_APPLY.getUrlConfig());
        protoRequest.setBody(request);
        // On success it shows the type-specific toast, returns RESULT_OK to the caller and closes
        // the screen.
        protoRequest.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
            @Override
            public void onDealResult(Object result) {
                super.onDealResult(result);
                ToastUtil.showWithIcon(getResources().getString(successMessageRes),
                        DrawableRes2.icon_toast_yes);
                setResult(RESULT_OK);
                finish();
            }
        });
        // The loading indicator cannot be dismissed while the apply request is in flight.
        protoRequest.setLoadingCallback(InvoiceCreateActivity.this, new WeakLoadingCallback(InvoiceCreateActivity.this))
                .setLoadingMessage(getString(StringIds.order_invoice_create_req)).setLoadingCancelable(false);
        protoRequest.send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first, so a returning image pick reaches onSelectPictures.
        if (uploadHelper != null) {
            uploadHelper.onHandleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        // Returns early when ClickThrottle reports a fast click for a key built from this
        // activity's and the clicked view's hash codes, within 500.
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }

        final int vId = v.getId();
        if (vId == IdRes.aiv_upload_template) {
            // With no image yet, the click opens the picker and hides any old error. Otherwise it
            // opens a one-image viewer at index 0 without page numbers.
            if (TextUtils.isEmpty(uploadedImageUrl)) {
                uploadErrorView.setVisibility(View.GONE);
                uploadHelper.askForPickImage();
            }
            else {
                ArrayList<ImageInfo> imgList = new ArrayList<>();
                imgList.add(ImageUrlUtil.fromUrl(uploadedImageUrl));
                Intent showIntent = new Intent(this, ImageShowActivity.class);
                showIntent.putExtra("img_group", new ImageGroup(imgList));
                showIntent.putExtra("img_idx_in_group", 0);
                showIntent.putExtra("support_show_page_index", false);
                startActivity(showIntent);
            }
        }
        else if (vId == IdRes.iv_upload_delete) {
            // Only the display URL is cleared here; refreshUploadView then shows the upload
            // placeholder again.
            uploadedImageUrl = null;
            refreshUploadView();
        }
        else if (vId == IdRes.tv_company_template_ind) {
            DialogUtil.showTip(this,
                    getString(StringIds.order_invoice_company_pay_template_dialog_title),
                    getString(StringIds.order_invoice_company_pay_template_dialog_content),
                    getString(StringIds.got_it));
        }
        else if (vId == IdRes.tv_commit) {
            // Submission happens only when validation passes; validation has already marked any
            // failing fields.
            if (validateInput()) {
                submitInvoice();
            }
        }
    }

}
