/*
 * Styles the upgrade progress dialog. The Builder sets the corner radius, close icon, header image
 * and an UpgradeContentView body. createDialog then scales the header to its image and styles the
 * title and content text of the new dialog.
 */
package ce.upgrade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import ce.databinding.AppDrawableRes;
import ce.databinding.ColorRes;
import ce.databinding.DimenRes;
import app.ui.dialog.DialogContent;
import app.ui.dialog.DialogFrame;
import ce.dialog.DialogHeader;
import ce.dialog.DialogTitle;
import ce.progress.AlertDialogBuilder;
import ce.progress.AppDialog;
import ce.upgrade2.UpgradeProgressDialog;
import ce.util.DensityUtil;

/**
 * 我的版本更新对话框
 */

public class UpgradeDialog extends UpgradeProgressDialog {
    public UpgradeDialog(AlertDialogBuilder builder) {
        super(builder);
    }

    public static class Builder extends UpgradeProgressDialog.Builder {
        public Builder(Context context) {
            super(context);
            setCornerRadius(context.getResources().getDimension(DimenRes.dimen_3));
            setCloseIcon(AppDrawableRes.icon_update_close);
            setCloseIconGravity(Gravity.TOP | Gravity.RIGHT);
            setCloseIconMargin(0, DensityUtil.dp2px(10.0F), 0, 0);
            // The content view is created here with the builder's context, so each Builder gets
            // its own body view.
            setContent(new UpgradeContentView(context));

            DialogHeader dialogHeader = new DialogHeader(context);
            dialogHeader.setBackgroundRes( AppDrawableRes.bg_update_normal);
            setHeader(dialogHeader);

        }

        @Override
        public AppDialog createDialog() {
            // The dialog is created first so that its header, title and content parts can be
            // fetched and adjusted before it is returned.
            UpgradeDialog dialogBuilder = new UpgradeDialog(this);
            Drawable update_normal = mContext.getResources().getDrawable
                    (AppDrawableRes.bg_update_normal);
            DialogHeader header = (DialogHeader) (dialogBuilder.getPart(DialogFrame.Section.HEADER));
            // Keeps the header image's aspect ratio at the dialog width. For example, a 600 by 300
            // image in a dialog 540 wide gives 300 * 540 / 600 = 270.
            header.setHeight(update_normal.getIntrinsicHeight() * dialogBuilder.getDialogWidth() /
                            update_normal.getIntrinsicWidth());
            DialogTitle title = (DialogTitle) (dialogBuilder.getPart(DialogFrame.Section.TITLE));
            ((DialogTitle) title).setTextSize(17.0F);
            // The content gets the black_light color and text size 14, with 12 dp padding on the
            // left, right and bottom and 16 dp on top.
            DialogContent content = (DialogContent) (dialogBuilder.getPart(DialogFrame.Section.CONTENT));
            ((DialogContent) content).setTextColor(content.getResources().getColor(ColorRes.black_light));
            ((DialogContent) content).setTextSize(14);
            ((DialogContent) content).setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(16.0F), DensityUtil
                    .dp2px(12.0F), DensityUtil.dp2px(12.0F));
            return dialogBuilder;
        }
    }
}
