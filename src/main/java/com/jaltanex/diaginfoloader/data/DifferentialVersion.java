/*
 * Describes one downloadable version entry: an integer version, a file version string and its
 * parsed float, file name, storage path, size, date, and flags for differential support and
 * publishing. sortVerList orders a list of entries by either the integer version or the parsed
 * file version. The parsed value is computed only in setFilever.
 */
package com.jaltanex.diaginfoloader.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DifferentialVersion implements Serializable {
    //是否支持差分，0-不支持
    private int isDifference;
    //版本号
    private int version;
    //文件版本号
    private String filever;
    private String filename;
    //文件地址
    private String ossPath;
    //版本描述
    private String verDesc;
    //是否需要发布
    private int isPublish;
    //版本发布日期
    private String verDate;
    //文件大小
    private long filesize;

    /**
     * Parsed form of filever, updated only by setFilever. It stays 0 until that setter runs, so
     * such entries sort before any positive parsed version when the list is compared by file
     * version.
     */
    private float fFileVer;

    /**
     * Sorts the list in place, ascending, by getFVerCode. With cmpByVerCode true, versions 3, 1, 2
     * become 1, 2, 3; with false, filevers v2.0 and v1.5 become v1.5, v2.0. A null or empty list
     * is left as it is.
     */
    public static void sortVerList(List<DifferentialVersion> list, boolean cmpByVerCode) {
        if (null != list && !list.isEmpty()) {
            Collections.sort(list, (o1, o2) -> Float.compare(o1.getFVerCode(cmpByVerCode), o2.getFVerCode(cmpByVerCode)));
        }
    }

    public float getFVerCode(boolean verCode) {
        return verCode ? version: fFileVer;
    }

    public String getFilename() {
        return filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFilever() {
        return filever;
    }

    public int getIsDifference() {
        return isDifference;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public String getOssPath() {
        return ossPath;
    }

    public String getVerDate() {
        return verDate;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Any positive isDifference counts as differential; negative values count as not differential,
     * the same as zero.
     */
    public boolean isDifferential() {
        return getIsDifference() > 0;
    }

    public DifferentialVersion setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public DifferentialVersion setFilesize(long filesize) {
        this.filesize = filesize;
        return this;
    }

    /**
     * Parses the string with PkgVer.getVersionFloat, so v2.5 gives 2.5, while a null string or one
     * without the leading v, such as 2.5, gives 1.0.
     */
    public DifferentialVersion setFilever(String filever) {
        this.filever = filever;
        this.fFileVer = PkgVer.getVersionFloat(this.filever);
        return this;
    }

    public DifferentialVersion setIsDifference(int isDifference) {
        this.isDifference = isDifference;
        return this;
    }

    public DifferentialVersion setIsPublish(int isPublish) {
        this.isPublish = isPublish;
        return this;
    }

    public DifferentialVersion setOssPath(String ossPath) {
        this.ossPath = ossPath;
        return this;
    }

    public DifferentialVersion setVerDate(String verDate) {
        this.verDate = verDate;
        return this;
    }

    public DifferentialVersion setVerDesc(String verDesc) {
        this.verDesc = verDesc;
        return this;
    }

    public DifferentialVersion setVersion(int version) {
        this.version = version;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    DifferentialVersion{\n" +
                "        filename=\"" + filename + "\"\n" +
                "        isDifference=" + isDifference + "\n" +
                "        version=" + version + "\n" +
                "        filever=\"" + filever + "\"\n" +
                "        ossPath=\"" + ossPath + "\"\n" +
                "        verDesc=\"" + verDesc + "\"\n" +
                "        isPublish=" + isPublish + "\n" +
                "        verDate=\"" + verDate + "\"\n" +
                "        filesize=" + filesize + "\n" +
                "    }DifferentialVersion\n";
    }
}
