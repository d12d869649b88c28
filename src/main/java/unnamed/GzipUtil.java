/*
 * Compresses and decompresses byte arrays in memory with the gzip format, buffering all output in
 * a ByteArrayOutputStream. Any failure, including a checked IOException from corrupt input, is
 * rethrown unchanged through sneakyThrow, so callers see it without a throws clause.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtil {
    /**
     * 用gzip解压缩字节数组
     * @param data 压缩好的字节数组
     * @return 解压后的字节数组
     */
    public static byte[] gunzip(byte[] data){
        return gunzipRange(data, 0, data.length);
    }

    /**
     * 解压缩字节数组的某个区间
     * @param data 压缩好的字节数组
     * @param offset 开始索引
     * @param length 长度
     * @return 解压后的字节数组
     */
    public static byte[] gunzipRange(byte[] data, int offset, int length){
        try {
            ByteArrayInputStream iStream = new ByteArrayInputStream(data, offset, length);
            GZIPInputStream giStream = new GZIPInputStream(iStream);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024]; int r;
            // Copies in 1024-byte chunks until read reports the end of the stream.
            while ((r = giStream.read(buffer)) > 0) {
                output.write(buffer, 0, r);
            }
            giStream.close();
            return output.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     *  用gzip压缩字节数组
     * @param data 要压缩的字节数组
     * @param len 要压缩的长度
     * @return 压缩后的字节数组
     */
    public static byte[] gzipPrefix(byte[] data, int len){
        try {
            ByteArrayOutputStream oStream = new ByteArrayOutputStream();
            GZIPOutputStream gOStream = new GZIPOutputStream(oStream);
            gOStream.write(data, 0, len);
            gOStream.flush();
            // close writes the gzip trailer, so reading oStream before it would give an incomplete
            // stream.
            gOStream.close();
            return oStream.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * The cast to T is unchecked at runtime, so the original throwable escapes as it is. Callers
     * write throw sneakyThrow(e) only so the compiler sees that the method ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
