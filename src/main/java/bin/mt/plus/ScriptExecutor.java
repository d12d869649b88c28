/*
 * Runs a chosen file as a process and shows its output in a scrollable monospace view. The first
 * four bytes decide how it runs: an ELF header is executed directly, and anything else is passed
 * to sh. When root is available, a root shell is started in the file's folder and fed the command
 * plus exit on stdin; if that fails, or root is absent, the command array is executed without
 * root. Three worker threads are then started, and output reaches the view through appendOutput,
 * which strips colour escape codes and waits for the UI side. Back goes through confirmExit, which
 * asks before stopping a running process.
 */
package bin.mt.plus;

import android.support.v7.app.AlertDialog;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.ui.HVScrollView;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ActivityHelper;
import unnamed.AppendOutputRunnable;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.ExitConfirmListener;
import unnamed.FileOpener;
import unnamed.FileSystemBase;
import unnamed.IoUtils;
import unnamed.OutputReaderThread;
import unnamed.OutputScrollHandler;
import unnamed.OutputScrollThread;
import unnamed.OutputTouchListener;
import unnamed.PathUtils;
import unnamed.ProcessWaitThread;
import unnamed.RunOrEditListener;
import unnamed.ScriptNavigationListener;

public class ScriptExecutor extends BaseActivity {
    /**
     * One handler shared by all instances; on a startup failure it receives a message that carries
     * the scroll view.
     */
    private static final Handler uiHandler = new OutputScrollHandler();
    /**
     * stdout and stderr exist only once onCreate has started the process; readOutput reads both.
     */
    private DataInputStream stdout;
    private String scriptPath;
    private DataInputStream stderr;
    private File scriptDir;
    public Process process;
    private HVScrollView scrollView;
    public TextView outputView;
    private ActionBar actionBar;
    /**
     * Set before output is posted to the UI thread; appendOutput blocks until code outside this
     * class sets it back to false.
     */
    public boolean uiBusy;
    /**
     * Becomes true after the first non-null output has been appended, and stays true.
     */
    public boolean printed;
    private boolean scriptDone = false;

    public static boolean getPrinted(ScriptExecutor exc) {
        return exc.printed;
    }

    /**
     * Sets scriptDone and always returns true, the value of the assignment.
     */
    public static boolean markDone(ScriptExecutor exc) {
        return exc.scriptDone = true;
    }

    public static ActionBar getActionBar(ScriptExecutor exc) {
        return exc.actionBar;
    }

    public static Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * Reads the first four bytes as a big-endian int. An ELF header opens the file straight in
     * this activity; any other header, or a file too short to read (the EOFException is logged),
     * falls through to a dialog asking whether to run or edit.
     */
    public static void openScriptOrPrompt(ActivityHelper helper, File scriptFile) {
        DataInputStream is = null;
        try {
            is = new DataInputStream(new FileInputStream(scriptFile));
            // readInt is signed, but the ELF magic is positive, so widening it to long keeps the
            // comparison exact.
            long m = is.readInt();
            // ELF binaries are run directly, anything else asks first
            if (m == 0x7F454C46L) {
                FileOpener.openFileWith(helper.main, scriptFile, ScriptExecutor.class);
                return;
            }
            System.out.println(String.format("Magic: %X", m));
        } catch (Exception e) {
            ErrorLogger.log(e, System.out);
        } finally {
            // Closed here on both the early return and the fall-through.
            IoUtils.closeQuietly((Closeable) is);
        }

        RunOrEditListener listener = new RunOrEditListener(helper, scriptFile);
        helper.newBuilder()
                .setTitle(R.string.string025f)
                .setMessage(R.string.string0260)
                .setNegativeButton(R.string.string00b5, listener)
                .setPositiveButton(R.string.string00a7, listener)
                .show();
    }

