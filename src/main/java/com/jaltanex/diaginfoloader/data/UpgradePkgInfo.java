/*
 * Carries the state of one package upgrade step: the current package and its type, its place as
 * index out of total, a message id, byte progress as current and total length, a progress value,
 * an error code, and four package lists for failed, expired, target and successful packages. Null
 * lists count as zero, errorCode 0 means success, and copy gives a new object that shares the same
 * lists and package.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.List;

public class UpgradePkgInfo implements Serializable
{
    private PkgVersion pkgVersion;
    private int pkgType;
    private int index;
    private int total;
    private int msgId;
    /**
     * Stored as given: nothing here ties currentLength to totalLength, progress to either, or
     * index to total.
     */
    private long currentLength;
    private long totalLength;
    private int progress;
    private int errorCode;
    /**
     * Each of the four lists may be null; the count getters turn null into 0, while the list
     * getters return null as is.
     */
    private List<PkgVersion> failedList;
    private List<PkgVersion> expiredList;
    private List<PkgVersion> targetList;
    private List<PkgVersion> successList;

    /**
     * Null-safe size used by the count getters and toString, so a list that was never set reads as
     * 0.
     */
    private int getListSize(List<?> list)
    {
        return list == null ? 0 : list.size();
    }

    /**
     * Shallow copy of all thirteen fields: the PkgVersion and the four lists are the same
     * references, so adding to a list in the copy changes the original too.
     */
    public UpgradePkgInfo copy()
    {
        return new UpgradePkgInfo().setPkgVersion(getPkgVersion()).setPkgType(getPkgType()).setIndex(getIndex()).setTotal(getTotal()).setMsgId(getMsgId()).setErrorCode(getErrorCode()).setProgress(getProgress()).setCurrentLength(getCurrentLength()).setTotalLength(getTotalLength()).setFailedList(getFailedList()).setExpiredList(getExpiredList()).setTargetList(getTargetList()).setSuccessList(getSuccessList());
    }

    public long getCurrentLength()
    {
        return currentLength;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getExpiredCount()
    {
        return getListSize(expiredList);
    }

    public List<PkgVersion> getExpiredList()
    {
        return expiredList;
    }

    public int getFailedCount()
    {
        return getListSize(failedList);
    }

    public List<PkgVersion> getFailedList()
    {
        return failedList;
    }

    public int getIndex()
    {
        return index;
    }

    public int getMsgId()
    {
        return msgId;
    }

    public int getPkgType()
    {
        return pkgType;
    }

    public PkgVersion getPkgVersion()
    {
        return pkgVersion;
    }

    public int getProgress()
    {
        return progress;
    }

    public int getSuccessCount()
    {
        return getListSize(successList);
    }

    public List<PkgVersion> getSuccessList()
    {
        return successList;
    }

    public List<PkgVersion> getTargetList()
    {
        return targetList;
    }

    public int getTotal()
    {
        return total;
    }

    public long getTotalLength()
    {
        return totalLength;
    }

    public UpgradePkgInfo setCurrentLength(long currentLength)
    {
        this.currentLength = currentLength;
        return this;
    }

    public UpgradePkgInfo setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Keeps the given list reference, so later changes made by the caller show up here and in any
     * copies.
     */
    public UpgradePkgInfo setExpiredList(List<PkgVersion> expiredList)
    {
        this.expiredList = expiredList;
        return this;
    }

    public UpgradePkgInfo setFailedList(List<PkgVersion> failedList)
    {
        this.failedList = failedList;
        return this;
    }

    public UpgradePkgInfo setIndex(int index)
    {
        this.index = index;
        return this;
    }

    public UpgradePkgInfo setMsgId(int msgId)
    {
        this.msgId = msgId;
        return this;
    }

    public UpgradePkgInfo setPkgType(int pkgType)
    {
        this.pkgType = pkgType;
        return this;
    }

    public UpgradePkgInfo setPkgVersion(PkgVersion pkgVersion)
    {
        this.pkgVersion = pkgVersion;
        return this;
    }

    public UpgradePkgInfo setProgress(int progress)
    {
        this.progress = progress;
        return this;
    }

    public UpgradePkgInfo setSuccessList(List<PkgVersion> successList)
    {
        this.successList = successList;
        return this;
    }

    public UpgradePkgInfo setTargetList(List<PkgVersion> targetList)
    {
        this.targetList = targetList;
        return this;
    }

    public UpgradePkgInfo setTotal(int total)
    {
        this.total = total;
        return this;
    }

    public UpgradePkgInfo setTotalLength(long totalLength)
    {
        this.totalLength = totalLength;
        return this;
    }

    /**
     * True only when errorCode is 0; any other value, negatives included, counts as a failure.
     */
    public boolean success()
    {
        return errorCode == 0;
    }

    @Override
    public String toString()
    {
        // Prints only the sizes of the four lists, not their contents, and a null list prints as
        // 0.
        return "\n" + "    " + "UpgradePkgInfo{" +
                "\n" + "        " + "pkgVersion=" + pkgVersion +
                "\n" + "        " + "pkgType=" + pkgType +
                "\n" + "        " + "index=" + index +
                "\n" + "        " + "total=" + total +
                "\n" + "        " + "msgId=" + msgId +
                "\n" + "        " + "currentLength=" + currentLength +
                "\n" + "        " + "totalLength=" + totalLength +
                "\n" + "        " + "progress=" + progress +
                "\n" + "        " + "errorCode=" + errorCode +
                "\n" + "        " + "failedList=" + getListSize(failedList) +
                "\n" + "        " + "expiredList=" + getListSize(expiredList) +
                "\n" + "        " + "targetList=" + getListSize(targetList) +
                "\n" + "        " + "successList=" + getListSize(successList) +
                "\n" + "    " + "}" + "UpgradePkgInfo" +
                "\n";
    }
}
