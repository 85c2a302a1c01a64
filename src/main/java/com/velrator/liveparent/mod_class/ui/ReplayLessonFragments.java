/*
 * Replays a recorded lesson inside a web page and drives native players from it. The page calls
 * the JS bridge methods registered through ReplayLessonJsHandler to load media, set the video
 * rectangle, play, pause, seek and show lists, and the fragment answers through sendSuccessEvent
 * with replay status, network type and list clicks. Three players share state: playerControlView
 * is the main replay video on the first pager page, lessonPlayer is an overlay video placed inside
 * videoRect, and musicPlayer plays audio with musicView as its progress strip; mPlayMusic decides
 * which of the last two the play and sync calls target. One Handler runs two repeating tasks: one
 * reports status while playing, the other refreshes audio progress. Page coordinates are divided
 * by mScale, which getVideoSize sets, so boardLocation gives screen pixels only after getVideoSize
 * has run.
 */
package com.velrator.liveparent.mod_class.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.recycler.BaseRecyclerAdapter;
import app.logging.Analytics;
import ce.chat.ChatView;
import ce.progress.AlertDialogBuilder2;
import app.display.ScreenUtil;
import ce.endpoints.ApiUrl;
import ce.livelog.LiveLogManager;
import app.log.Logger;
import app.media.CustomMediaPlayer;
import ce.monitor.NetworkMonitor;
import ce.monitor.ScreenStateMonitor;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.player.listener.StateListener;
import ce.replay.BrightExpressionListView;
import ce.replay.CourseFocusListView;
import ce.replay.LessonListView;
import ui.replay.ListPopupView;
import ui.replay.ReplayCoverView;
import ui.replay.ReplayVideoView;
import ce.request.HelpItem;
import ce.request.HelpRequest;
import ce.res.R;
import app.proto.AccountRemoveResponse;
import app.session.AppSession;
import ce.tab.TabDesc;
import ce.tab.TabHost;
import ce.timepicker.LimitTextWatcher;
import ce.timepicker.ToastUtil;
import ce.util.ActivityHelper;
import ce.util.ClickThrottle;
import app.util.DateUtils2;
import ce.util.DensityUtil;
import ce.util.IdParser;
import ce.videoplayer.VideoPlayer;
import app.webbridge.JsBridgeFragment;

