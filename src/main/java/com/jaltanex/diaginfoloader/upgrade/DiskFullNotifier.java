package com.jaltanex.diaginfoloader.upgrade;

/**
 * 磁盘空间不足提示
 */
public final class DiskFullNotifier {

    /**
     * @param listener 接受者
     * @param remainBytes 剩余字节数
     * @param totalBytes 所需字节数
     */
    public static void notifyOutOfDisk(SevenZUnzipper.DiskFullListener listener, long remainBytes, long totalBytes) {
    }

}
