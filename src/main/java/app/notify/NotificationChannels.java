/*
 * Wraps the NotificationChannel constructor, passing the channel id, the user-visible name and the
 * importance level through unchanged.
 */
package app.notify;

import android.app.NotificationChannel;

public final class NotificationChannels {

    public static NotificationChannel createChannel(String channelId,
                                                    CharSequence channelName,
                                                    int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

}
