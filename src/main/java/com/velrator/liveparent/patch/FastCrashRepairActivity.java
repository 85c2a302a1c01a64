/*
 * Runs a crash-repair screen that starts a patch-based repair, shows its progress and ends the
 * app's processes when the repair finishes or runs too long. onCreate registers a receiver for
 * "patch_action_notify" broadcasts. On an unsupported version it schedules a stop after 5 s;
 * otherwise it stops any current run and, 2 s later, launches a repair if none is running. Each
 * broadcast updates the detail text, and a finished step schedules MSG_WHAT_STOP no sooner than 30
 * s after startTime. A timeout is held at 60 s after startTime, and both the stop and the timeout
 * paths end by killing the processes.
 */
package com.velrator.liveparent.patch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.base2.BaseActivity2;
import app.format.PriceFormatter;
import ce.ui.ActivityLifecycle;
import app.log.Logger;
import app.repair.RepairLauncher;
import app.repair.RepairManager;
import app.repair.RepairStatus;
import ce.timepicker.ToastUtil;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.R;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

/**
 * 快速崩溃修复页面
 */

public class FastCrashRepairActivity extends BaseActivity2 {
    public final static String TAG = "QCrashRepair.Activity";

    /**
     * These codes go to this activity's UI handler. For MSG_WHAT_STOP, an arg1 of 11 means the
     * finished repair needs a relaunch.
     */
    private final static int MSG_WHAT_START = 555;
    private final static int MSG_WHAT_STOP = 666;
    private final static int MSG_WHAT_TIMEOUT = 777;

    private TextView detailView;
    /**
     * startTime is set in startRepairAttempt, and both the 30 s and 60 s windows are measured from
     * it.
     */
    private long startTime;

    private BroadcastReceiver repairReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                switch (action) {
                    case "patch_action_notify":
                        Bundle bd = intent.getExtras();
                        // A missing step reads as -1 and a missing result as 0.
                        int step = bd.getInt("action_step", -1);
                        int result = bd.getInt("action_result", 0);
                        final String description = bd.getString("action_result_msg");

                        Logger.info(TAG, "receive ACTION_NOTIFY : step="+step
                                +"  result="+result+"  description="+description);

                        // The text update runs as a posted runnable, and that update also re-arms
                        // the timeout.
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                updateRepairDetail(description);
                            }
                        });

                        // Any pending stop is dropped first, so only the latest notification
                        // decides. A later notification that is not finished therefore cancels an
                        // earlier stop.
                        removeUiMessages(MSG_WHAT_STOP);
                        long time = System.currentTimeMillis() - startTime;
                        if (RepairStatus.isFinished(step, result)) {
                            Message msg = Message.obtain();
                            msg.what = MSG_WHAT_STOP;
                            if (RepairStatus.needsRelaunch(step, result)) {
                                msg.arg1 = 11;
                            }
                            // For example, a finish at 12 s delays the stop by 18 s, to the 30 s
                            // mark, while a finish at 45 s stops at once.
                            if (time < 30 * 1000) {
                                sendUiMessageDelayed(msg, 30 * 1000 - time);
                            } else {
                                sendUiMessage(msg);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_crash_repair);

        detailView = (TextView) findViewById(R.id.tv_crash_repair_detail);

        IntentFilter repairFilter = new IntentFilter("patch_action_notify");
        registerReceiver(repairReceiver, repairFilter);

        checkAndStartRepair();
    }

    @Override
    public boolean dispatchMessage(Message msg) {
        Logger.info(TAG, "onHandlerUIMsg : msg="+ msg.what);
        switch (msg.what) {
            case MSG_WHAT_START:
                // This guard avoids a second launch while a repair or the patch service is still
                // running.
                if (!RepairManager.getInstance().isRunning()
                        && !TinkerServiceInternals.isTinkerPatchServiceRunning(getApplicationContext())) {
                    RepairLauncher.start();
                }
                break;
            case MSG_WHAT_STOP:
                // With the relaunch flag the repair manager is stopped instead of finishing all
                // activities. Both branches then kill the processes.
                if (msg.arg1 == 11) {
                    ToastUtil.show("尝试修复完成，重新启动");
                    RepairManager.getInstance().stop();
                } else {
                    dismissAllUi();
                }
                killAllProcesses();
                break;
            case MSG_WHAT_TIMEOUT:
                ToastUtil.show("本次修复时间过长，自动终止，请稍候再试！");
                RepairManager.getInstance().stop();
                dismissAllUi();
                killAllProcesses();
                break;
            default:
                break;
        }
        // Messages still reach the base handling after the switch.
        return super.dispatchMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while a repair is in progress.
        if (RepairManager.getInstance().isRepairing()) {
            ToastUtil.show("正在尝试自动修复，请不要退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(repairReceiver);
        // This clears the listening flag that checkAndStartRepair set.
        RepairManager.getInstance().setListening(false);
    }

    private void killAllProcesses() {
        Logger.info(TAG, "killAllProcess");
        // Other processes are killed first, because nothing runs after this process kills itself.
        ShareTinkerInternals.killAllOtherProcess(BaseApplication.getCtx());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void dismissAllUi() {
        Logger.info(TAG, "popAllUI");
        ActivityLifecycle.finishAll();
    }

    private void checkAndStartRepair() {
        RepairManager.getInstance().setListening(true);

        boolean invalidVersion = PriceFormatter.isVersionUnsupported();
        if (invalidVersion) {
            ToastUtil.show("对不起，您的版本不支持自动修复，请到官网下载最新版本！", Toast.LENGTH_LONG);
            // Five seconds later, MSG_WHAT_STOP with arg1 0 finishes all activities and kills the
            // processes.
            postEmptyMessageDelayed(MSG_WHAT_STOP, 5 * 1000);
        } else {
            startRepairAttempt();
        }
    }

    private void startRepairAttempt() {
        startTime = System.currentTimeMillis();
        updateRepairDetail("开始尝试修复");
        // Any earlier run is stopped, and the start message waits 2 s before launching.
        RepairManager.getInstance().stop();
        postEmptyMessageDelayed(MSG_WHAT_START, 2000);
    }

    private void updateRepairDetail(String content) {
        // Removing and re-posting keeps a single timeout. Its delay is measured from startTime,
        // not from this update: an update at 20 s posts it 40 s ahead, which is still the 60 s
        // mark. Once 60 s have passed, it is sent at once.
        removeUiMessages(MSG_WHAT_TIMEOUT);
        if (detailView != null) {
            detailView.setText(content);
        }
        long time = System.currentTimeMillis() - startTime;
        if (time < 60 * 1000) {
            postEmptyMessageDelayed(MSG_WHAT_TIMEOUT, 60 * 1000 - time);
        } else {
            sendEmptyUiMessage(MSG_WHAT_TIMEOUT);
        }
    }
}
