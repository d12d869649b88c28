/*
 * Holds the resource ID of the integer that setElevation uses as its animation duration.
 */
package unnamed;

public final class IntIds {
    public static final int defaultAnimDuration = 2131361794;
}
