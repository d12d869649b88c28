/*
 * Minimal callback interface with one execute method that takes no arguments and returns nothing.
 */
package unnamed;

interface Task {
    void execute();
}
