/*
 * Java side of the native dict_handler library, reached through the single instance from
 * getInstance; the library is loaded at class initialization, before any native call.
 */
package com.welrorel.dicthandler;

import java.io.File;

public class DictHandler {
    static {
        System.loadLibrary("dict_handler");
    }

    private static DictHandler instance;

    private DictHandler() {
    }

    public static DictHandler getInstance() {
        if (instance == null) {
            synchronized (DictHandler.class) {
                if (instance == null) {
                    instance = new DictHandler();
                }
            }
        }
        return instance;
    }

    public void loadDictOnce(String path) {
        // A non-empty native map means a dictionary is already loaded, so a later path is ignored
        // until clearDictMap empties it.
        if (getDictMapSize() > 0) {
            return;
        }
        loadDict2Map(path);
    }

    public void replaceDictFile(File oldFile, File newFile) {
        replaceDict(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
    }

    public native void loadDict2Map(String path);

    public native int getDictMapSize();

    public native void replaceDict(String oldFilePath, String newFilePath);

    public native void clearDictMap();

    public native boolean xmlArrangement(String origXmlPath, String newXmlPath);
}
