/*
 * Static fallback values that never look at their arguments and always return a constant.
 * Features, online state and connectability are true. Simulation, legacy mode, multi-channel mode
 * and packet validation are false. Text is "", the class lists, brand, series, model and plugin
 * lookup are null, and the read timeout is 5000 ms.
 */
package com.welrorel.vcilink.vcimanager;

import app.vci.device.DeviceProfile;

public final class VciDefaults {

    // 功能开关：默认开启
    public static boolean isFeatureEnabled(VciHost host, int featureId) { return true; /* 默认开启 */ }

    // 简单文本：默认空字符串
    public static String getDisplayText(VciHost host, String suffixId, String fallback) { return ""; }

    // VCI 类列表：默认 null
    public static Class[] getVciClasses(VciHost host) { return null; }

    // 品牌/系列/型号：默认 null
    public static String getBrand(VciHost host) { return null; }
    public static String getSeries(VciHost host) { return null; }
    public static String getModel(VciHost host) { return null; }

    // 包验证：默认 false
    public static boolean validateResponse(VciHost host, Transport session, byte[] data) { return false; }

    // 插件类列表：默认 null
    public static Class[] getPluginClasses(VciHost host) { return null; }

    // 插件查找：默认 null
    public static DeviceProfile findPlugin(VciHost host, String brandModel) { return null; }


    // 调试模式：默认 false
    public static boolean isSimulated(VciHost host) { return false; }

    // 超时时间：默认 5000ms
    public static int getReadTimeout(VciHost host) { return 5000; /* 默认 5000ms */ }

    // 旧版模式：默认 false
    public static boolean isLegacyMode(VciHost host) { return false; }

    // 在线状态：默认 true
    public static boolean isOnline(VciHost host) { return true; }

    // 多通道：默认 false
    public static boolean isMultiChannel(VciHost host) { return false; }

    // 连接能力：默认 true
    public static boolean isConnectable(VciHost host) { return true; }

}
