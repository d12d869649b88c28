/*
 * Translation item for one DEX string; when translated, the result is written back through the
 * StringRef it was built from, using setValue.
 */
package unnamed;

final class StringTranslationTask extends TranslationItem2
{
	final TranslateTask owner;
	final StringRef callback;

	StringTranslationTask(TranslateTask owner, String original, String name, StringRef callback)
	{
		super(original, name);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	protected final void onTranslated(String translated)
	{
		this.callback.setValue(translated);
	}
}
