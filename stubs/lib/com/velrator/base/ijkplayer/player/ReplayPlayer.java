// Stands in for com.velrator.base.ijkplayer.player.ReplayPlayer, the video view of the ijkplayer-based
// player library (no Maven package serves it). A plain view that keeps what it is told (URL, mute,
// looping, playing or paused) and decodes nothing; only the members the home video section calls.
package com.velrator.base.ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ce.player.listener.StateListener;

public class ReplayPlayer extends FrameLayout {
    private final List<StateListener> listeners = new ArrayList<>();
    private Uri url;
    private boolean playing;
    private boolean mute;
    private boolean looping;

    public ReplayPlayer(Context context) {
        super(context);
    }

    public ReplayPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    /** Plays the URL set (nothing to play without one). */
    public void start() {
        playing = url != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScale(int screenScale) {
    }

    public void setActivity(Activity activity) {
    }

    public void setNeedAudioListener(boolean needAudioListener) {
    }

    public void addOnStateChangeListener(StateListener listener) {
        listeners.add(listener);
    }
}