import com.velrator.base.BaseApplication;
import com.velrator.base.ijkplayer.player.ReplayLessonPlayer;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.liveparent.mod_class.model.ReplayLessonCourseFocus;
import com.velrator.liveparent.mod_class.model.ReplayLessonListData;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayLessonFragments extends JsBridgeFragment {
    /**
     * Period in milliseconds of both repeating tasks; it is static, so every instance shares it.
     */
    public static int sUpdateInterval = 200;
    public ReplayLessonPlayer lessonPlayer, musicPlayer;
    public View rightLiveLayout;
    public View musicView;
    public ProgressBar musicProgressBar;
    public TextView progressText, totalText;
    // 默认不暂停
    public int playStatus = 0;
    /**
     * Set by controlPlayback to 1 for play, 2 for pause and 3 for stop; onResume restarts playback
     * only when it is 1.
     */
    public int lessonStatus = 0;
    // 重试次数
    public int retryCount = 0;
    public TabLayout tabLayout;
    public ViewPager tabPager;
    public ChatView chatView;
    public ImageView helpButton;
    /**
     * Screen-pixel area from boardLocation; lessonPlayer and musicView are laid out inside it.
     */
    public Rect videoRect = new Rect();
    /**
     * URL last passed to controlPlayback with status 1, so replaying the same URL does not load it
     * again.
     */
    public String currentUrl = "";

    public NetworkMonitor networkMonitor;

    public ScreenStateMonitor screenStateMonitor;
    /**
     * Last audio position sampled by mProgressThread; a nonzero value gates pausing on screen-off
     * and onPause, and the seek back on onResume.
     */
    public long mSaveDuration;

    public Dialog helpDialog;
    public Handler handler = new Handler();
    /**
     * Set by playOver; the next start state of playerControlView then pauses instead of reporting,
     * and back actions stop overwriting the RESULT_OK result.
     */
    public boolean isOver;
    public LinearLayout listContainer;
    public ReplayVideoView playerControlView;
    public boolean mPlayMusic;
    /**
     * Page width divided by container width, set in getVideoSize; toScreenCoord and toWebCoord
     * divide and multiply by it.
     */
    public float mScale = 1f;
    // 加速倍率
    public float mRate = 1f;

    /**
     * True from screen-off until the user unlocks; statusChange drops sync messages while it is
     * set.
     */
    public boolean mPlayscreenOff;
    public String orderCourseId;

    // 时间更新
    public Runnable mTimeThread = new Runnable() {
        @Override
        public void run() {
            if (playStatus == 1) {
                sendReplayMessage(1);
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, sUpdateInterval);
        }
    };

    /**
     * Reposts itself with no exit condition; it samples only in audio mode and stops when
     * onDestroy removes it.
     */
    public Runnable mProgressThread = new Runnable() {
        @Override
        public void run() {
            if (mPlayMusic) {
                updateProgress();
                mSaveDuration = musicPlayer.getCurrentPosition();
            }
            handler.postDelayed(this, sUpdateInterval);
        }
    };
    /**
     * Seconds of the last requested seek, or -1 for none; sendReplayMessage holds the reported
     * time at it until playback passes it.
     */
    public int mLastPosition = -1;
    /**
     * Both flags are passed together to playerControlView.updateMask whenever either one changes
     * or playback starts.
     */
    public boolean teacherMasked = false;
    public boolean joinedIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.class_fragment_replay_lesson_2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because the init methods below use the players it finds or
        // creates.
        bindViews(view);
        loadUrl(getBundle().getString("param_url"));

        screenStateMonitor = ScreenStateMonitor.create(
                new ScreenStateMonitor.Listener() {
                    @Override
                    public void onScreenOn() {

                    }

                    @Override
                    public void onUserPresent() {
                        mPlayscreenOff = false;
                    }

                    @Override
                    public void onScreenOff() {
                        // 暂停播放视频
                        mPlayscreenOff = true;
                        // Audio is paused only in audio mode and only once a position has been
                        // sampled.
                        if (mSaveDuration != 0 && mPlayMusic) {
                            if (musicPlayer != null) {
                                musicPlayer.pause();
                            }
                        }
                    }
                });
        screenStateMonitor.register();

        initLessonPlayer();
        initControlListener();
        initMusicPlayer();

        initNetworkMonitor();
    }

    public final void initNetworkMonitor() {
        // Each connection type is sent to the page as a type string through reportNetworkStatus.
        networkMonitor = NetworkMonitor.create(new NetworkMonitor.Callback() {
            @Override
            public void onWifi() {
                reportNetworkStatus("wifi");
            }

            @Override
            public void onMobile() {
                reportNetworkStatus("4g");
            }

            @Override
            public void onDisconnected() {
                reportNetworkStatus("unknown");
            }
        });
        networkMonitor.register();
    }

    public final void initControlListener() {
        playerControlView.setPlayerListener(new StateListener() {
            @Override
            public void onPlayerStateChanged(int i) {

            }

            public void onPlayStateChanged(int playbackState) {
                // Error code -1: the first three errors only mute and return; after that the
                // fragment reports status 5 and hides both overlay players.
                switch (playbackState) {
                    case -1:
                        if (!checkRetryExhausted()) {
                            return;
                        }
                        // 出错
                        Logger.e("IJKPLAYER outside错误 url解析错误");
                        playStatus = 5;
                        sendReplayMessage(5);
                        // 重试放弃后隐式移除lessonplayer
                        hideLessonPlayer();
                        break;
                    case 3:
                        // After playOver, a start state pauses the video again and clears isOver
                        // instead of reporting playing.
                        if (isOver) {
                            isOver = false;
                            playerControlView.pausePlayback();
                            return;
                        }
                        // Reports playing, reapplies mRate, restarts the status timer and
                        // refreshes the teacher mask.
                        playStatus = 1;
                        sendReplayMessage(1);
                        // 获取不到速率的默认速率判断
                        playerControlView.setSpeed(mRate);
                        //开始播放
                        handler.removeCallbacks(mTimeThread);
                        handler.postDelayed(mTimeThread, sUpdateInterval);
                        //讲课老师屏蔽，本堂课教师进入了未知标示获取
                        playerControlView.updateMask(teacherMasked, joinedIn);
                        break;
                    case 4:
                        // The other states map to reported statuses: 4 becomes 2, 5 becomes 3 and
                        // 6 becomes 4.
                        playStatus = 2;
                        sendReplayMessage(2);
                        break;
                    case 7:
                        if (isOver) {
                            isOver = false;
                            playerControlView.pausePlayback();
                            return;
                        }
                        playStatus = 1;
                        sendReplayMessage(1);
                        break;
                    case 5:
                        playStatus = 3;
                        sendReplayMessage(3);
                        break;
                    case 6:
                        playStatus = 4;
                        sendReplayMessage(4);
                        break;
                    default:
                }
            }
        });
    }

    // 初始化播放器
    public final void initLessonPlayer() {
        lessonPlayer.setActivity(getActivity());
        lessonPlayer.setCustomMediaPlayer(new CustomMediaPlayer(getActivity()) {
            @Override
            public void release() {
                super.release();
            }
        });
        lessonPlayer.setStateListener(new StateListener() {

            @Override
            public void onPlayerStateChanged(int i) {

            }

            @Override
            public void onPlayStateChanged(int playbackState) {
                // An error hides both overlay players; state 3 reapplies mRate to this player.
                switch (playbackState) {
                    case -1:
                        hideLessonPlayer();
                        // 出错
                        break;
                    case 2:
                        break;
                    case 3:
                        lessonPlayer.setSpeed(mRate);
                        break;

                    default:

                }
            }
        });
    }

    // 初始化音乐播放器
    public final void initMusicPlayer() {
        musicPlayer.setStateListener(new StateListener() {

            @Override
            public void onPlayerStateChanged(int i) {

            }

            @Override
            public void onPlayStateChanged(int playbackState) {
                switch (playbackState) {
                    case -1:
                        hideLessonPlayer();
                        break;
                    // In audio mode state 2 shows the strip and sets the bar maximum to the
                    // duration in milliseconds, matching the millisecond positions later passed to
                    // setProgress.
                    case 2:
                        if (mPlayMusic) {
                            musicView.setVisibility(View.VISIBLE);
                            musicProgressBar.setMax((int) musicPlayer.getDuration());
                            updateProgress();
                        }
                        break;
                    case 3:
                        musicPlayer.setSpeed(mRate);
                        break;
                    default:

                }
            }
        });
    }

    public final void bindViews(View view) {
        lessonPlayer = (ReplayLessonPlayer) view.findViewById(R.id.vv_lesson);
        musicView = view.findViewById(R.id.view_music);
        progressText = view.findViewById(R.id.tv_progress);
        totalText = view.findViewById(R.id.tv_total);
        musicProgressBar = view.findViewById(R.id.music_progress);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabPager = view.findViewById(R.id.viewpager);
        listContainer = view.findViewById(R.id.lesson_list_view);
        rightLiveLayout = view.findViewById(R.id.ll_right_live);
        // musicPlayer, chatView and playerControlView are created in code rather than found in the
        // layout; LessonPagerAdapter adds the last two to the pager.
        musicPlayer = new ReplayLessonPlayer(getContext());

        chatView = new ChatView(getContext());
        chatView.setSupportSendMessage(false);
        chatView.setSupportCopyText(true);
        playerControlView = new ReplayVideoView(getContext(), null, 0);
        playerControlView.setBackgroundResource(R.color.gray_F6F6F6);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                    return;
                }
                // Leaves the RESULT_OK set by playOver in place and otherwise marks the replay as
                // cancelled.
                if (!isOver) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
                getActivity().finish();
            }
        });
        helpButton = view.findViewById(R.id.iv_help);
        helpButton.setOnClickListener(v->showHelpDialog());
        // 一定高度
        ViewGroup.LayoutParams layoutParams = rightLiveLayout.getLayoutParams();
        layoutParams.height = DensityUtil.getScreenHeight() - ScreenUtil.dp2px(getContext(), 53);
        rightLiveLayout.setLayoutParams(layoutParams);
    }

    public final void showHelpDialog() {
        // 客服点击埋点
        LiveLogManager.getInstance(BaseApplication.getCtx(), 0)
                .reportLog();
        Analytics.getInstance().logClick("o_offline_replay_stay","c_contact_tcs");
        // The dialog is built once and reused, so later calls show it again with the typed text
        // kept.
        if (helpDialog == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.class_layout_live_class_help_content,
                    null);
            LimitEditText editText = v.findViewById(R.id.et_input_number);
            ImageView clearViewText = v.findViewById(R.id.iv_delete_text);
            editText.addTextChangedListener(new LimitTextWatcher(
                    LimitTextWatcher.InputMode.NO_CHINESE_EMOJI) {
                @Override
                public void onAfterTextChanged(Editable editable) {
                    super.onAfterTextChanged(editable);
                    // The clear button is visible only when the field has text and focus.
                    clearViewText.setVisibility(editable.length() > 0 && editText.isFocused()
                            ? View.VISIBLE : View.GONE);
                    // Typing clears the hint that an empty submit put there.
                    editText.setHint("");
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    clearViewText.setVisibility(editText.getText().length() > 0 && hasFocus
                            ? View.VISIBLE : View.GONE);
                }
            });
            clearViewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                        return;
                    }
                    editText.setText("");
                }
            });
            // The field is prefilled with the stored phone number when there is one.
            String phone = AppSession.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                editText.setText(phone);
            }
            AlertDialogBuilder2.BottomDialog builder = new AlertDialogBuilder2.BottomDialog
                    (getContext(), R.style.Theme_Dialog_Compat_Alert);

            builder.setTitle(R.string.class_text_dlg_start_help_title);
            builder.setView(v);
            builder.setNegativeButton(R.string.class_dlg_cancel, null);
            builder.setPositiveButton(R.string.class_text_start_help,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.getInstance().logClick("o_offline_replay_stay","c_sure");
                            String inputPhoneNumber = editText.getText().toString();
                            // An empty number shows a prompt as the hint instead of sending.
                            if (inputPhoneNumber.length() == 0) {
                                editText.setHint(
                                        R.string.class_text_please_input_your_phone_number);
                            } else {
                                submitHelpRequest(dialog, inputPhoneNumber);
                            }
                        }
                    });
            helpDialog = builder.create();
        }
        helpDialog.show();
        // The 300 dp width is applied after every show.
        WindowManager.LayoutParams layoutParams = helpDialog.getWindow().getAttributes();

        layoutParams.width = DensityUtil.dp2px(300);
        helpDialog.getWindow().setAttributes(layoutParams);
        Analytics.getInstance().logClick("stu_app_broadcast","c_seek_help");
        LiveLogManager.getInstance(BaseApplication.getCtx(), 0)
                .logEvent("classroom", "c_help", null);

    }

    public final void submitHelpRequest(DialogInterface dialog, String phone) {
        HelpRequest request = new HelpRequest();
        // A course id that the page never sent goes out as an empty string.
        request.orderCourseId = orderCourseId == null ? "" : orderCourseId;
        request.helpType = 1;
        HelpItem helpItem = new HelpItem();
        // One fixed help item with type 6, category 242 and fixed text is sent.
        helpItem.type = 6;
        helpItem.content = "示例课堂家长端回放问题";
        helpItem.categoryId = 242;
        request.helpItems = new HelpItem[]{helpItem};
        request.phoneNumber = phone;
        ProtobufRequest protobufRequest = newProtoReq(ApiUrl.LIVE_ORDER_COURSE_HELP_V2.url());
        protobufRequest.setBody(request);
        // the refusal's hint is shown on this screen
        protobufRequest.setContext(getContext());
        // Only the success callback dismisses the dialog and shows the toast.
        protobufRequest.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
            @Override
            public void onDealResult(Object result) {
                super.onDealResult(result);
                dialog.dismiss();
                ToastUtil.show(R.string.class_text_live_class_help_success,
                        R.drawable.icon_share_success);
            }
        });
        protobufRequest.send();
    }

    public final void addTab(String title, boolean select) {
        TabHost tabHost = tabLayout.getTabHost();
        FrameLayout layout = new FrameLayout(getContext());
        TextView tabView = new TextView(getContext());
        tabView.setTextColor(getResources().getColorStateList(
                R.color.class_select_252c34_normal_848a91));
        tabView.setGravity(Gravity.CENTER);
        SpannableString spannableString = new SpannableString(title);
        // The bold span covers the whole title; the color state list switches color between
        // selected and normal tabs.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tabView.setText(spannableString);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(tabView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TabDesc tabDesc = tabHost.newTab();
        tabDesc.setView(layout);
        tabDesc.setTitle(title);
        tabHost.addTab(tabDesc, select, true);
    }

    public final void setupTabs(boolean isshowIM) {
        // Returns early when the fragment has no context.
        if (getContext() == null) {
            return;
        }
        TabHost tabHost = tabLayout.getTabHost();
        tabHost.setOnTabBadgeListener(new TabHost.TabBadgeListener() {
            @Override
            public void onHomeResume() {
            }

            @Override
            public void onTabSelected(TabDesc tab) {
                // Tabs are matched by title: the video title selects page 0 and any other title
                // page 1.
                if (tab.getTitle().equals("视频")) {
                    tabPager.setCurrentItem(0);
                } else {
                    tabPager.setCurrentItem(1);
                }
            }
        });
        // Clearing first keeps repeated calls from adding duplicate tabs.
        tabLayout.getTabHost().clearTabs();
        addTab("视频", true);
        if (isshowIM) {
            addTab("聊天", false);
        } else {
            // Without chat there is one tab only, so the tab strip is hidden.
            tabLayout.setVisibility(View.GONE);
        }
        LessonPagerAdapter pagerAdapter = new LessonPagerAdapter();
        pagerAdapter.setHasChatPage(isshowIM);
        tabPager.setAdapter(pagerAdapter);
        tabHost.bindViewPager(tabPager);
        tabHost.selectTab("视频");
    }

    public final String formatTime(int totalTime, boolean isForceShowHour) {
        // Rounds milliseconds up to whole seconds: 61001 ms gives 62 s and "01:02"; hours appear
        // when nonzero or forced, so 3600000 ms gives "01:00:00".
        int realTime = totalTime / 1000 + (totalTime % 1000 == 0 ? 0 : 1);
        int hour = realTime / 3600;
        int minute = (realTime % 3600) / 60;
        int sec = realTime % 60;
        StringBuilder builder = new StringBuilder();
        if (hour != 0 || isForceShowHour) {
            builder.append(String.format("%02d", hour));
            builder.append(":");
        }
        builder.append(String.format("%02d", minute)).append(":")
                .append(String.format("%02d", sec));
        return builder.toString();
    }

    /**
     * Position 0 is playerControlView and any other position is chatView; both are single shared
     * views, so pages add and remove them rather than create new ones.
     */
    private class LessonPagerAdapter extends PagerAdapter {

        public boolean hasChatPage = false;

        public LessonPagerAdapter() {
        }

        public void setHasChatPage(boolean hasChatPage) {
            this.hasChatPage = hasChatPage;
        }

        @Override
        public int getCount() {
            return hasChatPage ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (position == 0) {
                container.addView(playerControlView);
                return playerControlView;
            }
            container.addView(chatView);
            return chatView;
        }
    }

    @Override
    public void registerJsHandlers() {
        ReplayLessonJsHandler.register(this);
    }

    @Override
    public boolean checkUrl(URL url) {
        return true;
    }

    public final void addMusicView(String url) {
        // Switches to audio mode, hides the video overlay and restarts the progress task.
        mPlayMusic = true;
        // 隐藏视频播放器
        lessonPlayer.setVisibility(View.GONE);
        layoutMusicView();
        musicPlayer.playUrl(url);
        handler.removeCallbacks(mProgressThread);
        handler.postDelayed(mProgressThread, sUpdateInterval);
    }

    public final void layoutMusicView() {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) musicView
                .getLayoutParams();
        // The strip takes videoRect's width and left edge, since centerX minus half the width is
        // the left edge.
        mlp.width = videoRect.width();
        mlp.leftMargin = videoRect.centerX() - videoRect.width() / 2;
        //顶部前是margin_18
        mlp.bottomMargin = containerView.getHeight() - videoRect.bottom + DensityUtil.dp2px(18);
        musicView.setLayoutParams(mlp);
    }

    public final void updateProgress() {
        int videoDuration = 0;
        int currentTime = 0;
        // This local isOver only means the rounded duration is at least one hour, so both labels
        // show hours: 3600500 ms rounds to 3601 s, hour 1.
        boolean isOver = false;
        // When audio is not playing both labels show 00:00 and the bar keeps its last value.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            videoDuration = (int) musicPlayer.getDuration();
            long l = videoDuration / 1000 + (videoDuration % 1000 == 0 ? 0 : 1);
            int totalHour = (int) (l / 3600);
            isOver = totalHour > 0;
            currentTime = (int) musicPlayer.getCurrentPosition();
            musicProgressBar.setProgress(currentTime);
        }
        progressText.setText(formatTime(currentTime, isOver));
        totalText.setText(formatTime(videoDuration, isOver));
    }
    /**
     * *************************JsBridge**********************************
     */

    public void teacherMask(String mct) {
        try {
            JSONObject msg = new JSONObject(mct);
            mct = msg.getString("mct");
            // The mask type is the second-to-last character of mct: "ab12" gives "1", which masks;
            // any other value unmasks.
            String type = mct.substring(mct.length() - 2, mct.length() - 1);
            int typeInt = IdParser.parseInt(type);
            if (typeInt == 1) {  // 屏蔽
                teacherMasked = true;
            } else {  // 去屏蔽
                teacherMasked = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when parsing fails, so the mask is redrawn with the previous flag.
        playerControlView.updateMask(teacherMasked, joinedIn);
    }

    public void assistantJoinin(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            // A missing key reads as false.
            joinedIn = result.optBoolean("joinin");  // 是否有助教在教室
            playerControlView.updateMask(teacherMasked, joinedIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        VideoPlayer ijkVideoPlayer = null;
        // Starts whichever overlay is active, but only if its view is visible.
        if (mPlayMusic) {
            if (musicView.getVisibility() != View.VISIBLE) {
                return;
            }
            ijkVideoPlayer = musicPlayer;
        } else {
            if (lessonPlayer.getVisibility() != View.VISIBLE) {
                return;
            }
            ijkVideoPlayer = lessonPlayer;
        }
        ijkVideoPlayer.start();
    }

    public final void hideLessonPlayer() {
        if (lessonPlayer == null) {
            return;
        }
        // Hides and pauses both overlay players; playerControlView is left as it is.
        lessonPlayer.setVisibility(View.GONE);
        musicView.setVisibility(View.GONE);
        pauseMusic();
        lessonPlayer.pause();
    }

    public void removeMediaPlayer() {
        hideLessonPlayer();
    }

    public void addMediaPlayer(String s) {
        // The current video is stopped and audio paused before the new media is parsed.
        if (lessonPlayer != null) {
            lessonPlayer.stopPlayback();
        }
        pauseMusic();
        try {
            JSONObject result = new JSONObject(s);
            // 音频布局
            if (!result.getString("cartoon_model").equals("cartoon_model_video")) {
                JSONObject info = result.optJSONObject("play_info");
                String url = info.getString("fixed_download_url");
                addMusicView(url);
            } else {
                JSONArray infos = result.getJSONArray("tencent_play_infos");
                int size = infos.length();
                // Picks the entry with the highest definition above 10, keeping the first on ties:
                // definitions 10, 20 and 30 give 30.
                int value = 10;
                String url = "";
                int width = 0, height = 0;
                for (int i = 0; i < size; i++) {
                    JSONObject playInfo = infos.getJSONObject(i);
                    int definition = playInfo.getInt("definition");
                    if (definition > value) {
                        value = definition;
                        url = playInfo.getString("fixed_play_url");
                        width = playInfo.getInt("width");
                        height = playInfo.getInt("height");
                    }
                }
                // When no entry exceeds 10 nothing plays, and the previous video stays stopped.
                if (value <= 10) {
                    return;
                }
                playLessonVideo(url, width, height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void replayVideo(String msg) {
        // A new replay clears any held seek position.
        mLastPosition = -1;
        try {
            JSONObject result = new JSONObject(msg);
            String videoUrl = result.getString("videoUrl");
            long id = result.optLong("courseware_id", 0);
            int status = result.optInt("status", 0);
            controlPlayback(videoUrl, id, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void controlPlayback(String url, long id, int status) {
        switch (status) {
            case 1:
                // 播放
                lessonStatus = 1;
                // The URL is loaded again only when it changed; playback then resumes from the
                // current position.
                if (!TextUtils.equals(url, currentUrl)) {
                    playerControlView.playUrl(url);
                }
                playerControlView.startPlayback();
                currentUrl = url;
                // The active overlay is started only if it is visible.
                if (mPlayMusic) {
                    if (musicView.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    musicPlayer.start();
                } else {
                    if (lessonPlayer.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    lessonPlayer.start();
                }
                break;
            case 2:
                //暂停
                lessonStatus = 2;
                playerControlView.pausePlayback();
                // Pauses each overlay only when it is shown, and audio only when it is playing.
                if (lessonPlayer.getVisibility() == View.VISIBLE) {
                    lessonPlayer.pause();
                }
                if (musicView.getVisibility() == View.VISIBLE && musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
                break;
            case 3:
                // 停止
                lessonStatus = 3;
                hideLessonPlayer();
                break;

            default:
        }
    }

    public void showHelpButtom(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            int isShow = result.getInt("isshow");
            // Only isshow equal to 1 shows the button.
            boolean visable = isShow == 1;
            ActivityHelper.setVisible(visable, helpButton);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void statusChange(String msg) {
        // Sync messages are ignored while sync is disabled or the screen is off.
        if (!AppSession.syncEnabled || mPlayscreenOff) {
            return;
        }
        try {
            JSONObject result = new JSONObject(msg);

            String mct = result.getString("mct");
            // mct is itself a JSON array string; only its first element, again a JSON string, is
            // used.
            JSONArray list = new JSONArray(mct);
            int count = list.length();
            if (count > 0) {
                JSONObject item = new JSONObject(list.getString(0));
                String currentStatus = item.getString("opt");
                String state = item.optString("state", "");
                int curTime = item.getInt("cur_time");
                syncVideoStatus(currentStatus, state, curTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // curTime 单位为秒
    public final void syncVideoStatus(String status, String state, int curTime) {
        // The page sends seconds; the players seek in milliseconds.
        int time = curTime * 1000;
        // 同步状态
        switch (status) {
            case "start":
                if (mPlayMusic) {
                    musicPlayer.start();
                    updateProgress();
                } else {
                    lessonPlayer.start();
                }
                break;
            case "pause":
                if (mPlayMusic) {
                    musicPlayer.pause();
                } else {
                    lessonPlayer.pause();
                }
                break;
            case "stop":
                if (mPlayMusic) {
                    musicPlayer.pause();
                } else {
                    lessonPlayer.pause();
                }
                break;
            case "progress_change":
                // 移动进度条
                if (mPlayMusic) {
                    musicPlayer.seekTo(time);
                    updateProgress();
                } else {
                    lessonPlayer.seekTo(time);
                }
                break;

            case "end":
                if (mPlayMusic) {
                    musicPlayer.stopPlayback();
                } else {
                    lessonPlayer.stopPlayback();
                }
                break;
            case "playing":
                // 如果进度相差较大则从新定位
                if (mPlayMusic) {
                    musicPlayer.start();
                    // Seeks only when the players differ by more than 5 whole seconds: a position
                    // of 12.9 s counts as 12, and with a target of 20 the gap of 8 causes a seek.
                    if (Math.abs(musicPlayer.getCurrentPosition() / 1000L - time / 1000) > 5) {
                        musicPlayer.seekTo(time);
                        updateProgress();
                    }
                } else {
                    lessonPlayer.start();
                    if (Math.abs(lessonPlayer.getCurrentPosition() / 1000L - time / 1000)
                            > 5) {
                        lessonPlayer.seekTo(time);
                    }
                }
                break;
            case "sync_state":
                // 主播状态同步，暂时只同步点击和暂停
                if (TextUtils.equals(state, "playing")
                        || TextUtils.equals(state, "pause")
                        || TextUtils.equals(state, "stop")) {
                    // Replays the state as a status for three values only; the empty state passed
                    // here cannot match "sync_state" again.
                    syncVideoStatus(state, "", curTime);
                }
                break;
            default:
        }
    }

    public void playOver() {
        // Marks the replay finished, returns RESULT_OK with play_complete, hides the overlays,
        // mutes the main video and stops status reports.
        isOver = true;
        Intent intent = new Intent();
        intent.putExtra("play_complete", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
        hideLessonPlayer();
        playerControlView.setMuted(true);
        handler.removeCallbacks(mTimeThread);
    }

    // 获取倍数
    public void getPlayrate(String params) {
        try {
            JSONObject result = new JSONObject(params);
            String rate = result.getString("rate");
            // 默认1倍加速
            mRate = IdParser.parseFloat(rate, 1.0f);
            // 设置播放器
            applyPlaySpeed();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新各播放器的速率倍数
     */
    public final void applyPlaySpeed() {
        if (playerControlView != null) {
            playerControlView.setSpeed(mRate);
        }
        if (lessonPlayer != null) {
            lessonPlayer.setSpeed(mRate);
        }
        if (musicPlayer != null) {
            musicPlayer.setSpeed(mRate);
        }
    }

    // 设置弹窗位置大小
    public void boardLocation(String s) {
        try {
            JSONObject result = new JSONObject(s);
            // Page coordinates are divided by mScale: with mScale 2, a left of 100 becomes 50.
            int left = (int) toScreenCoord(result.getInt("left"));
            int top = (int) toScreenCoord(result.getInt("top"));
            int right = (int) toScreenCoord(result.getInt("right"));
            int bottom = (int) toScreenCoord(result.getInt("bottom"));
            videoRect.set(left, top, right, bottom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void seekVideo(String params) {
        try {
            JSONObject result = new JSONObject(params);
            // currentTime is in seconds and defaults to 0.
            int time = result.optInt("currentTime", 0);
            seekLessonTo(time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clickCourseList(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            boolean isShow = result.getBoolean("isshow");
            if (isShow) {
                // index is the item first selected in the list.
                int index = result.getInt("index");
                String listMsg = result.getString("courses");
                showLessonList(true, index,
                        (List) new ce.yb.e().a(listMsg,
                                new ce.Eb.a<List<ReplayLessonListData>>() {}.b()));
            } else {
                showLessonList(false, 0, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 精彩瞬间视频列表
    public void clickCourseFocusList(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            boolean isShow = result.getBoolean("isshow");
            if (isShow) {
                String listMsg = result.getString("points");
                List<ReplayLessonCourseFocus> data = (List) new ce.yb.e()
                        .a(listMsg,
                                new ce.Eb.a<List<ReplayLessonCourseFocus>>() {}.b());
                showCourseFocusList(true, data);
            } else {
                showCourseFocusList(false, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 精彩瞬间荣誉榜
    public void clickOutstandingPerformanceList(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            boolean isShow = result.getBoolean("isshow");
            if (isShow) {
                String listMsg = result.getString("thumbs");
                List<ReplayLessonCourseFocus> data = (List) new ce.yb.e()
                        .a(listMsg,
                                new ce.Eb.a<List<ReplayLessonCourseFocus>>() {}.b());
                showBrightExpressionList(true, data);
            } else {
                showBrightExpressionList(false, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void velratorLiveOrderCourseID(String params) {
        try {
            JSONObject result = new JSONObject(params);
            // Stored for submitHelpRequest.
            orderCourseId = result.getString("velratorLiveOrderCourseID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showPopView(String msg) {
        try {
            JSONObject result = new JSONObject(msg);
            boolean hasNext = result.getBoolean("hasnext");
            showSplendidMomentPopup(hasNext);
            // Status reports stop while the replay cover is shown.
            handler.removeCallbacks(mTimeThread);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void issupportIm(String msg) {
        // A parse failure leaves chat off, giving the one-tab layout.
        boolean supportIm = false;
        try {
            JSONObject result = new JSONObject(msg);
            supportIm = result.getBoolean("isSupportIMInClassRoom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setupTabs(supportIm);
    }

    public void messagelist(String msg) {
        chatView.setMessageList(msg);
    }

    public void getVideoSize(String msg) {
        // The right panel is shown before parsing, so it appears even if the message is malformed.
        rightLiveLayout.setVisibility(View.VISIBLE);
        try {
            JSONObject result = new JSONObject(msg);
            JSONObject params = result.optJSONObject("params");
            int w = params.getInt("webw");
            // For example, a page width of 750 on a container 375 pixels wide gives mScale 2.
            mScale = w * 1f / containerView.getWidth();
            int h = params.getInt("webh");
            JSONObject size = new JSONObject();
            // The reply gives the player width in page units and half the page height.
            size.put("w", (int) toWebCoord(playerControlView.getMeasuredWidth()));
            size.put("h", h / 2);
            sendSuccessEvent("videoplayer:kejian:getVideoSize", size.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void reportNetworkStatus(String type) {
        sendSuccessEvent("videoplayer:networkstatus", "{\"type\":\"" + type + "\"}");
    }

    /**
     * *************************JsBridge end**********************************
     */


    /**
     * web坐标转换为屏幕坐标
     *
     * @param x 位置
     * @return 转换后的屏幕坐标
     */
    public final float toScreenCoord(int x) {
        // With mScale 2, page position 100 maps to screen position 50; toWebCoord reverses it.
        return x / mScale;
    }

    /**
     * 屏幕坐标转换web坐标
     *
     * @param x 位置
     * @return 转换后的web坐标
     */
    public final float toWebCoord(int x) {
        return x * mScale;
    }

    public final void pauseMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public final void playLessonVideo(String url, int width, int height) {
        // Switches to video mode and hides the audio strip before placing and loading the video.
        mPlayMusic = false;
        musicView.setVisibility(View.GONE);
        lessonPlayer.setVisibility(View.VISIBLE);
        // 按实际大小居中
        positionVideo(width, height);
        // 播放
        lessonPlayer.playUrl(url);
    }

    public final void positionVideo(float videoWidth, float videoHeight) {
        PointF size = fitVideoSize(videoWidth, videoHeight);
        // Centers the fitted size in videoRect: a width of 600 in a rect 800 wide starting at 0
        // gives a left margin of 100.
        int translateX =
                (int) ((videoRect.width() - size.x) / 2) + videoRect.left;
        int translateY =
                (int) ((videoRect.height() - size.y) / 2) + videoRect.top;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lessonPlayer
                .getLayoutParams();

        // Layout is skipped when the player has no layout params yet.
        if (mlp != null) {
            mlp.leftMargin = translateX;
            mlp.topMargin = translateY;
            mlp.width = (int) size.x;
            mlp.height = (int) size.y;
            lessonPlayer.setLayoutParams(mlp);
        }
    }

    public final PointF fitVideoSize(float x, float y) {
        float videoWidth, videoHeight;
        float height = videoRect.height();
        float width = videoRect.width();
        // Sizes come in page units and are converted to screen pixels; nonpositive results fall
        // back to 758 by 460.
        videoWidth = toScreenCoord(((int) x));
        videoHeight = toScreenCoord(((int) y));
        if (videoWidth <= 0.0F) videoWidth = 758.0F;
        if (videoHeight <= 0.0F) videoHeight = 460.0F;
        PointF size = new PointF(videoWidth, videoHeight);
        // 单个视频已经小于覆盖区域，放大显示
        if (videoWidth < width / 2) {
            size.x = width / 2;
            size.y = width / 2 / videoWidth * videoHeight;
            if (videoWidth / videoHeight > width / height) {
                if (size.x > width) {
                    size.y = width / size.x * size.y;
                    size.x = width;
                }
            } else {
                if (size.y > height) {
                    size.x = height / size.y * size.x;
                    size.y = height;
                }
            }
        } else {
            // A larger video is only shrunk: 1000 by 500 in 800 by 600 has a wider aspect, 2
            // against 1.33, so it becomes 800 by 400.
            if (videoWidth / videoHeight > width / height) {
                if (size.x > width) {
                    size.y = width / size.x * size.y;
                    size.x = width;
                }
            } else {
                if (size.y > height) {
                    size.x = height / size.y * size.x;
                    size.y = height;
                }
            }
        }
        size.x = size.x * (width / videoRect.width());
        size.y = size.y * (width / videoRect.width());
        return size;
    }

    public final boolean checkRetryExhausted() {
        // 前三次出错只计数并返回false，之后返回true
        if (retryCount < 3) {
            if (playerControlView != null) {
                // Each swallowed error also mutes the main video.
                playerControlView.setMuted(true);
            }
            retryCount++;
            return false;
        }
        return true;
    }

    public final void showLessonList(boolean show, int curIndex, List<ReplayLessonListData> dataList) {
        // A new list view is made on each call and replaces the old one through showListPanel.
        LessonListView lessonListView = new LessonListView(getContext());

        List<String> rawList = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Rows are numbered from 1; durations come in seconds and are formatted from
                // milliseconds.
                String value = DateUtils2.formatDuration(dataList.get(i).time_length * 1000L);
                String item =
                        String.format(getString(R.string.class_replay_lesson_list_item),
                                String.valueOf(i + 1), value);
                rawList.add(item);
            }
        }

        lessonListView.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int index) {
                // A tap sends the chosen index, tells the page the list is hidden, marks the row
                // and closes the list.
                sendSuccessEvent("videoplayer:selectcourse",
                        "{\"clickindex\":"
                                + index + "}");
                sendSuccessEvent("videoplayer:videoliststatus", "{\"isshow\":false}");

                lessonListView.setSelectedIndex(index);
                lessonListView.show(false);
            }
        });
        showListPanel(show, lessonListView, rawList, curIndex);
    }

    public final void showCourseFocusList(boolean show, List<ReplayLessonCourseFocus> dataList) {
        CourseFocusListView listView = new CourseFocusListView(getContext());
        listView.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int i) {
                // The click index goes back to the page, which handles the choice.
                sendSuccessEvent("videoplayer:select_coursehighlights", "{\"clickindex\":" + i + "}");
                sendSuccessEvent("videoplayer:videoliststatus", "{\"isshow\":false}");
                listView.show(false);
            }
        });
        showListPanel(show, listView, dataList, -1);
    }

    public final void showBrightExpressionList(boolean show, List<ReplayLessonCourseFocus> dataList) {
        BrightExpressionListView listView = new BrightExpressionListView(getContext());
        listView.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int i) {
                sendSuccessEvent("videoplayer:select_brightexpression", "{\"clickindex\":" + i + "}");
                sendSuccessEvent("videoplayer:videoliststatus", "{\"isshow\":false}");
                listView.show(false);
            }
        });
        showListPanel(show, listView, dataList, -1);
    }

    public final <T> void showListPanel(boolean show, ListPopupView<T> listView,
                                   List<T> dataList, int defaultIndex) {
        // Any dismissal also tells the page the list is hidden.
        listView.setDismissListener(new Function0<Void>() {
            @Override
            public Void invoke() {
                sendSuccessEvent("videoplayer:videoliststatus", "{\"isshow\":false}");
                return null;
            }
        });
        listView.setListHeight(DensityUtil.getScreenHeight() - ScreenUtil.dp2px(getContext(), 53));
        listView.show(show, defaultIndex, dataList);

        // The container holds one panel at a time, so each new panel replaces the previous one.
        listContainer.removeAllViews();
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listContainer.addView(listView, flp);

    }

    public final void showSplendidMomentPopup(boolean hasNext) {
        listContainer.removeAllViews();
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ReplayCoverView replayCoverView = new ReplayCoverView(getContext());
        replayCoverView.setListener(new ReplayCoverView.ControlListener() {
            @Override
            public void onReplayClicked() {
                sendSuccessEvent("videoplayer:splendidmoment:didclickpopview",
                        "{\"index\":0}");
                listContainer.removeAllViews();
            }

            @Override
            public void onNextClicked() {
                sendSuccessEvent("videoplayer:splendidmoment:didclickpopview",
                        "{\"index\":1}");
                listContainer.removeAllViews();
            }

            @Override
            public void onBackClicked() {
                if (!isOver) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
                getActivity().finish();
            }
        });
        // The next button appears only when the page says there is another clip.
        if (hasNext) {
            replayCoverView.showReplayAndNextButtons();
        } else {
            replayCoverView.showReplayButton();
        }
        listContainer.addView(replayCoverView, flp);
        // Clears any held seek and rewinds the main video behind the cover.
        mLastPosition = -1;
        playerControlView.seekTo(0);
    }

    public final void seekLessonTo(int time) {
        // The reported time is held at this target until playback passes it; the page sends
        // seconds and the player takes milliseconds.
        mLastPosition = time;
        playerControlView.seekTo(time * 1000);
        playerControlView.startPlayback();
        if (lessonPlayer.getVisibility() == View.VISIBLE) {
            lessonPlayer.start();
        }
    }

    /**
     * *********************************************上报*********************************************
     */
    public final void sendReplayMessage(int status) {
        JSONObject jsonObject = new JSONObject();
        long total = playerControlView.getDuration();
        // 特殊处理向上取整问题
        total = total / 1000 + (total % 1000L == 0 ? 0 : 1);
        long current = playerControlView.getCurrentPosition() / 1000;
        // 如果当前状态和上次请求状态相关不是很大，则把状态去上次状态
        if (Math.abs(current - mLastPosition) < 5) {
            if (current <= mLastPosition) {
                current = mLastPosition;
            } else {
                mLastPosition = -1;
            }
        } else {
            mLastPosition = -1;
        }
        try {
            jsonObject.put("videoDuration", total);
            jsonObject.put("currentTime", current);
            jsonObject.put("videoStatus", status);
            sendSuccessEvent(
                    "videoplayer:kejian:getReplayMessage",
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The main video and the overlay pause; audio pauses only after a position has been
        // sampled.
        playerControlView.pausePlayback();
        lessonPlayer.pause();

        if (mSaveDuration != 0 && mPlayMusic) {
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only if the page last asked to play.
        if (lessonStatus == 1) {
            playerControlView.releasePlayer();
            if (mSaveDuration != 0 && mPlayMusic && musicPlayer != null
                    && musicView.getVisibility() == View.VISIBLE) {
                // Audio restarts and seeks back to the last sampled position; otherwise the video
                // overlay resumes only if it is visible.
                musicPlayer.start();
                musicPlayer.seekTo(mSaveDuration);
            } else {
                if (lessonPlayer.getVisibility() != View.VISIBLE) {
                    return;
                }
                lessonPlayer.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pauseMusic();
        playerControlView.resetPlayer();
        lessonPlayer.release();
        musicPlayer.release();
        handler.removeCallbacks(mProgressThread);
        handler.removeCallbacks(mTimeThread);
        // The handler is cleared only after both repeating tasks are removed.
        handler = null;
        if (screenStateMonitor != null) {
            screenStateMonitor.unregister();
        }
        networkMonitor.unregister();
    }

    @Override
    public boolean onBackPressed() {
        // Keeps the RESULT_OK set by playOver and otherwise marks the replay as cancelled.
        if (!isOver) {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        return super.onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page view is logged each time the fragment becomes visible again.
        if (!hidden) {
            Analytics.getInstance().logPage("o_offline_replay_stay");
        }
    }
}
