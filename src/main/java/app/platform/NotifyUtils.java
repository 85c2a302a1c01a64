/*
 * Posts the app's notifications on one channel. getManager registers that channel on Android O and
 * later, and show builds a notification on it and posts it under the caller's id.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Posts the app's message notifications on one channel. */
public final class NotifyUtils {

    public static final String CHANNEL_ID = "app_messages";
    private static final String CHANNEL_NAME = "Messages";

    private NotifyUtils() {
    }

    public static NotificationManager getManager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it is not yet registered, so later edits to its name or
        // importance here never reach an existing install.
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    /** Shows a notification that fires {@code intent} when tapped and goes away then. */
    @SuppressWarnings("deprecation")
    public static void show(Context context, CharSequence title, CharSequence text, int icon,
                            PendingIntent intent, int id) {
        NotificationManager nm = getManager(context);
        if (nm == null) {
            return;
        }
        // Below O, the older builder without a channel is used; the annotation on the method
        // silences its deprecation warning.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Posting again with the same id replaces the notification already shown.
        nm.notify(id, builder.build());
    }
}
