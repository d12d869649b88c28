/*
 * Test on a rule; scans follow a rule's next link only while it returns true.
 */
package unnamed;

public interface RulePredicate {
	boolean test(Rule rule);
}
