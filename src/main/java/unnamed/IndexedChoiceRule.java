/*
 * Rule that holds one RegexRule per alternative and forwards every query to whichever alternative
 * the caller last picked with selectAlternative. The constructor builds the alternatives from the
 * choice's items against the same input, and links the optional follow-on rule and guard the same
 * way RegexRule does. Matching answers false while nothing is selected. The getters and scan
 * methods dereference the selection, so an index must be selected before they are used. setInput
 * rebinds every alternative and drops the selection.
 */
package unnamed;

import java.util.List;

public final class IndexedChoiceRule extends Rule {
	RegexRule selected;
	RegexRule[] alternatives;

	public IndexedChoiceRule(String input, SyntaxAlternatives choice) {
		SyntaxItem[] alternatives = choice.items;
		this.alternatives = new RegexRule[alternatives.length];

		for (int i = 0; i < alternatives.length; i++) {
			this.alternatives[i] = alternatives[i].newMatcher(input);
		}

		if (choice.behind != null) {
			next = choice.behind.createMatcher(input);
		}

		guard = choice.defaultType;
	}

	@Override
	public final int getMatchStart() {
		return selected.matchStart;
	}

	@Override
	public final int getGroupEnd(int group) {
		return selected.getGroupEnd(group);
	}

	@Override
	final boolean findMatch(int position, int boundary) {
		return selected != null && selected.findMatch(position, boundary);
	}

	@Override
	public final String[] getGroupNames() {
		return selected.groupNames;
	}

	@Override
	public final String getTokenName() {
		return selected.tokenName;
	}

	@Override
	public final List<Rule> getChildren() {
		return selected.children;
	}

	/**
	 * Index -1 clears the selection; any other index must lie within the alternatives array.
	 */
	public final void selectAlternative(int index) {
		if (index == -1) {
			selected = null;
		} else {
			selected = alternatives[index];
		}
	}

	@Override
	public final boolean hasGroups() {
		return selected.hasGroups();
	}

	@Override
	public final int getQuantity() {
		return selected.quantity;
	}

	@Override
	public final int getGroupStart(int group) {
		return selected.getGroupStart(group);
	}

	@Override
	final void setInput(String input) {
		for (RegexRule alternative : alternatives) {
			alternative.setInput(input);
		}

		if (next != null) {
			next.setInput(input);
		}

		// New input makes any earlier choice stale, so the caller has to select again.
		selected = null;
	}

	@Override
	final boolean lookingAtMatch(int position, int boundary) {
		return selected != null && selected.lookingAtMatch(position, boundary);
	}

	@Override
	public final int getConsumedEnd() {
		return selected.consumedEnd;
	}

	@Override
	final void rewindTo(int position) {
		selected.rewindTo(position);
	}

	@Override
	public final String getInput() {
		return selected.input;
	}

	@Override
	final RegexRule copy() {
		// Copies only the selected alternative; through copyRule that alternative's collected
		// children move to the copy.
		return selected.copyRule();
	}

	@Override
	public final int getMatchEnd() {
		return selected.matchEnd;
	}

	@Override
	final int nextMatch(int boundary) {
		return selected.nextMatch(boundary);
	}

	@Override
	final int scanMatches(int position, int boundary) {
		return selected.scanMatches(position, boundary);
	}

	@Override
	public final int getConsumedStart() {
		return selected.consumedStart;
	}

	@Override
	final int scanFrom(int position, int boundary) {
		return selected.scanFrom(position, boundary);
	}

	@Override
	final void advanceTo(int position) {
		selected.advanceTo(position);
	}
}
