/*
 * Restarts the app by ending the process given in the mainPid extra, starting MainActivity in a
 * fresh task and then ending its own process.
 */
package com.tallavia.Timer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

public class RestartActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kill the old main process, relaunch MainActivity in a fresh task, then kill this process.
        Process.killProcess(getIntent().getIntExtra("mainPid", -1));
        Context context = getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context.getPackageName(), MainActivity.class.getName());
        // Starting an activity from the application context needs NEW_TASK; CLEAR_TASK drops any
        // activities left in the old task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finish();
        // Runs last, after startActivity and finish, so the launch request has already been handed
        // to the system.
        Process.killProcess(Process.myPid());
    }
}
