/*
 * Runs package upgrade steps as blocking calls on a worker thread: copying a package from assets,
 * downloading it through OSS or a CDN, extracting the 7z archive into an install directory, and
 * rewriting license files. Each step resets its result flag, starts an asynchronous job and parks
 * the caller on a zero-permit semaphore. The job's copy, download or unzip callbacks set that flag
 * and release the semaphore. State and progress go through updateTaskState, which posts a
 * StateNotifier to the main thread with a copy of the listeners plus the task itself. cancelUpdate
 * sets the cancel flag, cancels the running job and wakes the waiter, so the step returns whatever
 * flag it holds.
 */
package com.jaltanex.diaginfoloader.upgrade;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.jaltanex.diaginfoloader.DictFileUtil;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.TaskExecutor;
import com.jaltanex.diaginfoloader.auth.LicenseVerifier;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.welrorel.osal.process.CancelableThread;
import com.welrorel.osal.process.MainHandle;

import app.filecopy.FileCopyTask;
import app.tools.FileTools;
import lang.LangConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.http.download.OssCdnDownloader;
import org.xutils.http.download.OssInitClient;

/**
 * Subclasses put their flow in execUpgradeTask and call the blocking helpers one after another.
 * The helpers share fields such as progress, installing and the semaphore, so each helper must
 * finish before the next one starts.
 */
public abstract class PkgUpgradeTask<ParserType extends PkgInfoScanner> implements Runnable, OssCdnDownloader.Listener, FileCopyTask.CopyListener, SevenZUnzipper.FileReleaseListener, PkgUpgradeListener {

    /**
     * Interval in milliseconds, compared against SystemClock.elapsedRealtime; progress events
     * arriving sooner than this after the last one sent are dropped.
     */
    protected static final int PROGRESS_REFRESH_TICK = 150;
    /**
     * Sizes in bytes; 100 * 1024 * 1024 = 104,857,600.
     */
    protected static final long SIZE_100M = 100 * 1024 * 1024;
    protected static final long SIZE_200M = 2 * SIZE_100M;
    protected static final long SIZE_300M = 3 * SIZE_100M;
    protected static final long SIZE_500M = 5 * SIZE_100M;
    private final String tag = getClass().getSimpleName();
    public static final long REQUEST_UPGRADE_TIMEOUT = 180000;

    protected abstract ParserType getPkgParser();

    protected abstract Context getContext();

    protected abstract boolean isInternal();

    public void startTask() {
    }

    protected UpgradePkgInfo currentPkgInfo;

    protected boolean downloadSuccess;

    protected File pkg7z;

    protected boolean installSuccess;
    /**
     * Chooses whether onProgress reports install progress (message 6) or download progress
     * (message 3), since the copy, download and unzip callbacks all arrive through onProgress.
     */
    private boolean installing = false;
    /**
     * Free space handed to the unzipper by the shorter install overloads; setReservedSize can
     * replace it.
     */
    protected long reservedSize = SIZE_300M;
    /**
     * Filled by onFileRelease while an archive extracts and walked by authPkg afterwards.
     */
    protected final List<String> licenseList = new ArrayList<>();
    protected final List<String> dictFileList = new ArrayList<>();

    protected boolean outOfDisk = false;

    protected boolean upgradeSuccess;
    protected int tryTimes = 3;

    protected OssCdnDownloader ossCdnDownloader = null;
    // 当前的任务状态，是操作指令类型
    protected AtomicInteger workStep = new AtomicInteger(0);
    // 是否取消任务
    private boolean cancelled;

    // 当前的升级任务状态
    protected UpgradePkgInfo currentStateInfo;
    // 上一次更新进度的时间戳

    protected long progressTick;
    // 当前进度
    protected int progress;

