/*
 * Writer rule whose limit is the largest int and which accepts every writer, passing the run count
 * on to WriterRule.
 */
package unnamed;

public final class UnlimitedRule extends WriterRule {

  public UnlimitedRule(int runCount) {
    super(runCount);
  }

  @Override
  public final double getLimit() {
    return Integer.MAX_VALUE;
  }

  @Override
  public final boolean accepts(CodeWriter writer) {
    return true;
  }
}
