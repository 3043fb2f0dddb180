/*
 * Static file helpers for Android: creating and deleting files and directories, reading assets and
 * streams, writing text, and copying a file tree. Deletion handles children before their parent
 * and falls back to a shell rm when File.delete fails. Copying is done by FileCopier, which first
 * walks the source tree to record source/destination pairs and the total byte count. It then
 * copies each pair in order on the calling thread. Failures are logged or printed rather than
 * thrown, except in readBytes.
 */
package app.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileTools {


    /**
     * Does nothing for null; an IOException from close is printed and swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An existing file is left untouched and only logged. Otherwise parent directories are made
     * first so createNewFile has a place to go, and an IOException is handled the same as a false
     * result.
     */
    public static void createFile(File file) {
        if (file.exists()) {
            Log.e("FileTools", "file has exit! ->" + file.getAbsolutePath());
        } else {
            makeDirs(file.getParentFile());
            boolean result = false;
            try {
                result = file.createNewFile();
            } catch (IOException ignored) {
            }
            if (!result) {
                Log.e("FileTools", "createFile fail! ->" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete removes only empty
     * directories; a null from listFiles is checked before iterating.
     */
    public static void deleteRecursively(File directoryOrFile) {

        if (directoryOrFile != null && directoryOrFile.exists()) {
            if (directoryOrFile.isDirectory() && directoryOrFile.listFiles() != null) {
                for (File fc : directoryOrFile.listFiles()) {
                    deleteRecursively(fc);
                }
            }

            boolean result = directoryOrFile.delete();
            // The shell fallback runs only when delete returns false, and an error is logged only
            // if rm also exits non-zero.
            if (!result && deleteByShell(directoryOrFile.getAbsolutePath()) != 0) {
                Log.e("FileTools", "delete fail! ->" + directoryOrFile.getAbsolutePath());
            }
        } else {
            Log.e("FileTools", "file is not exit! ->" + (directoryOrFile == null ? "null" : directoryOrFile.getAbsolutePath()));
        }
    }

    /**
     * Returns rm's exit code, or -1 if starting the process or waiting on it throws.
     */
    public static int deleteByShell(String filePath) {
        Runtime runtime = Runtime.getRuntime();
        int exitValue = -1;
        try {
            // Pass the path as a single argument so whitespace cannot split it
            Process process = runtime.exec(new String[]{"rm", "-Rf", filePath});
            exitValue = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exitValue;
    }

    /**
     * Logs the argument even when it is null, then returns without action for null; an existing
     * path is only logged.
     */
    public static void makeDirs(File dir) {
        Log.e("FileTools", "mkdirs ->" + dir);
        if (dir == null) {
            return;
        }
        if (dir.exists()) {
            Log.e("FileTools", "dir has exit! ->" + dir.getAbsolutePath());
        } else {
            boolean result = dir.mkdirs();
            if (!result) {
                Log.e("FileTools", "mkdirs fail! ->" + dir.getAbsolutePath());
            }
        }
    }

    public static interface CopyCallback {

    }

    /**
     * Runs the whole copy synchronously on the calling thread and returns the copier only after it
     * finishes.
     */
    public static FileCopier startCopy(File from, File to, CopyCallback callback) {
        FileCopier copier = new FileCopier(from, to, callback);
        copier.copy();
        return copier;
    }

    /**
     * 文件拷贝管理器
     */
    public static class FileCopier {
        private File from;
        private File to;

        /**
         * Checked before each pair and again inside the byte loop of copy.
         */
        private boolean cancelled = false;

        /**
         * Filled by collectSize in pre-order, so each directory's pair comes before the pairs of
         * its contents. This lets copy create the directory before writing files into it.
         */
        private List<File[]> pairs = new ArrayList<File[]>();

        private Handler handler;

        public FileCopier(File from, File to, CopyCallback callback) {
            // Bound to the main looper, so runnables posted by notifyProgress run on the main
            // thread whatever thread calls copy.
            handler = new Handler(Looper.getMainLooper());
            this.from = from;
            this.to = to;
        }

        private void addPair(File from, File to, List<File[]> pairs) {
            if (pairs != null) {
                // The destination path is lowercased before it is stored, so a target of
                // /data/Out/A.TXT is written as /data/out/a.txt. Source paths keep their case.
                pairs.add(new File[]{from, new File(to.getAbsolutePath().toLowerCase())});
            }
        }

        /**
         * Records a pair for the given node, then recurses into directory children with matching
         * destination names. The returned size sums the lengths of non-directory entries only.
         */
        private long collectSize(File from, File to, List<File[]> pairs) {
            addPair(from, to, pairs);
            long size = 0L;
            if (from.isDirectory()) {
                File[] files = from.listFiles();
                if (files != null) {
                    for (File file : files) {
                        size += collectSize(file, new File(to, file.getName()), pairs);
                    }
                }
            } else {
                size += from.length();
            }
            return size;
        }

        /**
         * Returns without posting for a null callback or for a state outside 0 to 2.
         */
        private void notifyProgress(final int what, CopyCallback copyCallback, final int percent) {
            if (copyCallback == null) {
                return;
            }
            if (what < 0) {
                return;
            }
            if (what > 2) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // CopyCallback declares no methods, so every state fails here
                    int state = what;
                    if (state == 0) {
                        throw null;
                    }
                    if (state == 1) {
                        throw null;
                    }
                    if (state == 2) {
                        throw null;
                    }
                }
            });
        }

        public boolean isCancelled() {
            // Thread.interrupted also clears the interrupt status, so a single interrupt is
            // reported by only one check.
            return Thread.interrupted() || cancelled;
        }


        public void copy() {
            notifyProgress(0, null, 0);


            // Must run before the loop, because it both fills pairs and supplies the total used
            // for the percentage.
            long total = collectSize(from, to, pairs);
            long copied = 0;
            long lastNotify = System.currentTimeMillis();

            notifyProgress(1, null, 0);

            for (File[] pair : pairs) {
                if (isCancelled()) {
                    break;
                }

                // A directory pair only gets its destination created; its files follow as later
                // pairs.
                if (pair[0].isDirectory()) {
                    FileTools.makeDirs(pair[1]);
                    continue;
                }

                FileInputStream in = null;
                FileOutputStream out = null;
                try {
                    in = new FileInputStream(pair[0]);
                    out = new FileOutputStream(pair[1]);
                    int available;
                    // Reads in chunks sized by available, capped at 1024 bytes. The loop ends when
                    // available reports zero or the cancelled field is set, without calling
                    // isCancelled.
                    while ((available = in.available()) > 0 && !cancelled) {
                        byte[] buff = new byte[available > 1024 ? 1024 : available];
                        int read = in.read(buff);
                        out.write(buff, 0, read);
                        copied = copied + read;
                        // With total 4096 and copied 1024 this gives 25; the multiply by 100 is
                        // done in long arithmetic before dividing.
                        int percent = (int) (100 * copied / total);

                        // Throttles progress posts so more than one second must pass since the
                        // last one.
                        if (System.currentTimeMillis() - lastNotify > 1000) {
                            notifyProgress(1, null, percent);
                            lastNotify = System.currentTimeMillis();
                        }
                    }
                } catch (IOException e) {
                    // An I/O error abandons only the current pair; the loop goes on with the next
                    // one.
                    e.printStackTrace();
                    Log.e("FileTools", "copy err! -> " + pair[0].getAbsolutePath());
                } finally {
                    // Both streams are closed whether the pair finished, failed or was cut short
                    // by cancellation.
                    FileTools.closeQuietly(in);
                    FileTools.closeQuietly(out);
                }

            }

            notifyProgress(2, null, 0);

        }
    }


    /**
     * Sizes the buffer from available and does one read. Returns null if the asset cannot be
     * opened or nothing is read, and decodes with the platform default charset.
     */
    public static String readAsset(Context context, String asset) {
        InputStream in = null;
        String content0 = null;
        try {
            in = context.getAssets().open(asset);
            byte[] buff = new byte[in.available()];
            if (in.read(buff) > 0) {
                content0 = new String(buff);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return content0;
    }

    /**
     * Skips up to skip bytes, stopping early if skip returns zero or less, then reads exactly len
     * single bytes.
     */
    public static byte[] readBytes(InputStream in, long skip, int len) throws IOException {
        if (skip > 0) {
            long needSkip = skip;
            while (needSkip > 0) {
                long skipped = in.skip(needSkip);
                if (skipped <= 0) {
                    break;
                }
                needSkip -= skipped;
            }
        }
        byte[] buff = new byte[len];

        for (int i = 0; i < len; i++) {
            // Past the end of the stream read returns -1, so each remaining slot holds (byte) -1.
            buff[i] = (byte) in.read();
        }

        return buff;
    }


    /**
     * Removes whatever is at out, whether a file or a directory tree, and recreates it as an empty
     * file. It then writes content in the platform default charset; I/O errors are printed, not
     * thrown.
     */
    public static void writeText(String content, File out) {
        FileOutputStream fos = null;
        deleteRecursively(out);
        createFile(out);
        try {
            fos = new FileOutputStream(out);
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }


}
