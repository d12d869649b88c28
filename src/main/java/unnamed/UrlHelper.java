package unnamed;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;

/**
 * MIME types from file names, for icons and for choosing how a file is opened. The app's own
 * types (dex, arsc, oat, jks, shell and rc scripts) come first; other extensions are looked up in
 * the system's table. An unknown type is the wildcard type.
 */
public final class UrlHelper {
    private static final HashMap<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("apk", "application/vnd.android.package-archive");
        TYPES.put("dex", "application/dex");
        TYPES.put("odex", "application/dex");
        TYPES.put("arsc", "application/arsc");
        TYPES.put("oat", "application/oat");
        TYPES.put("jks", "application/jks");
        TYPES.put("keystore", "application/jks");
        TYPES.put("bks", "application/jks");
        TYPES.put("sh", "application/x-sh");
        TYPES.put("rc", "application/x-rc");
        TYPES.put("txt", "text/plain");
        TYPES.put("log", "text/plain");
        TYPES.put("prop", "text/plain");
        TYPES.put("ini", "text/plain");
        TYPES.put("cfg", "text/plain");
        TYPES.put("conf", "text/plain");
        TYPES.put("java", "text/plain");
        TYPES.put("smali", "text/plain");
        TYPES.put("json", "text/plain");
        TYPES.put("xml", "text/xml");
        TYPES.put("htm", "text/html");
        TYPES.put("html", "text/html");
        TYPES.put("zip", "application/zip");
        TYPES.put("jar", "application/zip");
        TYPES.put("rar", "application/x-rar-compressed");
        TYPES.put("tar", "application/x-tar");
        TYPES.put("ttf", "application/x-font-ttf");
        TYPES.put("otf", "application/x-font-ttf");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/msword");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.ms-excel");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.ms-powerpoint");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("webp", "image/webp");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("ogg", "audio/ogg");
        TYPES.put("wav", "audio/x-wav");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("mkv", "video/x-matroska");
        TYPES.put("avi", "video/x-msvideo");
    }

    private UrlHelper() {
    }

    /**
     * The MIME type of a file name or path, by its extension, ignoring case.
     */
    public static String getMimeType(String name) {
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return "*/*";
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = TYPES.get(extension);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }

    /**
     * Same as getMimeType; used for list entries.
     */
    public static String guessMime(String name) {
        return getMimeType(name);
    }
}
