/*
 * Key-value settings kept in a HashMap. The no-arg constructor loads a Java-serialized map from
 * settings.mt in the app's files directory; the File constructors read a custom binary file with
 * an optional backup copy. Typed getters read the map directly and fall back to a default when a
 * key is missing or holds another type. Writes go through SettingsEditor, which locks the store,
 * changes the map and then calls commit. The binary format is a magic int, then for each entry a
 * length-prefixed UTF-8 key, a type tag and the value, closed by an empty key, tag 255 and a
 * checksum. commit writes a fresh temp file, renames it over the target and then refreshes the
 * backup.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SettingsStore {
    /**
     * True only for the store built by the no-arg constructor; reload then does nothing, and
     * commit serializes the whole map with ObjectOutputStream instead of writing the binary
     * format.
     */
    public boolean inMemory;
    /**
     * The live map shared with SettingsEditor through getData; reload replaces it with a new
     * instance, so a reference taken earlier stops seeing later loads.
     */
    public HashMap<String, Object> data;
    private final Lock lock;
    /**
     * File timestamp from construction or the last successful commit; reload skips reading while
     * the file still reports this value.
     */
    private long lastModified;
    private File file;
    /**
     * Optional copy, refreshed after each successful commit or reload, that rebuilds the main file
     * when that file is missing at construction.
     */
    private File backupFile;
    /**
     * Null when the constructing thread has no Looper.
     */
    Handler handler;

    /**
     * Seeded from the low 24 bits of the clock so temp names vary between runs; commit keeps
     * incrementing it until a name is free, e.g. a seed of 1000 tries 1000.tmp and then 1001.tmp.
     */
    private static int tempCounter = (int) (System.currentTimeMillis() & 0xFFFFFF);

    /**
     * Must be set, normally by open(), before the no-arg constructor or saveFile runs; if it is
     * null in the constructor, the NullPointerException is caught and the store starts with the
     * default map.
     */
    public static Context context;

    public static SettingsStore open(Context context) {
        SettingsStore.context = context;
        return new SettingsStore();
    }

    public SettingsStore() {
        lock = new ReentrantLock();
        inMemory = true;
        // SettingsEditor.apply saves through this Handler, as for a file-backed store.
        handler = Looper.myLooper() != null ? new WeakHandler(this, (byte) 0) : null;
        // Any failure, whether a missing file, an unreadable stream or an object that is not a
        // HashMap (a ClassCastException at the cast), leaves a fresh map holding only
        // file_type_count set to true.
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), "settings.mt")));
            HashMap<String, Object> map = (HashMap<String, Object>) ois.readObject();
            // A serialized null is treated the same as a missing file.
            if (map != null) {
                data = map;
            } else {
                data = new HashMap<>();
                data.put("file_type_count", true);
            }
        } catch (Exception e) {
            data = new HashMap<>();
            data.put("file_type_count", true);
        }
    }

    /**
     * Overwrites settings.mt with the whole serialized map; an IOException is only printed, so
     * commit still reports true.
     */
    private synchronized void saveFile() {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(
                    new FileOutputStream(new File(context.getFilesDir(), "settings.mt")));
            oos.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SettingsStore(File file) {
        this(file, null);
    }

    public SettingsStore(File file, File backupFile) {
        inMemory = false;
        data = new HashMap<String, Object>();
        lock = new ReentrantLock();

        if (Looper.myLooper() != null) {
            handler = new WeakHandler(this, (byte) 0);
        } else {
            handler = null;
        }

        this.file = file;
        this.backupFile = backupFile;

        // A missing main file is rebuilt from the backup when one exists. If neither file exists
        // or the copy fails, the store stays empty and lastModified stays 0, which matches what
        // File.lastModified reports for a missing file, so reload keeps skipping until the file
        // appears.
        if (!file.exists()) {
            if (backupFile == null || !backupFile.exists()) {
                return;
            }
            if (!copyFile(backupFile, file)) {
                return;
            }
        }

        // readFile puts entries into data as it parses them, so on a read error the partial map is
        // cleared rather than kept; lastModified is still recorded.
        try {
            readFile(file, data);
        } catch (IOException e) {
            ErrorLogger.log(e);
            data.clear();
        }

        lastModified = file.lastModified();
    }

    /**
     * The map and lock are returned as the store's own objects, so editor changes are seen by the
     * getters at once.
     */
    public static HashMap getData(SettingsStore settings) {
        return settings.data;
    }

    public static Lock getLock(SettingsStore settings) {
        return settings.lock;
    }

    /**
     * Parses the binary format into the caller's map. An IOException leaves whatever entries were
     * read before it in that map, and the callers decide whether to keep them.
     */
    private static void readFile(File file, HashMap<String, Object> data) throws IOException {
        SettingsReader d = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            BufferedInputStream bi = new BufferedInputStream(is);
            d = new SettingsReader(bi);

            // a file without the magic number is left unread
            if (d.readInt() == 34783954) {
                // ok becomes true only on reaching tag 255 with a checksum that verifies.
                boolean ok = false;
                entries:
                while (d.input.available() > 0) {
                    // The key length is one unsigned byte, 0 to 255; a zero length gives a null
                    // key, which is also how the end marker's empty key is read.
                    int keyLen = d.readByte() & 0xFF;
                    String key;
                    if (keyLen > 0) {
                        key = new String(d.readBytes(keyLen), "UTF-8");
                    } else {
                        key = null;
                    }

                    // The tag is read unsigned so that the end marker matches case 255 instead of
                    // -1.
                    int type = d.readByte() & 0xFF;
                    switch (type) {
                        case 0: {
                            String value = new String(d.readBytes(d.readInt()), "UTF-8");
                            data.put(key, value);
                            break;
                        }
                        case 1: {
                            boolean b = (d.readByte() & 0xFF) != 0;
                            data.put(key, b);
                            break;
                        }
                        case 2: {
                            byte b = (byte) d.readByte();
                            data.put(key, b);
                            break;
                        }
                        case 3: {
                            char c = (char) d.readShort();
                            data.put(key, c);
                            break;
                        }
                        case 4: {
                            short s = d.readShort();
                            data.put(key, s);
                            break;
                        }
                        case 5: {
                            int i = d.readInt();
                            data.put(key, i);
                            break;
                        }
                        case 6: {
                            long l = d.readLong();
                            data.put(key, l);
                            break;
                        }
                        case 7: {
                            int intB = d.readInt();
                            float f = Float.intBitsToFloat(intB);
                            data.put(key, f);
                            break;
                        }
                        case 8: {
                            long longB = d.readLong();
                            double dd = Double.longBitsToDouble(longB);
                            data.put(key, dd);
                            break;
                        }
                        case 9: {
                            int len = d.readInt();
                            byte[] bs = d.readBytes(len);
                            data.put(key, bs);
                            break;
                        }
                        case 10: {
                            int len = d.readInt();
                            int[] ints = new int[len];
                            for (int i = 0; i < ints.length; i++) {
                                ints[i] = d.readInt();
                            }
                            data.put(key, ints);
                            break;
                        }
                        case 11: {
                            int len = d.readInt();
                            String[] strings = new String[len];
                            for (int i = 0; i < strings.length; i++) {
                                int i1 = d.readInt();
                                String s = new String(d.readBytes(i1), "UTF-8");
                                strings[i] = s;
                            }
                            data.put(key, strings);
                            break;
                        }
                        case 255:
                            // end marker, followed by the checksum
                            ok = d.verifyChecksum();
                            break entries;

                        default:
                            // An unknown tag aborts the read; the constructor then clears the map,
                            // while reload keeps its current one.
                            throw new IOException();
                    }
                }

                // The map is cleared when the loop ended without a verified end marker, either
                // because input ran out or because the checksum failed.
                if (!ok) {
                    data.clear();
                }
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Deletes the target first, then copies in 1 KB chunks. Returns false only on an IOException,
     * which can leave the target partly written.
     */
    private static boolean copyFile(File from, File to) {
        if (to.exists()) {
            to.delete();
        }
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(from);
            os = new FileOutputStream(to);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            return false;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Each editor reloads and takes the lock in its constructor, so another thread's edit() blocks
     * until this editor calls release() or apply().
     */
    public SettingsEditor edit() {
        return new SettingsEditor(this, (byte) 0);
    }

    /**
     * Does nothing for the in-memory store, or when the file timestamp equals lastModified,
     * including when both are 0 because the file is missing.
     */
    public synchronized void reload() {
        if (inMemory) {
            return;
        }
        if (lastModified == file.lastModified()) {
            return;
        }

        // Reading into a new map keeps the current map intact if the read fails; on success the
        // map is swapped in and the backup is refreshed.
        HashMap<String, Object> data = new HashMap<String, Object>();
        try {
            readFile(file, data);
            this.data = data;
            if (backupFile != null) {
                copyFile(file, backupFile);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);

        }
    }

    public static boolean commit(SettingsStore settings) {
        return settings.commit();
    }

    /**
     * Synchronized with reload, so a reload cannot swap the map halfway through a write.
     */
    private synchronized boolean commit() {
        if (inMemory) {
            saveFile();
            return true;
        }

        // The temp file is created beside the target, so the final rename stays within one
        // directory.
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String name;
        File temp;
        do {
            name = tempCounter++ + ".tmp";
            temp = new File(dir, name);
        } while (temp.exists());

        SettingsWriter d = null;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(temp);
            BufferedOutputStream bo = new BufferedOutputStream(os);
            d = new SettingsWriter(bo);
            d.writeInt(34783954);

            // Null values are skipped. A key over 255 UTF-8 bytes, or a value of an unlisted type,
            // throws a RuntimeException that is not caught here: finally still deletes the temp
            // file, but the exception reaches the caller.
            for (Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                Object value = e.getValue();
                if (value == null) {
                    continue;
                }
                byte[] keyBytes = e.getKey().getBytes("UTF-8");
                if (keyBytes.length > 255) {
                    throw new RuntimeException("Key byte length can not large than 255");
                }
                // A single length byte matches readFile's unsigned read, and the 255 limit above
                // keeps it in range.
                d.writeByte(keyBytes.length);
                d.writeBytes(keyBytes);

                // These tags match readFile's cases 0 to 11, and each variable-length value is
                // preceded by its byte or element count as an int.
                if (value instanceof String) {
                    d.writeByte(0);
                    byte[] bytes = ((String) value).getBytes("UTF-8");
                    d.writeInt(bytes.length);
                    d.writeBytes(bytes);
                } else if (value instanceof Boolean) {
                    d.writeByte(1);
                    d.writeByte(((Boolean) value) ? 1 : 0);
                } else if (value instanceof Byte) {
                    d.writeByte(2);
                    d.writeByte((int) ((Byte) value).byteValue());
                } else if (value instanceof Character) {
                    d.writeByte(3);
                    d.writeShort((short) (((Character) value).charValue() & 0xFF));
                } else if (value instanceof Short) {
                    d.writeByte(4);
                    d.writeShort(((Short) value).shortValue());
                } else if (value instanceof Integer) {
                    d.writeByte(5);
                    d.writeInt(((Integer) value).intValue());
                } else if (value instanceof Long) {
                    d.writeByte(6);
                    d.writeLong(((Long) value).longValue());
                } else if (value instanceof Float) {
                    d.writeByte(7);
                    // Raw bits preserve the exact float, NaN payloads included, for readFile's
                    // intBitsToFloat.
                    int floatBits = Float.floatToRawIntBits((Float) value);
                    d.writeInt(floatBits);
                } else if (value instanceof Double) {
                    d.writeByte(8);
                    long doubleBits = Double.doubleToRawLongBits((Double) value);
                    d.writeLong(doubleBits);
                } else if (value instanceof byte[]) {
                    d.writeByte(9);
                    byte[] bs = (byte[]) value;
                    d.writeInt(bs.length);
                    d.writeBytes(bs);
                } else if (value instanceof int[]) {
                    d.writeByte(10);
                    int[] ints = (int[]) value;
                    d.writeInt(ints.length);
                    for (int i : ints) {
                        d.writeInt(i);
                    }
                } else if (value instanceof String[]) {
                    d.writeByte(11);
                    String[] strings = (String[]) value;
                    d.writeInt(strings.length);
                    for (String string : strings) {
                        byte[] bytes = string.getBytes("UTF-8");
                        d.writeInt(bytes.length);
                        d.writeBytes(bytes);
                    }
                } else {
                    throw new RuntimeException("Unknown value type: " + value.getClass().getSimpleName());
                }
            }

            // end marker: empty key, type 255, then the checksum
            d.writeByte(0);
            d.writeByte(255);
            // d.checksum is read after every entry and the marker have gone through d, and it
            // becomes the file's last int for verifyChecksum to compare.
            d.writeInt(d.checksum);
            // Flushing and closing before the rename puts every byte in the temp file before it
            // replaces the target.
            d.out.flush();
            d.out.close();

            boolean ok;
            // The target is deleted before renaming because File.renameTo's behaviour with an
            // existing destination depends on the platform; ok is false if either step fails.
            if (file.exists()) {
                ok = file.delete() && temp.renameTo(file);
            } else {
                ok = temp.renameTo(file);
            }
            if (ok) {
                // Recording the new timestamp lets the next reload skip re-reading what was just
                // written.
                lastModified = file.lastModified();
                if (backupFile != null) {
                    copyFile(file, backupFile);
                }
            }
            return ok;

        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;

        } finally {
            // After a successful rename the temp name no longer exists, so this cleans up only
            // after a failure.
            if (temp.exists()) {
                temp.delete();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * No conversion is done: an int stored as a Long, for example, reads back as defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        Object obj = data.get(key);
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return defaultValue;
    }

    /**
     * getByte and getLong take no default and return 0 for a missing or mistyped key.
     */
    public byte getByte(String key) {
        Object obj = data.get(key);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Byte) {
            return (Byte) obj;
        }
        return 0;
    }

    public long getLong(String key) {
        Object obj = data.get(key);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Long) {
            return (Long) obj;
        }
        return 0;
    }

    public String getString(String key, String defaultValue) {
        Object obj = data.get(key);
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object obj = data.get(key);
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return defaultValue;
    }

    /**
     * Returns a clone, so callers cannot change the stored array; putBytes stores the caller's
     * array without copying it.
     */
    public byte[] getBytes2(String key, byte[] defaultValue) {
        Object obj = data.get(key);
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof byte[]) {
            return ((byte[]) obj).clone();
        }
        return defaultValue;
    }

    /**
     * A key mapped to null also counts, though commit would not write it.
     */
    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * Returns null when the key is missing or holds another type, otherwise a clone of the stored
     * array.
     */
    public int[] getIntArray(String key) {
        Object obj = data.get(key);
        if (obj == null) {
            return null;
        }
        if (obj instanceof int[]) {
            return ((int[]) obj).clone();
        }
        return null;
    }

    public String[] getStringArray(String key) {
        Object obj = data.get(key);
        if (obj == null) {
            return null;
        }
        if (obj instanceof String[]) {
            return ((String[]) obj).clone();
        }
        return null;
    }
}
