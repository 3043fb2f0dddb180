/*
 * Robolectric tests that open MainActivity on its personal tab, tap one row of
 * PersonalCenterFragment, take the Intent that the tap started and then build that screen from the
 * same Intent to check what it shows or stores. Every test runs against LocalServer, started fresh
 * before it. The helpers main, personal, open and start are meant to be called in that order. Some
 * tests change shared singletons such as AppSettings, UserSession, PrefsUtils or a system
 * property. Only the language and failed-update tests put their values back, in finally blocks.
 */
package com.welrorel.ancel.mobile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrorel.ancel.mobile.R;
import com.welrorel.ancel.mobile.ui.help.AboutAppActivity;
import com.welrorel.ancel.mobile.ui.help.AncelWebActivity;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.ui.message.MessageCenterActivity;
import com.welrorel.ancel.mobile.ui.message.MessageDetailActivity;
import com.welrorel.ancel.mobile.ui.setting.LanguageSettingActivity;
import com.welrorel.ancel.mobile.ui.setting.NotificationSettingActivity;
import com.welrorel.ancel.mobile.ui.setting.UnitSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.databinding.BaseMainPageBinding;
import app.databinding.ToolbarRefreshListBinding;
import app.settings.AppSettings;
import app.settings.StringFormatter;
import app.settings.UserSession;
import app.util.PrefsUtils;
import res.StringIds;
import res.ViewIds;
import testsupport.Accounts;
import testsupport.LocalServer;
import testsupport.Ui;

