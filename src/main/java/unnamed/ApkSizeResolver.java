package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Queries on a content uri: a long column (such as the size), whether the document exists, and
 * deleting it.
 */
public final class ApkSizeResolver {
    private ApkSizeResolver() {
    }

    /**
     * Returns the long value of column for uri, or 0 when it cannot be read.
     */
    public static long resolveSize(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0))
                return cursor.getLong(0);
            return 0;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public static boolean exists(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public static boolean delete(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            return DocumentsContract.deleteDocument(resolver, uri);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}
