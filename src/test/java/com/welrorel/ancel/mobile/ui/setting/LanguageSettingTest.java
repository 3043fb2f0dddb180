/*
 * Walks the language change from the main screen. It signs in, opens the personal tab, taps the
 * panel that starts the language screen, and picks Español there. It then checks that the main
 * activity is rebuilt with Spanish labels and is still on the personal tab. The controller field
 * is shared with the after-method, which tears down whatever activity the test left running. A
 * local server is started before each test; the last check reads its update offer.
 */
package com.welrorel.ancel.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.texts;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.R;
import com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivityTest;
import com.welrorel.vcilink.vcimanager.VciManager;
import com.welrorel.vcilink.vcimanager.WifiVciMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.databinding.BaseMainPageBinding;
import app.settings.AppSettings;
import app.util.PrefsUtils;
import testsupport.LocalServer;
import testsupport.Ui;

/** The language screen, opened from the personal centre: Español shows the app in Spanish. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void server() throws Exception {
        LocalServer.start();
    }

    @After
    public void english() {
        // Both the stored preference and the in-memory setting are set back to English, so the
        // next test's activity does not start in Spanish.
        PrefsUtils.INSTANCE.putString2("current_language", "en");
        AppSettings.INSTANCE.setLanguage("en");
        // Still null if a test fails before sign-in assigns it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The VCI monitor and manager are shared singletons; stopping them keeps a link from
        // carrying over into the next test.
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
    }

    private static PersonalCenterFragment personal(MainActivity activity) {
        // Returns null until the personal tab has been shown once, which is why every wait checks
        // for null before isVisible.
        return (PersonalCenterFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_personal");
    }

    /** The language list's row that reads the given name. */
    private static View row(RecyclerView list, String name) {
        // Only rows the RecyclerView has laid out are its children, so the list must have been
        // measured and laid out first or nothing is found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every text in the list, to show what was offered instead.
        throw new AssertionError(name + " not offered: " + texts(list));
    }

    @Test
    public void choosingEspanolShowsTheMainScreenInSpanish() {
        controller = MainActivityTest.signInAndOpen();
        MainActivity main = controller.get();
        // The English labels are checked first, so the Spanish ones later can only come from the
        // pick.
        assertEquals(Arrays.asList("Devices", "Me"), texts(main.getBinding().bottomNavigation));
        main.getBinding().bottomNavigation.setSelectedItemId(R.id.tab_personal);
        Ui.waitFor(() -> personal(main) != null && personal(main).isVisible());

        personal(main).getBinding().panelOne.performClick();
        // The intent is taken from the main activity's shadow and used to build the language
        // screen, so its extras reach that screen unchanged.
        Intent intent = shadowOf(main).getNextStartedActivity();
        LanguageSettingActivity languages = Robolectric.buildActivity(LanguageSettingActivity.class, intent)
                .setup().get();
        View root = languages.getWindow().getDecorView();
        // An exact 480 by 1600 size gives the list room to bind its rows; without measure and
        // layout it has no children to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        row(languages.getBinding().recyclerView, "Español").performClick();
        // A pick closes the language screen at once.
        assertTrue(languages.isFinishing());

        // The main screen is made anew in Spanish and stays on the personal centre.
        Ui.waitFor(() -> controller.get() != main);
        // By now the controller holds a new MainActivity instance, the one rebuilt after the
        // language change.
        MainActivity spanish = controller.get();
        assertEquals(Arrays.asList("Dispositivos", "Yo"), texts(spanish.getBinding().bottomNavigation));
        Ui.waitFor(() -> personal(spanish) != null && personal(spanish).isVisible());
        BaseMainPageBinding page = personal(spanish).getBinding();
        // The personal page shows the chosen language's own name and the unit setting in Spanish.
        assertEquals("Español", page.subtitleLabel.getText().toString());
        assertEquals("Métrico", page.valueText.getText().toString());
        // The quiet update check labels the newer version that the local server offers.
        Ui.waitFor(() -> "Nueva versión V2.1.0".equals(page.titleLabel.getText().toString()));
    }
}
