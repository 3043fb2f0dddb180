package net.valroza;

/**
 *
 * socket包读取接口
 */
public interface PackageReader {
    /**
     * 在PackageBuffer缓冲中，摘取一个完整包数据，正确的做法是：
     * 1. 调用者必须确保返回的PackageData.length是缓冲内的包长度
     * 2. 调用者必须从缓冲中丢弃PackageData.length字节数据后才能继续提取下一个包
     * 3. 返回packData为null或length==0时，不可丢弃缓冲数据（多数情况是没有足够的数据在缓冲区）
     * 4. 返回packData为空(length>0)时，必须丢弃PackageData.length字节数据
     * @param br 数据缓存
     * @return PackageData
     */
    PackageData readPackage(PackageBuffer br);

    /**
     * 根据协议发送特性, 裁剪发送数据
     */
    byte[] truncate(byte[] data, int count);
}
