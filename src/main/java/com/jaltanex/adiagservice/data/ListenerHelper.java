package com.jaltanex.adiagservice.data;

/**
 * 监听器管理工具
 * */
public final class ListenerHelper {
    // 空实现
    public static void releaseListener(SystemInfoManager.SystemInfoListener listener) {
    }
}
