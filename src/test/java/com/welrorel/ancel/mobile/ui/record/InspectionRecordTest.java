/*
 * Opens the inspection records screen from the main activity's personal tab and checks its empty
 * state, the record list of a bonded device, and the detail pages of a DPF and an idle-speed
 * record. A local server is started before each test. The list gets its records by filling
 * InspectRecordViewModel's per-serial map and posting the bonded devices; detail pages are built
 * directly from an intent with a DetectRecord extra. Views are measured and laid out by hand
 * before rows or texts are looked up.
 */
package com.welrorel.ancel.mobile.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.ancel.mobile.model.BondedDevice;
import com.welrorel.ancel.mobile.model.DetectRecord;
import com.welrorel.ancel.mobile.model.User;
import com.welrorel.ancel.mobile.ui.main.MainActivity;
import com.welrorel.ancel.mobile.viewmodel.InspectRecordViewModel;
import com.welrorel.baselib.http.model.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.ObjectBoxHelper;
import app.databinding.TabPagerBinding;
import app.settings.UserSession;
import testsupport.LocalServer;
import testsupport.Ui;

/**
 * The inspection records screen from the personal centre. The records themselves are read from
 * and removed in ObjectBox, which may not load on this machine: the store's side (finding a
 * user's records newest first, the delete and the re-put of an undo) is left to the store; these
 * tests drive the screens with the records that the view model hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionRecordTest {

    /**
     * Shared by the device and every record built here, so the records are the ones listed under
     * that device.
     */
    private static final String SERIAL = "98761234";

    @Before
    public void server() throws Exception {
        LocalServer.start();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one. It returns
     * null when there is none, so callers can poll on it.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * RecyclerView only creates row views during layout, so rows and their texts exist only after
     * this 480 by 1600 pixel pass.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /**
     * Builds a record under SERIAL named after its id; itemInfo and idle hold the JSON that
     * chooses and fills the detail page, and an empty string means none.
     */
    private static DetectRecord record(long id, String time, String itemInfo, String idle) {
        return new DetectRecord(id, 0L, "Car " + id, SERIAL, itemInfo, "", idle, time);
    }

    private static InspectionRecordActivity openFromPersonalCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the personal tab adds its fragment under the tag tab_personal, which the next
        // wait looks for.
        main.getBinding().bottomNavigation.setSelectedItemId(com.welrorel.ancel.mobile.R.id.tab_personal);
        Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_personal") != null);
        com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment personal =
                (com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment)
                        main.getSupportFragmentManager().findFragmentByTag("tab_personal");
        Ui.waitFor(personal::isVisible);
        // The side layout's click starts the records activity. The recorded intent is then used to
        // build that activity, so it gets the same extras.
        personal.getBinding().sideLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InspectionRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InspectionRecordActivity.class, intent).setup().get();
    }

    @Test
    public void aUserWithoutRecordsSeesTheEmptyState() {
        // A fresh nanoTime value keeps this user from matching anything saved by another test.
        UserSession.INSTANCE.setUser(new User(0L, System.nanoTime(), "Nobody", "nobody@example.com"));
        InspectionRecordActivity activity = openFromPersonalCentre();
        TabPagerBinding binding = activity.getBinding();
        // The empty state shows the container and hides the group.
        Ui.waitFor(() -> binding.container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.group.getVisibility());
    }

    @Test
    public void aDevicesRecordsListOpenAndSwipeAwayWithUndo() throws Exception {
        InspectionRecordActivity activity = openFromPersonalCentre();
        InspectRecordViewModel model = new ViewModelProvider(activity).get(InspectRecordViewModel.class);
        // The view model's own load must have finished first, so its result does not follow the
        // devices posted below.
        Ui.waitFor(() -> !(model.getBondedDevices().getValue() instanceof Result.Loading));
        // What findRecord hands the pages: the device's records, newest first.
        BondedDevice device = new BondedDevice();
        device.setSerialNumber(SERIAL);
        List<DetectRecord> records = new ArrayList<>();
        // Two records, listed newest first as findRecord would order them.
        records.add(record(0, "2026-12-02 10:00:00", "",
                "[{\"name\":\"Idle speed limit\",\"type\":1,\"enable\":1}]"));
        records.add(record(0, "2026-12-01 10:00:00", "", ""));
        for (DetectRecord saved : records) {
            // Saved as the DPF and idle flows save them; without the store the id stays 0.
            Long id = ObjectBoxHelper.INSTANCE.put(DetectRecord.class, saved);
            // A null id from put is kept as 0.
            saved.setId(id == null ? 0L : id);
        }
        // The map is filled before the devices are posted, so the page built from them can find
        // its records.
        model.getRecordsBySerial().put(SERIAL, records);
        model.getBondedDevices().setValue(new Result.Success<>(Collections.singletonList(device), ""));
        // ViewPager2's fragment pages are tagged f plus their id, so f0 is the first device's
        // page; laying out on each poll lets the pager create it.
        Ui.waitFor(() -> {
            layout(activity.getWindow().getDecorView());
            return activity.getSupportFragmentManager().findFragmentByTag("f0") != null;
        });
        RecyclerView list = ((InspectionRecordFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("f0")).getBinding().itemList;
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(activity.getWindow().getDecorView());

        // A tap opens the record's detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspectionRecordDetailsActivity.class.getName(), detail.getComponent().getClassName());
        DetectRecord opened = detail.getParcelableExtra("detect_record");
        assertEquals("2026-12-02 10:00:00", opened.getDetectTime());

        // A swipe removes the row; the snackbar's undo puts it back in its place.
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself to the list as an item decoration, which is how it is
        // found here.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        assertNotNull(helper);
        // The helper's callback field is private, so it is read by reflection and onSwiped is
        // called directly instead of faking a drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper))
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The row leaves the adapter at once, before the snackbar's action is touched.
        assertEquals(1, list.getAdapter().getItemCount());
        Ui.waitFor(() -> activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_action) != null);
        activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Undo brings the count back to two, and the next tap shows the newest record is again at
        // position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(activity.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("2026-12-02 10:00:00", ((DetectRecord) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra("detect_record")).getDetectTime());
    }

    @Test
    public void aDpfRecordShowsItsSavedDataStream() {
        // One data item and one group row. The item's value and unit are expected on screen joined
        // by a space, as 12.5 g.
        String stream = "[{\"isGroup\":false,\"dpfInfo\":{\"id\":\"1\",\"name\":\"Soot load\",\"value\":\"12.5\",\"unit\":\"g\"}},"
                + "{\"isGroup\":true}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionRecordDetailsActivity.class)
                .putExtra("bonded_device", new BondedDevice())
                .putExtra("detect_record", record(3, "2026-12-03 10:00:00", stream, ""));
        InspectionRecordDetailsActivity activity =
                Robolectric.buildActivity(InspectionRecordDetailsActivity.class, intent).setup().get();
        // The detail activity chooses its fragment from the record; this DPF stream gives
        // DPFRegenRecordFragment.
        Ui.waitFor(() -> activity.getSupportFragmentManager().getFragments().get(0) instanceof DPFRegenRecordFragment);
        View root = activity.getWindow().getDecorView();
        Ui.waitFor(() -> {
            layout(root);
            return find(root, "Soot load") != null;
        });
        assertNotNull(find(root, "12.5 g"));
    }

    @Test
    public void anIdleRecordShowsItsLimits() {
        // No bonded_device extra here, only a record whose idle JSON fills the page; this gives
        // IdleSpeedRecordFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionRecordDetailsActivity.class)
                .putExtra("detect_record", record(4, "2026-12-04 10:00:00", "",
                        "[{\"name\":\"Idle speed limit\",\"type\":1,\"enable\":1}]"));
        InspectionRecordDetailsActivity activity =
                Robolectric.buildActivity(InspectionRecordDetailsActivity.class, intent).setup().get();
        Ui.waitFor(() -> activity.getSupportFragmentManager().getFragments().get(0) instanceof IdleSpeedRecordFragment);
        View root = activity.getWindow().getDecorView();
        Ui.waitFor(() -> {
            layout(root);
            // The test passes once the limit's name is on screen.
            return find(root, "Idle speed limit") != null;
        });
    }
}
