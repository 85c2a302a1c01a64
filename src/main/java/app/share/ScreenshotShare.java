/*
 * Answers a JS bridge call by capturing the bound web view's whole page as a bitmap and showing a
 * full-window dialog with a preview plus save and share buttons. onBridgeCall reads an optional
 * event code, caches the call, frees the old bitmaps, captures the page and opens the dialog. A
 * click saves the image to the media store, or passes it to ShareHelper and logs the choice; every
 * accepted click then closes the dialog. Closing replies to the cached callback with an empty
 * string. The two bitmaps belong to this object and are recycled at the next call.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.logging.Analytics;
import app.bi.BiExtraInfo;
import app.js.JsBridge;
import ce.progress.AlertDialogBuilder2;
import ce.wg.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.wg.StringRes2;
import app.res.StyleRes2;
import app.sharekit.HelperState;
import app.sharekit.ShareHelper;
import ce.timepicker.ToastUtil;
import ce.util.ClickThrottle;
import ce.util.DensityUtil;
import app.webview.BaseWebFragment;

import com.velrator.base.view.html.BaseJSWebView;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenshotShare extends BridgeHandler implements View.OnClickListener {

    public Dialog shareDialog;
    public Bitmap screenshot;
    public Bitmap scaledScreenshot;
    public HelperState shareInfo;
    public JsBridge.CacheEntryData mWindow;
    public String sharePageName = "share_friends";
    public String eventCode;

    @Override
    public String getShotType() {
        return "snapshot";
    }

    @Override
    public void bindWebView(BaseJSWebView webView, BaseWebFragment fragment) {
        super.bindWebView(webView, fragment);
        shareInfo = fragment.getShareState();
    }

    @Override
    public void onBridgeCall(final String seqId, String msg) {

        // If the JSON is malformed, eventCode keeps the previous call's value; a missing key gives
        // an empty string, so no analytics report is sent.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            eventCode = jsonObject.optString("eventcode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept so that the dismiss listener can answer this call through its callbackId.
        mWindow = cacheCall(seqId, msg);
        // Frees the previous call's bitmaps before the screenshot field is replaced.
        recycleBitmaps();
        screenshot = captureFullPage();
        showShareDialog();
    }

    public final void reportShareMode(int mode) {
        if (!TextUtils.isEmpty(eventCode)) {
            Analytics analytics = Analytics.getInstance();
            BiExtraInfo.EventParams params = new BiExtraInfo.EventParams();
            // The share mode is logged one-based, so friends (0) is logged as 1 and the second
            // target (1) as 2.
            params.put("e_share_mode", mode + 1);
            analytics.logClick(sharePageName, eventCode, params.build());
        }
    }

    public final void shareTo(int shareTo) {
        // Always shares the full-size capture, not the scaled preview.
        ShareHelper.share(shareTo, screenshot, shareInfo);
    }

    public final boolean scaleScreenshot() {
        int h = screenshot.getHeight();
        // Scaling happens only when the capture is more than two screens tall.
        int suggestH = DensityUtil.getScreenHeight() * 2;
        if (h <= suggestH) {
            return false;
        }
        float ratio = h / (float) DensityUtil.getScreenHeight();
        if (ratio > Integer.MAX_VALUE) {
            return false;
        }
        int ratio_int = (int) ratio;
        // The truncated ratio is raised to an even number; for example, with a 2000 px screen,
        // 7000 gives 3.5, then 3, then 4, while 5000 gives 2.5, then 2. The decoder also rounds
        // sample sizes down to powers of two, so 6 acts as 4.
        if (ratio_int % 2 >= 1) {
            ratio_int += 1;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = ratio_int;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is round-tripped through PNG bytes so that decodeByteArray can apply
        // inSampleSize; PNG ignores the quality value.
        screenshot.compress(Bitmap.CompressFormat.PNG, 85, out);
        byte[] bitmapByte = out.toByteArray();
        scaledScreenshot = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, opts);
        return true;
    }

    /**
     * 截取当前可见区域的图片
     *
     * @return
     */
    public Bitmap captureVisible() {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.invalidate();
        // Copies only the measured area, so this must run after the view has been laid out.
        Bitmap localBitmap = Bitmap.createBitmap(
                webView.getDrawingCache(), 0, 0,
                webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(false);
        webView.destroyDrawingCache();
        return localBitmap;
    }

    /**
     * 截取完整的图片
     *
     * @return
     */
    public Bitmap captureFullPage() {
        final BaseJSWebView webview = webView;
        final int initialScrollX = 0;
        final int initialScrollY = 0;

        // Scrolling to the top first makes the first capture the start of the page; scrollbars are
        // turned off so that they do not appear in the captures.
        webview.scrollTo(initialScrollX, initialScrollY);
        webview.buildDrawingCache(true);
        webview.setDrawingCacheEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        // bitmap of visible portion
        Bitmap bitmap = captureVisible();

        int h = webview.getHeight();
        // Content height is in page units, so it is multiplied by the current scale to get pixels.
        int contentHeight = (int) (webview.getContentHeight() * webview.getScale()); //html高度
        if (contentHeight > h) {
            int currentY = h; // y方向截取的起始点

            int width = webview.getWidth();
            int paddindY = h - webview.getPaddingTop()
                    - webview.getPaddingBottom();
            // Each step scrolls one viewport less the vertical padding.
            int yDelta =  paddindY; // y方向截取的高度,减去padding部分
            do {
                int subContentHeight = contentHeight - currentY;
                if (subContentHeight <= yDelta) { // 最后一次
                    // The last step scrolls only the remainder. For example, with h 1000, no
                    // padding and content 2500, the steps are 1000 and then 500, and the captures
                    // land at scrollY 1000 and 1500.
                    webview.scrollBy(0, subContentHeight);
                    currentY += subContentHeight;
                } else {
                    webview.scrollBy(0, yDelta);
                    currentY += yDelta;
                }
                // The new capture is drawn at its scroll offset, then the accumulated bitmap is
                // drawn at the top over it, so overlapping rows keep the earlier pixels. A null
                // result stays null through the later steps.
                bitmap = mergeBitmaps(currentY, width, captureVisible(),
                        0, webview.getScrollY(), bitmap, 0, 0);

            } while (currentY < contentHeight);
        }

        // Restores the scroll position and the scrollbar state for the user after capture.
        webview.scrollTo(initialScrollX, initialScrollY);
        webview.setVerticalScrollBarEnabled(true);
        webview.setDrawingCacheEnabled(false);
        webview.destroyDrawingCache();
        return bitmap;
    }

    public void onShareDismissed() {
    }

    /**
     * 将两个位图p1,p2绘制到新位图上,先绘制p1,再绘制p2
     *
     * @param h  新位图高度
     * @param w  新位图宽度
     * @param p1 第一个位图
     * @param x1 第一个位图左上角 x
     * @param y1 第一个位图左上角 y
     * @param p2 第二个位图
     * @param x2 第二个位图左上角 x
     * @param y2 第二个位图左上角 y
     * @return
     */
    public static Bitmap mergeBitmaps(int h, int w, Bitmap p1, float x1,
                                      float y1, Bitmap p2, float x2, float y2) {
        // Any null input gives null. The output is RGB_565, so transparency is lost.
        if (p1 == null || p2 == null) {
            return null;
        }
        Bitmap localBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(localBitmap);
        canvas.drawBitmap(p1, x1, y1, null);
        canvas.drawBitmap(p2, x2, y2, null);
        canvas.save();
        canvas.restore();
        return localBitmap;
    }

    /**
     * Skips null or already recycled bitmaps; the fields still point at the recycled objects until
     * they are replaced.
     */
    public final void recycleBitmaps() {
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
        }
        if (scaledScreenshot != null && !scaledScreenshot.isRecycled()) {
            scaledScreenshot.recycle();
        }
    }

    public final void showShareDialog() {
        Activity activity = getActivity();
        // No dialog is shown once the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        shareDialog = new ScreenshotDialog(activity, StyleRes2.Theme_Dialog_Full_Window);
        shareDialog.show();
        // The views are looked up after show(); their layout is set in
        // ScreenshotDialog.onInitWindow.
        ImageView image = (ImageView) shareDialog.findViewById(IdRes.image_shot);
        // Pages over two screens tall get the downsampled preview; saving and sharing still use
        // the full capture.
        if (scaleScreenshot()) {
            image.setImageBitmap(scaledScreenshot);
        } else {
            image.setImageBitmap(screenshot);
        }
        image.setOnClickListener(this);
        shareDialog.findViewById(IdRes.ll_save).setOnClickListener(this);
        shareDialog.findViewById(IdRes.ll_share_friend).setOnClickListener(this);
        shareDialog.findViewById(IdRes.ll_share_wx).setOnClickListener(this);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Replies with an empty string whichever way the dialog closed, including by the
                // back key.
                if (getDialogWindow(ScreenshotShare.this) != null) {
                    invokeCallback(getDialogWindow(ScreenshotShare.this).callbackId, new String[]{""});
                }
                onShareDismissed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The throttle key combines this handler and the tapped view; a rejected tap does nothing,
        // not even dismiss the dialog.
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
            return;
        }

        int id = v.getId();
        // Saves the full capture under a random UUID title. A tap on the preview image matches no
        // branch and only closes the dialog.
        if (id == IdRes.ll_save) {
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    screenshot, UUID.randomUUID().toString(), "Sample_teacherReport");
            ToastUtil.showWithIcon(StringRes2.share_saved, DrawableRes2.icon_toast_yes);
        } else if (id == IdRes.ll_share_friend) {
            shareTo(0);
            reportShareMode(0);
        } else if (id == IdRes.ll_share_wx) {
            shareTo(1);
            reportShareMode(1);
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    private class ScreenshotDialog extends AlertDialogBuilder2 {

        public ScreenshotDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onInitWindow() {
            // The feature request must come before setContentView, as Android requires for window
            // features.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setContentView(LayoutRes2.dialog_screen_shot_share);
            initViews();

            // The window is made full-size with no decor padding, so the preview fills the screen.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

    }

    /**
     * Gives the anonymous dismiss listener the cached call entry, which may be null before the
     * first bridge call.
     */
    public static JsBridge.CacheEntryData getDialogWindow(ScreenshotShare screenshotShare) {
        return screenshotShare.mWindow;
    }

}
