/*
 * Each run takes 10 ms off the shared remaining time in TimerService and sounds the ringtone and
 * optional vibration on the tick that lands on zero. It then broadcasts state and updates the
 * notification whenever the rounded-up second changes.
 */
package app.ui.listeners;

import com.tallavia.Timer.SettingsActivity;
import com.tallavia.Timer.TimerService;

import java.util.TimerTask;

/**
 * One 10 ms tick of the countdown: rings and vibrates at zero, goes on below zero, broadcasts the
 * state and puts each new second into the notification.
 */
public class TimerTickTask extends TimerTask {
    public final TimerService.ServiceHandler handler;

    public TimerTickTask(TimerService.ServiceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int lastSeconds = (int) Math.ceil(TimerService.remainTimeMillis / 1000.0);
        TimerService.remainTimeMillis -= 10;

        // Exact zero is hit once when the count started as a multiple of 10; for example, 3000
        // reaches 0 on tick 300.
        if (TimerService.remainTimeMillis == 0) {
            int soundId = handler.settings.preferences.getInt("soundId", SettingsActivity.defaultSoundId);
            TimerService.ringtone = TimerService.ringtoneManager.getRingtone(soundId);
            if (TimerService.ringtone != null) {
                TimerService.ringtone.play();
            }
            if (handler.settings.preferences.getBoolean("vibration", false)) {
                TimerService.vibrator.vibrate(TimerService.vibratePattern, -1);
            }
        }

        handler.broadcastState();

        // Ceiling: 1990 ms gives 2, -990 ms still gives 0, and -1000 ms gives -1, so the text
        // changes once per second on both sides of zero.
        int seconds = (int) Math.ceil(TimerService.remainTimeMillis / 1000.0);
        if (seconds != lastSeconds) {
            int abs = Math.abs(seconds);
            // For example, -3725 seconds formats as -01:02:05.
            String text = String.format(handler.locale, "%s%02d:%02d:%02d", seconds < 0 ? "-" : "",
                    abs / 3600, abs / 60 % 60, abs % 60);
            TimerService.notificationBuilder.setContentText(text);
            TimerService.notificationManager.notify(1, TimerService.notificationBuilder.build());
        }
    }
}
