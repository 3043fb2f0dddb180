/*
 * Robolectric tests of email registration and login. Each screen is built directly, filled in
 * through its binding and submitted, and the test then checks either the started MainActivity
 * Intent or the toast. LocalServer is started before each test. The login test depends on register
 * having created the account first.
 */
package com.welrorel.ancel.mobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrorel.ancel.mobile.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.databinding.InputDialogBinding;
import app.databinding.LoginFormBinding;
import res.StringIds;
import testsupport.LocalServer;
import testsupport.Ui;

/** Registering and logging in by email, through the screens and the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void server() throws Exception {
        // The return value is not needed here. The test only needs the server running.
        LocalServer.start();
    }

    private static String newEmail() {
        // System.nanoTime makes each address new, so no earlier registration can clash with it.
        return "user" + System.nanoTime() + "@example.com";
    }

    private static Intent register(String name, String email) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginFormBinding form = activity.getBinding();
        form.usernameInput.setText(name);
        // The email goes into the view bound as passwordInput.
        form.passwordInput.setText(email);
        form.rememberCheck.setChecked(true);
        form.confirmButton.performClick();
        // peekNextStartedActivity leaves the Intent in the queue while waiting.
        // getNextStartedActivity then takes it.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fills the email and the agreement box, then submits with cancelButton. It returns without
     * waiting, so callers wait themselves for any answer.
     */
    private static LoginActivity login(String email, boolean agree) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InputDialogBinding form = activity.getBinding();
        form.inputText.setText(email);
        form.checkBox.setChecked(agree);
        form.cancelButton.performClick();
        return activity;
    }

    @Test
    public void registerOpensTheMainScreen() {
        Intent next = register("Ann", newEmail());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginByEmailOpensTheMainScreen() {
        String email = newEmail();
        register("Bob", email);
        LoginActivity activity = login(email, true);
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginShowsTheCodesMessages() {
        // Empty, malformed and unagreed inputs are each refused before the server is asked, so
        // their toasts are read at once.
        LoginActivity activity = login("", true);
        assertEquals(activity.getString(StringIds.emailEmpty), ShadowToast.getTextOfLatestToast());
        login("not-an-email", true);
        assertEquals(activity.getString(StringIds.emailInvalid), ShadowToast.getTextOfLatestToast());
        login(newEmail(), false);
        assertEquals(activity.getString(StringIds.agreementRequired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithAnUnknownEmailShowsTheServersMessage() {
        LoginActivity activity = login(newEmail(), true);
        // Waits for any toast, then checks that no screen was started.
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
