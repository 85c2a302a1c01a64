/*
 * Upgrade dialog whose builder sets a message content area and an UpgradeConsoleView frame.
 * Builder.createDialog makes the builder produce this subclass, which UpgradeManager casts its
 * created dialog to.
 */
package ce.upgrade2;

import android.content.Context;

import app.ui.dialog.DialogMessageContent;
import ce.progress.AlertDialogBuilder;
import ce.progress.AppDialog;

public class UpgradeProgressDialog extends AppDialog {
    public UpgradeProgressDialog(AlertDialogBuilder builder) {
        super(builder);
    }

    /**
     * Forwards progress only when the dialog's content field holds an UpgradeConsoleView;
     * otherwise the call does nothing.
     */
    public void updateProgress(int progress) {
        if(this.content instanceof UpgradeConsoleView) {
            UpgradeConsoleView view = (UpgradeConsoleView)this.content;
            view.updateProgress(progress);
        }
    }

    public static class Builder extends AlertDialogBuilder {
        public Builder(Context context) {
            super(context);

            DialogMessageContent messageContent = new DialogMessageContent(context);
            messageContent.setGravity(19);
            this.setContent(messageContent);

            UpgradeConsoleView frame = new UpgradeConsoleView(context);
            this.setFrame(frame);
        }

        @Override
        public AppDialog createDialog() {
            return new UpgradeProgressDialog(this);
        }


    }
}
