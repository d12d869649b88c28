/*
 * Syntax node holding an array of SyntaxItem alternatives; createMatcher() wraps the input and
 * this node in an IndexedChoiceRule.
 */
package unnamed;

public final class SyntaxAlternatives extends SyntaxNode {

  SyntaxItem[] items;

  public SyntaxAlternatives(SyntaxItem[] items) {
    this.items = items;
  }

  @Override
  final Rule createMatcher(String input) {
    return new IndexedChoiceRule(input, this);
  }
}
