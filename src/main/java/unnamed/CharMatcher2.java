/*
 * Base matcher that asks an optional FlagHolder for a verdict and falls back to the subclass's
 * defaultMatch when no holder is set.
 */
package unnamed;

abstract class CharMatcher2 implements CharMatcher {
	private final FlagHolder matcherFn;

	public CharMatcher2(FlagHolder matcherFn) {
		this.matcherFn = matcherFn;
	}

	@Override
	public final boolean matches(CharSequence sequence, int offset) {
		// An offset equal to the length is accepted. Negative offsets, or offsets past the end,
		// throw.
		if (sequence == null || offset < 0 || sequence.length() - offset < 0)
			throw new IllegalArgumentException();
		if (matcherFn == null)
			return defaultMatch();
		// A check result of 0 means match and 1 means no match. Any other value defers to
		// defaultMatch.
		switch (matcherFn.check(sequence, offset)) {
			case 0:
				return true;
			case 1:
				return false;
			default:
				return defaultMatch();
		}
	}

	protected abstract boolean defaultMatch();
}
