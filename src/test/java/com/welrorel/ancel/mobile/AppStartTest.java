package com.welrorel.ancel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import org.robolectric.RuntimeEnvironment;

import com.welrorel.ancel.mobile.app.AncelApplication;
import com.welrorel.ancel.mobile.ui.launch.SplashActivity;
import com.welrorel.ancel.mobile.ui.login.LoginActivity;
import com.welrorel.ancel.mobile.viewmodel.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Ui.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(ScreenText.of(login).contains(login.getString(com.welrorel.ancel.mobile.R.string.login_button)));
    }

    @Test
    public void activityGetsItsViewModelFromTheGraph() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        assertNotNull(viewModel);
    }
}
