package unnamed;

/**
 * Empty package-private interface with no methods.
 */
interface Marker {
}
