/*
 * Single-method contract that decodes the image a Uri points to into a Bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 根据 Uri 加载位图。
 */
public interface BitmapLoader3 {

    public Bitmap decode(Context context, Uri uri);
}
