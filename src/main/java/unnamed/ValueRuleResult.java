/*
 * Rule result that carries one arbitrary value in a public field.
 */
package unnamed;

public class ValueRuleResult extends RuleResult {

  public Object value;
}
