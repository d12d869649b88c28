/*
 * Rule that tries all of its RegexRule alternatives and forwards every query to the one chosen by
 * the last findMatch or lookingAtMatch. Construction mirrors IndexedChoiceRule: one matcher per
 * sequence item on the shared input, plus the optional follow-on rule and guard. The getters
 * dereference the chosen alternative, so they only work after a matching call has returned true.
 * setInput rebinds everything and clears the choice.
 */
package unnamed;

import java.util.List;

public final class LongestMatchRule extends Rule {
	RegexRule best;
	RegexRule[] alternatives;

	public LongestMatchRule(String input, SyntaxSequence sequence) {
		SyntaxItem[] items = sequence.items;
		alternatives = new RegexRule[items.length];

		for (int i = 0; i < items.length; i++) {
			alternatives[i] = items[i].newMatcher(input);
		}

		if (sequence.behind != null) {
			next = sequence.behind.createMatcher(input);
		}

		guard = sequence.defaultType;
	}

	@Override
	public final int getMatchStart() {
		return best.matchStart;
	}

	@Override
	public final int getGroupEnd(int group) {
		return best.getGroupEnd(group);
	}

	@Override
	final boolean findMatch(int position, int boundary) {
		// Every alternative is searched, so each one's match state is updated even when it is not
		// chosen. The earliest start wins, and ties keep the earlier alternative: starts 5, 3 and
		// 3 pick the second.
		best = null;
		for (RegexRule alternative : alternatives) {
			if (alternative.findMatch(position, boundary) && (best == null || best.matchStart > alternative.matchStart)) {
				best = alternative;
			}
		}
		return best != null;
	}

	@Override
	public final String[] getGroupNames() {
		return best.groupNames;
	}

	@Override
	public final String getTokenName() {
		return best.tokenName;
	}

	@Override
	public final List<Rule> getChildren() {
		return best.children;
	}

	@Override
	public final boolean hasGroups() {
		return best.hasGroups();
	}

	@Override
	public final int getQuantity() {
		return best.quantity;
	}

	@Override
	public final int getGroupStart(int group) {
		return best.getGroupStart(group);
	}

	@Override
	final void setInput(String input) {
		for (RegexRule alternative : alternatives) {
			alternative.setInput(input);
		}

		if (next != null) {
			next.setInput(input);
		}

		best = null;
	}

	@Override
	final boolean lookingAtMatch(int position, int boundary) {
		// Anchored RegexRule matches all start at position, so the first alternative that matches
		// is the one kept.
		best = null;
		for (RegexRule alternative : alternatives) {
			if (alternative.lookingAtMatch(position, boundary) && (best == null || best.matchStart > alternative.matchStart)) {
				best = alternative;
			}
		}
		return best != null;
	}

	@Override
	public final int getConsumedEnd() {
		return best.consumedEnd;
	}

	@Override
	final void rewindTo(int position) {
		best.rewindTo(position);
	}

	@Override
	public final String getInput() {
		return best.input;
	}

	@Override
	final RegexRule copy() {
		// Copies only the chosen alternative, which hands its collected children over to the copy.
		return best.copyRule();
	}

	@Override
	public final int getMatchEnd() {
		return best.matchEnd;
	}

	@Override
	final int nextMatch(int boundary) {
		return best.nextMatch(boundary);
	}

	@Override
	final int scanMatches(int position, int boundary) {
		return best.scanMatches(position, boundary);
	}

	@Override
	public final int getConsumedStart() {
		return best.consumedStart;
	}

	@Override
	final int scanFrom(int position, int boundary) {
		return best.scanFrom(position, boundary);
	}

	@Override
	final void advanceTo(int position) {
		best.advanceTo(position);
	}
}
