/*
 * Copies and deletes files and directory trees, and writes bitmaps as PNG. CopyTask.execute walks
 * the source tree with collectFiles into source and target path pairs plus a byte total. It then
 * copies each pair in chunks of at most 1024 bytes, skipping excluded sources and stopping once
 * cancelled is set. copyFileAsync runs the task on a new thread, and copyFileSync runs it in the
 * caller's thread. deleteFile removes children before their directory and falls back to an rm
 * process when File.delete fails.
 */
package util.file;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils
{

    private static final String TAG = "FileTools";

    /**
     * 复制操作对象
     */
    public static class CopyTask
    {
        private File source;
        private File target;
        /**
         * Filled by collectFiles with two-element arrays: index 0 is the source absolute path and
         * index 1 the target.
         */
        private List<String[]> copiedPaths = new ArrayList<>();
        /**
         * Checked before each file and each chunk; when true, the copy stops after the current
         * chunk and leaves that target partly written.
         */
        private boolean cancelled = false;
        /**
         * Source paths to skip, matched by exact string equality. Only regular files are listed,
         * so a directory path here excludes nothing beneath it.
         */
        private List<String> excludedPaths;
        private Handler mainHandler;

        public CopyTask(File src, File des, List<String> excludedPaths, CopyCallback callback)
        {
            // Bound to the main looper, so the task can be built on any thread.
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.source = src;
            this.target = des;
            this.excludedPaths = excludedPaths;
        }

        public CopyTask(File src, File des, CopyCallback callback)
        {
            this(src, des, null, callback);
        }

        /**
         * 集成文件数量和总大小
         *
         * @return 总文件大小
         */
        private long collectFiles(File src, File des, List<String[]> list)
        {
            // Returns the total byte length of all regular files under src, recursing into
            // directories and mirroring each name under des. A directory whose listFiles gives
            // null adds nothing. Empty directories add no pair, so they are not recreated at the
            // target.
            long count = 0;
            if (src.isDirectory())
            {
                File[] files = src.listFiles();
                if (files == null)
                {
                    return count;
                }
                for (File file : files)
                {
                    File desFile = new File(des, file.getName());
                    count += collectFiles(file, desFile, list);
                }
            } else
            {
                count += (src.length());
                list.add(new String[]{src.getAbsolutePath(), des.getAbsolutePath()});
            }
            return count;
        }

        private File createTargetFile(String des) throws IOException
        {
            // An existing target is deleted and recreated empty, so a copy always overwrites it.
            File desFile = new File(des);
            File pFile = desFile.getParentFile();
            if (!pFile.exists())
            {
                pFile.mkdirs();
            }
            if (desFile.exists())
            {
                desFile.delete();
            }
            desFile.createNewFile();
            return desFile;
        }

        private void notifyProgress(final int state, final CopyCallback callback, final int progress)
        {
            if (callback == null)
            {
                return;
            }
            if (state < 0)
            {
                return;
            }
            if (state > 2)
            {
                return;
            }

            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    switch (state)
                    {
                        case 0:
                            throw new NullPointerException();
                        case 1:
                            throw new NullPointerException();
                        case 2:
                            throw new NullPointerException();
                        default:
                            break;
                    }
                }
            });

        }

        private boolean isExcluded(String path)
        {
            if (excludedPaths != null)
            {
                return excludedPaths.contains(path);
            }
            return false;
        }

        public void execute()
        {
            notifyProgress(0, null, 0);

            // Cleared first so that running execute again on the same task does not copy entries
            // twice.
            copiedPaths.clear();
            long totalSize = collectFiles(source, target, copiedPaths);
            long currentSize = 0;
            long oldTime = System.currentTimeMillis();
            notifyProgress(1, null, 0);
            for (String[] paths : copiedPaths)
            {
                if (cancelled)
                {
                    break;
                }
                if (isExcluded(paths[0]))
                {
                    continue;
                }

                File desFile;
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try
                {
                    desFile = createTargetFile(paths[1]);
                    fis = new FileInputStream(paths[0]);
                    fos = new FileOutputStream(desFile);

                    int bytesToRead;
                    while ((bytesToRead = fis.available()) > 0)
                    {
                        if (cancelled)
                        {
                            break;
                        }
                        int bLen = bytesToRead > 1024 ? 1024 : bytesToRead;
                        byte[] buffer = new byte[bLen];
                        int readed = fis.read(buffer);
                        fos.write(buffer, 0, readed);
                        currentSize += readed;

                        // Progress is a whole percent of all bytes, so 1024 of 4096 gives 25. The
                        // product is computed in long, so large sizes do not overflow. If
                        // totalSize is 0, every listed file was empty, and available returns 0
                        // before this line is reached.
                        int progress = (int) (100 * currentSize / totalSize);
                        long currentTime = System.currentTimeMillis();
                        // 一秒回调一次
                        if (currentTime - oldTime > 1000)
                        {
                            notifyProgress(1, null, progress);
                            oldTime = currentTime;
                        }
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                    Log.d(TAG, "copy err! -> " + paths[1]);
                } finally
                {
                    FileUtils.closeQuietly(fis);
                    FileUtils.closeQuietly(fos);
                }

            }
            notifyProgress(2, null, 0);

        }
    }

    /**
     * Returns before any copying happens, while the copy continues on a plain background thread.
     */
    public static CopyTask copyFileAsync(File src, File des, CopyCallback callback)
    {
        final CopyTask task = new CopyTask(src, des, callback);
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                task.execute();
            }
        };
        thread.start();
        return task;
    }

    public static CopyTask copyPathAsync(String src, String des, CopyCallback callback)
    {
        return copyFileAsync(new File(src), new File(des), callback);
    }

    /**
     * Any existing entry counts as success, even a regular file; null gives false, and a mkdirs
     * failure is logged.
     */
    public static boolean ensureDirectory(File parent)
    {
        Log.d(TAG, "mkdirs ->" + parent);
        if (parent == null)
        {
            return false;
        }
        if(parent.exists())
        {
            return true;
        }
        if(!parent.mkdirs())
        {
            Log.d(TAG, "mkdirs fail! ->" + parent.getAbsolutePath());
            return false;
        }
        return true;
    }

    /**
     * Returns true when the file already exists or was just created. A bare relative name has no
     * parent, so ensureDirectory returns false for it. An IOException from createNewFile is
     * swallowed and leaves result false.
     */
    public static boolean createFile(File f)
    {
        if(f.exists())
        {
            Log.d(TAG, "file has exit! ->" + f.getAbsolutePath());
            return true;
        }
        boolean pExist = ensureDirectory(f.getParentFile());
        if(!pExist)
        {
            return false;
        }
        boolean result = false;
        try {
            result = f.createNewFile();
        } catch (IOException e) {
        }
        if(!result)
        {
            Log.d(TAG, "createFile fail! ->" + f.getAbsolutePath());
        }
        return result;
    }


    /**
     * Returns the exit code of rm, which is 0 on success, or -1 when the process cannot start or
     * the wait is interrupted.
     */
    public static int runRmCommand(String path)
    {
        Runtime run = Runtime.getRuntime();
        try
        {
            // path passed as a single argument so that spaces do not split it
            Process proc = run.exec(new String[]{"rm", "-Rf", path});
            return proc.waitFor();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. A null file
     * is ignored, and a missing one is only logged.
     */
    public static void deleteFile(File file)
    {
        if (file == null)
        {
            return;
        }

        if(file.exists())
        {
            if(file.isDirectory())
            {
                File[] files = file.listFiles();
                if (files != null)
                {
                    for (File f : files)
                    {
                        deleteFile(f);
                    }
                }
            }

            boolean result = file.delete();
            if(!result)
            {
                // When delete fails, rm -Rf on the same path is tried as a second attempt.
                int cmdResult = runRmCommand(file.getAbsolutePath());
                if(cmdResult != 0)
                {
                    Log.d(TAG, "delete fail! ->" + file.getAbsolutePath());
                }
            } else {
                Log.d(TAG, "delete success:" + file);
            }
        } else {
            Log.d(TAG, "file is not exit! ->" + file.getAbsolutePath());
        }
    }

    public static void deletePath(String path)
    {
        // TextUtils.isEmpty treats null and "" alike, so both do nothing.
        if(TextUtils.isEmpty(path))
        {
            return;
        }
        File f = new File(path);
        deleteFile(f);
    }

    public static CopyTask copyFileSync(File src, File des, CopyCallback callback)
    {
        final CopyTask task = new CopyTask(src, des, callback);
        task.execute();
        return task;
    }

    public static CopyTask copyPathSync(String src, String des, CopyCallback callback)
    {
        return copyFileSync(new File(src), new File(des), callback);
    }

    /**
     * An IOException from close is printed rather than thrown, so one failing close in a finally
     * block does not skip the next.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, File f)
    {
            // Any existing file or directory at f is removed first, so the image replaces it.
            deleteFile(f);
            createFile(f);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                // PNG is lossless, so the quality of 100 is ignored; the method returns whether
                // compress wrote the image.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                return compressed;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(out);
            }
            return false;
    }

    public interface CopyCallback
    {

    }

}
