/*
 * Document entry for Storage Access Framework URIs, with static helpers that work on the URI text
 * itself. The helpers find a parent by the last encoded slash or colon, build sibling URIs, create
 * temporary documents, and swap two names through a temporary name. Names and parents come from
 * the URI string rather than from queries to the provider, and getParent falls back to that string
 * logic only when no parent entry was given.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

public final class SafDocumentFile extends DocumentBase {

    private Context context;

    public static String getParentUriString(Uri uri) {
        String encoded = uri.toString();
        String upper = encoded.toUpperCase();
        int slashEnc = upper.lastIndexOf("%2F");
        int colonEnc = upper.lastIndexOf("%3A");
        if (colonEnc > slashEnc)
            return encoded.substring(0, colonEnc + 3);
        if (slashEnc == -1) {
            slashEnc = upper.lastIndexOf('/');
            if (slashEnc == -1)
                return null;
        }
        return encoded.substring(0, slashEnc);
    }

    public SafDocumentFile(DocumentEntry parent, Context context, Uri uri) {
        super(parent, context, uri);
        this.context = context;
    }

    public static Uri createTempDocument(Context context, Uri parentUri) {
        // The low 24 bits of the clock seed the numeric name, and each try adds one, so 12345.tmp
        // is followed by 12346.tmp.
        int suffix = (int) (System.currentTimeMillis() & 0xffffff);
        int attempts = 0;
        while (true) {
            int current = suffix++;
            String name = current + ".tmp";
            Uri created = createDocument(context, parentUri, "*/*", name);
            if (created != null)
                return created;
            attempts++;
            // After 101 failed creates, the loop stops and returns the parent text joined with the
            // name, without creating anything.
            if (attempts > 100) {
                String encoded = parentUri.toString();
                String upper = encoded.toUpperCase();
                // No encoded slash is added when the parent already ends in %2F, %3A or /.
                if (!upper.endsWith("%2F") && !upper.endsWith("%3A") && !upper.endsWith("/"))
                    encoded += "%2F";
                return Uri.parse(encoded + name);
            }
        }
    }

    /**
     * getPath returns decoded text, so the name is whatever follows the later of the last / and
     * the last :; /document/primary:Docs/a.txt gives a.txt, and /document/primary:Docs gives Docs.
     */
    public static String getFileNameFromUri(Uri uri) {
        String path = uri.getPath();
        int slashIdx = path.lastIndexOf('/');
        int colonIdx = path.lastIndexOf(':');
        if (colonIdx > slashIdx)
            return path.substring(colonIdx + 1);
        return path.substring(slashIdx + 1);
    }

    /**
     * Replaces everything after the last encoded separator with childName, so
     * primary%3ADocs%2Fold.txt with new.txt gives primary%3ADocs%2Fnew.txt. Returns null when the
     * text contains neither %2F nor %3A.
     */
    public static String appendChildPath(Uri parentUri, String childName) {
        String encoded = parentUri.toString();
        String upper = encoded.toUpperCase();
        int slashEnc = upper.lastIndexOf("%2F");
        int colonEnc = upper.lastIndexOf("%3A");
        if (colonEnc > slashEnc)
            return encoded.substring(0, colonEnc + 3) + childName;
        if (slashEnc == -1)
            return null;
        return encoded.substring(0, slashEnc + 3) + childName;
    }

    // Swaps the names of the two documents through an unused temporary name
    public static boolean moveFile(Context context, String parentStr, String fileName, String newName) {
        // Uses the same clock-based numbering as createTempDocument, but with no attempt limit;
        // since documentExists reports false on any query error, an error also ends the search.
        int suffix = (int) (System.currentTimeMillis() & 0xffffff);
        String upper = parentStr.toUpperCase();
        String base = parentStr;
        if (!upper.endsWith("%2F") && !upper.endsWith("%3A") && !upper.endsWith("/"))
            base += "%2F";
        do {
            int current = suffix++;
            String tempName = current + ".tmp";
            if (!documentExists(context, Uri.parse(base + tempName)))
                return doMove(context, parentStr, fileName, newName, tempName);
        } while (true);
    }

    /**
     * Three renames: fileName to the temporary name, newName to fileName, and then the temporary
     * document to newName. The first two URIs are formed by appending names directly to parentStr,
     * while the last uses the URI returned by the provider. A failing step returns false without
     * undoing the steps before it.
     */
    private static boolean doMove(Context context, String parentStr, String fileName, String newName, String tempName) {
        Uri fileUri = Uri.parse(parentStr + fileName);
        Uri newUri = Uri.parse(parentStr + newName);
        Uri tempUri = renameDocument(context, fileUri, tempName);
        if (tempUri == null)
            return false;
        if (renameDocument(context, newUri, fileName) == null)
            return false;
        tempUri = renameDocument(context, tempUri, newName);
        if (tempUri == null)
            return false;
        return true;
    }

    /** Creates a document in the given directory; null if the provider refuses. */
    private static Uri createDocument(Context context, Uri parentUri, String mimeType, String name) {
        try {
            return DocumentsContract.createDocument(context.getContentResolver(), parentUri, mimeType, name);
        } catch (Exception e) {
            return null;
        }
    }

    /** Renames a document; returns its new URI, or null if that failed. */
    private static Uri renameDocument(Context context, Uri uri, String name) {
        try {
            return DocumentsContract.renameDocument(context.getContentResolver(), uri, name);
        } catch (Exception e) {
            return null;
        }
    }

    /** True if the provider knows a document under this URI. */
    private static boolean documentExists(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            // A null cursor or zero rows counts as absent.
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Applies the same rule as getFileNameFromUri to this entry's own URI.
     */
    public final String getName() {
        Uri docUri = super.getUri();
        String path = docUri.getPath();
        int slashIdx = path.lastIndexOf('/');
        int colonIdx = path.lastIndexOf(':');
        if (colonIdx > slashIdx)
            return path.substring(colonIdx + 1);
        return path.substring(slashIdx + 1);
    }

    public final DocumentEntry getParent() {
        DocumentEntry parent = super.getParent();
        if (parent != null)
            return parent;
        // Without a stored parent, the parent is derived from the URI text and wrapped in a new
        // entry that has no parent of its own; null is returned when no separator is found.
        String parentUriStr = getParentUriString(super.getUri());
        if (parentUriStr == null)
            return null;
        return new SafDocumentFile(null, context, Uri.parse(parentUriStr));
    }
}
