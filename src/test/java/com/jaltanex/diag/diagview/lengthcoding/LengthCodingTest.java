package com.jaltanex.diag.diagview.lengthcoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Length coding as the engine drives it (addLCodeBytes, addLCodeBits, then getLengthCode): the
 * user's edits of a byte's bit fields change the code that goes back to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class LengthCodingTest {
    private GUIDiagLengthCodingView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new GUIDiagLengthCodingView(activity, "Coding");
        activity.setContentView(view);
    }

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), type, out);
            }
        }
        return out;
    }

    private ByteSettingView bits() {
        return find(view, ByteSettingView.class, new ArrayList<>()).get(0);
    }

    @Test
    public void checkingABitSetsItInTheCode() {
        view.addByte(0, (byte) 0x01);
        // bit 3, shown as a check box (type 1), one bit wide
        view.addBit(0, 3, 1, 1, 1, "Lamp");
        assertEquals("01", view.getCode());

        CheckBox box = find(bits(), CheckBox.class, new ArrayList<>()).get(0);
        assertFalse(box.isChecked());
        box.setChecked(true);

        assertEquals("09", view.getCode());
    }

    @Test
    public void aNumberTooWideForItsFieldIsCapped() {
        view.addByte(0, (byte) 0x0F);
        // bits 4 to 6 hold a number (type 3) shown multiplied by 5
        view.addBit(0, 4, 3, 3, 5, "Level");

        List<EditText> edits = find(bits(), EditText.class, new ArrayList<>());
        EditText input = null;
        EditText product = null;
        for (EditText edit : edits) {
            if (edit.isEnabled() && input == null) {
                input = edit;
            } else if (!edit.isEnabled() && "0".equals(edit.getText().toString())) {
                product = edit;
            }
        }
        input.setText("9");

        assertEquals("7", input.getText().toString());
        assertEquals("35", product.getText().toString());
        // the other bits of the byte stay as they were
        assertEquals("7F", view.getCode());
    }
}
