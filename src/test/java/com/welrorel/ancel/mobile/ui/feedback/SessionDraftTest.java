package com.welrorel.ancel.mobile.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diag_log.data.FeedbackBean;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.welrorel.ancel.mobile.ui.diag.BaseDiagUiLoader;
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.ui.obd.OBDDiagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.FeedbackAdapter;
import testsupport.LocalServer;
import testsupport.ObdSessions;
import testsupport.Ui;
import testsupport.Views;

/**
 * The feedback draft a diagnosis session leaves: the OBD-II loader, once past its licence check,
 * makes the session's DiagParam, whose log is a draft that the feedback list shows and the
 * session's feedback button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDraftTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    /** The OBD-II loader past its licence check: the step that makes the session's DiagParam. */
    private static final class ObdLoader extends BaseDiagUiLoader {
        ObdLoader(Context context, DiagPkgInfo pkg) {
            super(context, new DiagLoadParam().setCarId("114").setCarName("OBD-II diagnosis")
                    .setPkgName("obdii").setLang("en"));
            pkgInfo = pkg;
        }

        @Override
        public void startDiagnosis(Context context, DiagParam diagParam) {
        }

        DiagParam sessionParam() {
            return createDiagParam();
        }
    }

    @Before
    public void mainScreen() throws Exception {
        LocalServer.start();
        // the main screen sets up the packages loader with the app's provider
        main = open(Robolectric.buildActivity(MainActivity.class));
    }

    /** The screens close, the diagnosis screen's end quits its engine session. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(0, controller);
        return controller.setup().get();
    }

    private DiagParam load() throws Exception {
        File pkg = ObdSessions.pkg(tmp, "obdii");
        return new ObdLoader(main, new DiagPkgInfo().setPkgName("obdii").setPkgPath(pkg.getAbsolutePath())
                .setVer("V1.00").setLang("en").setLicSn("98761234")).sessionParam();
    }

    @Test
    public void draftLeftByASessionIsListed() throws Exception {
        DiagParam param = load();
        String log = new File(param.getLogPath(), param.getLogName()).getAbsolutePath();
        assertTrue(new File(log).isFile());

        FeedbackActivity list = open(Robolectric.buildActivity(FeedbackActivity.class));
        FeedbackAdapter adapter = (FeedbackAdapter) list.getBinding().recyclerView.getAdapter();
        Ui.waitFor(() -> adapter.getData().stream().anyMatch(bean -> log.equals(bean.getLogPath())));
        FeedbackBean draft = adapter.getData().stream().filter(bean -> log.equals(bean.getLogPath())).findFirst().get();
        assertEquals("OBD-II diagnosis", draft.getCarName());
        assertEquals("114", draft.getCarId());
    }

    @Test
    public void sessionFeedbackButtonOpensItsDraft() throws Exception {
        DiagParam param = load();
        OBDDiagActivity obd = open(Robolectric.buildActivity(OBDDiagActivity.class,
                new Intent(main, OBDDiagActivity.class).putExtra("diag_param", param)));
        // the engine session has started (and is quit when the screen closes)
        Views.waitFor(obd.getWindow().getDecorView(), "Read Codes");
        obd.getBinding().secondImage.performClick();
        Intent intent = shadowOf(obd).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), intent.getComponent().getClassName());

        SendFeedbackActivity send = open(Robolectric.buildActivity(SendFeedbackActivity.class, intent));
        // without a draft for the session's log, the send screen closes at once
        assertFalse(send.isFinishing());
    }
}
