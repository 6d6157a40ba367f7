package app.ui.listeners;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallavia.Timer.MainActivity;
import com.tallavia.Timer.R;

/**
 * One row of the stopwatch list: the lap time and the total time, starting from the stopwatch's
 * current state.
 */
public class LapView extends FrameLayout {
    public LinearLayout lapLayout;
    public TextView lapText;
    public TextView totalText;

    public LapView(MainActivity activity, MainActivity.StopwatchState state) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.lap_row, this);
        lapLayout = findViewById(R.id.linearLayoutLap);
        lapText = findViewById(R.id.textViewLapTime);
        totalText = findViewById(R.id.textViewTotalTime);
        // Lap time is elapsed minus the lap's base, in milliseconds; e.g. elapsed 95000 and
        // lapBase 60000 show a 35000 ms lap. The row never updates after this.
        activity.displayTime(lapText, state.elapsed - state.lapBase);
        activity.displayTime(totalText, state.elapsed);
    }
}
