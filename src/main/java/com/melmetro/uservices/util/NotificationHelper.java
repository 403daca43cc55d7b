/*
 * Builds and posts notifications using settings stored on the instance. The chained setters fill
 * fields such as ongoing, content view, intent, ticker, priority, sound and flags, and each build
 * or show call reads the current values, so setters must run before the show they should affect.
 * On Android O and later, the constructor creates a default channel and the platform
 * Notification.Builder targets it; earlier versions use NotificationCompat.Builder. After
 * building, every value in flags is OR-ed into the notification's flags.
 */
package com.melmetro.uservices.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationHelper extends ContextWrapper {
    /**
     * Created lazily by getNotificationManager, so read it through that method.
     */
    private NotificationManager notificationManager;
    private boolean ongoing = false;
    private RemoteViews contentView = null;
    private PendingIntent contentIntent = null;
    private String ticker = "";
    private int priority = Notification.PRIORITY_DEFAULT;
    private boolean onlyAlertOnce = false;
    /**
     * 0 means unset, and the builder keeps its own timestamp.
     */
    private long when = 0;
    private Uri sound = null;
    /**
     * 0 means no defaults are applied.
     */
    private int defaults = 0;
    /**
     * Read only on the Android O path in buildBuilder; the compat builder never sets vibration.
     */
    private long[] vibratePattern = null;
    /**
     * Extra Notification flag bits OR-ed into each built notification; null or empty leaves the
     * flags as the builder set them.
     */
    private int[] flags;
    /**
     * Both builders use this channel id on Android O and later, and it must match the channel
     * created in createChannel.
     */
    public static final String DEFAULT_CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "Default_Channel";

    public NotificationHelper(Context base) {
        super(base);
        // Channels exist only from Android O (API 26), and the NotificationChannel class is absent
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        // Android fixes a channel's importance when it is first created and ignores later changes
        // for the same id, so editing this has no effect on devices that already have the channel.
        NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        defaultChannel.enableLights(true);
        defaultChannel.setLightColor(Color.RED);
        defaultChannel.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
        // On O and later the channel's sound and vibration override the builder's, so these nulls
        // decide what the user hears and feels.
        defaultChannel.setVibrationPattern(null);//设置震动方式
        defaultChannel.setSound(null, null);
        getNotificationManager().createNotificationChannel(defaultChannel);
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void cancelAll() {
        getNotificationManager().cancelAll();
    }

    /**
     * Same construction as showNotification, but returns the notification without posting it.
     */
    public Notification buildNotification(String title, String content, int icon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildBuilder(title, content, icon).build();
        } else {
            NotificationCompat.Builder builder = buildCompatBuilder(title, content, icon);
            notification = builder.build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                // For example, setFlags(Notification.FLAG_NO_CLEAR) adds that bit on top of the
                // builder's own flags, including the auto-cancel bit.
                notification.flags |= flags[i];
            }
        }
        return notification;
    }

    public void showNotification(int id, String title, String content, int icon) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildBuilder(title, content, icon).build();
        } else {
            NotificationCompat.Builder builder = buildCompatBuilder(title, content, icon);
            notification = builder.build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        // Posting again with the same id replaces the earlier notification.
        getNotificationManager().notify(id, notification);
    }

    /**
     * Always uses the compat builder, even on O and later, where it still targets
     * DEFAULT_CHANNEL_ID.
     */
    public void showCompatNotification(int id, String title, String content, int icon) {

            NotificationCompat.Builder builder = buildCompatBuilder(title, content, icon);
            Notification notification = builder.build();
            if (flags != null && flags.length > 0) {
                for (int i = 0; i < flags.length; i++) {
                    notification.flags |= flags[i];
                }
            }
            getNotificationManager().notify(id, notification);
    }

    private NotificationCompat.Builder buildCompatBuilder(String title, String content, int icon) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O, a notification without a channel id is not shown, so the compat builder gets
            // DEFAULT_CHANNEL_ID.
            builder = new NotificationCompat.Builder(getApplicationContext(), DEFAULT_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // The priority field is applied a few lines below, which replaces this default.
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);
        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        // Both builders auto-cancel, so tapping the notification removes it.
        builder.setAutoCancel(true);
        return builder;
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildBuilder(String title, String content, int icon) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), DEFAULT_CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);

        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibratePattern != null)
            builder.setVibrate(vibratePattern);
        return builder;
    }

    /**
     * Each setter returns this for chaining, and its value stays set for every later notification
     * from the same instance.
     */
    public NotificationHelper setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationHelper setContentView(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationHelper setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationHelper setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationHelper setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public NotificationHelper setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationHelper setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationHelper setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public NotificationHelper setVibratePattern(long[] vibratePattern) {
        this.vibratePattern = vibratePattern;
        return this;
    }

    /**
     * With varargs, setFlags() with no arguments gives an empty array, which adds no flags.
     */
    public NotificationHelper setFlags(int... f) {
        this.flags = f;
        return this;
    }
}
