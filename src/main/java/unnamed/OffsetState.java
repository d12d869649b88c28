package unnamed;

/**
 * Holds a pair of offsets.
 */
public final class OffsetState {
    /**
     * Both offsets start at zero until set.
     */
    int minOffset;
    int maxOffset;

    protected OffsetState() {}
}
