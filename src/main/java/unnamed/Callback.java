/*
 * Declares one parameterless action with no result, invoked through run.
 */
package unnamed;

interface Callback {
    void run();
}
