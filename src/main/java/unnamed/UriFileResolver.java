package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface UriFileResolver {
    /**
     * 获取Uri所对应的文件
     * @param uri 需要获取文件的uri
     * @return 返回获取到的文件
     */
    File resolveFile(Uri uri);
}
