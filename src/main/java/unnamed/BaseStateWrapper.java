/*
 * Declares no members of its own, so it behaves exactly as BaseState.
 */
package unnamed;

final class BaseStateWrapper extends BaseState {
}
