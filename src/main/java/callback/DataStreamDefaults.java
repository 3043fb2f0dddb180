package callback;

/** The default answers of a DataStreamCallback: views are touched on the UI thread only. */
public final class DataStreamDefaults {

    private DataStreamDefaults() {
    }

    public static boolean addItemOnAnyThread(DataStreamCallback callback) {
        return false;
    }

    public static boolean setValueOnAnyThread(DataStreamCallback callback) {
        return false;
    }

    public static boolean judgeItemVisibleOnAnyThread(DataStreamCallback callback) {
        return false;
    }
}
