package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's length-coding screen edits a byte's bit fields through its own bit rows: a text
 * field toggles its bit, a choice field writes the picked option's bits into its place.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLongCodingTest {
    private MobileGUILongCodingView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MobileGUILongCodingView(activity, "Coding");
        activity.setContentView(view);
    }

    @Test
    public void tappingATextFieldTogglesItsBit() {
        view.addByte(0, (byte) 0x81);
        // bit 7, shown as a text (type 0)
        view.addBit(0, 7, 0, 1, 1, "Horn");

        clickText(view, "Horn");
        assertEquals("01", view.getCode());
        clickText(view, "Horn");
        assertEquals("81", view.getCode());
    }

    @Test
    public void aPickedOptionSetsOnlyItsField() {
        view.addByte(0, (byte) 0x1F);
        // bits 4 and 5 choose one of four options (type 2), each named by the byte it gives
        view.addBit(0, 4, 2, 2, 1, "00 Off$10 Low$20 Mid$30 High");

        clickText(view, view.getContext().getString(res.StringRes.option_hint));
        ShadowLooper.idleMainLooper();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = find(picker.getWindow().getDecorView());
        options.performItemClick(null, 2, 2);

        assertEquals("2F", view.getCode());
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
