/*
 * Drives the upgrade of diagnostic packages. It gets package versions from a checker created by
 * the package parser, splits them into new and expired ones, then downloads and installs each
 * accepted package with retries, sorting the results into success, failed and expired lists.
 * startTask requeues earlier failures and runs run on a worker thread, which calls
 * execUpgradeTask. Progress and outcome go out as UpgradePkgInfo snapshots built by
 * createUpgradeInfo with a message id. Subclasses choose packages through acceptPkg and fetch them
 * through downloadPkg, whose onDownloadSuccess callback supplies the archive that installPkg
 * installs.
 */
package com.jaltanex.diaginfoloader.upgrade;

import com.jaltanex.diaginfoloader.DiagLoadListener;
import com.jaltanex.diaginfoloader.StreamSelectDialog;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.commer.CommerUpgrader;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.data.SmartArrayList;
import com.jaltanex.diaginfoloader.data.UniqueArrayList;
import com.jaltanex.diaginfoloader.data.UpgradePkgInfo;
import com.jaltanex.diaginfoloader.local.LocalPkgUpgrader;
import com.jaltanex.diaginfoloader.passenger.PassengerPkgUpgrader;

import app.tools.FileTools;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Pkg升级任务类
 */
public abstract class UpgradeTask<ParserType extends PkgInfoScanner> extends PkgUpgradeTask<ParserType> implements DiagLoadListener {
    /**需要下载的Pkg名称列表*/
    private UniqueArrayList<String> diagPkgNames;
    /**当前Pkg包版本检查*/
    private StreamSelectDialog currentWorker;

    /**需要下载的Pkg版本列表*/
    protected final List<PkgVersion> newPkgVerList = new SmartArrayList<>();
    /**下载或解压失败的Pkg版本列表*/
    protected final List<PkgVersion> failedList = new SmartArrayList<>();
    /**过期的Pkg版本列表*/
    protected final List<PkgVersion> expiredList = new SmartArrayList<>();
    /**升级成功的Pkg版本列表*/
    protected final List<PkgVersion> successList = new SmartArrayList<>();
    /**升级任务总的下载文件数*/
    private int total = 0;
    /**升级任务当前的下载序号*/
    private int currentIndex = 0;

    protected UpgradeTask(){}


    /**
     * 检查Pkg列表
     * @return 是否查找成功
     */
    private boolean queryUpgradeList() {
        // Moves to step 4, posts message 0 at progress 0, then asks the checker for versions. A
        // null list ends the task with message 9 and error -2 and returns false. Any list, even an
        // empty one, is stored through setNewPkgVerList and counts as success.
        setWorkStep(4);
        boolean isSuccess = false;
        updateTaskState(createUpgradeInfo(0)
                        .setProgress(0));

        List<PkgVersion> newList = collectDiagPkgUpgradeList(diagPkgNames, this);
        if(newList != null) {
            //更新需要升级的Pkg包列表
            setNewPkgVerList(newList);
        } else {
            updateTaskState(createUpgradeInfo(9)
                    .setErrorCode(-2));
        }
        if(newList != null) {
            isSuccess = true;
        }

        return isSuccess;
    }


    /**
     * 下载和安装Pkg包
     * @param pkgVersion 下载的包
     * @return 是否下载成功
     */
    private boolean downloadAndInstall(PkgVersion pkgVersion) {
        // Makes up to getMaxRetry attempts with 5 s between them, stopping early on success or
        // when outOfDisk is set. Example: with a limit of 3, the first two failures leave tryTimes
        // at 2 and 1 with a sleep after each, and the third failure reaches 0 and stops. A limit
        // of 0 or 1 gives one attempt.
        tryTimes = getMaxRetry();
        boolean downloadAndInstallSuccess;
        // installPkg runs only after downloadPkg returns true, and it uses pkg7z, which
        // onDownloadSuccess stores during the download.
        do {
            //下载成功、安装验证通过，表示版本安装成功
            downloadAndInstallSuccess = downloadPkg(pkgVersion)
                    && installPkg(pkgVersion, pkg7z);
            if(downloadAndInstallSuccess || outOfDisk || (--tryTimes <= 0)) {
                break;
            } else {
                sleep(5000L);
            }
        } while (true);

        return downloadAndInstallSuccess;
    }


    /**Pkg包更新对象获取*/
    public static UpgradeTask<?> getTask(Object ossServer, int diagType) {
        // diagType 0, 1 and 2 select LocalPkgUpgrader, CommerUpgrader and PassengerPkgUpgrader;
        // any other value returns null.
        UpgradeTask<?> upgradeTask;
        switch (diagType) {
            case 2:
                upgradeTask = PassengerPkgUpgrader.get(ossServer);
                break;
            case 1:
                upgradeTask = CommerUpgrader.get(ossServer);
                break;
            case 0:
                upgradeTask = LocalPkgUpgrader.get(ossServer);
                break;
            default:
                upgradeTask = null;
                break;
        }

        return upgradeTask;
    }

