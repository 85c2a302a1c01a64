// Stands in for com.velrator.base.ijkplayer.player.ReplayPlayer, the video view of the ijkplayer-based
// player library (no Maven package serves it). A plain view that keeps what it is told (URL, mute,
// looping, playing or paused, position, speed) and decodes nothing: the position moves with the clock
// while it plays; the listener set by setStateListener hears 2 (prepared), 3 (playing), 4 (paused).
// Only the members the home video section and the replay screen call.
package com.velrator.base.ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.media.CustomMediaPlayer;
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

    private StateListener stateListener;
    private CustomMediaPlayer mediaPlayer;
    private long position;
    private long startedAt;
    private float speed = 1f;

    public void setUrl(Uri url) {
        this.url = url;
    }

    public void setUrl(String url) {
        setUrl(url == null ? null : Uri.parse(url));
        position = 0;
        if (this.url != null) {
            report(2);
        }
    }

    /** Plays url from its start. */
    public void play(String url) {
        setUrl(url);
        start();
    }

    /** Plays the URL set (nothing to play without one). */
    public void start() {
        boolean was = playing;
        playing = url != null;
        if (playing && !was) {
            startedAt = SystemClock.uptimeMillis();
            report(3);
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            report(4);
        }
    }

    /** Where the video is (ms): where it was put, plus the time played since at its speed. */
    public long getCurrentPosition() {
        return playing ? position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : position;
    }

    /** The video's length (ms); 0: not known, as nothing is decoded. */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long ms) {
        position = Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setCustomMediaPlayer(CustomMediaPlayer player) {
        mediaPlayer = player;
    }

    /** Stops and forgets the video. */
    public void reset() {
        playing = false;
        position = 0;
        url = null;
    }

    public void release() {
        reset();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void report(int state) {
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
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
