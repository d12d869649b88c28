/*
 * Syntax node holding an array of SyntaxItems; createMatcher() returns a LongestMatchRule built
 * from the input and this node.
 */
package unnamed;

final class SyntaxSequence extends SyntaxNode {

  SyntaxItem[] items;

  SyntaxSequence(SyntaxItem[] behind) {
    this.items = behind;
  }

  @Override
  final Rule createMatcher(String input) {
    return new LongestMatchRule(input, this);
  }

}
