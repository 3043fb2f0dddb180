package com.welrorel.ancel.mobile.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrorel.ancel.mobile.R;
import com.welrorel.ancel.mobile.event.SettingsEvent;
import com.welrorel.ancel.mobile.ui.home.DeviceFragment;
import com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciManager;
import com.welrorel.vcilink.vcimanager.WifiVciMonitor;

import diag.DiagCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.databinding.LoginFormBinding;
import testsupport.LocalServer;
import testsupport.Ui;
import vcistandin.VciStandIn;

/** The main screen after login: its tabs, the firmware prompt and the language change. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Stays null if a test fails before it opens the screen, which is why teardown checks it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Only the firmware tests set this; the others leave it null.
     */
    private VciStandIn vci;

    @Before
    public void server() throws Exception {
        // Every test signs in, so the server is started before each one.
        LocalServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            // Takes the activity through its ending lifecycle so it does not linger into the next
            // test.
            controller.pause().stop().destroy();
        }
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
        if (vci != null) {
            vci.close();
        }
    }

    /** Registers a new account, which opens the main screen, and opens it. */
    public static ActivityController<MainActivity> signInAndOpen() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginFormBinding form = register.getBinding();
        form.usernameInput.setText("Ann");
        // The nanoTime suffix makes this value different on each call, so repeated registrations
        // in one run do not reuse earlier input.
        form.passwordInput.setText("user" + System.nanoTime() + "@example.com");
        form.rememberCheck.setChecked(true);
        form.confirmButton.performClick();
        // Peeking leaves the started intent queued, so the next line can still take it.
        Ui.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives MainActivity whatever extras the register screen
        // put in it.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Starts the VCI stand-in on this machine and points the app's VCI Wi-Fi settings at it. */
    public static VciStandIn startWifiVci(String serial, String model, String firmware) throws Exception {
        VciStandIn vci = new VciStandIn(InetAddress.getLoopbackAddress().getHostAddress(), 0, serial, model,
                0x11, firmware).start();
        // commit writes the settings at once, so they are stored before signInAndOpen opens the
        // main screen.
        RuntimeEnvironment.getApplication().getSharedPreferences(DiagCallback.WIFI_SETTINGS, Context.MODE_PRIVATE)
                .edit()
                .putString(DiagCallback.KEY_HOST, vci.getHost())
                .putInt(DiagCallback.KEY_PORT, vci.getPort())
                .commit();
        return vci;
    }

    /**
     * Runs the main looper, its clock going on 100 ms a step so that delayed messages (the VCI
     * link's) run too, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 30-second limit is wall-clock time, independent of the looper's simulated clock.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Fragment tab(MainActivity activity, String tag) {
        // Returns null until a fragment with this tag has been added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void opensOnTheDeviceTabAndSwitchesToThePersonalCentre() {
        controller = signInAndOpen();
        MainActivity activity = controller.get();
        // The tab fragment is added after setup, so the test waits for it before checking it.
        Ui.waitFor(() -> tab(activity, "tab_device") != null && tab(activity, "tab_device").isVisible());
        assertTrue(tab(activity, "tab_device") instanceof DeviceFragment);
        assertEquals(R.id.tab_device, activity.getBinding().bottomNavigation.getSelectedItemId());

        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.tab_personal);
        Ui.waitFor(() -> tab(activity, "tab_personal") != null && tab(activity, "tab_personal").isVisible());
        assertTrue(tab(activity, "tab_personal") instanceof PersonalCenterFragment);
        // The earlier tab is hidden, not removed: it can still be found by its tag.
        assertTrue(tab(activity, "tab_device").isHidden());

        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.tab_device);
        Ui.waitFor(() -> tab(activity, "tab_device").isVisible());
        assertTrue(tab(activity, "tab_personal").isHidden());
    }

    private static boolean promptShown(String prompt) {
        // getShownDialogs also lists dialogs that have since closed, so each one is checked for
        // isShowing as well as for exact content text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(resources.Ids.tvContent);
            if (dialog.isShowing() && content != null && prompt.equals(content.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** A VCI with firmware v01.02 on the phone's Wi-Fi is offered the bundled v01.03. */
    @Test
    public void offersTheBundledFirmwareToAnOlderVci() throws Exception {
        vci = startWifiVci("ANCEL20000000001", "OBD_ANCEL", "01.02");
        controller = signInAndOpen();
        // The expected text comes from the app's own format string, with the bundled version as
        // its argument.
        String prompt = controller.get().getString(R.string.fw_upgrade_prompt, "v01.03");
        waitFor(() -> promptShown(prompt));
    }

    @Test
    public void aVciWithTheBundledFirmwareIsNotPrompted() throws Exception {
        vci = startWifiVci("ANCEL20000000002", "OBD_ANCEL", "01.03");
        controller = signInAndOpen();
        String prompt = controller.get().getString(R.string.fw_upgrade_prompt, "v01.03");
        // Waits until the app has read the VCI's info, so a prompt could already be due.
        waitFor(() -> VciApp.getInstance().getLastVciInfo() != null);
        long end = System.currentTimeMillis() + 1500;
        // A further 1.5 s of passes lets any delayed prompt appear before the test asserts that
        // none did.
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(promptShown(prompt));
    }

    /** Without the Bluetooth scan permission the add button asks for it; a denial points to the settings. */
    @Test
    public void aDeniedBluetoothPermissionPointsToTheSettings() {
        // The permission is denied before the screen opens, so the add button has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        controller = signInAndOpen();
        MainActivity activity = controller.get();
        DeviceFragment tab = (DeviceFragment) tab(activity, "tab_device");
        tab.getBinding().toolbar2.findViewById(res.ViewIds.right_layout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN}, request.requestedPermissions);

        // Robolectric does not answer permission requests, so the test feeds the denial in
        // directly. The idle call then runs the dialog that the denial posts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(app.res2.Strings.permissionDeniedTitle),
                ((TextView) dialog.findViewById(resources.Ids.tvTitle)).getText().toString());
        assertEquals(activity.getString(app.res2.Strings.permissionSettingsMessage),
                ((TextView) dialog.findViewById(resources.Ids.tvContent)).getText().toString());
        // No child fragment was added, so nothing opened past the denial.
        assertTrue(tab.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aLanguageChangeRecreatesTheScreen() {
        controller = signInAndOpen();
        MainActivity before = controller.get();
        EventBus.getDefault().post(new SettingsEvent(SettingsEvent.EventType.CHANGE_LANGUAGE, null));
        // The controller returns a new instance once the activity has been recreated, so the test
        // waits for the instance to change.
        Ui.waitFor(() -> controller.get() != before);
        assertNotSame(before, controller.get());
        assertFalse(controller.get().isFinishing());
        // The recreated screen opens on the device tab again.
        assertEquals(R.id.tab_device, controller.get().getBinding().bottomNavigation.getSelectedItemId());
    }
}
