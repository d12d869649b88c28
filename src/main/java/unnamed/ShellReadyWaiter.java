/*
 * Thread that waits for a newly started shell to report readiness, polling while the shell's
 * waiting flag is set. If stdout prints "ok" it calls ShellRunner.onShellReady and stops; if
 * stderr has text first, all lines available at that moment become the shell's errorMessage and
 * the thread ends without signalling readiness.
 */
package unnamed;

final class ShellReadyWaiter extends Thread {

  final ShellRunner shell;

  ShellReadyWaiter(ShellRunner shell) {
    super();
    this.shell = shell;
  }

  @Override
  public final void run() {
    ShellRunner.prepareStreams(this.shell);

    while (this.shell.waiting) {
      try {
        String line;
        if (this.shell.stdoutReader.ready()) {
          line = this.shell.stdoutReader.readLine();
          // Any other stdout line is discarded and polling goes on.
          if (line.equals("ok")) {
            ShellRunner.onShellReady(this.shell);
            break;
          }
        } else if (this.shell.stderrReader.ready()) {
          StringBuilder builder = new StringBuilder(this.shell.stderrReader.readLine());

          while (this.shell.stderrReader.ready()) {
            builder.append('\n');
            builder.append(this.shell.stderrReader.readLine());
          }

          this.shell.errorMessage = builder.toString();
          return;
        }
      } catch (Throwable e) {
        // Errors are logged and do not end the loop; the next poll follows.
        ErrorLogger.log(e);
      }

      this.yield();
    }

  }
}
