/*
 * Tests SettingsStore against real files in the application's files folder, each test with its own
 * file name so that none reads another's data. Values are written through edit and then checked by
 * a second store opened on the same file, so every assertion tests what was saved, not what is
 * held in memory. The last test uses the App's own store, whose apply saves later through the main
 * looper.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings store that the App opens at start, and its file format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

    private File dir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    @Test
    public void fileStoreKeepsEveryTypeAcrossReopen() {
        File file = new File(dir(), "prefs.bin");
        // After release, a fresh store on the same file sees these values, as the reopen below
        // checks.
        new SettingsStore(file).edit()
                .putInt("int", -7).putLong("long", 1L << 40).putBoolean("bool", true)
                .putString("text", "Zürich")
                .putBytes("bytes", new byte[]{0, 1, (byte) 255})
                .putStringArray("paths", new String[]{"/a", "/b/c"})
                .release();
        SettingsStore reopened = new SettingsStore(file);
        assertEquals(-7, reopened.getInt("int", 0));
        // getLong is called here without a default value.
        assertEquals(1L << 40, reopened.getLong("long"));
        assertTrue(reopened.getBoolean("bool", false));
        assertEquals("Zürich", reopened.getString("text", null));
        assertArrayEquals(new byte[]{0, 1, (byte) 255}, reopened.getBytes2("bytes", null));
        assertArrayEquals(new String[]{"/a", "/b/c"}, reopened.getStringArray("paths"));
    }

    @Test
    public void removedAndNullValuesAreGoneAfterReopen() {
        File file = new File(dir(), "prefs2.bin");
        SettingsStore store = new SettingsStore(file);
        store.edit().putString("a", "1").putString("b", "2").release();
        // Putting null removes the key just as remove does, so neither key survives the reopen.
        store.edit().remove("a").putString("b", null).release();
        SettingsStore reopened = new SettingsStore(file);
        assertFalse(reopened.contains("a"));
        assertFalse(reopened.contains("b"));
    }

    @Test
    public void fileWithoutMagicNumberGivesEmptyStore() throws IOException {
        File file = new File(dir(), "prefs3.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These eight bytes lack the store's magic number, and the store then opens empty
            // instead of failing.
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        assertFalse(new SettingsStore(file).contains("a"));
    }

    @Test
    public void missingFileIsRestoredFromBackup() {
        File backup = new File(dir(), "prefs.bak");
        // The backup is written as an ordinary store file. prefs4.bin does not exist, so the
        // two-file constructor falls back to the backup's contents.
        new SettingsStore(backup).edit().putInt("n", 42).release();
        File file = new File(dir(), "prefs4.bin");
        assertEquals(42, new SettingsStore(file, backup).getInt("n", 0));
    }

    @Test
    public void appStoreSavesOnApplyAndReopens() {
        SettingsStore store = SettingsStore.open(RuntimeEnvironment.getApplication());
        store.edit().putString("home_path_left", "/sdcard/Download").apply();
        // apply saves through the main looper, so the looper is idled for up to a second before
        // the store is reopened.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        SettingsStore reopened = SettingsStore.open(RuntimeEnvironment.getApplication());
        assertEquals("/sdcard/Download", reopened.getString("home_path_left", null));
    }
}