    /**
     * A which of -1, Android's DialogInterface.BUTTON_POSITIVE, runs the file in this activity;
     * any other button value opens it in TextEditor.
     */
    public static final void openWith(ActivityHelper helper, File file, int which) {
        if (which == -1) {
            FileOpener.openFileWith(helper.main, file, ScriptExecutor.class);
        } else {
            FileOpener.openFileWith(helper.main, file, TextEditor.class);
        }
    }

    /**
     * Strips colour codes, posts the text to the UI thread and blocks the calling thread, polling
     * every 50 ms, until uiBusy turns false. Null input returns at once and leaves printed
     * unchanged. Interrupts are swallowed, so the loop keeps waiting.
     */
    public static void appendOutput(ScriptExecutor scriptExecutor, String out) {
        if (out == null) {
            return;
        }
        StringBuilder buffer = new StringBuilder(out);
        stripAnsiCodes(buffer);
        scriptExecutor.uiBusy = true;
        scriptExecutor.runOnUiThread(new AppendOutputRunnable(scriptExecutor, buffer));
        while (scriptExecutor.uiBusy) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
        scriptExecutor.printed = true;
    }

    /**
     * Removes each span from an ESC character up to and including the next m, e.g.
     * ESC[31mredESC[0m becomes red. An ESC with no later m ends the loop and leaves the rest
     * untouched.
     */
    private static void stripAnsiCodes(StringBuilder buffer) {
        int index;
        while ((index = buffer.indexOf("\u001B")) != -1) {
            int end = buffer.indexOf("m", index);
            if (end == -1) {
                return;
            }
            buffer.delete(index, end + 1);
        }
    }

    public static boolean isScriptDone(ScriptExecutor exc) {
        return exc.scriptDone;
    }

    public static Process getProcess(ScriptExecutor exc) {
        return exc.process;
    }

    public static TextView getOutputView(ScriptExecutor exc) {
        return exc.outputView;
    }

    public static HVScrollView getScrollView(ScriptExecutor exc) {
        return exc.scrollView;
    }

