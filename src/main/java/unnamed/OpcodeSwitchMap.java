/*
 * Declares an empty final class, visible only within package unnamed, with no state or behavior.
 */
package unnamed;

/**
 * Being final, it cannot be subclassed, and with no declared constructor it gets only the implicit
 * one.
 */
final class OpcodeSwitchMap {
}
