package callback;

import com.jaltanex.diag.diagview.datastream.StreamItem;

/**
 * A data-stream screen as the diagnosis host drives it: the engine's items are added and their
 * values set by id. A screen that may be updated off the UI thread says so in the *OnAnyThread
 * methods; by default every update is posted to the UI thread.
 */
public interface DataStreamCallback {

    void init(String title, String info);

    void goBack();

    void addItem(int itemId, String name, String format, String extra);

    StreamItem setItemValue(int itemId, String value);

    boolean isItemVisible(int itemId);

    void setSysUnitType(int unitType);

    default boolean addItemOnAnyThread() {
        return DataStreamDefaults.addItemOnAnyThread(this);
    }

    default boolean setValueOnAnyThread() {
        return DataStreamDefaults.setValueOnAnyThread(this);
    }

    default boolean judgeItemVisibleOnAnyThread() {
        return DataStreamDefaults.judgeItemVisibleOnAnyThread(this);
    }
}
