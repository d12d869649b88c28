/*
 * Singleton predicate that accepts every rule by returning Rule.alwaysTrue(), which is always
 * true.
 */
package unnamed;

final class AlwaysTrue implements RulePredicate {
	static final RulePredicate INSTANCE = new AlwaysTrue();

	private AlwaysTrue() {
	}

	@Override
	public final boolean test(Rule rule) {
		return Rule.alwaysTrue();
	}
}
