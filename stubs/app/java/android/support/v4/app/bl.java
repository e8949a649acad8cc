/*
 * Stand-in for the support library's NotificationCompat.Builder, known to the app as bl, handed on
 * to the framework Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bl {

    private final Notification.Builder builder;

    public bl(Context context) {
        builder = new Notification.Builder(context);
    }

    /** setDefaults */
    public bl b(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** setContentText */
    public bl b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setTicker */
    public bl c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** setContentTitle */
    public bl a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setSmallIcon */
    public bl a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setAutoCancel */
    public bl a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setWhen */
    public bl a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** setContentIntent */
    public bl a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** build() */
    public Notification a() {
        return builder.build();
    }
}
