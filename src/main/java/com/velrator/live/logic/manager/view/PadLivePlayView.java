/*
 * Shows one live video tile for the pad layout. It adds zegoView first and then inflates
 * pad_live_play_view into itself, so the inflated cover, surface cover, prise row, name, icons and
 * loading image draw above the surface. Surface switching, media overlay, z-order and cover
 * handling follow the same rules as LivePlayView, with agoraView created on first use at index 0.
 * Unlike that view, name, prise count and surface cover are shown here. setDefaultIcon targets
 * loadingView, and the disabled flag blocks volume and signal updates.
 */
package com.velrator.live.logic.manager.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ce.R;
import ce.live.BaseLivePlayView;
import ce.util.ActivityHelper;
import ce.video.ViewFactory;

public class PadLivePlayView extends BaseLivePlayView {


    //是否禁止设置声浪和信号图标
    public boolean disabled;
    public ImageView voiceIcon;
    public ImageView signalIcon;
    public ImageView loadingView;
    public ImageView priseIcon;
    public TextView nameView;
    public TextView priseCountView;
    public SurfaceView zegoView;
    public SurfaceView agoraView;
    public LinearLayout coverLayout;
    public LinearLayout priseLayout;
    public LinearLayout surfaceCoverLayout;
    /**
     * Records the last value passed to setVoiceIconHidden.
     */
    public boolean voiceIconHidden;

    public PadLivePlayView( @NonNull Context context ) {
        this(context, null);
    }

    public PadLivePlayView( @NonNull Context context,
            @Nullable  AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public PadLivePlayView( @NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr ) {
        super(context, attrs, defStyleAttr);

        // Added before inflation so every inflated child draws above this surface.
        zegoView = new SurfaceView(context);
        addView(zegoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        zegoView.setVisibility(View.INVISIBLE);

        // Inflating with this as root attaches the layout's children directly; each lookup below
        // stays null if the layout lacks that id.
        LayoutInflater.from(getContext()).inflate(R.layout.pad_live_play_view, this);
        coverLayout = (LinearLayout) findViewById(R.id.mLlCoverLayout);
        surfaceCoverLayout = (LinearLayout) findViewById(R.id.mLlSurfaceCoverLayout);
        priseLayout = (LinearLayout) findViewById(R.id.ll_prise);

        voiceIcon = (ImageView) findViewById(R.id.mIvVoice);
        nameView = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.v_bottom_bg);
        priseIcon = (ImageView) findViewById(R.id.iv_prise_part2);
        priseCountView = (TextView) findViewById(R.id.tv_prise_count);
        signalIcon = (ImageView) findViewById(R.id.mIvSignal);
        loadingView = (ImageView) findViewById(R.id.mLoadingView);

        // Sets the lowest pad volume image before any level arrives.
        setVoiceVolume(0.0F);
    }

    @Override
    public void clearCoverView() {
        coverLayout.removeAllViews();
    }

    /**
     * Same thresholds as the phone view with pad images: below 5 gives vol1, 5 to 25 vol2, up to
     * 50 vol3, up to 75 vol4, and the rest vol5; 60 gives vol4.
     */
    @Override
    public void setVoiceVolume( float db ) {
        if (disabled) return;
        if (db < 5) {
            voiceIcon.setImageResource(R.drawable.icon_class_pad_vol1);
        } else if (db <= 25) {
            voiceIcon.setImageResource(R.drawable.icon_class_pad_vol2);
        } else if (db <= 50) {
            voiceIcon.setImageResource(R.drawable.icon_class_pad_vol3);
        } else if (db <= 75) {
            voiceIcon.setImageResource(R.drawable.icon_class_pad_vol4);
        } else {
            voiceIcon.setImageResource(R.drawable.icon_class_pad_vol5);
        }
    }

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
     * agoraView counts only when it exists and is VISIBLE; otherwise zegoView is returned.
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

    @Override
    public void setCoverView( View view ) {
        coverLayout.removeAllViews();
        if (view != null) {
            coverLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Sets the image on loadingView, the same view setLoadingVisible shows and hides.
     */
    @Override
    public void setDefaultIcon( int resId ) {
        loadingView.setImageResource(resId);
    }

    @Override
    public void setName( String name ) {
        nameView.setText(name);
    }

    /**
     * The icon and the count show only for counts above 0, but the text is written every time. For
     * 0, both are hidden and the text still becomes "0".
     */
    @Override
    public void setPriseCount( int priseCount ) {
        ActivityHelper.setVisible(priseCount > 0, priseIcon, priseCountView);
        priseCountView.setText(priseCount + "");
    }

    /**
     * Toggles the whole prise row, independent of the count logic above.
     */
    @Override
    public void setPriseVisible( boolean show ) {
        ActivityHelper.setVisible(show, priseLayout);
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
     * Posted so the change happens on the UI thread; INVISIBLE keeps the image's space in the
     * layout.
     */
    @Override
    public void setLoadingVisible( boolean loading ) {
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(loading ? VISIBLE : INVISIBLE);
            }
        });
    }

    @Override
    public void setVoiceIconHidden( boolean hidden ) {
        voiceIconHidden = hidden;
        voiceIcon.setVisibility(voiceIconHidden ? GONE : VISIBLE);
    }

    /**
     * Reverse mapping with pad images: 0 gives signal_pad_5 and 3 gives signal_pad_2. Any other
     * value gives signal_pad_1. The image is applied later on the UI thread.
     */
    @Override
    public void setSignalLevel( final int signal ) {
        if (disabled) return;
        signalIcon.post(new Runnable() {
            @Override
            public void run() {
                if (signal == 0) {
                    signalIcon.setImageResource(
                            R.drawable.icon_class_signal_pad_5);
                } else if (signal == 1) {
                    signalIcon.setImageResource(
                            R.drawable.icon_class_signal_pad_4);
                } else if (signal == 2) {
                    signalIcon.setImageResource(
                            R.drawable.icon_class_signal_pad_3);
                } else if (signal == 3) {
                    signalIcon.setImageResource(
                            R.drawable.icon_class_signal_pad_2);
                } else {
                    signalIcon.setImageResource(
                            R.drawable.icon_class_signal_pad_1);
                }
            }
        });

    }

    /**
     * Replaces the surface cover each time; null just clears it.
     */
    @Override
    public void setSurfaceCoverView( View view ) {
        surfaceCoverLayout.removeAllViews();
        if (view != null) {
            surfaceCoverLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * true shows zegoView and hides agoraView with GONE; false hides zegoView and shows agoraView,
     * creating it on the first such call.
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
                // Index 0 places the new surface under zegoView and all inflated children.
                addView(agoraView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            } else {
                agoraView.setVisibility(VISIBLE);
            }
        }
        // Both existing surfaces get a transparent pixel format on every switch.
        if (agoraView != null) {
            agoraView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        zegoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
}
