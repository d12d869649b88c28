/*
 * Singleton predicate for startTag tokens with quantity 4 whose consumed text is ">". It
 * lowercases the matched text after its first character. For style or script it selects
 * alternative 0 or 1 on the next IndexedChoiceRule and returns true; for any other name it selects
 * -1 and returns false.
 */
package unnamed;

public final class StyleScriptTagHandler implements RulePredicate
{
	public final static RulePredicate INSTANCE = new StyleScriptTagHandler();
	private StyleScriptTagHandler()
	{
	}

	@Override
	public final boolean test(final Rule token)
	{
		if(token.getQuantity() == 4 && "startTag".equals(token.getTokenName()))
		{
			@SuppressWarnings("ConstantConditions") final String input = token
					.getInput();
			if(">".equals(input.substring(token.getConsumedStart(), token
					.getConsumedEnd())))
			{
				final String text = input.substring(token.getMatchStart(), token
						.getMatchEnd());
				if(!text.isEmpty())
				{
					// substring(1) drops the leading character, so "<Script" becomes "script".
					switch(text.substring(1).toLowerCase())
					{
						case "style":
							((IndexedChoiceRule) token.next).selectAlternative(0);
							return true;
						case "script":
							((IndexedChoiceRule) token.next).selectAlternative(1);
							return true;
						default:
							((IndexedChoiceRule) token.next).selectAlternative(-1);
							break;
					}
				}
			}
		}
		return false;
	}
}
