package unnamed;

/**
 * First start and last end offset of the visible rows of one logical line, collected while the
 * non-wrapping layout draws.
 */
final class LogicalLineRange {
    int start;
    int end;
}
