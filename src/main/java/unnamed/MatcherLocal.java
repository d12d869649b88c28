/*
 * Gives each thread its own Matcher for the stored pattern, first created against an empty string,
 * so threads never share one.
 */
package unnamed;

import java.util.regex.Pattern;

final class MatcherLocal extends ThreadLocal {
	final Pattern pattern;

	MatcherLocal(Pattern pattern) {
		super();
		this.pattern = pattern;
	}

	@Override
	protected final Object initialValue() {
		return pattern.matcher("");
	}
}
