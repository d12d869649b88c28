/*
 * Installs as a process-wide uncaught-exception handler through one eager singleton. On a crash,
 * writeCrashLog first deletes any old DEBUG.log in the MT2 folder on external storage. When both
 * an exception and a previous defaultHandler exist, it writes a fresh report with the app version,
 * root state, ABI, device model, SDK and release, and every stack trace down the cause chain.
 * uncaughtException then either passes the crash to defaultHandler, when no report was written but
 * a handler exists, or opens the Debug activity in a new task and ends the process. context and
 * defaultHandler must be set from outside before a crash arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import bin.mt.plus.App;
import bin.mt.plus.Debug;
import bin.mt.plus.Features;

import java.io.File;
import java.io.FileOutputStream;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    /**
     * Gates report writing as well as delegation; while it is null, no report is written, yet the
     * Debug activity is still launched.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Used only to start the Debug activity, so it must be assigned before any crash reaches
     * uncaughtException.
     */
    public Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private static boolean writeCrashLog(Throwable throwable) {
        boolean result;

        File logFile = new File(Environment.getExternalStorageDirectory() + "/MT2", "DEBUG.log");
        logFile.getParentFile().mkdirs();
        // The old log is removed even when no report follows, so the file holds at most the latest
        // crash.
        if (logFile.exists()) {
            logFile.delete();
        }

        if (throwable != null && defaultHandler != null) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            // The throwable is also passed to ErrorLogger before the file report is built.
            ErrorLogger.log(throwable);

            StringBuilder sb = new StringBuilder("TAG:")
                    .append(App.getFullVersionName())
                    .append("\nROOT:")
                    .append(PathUtils.isRootReady() ? "TRUE" : "FALSE")
                    .append("\nABI:")
                    .append(Features.get())
                    .append("\nMODEL:")
                    .append(Build.MODEL)
                    .append("\nSDK:")
                    .append(Build.VERSION.SDK_INT)
                    .append("\nRELEASE:")
                    .append(Build.VERSION.RELEASE)
                    .append("\n")
                    .append("---StackTrace---\n")
                    .append(throwable.getClass().getName())
                    .append('\n')
                    .append(throwable.getMessage())
                    .append('\n');

            StackTraceElement[] elements = throwable.getStackTrace();
            for (StackTraceElement element : elements) {
                sb.append("\t\t\tat ").append(element.toString()).append('\n');
            }

            Throwable cause = throwable.getCause();
            // Walks getCause() until null, giving each cause a "Caused by:" header, its message
            // and its frames.
            for (; cause != null; cause = cause.getCause()) {
                sb.append("Caused by: ")
                        .append(cause.getClass().getName())
                        .append('\n')
                        .append(cause.getMessage())
                        .append('\n');

                elements = cause.getStackTrace();
                for (StackTraceElement element : elements) {
                    sb.append("\t\t\tat ").append(element.toString()).append('\n');
                }
            }

            try {
                // Append mode here still yields a single report because the file was deleted
                // above; write errors are swallowed and the method still returns true.
                FileOutputStream stream = new FileOutputStream(logFile, true);
                stream.write(sb.toString().getBytes("utf-8"));
                stream.flush();
                stream.close();
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        // Hand-off happens only when no report was written and a previous handler exists; every
        // other case shows Debug and exits.
        if (!writeCrashLog(exception) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, Debug.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            System.exit(0);
        }
    }
}
