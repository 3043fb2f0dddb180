package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrorel.ancel.mobile.ui.login.LoginActivity;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.databinding.InputDialogBinding;
import app.databinding.LoginFormBinding;
import app.settings.UserSession;
import app.util.PrefsUtils;

/** Accounts on the local server: registered through the app's screen, or deleted behind its back. */
public final class Accounts {
    private Accounts() {
    }

    /** Registers a new account through RegisterActivity, which leaves it the session's user; returns its email. */
    public static String register(String name) {
        String email = "user" + System.nanoTime() + "@example.com";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginFormBinding form = activity.getBinding();
        form.usernameInput.setText(name);
        form.passwordInput.setText(email);
        form.rememberCheck.setChecked(true);
        form.confirmButton.performClick();
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).getNextStartedActivity();
        return email;
    }

    /** Logs in by email through LoginActivity; returns the screen it was given to open, or null. */
    public static String login(String email) {
        ShadowToast.reset();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        InputDialogBinding form = activity.getBinding();
        form.inputText.setText(email);
        form.checkBox.setChecked(true);
        form.cancelButton.performClick();
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Deletes the session's account on the server, as another phone logged in to it would. */
    public static void deleteElsewhere() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(LocalServer.start() + "api/user/del").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("token", PrefsUtils.INSTANCE.getString("access_token", null));
        try (OutputStream out = http.getOutputStream()) {
            out.write(("userId=" + UserSession.INSTANCE.getUserId()).getBytes(StandardCharsets.UTF_8));
        }
        if (!new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true")) {
            throw new IllegalStateException("the server kept the account");
        }
    }
}