    /**
     * Returns what stdout has buffered right now; only when stdout has nothing does it read
     * stderr, so each chunk comes from one stream. Null means neither stream had data or a read
     * failed.
     */
    public final String readOutput() {
        try {
            if (this.stdout.available() != 0) {
                byte[] buffer = new byte[this.stdout.available()];
                // readFully reads exactly the byte count that available() reported, so it does not
                // wait for more output.
                this.stdout.readFully(buffer);
                return new String(buffer, "utf-8");
            } else if (this.stderr.available() != 0) {
                byte[] buffer2 = new byte[this.stderr.available()];
                this.stderr.readFully(buffer2);
                return new String(buffer2, "utf-8");
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    public final void confirmExit() {
        // Once the process has finished, it is destroyed and the activity closes without asking;
        // otherwise a dialog asks, with ExitConfirmListener on the positive button.
        if (this.scriptDone) {
            this.process.destroy();
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.string0134)
                .setMessage(R.string.string025e)
                .setNegativeButton(R.string.string0052, null)
                .setPositiveButton(R.string.string00b6, new ExitConfirmListener(this))
                .show();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout0020);

        this.outputView = (TextView) findViewById(R.id.id0187);
        this.scrollView = (HVScrollView) findViewById(R.id.id0055);
        this.toolbar = (Toolbar) findViewById(R.id.id019a);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Lines may grow to 1.6 screen widths before wrapping, e.g. 1728 px on a 1080 px screen;
        // the HV scroll view scrolls them sideways, and the monospace font keeps columns aligned.
        this.outputView.setMaxWidth((int) (metrics.widthPixels * 1.6));
        this.outputView.setTypeface(Typeface.MONOSPACE);
        this.scrollView.setOnTouchListener(new OutputTouchListener(this));
        setSupportActionBar(toolbar);
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayShowCustomEnabled(true);
            // set progress bar on the action bar
            // to indicate working
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(DisplayUtils.dpToPx(28.0f));
            ProgressBar progress = new ProgressBar(this);
            this.actionBar.setCustomView(progress, params);
        }
        fitStatusBar(new View[]{this.toolbar});

        enableHomeAsUp();
        toolbar.setNavigationOnClickListener(new ScriptNavigationListener(this));

        File file = null;
        try {
            // getData() may return null, which throws here and ends in the toast.
            file = new File(getIntent().getData().getPath());
        } catch (Exception e) {
            showToast(R.string.string01cc);
        }
        if (file == null) {
            return;
        }

        this.toolbar.setTitleTextAppearance(this, R.style.style0008);
        this.toolbar.setSubtitle(file.getName());

        // files without the ELF header are run through sh
        boolean useShell = true;
        DataInputStream stream = null;
        try {
            stream = new DataInputStream(new FileInputStream(file));
            // Any read failure, such as a file under four bytes, keeps useShell true, so the file
            // goes to sh.
            useShell = (stream.readInt() != 0x7F454C46L);
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly((Closeable) stream);
        }

        this.scriptDir = file.getParentFile();
        this.scriptPath = file.getPath();

        DataOutputStream stdin = null;
        try {
            boolean started = false;
            // The root shell parses the command from stdin, so the path is shell-escaped, and exit
            // is appended so the shell ends when the script does.
            if (PathUtils.isRootAvailable()) {
                try {
                    try {
                        // Starting in the script's folder lets relative paths resolve there; if
                        // exec with a working directory throws, it retries without one.
                        this.process = Runtime.getRuntime().exec(PathUtils.getRootShellCommand(), null, this.scriptDir);
                    } catch (Exception excp) {
                        this.process = Runtime.getRuntime().exec(PathUtils.getRootShellCommand());
                    }
                    stdin = new DataOutputStream(this.process.getOutputStream());
                    this.stdout = new DataInputStream(this.process.getInputStream());
                    this.stderr = new DataInputStream(this.process.getErrorStream());
                    if (useShell) {
                        stdin.write(String.format("sh %s\nexit\n", FileSystemBase.escapeShell(this.scriptPath))
                                .getBytes("UTF-8"));
                    } else {
                        stdin.write(String.format("%s\nexit\n", FileSystemBase.escapeShell(this.scriptPath))
                                .getBytes("UTF-8"));
                    }
                    stdin.flush();
                    started = true;
                } catch (Exception excp) {
                    // fall back to running the script without root
                }
            }
            if (!started) {
                // No shell parses this array, and each element is passed as one argument, so the
                // path needs no escaping here.
                String[] cmdarray;
                if (useShell) {
                    cmdarray = new String[]{"sh", this.scriptPath};
                } else {
                    cmdarray = new String[]{this.scriptPath};
                }
                try {
                    this.process = Runtime.getRuntime().exec(cmdarray, null, this.scriptDir);
                } catch (Exception excp) {
                    this.process = Runtime.getRuntime().exec(cmdarray);
                }
                this.stdout = new DataInputStream(this.process.getInputStream());
                this.stderr = new DataInputStream(this.process.getErrorStream());
            }

            // Started only after process, stdout and stderr have all been assigned.
            new OutputReaderThread(this).start();
            new ProcessWaitThread(this).start();
            new OutputScrollThread(this).start();
        } catch (Exception e) {
            // On a startup failure, the message and stack trace are shown in the output view, the
            // spinner is hidden, and message 0 carrying the scroll view is sent to uiHandler after
            // 100 ms.
            ErrorLogger.log(e);
            this.outputView.append(e.getMessage() + "\n");
            for (StackTraceElement elem : e.getStackTrace()) {
                this.outputView.append(elem.toString() + "\n");
            }
            if (this.actionBar != null) {
                this.actionBar.setDisplayShowCustomEnabled(false);
            }
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(0, this.scrollView), 100L);
        }
    }

    /**
     * Back is consumed and routed through confirmExit; every other key keeps the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
