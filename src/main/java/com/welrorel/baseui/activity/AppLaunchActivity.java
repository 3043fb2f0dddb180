/*
 * Launch-screen activity that opens the target activity class supplied by the subclass and then
 * finishes itself, all within onCreate.
 */
package com.welrorel.baseui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AppLaunchActivity<T extends Activity> extends AppCompatActivity {

    /**
     * Finish launch screen
     */
    protected void finishLaunch() {
        finish();
    }

    /**
     * Launch target activity
     */
    protected void startTarget() {
        startActivity(new Intent(this, getTargetActivity()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target starts only when this activity is the task root; otherwise it just finishes,
        // leaving the existing task as it was.
        if (isTaskRoot()) {
            startTarget();
        }
        finishLaunch();
    }

    /**
     * @return target activity class
     */
    protected abstract Class<T> getTargetActivity();
}
