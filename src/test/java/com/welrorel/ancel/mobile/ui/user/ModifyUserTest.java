/*
 * Tests the name and email editors reached from the user information screen. Each test registers a
 * fresh account, which becomes the session user, then taps a row on the information screen and
 * builds the editor from the intent it starts. A value is typed, save is tapped, and the resulting
 * toast is read. Successful saves are checked on the information screen after a pause and resume,
 * and on the server by logging in again. Failed saves are checked by their message and by the
 * editor staying open.
 */
package com.welrorel.ancel.mobile.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.welrorel.ancel.mobile.R;
import com.welrorel.ancel.mobile.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.databinding.UserProfileBinding;
import app.settings.UserSession;
import testsupport.Accounts;
import testsupport.LocalServer;
import testsupport.Ui;

/** Changing the user's name and email from the user information screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserTest {

    @Before
    public void server() throws Exception {
        LocalServer.start();
        // Clears toasts left by earlier tests, so only this test's saves are seen.
        ShadowToast.reset();
    }

    /** Opens the user information screen and taps the row that leads to the given screen. */
    private static <T extends Activity> T open(Class<T> screen, ActivityController<UserInformationActivity> info) {
        UserProfileBinding binding = info.get().getBinding();
        (screen == ModifyNameActivity.class ? binding.bodyLayout : binding.headerLayout).performClick();
        Intent next = shadowOf(info.get()).getNextStartedActivity();
        // Fails here if the tapped row started a different screen, before any editor is built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * The two editors have different types but the same binding fields, so both overloads end in
     * the same helper.
     */
    private static String save(ModifyNameActivity screen, String value) {
        return save(screen.getBinding().inputEdit, screen.getBinding().actionButton, value);
    }

    private static String save(ModifyEmailActivity screen, String value) {
        return save(screen.getBinding().inputEdit, screen.getBinding().actionButton, value);
    }

    /** Types a value and taps save; returns the message the screen shows. */
    private static String save(EditText input, Button button, String value) {
        // Without this reset the wait would return at once with the toast of the previous save.
        ShadowToast.reset();
        input.setText(value);
        button.performClick();
        // Waits for any toast, which may come only after the server replies.
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewNameIsShownAndKeptByTheServer() {
        String email = Accounts.register("Fay");
        ActivityController<UserInformationActivity> info =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        ModifyNameActivity modify = open(ModifyNameActivity.class, info);
        // The editor opens filled with the current name.
        assertEquals("Fay", modify.getBinding().inputEdit.getText().toString());

        // The spaces around the typed name are gone in the shown name, so the value is trimmed
        // before it is saved.
        assertEquals(modify.getString(R.string.nameUpdateSuccess), save(modify, " Fay Two "));
        Ui.waitFor(modify::isFinishing);
        // The information screen refreshes the shown user on resume; executePendingBindings then
        // writes the bound values to its views at once.
        info.pause().resume();
        info.get().getBinding().executePendingBindings();
        assertEquals("Fay Two", info.get().getBinding().usernameText.getText().toString());

        // With the session cleared, the name read after login can only come from the server's
        // reply.
        UserSession.INSTANCE.clearUser();
        // A login that opens MainActivity has succeeded.
        assertEquals(MainActivity.class.getName(), Accounts.login(email));
        assertEquals("Fay Two", UserSession.INSTANCE.user().getUsername());
    }

    @Test
    public void aNewEmailIsShownAndLogsIn() {
        Accounts.register("Gil");
        // nanoTime makes the address differ from any already registered on the server.
        String newEmail = "new" + System.nanoTime() + "@example.com";
        ActivityController<UserInformationActivity> info =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        ModifyEmailActivity modify = open(ModifyEmailActivity.class, info);

        assertEquals(modify.getString(R.string.emailUpdateSuccess), save(modify, newEmail));
        Ui.waitFor(modify::isFinishing);
        info.pause().resume();
        info.get().getBinding().executePendingBindings();
        assertEquals(newEmail, info.get().getBinding().titleText.getText().toString());

        // Logging in with the new address shows that the server stored it.
        assertEquals(MainActivity.class.getName(), Accounts.login(newEmail));
    }

    @Test
    public void mistakesShowTheCodesMessagesAndSendNothing() {
        String email = Accounts.register("Hal");
        ActivityController<UserInformationActivity> info =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        ModifyNameActivity name = open(ModifyNameActivity.class, info);
        // A name of spaces counts as empty, another sign of trimming.
        assertEquals(name.getString(R.string.new_name_empty_tip), save(name, "  "));
        assertEquals(name.getString(R.string.name_unchanged_tip), save(name, "Hal"));
        assertFalse(name.isFinishing());

        ModifyEmailActivity mail = open(ModifyEmailActivity.class, info);
        // These three messages come from the app's own strings: empty, malformed, and the
        // account's own address.
        assertEquals(mail.getString(R.string.new_email_empty_tip), save(mail, ""));
        assertEquals(mail.getString(R.string.email_invalid_tip), save(mail, "hal@"));
        assertEquals(mail.getString(R.string.email_unchanged_tip), save(mail, email));
        assertFalse(mail.isFinishing());
    }

    @Test
    public void anEmailOfAnotherAccountShowsTheServersMessage() {
        String taken = Accounts.register("Ivy");
        // The second registration becomes the session user, so the first address belongs to
        // another account.
        String own = Accounts.register("Jon");
        ActivityController<UserInformationActivity> info =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        ModifyEmailActivity mail = open(ModifyEmailActivity.class, info);
        assertEquals("This email is already registered", save(mail, taken));
        assertFalse(mail.isFinishing());
        // A refused change leaves the session email as it was.
        assertEquals(own, UserSession.INSTANCE.user().getEmail());
    }

    @Test
    public void aNameForAnAccountTheServerNoLongerHasShowsItsMessage() throws Exception {
        Accounts.register("Kim");
        // The account is deleted on the server while the app still holds its session and token.
        Accounts.deleteElsewhere();
        ActivityController<UserInformationActivity> info =
                Robolectric.buildActivity(UserInformationActivity.class).setup();
        ModifyNameActivity name = open(ModifyNameActivity.class, info);
        assertEquals("Login expired, please log in again", save(name, "Kim Two"));
        assertFalse(name.isFinishing());
        // The local user keeps its old name after the server refuses.
        assertEquals("Kim", UserSession.INSTANCE.user().getUsername());
    }
}
