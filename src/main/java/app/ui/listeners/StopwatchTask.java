package app.ui.listeners;

import com.tallavia.Timer.MainActivity;

import java.util.TimerTask;

/**
 * One tick of the stopwatch: adds the time since the last tick and refreshes the screen.
 */
public class StopwatchTask extends TimerTask {
    public final MainActivity activity;
    public long lastTime = System.currentTimeMillis();

    public StopwatchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        MainActivity.StopwatchState state = activity.stopwatchState;
        if (state != null) {
            // Adds the real gap between runs, not the nominal period, so late ticks lose no time;
            // e.g. gaps of 10 and 13 ms add 23.
            state.elapsed += (int) (now - lastTime);
            activity.handler.post(activity.updateRunnable);
        }
        // Moves on even with no state, so a new stopwatch never receives time from before it
        // existed.
        lastTime = now;
    }
}
