package bin.mt.plus;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import unnamed.IoUtils;

/**
 * Shows the crash log that CrashHandler writes to MT2/DEBUG.log on external storage. CrashHandler
 * starts it after an uncaught exception, with no extras. It is a plain Activity with views built
 * in code, so it does not depend on anything that may have caused the crash.
 */
public class Debug extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTypeface(Typeface.MONOSPACE);
        text.setTextSize(12);
        text.setTextIsSelectable(true);
        text.setText(readLog());

        // Stack trace lines are long, so the log scrolls both ways instead of wrapping.
        HorizontalScrollView horizontal = new HorizontalScrollView(this);
        horizontal.addView(text);
        ScrollView vertical = new ScrollView(this);
        vertical.addView(horizontal);
        setContentView(vertical);
    }

    /**
     * Returns the log text, or the read error (which names the file) when there is no log.
     */
    private static String readLog() {
        File logFile = new File(Environment.getExternalStorageDirectory() + "/MT2", "DEBUG.log");
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(logFile);
            return new String(IoUtils.readStream(stream), "utf-8");
        } catch (Exception e) {
            return e.toString();
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }
}
