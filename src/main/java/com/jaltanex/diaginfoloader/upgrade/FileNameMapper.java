package com.jaltanex.diaginfoloader.upgrade;

/**
 * 文件名映射器，用于把文件名转换成另外一个文件名
 * map() 当前仅在解压文件的时候使用
 */
public interface FileNameMapper {
    /**
     * 文件原始路径 -> 映射后路径
     */
    String map(String originPath);
}
