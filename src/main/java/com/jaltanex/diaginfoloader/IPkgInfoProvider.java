/*
 * Supplies the host app's paths, language, licensing, upgrade and hardware settings to the loaders
 * and scanners. PkgInfoScanner, PkgInfoHolder and DiagPkgInfoLoader read every setting they need
 * through it.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;

public interface IPkgInfoProvider {

    /**
     * 根数据存放路径
     */
    String getDataPath();


    String[] getSupportLang();


    /**
     * APP内部临时目录
     */
    String getResumableTempPath();

    /**
     * APP 默认内部数据
     */
    String getAppDataPath();

    /**
     * SD卡路径
     */
    String getSdPath();

    /**
     * 数据回放的路径
     */
    String getDataReviewPath();

    /**
     * 用户反馈的路径
     */
    String getFeedbackPath();

    /**
     * 日志的输出路径
     */
    String getLogPath(String brandName, String seriesName, String carUuId, String carEcuUuId, String logFilePrefix);

    String getLogPath(String carUuId, String carEcuUuId);

    /**
     * 当前语言
     */
    String getLang();

    /**
     * 校验诊断过期的时间点
     */
    long getExpired();

    boolean authVer();

    /**
     * 对诊断数据包进行授权校验
     */
    boolean authVerificationRequired();

    /**
     * 授权码
     */
    String getAuthSign();


    /**
     * 设备唯一编号
     */
    String getDeviceId();

    /**
     * 是否检测目录版本号
     */
    boolean useVerPath();

    /**
     * 是否使用内部目录
     */
    boolean isInternal();

    /**
     * 是否移动版
     */
    boolean isMobile();


    /**
     * 发布日期
     */
    int getReleaseDate();


    /**
     * 单位类型
     */
    int getUnitType();

    /**
     * 指定拷贝到应用数据目录的 so 文件名
     */
    String designatedSoName();

    /**
     * When false, DiagPkgInfoLoader never reads OBD pin voltage, even if the load parameters ask
     * for it.
     */
    boolean readVoltageEnable();

    /**
     * Passed as the wait argument to ObdPinVoltageReader when voltage is read.
     */
    int obdPinVoltageReadWaitTick();

    /**
     * 安装数据包时预留的空间大小
     */
    long pkgInstallReservedSize();


    /**
     * 提供一个Context
     */
    Context getContext();

    /**
     * 忽略掉指定的名称避免下载或者更新
     */
    String[] ignoredUpgradePkg();

    /**
     * 客车菜单升级列表的文件
     */
    String getCommerCustomUpgradeListFile();

    boolean upgradeModePre();

    /**
     * 客车菜单 子升级通道
     */
    int getCommerMenuSubUpgradeChannel();

    /**
     * 是否使用x64数据
     */
    boolean useX64();


    /**
     * Passed to DictCache as its storage type during package file setup.
     */
    int getDictAppPathType();

    String[] getSecondaryDataPath();


    String getInstallRootPath(String fullPkgPath);

}
