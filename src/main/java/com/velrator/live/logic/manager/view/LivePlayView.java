/*
 * Shows one live video stream with overlays, stacking children in the order they are added so
 * later ones draw on top. The zegoView surface comes first, then the voice and signal icons, the
 * default image, a hidden tip text and the cover container. switchSurfaceView toggles between
 * zegoView and an agoraView that is created on first use and inserted at index 0.
 * getCurrentSurfaceView reports whichever surface is showing, while the overlay and z-order
 * setters apply to both. Volume and signal setters swap icon images unless iconsDisabled is set,
 * and the name, prise and surface cover setters do nothing.
 */
package com.velrator.live.logic.manager.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ce.R;
import ce.live.BaseLivePlayView;
import ce.util.ActivityHelper;
import ce.util.DensityUtil;
import ce.video.ViewFactory;

import com.velrator.base.view.text.TextView;

/**
 * 上课播放View
 */
public class LivePlayView extends BaseLivePlayView {

    /**
     * Added last, so whatever setCoverView puts in it draws above every other child.
     */
    public LinearLayout coverLayout;

    public ImageView voiceIcon;
    public ImageView signalIcon;
    public ImageView defaultIcon;
    /**
     * Starts INVISIBLE; only switchSurfaceView(true) shows it.
     */
    public SurfaceView zegoView;

    public TextView tipView;

    /**
     * Null until the first switchSurfaceView(false), so getAgoraView can return null.
     */
    public SurfaceView agoraView;

    //是否禁止设置声浪和信号图标
    public boolean iconsDisabled;
    /**
     * Records the last value passed to setVoiceIconHidden.
     */
    public boolean voiceIconHidden;

    public LivePlayView( @NonNull Context context ) {
        this(context, null);
    }

