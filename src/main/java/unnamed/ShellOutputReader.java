/*
 * Thread that gathers the output of one shell command by polling the shell's stdout and stderr
 * readers while the shell's waiting flag stays set. Stdout lines go into the shell's outputLines
 * until the end-marker line arrives. Stderr lines, trimmed and filtered, are joined into buffer
 * along with any timeout or I/O error text.
 */
package unnamed;

import java.io.IOException;

final class ShellOutputReader extends Thread {

  final ShellRunner shell;
  /**
   * Newline-separated, trimmed, non-blank stderr lines plus any status text added by run.
   */
  final StringBuilder buffer = new StringBuilder();

  private ShellOutputReader(ShellRunner shell) {
    super();
    this.shell = shell;
  }

  /**
   * The byte argument is ignored; it only picks this constructor.
   */
  ShellOutputReader(ShellRunner shell, byte ignored) {
    this(shell);
  }

  private void appendLine(String line) {
    // Blank lines are dropped, and a separator is added only between entries, so the buffer never
    // starts or ends with a newline.
    String trimmed = line.trim();
    if (trimmed.length() > 0) {
      if (this.buffer.length() > 0) {
        this.buffer.append('\n');
      }

      this.buffer.append(trimmed);
    }

  }

  @Override
  public final void run() {
    try {
      ShellRunner.prepareStreams(this.shell);

      readLoop:
      while (this.shell.waiting) {
        if (this.shell.stdoutReader.ready()) {
          do {
            String line = this.shell.stdoutReader.readLine();
            // The end-marker line is not stored; stderr is drained before stopping so error lines
            // written just before the marker are kept.
            if (line.equals(ShellRunner.END_MARKER)) {
              // Collect what is left on stderr before finishing
              while (this.shell.stderrReader.ready()) {
                String errorLine = this.shell.stderrReader.readLine();
                if (!errorLine.contains("unused DT entry")) {
                  this.appendLine(errorLine);
                }
              }
              break readLoop;
            }

            this.shell.outputLines.add(line);
          } while (this.shell.stdoutReader.ready());
        } else if (this.shell.stderrReader.ready()) {
          do {
            String errorLine = this.shell.stderrReader.readLine();
            if (!errorLine.contains("unused DT entry")) {
              this.appendLine(errorLine);
            }
          } while (this.shell.stderrReader.ready());
        }

        // Busy-polls, yielding between checks, because ready() does not block.
        this.yield();
      }

      // The marker exit leaves waiting set, so this message is added only when the flag was
      // cleared before the marker arrived.
      if (!this.shell.waiting) {
        this.appendLine("Read shell timeout.");
      }
    } catch (IOException e) {
      this.appendLine(e.toString());
    }

  }
}
