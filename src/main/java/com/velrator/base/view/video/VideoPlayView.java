/*
 * Plays up to three clips in turn through the one VideoView, tracking the current clip in part.
 * setVideoURI starts the trailer if one is set, and the internal completion listener moves from
 * trailer to video and from video to titles. The caller's completion listener is held aside and
 * called only when the video ends. A task that posts itself again reports progress only while the
 * video part plays, and it stops once the listener is cleared.
 */
package com.velrator.base.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The platform's video view, playing an optional trailer before the video and optional titles
 * after it, and reporting the play progress every half second while it plays.
 */
public class VideoPlayView extends VideoView {

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    /** Told of the video's duration and the current position, in milliseconds. */
    public interface ProgressListener {
        void onProgress(int duration, int curPosition);
    }

    private Uri trailerUri;
    private Uri titlesUri;
    private Uri videoUri;
    /** 0: trailer, 1: the video, 2: titles. */
    private int part = 1;
    /**
     * start() sets this to STATE_PLAYING; STATE_PAUSED is set only through setTargetState.
     */
    private int targetState;
    private ProgressListener progressListener;
    private MediaPlayer.OnCompletionListener completionListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Trailer and titles are not reported. The task keeps reposting while any listener is
            // set, even when paused, and stops once the listener is null.
            if (progressListener != null && part == 1 && isPlaying()) {
                progressListener.onProgress(getDuration(), getCurrentPosition());
            }
            if (progressListener != null) {
                postDelayed(this, 500);
            }
        }
    };

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed on the superclass directly, because the override below only stores the
        // caller's listener; this is what keeps part advancing.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPartCompleted(mp);
            }
        });
    }

    public void setTrailerOfMovieUri(Uri uri) {
        trailerUri = uri;
    }

    public void setTitlesOfMovieUri(Uri uri) {
        titlesUri = uri;
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // The trailer is read here, so setTrailerOfMovieUri must be called before setVideoURI for
        // the trailer to play.
        if (trailerUri != null) {
            part = 0;
            super.setVideoURI(trailerUri);
        } else {
            part = 1;
            super.setVideoURI(uri);
        }
    }

    /** The completion listener hears the end of the video itself (titles may still follow). */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
        // Any earlier loop is removed first, so only one progress task runs at a time.
        removeCallbacks(progressTask);
        if (listener != null) {
            post(progressTask);
        }
    }

    public void setTargetState(int state) {
        targetState = state;
    }

    public int getTargetState() {
        return targetState;
    }

    @Override
    public void start() {
        targetState = STATE_PLAYING;
        super.start();
    }

    private void onPartCompleted(MediaPlayer mp) {
        if (part == 0) {
            part = 1;
            // These calls go to super, so the overridden setVideoURI does not start the trailer
            // again, and the overridden start() does not reset targetState.
            super.setVideoURI(videoUri);
            super.start();
            return;
        }
        if (part == 1) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
            // The titles play after the listener has been told the video ended. When the titles
            // end, part is 2 and nothing more happens.
            if (titlesUri != null) {
                part = 2;
                super.setVideoURI(titlesUri);
                super.start();
            }
        }
    }

    /** Stops playing and lets the player go. */
    public void release() {
        removeCallbacks(progressTask);
        // Clearing the listener also stops a task that is already posted, because it reposts only
        // while a listener is set.
        progressListener = null;
        stopPlayback();
    }
}
