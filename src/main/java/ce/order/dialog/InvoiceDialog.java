/*
 * Shows a centred dialog that lists one selectable entry per invoice URL and opens the chosen one
 * in a viewer. The constructor builds the window and one InvoiceItemView per URL, adds each to the
 * TagLayout under its array index, titles it with the order time and a one-based number, and
 * preselects the first. Selection changes enable or disable the view button. A click on that
 * button maps the selected child position back to invoiceUrls and fires an ACTION_VIEW intent
 * before closing.
 */
package ce.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.wg.ColorRes2;
import app.resource.ids.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import app.locale.StringIds;
import ce.util.ClickThrottle;
import app.util.DateUtils2;

import com.velrator.base.view.TagLayout;

/**
 * Desc: 发票Dialog
 */
public class InvoiceDialog extends Dialog implements View.OnClickListener, TagLayout.OnTagSelectedListener {

    public TagLayout tagLayout;
    public TextView cancelButton;
    public TextView seeButton;

    public String[] invoiceUrls;

    public InvoiceDialog(Context context, long orderRefTime, String[] urls) {
        super(context);
        // With null urls the constructor stops here, so no layout is inflated and the button and
        // tag fields stay null.
        if (urls == null) return;

        invoiceUrls = urls;

        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(ColorRes2.translucence_black);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The default decor children are removed and replaced by the inflated layout, so the
        // dialog shows only this content over a transparent decor background.
        decor.removeAllViews();
        View container = LayoutInflater.from(getContext())
                .inflate(LayoutRes2.order_dialog_view_invoice, decor, false);
        decor.addView(container);
        decor.setBackgroundResource(ColorRes2.transparent);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        tagLayout = (TagLayout) container.findViewById(IdRes.tag_layout);
        cancelButton = (TextView) container.findViewById(IdRes.tv_cancel);
        seeButton = (TextView) container.findViewById(IdRes.tv_see);
        cancelButton.setOnClickListener(this);
        seeButton.setOnClickListener(this);

        tagLayout.setOnTagSelectedListener(this);
        for (int i = 0; i < invoiceUrls.length; i++) {

            // Titles share the formatted orderRefTime and differ only by position: the third URL,
            // at i = 2, gets "3".
            InvoiceItemView invoiceView = new InvoiceItemView(getContext(),
                    getContext().getString(StringIds.order_velrator_electrical_invoice,
                            DateUtils2.dateFormat.format(orderRefTime), (i + 1) + ""));
            tagLayout.addTag(i, invoiceView);
        }
        if (invoiceUrls.length > 0) {
            // Preselecting the first entry lets the view button act without the user tapping a
            // tag.
            tagLayout.setSelectedIndex(0);
        }
    }

    @Override
    public void onSelectionReset() {

    }

    @Override
    public void onTagSelected(Object checkedTag, boolean checked) {
        // The view button is enabled only while some tag is selected, whether the event checks or
        // unchecks a tag.
        seeButton.setEnabled(tagLayout.getSelectedTag() != null);
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }
        int id = v.getId();
        if (id == IdRes.tv_cancel) {
            dismiss();
        } else if (id == IdRes.tv_see) {
            try {
                int index = -1;
                // The first selected child's position is used as the URL index, which lines up
                // because tags were added in array order; with no selection index stays -1 and
                // nothing is launched.
                for (int i = 0; i < tagLayout.getChildCount(); i++) {
                    if (tagLayout.getChildAt(i).isSelected()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(invoiceUrls[index]));
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dismiss();
            }
        }
    }

    private class InvoiceItemView extends LinearLayout {

        public TextView title;
        public ImageView statusIcon;

        public InvoiceItemView(Context context, String titleString) {
            super(context);
            View container = LayoutInflater.from(context)
                    .inflate(LayoutRes2.order_item_invoice_view, this);
            title = (TextView) container.findViewById(IdRes.tv_title);
            statusIcon = container.findViewById(IdRes.iv_status);
            title.setText(titleString);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The status icon follows the selection state, so each select or deselect by the
            // TagLayout swaps the drawable.
            statusIcon.setImageResource(selected ? DrawableRes2.order_icon_searchteacher_circle03 :
                    DrawableRes2.order_icon_searchteacher_circle04);
        }
    }
}
