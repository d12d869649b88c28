/*
 * Holds the output lines of one shell command and its error text; a null or empty error both count
 * as success, so hasNoError and hasError always return opposite answers.
 */
package unnamed;

import java.util.Arrays;

public final class ChecksumResult {

  public final String[] lines;
  public final String error;

  public ChecksumResult(String[] lines, String error) {
    this.lines = lines;
    this.error = error;
  }

  public final boolean hasNoError() {
    return this.error == null || this.error.isEmpty();
  }

  public final boolean hasError() {
    return this.error != null && this.error.length() > 0;
  }

  public final boolean hasLines() {
    return this.lines.length > 0;
  }

  @Override
  public final String toString() {
    return "Result{lines=" + Arrays.toString(this.lines) + ", error='" + this.error + '\'' + '}';
  }
}
