/*
 * Treats everything currently buffered as one package; truncate shortens outgoing arrays to count
 * bytes and leaves shorter or null arrays as they are.
 */
package net.valroza;

/**
 *
 * 默认socket包读取者，用此类读取整块数据
 */
public class DefaultPackageReader implements PackageReader {

    @Override
    public PackageData readPackage(PackageBuffer buffer)
    {
        byte[] recvData = buffer.peekData(buffer.getSize());

        return new PackageData()
                .setLength(recvData == null ? 0 : recvData.length)
                .setData(recvData);
    }


    @Override
    public byte[] truncate(byte[] data, int count) {
        if( data!=null && data.length>count ){
            byte[] de = new byte[count];
            System.arraycopy(data, 0, de, 0, count);
            return de;
        }
        return data;
    }
}
