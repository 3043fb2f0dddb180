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
        settle(activity);
        Intent next;
        while (activity.isFinishing()
                && (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
            settle(activity);
        }
        System.out.println("== " + activity.getClass().getName());
        for (String text : ScreenText.of(activity)) {
            System.out.println(text);
        }
    }

    /** Lets the screen's work in the background finish: up to 5 s, or until it opens another. */
    private static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        do {
            ShadowLooper.idleMainLooper();
            if (Shadows.shadowOf(activity).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }
}
