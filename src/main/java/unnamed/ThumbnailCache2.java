/*
 * Produces square thumbnail bitmaps for image files, videos, APK files, installed packages,
 * archive entries and placeholder badges, all sized from the dimensions set by initSizes. Image
 * loaders follow one path: check the in-memory ThumbnailCache, then a PNG file in cacheDir, then
 * decode with a bounds pass, a sampled decode and a center crop, and store the result in both
 * caches. Icon loaders draw a PackageManager icon, rounding adaptive icons first, over a shared
 * background bitmap and cache the result in memory only. The static paints, CRC32 instance and
 * size fields are shared by every caller, so initSizes must run before any bitmap is built.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;

import bin.mt.plus.App;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class ThumbnailCache2 {
  /**
   * One instance shared by all callers; crc32Hex is synchronized so that reset and update from two
   * threads cannot interleave.
   */
  private static final CRC32 crc;
  /**
   * Built once in the static block from FileListConfig.externalDir, so that value must be set
   * before this class is first touched.
   */
  public static File cacheDir;
  /**
   * Only its alpha is changed, per call, to dim the background in dark theme.
   */
  private static final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Shared fill paint whose color is overwritten by each placeholder or badge call; the static
   * block gives it a soft shadow.
   */
  private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Inset square used as the rounded badge outline; it stays null until initSizes runs.
   */
  private static RectF clipRect;
  private static int cornerRadius;
  private static int circleRadius;
  private static int iconSize;
  /**
   * All sizes are zero until initSizes runs, and Bitmap.createBitmap rejects a zero width or
   * height.
   */
  private static int thumbSize;

  /**
   * Uses the entry's full path as the image source and its cacheKey as the key for both the memory
   * and disk caches.
   */
  public static Bitmap loadThumbnailFor(FileEntry2 fileEntry)
  {
    String sourcePath = fileEntry.getFullPath();
    String cacheKey = fileEntry.cacheKey;
    return loadOrCreateThumbnail((String)sourcePath, (String)cacheKey);
  }

  /**
   * Returns the icon of the first APK in the folder, drawn over the folder background and cached
   * under the folder path, or null when the folder can't be listed, holds no APK, or the icon
   * can't be read.
   */
  public static Bitmap loadApkFolderIcon(String folderPath)
  {
    // listFiles returns null when the path is not a readable directory.
    File[] files = new File(folderPath).listFiles();
    if (files == null) return null;
    File apkFile = null;
    // listFiles gives no guaranteed order, so with several APKs the one chosen depends on the file
    // system.
    for (File f : files) {
      if (f.isFile() && f.getName().toLowerCase().endsWith(".apk")) {
        apkFile = f;
        break;
      }
    }
    if (apkFile == null) return null;

    // The cache is checked only after an APK is found, so a folder that loses its APK returns null
    // even if an icon is still cached.
    Bitmap cached = ThumbnailCache.get(folderPath);
    if (cached != null) return cached;

    Bitmap result = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    // Dark theme draws the background at 200 of 255 alpha, light theme fully opaque.
    int alpha = Theme.isDark ? 200 : 255;
    backgroundPaint.setAlpha(alpha);
    // The background bitmap is shared, so drawing from it is serialized on the slot object.
    synchronized (FileListConfig.drawableSlot00) {
      canvas.drawBitmap(FileListConfig.drawableSlot00.bitmap, 0.0f, 0.0f, backgroundPaint);
    }
    try {
      PackageManager pm = App.instance.getPackageManager();
      PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), 1);
      if (info == null) return null;
      ApplicationInfo appInfo = info.applicationInfo;
      // Pointing the source directory at the archive lets PackageManager load the icon resources
      // from the uninstalled APK.
      appInfo.publicSourceDir = apkFile.getPath();
      // Serializes icon loading and the temporary bounds change on the drawable across threads.
      synchronized (ThumbnailCache2.class) {
        Drawable drawable = pm.getApplicationIcon(appInfo);
        // Compared by class name rather than instanceof; a matching icon is masked into a rounded
        // square inset by 5 px before drawing.
        if (drawable.getClass().getName().equals("android.graphics.drawable.AdaptiveIconDrawable")) {
          Bitmap bmp = drawableToRoundedBitmap((Drawable)drawable, thumbSize, thumbSize, cornerRadius, 5);
          drawable = new BitmapDrawable(bmp);
        }
        Rect savedBounds = drawable.copyBounds();
        // The icon fills the region from circleRadius to thumbSize, so with 32 dp and 15 dp it is
        // a 17 dp square in the lower right over the background.
        int offset = circleRadius;
        drawable.setBounds(offset, offset, thumbSize, thumbSize);
        drawable.draw(canvas);
        // Bounds are put back because the drawable may be reused elsewhere with its own bounds.
        drawable.setBounds(savedBounds);
      }
      ThumbnailCache.put(result, folderPath);
      return result;
    } catch (Throwable e) {
      result.recycle();
      return null;
    }
  }

  /**
   * Returns a cached or newly built thumbnail; images no larger than thumbSize on both sides come
   * back at full size and are kept in memory only, while larger ones are center-cropped to a
   * thumbSize square and also written to disk.
   */
  public static Bitmap loadOrCreateThumbnail(String filePath, String cacheKey)
  {
    // Check memory cache first
    Bitmap cached = ThumbnailCache.get((String)cacheKey);
    if (cached != null) {
      return cached;
    }

    // Ensure cache directory exists
    boolean canDisk = false;
    // If the directory can't be created, disk caching is skipped but decoding still goes on.
    if (cacheDir.exists() || cacheDir.mkdirs()) {
      canDisk = true;
    }

    // Try disk cache
    File diskFile = null;
    if (canDisk) {
      // Disk files are named by the CRC32 hex of the cache key, so different keys with equal
      // checksums share one file.
      diskFile = new File(cacheDir, crc32Hex(cacheKey) + ".png");
      if (diskFile.exists()) {
        // Touching the file makes its modification time show when it was last used.
        diskFile.setLastModified(System.currentTimeMillis());
        Bitmap diskBitmap = BitmapFactory.decodeFile(diskFile.getPath());
        ThumbnailCache.put(diskBitmap, cacheKey);
        return diskBitmap;
      }
    }

    // Decode bounds only
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds only the dimensions are read; a file that can't be decoded leaves
    // them non-positive and ends here with null.
    BitmapLoader.decodeBitmap(filePath, options);
    if (options.outHeight <= 0 || options.outWidth <= 0) {
      return null;
    }

    // Image already small enough — decode at full size
    if (options.outHeight <= thumbSize && options.outWidth <= thumbSize) {
      options.inJustDecodeBounds = false;
      Bitmap fullBitmap = BitmapLoader.decodeBitmap(filePath, options);
      if (fullBitmap != null) {
        ThumbnailCache.put(fullBitmap, cacheKey);
      }
      return fullBitmap;
    }

    // Decode with sampling
    options.inJustDecodeBounds = false;
    int sampleSize = 1;
    // The sample size comes from the shorter side, e.g. 1000x600 with thumbSize 64 gives 600/64 =
    // 9; the decoder rounds that down to a power of two, 8, decoding about 125x75.
    if (options.outWidth <= options.outHeight && options.outWidth > thumbSize) {
      sampleSize = options.outWidth / thumbSize;
    } else if (options.outWidth >= options.outHeight && options.outHeight > thumbSize) {
      sampleSize = options.outHeight / thumbSize;
    }
    // Guards against zero, though the branches above only divide a side longer than thumbSize.
    options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
    Bitmap decoded = BitmapLoader.decodeBitmap(filePath, options);
    if (decoded == null) {
      return null;
    }
    // Continuing the example, 125x75 is scaled to about 107x64 and cropped at x = 21 to 64x64.
    Bitmap thumbnail = centerCropSquare((Bitmap)decoded, thumbSize);
    if (thumbnail != decoded) {
      decoded.recycle();
    }
    // Only thumbnails that went through cropping reach the disk cache.
    if (canDisk) {
      saveToFile(diskFile, thumbnail);
    }
    ThumbnailCache.put(thumbnail, cacheKey);
    return thumbnail;
  }

  /**
   * Draws a filled circle centered at (iconSize, iconSize), which is the canvas center when
   * thumbSize is twice iconSize, with the icon centered on it, e.g. (32 - 16) / 2 = 8 dp from each
   * edge.
   */
  public static Bitmap createPlaceholder(int iconResId) {
    circlePaint.setColor(FileListConfig.colorPalette1);
    Bitmap bitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawCircle((float) iconSize, (float) iconSize, (float) circleRadius, circlePaint);
    Drawable drawable = App.instance.loadDrawable(iconResId);
    int centered = (thumbSize - iconSize) / 2;
    drawable.setBounds(centered, centered, centered + iconSize, centered + iconSize);
    // Same dark-theme dimming as the background paint.
    drawable.setAlpha(Theme.isDark ? 200 : 255);
    drawable.draw(canvas);
    return bitmap;
  }

  public static Bitmap createRoundedBadge(int bgColor, int iconResId) {
    return drawRoundedBadge(thumbSize, iconSize, clipRect, cornerRadius, bgColor, iconResId);
  }

  /**
   * The iconSize parameter hides the field of the same name, so callers can choose any canvas and
   * icon size; the rounded rectangle is filled with bgColor using the shared paint.
   */
  public static Bitmap drawRoundedBadge(int canvasSize, int iconSize, RectF rect, int cornerRadius, int bgColor, int iconResId) {
    circlePaint.setColor(bgColor);
    Bitmap bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, circlePaint);
    Drawable drawable = App.instance.loadDrawable(iconResId);
    int centered = (canvasSize - iconSize) / 2;
    drawable.setBounds(centered, centered, centered + iconSize, centered + iconSize);
    drawable.setAlpha(Theme.isDark ? 200 : 255);
    drawable.draw(canvas);
    return bitmap;
  }

  /**
   * Despite its name this takes the APK icon path, treating the entry's full path as an archive.
   */
  public static Bitmap createThumbnail(FileEntry2 fileEntry) {
    return loadApkIcon(fileEntry.getFullPath(), fileEntry.cacheKey);
  }

  /**
   * Scales the bitmap so its shorter side equals targetSize, then cuts the centered targetSize
   * square; a square source is scaled by its width.
   */
  private static Bitmap centerCropSquare(Bitmap source, int targetSize) {
    int width = source.getWidth();
    int height = source.getHeight();
    float scale = 1.0f;
    if (width > height) {
      if (height != targetSize) {
        scale = (float) targetSize / (float) height;
      }
    } else if (width != targetSize) {
      scale = (float) targetSize / (float) width;
    }
    if (scale != 1.0f) {
      Matrix matrix = new Matrix();
      matrix.postScale(scale, scale);
      // The pre-scale source is recycled here, so the caller's bitmap is no longer usable once
      // scaling has happened.
      Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
      source.recycle();
      source = scaled;
      width = scaled.getWidth();
      height = scaled.getHeight();
    }
    // For the longer side the offset is half the excess; the shorter side gives zero.
    int x = (width - targetSize) / 2;
    int y = (height - targetSize) / 2;
    try {
      Bitmap cropped = Bitmap.createBitmap(source, x, y, targetSize, targetSize);
      if (cropped != source) {
        source.recycle();
      }
      return cropped;
    } catch (Throwable ignored) {
      return source;
    }
  }

  /**
   * Renders the drawable into a width x height bitmap inset by the given amount on each side, then
   * repaints that image through a rounded-rectangle shape so the corners are transparent.
   */
  public static Bitmap drawableToRoundedBitmap(Drawable drawable, int width, int height, int cornerRadius, int inset) {
    Bitmap drawableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Rect savedBounds = drawable.copyBounds();
    int drawWidth = width - inset;
    int drawHeight = height - inset;
    // Bounds run from inset to size minus inset, e.g. 5 to 59 for a 64 px bitmap with inset 5.
    drawable.setBounds(inset, inset, drawWidth, drawHeight);
    drawable.draw(new Canvas(drawableBitmap));
    drawable.setBounds(savedBounds);
    // Create shader from the just-drawn bitmap
    BitmapShader shader = new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    Paint shaderPaint = new Paint();
    shaderPaint.setAntiAlias(true);
    shaderPaint.setShader(shader);
    // Draw rounded rect mask
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    RectF rect = new RectF((float) inset, (float) inset, (float) drawWidth, (float) drawHeight);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shaderPaint);
    drawableBitmap.recycle();
    return result;
  }

  /**
   * Same drawing as loadApkFolderIcon, but for an installed package, cached under the package name
   * and with no file lookup.
   */
  public static Bitmap loadPackageIcon(String packageName) {
    Bitmap bitmap = ThumbnailCache.get(packageName);
    if (bitmap != null) {
      return bitmap;
    }
    boolean darkMode = Theme.isDark;
    Bitmap result = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    int alpha = darkMode ? 200 : 255;
    backgroundPaint.setAlpha(alpha);
    synchronized (FileListConfig.drawableSlot00) {
      canvas.drawBitmap(FileListConfig.drawableSlot00.bitmap, 0f, 0f, backgroundPaint);
    }
    try {
      PackageManager pm = App.instance.getPackageManager();
      // Throws NameNotFoundException for an unknown package, which the catch turns into null after
      // freeing the bitmap.
      PackageInfo packageInfo = pm.getPackageInfo(packageName, 1);
      synchronized (ThumbnailCache2.class) {
        Drawable drawable = pm.getApplicationIcon(packageInfo.applicationInfo);
        if (drawable.getClass().getName().equals("android.graphics.drawable.AdaptiveIconDrawable")) {
          drawable = new BitmapDrawable(drawableToRoundedBitmap(drawable, thumbSize, thumbSize, cornerRadius, 5));
        }
        Rect savedBounds = drawable.copyBounds();
        drawable.setBounds(circleRadius, circleRadius, thumbSize, thumbSize);
        drawable.draw(canvas);
        drawable.setBounds(savedBounds);
      }
      ThumbnailCache.put(result, packageName);
      return result;
    } catch (Throwable ignored) {
      result.recycle();
      return null;
    }
  }

  /**
   * Builds a full-size thumbSize icon from an APK file, with no background and no offset, logs any
   * failure and caches the result in memory only.
   */
  public static Bitmap loadApkIcon(String apkPath, String cacheKey) {
    try {
      PackageManager pm = App.instance.getPackageManager();
      PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 1);
      if (packageInfo == null) {
        return null;
      }
      ApplicationInfo appInfo = packageInfo.applicationInfo;
      appInfo.publicSourceDir = apkPath;
      Drawable drawable = pm.getApplicationIcon(appInfo);
      Bitmap bitmap;
      // Adaptive icons get the rounded inset mask; others are stretched to the full square.
      if (drawable.getClass().getName().equals("android.graphics.drawable.AdaptiveIconDrawable")) {
        bitmap = drawableToRoundedBitmap(drawable, thumbSize, thumbSize, cornerRadius, 5);
      } else {
        bitmap = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect savedBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, thumbSize, thumbSize);
        drawable.draw(canvas);
        drawable.setBounds(savedBounds);
      }
      ThumbnailCache.put(bitmap, cacheKey);
      return bitmap;
    } catch (Throwable e) {
      ErrorLogger.log(e);
      return null;
    }
  }

  /**
   * Decodes a ZIP entry as an image, keyed by the entry's CRC rather than its path, so equal
   * content in any archive shares one cache entry.
   */
  public static Bitmap loadRemoteImage(ArchiveEntry entry, ZipArchiveReader reader) {
    // Entries over 1,048,576 bytes are not read; a fixed bitmap from FileListConfig is returned
    // instead.
    if (entry.getSize() > 1048576) {
      return FileListConfig.drawableSlot09.bitmap;
    }
    // The raw CRC is written in hex with no padding, and the same string names the disk file.
    String crc32Hex = Long.toHexString(entry.getCrc());
    Bitmap bitmap = ThumbnailCache.get(crc32Hex);
    if (bitmap != null) {
      return bitmap;
    }
    boolean ok = false;
    if (cacheDir.exists() || cacheDir.mkdirs()) {
      ok = true;
    }
    File cacheFile = null;
    if (ok) {
      cacheFile = new File(cacheDir, crc32Hex + ".png");
      if (cacheFile.exists()) {
        cacheFile.setLastModified(System.currentTimeMillis());
        Bitmap result = BitmapFactory.decodeFile(cacheFile.getPath());
        ThumbnailCache.put(result, crc32Hex);
        return result;
      }
    }
    byte[] data;
    try {
      // readStream closes the entry stream and returns an empty array on a read failure, which
      // then fails the bounds check below.
      data = readStream(reader.readEntry(entry));
    } catch (IOException ignored) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // From here on, the steps match loadOrCreateThumbnail, but decode from the byte array in
    // memory.
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (options.outHeight <= 0 || options.outWidth <= 0) {
      return null;
    }
    if (options.outHeight <= thumbSize && options.outWidth <= thumbSize) {
      options.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      if (bitmap != null) {
        ThumbnailCache.put(bitmap, crc32Hex);
      }
      return bitmap;
    } else {
      options.inJustDecodeBounds = false;
      int sampleSize = 1;
      if (options.outWidth <= options.outHeight && options.outWidth > thumbSize) {
        sampleSize = options.outWidth / thumbSize;
      } else if (options.outWidth >= options.outHeight && options.outHeight > thumbSize) {
        sampleSize = options.outHeight / thumbSize;
      }
      options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      if (bitmap == null) {
        return null;
      }
      Bitmap thumb = centerCropSquare(bitmap, thumbSize);
      if (thumb != bitmap) {
        bitmap.recycle();
      }
      if (ok) {
        saveToFile(cacheFile, thumb);
      }
      ThumbnailCache.put(thumb, crc32Hex);
      return thumb;
    }
  }
  /**
   * RAR version of loadRemoteImage with a larger size limit; extraction errors of any kind yield
   * null.
   */
  public static Bitmap loadStreamedImage(StreamEntry entry, com.github.junrar.Archive loader) {
    // The 10,485,760-byte limit also keeps the int cast of the size below from overflowing.
    if (entry.getSize() > 10485760) {
      return FileListConfig.drawableSlot09.bitmap;
    }
    String cacheKey = Long.toHexString(entry.getCrc());
    Bitmap bitmap = ThumbnailCache.get(cacheKey);
    if (bitmap != null) {
      return bitmap;
    }
    boolean ok = false;
    if (cacheDir.exists() || cacheDir.mkdirs()) {
      ok = true;
    }
    File cacheFile = null;
    if (ok) {
      cacheFile = new File(cacheDir, cacheKey + ".png");
      if (cacheFile.exists()) {
        cacheFile.setLastModified(System.currentTimeMillis());
        bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
        ThumbnailCache.put(bitmap, cacheKey);
        return bitmap;
      }
    }
    byte[] data;
    try {
      // Presizing the buffer to the entry size avoids regrowing it during extraction.
      ByteArrayOutputStream bos = new ByteArrayOutputStream((int) entry.getSize());
      // Extraction is serialized on the archive object because other threads may read from the
      // same archive.
      synchronized (loader) {
        loader.extractFile(entry.header, bos);
      }
      data = bos.toByteArray();
    } catch (Throwable ignored) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (options.outHeight <= 0 || options.outWidth <= 0) {
      return null;
    }
    if (options.outHeight <= thumbSize && options.outWidth <= thumbSize) {
      options.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      if (bitmap != null) {
        ThumbnailCache.put(bitmap, cacheKey);
      }
      return bitmap;
    } else {
      options.inJustDecodeBounds = false;
      int sampleSize = 1;
      if (options.outWidth <= options.outHeight && options.outWidth > thumbSize) {
        sampleSize = options.outWidth / thumbSize;
      } else if (options.outWidth >= options.outHeight && options.outHeight > thumbSize) {
        sampleSize = options.outHeight / thumbSize;
      }
      options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      if (bitmap == null) {
        return null;
      }
      Bitmap thumb = centerCropSquare(bitmap, thumbSize);
      if (thumb != bitmap) {
        bitmap.recycle();
      }
      if (ok) {
        saveToFile(cacheFile, thumb);
      }
      ThumbnailCache.put(thumb, cacheKey);
      return thumb;
    }
  }
  /**
   * Expects options to already hold outWidth and outHeight from a bounds-only pass; it uses the
   * same shorter-side sample rule as the loaders.
   */
  private static Bitmap decodeScaled(byte[] data, BitmapFactory.Options options) {
    options.inJustDecodeBounds = false;
    int sampleSize = 1;
    if (options.outWidth <= options.outHeight && options.outWidth > thumbSize) {
      sampleSize = options.outWidth / thumbSize;
    } else if (options.outWidth >= options.outHeight && options.outHeight > thumbSize) {
      sampleSize = options.outHeight / thumbSize;
    }
    options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }

  /**
   * Same decode path as the loaders, but with no disk cache; the result is stored only in memory
   * under cacheKey.
   */
  public static Bitmap decodeBytes(byte[] data, String cacheKey) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    if (options.outHeight <= 0 || options.outWidth <= 0) {
      return null;
    }
    if (options.outHeight <= thumbSize && options.outWidth <= thumbSize) {
      options.inJustDecodeBounds = false;
      Bitmap full = BitmapFactory.decodeByteArray(data, 0, data.length, options);
      ThumbnailCache.put(full, cacheKey);
      return full;
    }
    Bitmap decoded = decodeScaled(data, options);
    if (decoded == null) {
      return null;
    }
    Bitmap thumb = centerCropSquare(decoded, thumbSize);
    if (thumb != decoded) {
      decoded.recycle();
    }
    ThumbnailCache.put(thumb, cacheKey);
    return thumb;
  }
  /**
   * Must run before any bitmap is built; at a density where dpToPx doubles, this gives thumbSize
   * 64, iconSize 32, circleRadius 30, cornerRadius 10 and a clipRect from 5 to 59.
   */
  public static void initSizes() {
    thumbSize = DisplayUtils.dpToPx(32.0f);
    iconSize = DisplayUtils.dpToPx(16.0f);
    circleRadius = DisplayUtils.dpToPx(15.0f);
    cornerRadius = DisplayUtils.dpToPx(5.0f);
    int corner = DisplayUtils.dpToPx(2.5f);
    clipRect = new RectF(corner, corner, thumbSize - corner, thumbSize - corner);
  }

  /**
   * Write failures are ignored, so a thumbnail can be returned without a disk copy.
   */
  private static void saveToFile(File file, Bitmap bitmap) {
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
      // PNG is lossless, so the quality value of 80 is ignored by the encoder.
      bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
      bos.flush();
      bos.close();
    } catch (Exception ignored) {
    }
  }
  /**
   * Reads the stream to its end in 8 KB chunks and always closes it; any error yields an empty
   * array, not a partial one.
   */
  private static byte[] readStream(InputStream in) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    byte[] result;
    try {
      while (true) {
        int read = in.read(buf, 0, buf.length);
        if (read == -1) {
          break;
        }
        out.write(buf, 0, read);
      }
      result = out.toByteArray();
    } catch (Exception ignored) {
      result = new byte[0];
    }
    IoUtils.closeQuietly((Closeable) in);
    return result;
  }
  /**
   * Video counterpart of loadThumbnailFor, with the same path and key.
   */
  public static Bitmap loadVideoThumbnailFor(FileEntry2 entry) {
    return loadVideoFrameThumb((String)entry.getFullPath(), (String)entry.cacheKey);
  }

  /**
   * Uses the same memory and disk cache steps as the image loader, but builds the thumbnail from
   * one video frame.
   */
  public static Bitmap loadVideoFrameThumb(String filePath, String cacheKey) {
    Bitmap memHit = ThumbnailCache.get(cacheKey);
    if (memHit != null) {
      return memHit;
    }

    boolean hasDisk = cacheDir.exists() || cacheDir.mkdirs();

    File diskFile = null;
    if (hasDisk) {
      diskFile = new File(cacheDir, crc32Hex(cacheKey) + ".png");
      if (diskFile.exists()) {
        diskFile.setLastModified(System.currentTimeMillis());
        // Null options means the cached PNG is decoded at full size with default settings.
        Bitmap diskHit = BitmapLoader.decodeBitmap(diskFile.getPath(), null);
        ThumbnailCache.put(diskHit, cacheKey);
        return diskHit;
      }
    }

    Bitmap frame = extractVideoFrame(filePath);
    if (frame == null) {
      return null;
    }

    // Scales and center-crops the frame to a thumbSize square.
    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(frame, thumbSize, thumbSize, 2);

    if (hasDisk) {
      saveToFile(diskFile, thumbnail);
    }
    ThumbnailCache.put(thumbnail, cacheKey);
    return thumbnail;
  }

  /**
   * Hex of the CRC32 of the string's bytes in the platform default charset, with no zero padding,
   * so the name can be shorter than eight characters.
   */
  public static synchronized String crc32Hex(String input) {
    byte[] keyBytes = input.getBytes();
    crc.reset();
    crc.update(keyBytes);
    return Long.toHexString(crc.getValue());
  }

  /**
   * Returns one frame or null; on any failure the retriever is still released.
   */
  private static Bitmap extractVideoFrame(String filePath) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    // A URI from StorageAccess means the path is opened through a file descriptor instead of read
    // directly.
    Uri uri = StorageAccess.getUriForPath(filePath);
    try {
      if (uri == null) {
        retriever.setDataSource(filePath);
      } else {
        retriever.setDataSource(StorageAccess.openFileDescriptor(uri));
      }
      // A negative time asks the retriever for a frame it chooses as representative.
      return retriever.getFrameAtTime(-1L);
    } catch (Throwable e) {
      return null;
    } finally {
      // A release failure is ignored so that it can't replace the frame result.
      try { retriever.release(); } catch (RuntimeException ignored) {}
    }
  }

  static {
    // The shadow draws under the placeholder circles and badge shapes drawn with this paint.
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setShadowLayer(2.5f, 1.0f, 1.0f, 0x64000000);
    cacheDir = new File(FileListConfig.externalDir + "/MT2/.thumbnails");
    crc = new CRC32();
  }
}
