/*
 * Runs the countdown as a foreground service. onCreate builds the Messenger with its
 * ServiceHandler and the notification's two PendingIntents, then posts the foreground
 * notification; onStartCommand posts it again. Clients bind to get the Messenger and send String
 * commands: a number sets the total and remaining milliseconds, "start" schedules a TimerTickTask
 * every 10 ms, and "pause" or "stop" cancel it, with "stop" also restoring the remaining time to
 * the total. Timer state lives in static fields, and the handler reports it as a broadcast with
 * action "TimerService" carrying remainTimeMillis, totalTimeMillis and status.
 */
package com.tallavia.Timer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import app.ui.listeners.AppPrefs;
import app.ui.listeners.TimerTickTask;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimerService extends Service {
    /**
     * In Vibrator's pattern format: wait 0 ms, vibrate 250, pause 250, vibrate 250.
     */
    public static long[] vibratePattern = new long[]{0L, 250L, 250L, 250L};
    public static NotificationManager notificationManager;
    public static RingtoneManager ringtoneManager;
    public static Vibrator vibrator;
    public static NotificationCompat.Builder notificationBuilder;
    /**
     * 1 after "start"; 0 initially and after "pause" or "stop". Sent as the "status" broadcast
     * extra.
     */
    public static int status = 0;
    public static Timer timer;
    public static TimerTask timerTask;
    /**
     * Set true by showNotification and not cleared anywhere in this class.
     */
    public static boolean running = false;
    /**
     * Held as int milliseconds, so the largest duration is Integer.MAX_VALUE ms, about 24.8 days.
     */
    public static int totalTimeMillis = 0;
    public static int remainTimeMillis = 0;
    public static Ringtone ringtone;
    public static Messenger messenger;
    public Context context;
    public PendingIntent stopIntent;
    public PendingIntent contentIntent;

    /**
     * The timer string serves as both channel id and name, so the id follows the device language.
     * IMPORTANCE_LOW with vibration disabled keeps the ongoing notification silent.
     */
    public void showNotification() {
        String channelId = this.context.getString(R.string.timer);
        String channelName = this.context.getString(R.string.timer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) this.context.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId);
        builder.setSmallIcon(R.drawable.ic_baseline_timer_24);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        String stopLabel = this.context.getString(R.string.stop);
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_baseline_stop_24, stopLabel, this.stopIntent));
        builder.setContentIntent(this.contentIntent);
        notificationBuilder = builder;
        // Reusing id 1 means the calls from onCreate and onStartCommand update one notification
        // instead of stacking new ones.
        this.startForeground(1, builder.build());
        running = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // messenger is static and assigned in onCreate, which the system runs before onBind.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context is null on each new instance, so this setup runs once per service instance.
        if (this.context == null) {
            this.context = this.getApplicationContext();
            messenger = new Messenger(new TimerService.ServiceHandler(this.context));
            ringtoneManager = new RingtoneManager(this);
            ringtoneManager.getCursor();
            vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            Intent stopActivityIntent = new Intent(Intent.ACTION_MAIN);
            stopActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            stopActivityIntent.setClassName(this.context.getPackageName(), MainActivity.class.getName());
            // This replaces ACTION_MAIN. Both PendingIntents use request code 0 and stay distinct
            // only because their actions differ, since PendingIntent matching compares action,
            // data, type, component and categories.
            stopActivityIntent.setAction("stop");
            stopActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.stopIntent = PendingIntent.getActivity(this.context, 0, stopActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setClassName(this.context.getPackageName(), MainActivity.class.getName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.contentIntent = PendingIntent.getActivity(this.context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            this.showNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.showNotification();
        // START_STICKY: the system recreates the service after it is killed, and a null intent is
        // harmless here because it is not read.
        return START_STICKY;
    }

    /**
     * Uses the Looper of the thread that constructs it, which is the main thread here because
     * onCreate creates it.
     */
    public static class ServiceHandler extends Handler {
        public final Context context;
        public AppPrefs settings;
        public Locale locale;

        public ServiceHandler(Context context) {
            this.context = context;
            this.settings = App.prefs;
            this.locale = Locale.getDefault();
            // Broadcasts at once, so receivers get the current static values, either the initial
            // zeros or those left by an earlier instance in the same process.
            this.broadcastState();
        }

        public void stopAlerts() {
            if (TimerService.ringtone != null) {
                TimerService.ringtone.stop();
            }

            TimerService.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
            TimerService.vibrator.cancel();
        }

        public void broadcastState() {
            Intent intent = new Intent("TimerService");
            intent.putExtra("remainTimeMillis", TimerService.remainTimeMillis);
            intent.putExtra("totalTimeMillis", TimerService.totalTimeMillis);
            intent.putExtra("status", TimerService.status);
            this.context.sendBroadcast(intent);
        }

        @Override
        public void handleMessage(Message message) {
            // message.obj must be a String, or this throws ClassCastException. Any text other than
            // the three commands is parsed as milliseconds without a broadcast: "90000" sets both
            // times to 90 s, and non-numeric text throws NumberFormatException.
            String command = (String) message.obj;
            if (command.equals("pause")) {
                TimerService.status = 0;

                if (TimerService.timer != null) {
                    TimerService.timer.cancel();
                    TimerService.timer = null;
                }

                if (TimerService.timerTask != null) {
                    TimerService.timerTask.cancel();
                    TimerService.timerTask = null;
                }

                this.broadcastState();
                this.stopAlerts();
            } else if (command.equals("start")) {
                // Schedules ticks every 10 ms with no initial delay. An earlier timer is cancelled
                // first, so two "start" commands without a "pause" or "stop" in between leave one
                // timer running.
                TimerService.status = 1;
                if (TimerService.timer != null) {
                    TimerService.timer.cancel();
                }
                TimerService.timerTask = new TimerTickTask(this);
                TimerService.timer = new Timer();
                TimerService.timer.scheduleAtFixedRate(TimerService.timerTask, 0L, 10L);
            } else if (command.equals("stop")) {
                TimerService.status = 0;
                // Example: with a total of 60000 and 45000 remaining, "stop" sets remaining back
                // to 60000, while "pause" would keep 45000.
                TimerService.remainTimeMillis = TimerService.totalTimeMillis;

                if (TimerService.timer != null) {
                    TimerService.timer.cancel();
                    TimerService.timer = null;
                }

                if (TimerService.timerTask != null) {
                    TimerService.timerTask.cancel();
                    TimerService.timerTask = null;
                }

                this.broadcastState();
                this.stopAlerts();
            } else {
                //それ以外はタイマーの時間（ミリ秒）
                TimerService.remainTimeMillis = TimerService.totalTimeMillis = Integer.parseInt(command);
            }

            super.handleMessage(message);
        }
    }
}
