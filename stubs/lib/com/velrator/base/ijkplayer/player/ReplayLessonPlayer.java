// Stands in for com.velrator.base.ijkplayer.player.ReplayLessonPlayer, the lesson video (or audio)
// player of the ijkplayer-based player library (no Maven package serves it): the replay player view
// with the calls the replay screen makes; it decodes nothing.
package com.velrator.base.ijkplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import ce.videoplayer.VideoPlayer;

public class ReplayLessonPlayer extends ReplayPlayer implements VideoPlayer {

    public ReplayLessonPlayer(Context context) {
        super(context);
    }

    public ReplayLessonPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playUrl(String url) {
        play(url);
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        reset();
    }
}
