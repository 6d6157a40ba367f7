/*
 * Drives the main screen's stopwatch mode on its real ticking timer, so some tests sleep and then
 * drain the main looper before reading the lap list or time text. The tests cover start, lap,
 * pause and reset, check that destroying the screen stops ticking, and check how laps are coloured
 * when elapsed times are planted by hand.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.linearLayoutStopwatchMode).performClick();
    }

    @After
    public void tearDown() {
        // Stops the ticking after every test, including one that failed midway, so the timer does
        // not run on into later tests.
        main.stopTicking();
    }

    @Test
    public void startLapPauseAndReset() throws Exception {
        main.stopWatchPlayButton.performClick();
        assertEquals(View.VISIBLE, main.stopWatchLapButton.getVisibility());
        Thread.sleep(300);
        main.stopWatchLapButton.performClick();
        Thread.sleep(100);
        TestDevice.idle();
        assertEquals(2, main.stopWatchListLayout.getChildCount());
        // the newest lap on top, the first one below it
        assertSame(main.lapViews.get(1), main.stopWatchListLayout.getChildAt(0));
        assertNotEquals("00:00:00", main.stopWatchTimeText.getText().toString());

        main.stopWatchPlayButton.performClick();
        int paused = main.stopwatchState.elapsed;
        // While paused, elapsed stays put and a lap click adds no row, so the count remains 2.
        Thread.sleep(100);
        assertEquals(paused, main.stopwatchState.elapsed);
        main.stopWatchLapButton.performClick();
        assertEquals(2, main.lapViews.size());

        main.stopWatchResetButton.performClick();
        assertEquals("00:00:00", main.stopWatchTimeText.getText().toString());
        assertEquals(0, main.stopWatchListLayout.getChildCount());
        assertEquals(View.INVISIBLE, main.stopWatchLapButton.getVisibility());
    }

    @Test
    public void closingTheScreenStopsTheRunningStopwatch() throws Exception {
        main.stopWatchPlayButton.performClick();
        controller.pause().stop().destroy();
        // The short sleep lets any tick already in flight finish before the reference value is
        // read.
        Thread.sleep(50);
        int elapsed = main.stopwatchState.elapsed;
        Thread.sleep(100);
        assertEquals(elapsed, main.stopwatchState.elapsed);
    }

    void lapAt(int elapsed) {
        main.stopwatchState.elapsed = elapsed;
        // With the timer cancelled, the update step is run by hand so the planted elapsed value is
        // applied before the lap is taken.
        main.updateRunnable.run();
        main.stopWatchLapButton.performClick();
    }

    int colour(int lap) {
        return ((ColorDrawable) main.lapViews.get(lap).lapLayout.getBackground()).getColor();
    }

    @Test
    public void fastestAndSlowestCompletedLapsAreColoured() {
        main.stopWatchPlayButton.performClick();
        main.timer.cancel();
        // Lap lengths are differences of the totals: 6100, 12090 − 6100 = 5990, 19090 − 12090 =
        // 7000 and 26090 − 19090 = 7000 ms.
        lapAt(6100);   // 6.10 s
        lapAt(12090);  // 5.99 s
        lapAt(19090);  // 7.00 s
        lapAt(26090);  // 7.00 s

        // Four lap clicks leave five views. The shortest lap, 5.99 s at index 1, takes the min
        // colour; of the two 7.00 s laps only the later one, index 3, takes the max colour, and
        // indexes 0, 2 and 4 stay black.
        assertEquals(5, main.lapViews.size());
        assertEquals(main.getResources().getColor(R.color.stopwatch_list_min), colour(1));
        assertEquals(main.getResources().getColor(R.color.stopwatch_list_max), colour(3));
        assertEquals(main.getResources().getColor(R.color.black), colour(0));
        assertEquals(main.getResources().getColor(R.color.black), colour(2));
        assertEquals(main.getResources().getColor(R.color.black), colour(4));
    }
}
