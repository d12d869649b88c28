/*
 * Loads an image file on a background thread and returns a LoadTask that holds either an animated
 * GIF or a decoded bitmap. loadAsync queues work on one shared single-thread executor, and the
 * callback is called on that executor's thread. The whole file is read into memory and checked for
 * a GIF header first. Otherwise it is decoded as a bitmap, downsampled to fit a pixel budget, and
 * rotated by its EXIF orientation. initScreenSize sets that budget from the display size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;

public final class BitmapLoader2 {
    /**
     * One worker thread serves every load, so loads never overlap and run in the order they were
     * submitted.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    
    private static LoadTask decodeBitmap(byte[] raw) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this pass reads only the dimensions, so the sample size is
        // chosen before any pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
        
        final int w0 = options.outWidth;
        final int h0 = options.outHeight;
        
        // A non-positive size means the data could not be read as an image, so loadAsync reports
        // an error.
        if (w0 <= 0 || h0 <= 0) {
            return null;
        }
        
        options.inJustDecodeBounds = false;
        int area = w0 * h0;
        boolean downSampled = w0 > 2048 || h0 > 2048 || area > maxPixels;
        
        if (downSampled) {
            options.inSampleSize = 1;
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves the memory
            // of a downsampled image.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            int w = w0, h = h0;
            // Each pass doubles inSampleSize and halves both sides. For example, 4000x3000 with
            // maxPixels 2073600: pass 1 gives 2000x1500 (area 3000000, still over budget), and
            // pass 2 gives 1000x750 (area 750000), so inSampleSize is 4.
            do {
                options.inSampleSize *= 2;
                area /= 4;
                w /= 2;
                h /= 2;
            } while (w > 2048 || h > 2048 || area > maxPixels);
        }
        
        Bitmap b = BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
        
        int rotation = 0;
        // Stays -1 if EXIF reading fails or holds no date.
        long taken = -1;
        
        // EXIF is read from a second stream over the same bytes. An IOException is logged and
        // leaves rotation at 0, and the bitmap is still returned.
        try {
            final ExifInterface exif = new ExifInterface(new ByteArrayInputStream(raw));
            taken = exif.getDateTime();
            
            // EXIF orientation values: 6 = 90, 3 = 180, 8 = 270 degrees
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case 6:
                    rotation = 90;
                    break;
                case 3:
                    rotation = 180;
                    break;
                case 8:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        
        int w = w0;
        int h = h0;
        
        if (rotation != 0) {
            // For 90 or 270 degrees the reported width and height are swapped so they describe the
            // upright image.
            if (rotation != 180) {
                w = h0;
                h = w0;
            }
            
            final Matrix m = new Matrix();
            m.postRotate(rotation);
            // createBitmap with the rotation matrix returns a new, rotated bitmap that replaces b.
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
        }
        
        return new LoadTask(b, w, h, downSampled, raw.length, taken);
    }
    
    /**
     * Accepts only data that starts with "GIF8", the prefix of GIF87a and GIF89a. Any other data,
     * or an IOException from GifDrawable, yields null so the caller tries bitmap decoding.
     */
    private static LoadTask decodeGif(byte[] raw) {
        if (raw.length < 4 || raw[0] != 'G' || raw[1] != 'I' || raw[2] != 'F' || raw[3] != '8') {
            return null;
        }
        
        try {
            return new LoadTask(new GifDrawable(raw), raw.length);
        } catch (IOException e) {
            return null;
        }
    }
    
    /**
     * Once a call gets a WindowManager, the flag is cleared and later calls return at once. A null
     * manager leaves the flag set so a later call can retry. A 1080x1920 display gives a budget of
     * 2073600.
     */
    public static void initScreenSize(Context context) {
        if (!needsDisplayMetrics) {
            return;
        }
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return;
        }
        
        final DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        maxPixels = metrics.widthPixels * metrics.heightPixels;
        
        needsDisplayMetrics = false;
    }
    
    public static void loadAsync(final File file, final ImageLoadCallback callback) {
        executor.execute(() -> {
            InputStream in;
            
            try {
                in = new FileInputStream(file);
            } catch (IOException e) {
                callback.onError();
                return;
            }
            
            final byte[] bytes;
            try {
                bytes = IoUtils.readStream(in);
            } catch (IOException e) {
                callback.onError();
                return;
            }
            
            try {
                // Bitmap decoding is tried only when the GIF check returns null.
                LoadTask result = decodeGif(bytes);
                if (result != null) {
                    callback.onLoaded(result);
                    return;
                }
                
                result = decodeBitmap(bytes);
                if (result != null) {
                    callback.onLoaded(result);
                    return;
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
                callback.onError();
                return;
            }
            
            // Reached when the data is neither a GIF nor a decodable bitmap.
            callback.onError();
        });
    }
    
    /**
     * Pixel budget used by decodeBitmap; it stays 0 until initScreenSize succeeds.
     */
    private static int maxPixels;
    
    private static boolean needsDisplayMetrics = true;
}
