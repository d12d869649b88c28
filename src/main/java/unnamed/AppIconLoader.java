/*
 * Reads an APK through a zip reader opened from a Uri, parses its binary AndroidManifest.xml for
 * icon, label, package and version attributes, and resolves resource ids through resources.arsc to
 * values or to paths inside the same archive. loadIcon returns only a bitmap and falls back to the
 * system default app icon. loadAppInfo fills an ApkInfo. Both methods log any failure and return
 * null, and close the archive in finally on every path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import bin.mt.plus.App;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

public final class AppIconLoader {

    /**
     * Draws the platform's default app icon into a new bitmap at the drawable's intrinsic size, so
     * callers get a Bitmap even when the APK provides no usable icon.
     */
    private static Bitmap createDefaultIcon() {
        Drawable drawable = App.instance.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A non-opaque icon needs an alpha channel, so it gets ARGB_8888. An opaque one uses the
        // smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(
                width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Finds the android:icon resource id on the application tag, resolves it to a file path in the
     * archive, then decodes that file. It returns the default icon when no id, entry or decodable
     * image is found, and returns null on any error.
     */
    public static Bitmap loadIcon(Uri uri, String thumbCacheDir) {
        // -1 means that no icon attribute has been found yet.
        int resourceId = -1;
        InputStream stream;
        ZipArchiveReader archiveReader = null;
        try {
            archiveReader = new ZipArchiveReader(uri, App.instance);
            ArchiveEntry entry = archiveReader.getEntry("AndroidManifest.xml");
            if (entry != null) {
                BinaryXmlParser parser = new BinaryXmlParser();
                parser.setInput(archiveReader.openStream(entry));
                boolean manifestTagEncountered = false;
                // The label lets the inner attribute loop leave the whole parse as soon as the
                // icon id is read.
                parsing:
                while (true) {
                    int eventType = parser.next();
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (eventType == XmlPullParser.START_TAG) {
                        // Application tags are only looked at after the manifest tag has been
                        // seen.
                        if (!manifestTagEncountered) {
                            if ("manifest".equals(parser.getName())) {
                                manifestTagEncountered = true;
                            }
                        } else if ("application".equals(parser.getName())) {
                            for (int i = 0, attributeCount = parser.getAttributeCount(); i < attributeCount; ++i) {
                                if (parser.getAttributeNameResource(i) == android.R.attr.icon) {
                                    // The first icon attribute wins. For a reference, its int
                                    // value is the resource id to resolve.
                                    resourceId = parser.getAttributeIntValue(i);
                                    break parsing;
                                }
                            }
                        }
                    }
                }
            } else {
                // Thrown into the catch below, so a missing manifest ends in a logged error and a
                // null result, not the default icon.
                throw new IOException("Zip entry \"AndroidManifest.xml\" not found");
            }
            // An APK that declares no icon gets the default icon, not null.
            if (resourceId == -1) {
                return createDefaultIcon();
            }
            entry = archiveReader.getEntry("resources.arsc");
            if (entry != null) {
                stream = archiveReader.openStream(entry);
            } else {
                throw new IOException("Zip entry \"resources.arsc\" not found");
            }
            ResourceResolver resolver = new ResourceResolver(new ResourceInputStream(stream));
            TypedValue typedValue = new TypedValue();
            // The resolved value's string is taken as the icon's file path inside the archive. If
            // it has no string, the code falls through to the default icon.
            resolver.getValue4(App.instance, resourceId, typedValue, true);
            if (typedValue.string != null) {
                entry = archiveReader.getEntry(typedValue.string.toString());
                if (entry == null) {
                    return createDefaultIcon();
                }
                byte[] data = IoUtils.readAll(archiveReader.openStream(entry));
                // A null from the decoder also falls through to the default icon.
                Bitmap icon = ThumbnailCache2.decodeBytes(data, thumbCacheDir);
                if (icon != null) {
                    return icon;
                }
            }
            return createDefaultIcon();
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            // Runs on every path, including the early returns of the default icon.
            IoUtils.close(archiveReader);
        }
    }

    /**
     * Collects package name, version code, version name, label and icon from the manifest.
     * Resource-backed label and icon values are resolved through resources.arsc. Returns null if
     * the manifest has no package attribute or if any step throws.
     */
    public static ApkInfo loadAppInfo(Uri uri) {
        ApkInfo apkInfo = new ApkInfo();
        int labelResourceId = -1;
        int iconResourceId = -1;
        InputStream stream;
        ZipArchiveReader archiveReader = null;
        try {
            archiveReader = new ZipArchiveReader(uri, App.instance);
            ArchiveEntry entry = archiveReader.getEntry("AndroidManifest.xml");
            if (entry != null) {
                BinaryXmlParser parser = new BinaryXmlParser();
                parser.setInput(archiveReader.openStream(entry));
                boolean manifestTagEncountered = false;
                // Unlike loadIcon, this loop reads to the end of the document, so a later
                // application tag can overwrite label and icon values from an earlier one.
                while (true) {
                    int eventType = parser.next();
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (eventType == XmlPullParser.START_TAG) {
                        if (!manifestTagEncountered) {
                            if ("manifest".equals(parser.getName())) {
                                for (int i = 0, attributeCount = parser.getAttributeCount(); i < attributeCount; ++i) {
                                    int attributeId = parser.getAttributeNameResource(i);
                                    // The package attribute has no framework resource id, so it is
                                    // matched by its plain name with an empty namespace instead.
                                    if (attributeId == 0) {
                                        if ("package".equals(parser.getAttributeName(i)) &&
                                                TextUtils.isEmpty(parser.getAttributeNamespace(i))) {
                                            apkInfo.packageName = parser.getAttributeValue(i);
                                        }
                                        continue;
                                    }
                                    switch (attributeId) {
                                        case android.R.attr.versionCode:
                                            apkInfo.versionCode = parser.getAttributeIntValue(i);
                                            break;
                                        case android.R.attr.versionName:
                                            apkInfo.versionName = parser.getAttributeValue(i);
                                            break;
                                    }
                                }
                                // Set after the attributes are read, so only the first manifest
                                // tag supplies package and version.
                                manifestTagEncountered = true;
                            }
                        } else if ("application".equals(parser.getName())) {
                            for (int i = 0, attributeCount = parser.getAttributeCount(); i < attributeCount; ++i) {
                                switch (parser.getAttributeNameResource(i)) {
                                    case android.R.attr.label:
                                        // A literal string label is used as is. Any other type is
                                        // taken as a resource id to resolve later.
                                        if (parser.getAttributeType(i) == TypedValue.TYPE_STRING) {
                                            apkInfo.label = parser.getAttributeValue(i);
                                        } else {
                                            labelResourceId = parser.getAttributeIntValue(i);
                                        }
                                        break;
                                    case android.R.attr.icon:
                                        iconResourceId = parser.getAttributeIntValue(i);
                                        break;
                                }
                            }
                        }
                    }
                }
            } else {
                throw new IOException("Zip entry \"AndroidManifest.xml\" not found");
            }
            // Without a package name the result counts as invalid, even if other fields were read.
            if (apkInfo.packageName == null) {
                return null;
            }
            // resources.arsc is only opened when a label or icon id needs resolving.
            if (labelResourceId != -1 || iconResourceId != -1) {
                entry = archiveReader.getEntry("resources.arsc");
                if (entry != null) {
                    stream = archiveReader.openStream(entry);
                } else {
                    throw new IOException("Zip entry \"resources.arsc\" not found");
                }
                ResourceResolver resolver = new ResourceResolver(new ResourceInputStream(stream));
                TypedValue typedValue = new TypedValue();
                if (iconResourceId != -1) {
                    resolver.getValue4(App.instance, iconResourceId, typedValue, true);
                    if (typedValue.string != null) {
                        entry = archiveReader.getEntry(typedValue.string.toString());
                        if (entry != null) {
                            // A failure here is only logged, so the info is still returned without
                            // an icon.
                            try {
                                Bitmap icon = BitmapFactory.decodeStream(archiveReader.openStream(entry));
                                apkInfo.icon = new BitmapDrawable(App.instance.getResources(), icon);
                            } catch (IOException e) {
                                ErrorLogger.log(e);
                            }
                        }
                    }
                }
                if (labelResourceId != -1) {
                    Context context = App.instance;
                    // The top byte of a resource id is its package id. For example, 0x7F0B0001 >>>
                    // 24 & 0xFF gives 0x7F.
                    int packageId = labelResourceId >>> 24 & 0xFF;
                    String label;
                    // Package id 0x01 is the Android framework, so the label comes from system
                    // resources, not from the APK's table.
                    if (packageId == 0x01) {
                        label = context.getResources().getString(labelResourceId);
                    } else {
                        TypedValue labelValue = new TypedValue();
                        resolver.getValue4(context, labelResourceId, labelValue, true);
                        label = labelValue.coerceToString().toString();
                    }
                    apkInfo.label = label;
                }
            }
            return apkInfo;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            IoUtils.close(archiveReader);
        }
    }
}