/** The personal centre's entries, each opened from its row, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Root URL returned by LocalServer.start. The web-page test uses it to prove that each page
     * was loaded from the local server.
     */
    private String base;

    /**
     * Runs before every test, so each test gets a running server and a current base value.
     */
    @Before
    public void server() throws Exception {
        base = LocalServer.start();
    }

    /**
     * setup() takes the activity through create, start and resume. Selecting the personal tab may
     * attach its fragment later, so the method waits until the fragment tagged "tab_personal"
     * exists and is visible. Callers can then use personal(activity).getBinding() at once.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.tab_personal);
        Ui.waitFor(() -> personal(activity) != null && personal(activity).isVisible());
        return activity;
    }

    /**
     * Returns null until the personal tab has been selected. The cast fails if a fragment of
     * another type holds that tag.
     */
    private static PersonalCenterFragment personal(MainActivity activity) {
        return (PersonalCenterFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_personal");
    }

    /** Taps a row of the personal centre and returns the screen it starts. */
    private static Intent open(MainActivity activity, View row) {
        // The click has to come first: getNextStartedActivity removes the Intent from the shadow's
        // queue. A second call for the same click therefore returns null.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails here with a clear message, rather than with a NullPointerException later in the
        // test.
        if (next == null) {
            throw new AssertionError("no screen opened");
        }
        return next;
    }

    /**
     * Builds the screen from the caught Intent, so it sees the extras that the row put in.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * RecyclerView creates view holders only once it has been measured and laid out. Without this
     * step, findViewHolderForAdapterPosition returns null. The fixed 480 by 1600 pixel size leaves
     * room for the first rows.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndOpensTheStore() {
        MainActivity activity = main();
        BaseMainPageBinding page = personal(activity).getBinding();
        // The first, quiet check labels the newer version that the server has for the app's channel.
        String newer = activity.getString(StringIds.newVersionFormat, "V2.1.0");
        // The label changes only when the first check's answer arrives, so the test polls rather
        // than asserting at once.
        Ui.waitFor(() -> newer.equals(page.titleLabel.getText().toString()));

        // A tap on the top panel checks again, this time showing the update dialog, which
        // getLatestDialog then returns.
        page.topPanel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds.updateTitle),
                ((TextView) dialog.findViewById(resources.Ids.tvTitle)).getText().toString());
        // The tvNegative button is the one that opens the store. The started Intent is read from
        // the application's shadow, not from the activity's.
        dialog.findViewById(resources.Ids.tvNegative).performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link has to contain the app's own package name. The data string doubles as the
        // failure message.
        assertTrue(store.getDataString(), store.getDataString().contains(activity.getPackageName()));
    }

    @Test
    public void aFailedUpdateCheckSaysTheAppIsTheLatest() {
        // Keeps the old value so that the finally block can restore it for later tests.
        String web = System.getProperty("ancel.web.url");
        // Points the web URL at a loopback port, which makes the update check fail.
        System.setProperty("ancel.web.url", "http://127.0.0.1:9/");
        try {
            MainActivity activity = main();
            personal(activity).getBinding().topPanel.performClick();
            // A failed check ends in the latest-version toast.
            Ui.waitFor(() -> activity.getString(StringIds.latestVersionToast)
                    .equals(ShadowToast.getTextOfLatestToast()));
            Dialog last = ShadowDialog.getLatestDialog();
            // The test passes with no dialog at all, or with one that is not showing.
            assertTrue("no update prompt", last == null || !last.isShowing());
        } finally {
            System.setProperty("ancel.web.url", web);
        }
    }

    @Test
    public void messageCentreListsTheLogsRefreshesAndOpensOne() throws Exception {
        // Registers an account on the local server, so the message centre has a logged-in user
        // whose logs it can load.
        Accounts.register("Ann");
        MainActivity activity = main();
        // The bell is the right_layout view inside the personal page's toolbar.
        View bell = personal(activity).getBinding().toolbar.findViewById(ViewIds.right_layout);
        Intent intent = open(activity, bell);
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());

        MessageCenterActivity centre = start(MessageCenterActivity.class, intent);
        ToolbarRefreshListBinding list = centre.getBinding();
        // Logs load asynchronously, so the test waits for at least one item before checking
        // visibility.
        Ui.waitFor(() -> list.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());

        // A pull to refresh loads again and ends the spinner.
        list.refreshLayout.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener field. The spinner is set running first, so the later wait for
        // isRefreshing to turn false shows that the screen ended it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.refreshLayout)).onRefresh();
        Ui.waitFor(() -> !list.refreshLayout.isRefreshing());

        // Lays out the window so that a view holder exists for position 0.
        layout(centre.getWindow().getDecorView());
        RecyclerView.ViewHolder first = list.recyclerView.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        // The row click starts from the message centre, so its shadow holds the detail Intent.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailActivity shown = start(MessageDetailActivity.class, detail);
        // The newest log comes first.
        String text = shown.getBinding().logText.getText().toString();
        // The exact text of the first log shows which log sorts first.
        assertEquals("DPF regeneration for more vehicles; bug fixes.", text);
    }

    @Test
    public void messageCentreWithoutALoginShowsTheServersMessage() {
        // Clearing both the session user and the stored access_token leaves the request without a
        // login. The server's answer then surfaces as a toast.
        UserSession.INSTANCE.clearUser();
        PrefsUtils.INSTANCE.putString2("access_token", null);
        MessageCenterActivity centre = start(MessageCenterActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        // With the request refused, the list stays empty.
        assertEquals(0, centre.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void languageChangeRecreatesTheAppInSpanishAndIsKept() {
        MainActivity activity = main();
        // A one-element array lets both the lambda and CreatedCounter update the same count.
        int[] created = {0};
        activity.getApplication().registerActivityLifecycleCallbacks(new CreatedCounter(created));
        Intent intent = open(activity, personal(activity).getBinding().panelOne);
        LanguageSettingActivity settings = start(LanguageSettingActivity.class, intent);
        // Reset after the settings screen starts, so that only MainActivity creations after the
        // tap are counted.
        created[0] = 0;
        try {
            layout(settings.getWindow().getDecorView());
            // Position 1 of the language list is the row that sets "es", as the assertion below
            // checks. Layout must come first, or no view holder exists.
            settings.getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(settings.isFinishing());
            // Finishing the settings screen is not enough. The test also waits until a new
            // MainActivity is created, which shows that the app was recreated.
            Ui.waitFor(() -> created[0] > 0);
            assertEquals("es", AppSettings.INSTANCE.getLanguage());
            // A restart reads it back.
            AppSettings.INSTANCE.setLanguage("en");
            AppSettings.INSTANCE.load();
            assertEquals("es", AppSettings.INSTANCE.getLanguage());
        } finally {
            // Resets both the stored preference and the in-memory value, so later tests start in
            // English.
            PrefsUtils.INSTANCE.putString2("current_language", "en");
            AppSettings.INSTANCE.setLanguage("en");
        }
    }

    /** Counts the main screens created, such as by a recreate. */
    private static final class CreatedCounter implements android.app.Application.ActivityLifecycleCallbacks {
        /**
         * The test's shared array. Only element 0 is used.
         */
        private final int[] created;

        CreatedCounter(int[] created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
            // Only MainActivity creations are counted, so the settings screens started in the same
            // test add nothing.
            if (activity instanceof MainActivity) {
                created[0]++;
            }
        }

        /**
         * The remaining callbacks are left empty because the test only counts creations.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Test
    public void unitChoiceIsKeptAndConvertsTheDataStream() {
        MainActivity activity = main();
        // The bottom panel opens unit settings. Tapping topLayout sets data unit 1, and the
        // setDataUnit(0) plus load pair below proves that value was saved.
        Intent intent = open(activity, personal(activity).getBinding().bottomPanel);
        UnitSettingActivity settings = start(UnitSettingActivity.class, intent);
        settings.getBinding().topLayout.performClick();

        assertEquals(1, AppSettings.INSTANCE.getDataUnit());
        AppSettings.INSTANCE.setDataUnit(0);
        AppSettings.INSTANCE.load();
        assertEquals(1, AppSettings.INSTANCE.getDataUnit());
        // Under unit 1, "100" km/h is formatted as miles per hour: 100 × 0.621 ≈ 62.1, shown as
        // "62 MPH".
        assertEquals("62 MPH", StringFormatter.INSTANCE.formatOrDash("100", "km/h"));

        settings.getBinding().bottomLayout.performClick();
        // Tapping bottomLayout switches back, so the same value prints unconverted as "100 km/h".
        assertEquals("100 km/h", StringFormatter.INSTANCE.formatOrDash("100", "km/h"));
    }

    @Test
    public void notificationsTurnOffAndStaySo() {
        MainActivity activity = main();
        Intent intent = open(activity, personal(activity).getBinding().panelTwo);
        NotificationSettingActivity settings = start(NotificationSettingActivity.class, intent);
        // Notifications start on. After one click, both the setting and a freshly built screen
        // from the same Intent show them off.
        assertTrue(settings.getBinding().checkBox.isChecked());
        settings.getBinding().checkBox.performClick();
        assertFalse(AppSettings.INSTANCE.isEnabled());
        assertFalse(start(NotificationSettingActivity.class, intent).getBinding().checkBox.isChecked());
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity activity = main();
        Intent intent = open(activity, personal(activity).getBinding().headerLayout);
        AboutAppActivity about = start(AboutAppActivity.class, intent);
        // The about screen's subtitle has to contain the version "1.0.0".
        assertTrue(about.getBinding().subtitleText.getText().toString().contains("1.0.0"));
    }

    @Test
    public void agreementPrivacyAndHelpPagesOpenFromTheLocalServer() throws Exception {
        MainActivity activity = main();
        // The agreement link is reached from the register screen. Its errorText view holds text
        // with clickable spans, and the first span's onClick starts the agreement page.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView agreement = register.getBinding().errorText;
        android.text.Spanned text = (android.text.Spanned) agreement.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(agreement);
        // The two row taps use MainActivity's shadow queue. The agreement Intent is taken from the
        // register screen's own queue, so the three do not mix.
        Intent[] pages = {open(activity, personal(activity).getBinding().panelThree),
                open(activity, personal(activity).getBinding().footerLayout),
                shadowOf(register).getNextStartedActivity()};
        for (Intent intent : pages) {
            assertEquals(AncelWebActivity.class.getName(), intent.getComponent().getClassName());
            AncelWebActivity page = start(AncelWebActivity.class, intent);
            // The WebView shadow records the last URL loaded. It has to start with base, which
            // shows the page comes from the local server.
            String url = shadowOf(page.getWebView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith(base));
            // Fetches that URL directly and expects an h1 heading in the body.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
            }
        }
    }
}
