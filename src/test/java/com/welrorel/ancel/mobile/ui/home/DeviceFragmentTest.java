package com.welrorel.ancel.mobile.ui.home;

import static com.welrorel.ancel.mobile.ui.main.MainActivityTest.signInAndOpen;
import static com.welrorel.ancel.mobile.ui.main.MainActivityTest.startWifiVci;
import static com.welrorel.ancel.mobile.ui.main.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.ancel.mobile.ui.device.AddDeviceFragment;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.viewmodel.DeviceViewModel;
import com.welrorel.baselib.http.model.Result;
import com.welrorel.vcilink.vcimanager.BleVciManager;
import com.welrorel.vcilink.vcimanager.VciApp;
import com.welrorel.vcilink.vcimanager.VciManager;
import com.welrorel.vcilink.vcimanager.WifiVciMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import adapter.BondedDeviceAdapter;
import app.settings.UserSession;
import app.util.PrefsUtils;
import res.R;
import res.ViewIds;
import ui.bluetooth.ConnectDeviceFragment;
import testsupport.LocalServer;
import vcistandin.BleVciPeer;
import vcistandin.VciStandIn;

/**
 * The device tab: binding the VCI found on the phone's Wi-Fi (registered with the local server),
 * refusing a VCI of another channel, unbinding by a swipe, and the Bluetooth and location prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    /**
     * Base URL returned by LocalServer.start; unbindOnServer builds its request on it.
     */
    private String base;
    /**
     * Set by whichever test opens the main screen; null when a test never gets that far, which
     * tearDown checks.
     */
    private ActivityController<MainActivity> controller;
    private VciStandIn vci;

    /**
     * The permissions and an enabled adapter let the add button go straight to scanning; the
     * Bluetooth-off test turns the adapter off itself after sign-in.
     */
    @Before
    public void setUp() throws Exception {
        base = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the screen before the links close, so the tab no longer
        // reacts to the disconnects below.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The Wi-Fi monitor and both managers are reached statically or through getInstance, so a
        // connection left open here would carry into the next test.
        WifiVciMonitor.stop();
        VciManager.getInstance().disconnect();
        BleVciManager.getInstance().disconnectCurrent();
        if (vci != null) {
            vci.close();
        }
    }

    /**
     * Turns off location as a whole as well as both the GPS and network providers, so that no
     * location check can find any of them on.
     */
    private static void locationOff(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    private static DeviceFragment deviceTab(MainActivity activity) {
        return (DeviceFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_device");
    }

    /** Taps the add button of the device tab and returns the add dialog that it opens. */
    private static AddDeviceFragment openAddDialog(MainActivity activity) throws InterruptedException {
        // The add dialog is a child fragment of the tab, so the helper polls until one exists and
        // takes the first, on the assumption that it is the only child.
        DeviceFragment tab = deviceTab(activity);
        tab.getBinding().toolbar2.findViewById(ViewIds.right_layout).performClick();
        waitFor(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return (AddDeviceFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    private static void layout(RecyclerView view) {
        // A RecyclerView creates no child views until it is measured and laid out. Without this
        // 480 by 1200 pass, getChildAt(0) and findViewHolderForAdapterPosition would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1200);
    }

    private static BondedDeviceAdapter list(MainActivity activity) {
        RecyclerView view = deviceTab(activity).getBinding().recyclerView;
        layout(view);
        return (BondedDeviceAdapter) view.getAdapter();
    }

    /** Opens the main screen with the VCI on the phone's Wi-Fi, once the app has identified it. */
    private MainActivity openWithWifiVci(String serial, String model) throws Exception {
        vci = startWifiVci(serial, model, "01.03");
        controller = signInAndOpen();
        // A non-null last VCI info means the app has identified the VCI; opening the add dialog
        // earlier could find nothing to bind.
        waitFor(() -> VciApp.getInstance().getLastVciInfo() != null);
        return controller.get();
    }

    /** Asks the local server, as the logged-in user, to unbind the serial; returns its answer. */
    private String unbindOnServer(String serial) throws Exception {
        // Sends a GET with the user id and serial as query parameters and the stored access token
        // as a header. The token defaults to an empty string when none is saved.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/usersn/unbindSn?userId="
                + UserSession.INSTANCE.getUserId() + "&sn=" + serial).openConnection();
        connection.setRequestProperty("token", PrefsUtils.INSTANCE.getString("access_token", ""));
        // HttpURLConnection throws here on an HTTP error status, so only a successful body is
        // returned, decoded as UTF-8.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Dialog shownDialog() {
        // Fails the test unless a dialog was created and is still showing; otherwise the button
        // lookups that follow would hit a null or a closed dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void bindsTheVciOnTheWifiAndListsIt() throws Exception {
        String serial = "ANCEL30000000001";
        MainActivity activity = openWithWifiVci(serial, "OBD_ANCEL");
        DeviceViewModel viewModel = new ViewModelProvider(activity).get(DeviceViewModel.class);

        openAddDialog(activity);
        // No tap is needed: with an identified Wi-Fi VCI, opening the dialog alone leads to a
        // successful bind.
        waitFor(() -> viewModel.getBindResult().getValue() instanceof Result.Success);

        BondedDeviceAdapter adapter = list(activity);
        assertEquals(1, adapter.getData().size());
        BondedDevice device = adapter.getData().get(0);
        assertEquals(serial, device.getSerialNumber());
        // A Wi-Fi bind must give bind type 2, whereas the BLE bind in bindsAVciFoundByABleScan
        // expects 1.
        assertEquals(2, device.getBindType());
        TextView sn = deviceTab(activity).getBinding().recyclerView.getChildAt(0)
                .findViewById(com.welrorel.ancel.mobile.R.id.tv_sn);
        // Checks the bound row's text as drawn, not only the adapter data, so a row that never
        // renders its serial fails.
        assertTrue(sn.getText().toString().contains(serial));
        // The server holds the serial for this user: it can be unbound once.
        assertTrue(unbindOnServer(serial), unbindOnServer(serial).contains("\"code\":2002"));
    }

    /**
     * Opens the main screen, scans (a TTB_VCI and an OBD_ANCEL peripheral are near) and taps the
     * VCI that the list offers; returns once it is bound.
     */
    private MainActivity bindOverBle(String address, String serial) throws Exception {
        // The first peer carries the serial under test. The second is a TTB_VCI that the list must
        // leave out.
        new BleVciPeer(address, "OBD_ANCEL_6601", new VciStandIn(null, 0, serial, "OBD_ANCEL", 0x11, "01.03"));
        new BleVciPeer("00:11:22:33:44:77", "TTB_VCI_7701",
                new VciStandIn(null, 0, "TTB0000000000002", "TTB_VCI", 0x11, "01.03"));
        controller = signInAndOpen();
        MainActivity activity = controller.get();
        DeviceViewModel viewModel = new ViewModelProvider(activity).get(DeviceViewModel.class);

        AddDeviceFragment add = openAddDialog(activity);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Waits until the app has registered a scan callback with the shadow scanner, then takes
        // it, so results can be delivered as if they came from the radio.
        waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty());
        ScanCallback scan = shadowOf(scanner).getScanCallbacks().iterator().next();
        // Delivers the TTB device first and the test's address second, each with RSSI -50 and
        // timestamp 0. The assertion below then shows that only one of the two was listed.
        for (String found : new String[]{"00:11:22:33:44:77", address}) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(found), null, -50, 0));
        }
        RecyclerView nearby = add.getBinding().recyclerView;
        layout(nearby);
        assertEquals(1, nearby.getAdapter().getItemCount());
        // Tapping the single listed row starts the GATT connection and the bind; the helper
        // returns only after the view model reports success.
        nearby.getChildAt(0).performClick();
        waitFor(() -> viewModel.getBindResult().getValue() instanceof Result.Success);
        return activity;
    }

    /**
     * A BLE scan lists only the VCIs whose name the channel supports; tapping one connects over
     * GATT (the VCI stand-in as the peripheral), identifies it and binds it.
     */
    @Test
    public void bindsAVciFoundByABleScan() throws Exception {
        String address = "00:11:22:33:44:66";
        MainActivity activity = bindOverBle(address, "ANCEL30000000003");
        BondedDevice device = list(activity).getData().get(0);
        assertEquals("ANCEL30000000003", device.getSerialNumber());
        assertEquals(address, device.getBleAddress());
        assertEquals(1, device.getBindType());
        // The device must also be connected right after the bind, as well as listed with its BLE
        // address.
        assertEquals(1, device.getConnectStatus());
    }

    /** A bonded BLE VCI that went away shows as idle; tapping it connects it again. */
    @Test
    public void reconnectsABondedBleVci() throws Exception {
        String address = "00:11:22:33:44:88";
        MainActivity activity = bindOverBle(address, "ANCEL30000000004");
        DeviceFragment tab = deviceTab(activity);
        // Waits for the add dialog to close so that, after the tap below, the only child fragments
        // are the ones that tap opens.
        waitFor(() -> tab.getChildFragmentManager().getFragments().isEmpty());

        BleVciManager.getInstance().disconnectCurrent();
        // After the manual disconnect, the list must show the device as idle before the test taps
        // it.
        waitFor(() -> list(activity).getData().get(0).getConnectStatus() == 0);
        tab.getBinding().recyclerView.getChildAt(0).performClick();
        String connected = activity.getString(app.res2.R.string.connect_success);
        // A one-element array lets the lambda record across polls that the connect fragment once
        // showed connect_success. The |= keeps that true even if the fragment goes away before the
        // status reaches 1.
        boolean[] shown = new boolean[1];
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                shown[0] |= f instanceof ConnectDeviceFragment && connected.equals(
                        ((ConnectDeviceFragment) f).getBinding().subtitleText.getText().toString());
            }
            return shown[0] && list(activity).getData().get(0).getConnectStatus() == 1;
        });
        assertTrue(BleVciManager.getInstance().isConnected());
    }

    /** The ANCEL channel binds only OBD_ANCEL (style 17): a TTB VCI is shown as unusable. */
    @Test
    public void refusesAVciOfAnotherChannel() throws Exception {
        MainActivity activity = openWithWifiVci("TTB00000000000001", "TTB_VCI");
        DeviceViewModel viewModel = new ViewModelProvider(activity).get(DeviceViewModel.class);

        AddDeviceFragment add = openAddDialog(activity);
        // The subtitle starts empty, so waiting for any text marks the point at which the dialog
        // has judged the VCI.
        waitFor(() -> add.getBinding().subtitleText.getText().length() > 0);
        assertEquals(activity.getString(R.string.wifi_vci_unavailable), add.getBinding().subtitleText.getText().toString());
        assertEquals(0, list(activity).getData().size());
        // A null bind result shows that no bind was ever attempted for the refused VCI, not merely
        // that one failed.
        assertNull(viewModel.getBindResult().getValue());
    }

    /** A swipe asks first: cancel puts the device back, confirm unbinds it on the server. */
    @Test
    public void aSwipeUnbindsTheDeviceWithUndo() throws Exception {
        String serial = "ANCEL30000000002";
        MainActivity activity = openWithWifiVci(serial, "OBD_ANCEL");
        DeviceViewModel viewModel = new ViewModelProvider(activity).get(DeviceViewModel.class);
        openAddDialog(activity);
        waitFor(() -> viewModel.getBindResult().getValue() instanceof Result.Success);
        RecyclerView view = deviceTab(activity).getBinding().recyclerView;
        ItemTouchHelper.Callback swipe = swipeCallback(view);

        // Lays out the list so that findViewHolderForAdapterPosition(0) below finds a holder.
        list(activity);
        // The swipe removes the row at once, before the dialog is answered. Here tvPositive brings
        // the row back, giving a count of 1.
        swipe.onSwiped(view.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(0, list(activity).getData().size());
        shownDialog().findViewById(resources.Ids.tvPositive).performClick();
        assertEquals(1, list(activity).getData().size());

        swipe.onSwiped(view.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // This time tvNegative keeps the row removed; with the list empty, rootLayout must be
        // visible.
        shownDialog().findViewById(resources.Ids.tvNegative).performClick();
        assertEquals(0, list(activity).getData().size());
        assertEquals(View.VISIBLE, deviceTab(activity).getBinding().rootLayout.getVisibility());
        // Polls the clock for about two seconds so the app's unbind request has time to reach the
        // server before the test queries it.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        String answer = unbindOnServer(serial);
        // The answer must carry the same code that the repeated unbind gives in
        // bindsTheVciOnTheWifiAndListsIt, showing that the server has already dropped the serial.
        assertTrue(answer, answer.contains("\"code\":2002"));
    }

    private static ItemTouchHelper.Callback swipeCallback(RecyclerView view) throws Exception {
        // ItemTouchHelper attaches to a RecyclerView as one of its item decorations, so the helper
        // is found among them. Its callback is then read from the library's private mCallback
        // field by reflection.
        for (int i = 0; i < view.getItemDecorationCount(); i++) {
            if (view.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(view.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no swipe on the list");
    }

    /** With Bluetooth off the add button asks to turn it on; with location off the scan waits. */
    @Test
    public void bluetoothOffAndLocationOffGiveTheirPrompts() throws Exception {
        controller = signInAndOpen();
        MainActivity activity = controller.get();
        // Bluetooth is turned off only after sign-in, so the main screen opens as in the other
        // tests and only the add button meets the disabled adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        deviceTab(activity).getBinding().toolbar2.findViewById(ViewIds.right_layout).performClick();
        // The add button must start the system request to enable Bluetooth rather than open the
        // add dialog.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With Bluetooth back on but location off, the dialog opens and shows the
        // location_disabled text in place of a scan result.
        locationOff(activity);
        AddDeviceFragment add = openAddDialog(activity);
        waitFor(() -> add.getBinding().subtitleText.getText().length() > 0);
        assertEquals(activity.getString(R.string.location_disabled), add.getBinding().subtitleText.getText().toString());
    }
}