    public LivePlayView( @NonNull Context context, @Nullable AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public LivePlayView( @NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        zegoView = new SurfaceView(context);
        addView(zegoView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Kept hidden until switchSurfaceView picks a surface.
        zegoView.setVisibility(View.INVISIBLE);

        voiceIcon = new ImageView(getContext());
        FrameLayout.LayoutParams voiceLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Bottom-right with 4 dp margins; the signal icon below uses a 28 dp right margin, so it
        // sits further left.
        voiceLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        voiceLp.rightMargin = DensityUtil.dp2px(4);
        voiceLp.bottomMargin = DensityUtil.dp2px(4);

        addView(voiceIcon, voiceLp);

        signalIcon = new ImageView(getContext());
        FrameLayout.LayoutParams signalLp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        signalLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        signalLp.rightMargin = DensityUtil.dp2px(28);
        signalLp.bottomMargin = DensityUtil.dp2px(5);
        addView(signalIcon, signalLp);

        defaultIcon = new ImageView(context);
        defaultIcon.setImageResource(R.drawable.class_img_shipin);
        // Added after both icons, so while visible it draws over them and the surface.
        addView(defaultIcon,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

        // Sets the lowest volume image before any real level arrives.
        setVoiceVolume(0.0F);

        tipView = new TextView(context);
        tipView.setText("\u60a8\u6b63\u5728\u8bed\u97f3\u4e2d\u2026");
        tipView.setTextSize(14);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(getResources().getColor(R.color.white));
        tipView.setBackgroundColor(getResources().getColor(R.color.black));
        addView(tipView,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        tipView.setVisibility(View.GONE);

        // Full-size container placed above the tip text and the default image.
        coverLayout = new LinearLayout(context);
        addView(coverLayout,
                new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
    }

    @Override
    public void clearCoverView() {
        coverLayout.removeAllViews();
    }

    /**
     * Below 5 gives vol1, 5 to 25 vol2, up to 50 vol3, up to 75 vol4, and anything else vol5; 30
     * gives vol3. NaN fails every comparison and lands on vol5. It runs on the calling thread,
     * unlike setSignalLevel.
     */
    @Override
    public void setVoiceVolume(float db) {
        if (iconsDisabled) return;
        if (db < 5) {
            voiceIcon.setImageResource(R.drawable.icon_class_vol1);
        } else if (db <= 25) {
            voiceIcon.setImageResource(R.drawable.icon_class_vol2);
        } else if (db <= 50) {
            voiceIcon.setImageResource(R.drawable.icon_class_vol3);
        } else if (db <= 75) {
            voiceIcon.setImageResource(R.drawable.icon_class_vol4);
        } else {
            voiceIcon.setImageResource(R.drawable.icon_class_vol5);
        }
    }

    /**
     * agoraView is changed only if it already exists; one created later does not get this setting
     * from here.
     */
    @Override
    public void disableMediaOverlay() {
        zegoView.setZOrderMediaOverlay(false);
        if (agoraView != null) {
            agoraView.setZOrderMediaOverlay(false);
        }
    }

    @Override
    public void enableMediaOverlay() {
        zegoView.setZOrderMediaOverlay(true);
        if (agoraView != null) {
            agoraView.setZOrderMediaOverlay(true);
        }
    }

    @Override
    public SurfaceView getAgoraView() {
        return agoraView;
    }

    /**
     * Returns agoraView only when it exists and is VISIBLE; otherwise zegoView, even before any
     * switch, while zegoView is still INVISIBLE.
     */
    @Override
    public SurfaceView getCurrentSurfaceView() {
        return agoraView != null && agoraView.getVisibility() == VISIBLE ? agoraView :
                zegoView;
    }

    @Override
    public SurfaceView getZegoView() {
        return zegoView;
    }

    /**
     * Replaces the cover each time; null just clears it.
     */
    @Override
    public void setCoverView( View view ) {
        coverLayout.removeAllViews();
        if (view != null) {
            coverLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setDefaultIcon( int resId ) {
        defaultIcon.setImageResource(resId);
    }

    @Override
    public void setName( String name ) {
        // do nothing
    }

    @Override
    public void setPriseCount( int priseCount ) {
        // do nothing
    }

    @Override
    public void setPriseVisible( boolean show ) {
        // do nothing
    }

    @Override
    public void setTeacherSignalVisible( boolean show ) {
        ActivityHelper.setVisible(show, signalIcon);
    }

    @Override
    public void setTeacherVoiceVisible( boolean show ) {
        ActivityHelper.setVisible(show, voiceIcon);
    }

    @Override
    public void setZOrderOnTOp( boolean onTop ) {
        if (agoraView != null) {
            agoraView.setZOrderOnTop(onTop);
        }
        if (zegoView != null) {
            zegoView.setZOrderOnTop(onTop);
        }
    }

    /**
     * Posted to the view's queue, so the change happens on the UI thread in call order. The image
     * is hidden with INVISIBLE, not GONE.
     */
    @Override
    public void setLoadingVisible( boolean loading ) {
        defaultIcon.post(new Runnable() {
            @Override
            public void run() {
                defaultIcon.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Uses GONE, so a hidden icon takes no space in the layout.
     */
    @Override
    public void setVoiceIconHidden( boolean hidden ) {
        voiceIconHidden = hidden;
        voiceIcon.setVisibility(voiceIconHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * iconsDisabled is checked at call time, and the image is set later on the UI thread. Levels
     * map in reverse: 0 gives signal_5, 1 gives 4, 2 gives 3, 3 gives 2, and any other value,
     * including negatives, gives signal_1.
     */
    @Override
    public void setSignalLevel( final int signal ) {
        if (iconsDisabled) return;
        signalIcon.post(new Runnable() {
            @Override
            public void run() {
                if (signal == 0) {
                    signalIcon.setImageResource(R.drawable.icon_class_signal_5);
                } else if (signal == 1) {
                    signalIcon.setImageResource(R.drawable.icon_class_signal_4);
                } else if (signal == 2) {
                    signalIcon.setImageResource(R.drawable.icon_class_signal_3);
                } else if (signal == 3) {
                    signalIcon.setImageResource(R.drawable.icon_class_signal_2);
                } else {
                    signalIcon.setImageResource(R.drawable.icon_class_signal_1);
                }
            }
        });

    }

    @Override
    public void setSurfaceCoverView( View view ) {
        // do nothing
    }

    /**
     * true shows zegoView and hides agoraView with GONE; false hides zegoView and shows agoraView,
     * creating it on the first such call. Afterwards both existing surfaces get a transparent
     * pixel format, on every call.
     */
    @Override
    public void switchSurfaceView( boolean sdk ) {
        if (sdk) {
            if (agoraView != null) {
                agoraView.setVisibility(GONE);
            }
            zegoView.setVisibility(VISIBLE);
        } else {
            zegoView.setVisibility(GONE);
            // 声网的控件首次使用时创建并加入最底层
            if (agoraView == null) {
                agoraView = ViewFactory.surfaceFactory.createSurfaceView(getContext());
                // Index 0 keeps the new surface beneath the icons, the default image and the
                // cover.
                addView(agoraView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            } else {
                agoraView.setVisibility(VISIBLE);
            }

        }

        if (agoraView != null) {
            agoraView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        zegoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
}
