/*
 * Wraps the channel-aware Notification.Builder constructor, so callers build a notification for a
 * given channel id.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilders {

    public static Notification.Builder createBuilder(Context context,
                                                     String channelId) {
        return new Notification.Builder(context, channelId);
    }

}
