/*
 * Extracts a 7z archive into a target directory on a background thread and reports to an
 * UnzipListener on the Android main thread. startUnzip builds an UnzipTask and runs its execute on
 * a new thread. execute calls doUnzip, which scans the archive for its total uncompressed size and
 * whether it needs a password, checks free space, then reopens the archive and streams each entry
 * through extractEntry. Entry paths are lowercased and kept inside the target directory; each
 * entry may then be remapped, skipped, or written to a .tmp file that replaces the final file once
 * every entry is done. cancel may come from another thread, and the worker polls a volatile flag
 * between entries and between buffer reads.
 */
package com.jaltanex.diaginfoloader.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.tools.FileTools;
import app.tools.NetworkUtil;
import app.tools.SLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.PasswordRequiredException;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/**
 * Holds only static members: startUnzip is the entry point, and the nested task,
 * retained-directory and listener types do the work.
 */
public class SevenZUnzipper {

    /**
     * 指定一个7z文件，将其解压到目标文件夹
     *
     * @param fromZip   7z文件路径
     * @param toDir     目标文件夹
     * @param skipList  要跳过的压缩文件名列表
     * @param replaceList    要覆盖的文件名列表,覆盖文件会先创建一个tmp临时文件，解压完成后再复制，完成覆盖
     * @param reservedSize   需要保留的剩余空间
     * @param isIgnoreSize   是否不计算解压文件的大小
     * @param pathMapper  文件名映射器，将一个路径转换成另外一个路径
     * @param callback  结果回调
     * @return 返回一个控制器
     */
    public static UnzipTask startUnzip(String fromZip,
                                       String toDir,
                                       List<String> skipList,
                                       List<String> replaceList,
                                       long reservedSize,
                                       boolean isIgnoreSize,
                                       FileNameMapper pathMapper,
                                       UnzipListener callback) {
        // This constructor takes the reserved size before the retain-directory list and forwards
        // to the primary constructor. No retained directories are given, so shouldExtract keeps
        // every entry.
        final UnzipTask task = new UnzipTask(fromZip, toDir, skipList, replaceList,
                reservedSize, null, isIgnoreSize, callback);
        // No constructor takes the mapper, so it is set here. It must be set before the thread
        // starts, because mapPath reads it during extraction.
        task.pathMapper = pathMapper;
        // The work runs on a plain new thread, so the caller gets the task handle back at once and
        // can cancel it later. Results arrive only through the listener.
        new Thread() {
            @Override
            public void run() {
                task.execute();
            }
        }.start();
        return task;
    }


    
    /**
     * One extraction job, meant to run once: execute sets finished, and cancel is ignored after
     * that. bytesDone, totalBytes, lastReportTime and archive are written only inside doUnzip and
     * the methods it calls.
     */
    public static class UnzipTask {
        /**
         * Volatile so that a cancel from another thread is seen by the loops in doUnzip,
         * extractEntry and computeTotalSize.
         */
        private volatile boolean cancelled = false;
        /**
         * Set by execute after doUnzip returns; cancel checks it so that a finished task posts no
         * onCancel.
         */
        private boolean finished = false;
        private String archivePath;
        private String destDir;
        /**
         * Compared with the lowercased, mapped absolute output path, so its entries must use that
         * exact form to match.
         */
        private List<String> skipList;
        /**
         * Matched against the same lowercased, mapped absolute path as skipList; matching entries
         * are written through a .tmp file first.
         */
        private List<String> replaceList;
        private UnzipListener callback;
        private FileNameMapper pathMapper;
        /**
         * When this is null or empty, shouldExtract keeps every entry.
         */
        private List<RetainDir> retainDirs;
        /** 不检测空间，按照实际拷贝数据的大小，边删边拷贝用 */
        private boolean ignoreSize;

