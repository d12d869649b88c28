/*
 * Common contract for matching rules: locate a match, close it, scan its contents, expose match,
 * group and consumed spans, and make copies. Rules are linked through next, guarded by a
 * predicate.
 */
package unnamed;

import java.util.List;

public abstract class Rule {
	RulePredicate guard;

	static final boolean alwaysTrue() {
		return true;
	}

	/**
	 * Follow-on rule that RegexRule scans try, anchored where this rule closed, for as long as
	 * guard.test returns true.
	 */
	public Rule next;
	static final RulePredicate ALWAYS = AlwaysTrue.INSTANCE;

	public abstract int getMatchStart();

	public abstract int getGroupEnd(int index);

	abstract boolean findMatch(int start, int region);

	public abstract String[] getGroupNames();

	public abstract String getTokenName();

	public abstract List<Rule> getChildren();

	public abstract boolean hasGroups();

	public abstract int getQuantity();

	public abstract int getGroupStart(int index);

	abstract void setInput(String input);

	abstract boolean lookingAtMatch(int start, int region);

	public abstract int getConsumedEnd();

	abstract void rewindTo(int position);

	public abstract String getInput();

	abstract RegexRule copy();

	public abstract int getMatchEnd();

	abstract int nextMatch(int region);

	abstract int scanMatches(int start, int region);

	public abstract int getConsumedStart();

	abstract void advanceTo(int position);

	abstract int scanFrom(int start, int region);
}
