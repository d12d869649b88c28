/*
 * Keeps one shell process open and feeds it commands over stdin, reading replies on helper
 * threads. The constructor starts the process, optionally checking it answers within 15 seconds;
 * execute then clears leftover output, writes the command followed by an echo of END_MARKER, and
 * waits for a ShellOutputReader before packing the collected lines and error text into a
 * ChecksumResult. The waiting flag is shared with those threads and cleared to stop them on
 * timeout or kill.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Runs commands in a long-lived shell process.
 */
public final class ShellRunner {
    /**
     * echoEndCommand copies this value at class load, so changing it later does not change the
     * echoed marker.
     */
    public static String END_MARKER = "MT - End of command";

    /**
     * Milliseconds execute waits, when wait is false, before clearing waiting; shared by every
     * instance.
     */
    public static int timeout = 10000;

    private String shellCommand;
    public boolean needVerify;
    boolean waiting, shellReady;
    BufferedReader stdoutReader, stderrReader;
    private BufferedWriter stdinWriter;
    private Process process;
    public String errorMessage;
    ArrayList<String> outputLines = new ArrayList<>();

    private void writeLine(String line) {
        try {
            stdinWriter.write(line);
            stdinWriter.newLine();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Discards bytes left from an earlier command so they are not read as this command's output.
     */
    private void drainStreams() {
        outputLines.clear();
        errorMessage = null;
        try {
            while (stdoutReader.ready()) stdoutReader.read();
        } catch (Throwable ignored) {
        }
        try {
            while (stderrReader.ready()) stderrReader.read();
        } catch (Throwable ignored) {
        }
    }

    private ChecksumResult buildResult() {
        String[] output = new String[outputLines.size()];
        output = outputLines.toArray(output);
        // The array is already copied, so above 200 lines the list is emptied and shrunk to free
        // its storage; e.g. 500 lines still all reach the result.
        if (outputLines.size() > 200) {
            outputLines.clear();
            outputLines.trimToSize();
        }
        return new ChecksumResult(output, errorMessage);
    }

    private void startProcess() {
        try {
            process = Runtime.getRuntime().exec(shellCommand);
            
            Charset charset = Charset.forName("utf-8");
            stdinWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), charset));
            stdoutReader = new BufferedReader(new InputStreamReader(process.getInputStream(), charset));
            stderrReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), charset));
            // Two ok lines are echoed; if ShellReadyWaiter has not set shellReady within 15
            // seconds the process is killed and an IOException reports the stored error or a
            // timeout.
            if (needVerify) {
                writeLine("echo \"ok\"");
                writeLine("echo \"ok\"");
                stdinWriter.flush();
                Thread thread = new ShellReadyWaiter(this);
                thread.start();
                try {
                    thread.join(15000);
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
                waiting = false;
                if (!shellReady) {
                    kill();
                    if (errorMessage != null) throw new IOException(errorMessage);
                    throw new IOException("Shell verify timeout.");
                }
            } else {
                shellReady = true;
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked exceptions leave the constructor without a throws clause.
            throw sneakyThrow(t);
        }
    }

    public ShellRunner(String command, boolean verify) {
        shellCommand = command;
        needVerify = verify;
        startProcess();
    }

    /**
     * Synchronized so commands and their end markers from different threads never interleave on
     * one shell.
     */
    public synchronized ChecksumResult execute(String command, boolean wait) {
        try {
            drainStreams();
            writeLine(command);
            writeLine(echoEndCommand);
            stdinWriter.flush();
        } catch (IOException e) {
            try {
                String msg = e.getMessage();
                // EPIPE means the shell's pipe is closed, so the process is restarted and the
                // command sent once more; any other failure, or a second one, returns an empty
                // result carrying the message.
                if (msg.contains("EPIPE")) {
                    kill();
                    startProcess();
                    drainStreams();
                    writeLine(command);
                    writeLine(echoEndCommand);
                    stdinWriter.flush();
                } else throw e;
            } catch (IOException e2) {
                errorMessage = e2.getMessage();
                return buildResult();
            }
        }

        Thread thread = new ShellOutputReader(this, (byte) 0);
        thread.start();
        try {
            // With wait set, joins until the reader finishes; otherwise after timeout ms waiting
            // is cleared to stop it, and the second join waits for it to exit.
            if (wait) thread.join();
            else {
                thread.join(timeout);
                waiting = false;
                thread.join();
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
        // Text gathered in the reader's buffer becomes errorMessage.
        if (((ShellOutputReader) thread).buffer.length() > 0) {
            errorMessage = ((ShellOutputReader) thread).buffer.toString();
        }
        return buildResult();
    }

    /**
     * Called by a reader thread as it starts: the thread reads while waiting stays set, until the
     * caller clears it on timeout.
     */
    static void prepareStreams(ShellRunner runner) {
        runner.waiting = true;
    }

    /**
     * Called by ShellReadyWaiter once the shell has echoed "ok".
     */
    static void onShellReady(ShellRunner runner) {
        runner.shellReady = true;
    }

    public synchronized void kill() {
        waiting = false;
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final static String echoEndCommand = "echo \"" + END_MARKER + "\"";
}
