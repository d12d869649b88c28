/*
 * Base of the syntax definition tree, whose nodes can each point to a following node through
 * behind, carry a RulePredicate defaulting to Rule.ALWAYS, and build a Rule matcher for an input.
 */
package unnamed;

public abstract class SyntaxNode {

  public SyntaxNode behind;

  public RulePredicate defaultType = Rule.ALWAYS;

  /**
   * Refuses items of type 1, and returns the child rather than this node so calls can chain along
   * the behind links.
   */
  public final SyntaxItem setBehind(SyntaxItem child) {
    if (child.type == 1) {
      throw new IllegalArgumentException("behind.type == SyntaxItem.TYPE_IGNORE");
    }
    this.behind = child;
    return child;
  }

  /**
   * Wraps the items in a new SyntaxSequence, sets it as behind and returns it for chaining.
   */
  public final SyntaxSequence sequence(SyntaxItem... behind) {
    SyntaxSequence sequence = new SyntaxSequence(behind);
    this.behind = sequence;
    return sequence;
  }

  abstract Rule createMatcher(String input);

}
