package app.dict;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for the engine's XML and dictionary files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes file if it exists and creates it again, empty, with its parent folders.
     */
    public static boolean recreateFile(File file) {
        deleteRecursively(file);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void deleteByPath(String path) {
        deleteRecursively(new File(path));
    }

    public static boolean createFileAt(String path) {
        return recreateFile(new File(path));
    }
}