    // 当前的资源文件复制任务
    protected CancelableThread assetFileCopyTask = null;
    // 解压任务
    protected SevenZUnzipper.UnzipTask un7zTask = null;
    // 等待锁
    private Semaphore waitSemaphore = new Semaphore(0);
    // 保持数据锁
    private WeakReference<Object> holder;
    // 数据解压后对应的路径
    protected File installTarget = null;
    // 监听列表
    private final List<PkgUpgradeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Convenience overload that uses the reservedSize field and takes the package and version
     * names from pkgVersion.
     */
    protected boolean install(PkgVersion pkgVersion, File pkg, String installRootPath, List<String> skipList,  List<String> retainDirList, int step) {
        return install(pkgVersion, pkg, installRootPath, skipList, retainDirList,reservedSize, step);
    }

    protected boolean install(PkgVersion pkgVersion, File pkg, String installRootPath, List<String> skipList,  List<String> retainDirList,long reservedSize, int step) {
        return install(pkgVersion.getPkgName(), pkgVersion.getVerName(), pkg, installRootPath, skipList, retainDirList, reservedSize, step);
    }

    protected boolean install(String installPkgName, String verName, File pkg, String installRootPath, List<String> skipList, List<String> retainDirList, long reservedSize, int step) {
        return install(installPkgName, verName, pkg, installRootPath, skipList, retainDirList, reservedSize, step, true);
    }

    /**
     * Deletes the old install, extracts pkg and blocks until the unzipper reports a result or the
     * task is cancelled. The return value is installSuccess, which only onResult sets to true.
     */
    protected boolean install(String installPkgName, String verName, File pkg, String installRootPath, List<String> skipList, List<String> retainDirList, long reservedSize, int step, boolean useFileDir) {
        // Cleared first so a result left over from an earlier install can't be returned when this
        // one is cancelled.
        installSuccess = false;
        outOfDisk = false;
        if (isCancel()) {
            return false;
        }
        installing = true;
        progress = 0;
        // Moves the last refresh time into the past so the first progress event passes the 150 ms
        // check for any positive elapsed time.
        progressTick = -PROGRESS_REFRESH_TICK;
        setWorkStep(step);
        // A null root falls back to the provider's per-package root, then to its data path.
        if (installRootPath == null) {
            installRootPath = getInstallRootPath(installPkgName);
        }
        log("install targetPath = " + installRootPath + ", pkgName=" + installPkgName);
        File tmpTarget = new File(installRootPath, installPkgName);
        // Kept so clearData can delete the directory of the last install.
        installTarget = tmpTarget;

        ParserType parser = getPkgParser();
        // useFileDir picks between removing the whole package directory and removing only its
        // version file.
        File olderPkg = useFileDir ? parser.getPkgDir(installPkgName) : parser.getVersionFile(installPkgName);

        FileTools.deleteRecursively(olderPkg);

        // Extracts into getInstallPath, which by default is the install root itself. Here skipList
        // and retainDirList go to the unzipper, along with reservedSize and any rule from
        // createDecompressRule. This task receives the unzip callbacks.
        un7zTask = SevenZUnzipper.startUnzip(pkg.getAbsolutePath(), getInstallPath(installRootPath, tmpTarget.getAbsolutePath()), skipList, retainDirList, reservedSize, false, createDecompressRule(installPkgName, verName), this);
        // Released by onResult, or by cancelUpdate through resetSemaphore.
        _wait_();
        return installSuccess;
    }

    protected String getInstallRootPath(String installPkgName) {
        String installRootPath = getPkgParser().getProvider().getInstallRootPath(installPkgName);
        if (installRootPath == null || installRootPath.isEmpty()) {
            installRootPath = getPkgParser().getProvider().getDataPath();
        }
        return installRootPath;
    }

    /**
     * Ignores installRootPath and returns the parent of tmpDir; for root "/data/x" and package
     * "A", tmpDir "/data/x/A" gives "/data/x".
     */
    protected String getInstallPath(String installRootPath, String tmpDir) {
        return new File(tmpDir).getParentFile().getAbsolutePath();
    }


    /**
     * Returns no file name rule; subclasses can supply one per package and version.
     */
    protected FileNameMapper createDecompressRule(String installPkgName, String verName) {
        return null;
    }