        /**
         * Bound to the main looper, so every listener call posted by postCallback runs on the UI
         * thread.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper());
        /**
         * doUnzip reopens this for the extraction pass, and extractEntry reads from it;
         * computeTotalSize uses its own local instance instead.
         */
        private SevenZFile archive;

        /** 要解压文件的密码, 若不是带密码的7z文件, 则为null */
        byte[] password = null;
        /** 是否是带密码的7z文件 */
        boolean encrypted = false;
        /** 保留的剩余空间 */
        private long reservedSpace = 0;
        /**
         * Set by computeTotalSize and sent as the total in every onProgress.
         */
        private long totalBytes = 0; // 要解压的文件总大小
        /**
         * Counts the bytes of skipped and out-of-directory entries as well as written ones, so
         * progress can still reach totalBytes when some entries are skipped.
         */
        private long bytesDone = 0;//解压完成的文件大小
        private long lastReportTime = 0;//最后一次报告更新进度的时间
        /**
         * Maps each .tmp path to its final path in extraction order. It is created only when
         * replaceList is non-empty, which is also the only case where isReplaceFile returns true,
         * so the put in doUnzip never meets null.
         */
        private LinkedHashMap<String, String> tmpToFinalMap;
        /** 是否需要检测文件名中编码的问题 */
        private boolean needHashName = true;

        /**
         * 构造函数
         *
         * @param fromZip         7z文件路径
         * @param toDir           目标文件夹
         * @param skipList        要跳过的文件完整路径列表(小写)
         * @param replaceList     要替换的文件名列表,替换文件会先创建一个tmp临时文件，解压完成后再复制，完成覆盖
         * @param retainDirs      要保留的内部子目录的列表
         * @param ignoreSize      是否不计算解压文件的大小
         * @param reservedSpace   需要保留的剩余空间
         * @param callback        结果回调
         */
        public UnzipTask(String fromZip,
                         String toDir,
                         List<String> skipList,
                         List<String> replaceList,
                         List<RetainDir> retainDirs,
                         boolean ignoreSize,
                         long reservedSpace,
                         UnzipListener callback) {
            this.archivePath = fromZip;
            this.destDir = toDir;
            this.skipList = skipList;
            this.replaceList = replaceList;
            this.retainDirs = retainDirs;
            this.callback = callback;
            this.ignoreSize = ignoreSize;
            // A negative reserve is clamped to 0, so the free-space check never asks for less than
            // the archive size.
            this.reservedSpace = (reservedSpace <= 0) ? 0 : reservedSpace;

            if (this.replaceList != null && !this.replaceList.isEmpty()) {
                tmpToFinalMap = new LinkedHashMap<>();
            }
        }

        /**
         * 解压一个文件
         * @param entryPath 当前解压的文件路径名称
         * @return 是否继续解压，取消时返回false
         */
        private boolean extractEntry(File entryPath, SevenZArchiveEntry ze) throws IOException {
            String fileName = entryPath.getName();//fileName为文件名(无路径)
            // A directory entry only creates the directory; it has no data and adds nothing to
            // progress.
            if (ze.isDirectory()) {
                FileTools.makeDirs(entryPath);
                return true;
            }
            // The file is created before the size check, so even an entry of size 0 leaves an
            // empty file on disk.
            FileTools.createFile(entryPath);
            // An entry reporting a size of 0 or less is logged and left empty, and none of its
            // data is read.
            if(ze.getSize() <= 0) {
                SLog.logError("Un7zTools", "entry.getSize() <= 0: name:" + ze.getName());
                return true;
            }
            // Closed in the finally block, so the file is released after a cancel or an
            // IOException as well.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryPath));
            try {
                int reads = 0;
                byte[] buffer = new byte[65536];
                // SevenZFile.read reads from the entry last returned by getNextEntry and returns
                // -1 at its end, which ends the loop. Each read returns at most 65,536 bytes; each
                // chunk is written, flushed and added to progress.
                while ((reads = archive.read(buffer)) > 0) {
                    // Cancel is checked after a read and before the write. The file is left partly
                    // written, and returning false makes doUnzip stop.
                    if(cancelled) {
                        return false;
                    }
                    out.write(buffer, 0, reads);
                    out.flush();
                    reportProgress(reads);
                }
            } finally {
                out.close();
            }

            // The retain filter runs after the data is written, so an entry outside the retained
            // child directories is written in full and then deleted. The check uses the entry's
            // original-case name, not the lowercased output path.
            if(!shouldExtract(ze.getName())) {
                FileTools.deleteRecursively(entryPath);
            }
            return true;
        }

