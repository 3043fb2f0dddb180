/*
 * Robolectric tests of DPFRegenActivity, step by step. start() writes the engine script, packaged
 * or edited, plus condition_en.json into a fresh package folder. It then launches the screen with
 * an English DiagParam and a connected device, and waits until the conditions page shows. Each
 * test taps through one step (system scan and clearing codes, reset, regeneration, stop, failure).
 * Each step's dialog is found by its DialogFragment type among the dialogs Robolectric has shown.
 * Every wait polls for a text or a visible button rather than assuming how long the engine takes
 * to answer.
 */
package com.welrorel.ancel.mobile.ui.dpf;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaltanex.adiagjni.diag.ShadowDiagJniInterface;
import com.jaltanex.adiagservice.data.DiagParam;
import com.welrorel.ancel.mobile.model.BondedDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.Ui;

/**
 * The DPF regeneration session (started with its DiagParam, behind the package loader's licence
 * check): its steps run against the engine stand-in, which answers the app messages from the
 * package's engine.json; the conditions page reads condition_en.json.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w480dp-h2000dp")
public class DpfRegenTest {
    /**
     * Gives each test its own folder, so scripts written by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A null engine means the packaged script, written unchanged. As in the other test class,
     * newFolder("dpf") lets start() run once per test.
     */
    private DPFRegenActivity start(JSONObject engine) throws Exception {
        File pkg = tmp.newFolder("dpf");
        if (engine == null) {
            engine = script();
        }
        Files.write(new File(pkg, ShadowDiagJniInterface.SCRIPT).toPath(), engine.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The conditions page reads this file from the package folder, so it is copied there
        // before the Activity starts.
        try (InputStream in = getClass().getResourceAsStream("/engine/dpf/condition_en.json")) {
            Files.copy(in, new File(pkg, "condition_en.json").toPath());
        }
        DiagParam param = new DiagParam();
        param.setCarDbPath(pkg.getAbsolutePath());
        param.setCarId("3125");
        param.setLang("en");
        param.setCarName("Diesel van");
        BondedDevice device = new BondedDevice();
        device.setSerialNumber("A100001");
        // With connect status 1, the header's status text reads "Connected (Bluetooth)", as
        // conditionsAreListed checks.
        device.setConnectStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DPFRegenActivity.class)
                .putExtra("diag_param", param).putExtra("connected_device", device);
        DPFRegenActivity activity = Robolectric.buildActivity(DPFRegenActivity.class, intent).setup().get();
        // "Vehicle stationary" is waited for as the sign that the conditions page has been filled.
        waitFor(activity.getWindow().getDecorView(), "Vehicle stationary");
        return activity;
    }

    private static JSONObject script() throws Exception {
        try (InputStream in = DpfRegenTest.class.getResourceAsStream("/engine/dpf/" + ShadowDiagJniInterface.SCRIPT)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void conditionsAreListed() throws Exception {
        DPFRegenActivity activity = start(null);
        // This condition text comes from the copied condition_en.json.
        waitFor(activity.getWindow().getDecorView(), "Fuel level above 25%");
        // the header shows the connected VCI's serial number and its link
        assertEquals("SN: A100001", activity.getBinding().deviceInfoInclude.nameText.getText().toString());
        assertEquals("Connected (Bluetooth)", activity.getBinding().deviceInfoInclude.statusText.getText().toString());
    }

    @Test
    public void systemScanFindsFaultCodesAndClearsThem() throws Exception {
        DPFRegenActivity activity = start(null);
        // The condition page's secondary_button opens the system scan, which is shown as a
        // DpfSimpleInfoListFragment.
        tapConditionPage(activity, "secondary_button");
        View scan = dialogView(DpfSimpleInfoListFragment.class);
        waitFor(scan, "Ignition on, engine off");
        // performClick ignores visibility. Waiting for VISIBLE is what holds the click back until
        // the step has shown its button.
        Ui.waitFor(() -> scan.findViewById(id("secondary_button")).getVisibility() == View.VISIBLE);
        click(scan, "secondary_button");

        waitFor(activity.getWindow().getDecorView(), "P2463");
        // listButton on the screen itself starts clearing the codes found. DpfClearTipsFragment
        // counts down before the result dialog.
        click(activity.getWindow().getDecorView(), "listButton");
        View tips = dialogView(DpfClearTipsFragment.class);
        waitFor(tips, "Clearing the fault codes, time left:3s");
        waitForDialog("Fault codes cleared.");
    }

    @Test
    public void resetChecksAndResets() throws Exception {
        DPFRegenActivity activity = start(null);
        // showStep(5, null) goes straight to the step whose dialog is a DpfInfoListFragment, with
        // no page taps before it.
        activity.showStep(5, null);
        View reset = dialogView(DpfInfoListFragment.class);
        waitFor(reset, "Coolant temperature above 70 C");
        Ui.waitFor(() -> reset.findViewById(id("secondaryButton")).getVisibility() == View.VISIBLE);
        click(reset, "secondaryButton");
        waitForDialog("DPF values reset.");
    }

    @Test
    public void regenerationRunsWithLiveDataToItsEnd() throws Exception {
        DPFRegenActivity activity = start(null);
        View check = openCheck(activity);
        // The check dialog's primary_button starts the regeneration.
        click(check, "primary_button");
        waitFor(activity.getWindow().getDecorView(), "Soot load");
        waitFor(activity.getWindow().getDecorView(), "610 C");
        waitForDialog("Regeneration finished.");
    }

    @Test
    public void stoppingAsksToConfirm() throws Exception {
        JSONObject engine = script();
        JSONArray run = engine.getJSONObject("app").getJSONArray("20305");
        // Raising the fourth element of the last 20305 answer to 60000 keeps the run going while
        // back is pressed.
        run.getJSONArray(run.size() - 1).set(3, 60000);
        DPFRegenActivity activity = start(engine);
        click(openCheck(activity), "primary_button");
        waitFor(activity.getWindow().getDecorView(), "Soot load");
        // Back goes through the OnBackPressedDispatcher, so the callbacks registered there handle
        // it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog confirm = waitForDialog("Stop the regeneration?");
        // The live data must still be listed while the confirm dialog is up.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Soot load"));
        clickText(confirm.getWindow().getDecorView(), "Confirm");
        // The toast is polled for, since it may appear only after the stop has been handled.
        Ui.waitFor(() -> "Regeneration stopped.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedRegenerationListsItsReasons() throws Exception {
        JSONObject engine = script();
        JSONArray run = engine.getJSONObject("app").getJSONArray("20305");
        // The dpf_info_list entries are the reasons that the failure dialog lists by name.
        run.set(run.size() - 1, JSON.parseArray("[20308, 0, {\"accept\": false, \"msg\": \"Regeneration failed.\","
                + " \"dpf_info_list\": [{\"id\": \"9\", \"name\": \"Exhaust temperature too low\"}]}, 300]"));
        DPFRegenActivity activity = start(engine);
        click(openCheck(activity), "primary_button");
        View failure = dialogView(DpfFailureDialog.class);
        waitFor(failure, "Exhaust temperature too low");
    }

    /** The condition page's check button opens the regeneration check, which the engine answers. */
    private View openCheck(DPFRegenActivity activity) throws InterruptedException {
        tapConditionPage(activity, "primary_button");
        View check = dialogView(DpfCheckFragment.class);
        waitFor(check, "Engine speed at idle");
        // As in the scan step, the click is held back until the button has been made visible.
        Ui.waitFor(() -> check.findViewById(id("primary_button")).getVisibility() == View.VISIBLE);
        return check;
    }

    // ---- helpers ----

    /** The condition page takes one tap of a button in two seconds (the app's click throttle). */
    private static void tapConditionPage(DPFRegenActivity activity, String idName) throws InterruptedException {
        // The sleep is real time, 100 ms past the two seconds, so the tap counts whatever tap came
        // before it.
        Thread.sleep(2100);
        click(activity.getWindow().getDecorView(), idName);
    }

    /**
     * A one-element array carries the fragment out of the lambda, and found[0] is set only when
     * the polled condition returns true.
     */
    private static View dialogView(Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        Ui.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    for (Fragment f : activityFragments()) {
                        // Comparing getDialog() with the shown dialog ties the match to this
                        // fragment's own dialog, not to another dialog open at the same time.
                        if (type.isInstance(f) && ((DialogFragment) f).getDialog() == d) {
                            found[0] = (DialogFragment) f;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return found[0].getDialog().getWindow().getDecorView();
    }

    /**
     * Fragments are gathered from the owner Activity of each shown dialog. An Activity that owns
     * several dialogs adds its fragments more than once, which the isInstance search tolerates.
     * Dialogs without an owner Activity add nothing.
     */
    private static List<Fragment> activityFragments() {
        List<Fragment> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getOwnerActivity() instanceof androidx.fragment.app.FragmentActivity) {
                out.addAll(((androidx.fragment.app.FragmentActivity) d.getOwnerActivity()).getSupportFragmentManager().getFragments());
            }
        }
        return out;
    }
}
