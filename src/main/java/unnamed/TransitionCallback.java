/*
 * Callback run with no arguments and no result.
 */
package unnamed;

interface TransitionCallback {

  @SuppressWarnings("JavaDoc")
  void execute();
}
