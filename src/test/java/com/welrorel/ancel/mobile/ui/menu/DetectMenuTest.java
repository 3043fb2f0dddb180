package com.welrorel.ancel.mobile.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.texts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.ancel.mobile.ui.login.RegisterActivity;
import com.welrorel.ancel.mobile.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import adapter.VehicleAdapter;
import app.R;
import app.databinding.BondedDeviceListBinding;
import app.databinding.LoginFormBinding;
import app.res2.StringIds;
import res.Strings;
import testsupport.LocalServer;
import testsupport.Ui;

/** The vehicle menu of one bonded VCI, fetched from the local server's data for its serial. */
@RunWith(RobolectricTestRunner.class)
public class DetectMenuTest {

    private MainActivity activity;

    @Before
    public void loggedIn() throws Exception {
        LocalServer.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LoginFormBinding form = register.getBinding();
        form.usernameInput.setText("Menu");
        form.passwordInput.setText("menu" + System.nanoTime() + "@example.com");
        form.rememberCheck.setChecked(true);
        form.confirmButton.performClick();
        Ui.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        // the main screen, which holds the device list and sets up the packages loader
        activity = Robolectric.buildActivity(MainActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
    }

    /** Opens the menu the way the device list does, from an Activity. */
    private DetectActivity open(String sn, int status) {
        BondedDevice device = new BondedDevice();
        device.setSerialNumber(sn);
        device.setConnectStatus(status);
        DetectActivity.Companion.start(activity, device);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DetectActivity.class, intent).setup().get();
    }

    @Test
    public void menuListsTheFunctionsWithTheirIcons() {
        RecyclerView list = laidOut(open("A100001", 1));
        View first = list.getChildAt(0);
        assertEquals("OBD-II diagnosis", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        ImageView icon = first.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.ic_logo_114, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Waits for the 14 functions of the server's default product and lays the grid out. */
    private static RecyclerView laidOut(DetectActivity detect) {
        RecyclerView list = detect.getBinding().list;
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Taps the function with this car id in the menu. */
    private static DetectActivity tap(DetectActivity detect, String carId) {
        RecyclerView list = laidOut(detect);
        VehicleAdapter adapter = (VehicleAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (carId.equals(adapter.getData().get(i).getCarId())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return detect;
            }
        }
        throw new AssertionError("no function " + carId);
    }

    @Test
    public void failedMenuFetchShowsTheMessage() {
        // a device without a serial number: the server refuses the menu with its message
        DetectActivity activity = open("", 1);
        BondedDeviceListBinding binding = activity.getBinding();
        Ui.waitFor(() -> binding.itemAction.getRoot().getVisibility() == View.VISIBLE
                && "Serial number is required".equals(binding.itemAction.titleView.getText().toString()));
        assertEquals(View.GONE, binding.list.getVisibility());
        assertEquals(0, binding.list.getAdapter().getItemCount());
    }

    @Test
    public void tapWithoutAConnectedVciAsksForTheConnection() {
        DetectActivity activity = tap(open("A100001", 0), "114");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView())
                .contains(activity.getString(Strings.deviceNotConnected)));
        assertFalse(new File(activity.getFilesDir(), "temp/obdii").exists());
    }

    /**
     * OBD-II, a DPF entry and an idle entry each install their package from the assets into the
     * app's own data folder, then stop at the licence check (none ships): its toast, no screen
     * opened, and no dialog left up.
     */
    @Test
    public void tapOnEachKindInstallsItsPackageAndStopsAtTheLicenceCheck() {
        String[][] kinds = {{"114", "obdii"}, {"3125", "ancel_dpf"}, {"3188", "ancel_dpf"}};
        for (String[] kind : kinds) {
            ShadowToast.reset();
            DetectActivity activity = tap(open("A100001", 1), kind[0]);
            String toast = activity.getString(StringIds.errorToast);
            Ui.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(kind[0], new File(activity.getFilesDir(), "data/" + kind[1] + "/engine.json").isFile());
            assertNull(kind[0], shadowOf(activity).getNextStartedActivity());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(kind[0], dialog.isShowing());
            }
        }
    }
}
