package bin;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.BinaryXmlDecoder;
import unnamed.ResourceResolver;
import unnamed.StorageAccess;

/**
 * Gateway to the app's member-only features. The Java decompiler behind {@link #decompileVip}
 * belongs to the protected part (native code, not in the sources), so here it does nothing and
 * returns null. Binary XML is decoded by {@link BinaryXmlDecoder}, which keeps its own licence
 * check.
 */
public final class MtVip {
    private MtVip() {
    }

    /**
     * Decodes binary XML to text. With a resources file (resources.arsc) resource ids are shown as
     * names. Throws an IOException when the decoder gives no text.
     */
    public static String decompileXml(byte[] data, Context context, File resources) throws IOException {
        BinaryXmlDecoder decoder = BinaryXmlDecoder.fromBytes(data);
        ResourceResolver resolver = resources == null ? new ResourceResolver() : new ResourceResolver(resources);
        decoder.decodeXml(resolver, resources != null);
        if (decoder.decodedXml == null)
            throw new IOException("Binary XML not decoded, status " + decoder.status);
        return decoder.decodedXml;
    }

    /**
     * Decompiles a dex image to Java source with the named engine. Protected part: returns null.
     */
    public static String decompileVip(byte[] dex, String engine) {
        return null;
    }

    /**
     * Writes the first size bytes of data to the file or document behind uri, replacing its
     * content. A file path that a granted storage tree covers is written through that tree.
     */
    public static void hexEditorSaveFile(byte[] data, Uri uri, int size) throws IOException {
        if ("file".equals(uri.getScheme())) {
            Uri treeUri = StorageAccess.getUriForPath(uri.getPath());
            if (treeUri != null) {
                uri = treeUri;
            }
        }
        OutputStream out = StorageAccess.openOutputStreamForUri(uri);
        if (out == null) {
            throw new IOException("Cannot open for writing: " + uri);
        }
        try {
            out.write(data, 0, size);
            out.flush();
        } finally {
            out.close();
        }
    }
}
