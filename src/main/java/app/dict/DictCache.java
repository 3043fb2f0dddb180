package app.dict;

import android.content.Context;

import com.welrorel.dicthandler.DictHandler;

import java.io.File;

/**
 * The application's dictionary of the current language. The engine's XML files name their texts
 * by id; replaceXml writes a copy of such a file with the dictionary's texts put in, under the app's
 * storage, and returns the copy's path.
 */
public class DictCache {
    /** Storage type that keeps the translated copies in the app's internal files folder. */
    public static final int STORAGE_INTERNAL = 0;

    private static DictCache instance;

    private final Context context;
    private int storageType = STORAGE_INTERNAL;
    private String dictPath;

    private DictCache(Context context) {
        this.context = context;
    }

    public static synchronized DictCache getInstance(Context context) {
        if (instance == null) {
            instance = new DictCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Where translated copies go: STORAGE_INTERNAL for the app's files folder, any other value for
     * its external files folder.
     */
    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public void loadDictionary(String path) {
        dictPath = path;
        DictHandler.getInstance().loadDictOnce(path);
    }

    public void reset() {
        dictPath = null;
        DictHandler.getInstance().clearDictMap();
    }

    /**
     * Writes path translated to a copy at relPath under the dictionary folder and returns the
     * copy's path. Without a loaded dictionary the file is used as it is.
     */
    public String replaceXml(String path, String relPath) {
        if (dictPath == null) {
            return path;
        }
        File out = new File(getRoot(), relPath);
        if (!FileUtils.recreateFile(out)) {
            return path;
        }
        DictHandler.getInstance().replaceDict(path, out.getAbsolutePath());
        return out.getAbsolutePath();
    }

    private File getRoot() {
        File base = storageType == STORAGE_INTERNAL ? null : context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "dict");
    }
}
