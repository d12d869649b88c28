/*
 * Applying it stores a fixed value in the owner's state and zeroes its progress.
 */
package unnamed;

final class SetFieldAction extends Action {
	final StateOwner owner;
	final int value;

	SetFieldAction(StateOwner owner, int value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public final void apply(ActionHost screen) {
		owner.state = value;
		owner.progress = 0f;
	}
}
