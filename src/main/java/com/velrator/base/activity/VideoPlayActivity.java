/*
 * Plays a video full screen and reports the outcome through the activity result. onCreate reads
 * the video URL, optional titles and trailer URLs, a controller choice and a time limit from the
 * intent extras, wires the listeners that set the result, then starts playback. A completion
 * listener returns play_complete=true. With the custom controller and a positive limit, a progress
 * listener finishes the activity once playback passes the limit. Orientation is reapplied on start
 * and on configuration change. Playback pauses in onPause and the view is released in onDestroy.
 */
package com.velrator.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.base2.BaseActivity2;
import app.callback.ActionListener;
import ce.player.PlayerController;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import app.time.TimeUtil;
import ce.util.AppPlatform;

import com.velrator.base.view.video.VideoPlayView;

/**
 * <pre>
 * use it, please use the Activity' method startActivityForResult, and add some
 * extra info:
 * 1、extra key: "video_url" value: String format video url.
 * 2、extra key: "titles_of_movie_url" value: String format titles of video url.
 * 3、extra key: "trailer_of_movie_url" value: String format, trailer of video url.
 * 4、extra key: "video_limit_duration" value: int format, limit playing duration of the video in seconds.
 * if not set, default is 0.
 * 播放完成时，返回值为 true 表示播放完成
 * Activity.onActivityResult(int requestCode, int resultCode, Intent data)
 * data.getBooleanExtra("play_complete", false);
 * </pre>
 */
public class VideoPlayActivity extends BaseActivity2 {

    /**
     * Looked up in onCreate and used later by onPause and onDestroy.
     */
    public VideoPlayView videoView;
    public String videoUrl;

    /**
     * Last position reported by the progress listener, which the limit-based completion listener
     * compares with the limit.
     */
    public int playProgress;

    /**
     * Milliseconds once onCreate has run, for example an extra of 30 becomes 30000; 0 means no
     * limit.
     */
    public int videoLimitDuration;

    public VideoPlayActivity() {
    }

    /**
     * Receives the text of a controller button after onBackPressed has been called; it does
     * nothing here.
     */
    public void onControllerAction(String action) {
        
    }

    /**
     * Portrait resets the system UI flags, landscape asks AppPlatform to switch to landscape, and
     * any other value such as undefined is ignored.
     */
    public void applyOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideSystemUi();
        }
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppPlatform.setLandscape(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Falls back to portrait when no configuration is passed.
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (newConfig != null) {
            orientation = newConfig.orientation;
        }
        applyOrientation(orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Object[] logArgs = {"VideoPlayActivity", "onCreate"};

        // keep screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(LayoutRes2.activity_video_play);

        // Built in every case but used only when the custom controller is turned off.
        PlayerController defaultController = new PlayerController(this);

        videoView = (VideoPlayView) findViewById(IdRes.video_play_view);
        
        Uri trailerUri = null;
        Uri titlesUri = null;
        Uri videoUri = null;
        // Stays true when there is no intent; the extra below also defaults to true.
        boolean useCustomMediaController = true;
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("video_url");
            if (!TextUtils.isEmpty(videoUrl)) {
                videoUri = Uri.parse(videoUrl);
            }

            String movieTitles = intent.getStringExtra("titles_of_movie_url");
            if (!TextUtils.isEmpty(movieTitles))
                titlesUri = Uri.parse(movieTitles);
            
            String movieTrailer = intent.getStringExtra("trailer_of_movie_url");
            if (!TextUtils.isEmpty(movieTrailer))
                trailerUri = Uri.parse(movieTrailer);
            
            useCustomMediaController = intent.getBooleanExtra("use_custom_media_controller",
                    true);
            
            videoLimitDuration = intent.getIntExtra("video_limit_duration", 0);
            // Only positive values are scaled, from seconds to milliseconds; zero or negative
            // values leave every limit check below false.
            if (videoLimitDuration > 0) {
                videoLimitDuration *= 1000;
            }
            // Sets RESULT_OK with play_complete=true. The limit branch below registers another
            // completion listener whose result carries no extra.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Intent intent = new Intent().putExtra("play_complete", true);
                    setResult(RESULT_OK, intent);
                }
            });
            if (useCustomMediaController) {
                // Full screen controller with a back button; its text callback goes back first and
                // then forwards the action text to onControllerAction.
                PlayerController c = new PlayerController(this);
                c.setShowBackBtn(true);
                boolean isFullscreen = true;
                c.setFullscreen(isFullscreen);
                c.setControllerBtnListener(new ActionListener() {
                    @Override
                    public void onAction() {

                    }

                    @Override
                    public void onActionWithText(String action) {
                        onBackPressed();
                        onControllerAction(action);
                    }
                });
                videoView.setMediaController(c);

                if (videoLimitDuration > 0) {
                    videoView.setProgressListener(new VideoPlayView.ProgressListener() {
                        @Override
                        public void onProgress(int duration, int curPosition) {
                            playProgress = curPosition;
                            // For example, with a 15000 ms limit a report at 15200 ms finishes the
                            // activity with RESULT_OK and no play_complete extra; duration must be
                            // positive, so reports made before the length is known never trigger
                            // it.
                            if (curPosition > videoLimitDuration && duration > 0) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Finishes with RESULT_OK only when the last reported position had not
                            // passed the limit, meaning the video ended before reaching it.
                            if (videoLimitDuration >= playProgress) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
            }
            else {
                videoView.setMediaController(defaultController);
            }

            TimeUtil.reset();
        }
        
        // Without a usable video URL the activity closes before any playback is set up.
        if (videoUri == null) {
            finish();
            return;
        }

        // Titles and trailer are set before the main URI and start.
        if (titlesUri != null) {
            videoView.setTitlesOfMovieUri(titlesUri);
        }
        if (trailerUri != null) {
            videoView.setTrailerOfMovieUri(trailerUri);
        }
        
        videoView.setVideoURI(videoUri);
        videoView.start();
        videoView.requestFocus();
        // Registered last, after playback has started.
        registerUiVisibilityListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Besides pausing, it records paused as the view's target state.
        if (videoView.isPlaying()) {
            videoView.setTargetState(VideoPlayView.STATE_PAUSED);
            videoView.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start so orientation also holds after returning from the background.
        Configuration config = this.getResources().getConfiguration();
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        if (config != null) {
            orientation = config.orientation;
        }
        applyOrientation(orientation);
    }

    public final View getDecorView() {
        Window w = getWindow();
        // Returns null when the activity has no window.
        return w != null ? w.getDecorView() : null;
    }

    /**
     * Runs only when a decor view exists on API 11 or later, and sets the visibility flags to 0.
     */
    public final void hideSystemUi() {
        View decorView = getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            decorView.getSystemUiVisibility();
            // clear all system UI flags
            decorView.setSystemUiVisibility(0);
        }
    }

    /**
     * Receives every visibility value forwarded by the listener from registerUiVisibilityListener
     * and only builds a log entry.
     */
    public void onUiVisibilityChanged(int visibility) {
        Object[] logArgs = {"VideoPlayActivity", "onSystemUiVisibilityChange visibility = " + visibility};
    }
    
    public void registerUiVisibilityListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getDecorView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            onUiVisibilityChanged(visibility);
                        }
                    });
        }
    }
}
