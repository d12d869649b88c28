package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * 按区域解码图像的解码器。
 */
public interface ImageDecoder {

    /**
     * 读取图像尺寸。
     *
     * @param context 上下文
     * @param uri     图像的 Uri
     * @return 图像尺寸
     */
    public Point readDimensions(Context context, Uri uri);

    /**
     * 解码 srcRect 指定的区域。
     *
     * @param srcRect    要解码的区域
     * @param sampleSize 采样大小
     * @return 解码得到的位图
     */
    public Bitmap decodeRegion(Rect srcRect, int sampleSize);

    /**
     * @return 解码器是否仍可用
     */
    public boolean isReady();

    /**
     * 释放解码器资源。
     */
    public void recycle();
}