        /**
         * 映射文件名
         */
        private String mapPath(final String fromZip) {
            // Without a mapper the path passes through unchanged.
            return pathMapper == null ? fromZip : pathMapper.map(fromZip);
        }

        /** 获取需要解压的文件的总大小，出错时返回0 */
        private long computeTotalSize(String fromZip) {
            // Reads the entry headers once to add up uncompressed sizes and to find out whether a
            // password is needed. doUnzip must call this first, because openArchive picks its
            // constructor from encrypted.
            File file = new File(fromZip);
            long count = 0;
            SevenZFile archive = null;
            try {
                try {
                    // Opening an encrypted archive without a password throws
                    // PasswordRequiredException. The catch then reopens it with the password and
                    // marks the archive as encrypted.
                    archive = new SevenZFile(file);
                    encrypted = false;
                } catch (PasswordRequiredException pre) { // 带密码的7z文件
                    archive = new SevenZFile(file, password);
                    encrypted = true;
                }

                SevenZArchiveEntry entry = archive.getNextEntry();
                // Directories add nothing, and a cancel stops the scan early with a partial sum.
                // Example: entries of 10, 0 and 250 bytes plus one directory give 260.
                while (entry != null && !cancelled) {
                    if (!entry.isDirectory()) {
                        count += entry.getSize();
                    }
                    entry = archive.getNextEntry();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O error gives 0, which doUnzip treats as a failure, the same as an archive
                // whose files hold no data.
                return 0;
            } finally {
                FileTools.closeQuietly(archive);
            }

            return count;
        }

        /** 创建7z文件对象 */
        private SevenZFile openArchive(File file) throws IOException {
            // With encrypted false the password is not passed; the flag comes from
            // computeTotalSize.
            return !encrypted ? new SevenZFile(file) : new SevenZFile(file, password);
        }

        /**
         * 判断文件名是否是要替换的文件，通过tmp临时替换
         */
        private boolean isReplaceFile(String fileName) {
            // An exact, case-sensitive match on the full mapped path.
            return replaceList != null && replaceList.contains(fileName);
        }


        /**
         * Posts a listener call to the main thread by numeric type: 0 onPrepare, 1 onProgress, 2
         * onResult, 3 onCancel, 4 onOutOfDisk, 5 onFileRelease. Types 4 and 5 fire only if the
         * listener implements the matching subinterface.
         */
        private void postCallback(final int type, final UnzipListener callback, final Object... args) {
            if (callback == null) {
                return;
            }
            // A null listener or a type outside 0 to 5 is dropped without posting anything.
            if (type < 0) {
                return;
            }
            if (type > 5) {
                return;
            }
            // The arguments are captured now but cast only when the runnable runs. Callers must
            // pass a boxed Long for types 1 and 4, an Integer for type 2 and a String for type 5,
            // or the cast fails on the main thread.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 0:
                            callback.onPrepare();
                            break;
                        case 1:
                            callback.onProgress((Long)args[0], (Long)args[1]);
                            break;
                        case 2:
                            callback.onResult((Integer)args[0]);
                            break;
                        case 3:
                            callback.onCancel();
                            break;
                        case 4:
                            if (callback instanceof DiskFullListener) {
                                ((DiskFullListener)callback).onOutOfDisk((Long)args[0], (Long)args[1]);
                            }
                            break;
                        case 5:
                            if (callback instanceof FileReleaseListener) {
                                ((FileReleaseListener)callback).onFileRelease((String)args[0]);
                            }
                            break;
                    }
                }
            });
        }

        /**
         * 报告进度，如果超过1000ms，则更新一次UI
         *
         * @param readSize  本次读取的大小
         */
        private void reportProgress(long readSize) {
            // Every call adds its bytes, but onProgress is posted only when more than 1,000 ms
            // have passed since the last post. Example: after a post at time T, calls at T+600 and
            // T+1,200 ms give a second post only at T+1,200.
            bytesDone += readSize;
            long realtime = SystemClock.elapsedRealtime();
            if (realtime - lastReportTime > 1000L) {
                postCallback(1, callback, bytesDone, totalBytes);
                lastReportTime = realtime;//更新最后报告时间
                SLog.logError("depress", "current:"+bytesDone+" count:"+totalBytes);
            }
        }

        /**
         * 在保留子目录中，判断是否是需要解压的目录文件
         * @param entryName 文件名称
         * @return true:需要解压
         */
        private boolean shouldExtract(final String entryName) {
            // Only the first RetainDir whose parentDir is a prefix of the name decides. The name
            // is kept if it starts with one of that RetainDir's child directories and dropped
            // otherwise. Example: with parent app/build/ and child app/build/res/,
            // app/build/res/a.png is kept, app/build/tmp/a is dropped, and lib/a is kept because
            // no parent matches.
            boolean shouldExtract = true;
            if(retainDirs != null && !retainDirs.isEmpty()) {
                for(RetainDir retainDir : retainDirs) {
                    if(entryName.startsWith(retainDir.getParentDir())) {
                        for(String child : retainDir.getChildDirs()) {
                            if(entryName.startsWith(child)) {
                                return true;
                            }
                        }

                        return false;
                    }
                }
            }
            return shouldExtract;
        }

        /**
         * 是否是要跳过的文件
         */
        private boolean isSkipped(String path) {
            // A path ending in noxname.txt is always skipped, whatever skipList holds.
            if (path.endsWith("noxname.txt")) {
                return true;
            }
            return skipList != null && skipList.contains(path);
        }

        /**
         * 判断文件是否位于指定目录之内
         */
        private static boolean isInsideDir(File baseDir, File file) throws IOException {
            // Canonical paths resolve .. segments and symbolic links, so an entry such as ../x
            // that resolves outside the base fails the check.
            String base = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /data/out2 from counting as inside
            // /data/out.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        }


        /**
         * Returns 0 or -1; the exact outcome reaches the listener through onResult: 0 for success,
         * -1 for an error or an empty archive, -2 for too little space. A cancel returns -1
         * without onResult, because cancel has already posted onCancel.
         */
        private int doUnzip() {
            NetworkUtil.sleep(500L);
            postCallback(0, callback, 0, 0);
            // A result of 0 covers both a read error and an archive whose files hold no data.
            totalBytes = computeTotalSize(archivePath); // 要解压的文件的总大小
            if (totalBytes <= 0) {
                postCallback(2, callback, -1, 0);
                return -1;
            }

            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            long freeSpace = dir.getUsableSpace();
            // With ignoreSize the archive size is left out, and only the reserve must fit.
            // Example: a 100 MB archive with a 20 MB reserve needs 120 MB free. With 110 MB free
            // the listener gets -2; with ignoreSize only 20 MB would be needed.
            if (freeSpace < (ignoreSize ? 0 : totalBytes) + reservedSpace) {
                postCallback(2, callback, -2, 0);
                return -1;
            } else {
                // A DiskFullListener gets clearData only after the space check passes, so existing
                // data stays when extraction cannot start.
                if (callback instanceof DiskFullListener) {
                    ((DiskFullListener) callback).clearData(); // 清理已有数据
                }
            }

            SLog.logDefault("start depress");
            SevenZArchiveEntry entry = null;
                try {
                    // Resetting lastReportTime to 0 lets the first reportProgress post at once.
                    lastReportTime = 0;
                    postCallback(1, callback, 0L, 0L);
                    // Reopened because computeTotalSize closed its own instance. This one is
                    // closed in the finally block on every exit, including a cancel return.
                    archive = openArchive(new File(archivePath));
                    bytesDone = 0;

                    needHashName = true;
                    long time = SystemClock.elapsedRealtime();
                    // getEntries lists the entries from the header without moving the read
                    // position, so the search for noxname.txt does not disturb the getNextEntry
                    // loop below.
                    Iterable<SevenZArchiveEntry> entries = archive.getEntries();
                    if (entries != null) {
                        for (SevenZArchiveEntry item : entries) {
                            if (item.getName().endsWith("noxname.txt")) {
                                needHashName = false;
                                break;
                            }
                        }
                    }
                    SLog.logInfo("Un7zTools", "needHashName = " + needHashName + ", spend time = " + (SystemClock.elapsedRealtime() - time));
                    File baseDir = new File(destDir, ".");
                    entry = archive.getNextEntry();
                    while (entry != null) {
                        if(cancelled) {
                            return -1;
                        }
                        //解压路径名称只有小写
                        String fileName = entry.getName().toLowerCase();
                        // Output paths are built from the lowercased entry name, so names that
                        // differ only in case end up at the same file.
                        File unzipPath = new File(destDir, fileName);
                        // An entry that escapes destDir is not written, but its size still counts
                        // toward progress.
                        if (!isInsideDir(baseDir, unzipPath)) {
                            SLog.logError("Un7zTools", "entry outside target dir: name:" + entry.getName());
                            reportProgress(entry.getSize());
                            entry = archive.getNextEntry();
                            continue;
                        }
                        // The mapper receives the lowercased absolute path, and its result is the
                        // path that the skip and replace lists are checked against.
                        String toPath = mapPath(unzipPath.getAbsolutePath().toLowerCase());
                        unzipPath = new File(toPath);
                        if (isSkipped(toPath)) {
                            long skipBytes = entry.getSize();
                            reportProgress(skipBytes);
                            entry = archive.getNextEntry();
                            continue;
                        }

                        boolean isReplaceFile = false;
                        String finalPath = null;

                        // A replace file is written as name.tmp and recorded; the real file is
                        // replaced only after every entry has been extracted.
                        if (isReplaceFile(toPath)) {
                            finalPath = unzipPath.getAbsolutePath();
                            unzipPath = new File(unzipPath.getAbsolutePath() + ".tmp");
                            isReplaceFile = true;
                            tmpToFinalMap.put(unzipPath.getAbsolutePath(), finalPath);
                        }

                        // false means a cancel happened during the write, so -1 is returned
                        // without onResult.
                        if (!extractEntry(unzipPath, entry)) {
                            return -1;
                        }
                        // onFileRelease fires right away only for plain files written in place.
                        // Directories get none, and .tmp files report their final path later.
                        if (!isReplaceFile && unzipPath.isFile()) {
                            postCallback(5, callback, unzipPath.getAbsolutePath());
                        }
                        entry = archive.getNextEntry();
                    }
                    // 将tmp文件复制成覆盖文件，删除tmp文件
                    if (tmpToFinalMap != null && !tmpToFinalMap.isEmpty()) {
                        // Copies each .tmp to its final path in extraction order, deletes the
                        // .tmp, then reports the final path. This runs only after the loop
                        // finishes, so an error or cancel leaves the .tmp files and does not copy
                        // over the final files.
                        for (Map.Entry<String, String> entryPath : tmpToFinalMap.entrySet()) {
                            File unzrpfFile = new File(entryPath.getKey());
                            FileTools.startCopy(unzrpfFile, new File(entryPath.getValue()), null);
                            unzrpfFile.delete();
                            postCallback(5, callback, entryPath.getValue());
                        }
                    }
                    // Success is reported only after all replacements have been copied.
                    postCallback(2, callback, 0, 0);
                    return 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    SLog.logError("Un7zTools", "Un7zTask Exception 2 =" + SLog.getStackTraceString(e));
                    SLog.logError("Un7zTools", "Un7zTask Exception 2 entry name =" + (entry == null ? "null" : entry.getName()));
                    postCallback(2, callback, -1, 0);
                    return -1;
                } finally {
                    FileTools.closeQuietly(archive);
                }
        }

        /**
         * 取消解压任务
         */
        public void cancel() {
            // Repeated calls, or a call after execute has finished, do nothing. Otherwise onCancel
            // is posted at once, while the worker stops only at its next cancel check.
            if (cancelled || finished) {
                return;
            }
            cancelled = true;
            postCallback(3, callback, 0, 0);
        }

        /**
         * 执行解压，仅在工作线程中执行
         *
         * @return 0:解压成功 -1:解压失败
         */
        public int execute() {
            // finished is set whatever the result, which blocks any later cancel.
            int result = doUnzip();
            finished = true;
            return result;
        }

        /**
         * Same as the primary constructor but with reservedSpace before retainDirs; startUnzip
         * uses this form.
         */
        public UnzipTask(String fromZip,
                         String toDir,
                         List<String> skipList,
                         List<String> replaceList,
                         long reservedSpace,
                         List<RetainDir> retainDirs,
                         boolean ignoreSize,
                         UnzipListener callback) {
            this(fromZip, toDir, skipList, replaceList, retainDirs, ignoreSize, reservedSpace, callback);
        }
    }

    /**
     * 保留的子目录
     */
    public static class RetainDir {
        /**
         * 父目录，7z文件中的目录前缀，如 app/build/
         */
        private String parentDir;
        /**
         * 子目录列表，子目录为从父目录开始的子目录完整路径，如 app/build/res/
         */
        private List<String> childDirs;

        public List<String> getChildDirs() {
            return childDirs;
        }

        public String getParentDir() {
            return parentDir;
        }

        @Override
        public String toString() {
            // Builds an indented, multi-line text of the parent directory and the child list.
            StringBuilder sb = new StringBuilder();
            sb.append("\n    RetainDir{" +
                      "\n        parent=\"").append(parentDir).append("\"" +
                    "\n        child=").append(childDirs).append("" +
                    "\n    }RetainDir\n");
            return sb.toString();
        }
    }

    /**
     * 文件释放回调，便于删除临时文件数据。只在文件不带后缀名(tmp)的情况下回调。
     */
    public static interface FileReleaseListener extends DiskFullListener {
        /**
         * 文件从使用(写)中变为可用状态。如果是覆盖文件，则在覆盖结束后，回调最终文件路径。
         */
        void onFileRelease(String path);
    }

    /**
     * 磁盘空间的回调
     */
    public static interface DiskFullListener extends UnzipListener {
        /**
         * 清理已有的项目数据
         */
        void clearData();

        /**
         * 磁盘空间不足
         * @param remainBytes 剩余空间
         * @param neededBytes 所需空间
         */
        void onOutOfDisk(long remainBytes, long neededBytes);
    }

    /**
     * 解压结果回调
     */
    public static interface UnzipListener {

        /**
         * 在开始Copy前回调，UI线程
         */
        void onPrepare();

        /**
         * 多次回调进度(Copy进度)，UI线程
         *
         * @param current 当前copy的字节数
         * @param total   要Copy的总字节数
         */
        void onProgress(long current, long total);

        /**
         * 解压任务完成后回调，UI线程
         *
         * @param result 0:解压成功 -1:解压失败 -2:空间不足
         */
        void onResult(int result);

        /**
         * 解压取消请求回调
         */
        void onCancel();
    }
}
