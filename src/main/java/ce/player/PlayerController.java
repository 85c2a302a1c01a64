package ce.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;

import app.callback.ActionListener;

/**
 * The platform's media controls (play/pause, seek bar) with an optional back button; a tap on
 * it tells the listener the action "back".
 */
public class PlayerController extends MediaController {

    public static final String ACTION_BACK = "back";

    private boolean showBackBtn;
    private boolean fullscreen;
    private ActionListener listener;
    private TextView backButton;

    public PlayerController(Context context) {
        super(context);
    }

    public void setShowBackBtn(boolean show) {
        showBackBtn = show;
        if (backButton != null) {
            backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setControllerBtnListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        if (backButton == null) {
            backButton = new TextView(getContext());
            backButton.setText("<");
            backButton.setTextSize(20);
            backButton.setTextColor(0xFFFFFFFF);
            backButton.setPadding(24, 12, 24, 12);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionWithText(ACTION_BACK);
                    }
                }
            });
        }
        if (backButton.getParent() == null) {
            addView(backButton, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        backButton.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
    }
}