    /**
     * Copies an asset into targetFile and blocks until onCopyEnd. installing is false, so progress
     * is reported as download progress and success is read from downloadSuccess.
     */
    protected boolean copyAssetPkg(String assetFilePath, File targetFile) {
        log("copyAssetPkg assetName = " + assetFilePath + ",targetFile=" + targetFile);
        if (isCancel()) {
            return false;
        }
        installing = false;
        downloadSuccess = false;
        progress = 0;
        progressTick = -PROGRESS_REFRESH_TICK;
        assetFileCopyTask = new FileCopyTask(getContext(), assetFilePath, targetFile, this).taskStart();
        _wait_();
        return downloadSuccess;
    }

    /**
     * Downloads a package into targetFilePath and blocks until onSuccess or onError releases the
     * caller.
     */
    protected boolean downloadOssPkg(String httpUrl, String fileUrl, String targetFilePath) {
        log("downloadOssPkg downloadUrl = " + httpUrl + ", fileKey=" + fileUrl + ",filePath=" + targetFilePath);
        if (isCancel()) {
            return false;
        }
        installing = false;
        downloadSuccess = false;
        progress = 0;
        progressTick = -PROGRESS_REFRESH_TICK;

        // With no direct URL, the OSS client is initialised and the file is fetched by its key;
        // otherwise the URL is downloaded directly.
        if (httpUrl == null || httpUrl.isEmpty()) {
            new OssInitClient(getContext(), isInternal()).request();
            ossCdnDownloader = OssCdnDownloader.download(getContext(), isInternal(), fileUrl, targetFilePath, this);
        } else {
            ossCdnDownloader = OssCdnDownloader.download(httpUrl, isInternal(), targetFilePath, this);
        }

        _wait_();
        return downloadSuccess;
    }

    /**
     * Does nothing while a step is recorded in workStep, so a running task keeps its cancel state.
     */
    public final void reset() {
        if (isIdle()) {
            resetTask();
        }
    }

    /**
     * The flag is set before the jobs are cancelled, so callbacks arriving afterwards return
     * early. They no longer change result flags or release the semaphore.
     */
    public void cancelUpdate() {
        setCancel(true);

        if (ossCdnDownloader != null) {
            ossCdnDownloader.cancel();
            ossCdnDownloader = null;
        }
        if (assetFileCopyTask != null) {
            assetFileCopyTask.cancel();
            assetFileCopyTask = null;
        }
        if (un7zTask != null) {
            un7zTask.cancel();
            un7zTask = null;
        }
        resetSemaphore();
    }

    protected void resetTask() {
        setCancel(false);
    }

