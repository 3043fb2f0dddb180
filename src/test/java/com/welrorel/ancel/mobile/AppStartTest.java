/*
 * Robolectric tests of how the app starts and how its screens are wired. The first test checks
 * that the running Application is AncelApplication, follows the Intent the splash screen starts,
 * and builds the login screen from that same Intent. The second test walks every Activity the
 * package manager lists for the app and builds only those whose superclass name starts with Hilt_.
 * For each ViewModelLazy field it reads the ViewModel and requires at least one non-null field
 * whose type name ends in Repository.
 */
package com.welrorel.ancel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelLazy;
import org.robolectric.RuntimeEnvironment;

import com.welrorel.ancel.mobile.app.AncelApplication;
import com.welrorel.ancel.mobile.ui.launch.SplashActivity;
import com.welrorel.ancel.mobile.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import testsupport.Ui;

/**
 * The app starts from its manifest: the Application, then the launcher Activity, which sends a
 * user nobody has logged in as to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAtLoginWhenNobodyIsLoggedIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AncelApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next screen may be started only after setup() returns, so peek is polled, which
        // leaves the Intent queued. getNextStartedActivity on the following line then takes it off
        // the queue.
        Ui.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building LoginActivity from the splash screen's own Intent keeps whatever extras the
        // splash screen put in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The expected label comes from the string resource, not a literal, so the check follows
        // the resources the test runs with.
        assertTrue(ScreenText.of(login).contains(login.getString(com.welrorel.ancel.mobile.R.string.login_button)));
    }

    /**
     * Each Hilt Activity of the manifest that holds a ViewModel through viewModels() gets it from
     * the graph, with the repositories its constructor takes.
     */
    @Test
    public void eachActivityGetsItsViewModelFromTheGraph() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int checked = 0;
        // GET_ACTIVITIES fills activities from the manifest, so every declared Activity is
        // visited, not only the launcher.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            Class<?> cls = Class.forName(info.name);
            // Hilt names the generated base of an injected Activity Hilt_ followed by the class
            // name, so any other Activity is skipped.
            if (!cls.getSuperclass().getSimpleName().startsWith("Hilt_")) {
                continue;
            }
            ActivityController<? extends Activity> screen = null;
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() != kotlin.Lazy.class) {
                    continue;
                }
                // The Activity is built at most once per class, and only when a kotlin.Lazy field
                // is found. create() runs onCreate, where injection happens, without starting or
                // resuming the screen.
                if (screen == null) {
                    screen = Robolectric.buildActivity(cls.asSubclass(Activity.class)).create();
                }
                field.setAccessible(true);
                // A Lazy that is null or not a ViewModelLazy, such as a plain lazy delegate, is
                // skipped and not counted.
                if (!(field.get(screen.get()) instanceof ViewModelLazy)) {
                    continue;
                }
                // getValue() makes the ViewModel through the Activity's factory, which for a Hilt
                // Activity builds it from the graph.
                Object viewModel = ((ViewModelLazy<?>) field.get(screen.get())).getValue();
                int repositories = 0;
                for (Field dependency : viewModel.getClass().getDeclaredFields()) {
                    // Dependencies are recognised only by the suffix of their type's simple name.
                    if (dependency.getType().getSimpleName().endsWith("Repository")) {
                        dependency.setAccessible(true);
                        assertNotNull(info.name + " " + dependency.getName(), dependency.get(viewModel));
                        repositories++;
                    }
                }
                // The message is the Activity's class name, so a failure names the screen whose
                // ViewModel has no repository.
                assertTrue(info.name, repositories > 0);
                checked++;
            }
            if (screen != null) {
                // The Activity built for this class is destroyed before the next class is tried.
                screen.destroy();
            }
        }
        // The count is of ViewModelLazy fields, not of Activities. An Activity with two
        // viewModels() fields adds two, so adding or removing any such field anywhere changes the
        // expected 14.
        assertEquals(14, checked);
    }
}
