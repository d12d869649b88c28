/*
 * Empty link in the animator listener chain; adds nothing of its own.
 */
package unnamed;

class AnimatorAdapterBase extends AnimatorListenerBinder {

}
