/*
 * File helpers that do not throw on I/O failure: deleteFile ignores failed deletes, readLines
 * gives null and copyFile false on an IOException, each after printing its stack trace.
 */
package unitconv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which ends the recursion;
        // children go first because delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The lines of a UTF-8 text file; null when it can't be read. */
    public static List<String> readLines(File file) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            // An empty file gives an empty list, not null.
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean copyFile(String from, String to) {
        File dest = new File(to);
        if (dest.getParentFile() != null) {
            // The mkdirs result is not checked; a missing folder shows up as the IOException of
            // FileOutputStream.
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
