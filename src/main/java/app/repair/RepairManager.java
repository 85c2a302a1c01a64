package app.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velrator.base.BaseApplication;

/**
 * One crash-repair attempt: started by {@link RepairLauncher}, it runs until the repair screen
 * stops it. While the screen listens, the manager follows the patch steps (the "patch_action_notify"
 * broadcast of PatchReporter): the repair is over once a step is finished (RepairStatus).
 */
public final class RepairManager {

    private static final RepairManager INSTANCE = new RepairManager();

    private boolean running;
    private boolean repairing;
    private boolean listening;

    private final BroadcastReceiver stepReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RepairStatus.isFinished(intent.getIntExtra("action_step", -1), intent.getIntExtra("action_result", 0))) {
                synchronized (RepairManager.this) {
                    repairing = false;
                }
            }
        }
    };

    private RepairManager() {
    }

    public static RepairManager getInstance() {
        return INSTANCE;
    }

    synchronized void start() {
        running = true;
        repairing = true;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** True from the start until a finished patch step (or the stop). */
    public synchronized boolean isRepairing() {
        return repairing;
    }

    public synchronized void setListening(boolean listen) {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null || listen == listening) {
            return;
        }
        listening = listen;
        if (!listen) {
            ctx.unregisterReceiver(stepReceiver);
        } else if (Build.VERSION.SDK_INT >= 33) {
            ctx.registerReceiver(stepReceiver, new IntentFilter("patch_action_notify"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(stepReceiver, new IntentFilter("patch_action_notify"));
        }
    }

    public synchronized void stop() {
        running = false;
        repairing = false;
    }
}