    /**
     * 添加诊断程序Pkg名称列表，只查找列表内的Pkg包
     * @param names 包名称列表
     * @return UpgradeTask
     */
    public UpgradeTask addDiagPkg(String...names) {
        // Null or empty varargs leave the list unchanged. The list is created on first use and
        // names are appended, so repeated calls add up.
        if(names != null && names.length > 0) {
            if(diagPkgNames == null) {
                diagPkgNames = new UniqueArrayList<>();
            }

            Collections.addAll(diagPkgNames, names);
        }

        return this;
    }

    @Override
    public void cancelUpdate() {
        // After the base cancel, the running checker is cancelled and dropped. The task then ends
        // with message 9 and error -4, which also resets the work step.
        super.cancelUpdate();
        if(currentWorker != null) {
            currentWorker.cancel();
            currentWorker = null;
        }
        updateTaskState(createUpgradeInfo(9)
                .setErrorCode(-4));
    }

    /**
     * 收集Pkg包版本信息和更新包文件名
     * @param pkgList Pkg名称列表
     * @param listener 检查包版本的监听
     * @return 需要升级的Pkg包列表，如果出错，返回null
     */
    public List<PkgVersion> collectDiagPkgUpgradeList(List<String> pkgList, DiagLoadListener listener) {
        // The checker is kept in currentWorker so that cancelUpdate can reach it.
        StreamSelectDialog worker = getPkgParser().newPkgChecker(pkgList, listener);
        currentWorker = worker;
        return worker.getPkgVersions();
    }


    /**
     * 收集菜单Pkg升级列表
     * @param listener 检查包版本的监听
     * @return 需要升级的菜单Pkg包列表，如果出错，返回null
     */
    public List<PkgVersion> collectMenuUpgrade(DiagLoadListener listener) {
        // Takes the same checker path with getMenuPkgList, which returns null here unless a
        // subclass overrides it.
        return collectDiagPkgUpgradeList(getMenuPkgList(), listener);
    }

    /**
     * 创建带有当前任务各Pkg列表的升级信息
     */
    @Override
    protected UpgradePkgInfo createUpgradeInfo(int msgId) {
        // Every snapshot carries the package type and the target, success, expired and failed
        // lists next to its message id. The ids used here are 0 query, 1 calculate, 2 download
        // start or current package, 3 download progress, 4 download result, 5 install start, 6
        // install progress, 7 install result and 9 final result.
        UpgradePkgInfo info = super.createUpgradeInfo(msgId);
        info.setPkgType(getPkgParser().getPkgType())
                .setTargetList(newPkgVerList)
                .setSuccessList(successList)
                .setExpiredList(expiredList)
                .setFailedList(failedList);
        return info;
    }

    @Override
    protected boolean execUpgradeTask() {
        currentPkgInfo = null;
        // The query runs only when nothing is queued or failed, so a restart after startTask
        // reuses the requeued list.
        boolean upgradeSuccess = hasNewPkg() || queryUpgradeList();
        if (upgradeSuccess) {
            if (hasNewPkg()) {
                outOfDisk = false;//重置磁盘不足标志
                // The shown package index continues from currentIndex, which extendUpgradeInfo may
                // carry over from an earlier run.
                int idx = currentIndex;
                int index = 0;
                // index moves only past packages that acceptPkg rejects. An accepted package is
                // removed, so the same index then holds the next one. Example: for [A, B, C] with
                // B rejected, A is removed at 0, B stays and index becomes 1, then C is removed at
                // 1, leaving [B].
                while (newPkgVerList.size() > index) {
                    if(isCancel()) {
                        return false;
                    }

                    PkgVersion pkgVersion = newPkgVerList.get(index);
                    if (acceptPkg(pkgVersion)) {
                        newPkgVerList.remove(index);
                        currentPkgInfo = createUpgradeInfo(2)
                                .setPkgVersion(pkgVersion)
                                .setIndex(idx++)
                                .setTotal(total);

                        // Expired packages are recorded without a download. Once outOfDisk is set,
                        // every remaining accepted package goes straight to failedList.
                        if(pkgVersion.getExpired()) {
                            expiredList.add(pkgVersion);
                        } else if(outOfDisk) {
                            failedList.add(pkgVersion);
                        } else if(downloadAndInstall(pkgVersion)) {
                            successList.add(pkgVersion);
                        } else {
                            //下载失败，移动到下载失败的Pkg列表
                            failedList.add(pkgVersion);
                        }
                        continue;
                    }

                    ++index;
                }

                // Final code: 0 when nothing failed or expired, 2 otherwise, and -3 on disk
                // shortage, which also marks the task as failed. Code 1 below means there was
                // nothing to upgrade.
                if(!outOfDisk) {
                    updateTaskState(createUpgradeInfo(9)
                            .setErrorCode(failedList.isEmpty() && expiredList.isEmpty() ?
                                    0 : 2));
                } else {
                    updateTaskState(createUpgradeInfo(9)
                            .setErrorCode(-3));
                    upgradeSuccess = false;
                }
            } else {
                //无需更新
                updateTaskState(createUpgradeInfo(9)
                        .setErrorCode(1));
            }
        }

        setWorkStep(0);
        // run stores the same value again when it receives this return.
        this.upgradeSuccess = upgradeSuccess;
        return upgradeSuccess;
    }

