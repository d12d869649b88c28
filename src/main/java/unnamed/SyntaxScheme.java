/*
 * A syntax rule that also holds style colors and tokenizes one string. A style name resolves
 * through this scheme's styleOverrides first, then the shared static styles table, then
 * defaultStyle. setToken must run before nextToken: it creates or reuses the RegexRule and sets
 * the scan window, and each nextToken call then advances position by scanning until the scan
 * returns -1. mergeInto copies child rules and overrides into other objects without replacing
 * overrides the target already has.
 */
package unnamed;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public final class SyntaxScheme extends SyntaxItem implements Cloneable
{
	/**
	 * This table is shared by every instance, filled once in the static block and keyed by token
	 * name.
	 */
	final static HashMap<String, DualColor> styles;
	private static DualColor defaultStyle = new DualColor(Color.BLACK, 0xffa9b7c6);
	static
	{
		styles = new HashMap<>();
		styles.put("default", defaultStyle);
		styles.put("string", new DualColor(0xff008000, 0xff6a8759));
		styles.put("comment", new DualColor(0xff808080, 0xff808080));
		styles.put("blockComment", new DualColor(0xff808080, 0xff808080));
		styles.put("meta", new DualColor(0xff808000, 0xffbbb529));
		styles.put("number", new DualColor(0xff0000ff, 0xff5090bb));
		styles.put("keyword", new DualColor(0xff000080, 0xffcc7832));
		styles.put("statement", new DualColor(0xff800000, 0xff9876aa));
		styles.put("variable", new DualColor(0xff0000ff, 0xff58908a));
		styles.put("operator", new DualColor(0xff205060, 0xff508090));
		styles.put("type", new DualColor(0xff808000, 0xff808000));
		styles.put("label", new DualColor(0xff7050e0, 0xff6080b0));
		styles.put("constant", new DualColor(0xff808000, 0xff808000));
		styles.put("startTag", new DualColor(0xff000080, 0xffe8bf6a));
		// endTag maps to the same DualColor object as startTag.
		styles.put("endTag", styles.get("startTag"));
		styles.put("namespace", new DualColor(0xff660e7a, 0xff9876aa));
		styles.put("attrName", new DualColor(0xff0000ff, 0xffBABABA));
	}
	RegexRule rule;
	String languageName;
	String name;
	/**
	 * This is where the next nextToken scan starts; it becomes -1 once scanning has ended.
	 */
	int position;
	/**
	 * This is the end of the scan window set by setToken and passed to every scan.
	 */
	int limit;
	public final HashMap<String, DualColor> styleOverrides = new HashMap<>();
	SyntaxScheme(final String language)
	{
		super(5, (String) null, (Pattern) null, (Pattern) null);
		languageName = language;
	}
	public static DualColor getDefaultStyle()
	{
		return defaultStyle;
	}
	public final void setToken(
			final String token,
			final int matchStart,
			final int sectionEnd)
	{
		// The matcher is reused across tokens, and only its input is replaced.
		if(rule != null)
		{
			rule.setInput(token);
		}
		else
		{
			rule = newMatcher(token);
		}
		name = token;
		// The match and consumed ranges start empty, at matchStart and at sectionEnd respectively,
		// and the rule is marked as matched.
		rule.matchStart = matchStart;
		rule.matchEnd = matchStart;
		position = matchStart;
		rule.consumedStart = sectionEnd;
		rule.consumedEnd = sectionEnd;
		limit = sectionEnd;
		rule.matched = true;
	}
	public final boolean nextToken()
	{
		if(position == -1)
		{
			return false;
		}
		@SuppressWarnings("RedundantCast")
		RegexRule rule = (RegexRule) this.rule;
		// Children left from the previous scan are dropped before each new scan.
		rule.children.clear();
		position = rule.scanFrom(position, limit);
		return position != -1;
	}
	/**
	 * Delegates to copyScheme so that a clone is always typed as SyntaxScheme.
	 */
	@Override
	protected final Object clone()
	{
		return copyScheme();
	}
	public final DualColor getStyle(final String name)
	{
		DualColor color = styleOverrides.get(name);
		if(color == null)
		{
			color = styles.get(name);
			if(color == null)
			{
				color = defaultStyle;
			}
		}
		return color;
	}
	public final void mergeInto(@SuppressWarnings("TypeMayBeWeakened")
	                            final SyntaxScheme namedScheme,
	                            @SuppressWarnings("TypeMayBeWeakened")
	                            final SyntaxItem copy)
	{
		//Copy the child rules.
		copy.children.addAll(children);
		//Add the style overrides
		final HashMap<String, DualColor> dest = namedScheme.styleOverrides;
		for(final Map.Entry<String, DualColor> entry : styleOverrides.entrySet())
		{
			// Keys already in the destination win, so the named scheme keeps its own overrides.
			if(!dest.containsKey(entry.getKey()))
			{
				dest.put(entry.getKey(), entry.getValue());
			}
		}
	}
	public final void putStyle(final String key, final int lightColor, final int darkColor)
	{
		styleOverrides.put(key, new DualColor(lightColor, darkColor));
	}
	public final void aliasStyle(final String target, final String key)
	{
		// This stores the resolved DualColor object, not the target name, so a later override of
		// the target is not reflected in the key.
		styleOverrides.put(key, getStyle(target));
	}
	//Ensure that we always return SyntaxSchemes.
	protected final SyntaxScheme copyScheme()
	{
		try
		{
			return (SyntaxScheme) super.clone();
		}
		catch(final CloneNotSupportedException e)
		{
			// Wraps the checked exception in an unchecked one so that callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
	}
}
