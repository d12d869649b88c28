/*
 * Every getter sends a fresh query to the document provider through the context's ContentResolver
 * and caches nothing, so each call reflects the provider's current state but costs a round trip.
 * Children are built from this document's URI and their document ids, and each keeps this object
 * as its parent. Provider failures never reach the caller: they come back as null, 0, false or an
 * empty array, and some are also logged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A document inside a storage-access tree that the user granted (the app's form of the support
 * library's TreeDocumentFile): every query goes to the document provider through
 * DocumentsContract. Needs API 21; SafDocumentFile builds on it.
 */
public class DocumentBase extends DocumentEntry {
    /**
     * Its ContentResolver serves every query, and it also answers the permission check in canRead.
     */
    private final Context context;
    /**
     * A document URI inside a granted tree; listFiles and createChild build child URIs from it.
     */
    private final Uri uri;

    public DocumentBase(DocumentEntry parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getName() {
        // Null when the provider reports no name or the query fails.
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    /** The mode is not used: a document provider only deletes a document as a whole. */
    @Override
    public boolean delete(String mode) {
        try {
            // Any exception from the provider gives false instead of reaching the caller.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isDirectory() {
        // A null MIME type, which a failed query also gives, counts as not a directory.
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(
                queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    @Override
    public DocumentEntry[] listFiles() {
        // The children URI uses this document's own id, so listing works for any folder of the
        // tree and not only its root.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri,
                DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentEntry> result = new ArrayList<>();
        // Only ids are fetched here, so names and other details each cost one more query per child
        // later.
        try (Cursor c = context.getContentResolver().query(children,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // The child URI stays under the same tree as this document, so the tree's grant
                // covers it.
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, c.getString(0));
                result.add(new DocumentBase(this, context, child));
            }
        } catch (Exception e) {
            // A failure ends the listing early, but the children read before it are still
            // returned.
            ErrorLogger.log(e);
        }
        return result.toArray(new DocumentEntry[0]);
    }

    @Override
    public long length() {
        // 0 stands both for an empty file and for an unknown size or a failed query.
        return queryLong(DocumentsContract.Document.COLUMN_SIZE);
    }

    @Override
    public boolean exists() {
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            // A gone document gives a null or empty cursor, and an exception also counts as not
            // existing.
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The child document of this directory with the given display name, or null. */
    @Override
    public DocumentEntry child(String name) {
        // A linear search: one listing query plus one name query per child, so 50 children cost up
        // to 51 queries.
        for (DocumentEntry entry : listFiles()) {
            if (name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    /** Creates a document in this directory; null if the provider refuses. */
    @Override
    public DocumentEntry createChild(String mimeType, String name) {
        try {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, name);
            // A null URI from the provider becomes null too.
            return created == null ? null : new DocumentBase(this, context, created);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long lastModified() {
        // 0 when the provider gives no time or the query fails.
        return queryLong(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
    }

    @Override
    public boolean canRead() {
        // The URI grant is checked first, which needs no provider query.
        if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // A readable document must also report a MIME type, which confirms the provider still
        // knows it.
        return !TextUtils.isEmpty(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    private String queryString(String column) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // Only the first row is read; an empty cursor or a null value falls through to null.
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    private long queryLong(String column) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // 0 is the shared fallback for a missing row, a null value or a failed query.
        return 0;
    }
}
