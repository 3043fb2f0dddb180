package com.welrorel.ancel.mobile;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on its host, Robolectric (README: "Start"): creates the manifest's Application,
 * launches the launcher Activity, follows the Activities it starts, and prints the texts of the
 * screen it lands on. With -Dstart.activity=CLASS it opens that Activity instead. Left out of the
 * test suite; run only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(
                name.isEmpty() ? "com.welrorel.ancel.mobile.ui.launch.SplashActivity" : name);
        Activity activity = Robolectric.buildActivity(first).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next;
        while (activity.isFinishing()
                && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("== " + activity.getClass().getName());
        for (String text : ScreenText.of(activity)) {
            System.out.println(text);
        }
    }
}
