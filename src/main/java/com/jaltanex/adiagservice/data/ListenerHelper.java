package com.jaltanex.adiagservice.data;

/**
 * 监听器管理工具
 * */
public final class ListenerHelper {
    // 空实现
    public static void releaseListener(SystemInfoManager.SystemInfoListener listener) {
    }

    // 空实现: the default reaction of a listener to a reset of the data it watches
    public static void onDataChanged(SystemInfoManager.SystemInfoListener listener) {
    }
}
