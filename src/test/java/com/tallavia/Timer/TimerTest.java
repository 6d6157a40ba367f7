/*
 * Exercises MainActivity under Robolectric, checking countdown, pause and stop, rebinding on
 * resume, the notification's stop action and the saved timer/stopwatch mode. Each test starts from
 * an activity built after TestDevice registers two sounds and sets up the timer service. Tests
 * click views, then idle the looper so queued work runs, and sleep in real time so the countdown
 * advances. Assertions read TimerService's static fields directly, so that state outlives each
 * activity and is reset only by the stop sent after every test.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * Kept so tests can pause, resume and recreate the same activity through its lifecycle.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        TestDevice.addSounds("Alarm", "Bell");
        TestDevice.runTimerService();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets work queued during setup run before any test acts.
        TestDevice.idle();
    }

    @After
    public void stopTimer() {
        // Without this stop, a countdown still running would change the static TimerService values
        // that the next test asserts on.
        main.sendCommand("stop");
        TestDevice.idle();
    }

    void startTimer(int minutes, int seconds) {
        main.minutePicker.setValue(minutes);
        main.secondPicker.setValue(seconds);
        // The idle after this click lets the start command take effect; for example, startTimer(1,
        // 0) sets 60000 ms.
        main.findViewById(R.id.imageButtonStart).performClick();
        TestDevice.idle();
    }

    String remainText() {
        return ((TextView) main.findViewById(R.id.textViewRemainTime)).getText().toString();
    }

    @Test
    public void countdownRingsVibratesAndGoesBelowZero() throws Exception {
        // A one-second timer followed by a 2.5 s sleep ends about 1.5 s past zero, so the
        // remaining time is negative and the text begins with "-00:00:".
        App.prefs.editor.putInt("soundId", 1).putBoolean("vibration", true).apply();
        startTimer(0, 1);
        Thread.sleep(2500);
        TestDevice.idle();

        assertTrue(TimerService.remainTimeMillis < 0);
        assertTrue(TimerService.ringtone.isPlaying());
        Vibrator vibrator = main.getSystemService(Vibrator.class);
        assertArrayEquals(TimerService.vibratePattern, shadowOf(vibrator).getPattern());
        assertTrue(remainText(), remainText().startsWith("-00:00:"));
        assertEquals(main.getResources().getColor(R.color.time_up_text), ((TextView) main.findViewById(R.id.textViewRemainTime)).getCurrentTextColor());
    }

    @Test
    public void pauseKeepsTheRemainingTimeAndStopRestoresTheSetTime() throws Exception {
        startTimer(1, 0);
        Thread.sleep(200);
        main.toggleButton.performClick();
        TestDevice.idle();
        int paused = TimerService.remainTimeMillis;
        // After 200 ms of a 60000 ms run, the paused value must lie between 50000 and 60000;
        // status 0 means not running and 1 means running.
        assertTrue(paused < 60000 && paused > 50000);
        assertEquals(0, main.serviceStatus);
        // Sleeping and then comparing proves the count no longer moves while paused.
        Thread.sleep(100);
        assertEquals(paused, TimerService.remainTimeMillis);

        main.toggleButton.performClick();
        TestDevice.idle();
        Thread.sleep(100);
        TestDevice.idle();
        assertEquals(1, main.serviceStatus);

        main.stopButton.performClick();
        TestDevice.idle();
        // Stop restores the full set time, 60000 ms, shown as "00:01:00".
        assertEquals(60000, TimerService.remainTimeMillis);
        assertEquals(0, main.serviceStatus);
        assertEquals("00:01:00", remainText());
    }

    @Test
    public void aDoubleTapOnPlayRunsOneCountdownThatPauses() throws Exception {
        startTimer(1, 0);
        main.toggleButton.performClick();
        TestDevice.idle();
        // These two clicks with no idle between them form the double tap. If they ran two
        // countdowns, the value read after the later pause would keep changing.
        main.toggleButton.performClick();
        main.toggleButton.performClick();
        TestDevice.idle();
        Thread.sleep(100);
        TestDevice.idle();
        main.toggleButton.performClick();
        TestDevice.idle();
        Thread.sleep(50);
        int paused = TimerService.remainTimeMillis;
        Thread.sleep(100);
        assertEquals(paused, TimerService.remainTimeMillis);
    }

    @Test
    public void anIdleTimerIsStartedAndBoundAgainWhenTheScreenComesBack() throws Exception {
        controller.pause();
        // Clearing here means the service found next can only have been started by resume.
        shadowOf(main.getApplication()).clearStartedServices();
        controller.resume();
        TestDevice.idle();
        assertEquals(TimerService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(main.getApplication()).getBoundServiceConnections().contains(main));

        startTimer(0, 30);
        // Confirms the rebound activity still drives the service: 30 seconds becomes 30000 ms.
        assertEquals(30000, TimerService.totalTimeMillis);
        assertEquals(1, TimerService.status);
    }

    @Test
    public void notificationStopActionStopsTheTimer() throws Exception {
        startTimer(0, 30);
        // Waits over a second so the service can post notification 1 with its text.
        Thread.sleep(1100);
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("stop", stop.getAction());

        // A new activity built with the saved stop intent replays the notification action. The
        // service must end idle, with no timer and the 30000 ms set time restored.
        ActivityController<MainActivity> stopped = Robolectric.buildActivity(MainActivity.class, stop).setup();
        TestDevice.idle();
        assertEquals(0, TimerService.status);
        assertNull(TimerService.timer);
        assertEquals(30000, TimerService.remainTimeMillis);

        // the action stops once: a timer started afterwards survives leaving and coming back
        main = stopped.get();
        startTimer(0, 20);
        Thread.sleep(100);
        TestDevice.idle();
        // Pausing and resuming the same intent-started activity must not repeat the stop.
        stopped.pause().resume();
        TestDevice.idle();
        assertEquals(1, TimerService.status);
    }

    @Test
    public void modeSurvivesARestart() {
        // The mode choice must survive recreate: the stopwatch layout is visible and the timer
        // layout gone, then the reverse.
        main.findViewById(R.id.linearLayoutStopwatchMode).performClick();
        main = controller.recreate().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutStopWatch).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linearLayoutTimer).getVisibility());

        main.findViewById(R.id.linearLayoutTimerMode).performClick();
        main = controller.recreate().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayoutTimer).getVisibility());
    }
}
