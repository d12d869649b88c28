package unnamed;

/**
 * Thrown when a saved pane page cannot be restored; ManagerHub.createManager then drops the page
 * (returns null) instead of failing the whole restore.
 */
public class ManagerException extends RuntimeException {
    public ManagerException(String message) {
        super(message);
    }
}
