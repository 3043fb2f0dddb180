/*
 * Runs the personal tab's log-out and delete-account actions against the local server, which is
 * started before each test. Each test registers an account with Accounts, opens a fresh main
 * screen on the personal tab, answers the confirmation dialog and then checks which screen starts
 * next and whether UserSession still holds a user.
 */
package com.welrorel.ancel.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrorel.ancel.mobile.R;
import com.welrorel.ancel.mobile.ui.launch.SplashActivity;
import com.welrorel.ancel.mobile.ui.login.LoginActivity;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.databinding.BaseMainPageBinding;
import app.databinding.LoginFormBinding;
import app.settings.UserSession;
import res.ViewIds;
import resources.Ids;
import testsupport.Accounts;
import testsupport.LocalServer;
import testsupport.Ui;

/** Logging out and deleting the account from the personal tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterAccountTest {

    private MainActivity main;

    @Before
    public void server() throws Exception {
        LocalServer.start();
    }

    private BaseMainPageBinding personalTab() {
        // Builds a new main screen on every call and stores it in main. nextScreen and the last
        // test read that field, so this must run first.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.tab_personal);
        // Runs the tab switch's pending fragment work so that findFragmentByTag can see the
        // personal fragment.
        ShadowLooper.idleMainLooper();
        PersonalCenterFragment tab = (PersonalCenterFragment)
                main.getSupportFragmentManager().findFragmentByTag("tab_personal");
        return tab.getBinding();
    }

    private Intent nextScreen() {
        // Polls with peek, which leaves the intent in place, and then takes it with get, so the
        // intent is consumed only once it exists.
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private void deleteAccount() {
        personalTab().confirmButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialogConfirm).performClick();
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartAsksForIt() {
        Accounts.register("Cat");
        personalTab().cancelButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(Ids.tvNegative).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(UserSession.INSTANCE.user());

        // A fresh splash screen must also route to login, which shows that the sign-out outlived
        // the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountFreesItsEmail() {
        String email = Accounts.register("Dee");
        deleteAccount();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(UserSession.INSTANCE.user());

        // the server no longer knows the email, so it can be registered again
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginFormBinding form = again.getBinding();
        form.usernameInput.setText("Dee");
        form.passwordInput.setText(email);
        form.rememberCheck.setChecked(true);
        form.confirmButton.performClick();
        Ui.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingAnAccountTheServerNoLongerHasShowsItsMessage() throws Exception {
        Accounts.register("Eve");
        Accounts.deleteElsewhere();
        // Clears earlier toasts so that the toast awaited below can only come from this delete.
        ShadowToast.reset();
        deleteAccount();
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        // When the server has no such account, the app shows the message only: no screen starts,
        // the user stays signed in and the main screen stays open.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNotNull(UserSession.INSTANCE.user());
        assertFalse(main.isFinishing());
    }
}
