/*
 * Runs an overlay panel for editing one XML attribute value, with suggestions and three buttons.
 * The confirm button writes the input back over a stored range in the editor and then hides the
 * panel. The help button builds a styled message dialog that either resolves a resource reference,
 * by name or by hex id, through the framework and app tables, or checks a literal value against
 * the attribute's format flags in describeValue. The buttons read insertPos, insertStart,
 * referenceMode, title and attribute, so these must describe the current edit before any click.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.edit.InstantAutoComplete;
import bin.mt.edit.TextEditor;
import bin.mt.editview.EditView;

import java.util.ArrayList;
import java.util.List;

public final class ResourceHintPanel implements View.OnClickListener {

	/**
	 * Cleared by hide.
	 */
	public boolean visible;
	/**
	 * The panel is the backdrop whose taps are timed for the double-tap close, and content is the
	 * inner part that hide slides upward.
	 */
	final View panel;
	final View content;
	final InstantAutoComplete input;
	final SuggestionAdapter2 suggestionAdapter;
	final View helpButton;
	boolean referenceMode;
	/**
	 * Start and end of the editor range that the confirm button replaces.
	 */
	int insertPos, insertStart;
	Handler handler = new PopupHandler(this);
	/**
	 * Time of the last backdrop tap, compared against the next one to detect a double tap.
	 */
	private long lastClickTime = 0L;
	final TextEditor editor;
	private final EditView editView;
	final ResourceResolver resolver;
	/**
	 * Heading of the help dialog, and the attribute whose name and format flags the help text
	 * uses.
	 */
	String title;
	ResourceEntry attribute;

	/**
	 * Looks up the panel views, attaches the suggestion adapter, and routes the three buttons and
	 * the backdrop to onClick.
	 */
	public ResourceHintPanel(TextEditor editor, EditView editView, ResourceResolver resolver) {
		this.editor = editor;
		this.editView = editView;
		this.resolver = resolver;
		panel = editor.findViewById(R.id.id006d);
		content = panel.findViewById(R.id.id00b0);
		input = (InstantAutoComplete)content.findViewById(R.id.id006f);
		suggestionAdapter = new SuggestionAdapter2(this, editor);
		input.setAdapter(suggestionAdapter);
		panel.findViewById(android.R.id.button1).setOnClickListener(this);
		panel.findViewById(android.R.id.button2).setOnClickListener(this);
		helpButton = panel.findViewById(android.R.id.button3);
		helpButton.setOnClickListener(this);
		panel.setOnClickListener(this);
		input.addTextChangedListener(new SpanClearingWatcher());
		input.setOnItemClickListener(new PathCompletionClickListener(this));
	}

	/**
	 * Each append helper styles only the text it just added, from the old length to the new
	 * length, and exclusive spans keep later appends from taking on that style.
	 */
	private static void appendTitle(SpannableStringBuilder sb, String message) {		
		int start = sb.length();
		sb.append(message);
		sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new RelativeSizeSpan(1.1f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static void appendSmall(SpannableStringBuilder sb, String message) {	
		int start = sb.length();
		sb.append(message);
		sb.setSpan(new RelativeSizeSpan(0.8f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static void appendBold(SpannableStringBuilder sb, String message) {		
		int start = sb.length();
		sb.append(message);
		sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private static void appendSubtle(SpannableStringBuilder sb, String message) {		
		int start = sb.length();
		sb.append(message);
		sb.setSpan(new StyleSpan(Typeface.ITALIC), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new RelativeSizeSpan(0.8f), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Returns an opaque color that contrasts with the given one, for text drawn on a color swatch.
	 * For example, 0xFF808080 has r=g=b=128 and s=3, so every channel snaps to 255 and the result
	 * is 0xFF000000.
	 */
	private static int invertColor(int original) {
		int r = original >>> 16 & 255;
		int g = original >>> 8 & 255;
		int b = original & 255;
		int threshold = -381;
		// s is positive when the channels average more than 127, since 381 is 3 × 127.
		int s = r + g + b + threshold;
		// mid-range channels are pushed to an extreme so the inverted color stays readable
		if (Math.abs(127 - r) < 48) r = s > 0 ? 255 : 0;
		if (Math.abs(127 - g) < 48) g = s > 0 ? 255 : 0;
		if (Math.abs(127 - b) < 48) b = s > 0 ? 255 : 0;
		// Each channel is subtracted from 255, and the alpha is forced to 0xff whatever the input
		// alpha was.
		return 255 - r << 16 | 255 - g << 8 | 255 - b | 0xff000000;
	}

	/**
	 * Fades the backdrop out and slides the content up by its own height over 300 ms, and stops
	 * the backdrop from taking clicks.
	 */
	public final void hide() {
		visible = false;
		ObjectAnimator alpha = ObjectAnimator.ofFloat(panel, "alpha", 1, 0);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(content, "translationY", 0, -content.getHeight());
		AnimatorSet fade = new AnimatorSet();
		fade.setDuration(300).playTogether(alpha, translationY);
		fade.start();
		panel.setClickable(false);
		input.filterAlways = false;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.id006d) {
			// a second tap on the backdrop within 300 ms closes the panel
			if (System.currentTimeMillis() - lastClickTime < 300L) {
				hide();
				return;
			}
			lastClickTime = System.currentTimeMillis();
			return;
		}
		switch (view.getId()) {
			// In reference mode, a value starting with "@" whose name resolves gets its id
			// appended in hex. For example, "@string/app" with id 0x7f0c0001 becomes
			// "@string/app$7f0c0001".
			case android.R.id.button1: {
					String value = input.getText().toString();
					if (referenceMode && value.startsWith("@")) {
						int id = resolver.getIdentifier(value.substring(1));
						if (id != -1) value = String.format("%s$%08x", value, id);
					}
					editView.text.replaceRange(insertPos, insertStart, value);
					editView.setCursor(insertPos + value.length());						
					editView.requestFocus();
				}
			// The confirm case has no break, so after writing the value it runs this case as well
			// and hides the panel.
			case android.R.id.button2: hide(); break;
			// Builds the help text in order: title, attribute name, the value, and then either the
			// resolved reference or the value's type.
			case android.R.id.button3: {
					SpannableStringBuilder content = new SpannableStringBuilder();
					appendTitle(content, title);
					appendSubtle(content, "\n>> " + attribute.getName());
					String value = input.getText().toString();
					appendTitle(content, "\nvalue");
					// Marks where the value line starts, so error and color spans can cover
					// exactly that line.
					int descStart = content.length();
					appendSmall(content, "\n" + value);
					if (value.length() > 0 && (value.charAt(0) == '@' || value.charAt(0) == '?')) {
						List<ResourceValue2> allIds = null;
						boolean byId = false;
						// Name form needs a slash after the type and must not end with one. For
						// example, "@android:color/white" gives system=true, type "color" and
						// entry "white".
						if (value.indexOf('/') > 2 && value.charAt(value.length() - 1) != '/') {
							String name = value.substring(1);
							allIds = new ArrayList<>();
							ResourceTable framework = ResourceResolver.getFrameworkTable();
							boolean system = name.startsWith("android:");
							// Removes the eight characters of "android:".
							if (system) name = name.substring(8);
							int slash = name.indexOf('/');
							if (slash != -1) {
								String type = name.substring(0, slash);
								String entry = name.substring(slash + 1);
								// Rejects an empty type, an empty entry or an entry that has a
								// second slash.
								if (!type.isEmpty() && !entry.isEmpty() && entry.indexOf('/') == -1) {
									if (system) ResourceResolver.findEntriesByName(allIds, framework, 1, type, entry);
									if (allIds.isEmpty() && resolver.appTable != null) {
										// The framework table is searched first for "android:"
										// names, and the app table is searched only if that found
										// nothing, with package 1 for system names and 127
										// otherwise.
										ResourceResolver.findEntriesByName(allIds, resolver.appTable, system ? 1 : 127, type, entry);
									}
								}
							}
						} else if (value.length() == 9 && AttrValueParser.isHexColor(value.substring(1))) {
							// Hex form "@xxxxxxxx" is split into package, type and entry fields.
							// For example, 0x7f010002 gives package 0x7f, type 0x01 and entry
							// 0x0002.
							int ref = AttrValueParser.parseHexColor(value.substring(1));
							int packageId = ref >>> 24 & 255;
							int typeId = ref >>> 16 & 255;
							int entryId = ref & 0xffff;
							allIds = new ArrayList<>();
							ResourceTable framework = ResourceResolver.getFrameworkTable();
							if (packageId == 1) ResourceResolver.findEntriesById(allIds, framework, 1, typeId, entryId);
							if (allIds.isEmpty() && resolver.appTable != null) {
								ResourceResolver.findEntriesById(allIds, resolver.appTable, packageId, typeId, entryId);
							}
							byId = true;
						}
						if (allIds != null && !allIds.isEmpty()) {
							ResourceValue2 first = allIds.get(0);
							// A lookup by id shows the resolved type/entry name, and a lookup by
							// name shows the id instead.
							if (byId) {
								appendBold(content, "\nentry");
								StringBuilder entryName = new StringBuilder().append('\n').append(value.charAt(0));
								if (first.getPackage().getPackageId() == 1) entryName.append("android:");
								appendSmall(content, entryName.append(first.getType().getName()).append('/').append(first.getEntryName()).toString());
							} else {
								appendBold(content, "\nid");
								appendSmall(content, "\n" + value.charAt(0) + first.getIdText());
							}
							// The entry name is added to each heading only when one match was
							// found.
							String entryName = allIds.size() > 1 ? "" : "/" + first.getEntryName();
							// Values of framework resources and of the "id" type are not listed.
							if (first.getPackage().getPackageId() != 1 
								&& !first.getType().getName().equals("id")) {
								for (ResourceValue2 rv: allIds) {
									appendBold(content, "\n" + rv.getEntry().getFullName() + entryName);
									// A parent id of 0 is treated as no parent.
									if (rv.hasParent() && rv.getParentId() != 0) {
										appendSmall(content, "\nparent=" + resolver.getResourceName(rv.getParentId()));
									}
									for (ResourceItem item: rv.getItems()) {
										StringBuilder text = new StringBuilder();
										text.append('\n');
										// An item that carries its own resource id gets an
										// underlined id line, and its value is then written after
										// "=".
										if (item.getResourceId() != -1) {
											text.append(resolver.formatResourceId(item.getResourceId()));
											CharSequence s = text.toString();
											int start = content.length();
											content.append(s);
											content.setSpan(new UnderlineSpan(), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											content.setSpan(new RelativeSizeSpan(0.8f), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											text.setLength(0);
											text.append('=');
										}
										// text holds one prefix character here, either "\n" or
										// "=", so the color span starts just after it and covers
										// only the value.
										int start = content.length() + text.length();
										switch (item.getValueType()) {
											case TypedValue.TYPE_NULL: text.append("null"); break;
											case TypedValue.TYPE_REFERENCE: text.append("@" + resolver.resolveResourceName(item.getValueData())); break;
											case TypedValue.TYPE_ATTRIBUTE: text.append("?" + resolver.resolveResourceName(item.getValueData())); break;
											case TypedValue.TYPE_STRING: {
												String str = item.getValue().getStringValue();
												// Strings longer than 100 characters are cut to 97,
												// and any trailing whitespace up to six characters
												// is replaced with "...". For example, 150 letters
												// become 97 letters plus "...".
												if (str.length() > 100) str = str.substring(0, 97).replaceFirst("[\\s]{0,6}$", "...");
												text.append(str);
												break;
											}
											case TypedValue.TYPE_FLOAT: text.append(Float.toString(Float.intBitsToFloat(item.getValueData()))); break;
											// The unit index comes from the low bits of the
											// complex value and picks a suffix from
											// DIMENSION_UNITS.
											case TypedValue.TYPE_DIMENSION: text.append(Float.toString(TypedValue.complexToFloat(item.getValueData())) + ResourceResolver.DIMENSION_UNITS[item.getValueData() >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK]); break;
											// Fractions are shown multiplied by 100, with a suffix
											// picked from PERCENT_SUFFIXES the same way.
											case TypedValue.TYPE_FRACTION: text.append(Float.toString(TypedValue.complexToFloat(item.getValueData()) * 100f) + ResourceResolver.PERCENT_SUFFIXES[item.getValueData() >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK]); break;
											case TypedValue.TYPE_INT_HEX: text.append(("0x" + Integer.toHexString(item.getValueData()))); break;
											case TypedValue.TYPE_INT_BOOLEAN: text.append(item.getValueData() != 0 ? "true": "false"); break;
											case TypedValue.TYPE_INT_COLOR_ARGB8: case TypedValue.TYPE_INT_COLOR_RGB8: case TypedValue.TYPE_INT_COLOR_ARGB4: case TypedValue.TYPE_INT_COLOR_RGB4: text.append('#' + Integer.toHexString(item.getValueData())); break;
											// Other integer types print as decimal, and any other
											// type prints "error".
											default: text.append(item.getValueType() >= TypedValue.TYPE_FIRST_INT && item.getValueType() <= TypedValue.TYPE_LAST_INT ? Integer.toString(item.getValueData()): "error"); break;
										}
										String s = text.toString();
										appendSmall(content, s);
										// Color items get a swatch background, and when the alpha
										// is above 64 the text is drawn in the contrasting color
										// from invertColor.
										if (item.getValueType() >= TypedValue.TYPE_FIRST_COLOR_INT && item.getValueType() <= TypedValue.TYPE_LAST_COLOR_INT) {
											int color = item.getValueData();
											content.setSpan(new BackgroundColorSpan(color), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											if ((color >>> 24 & 255) > 64) content.setSpan(new ForegroundColorSpan(invertColor(color)), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
							}
						} else {
							// When nothing was found, a name is still tried through getIdentifier,
							// while a hex id shows "???" without error coloring.
							int id = byId ? -1 : resolver.getIdentifier(value.substring(1));
							if (id == -1) {
								appendSmall(content, " \u2192 ???");
								if (!byId) content.setSpan(new ForegroundColorSpan(ThemeColors.errorColor), descStart, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								appendBold(content, "\nid");
								appendSmall(content, "\n" + value.charAt(0) + String.format("%08x", id));
							}
						}
					} else {
						try {
							int valueEnd = content.length();
							// describeValue sets the static colorValue flag, so it must run before
							// the flag is read on the next line.
							appendSubtle(content, "\n>> " + describeValue(attribute, value).toLowerCase());
							if (colorValue) {
								int color = AttrValueParser.parseColorOrZero(value.substring(1));
								// The swatch covers only the value line, from descStart up to
								// valueEnd, not the type description after it.
								content.setSpan(new BackgroundColorSpan(color), descStart, valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								if ((color >>> 24 & 255) > 64) content.setSpan(new ForegroundColorSpan(invertColor(color)), descStart, valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} catch (Exception e) {
							// The exception message explains why the value does not fit the
							// attribute, and the value line turns the error color.
							appendSmall(content, "\n>> " + e.getMessage());
							content.setSpan(new ForegroundColorSpan(ThemeColors.errorColor), descStart, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					DialogHelper2.showMessageDialog(editor, content, false);					
				}
			break;
			default: break;
		}
	}

	/**
	 * Set by describeValue for a valid color literal and read by the help button right after the
	 * call.
	 */
	private static boolean colorValue;
	/**
	 * Returns a type label for a literal value by testing the attribute's format flags in a fixed
	 * order: enum, flags, color, integer, float/dimension/fraction, boolean, string. It throws
	 * when the value fits none of them or is a malformed color.
	 */
	private static String describeValue(ResourceEntry attr, String value) throws Exception {
		colorValue = false;
		// enum
		if ((attr.flags & 0x10000) != 0) {
			// An enum name match uses the matching entry's resId as the type, and a plain number
			// also passes as an enum.
			for (AttrEntry entry: attr.attrs) 
				if (entry.name.equals(value))
					return ResourceResolver.typeName(entry.resId) + " (enum)";
			if (AttrValueParser.isDecimal(value) || AttrValueParser.isHex(value)) return ResourceResolver.typeName(TypedValue.TYPE_INT_DEC) + " (enum)";
		}
		// flags
		if ((attr.flags & 0x20000) != 0) {
			// Every "|" piece, once trimmed, must name an entry. For example, "top|bottom" passes,
			// while "top|foo" stops at "foo" and falls through to the later checks.
			boolean match = false;
			boolean any = false;
			for (String flag: value.split("\\|")) {		
				flag = flag.trim();
				match = false;
				for (AttrEntry entry: attr.attrs) {
					if (entry.name.equals(flag)) {
						match = any = true;
						break;
					}
				}
				if (!match) break;
			}
			if (match && any) return ResourceResolver.typeName(TypedValue.TYPE_INT_HEX) + " (flags)";
			// A plain decimal or hex number is also accepted for flags when no piece matched a
			// name.
			if (!any && (AttrValueParser.isDecimal(value) || AttrValueParser.isHex(value))) return ResourceResolver.typeName(TypedValue.TYPE_INT_HEX) + " (flags)";
		}
		// color
		if ((attr.flags & 0x10) != 0  && value.startsWith("#")) {
			// Length includes the "#", so "#fff" is RGB4, "#ffff" ARGB4, "#ffffff" RGB8 and
			// "#ffffffff" ARGB8.
			if (value.length() != 1 && AttrValueParser.isHexColor(value.substring(1))) {
				switch (value.length()) {
					case 4: colorValue = true; return ResourceResolver.typeName(TypedValue.TYPE_INT_COLOR_RGB4);
					case 5: colorValue = true; return ResourceResolver.typeName(TypedValue.TYPE_INT_COLOR_ARGB4);
					case 7: colorValue = true; return ResourceResolver.typeName(TypedValue.TYPE_INT_COLOR_RGB8);
					case 9: colorValue = true; return ResourceResolver.typeName(TypedValue.TYPE_INT_COLOR_ARGB8);
				}
			}
			// A color attribute throws for any other "#" value, even when strings are allowed.
			throw new Exception("Color value invalid");	
		}
		// integer
		if ((attr.flags & 0x4) != 0) {
			// A value that is neither decimal nor hex falls through to the next checks.
			if (AttrValueParser.isDecimal(value)) return ResourceResolver.typeName(TypedValue.TYPE_INT_DEC);
			else if (AttrValueParser.isHex(value)) return ResourceResolver.typeName(TypedValue.TYPE_INT_HEX);
		}
		// float, dimension, fraction; a disallowed kind still passes when strings are accepted
		if ((attr.flags & 0x20) != 0 
			|| (attr.flags & 0x40) != 0
			|| (attr.flags & 0x80) != 0) {
			// A number whose kind the attribute disallows throws, unless the string flag 0x2 is
			// set, in which case it falls through and is reported as a string.
			AttrValue aValue = new AttrValue();
			if (AttrValueParser.parseValue(value, aValue)) {
				if (aValue.type == TypedValue.TYPE_FLOAT && (attr.flags & 0x20) == 0) {
					if ((attr.flags & 0x2) == 0) throw new Exception("Float value is not allowed");
				} else if (aValue.type == TypedValue.TYPE_FRACTION && (attr.flags & 0x80) == 0) {
					if ((attr.flags & 0x2) == 0) throw new Exception("Fraction value is not allowed");
				} else if (aValue.type != TypedValue.TYPE_DIMENSION || (attr.flags & 0x40) != 0) {
					return ResourceResolver.typeName(aValue.type);
				} else if ((attr.flags & 0x2) == 0) {
					throw new Exception("Dimension value is not allowed");
				}
			}
		}
		// boolean
		if ((attr.flags & 0x8) != 0 && (value.equals("true") || value.equals("false"))) return ResourceResolver.typeName(TypedValue.TYPE_INT_BOOLEAN);
		// string
		if ((attr.flags & 0x2) != 0) return ResourceResolver.typeName(TypedValue.TYPE_STRING);
		// Reached when the value matches none of the allowed formats, for example "abc" on an
		// attribute that takes only integers.
		throw new Exception("???");
	}

}
