/*
 * Describes an image source as either a Uri or a resource id. Both constructors leave bitmap null
 * and start enabled as true; sourceRect, tile and enabled stay mutable, and enable() returns this
 * so calls can be chained.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 图像来源：Uri、资源 ID 或位图。
 */
public final class ImageSource {

    public final Uri uri;
    public final Bitmap bitmap;
    public final Integer resourceId;

    // 源图像中的区域
    public Rect sourceRect;

    public boolean tile;

    public boolean enabled;

    public ImageSource(Uri uri) {

        // file:// 路径不存在时，尝试使用 URL 解码后的地址
        String uriString = uri.toString();
        if (uriString.startsWith("file:///") && !(new File(uriString.substring(7))).exists()) {
            try {
                // Every Java platform must support UTF-8, so the catch is not expected to run; if
                // it did, the undecoded uri would be kept.
                uri = Uri.parse(URLDecoder.decode(uriString, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        bitmap = null;
        this.uri = uri;
        resourceId = null;
        enabled = true;
    }

    public ImageSource(int resourceId) {

        bitmap = null;
        uri = null;
        this.resourceId = resourceId;
        enabled = true;
    }

    public final ImageSource enable() {

        enabled = true;
        return this;
    }
}
