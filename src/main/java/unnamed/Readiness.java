/*
 * A single readiness check that canNavigate asks of a list's guard.
 */
package unnamed;

public interface Readiness
{
    boolean isReady();
}