    /**
     * 继承一个已有的进度信息
     * @param info 进度信息
     */
    public UpgradeTask extendUpgradeInfo(UpgradePkgInfo info) {
        // A null info is ignored; otherwise the index is taken over and the earlier failed,
        // expired and success lists are appended.
        if(info != null) {
            currentIndex = info.getIndex();
            failedList.addAll(info.getFailedList());
            expiredList.addAll(info.getExpiredList());
            successList.addAll(info.getSuccessList());
        }

        return this;
    }

    /**
     * @return 过期的Pkg包数
     */
    public int getExpiredPkgCount() {
        return expiredList.size();
    }


    /**
     * @return 失败的Pkg包数
     */
    public int getFailedPkgCount() {
        return failedList.size();
    }

    /**
     * 获取需要更新的菜单Pkg
     * @return 需要更新的菜单Pkg名称列表
     */
    protected List<String> getMenuPkgList() {
        // Base tasks have no menu packages; collectMenuUpgrade passes this null to the checker.
        return null;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @return 是否有过期的Pkg更新包
     */
    public boolean hasExpiredPkg() {
        return getExpiredPkgCount() > 0;
    }

    /**
     * @return 是否有新的Pkg更新包
     */
    public boolean hasNewPkg() {
        // Failed packages count as pending, because startTask moves them back into newPkgVerList
        // before running.
        return newPkgCount() > 0
                || getFailedPkgCount() > 0;
    }

    /** 安装Pkg */
    protected boolean installPkg(PkgVersion pkgVersion, File pkg7z) {
        // Resets progress, moves to step 7, clears the inherited license and dictionary lists, and
        // posts message 5 before installing.
        this.progress = 0;
        setWorkStep(7);
        //准备安装Pkg包
        licenseList.clear();
        dictFileList.clear();
        updateTaskState(createUpgradeInfo(5));

        ParserType pkgParser = getPkgParser();
        File rootDir = pkgParser.getPkgRootDir(pkgVersion.getPkgName());
        // The version file's absolute path is passed to install as a single-entry list.
        boolean installSuccess = install(pkgVersion, pkg7z,
                null,
                null,
                Collections.singletonList(pkgParser.getVersionFile(pkgVersion.getPkgName()).getAbsolutePath()),
                7);
        // Authorisation runs only if install succeeded.
        installSuccess = installSuccess && authPkg(pkgVersion.getPkgName(), pkgVersion.getVerName());
        log("install success = " + installSuccess);
        if(installSuccess) {
            // When the provider does not use version paths, older versions under the package root
            // are cleared. The downloaded archive is deleted only on success, so a failed install
            // keeps it.
            if (!getPkgParser().getProvider().useVerPath()) {
                //不按版本号分目录时，清理旧版本文件
                pkgParser.clearOldVersion(rootDir.getAbsolutePath(), pkgVersion.getVerName(), 0);
            }

            FileTools.deleteRecursively(pkg7z);
        }

        return installSuccess;
    }

    public boolean isCanceled() {
        return super.isCancel();
    }

    /**
     * 菜单Pkg升级
     * @return 菜单Pkg升级是否成功
     */
    public boolean menuUpgrade() {
        //获取升级列表
        List<PkgVersion> pkgList = collectMenuUpgrade(null);
        //开始升级，只取第一个
        return pkgList != null && (pkgList.isEmpty() || downloadAndInstall(pkgList.get(0)));
    }

    /**
     * @return 新的Pkg更新包数
     */
    public int newPkgCount() {
        return newPkgVerList.size();
    }

    /**接收Pkg计算进度回调*/
    @Override
    public void onCalculate(int type, long current, long count) {
        // Checker progress is forwarded as message 1 with the current and total counts.
        updateProgress(createUpgradeInfo(1), current, count);
    }

    @Override
    public void onCalculateStart(int type) {
        updateTaskState(createUpgradeInfo(1));
    }

    @Override
    public void onClassPath(int type, String path) {

    }

    @Override
    public void onComplete(int type, boolean isSuccess) {

    }

    /**接收Pkg下载回调*/
    @Override
    public void onDownloadError() {
        log("OssCarUpdateTask OssDownload onFailed");
        // A download failure posts message 4 with error -1; onDownloadSuccess posts the same
        // message with 0.
        updateTaskState(createUpgradeInfo(4).setErrorCode(-1));
    }

    @Override
    public void onDownloadProgress(long current, long count) {
        updateProgress(createUpgradeInfo(3), current, count);
    }

    @Override
    public void onDownloadStart() {
        updateTaskState(createUpgradeInfo(2));
    }

    @Override
    public void onDownloadSuccess(File pkg7z) {
        // Stores the archive that downloadAndInstall then hands to installPkg.
        this.pkg7z = pkg7z;
        updateTaskState(createUpgradeInfo(4).setErrorCode(0));
    }

    /**接收Pkg安装回调*/
    @Override
    public void onInstallProgress(long current, long count) {
        log("install onProgress: " + current + "/" + count);
        updateProgress(createUpgradeInfo(6), current, count);
    }

    @Override
    public void onInstallResult(boolean isInstall, int step) {
        // The install step number becomes the error code of message 7.
        updateTaskState(createUpgradeInfo(7).setErrorCode(step));
    }

    @Override
    public void onInstallStart() {
        updateTaskState(createUpgradeInfo(5));
    }

    /**磁盘空间不足的失败*/
    @Override
    public void onOutOfDisk(long remainBytes, long totalBytes) {
        // Forwards the remaining and needed byte counts, with this task as the receiver.
        DiskFullNotifier.notifyOutOfDisk(this, remainBytes, totalBytes);
    }

    /**Pkg版本检查回调*/
    @Override
    public void onQuery(int type, long current, long count) {
        updateProgress(createUpgradeInfo(0), current, count);
    }

    @Override
    public void onQueryStart(int type) {
        setWorkStep(4);
        updateTaskState(createUpgradeInfo(0));
    }

    @Override
    public void resetTask() {
        // Clears every list, counter and cached snapshot, unlike setNewPkgVerList, which keeps
        // failedList.
        super.resetTask();
        total = 0;
        newPkgVerList.clear();
        failedList.clear();
        expiredList.clear();
        successList.clear();
        currentPkgInfo = null;
        currentStateInfo = null;
        currentIndex = 0;
    }

    @Override
    public void run() {
        this.upgradeSuccess = execUpgradeTask();
    }

    /** 设置需要下载的Pkg名称列表 */
    public UpgradeTask setDiagPkgList(UniqueArrayList<String> diagPkgNames) {
        this.diagPkgNames = diagPkgNames;
        return this;
    }

    /**更新需要升级的Pkg包版本列表*/
    public UpgradeTask setNewPkgVerList(List<PkgVersion> newList) {
        // Splits the list into expired and new packages and sets total to the new count.
        // failedList is kept, so earlier failures still count in hasNewPkg. A null list just
        // empties the queue and the expired list.
        this.currentIndex = 0;
        newPkgVerList.clear();
        expiredList.clear();
        successList.clear();
        total = 0;
        if(newList != null) {
            for(PkgVersion version : newList) {
                if(version.getExpired()) {
                    expiredList.add(version);
                } else {
                    newPkgVerList.add(version);
                }
            }

            total = newPkgCount();
        }

        return this;
    }

    /**
     * 开始Pkg升级任务
     */
    @Override
    public void startTask() {
        // Does nothing unless the task is idle. Failed packages are appended to the queue and the
        // failed list is cleared, so total covers both before the task runs on a worker thread.
        if(!isIdle()) {
            return;
        }

        setCancel(false);
        newPkgVerList.addAll(failedList);
        failedList.clear();
        total = newPkgCount();
        taskRunOnSubThread(this);
    }

    @Override
    protected void updateTaskState(UpgradePkgInfo stateInfo) {
        super.updateTaskState(stateInfo);
        // Every final message 9 resets the work step to 0, so all end paths, including cancel and
        // query failure, leave step 0.
        if(stateInfo.getMsgId() == 9) {
            setWorkStep(0);
        }
    }

    /**
     * 是否接受下载这个Pkg包
     * @param pkgVersion Pkg包信息
     * @return true: 下载这个包，false: 跳过这个包
     */
    protected abstract boolean acceptPkg(PkgVersion pkgVersion);

    /**下载指定的Pkg包*/
    protected abstract boolean downloadPkg(PkgVersion pkgVersion);

}
