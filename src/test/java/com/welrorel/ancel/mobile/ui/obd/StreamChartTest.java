package com.welrorel.ancel.mobile.ui.obd;

import static testsupport.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.jaltanex.diag.diagview.LineChartViewDark;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


import testsupport.ObdSession;

/**
 * The chart button of the OBD-II live data screens (the new list and the legacy table) shows a line
 * chart per stream, fed with the live values the engine stand-in reads from the VCI stand-in.
 * Robolectric draws nothing, so the charts' series are checked, not their pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamChartTest {
    @Rule
    public ObdSession session = ObdSession.withVci();

    @Test
    public void liveDataChartPlotsTheVciValues() throws Exception {
        View root = start("Live Data", "12.6");
        click(root, "bt_chart");
        assertChartPlots(root, "Battery Voltage", 12.6f);
    }

    @Test
    public void tableChartPlotsTheVciValues() throws Exception {
        View root = start("Live Data (table)", "12.6 V");
        click(root, "bt_data_stream_select_list_view_chart");
        assertChartPlots(root, "Battery Voltage", 12.6f);
    }

    private View start(String item, String value) throws Exception {
        View root = session.start("obdii").getWindow().getDecorView();
        waitForText(root, "Read Codes");
        scrollToEnd(root);
        waitForText(root, item);
        clickText(root, item);
        waitForText(root, value);
        return root;
    }

    /** The shown chart of the stream gets two or more samples, each the value. */
    private static void assertChartPlots(View root, String stream, float value) throws InterruptedException {
        GridView grid = root.findViewById(id("data_stream_select_chart_view_grid_view"));
        LineChartViewDark[] chart = new LineChartViewDark[1];
        waitUntil(root, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (child instanceof LineChartViewDark && stream.equals(ReflectionHelpers.getField(child, "nameStr"))
                        && ((List<?>) ReflectionHelpers.getField(child, "values")).size() >= 2) {
                    chart[0] = (LineChartViewDark) child;
                    return true;
                }
            }
            return false;
        });
        assertTrue(chart[0].isShown());
        for (Object sample : (List<?>) ReflectionHelpers.getField(chart[0], "values")) {
            assertEquals(value, (Float) sample, 0.001f);
        }
    }
}
