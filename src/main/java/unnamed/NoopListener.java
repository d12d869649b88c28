package unnamed;

/**
 * Implements {@link ViewListener} but does nothing.
 */
final class NoopListener implements ViewListener {

}