    protected void setCancel(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public void clearData() {
        FileTools.deleteRecursively(installTarget);
    }

    // 释放等待中的线程并重建信号量
    protected void resetSemaphore() {
        // Wakes a thread parked in _wait_. The semaphore is then replaced so the next step blocks
        // instead of using up a permit left over when nobody was waiting.
        if (waitSemaphore != null) {
            waitSemaphore.release();
        }

        waitSemaphore = new Semaphore(0);
    }

    protected void _continue_() {
        waitSemaphore.release();
    }

    /**
     * An interrupt is swallowed, and the step then returns its current result flag without waiting
     * for the job.
     */
    protected void _wait_() {
        try {
            waitSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // 更新进度条
    protected void updateProgress(UpgradePkgInfo upgradePkgInfo, long current, long total) {
        // Updates the percent and posts state at most once per PROGRESS_REFRESH_TICK; events in
        // between are skipped entirely.
        long timeNow = SystemClock.elapsedRealtime();
        long duration = timeNow - progressTick;
        if (duration > PROGRESS_REFRESH_TICK) {
            progressTick = timeNow;
            updatePercent(current, total);
            updateTaskState(upgradePkgInfo.setProgress(progress).setCurrentLength(current).setTotalLength(total));
        }
    }

    // 更新百分比进度
    private void updatePercent(long current, long total) {
        // A zero total gives 0 rather than dividing by zero. Otherwise, for example, 52,428,800 of
        // 104,857,600 bytes gives 50, with the multiplication done in long.
        if (total == 0) {
            progress = 0;
        } else {
            progress = (int) (current * 100 / total);
        }
    }

    public boolean isIdle() {
        return getWorkStep() == 0;
    }


    protected int authTotal;
    protected int authIndex;

    /**
     * Rewrites a license for every collected dictionary and license file when the provider
     * requires version auth. Progress is reported under message 8. Both helpers always return
     * true, so the result is false only through a future change to them.
     */
    protected boolean authPkg(String installPkgName, String verName) {
        if (!getPkgParser().getProvider().authVer()) {
            return true;
        }
        setWorkStep(8);
        updateTaskState(createUpgradeInfo(8));

        progress = 0;
        authIndex = 0;
        progressTick = -PROGRESS_REFRESH_TICK;

        // Total used for auth progress, one unit per collected file.
        authTotal = dictFileList.size() + licenseList.size();

        // Falls back to a fresh version record carrying verName when none can be read from disk.
        DiagPkgVer DiagPkgVer = readPkgVerFromFile(installPkgName);
        if (DiagPkgVer == null) {
            DiagPkgVer = new DiagPkgVer().setVerName(verName);
        }
        DiagPkgVer.setPkgName(installPkgName);
        if (!authDictFiles(DiagPkgVer) || !authLicenseFiles(DiagPkgVer)) {
            return false;
        }
        return true;
    }


    private boolean authDictFiles(DiagPkgVer DiagPkgVer) {
        for (String path : dictFileList) {
            advanceAuthProgress();
            String language;
            try {
                // The language is the text after the last dot, so "license.en" gives "en". With no
                // dot, lastIndexOf returns -1 and the whole path is used.
                language = path.substring(path.lastIndexOf(".") + 1);
            } catch (Exception e) {
                e.printStackTrace();
                language = null;
            }
            if (language != null && LangConstants.isSupportedLang(language)) {
                // Dictionary licenses are written two directories above the file, so
                // "/d/PKG/lang/x.en" targets "/d/PKG".
                String dataPath = new File(path).getParentFile().getParentFile().getAbsolutePath();
                LicenseVerifier.rewriteLicense(DiagPkgVer.getPkgName(), DiagPkgVer.getLangVer(language), dataPath, language, getPkgParser().getProvider().getAuthSign());
            }
        }
        return true;
    }


    private boolean authLicenseFiles(DiagPkgVer DiagPkgVer) {
        for (String path : licenseList) {
            advanceAuthProgress();
            String language;
            try {
                language = path.substring(path.lastIndexOf(".") + 1);
            } catch (Exception e) {
                e.printStackTrace();
                language = null;
            }
            if (language != null && LangConstants.isSupportedLang(language)) {
                // License files are rewritten in their own directory.
                String parserPath = new File(path).getParentFile().getAbsolutePath();
                LicenseVerifier.rewriteLicense(DiagPkgVer.getPkgName(), DiagPkgVer.getLangVer(language), parserPath, language, getPkgParser().getProvider().getAuthSign());
            }
        }
        return true;
    }

    /**
     * The percent uses the index before it is incremented, while the reported current length uses
     * it after. With four files this reports 0, 25, 50 and 75 percent for lengths 1 to 4, subject
     * to throttling.
     */
    private void advanceAuthProgress() {
        long timeNow = SystemClock.elapsedRealtime();
        updatePercent(authIndex++, authTotal);
        if (timeNow - progressTick > PROGRESS_REFRESH_TICK) {
            progressTick = timeNow;
            UpgradePkgInfo upgradePkgInfo = createUpgradeInfo(8);
            updateTaskState(upgradePkgInfo.setProgress(progress).setCurrentLength(authIndex).setTotalLength(authTotal));
        }
    }

    /**
     * Returns a parsed version only when the path from getPkgDir exists as a regular file;
     * otherwise it returns null.
     */
    protected DiagPkgVer readPkgVerFromFile(String installPkgName) {
        File ver = getPkgParser().getPkgDir(installPkgName);
        if (ver == null || !ver.exists() || !ver.isFile()) {
            return null;
        }
        return getPkgParser().getDiagPkgVer(installPkgName);
    }

    // 添加监听器
    public void addListener(PkgUpgradeListener listener) {
        // Duplicates are ignored; the copy-on-write list lets notifiers iterate while listeners
        // are added or removed.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // 移除监听器
    public void removeListener(PkgUpgradeListener listener) {
        listeners.remove(listener);
    }


    // 在当前线程执行升级任务
    public boolean execTaskOnCurrentThread() {
        // Clears any earlier cancel before running the flow synchronously.
        setCancel(false);
        return execUpgradeTask();
    }

    // 需要实现的任务接口
    protected boolean execUpgradeTask() {
        // Default flow does nothing and reports failure.
        return false;
    }

    // 在主线程分发任务状态
    static class StateNotifier implements Runnable {

        private final UpgradePkgInfo info;
        private final List<PkgUpgradeListener> listeners;

        StateNotifier(List<PkgUpgradeListener> listeners, UpgradePkgInfo pkgInfo) {
            this.listeners = listeners;
            this.info = pkgInfo;
        }

        @Override
        public void run() {
            if (listeners != null) {
                for (PkgUpgradeListener listener : listeners) {
                    listener.onPkgUpgradeTaskStateChanged(info);
                }
            }
        }
    }

    /**
     * A snapshot, so listeners added later don't receive a notification already queued. The task
     * is appended so its own onPkgUpgradeTaskStateChanged also runs.
     */
    protected List<PkgUpgradeListener> createTmpListenerList() {
        List<PkgUpgradeListener> tmp = new ArrayList<>(listeners);
        tmp.add(this);
        return tmp;
    }

    /**
     * currentStateInfo changes at once on the calling thread, while listeners are notified later
     * on the main thread.
     */
    protected void updateTaskState(UpgradePkgInfo upgradePkgInfo) {
        currentStateInfo = upgradePkgInfo;
        MainHandle.getInstance().runOnMain(new StateNotifier(createTmpListenerList(), upgradePkgInfo));
    }

    // 设置当前运行状态
    protected void setWorkStep(int actionUpgrade) {
        workStep.set(actionUpgrade);
    }

    // 获取当前运行状态
    public int getWorkStep() {
        return workStep.get();
    }

    /**
     * Each event gets its own copy of currentPkgInfo, so later changes don't alter queued
     * notifications. Message ids used here are 2 to 4 for download, 5 to 7 for install and 8 for
     * auth.
     */
    protected UpgradePkgInfo createUpgradeInfo(int action) {
        UpgradePkgInfo clonePkg;
        if (currentPkgInfo != null) {
            clonePkg = currentPkgInfo.copy();
        } else {
            clonePkg = new UpgradePkgInfo();
        }
        clonePkg.setMsgId(action);
        return clonePkg;
    }

    protected boolean isCancel() {
        return cancelled;
    }

    protected void sleep(long duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero or negative sizes are ignored.
     */
    public void setReservedSize(long reservedSize) {
        if (reservedSize > 0) {
            this.reservedSize = reservedSize;
        }
    }

    /**
     * Returns the package being upgraded, not the latest posted state.
     */
    public UpgradePkgInfo getLastUpgradeInfo() {
        return currentPkgInfo;
    }

    public UpgradePkgInfo getCurrentStateInfo() {
        return currentStateInfo;
    }

    @Override
    public void onOutOfDisk(long need, long left) {
        DiskFullNotifier.notifyOutOfDisk(this, need, left);
    }

    @Override
    public void onPkgUpgradeTaskStateChanged(UpgradePkgInfo info) {

    }

    public boolean isOutOfDisk() {
        return outOfDisk;
    }

    protected void loge(String str) {
        Log.e(tag, str);
    }

    protected void log(String str) {
        Log.d(tag, str);
    }


    public void onDownloadStart() {
        updateTaskState(createUpgradeInfo(2));
    }

    public void onDownloadProgress(long current, long total) {
        updateProgress(createUpgradeInfo(3), current, total);
    }

    /**
     * Download results share message 4; errorCode -1 marks failure and 0 marks success.
     */
    public void onDownloadError() {
        log("OssCarUpdateTask OssDownload onFailed");
        updateTaskState(createUpgradeInfo(4).setErrorCode(-1));
    }

    public void onDownloadSuccess(File response) {
        // Remembered so a failed install can delete the downloaded or copied file.
        pkg7z = response;
        updateTaskState(createUpgradeInfo(4).setErrorCode(0));
    }


    protected void onInstallStart() {
        updateTaskState(createUpgradeInfo(5));
    }

    protected void onInstallProgress(long current, long total) {
        updateProgress(createUpgradeInfo(6), current, total);
    }

    protected void onInstallResult(boolean success, int errorCode) {
        updateTaskState(createUpgradeInfo(7).setErrorCode(errorCode));
    }

    /**
     * Shared by the downloader and the asset copy through onCopyStart.
     */
    @Override
    public void onStart() {
        if (isCancel()) {
            return;
        }
        onDownloadStart();
    }

    @Override
    public void onSuccess(File response) {
        log("OssCarUpdateTask OssDownload onSuccess");
        if (isCancel()) {
            return;
        }
        // The flag is set before the waiter is released so the blocked step reads true.
        downloadSuccess = true;
        onDownloadSuccess(response);
        _continue_();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError() {
        if (isCancel()) {
            return;
        }
        downloadSuccess = false;
        onDownloadError();
        _continue_();
    }

    /**
     * Receives progress from the downloader, the copy task and the unzipper; the installing flag
     * decides which event is posted.
     */
    @Override
    public void onProgress(long current, long total) {
        log("downloadOssPkgFile onProgress current=" + current + ", total=" + total);
        if (isCancel()) {
            return;
        }

        if (installing) {
            onInstallProgress(current, total);
        } else {
            onDownloadProgress(current, total);
        }
    }

    @Override
    public void onPrepare() {
        if (isCancel()) {
            return;
        }
        onInstallStart();
    }

    /**
     * Maps the unzip result: 0 is success, -2 sets outOfDisk with errorCode -3, and any other
     * value deletes pkg7z with errorCode -1. When cancelled it returns without releasing, since
     * cancelUpdate already did.
     */
    @Override
    public void onResult(int result) {
        if (isCancel()) {
            return;
        }
        log("install onResult = " + result);
        int errorCode;
        if (result == 0) {
            installSuccess = true;
            errorCode = 0;
        } else if (result == -2) {
            outOfDisk = true;
            errorCode = -3;
        } else {
            // pkg7z is the file from the most recent download or copy, which need not be the
            // archive passed to install.
            FileTools.deleteRecursively(pkg7z);
            errorCode = -1;
        }
        onInstallResult(installSuccess, errorCode);
        _continue_();
    }


    @Override
    public void onCopyStart(File tmpFile) {
        onStart();
    }

    @Override
    public void onCopyProgress(File tmpFile, long current, long total) {
        onProgress(current, total);
    }

    /**
     * Maps the copy result onto the download callbacks, so asset copies and downloads share one
     * result path.
     */
    @Override
    public void onCopyEnd(File tmpFile, boolean success) {
        if (success) {
            onSuccess(tmpFile);
        } else {
            onError();
        }
    }

    protected int getMaxRetry() {
        return 3;
    }

    @Override
    public void onFileRelease(String filePath) {
        File file = new File(filePath);
        if (file.getName().startsWith("license.")) {
            licenseList.add(filePath);
        } else if (DictFileUtil.isDictFile(file)) {
            dictFileList.add(filePath);
        }
    }

    /**
     * Lets one object at a time claim the task through a weak reference. The claim succeeds when
     * nothing is held, the previous holder was collected, or the same object asks again.
     */
    public boolean hold(Object object) {
        if (object == null) {
            return false;
        }
        Object holder = this.holder != null ? this.holder.get() : null;
        if (holder == null || holder == object) {
            this.holder = new WeakReference<>(object);
            return true;
        }
        return false;
    }

    /**
     * Only the current holder can release; any other object, or null, gets false.
     */
    public boolean unHold(Object object) {
        if (object == null) {
            return false;
        }
        Object holder = this.holder != null ? this.holder.get() : null;
        if (holder == object) {
            this.holder = null;
            return true;
        }
        return false;
    }

    /**
     * Hands the runnable to the shared TaskExecutor instead of running it on the caller's thread.
     */
    protected void taskRunOnSubThread(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
