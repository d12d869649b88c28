/*
 * Turns the text in an autocomplete input into a formatted explanation dialog. The constructor
 * wires the input to a SuggestionAdapter, a SpanClearingWatcher and a SuggestionClickListener, and
 * makes button1 call onClick. onClick picks one branch by the text's leading characters: resource
 * references (@ or ?) by name or by eight-hex-digit id, # colours, 0b binary, hex, leading-zero
 * octal, decimal, or an unknown fallback. Each branch appends styled lines through the small
 * append helpers into one SpannableStringBuilder. Resource lookups consult the framework table
 * before the resolver's table, and the result goes to DialogHelper2.showMessageDialog.
 */
package unnamed;

import android.content.Context;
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
import bin.mt.plus.ArscFloatWindowService;

import java.util.ArrayList;
import java.util.List;

public final class ValueInspector implements View.OnClickListener {
    /**
     * Supplies the resource table (checked for null before use), the nameToId fallback map and the
     * skipTableLookup flag used by onClick's lookups.
     */
    final ResourceNameResolver resolver;
    final InstantAutoComplete input;
    final SuggestionAdapter resultAdapter;
    Handler handler = new DropDownHandler(this);
    private final Context context;

    /**
     * Appends text as a section heading, bold and 1.1 times larger; both spans cover only the
     * just-appended range, from the previous length to the new one.
     */
    private static void appendTitle(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.1f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Wires the views once: the adapter feeds suggestions to the input, the watcher drops styling
     * from replaced text, SuggestionClickListener handles picks, and button1 runs onClick on the
     * current text.
     */
    public ValueInspector(Context context, View root, ResourceNameResolver resolver) {
        this.context = context;
        this.resolver = resolver;
        input = root.findViewById(R.id.id006f);
        resultAdapter = new SuggestionAdapter(this, context);
        input.setAdapter(resultAdapter);
        root.findViewById(android.R.id.button1).setOnClickListener(this);
        input.addTextChangedListener(new SpanClearingWatcher());
        input.setOnItemClickListener(new SuggestionClickListener(this));
    }

    /**
     * Picks a text colour that contrasts with a background by inverting each channel. A channel
     * within 48 of mid-grey 127 would invert to nearly itself, so it is first pushed to 255 or 0
     * by whether the channel sum exceeds 381. Example 0xFF808080: each channel is 128 and diff is
     * 3, so each becomes 255 and inverts to 0, giving black 0xFF000000.
     */
    private static int invertColor(int color) {
        int r = (color >>> 16) & 0xFF;
        int g = (color >>> 8) & 0xFF;
        int b = color & 0xFF;
        int diff = (r + g + b) - (127 * 3);
        if (Math.abs(127 - r) < 48) {
            r = diff > 0 ? 255 : 0;
        }
        if (Math.abs(127 - g) < 48) {
            g = diff > 0 ? 255 : 0;
        }
        if (Math.abs(127 - b) < 48) {
            b = diff > 0 ? 255 : 0;
        }
        // Alpha is dropped and the result is always fully opaque.
        return 0xFF000000 | ((255 - r) << 16) | ((255 - g) << 8) | (255 - b);
    }

    /**
     * Appends text at 0.8 size, used for values under a bold label.
     */
    private static void appendSmall(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Appends text in bold, used for labels such as Hex or id.
     */
    private static void appendBold(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * filterAlways is off only for the setText call and restored straight after; the whole text is
     * then selected so the next typing replaces it.
     */
    public final void setInputText(String text) {
        input.filterAlways = false;
        input.setText(text);
        input.filterAlways = true;
        input.setSelection(0, input.length());
    }

    @Override
    public final void onClick(View v) {
        // Empty input shows nothing, which also guarantees that charAt(0) below has a character.
        if (input.length() == 0) {
            return;
        }
        // Set only by the colour branch, once the text is a valid hex colour.
        boolean standalone = false;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = input.getText().toString();
        // @ and ? both start resource text; that same leading character is echoed back in the
        // names and ids shown.
        if (text.charAt(0) == '@' || text.charAt(0) == '?') {
            boolean isReference = false;
            appendTitle(builder, "Value");
            // index marks where the echoed input starts, so a failed name lookup can grey it out
            // later.
            int index = builder.length();
            appendSmall(builder, "\n" + text);
            List<ResourceValue2> resourceValues = null;
            // The name form needs a slash at position 3 or later and no trailing slash: "@id/x"
            // passes, while "@a/b" (slash at 2) and "@string/" do not.
            if (text.indexOf('/') > 2 && text.charAt(text.length() - 1) != '/') {
                // Name form: [android:]type/name
                ResourceNameResolver r = resolver;
                String name = text.substring(1);
                resourceValues = new ArrayList<>();
                ResourceTable frameworkTable = ResourceResolver.getFrameworkTable();
                boolean isAndroid = name.startsWith("android:");
                if (isAndroid) {
                    // Drops the 8-character "android:" prefix.
                    name = name.substring(8);
                }
                int slash = name.indexOf('/');
                if (slash != -1) {
                    String type = name.substring(0, slash);
                    String key = name.substring(slash + 1);
                    // Type and key must both be non-empty and the key must hold no second slash,
                    // so "@string/a/b" finds nothing.
                    if (!type.isEmpty() && !key.isEmpty() && key.indexOf('/') == -1) {
                        if (isAndroid) {
                            // android: names are searched in the framework table under package id
                            // 1 first. The resolver's table is tried only if that found nothing,
                            // with package 1 for android: names and 127 otherwise.
                            ResourceResolver.findEntriesByName(resourceValues, frameworkTable, 1, type, key);
                        }
                        if (resourceValues.isEmpty() && r.table != null) {
                            ResourceResolver.findEntriesByName(resourceValues, r.table, isAndroid ? 1 : 127, type, key);
                        }
                    }
                }
            } else if (text.length() == "@01234567".length()
                    && AttrValueParser.isHexDigits(text.substring(1))) {
                // Id form: 8 hex digits split into package, type and entry ids
                ResourceNameResolver r = resolver;
                // The id form is exactly nine characters, a prefix plus eight hex digits. Example
                // "@7f040001": package 0x7f, type 0x04, entry 0x0001.
                int resId = AttrValueParser.parseResourceId(text.substring(1));
                int packageId = resId >>> 24 & 0xFF;
                int typeId = resId >>> 16 & 0xFF;
                int entryId = resId & 0xFFFF;
                resourceValues = new ArrayList<>();
                ResourceTable frameworkTable = ResourceResolver.getFrameworkTable();
                // Only package id 1 is looked up in the framework table; any id, including 1 when
                // that lookup failed, then goes to the resolver's table if it has one.
                if (packageId == 1) {
                    ResourceResolver.findEntriesById(resourceValues, frameworkTable, 1, typeId, entryId);
                }
                if (resourceValues.isEmpty() && r.table != null) {
                    ResourceResolver.findEntriesById(resourceValues, r.table, packageId, typeId, entryId);
                }
                // Marks the id form whether or not a match was found; it decides the heading below
                // and skips the name lookup in the not-found branch.
                isReference = true;
            }
            if (resourceValues != null && !resourceValues.isEmpty()) {
                // The first match supplies the package, type and name for the heading.
                ResourceValue2 defaultEntry = resourceValues.get(0);
                if (isReference) {
                    appendBold(builder, "\nentry");
                    StringBuilder stringBuilder = new StringBuilder();
                    // Rebuilds a readable name such as "@android:color/white" from an id, adding
                    // android: for package 1.
                    stringBuilder.append('\n').append(text.charAt(0));
                    if (defaultEntry.getPackage().getId() == 1) {
                        stringBuilder.append("android:");
                    }
                    stringBuilder.append(defaultEntry.getTable().getTypeName())
                            .append('/').append(defaultEntry.getEntryName());
                    appendSmall(builder, stringBuilder.toString());
                } else {
                    appendBold(builder, "\nid");
                    appendSmall(builder, "\n" + text.charAt(0) + defaultEntry.getName());
                }
                // With one match, each configuration heading gets "/name"; with several, only the
                // configuration name is shown.
                String entryName = resourceValues.size() > 1 ? "" : "/" + defaultEntry.getEntryName();
                // Framework values and values of type id get only the heading, with no
                // per-configuration listing.
                if (defaultEntry.getPackage().getId() != 1
                        && !defaultEntry.getTable().getTypeName().equals("id")) {
                    for (ResourceValue2 v2 : resourceValues) {
                        appendBold(builder, "\n" + v2.getConfig().getDisplayName() + entryName);
                        // A parent line appears only when a parent is set and its id is nonzero.
                        if (v2.isParentSet() && v2.getParentId() != 0) {
                            appendSmall(builder, "\nparent="
                                    + ResourceResolver.describeResourceId(v2.getParentId(), resolver.table));
                        }
                        for (ResourceEntry entry : v2.getEntries()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append('\n');
                            // A nameId other than -1 marks a named item. Its name gets its own
                            // underlined, small span, and the buffer is reset to "=" so the value
                            // follows as name=value.
                            if (entry.getNameId() != -1) {
                                stringBuilder.append(ResourceResolver.formatResourceName(entry.getNameId(), resolver.table));
                                String configName = stringBuilder.toString();
                                index = builder.length();
                                builder.append(configName);
                                builder.setSpan(new UnderlineSpan(), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new RelativeSizeSpan(0.8f), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.setLength(0);
                                stringBuilder.append('=');
                            }
                            // Start of the value text itself, after the newline or "=" still in
                            // stringBuilder; the colour spans below cover only the value.
                            int length = builder.length() + stringBuilder.length();
                            ResourceNameResolver r = resolver;
                            String valueText;
                            switch (entry.getType()) {
                                case TypedValue.TYPE_NULL:
                                    valueText = "null";
                                    break;
                                case TypedValue.TYPE_REFERENCE:
                                    valueText = "@" + r.getResourceName(entry.getData());
                                    break;
                                case TypedValue.TYPE_ATTRIBUTE:
                                    valueText = "?" + r.getResourceName(entry.getData());
                                    break;
                                case TypedValue.TYPE_STRING: {
                                    String string = entry.getValueItem().getStringValue();
                                    // Strings over 100 characters are cut to 97 and end in "...".
                                    // The pattern can match zero characters at the end, so the
                                    // dots are always added after up to six trailing whitespace
                                    // characters are dropped, giving at most 100 characters.
                                    if (string.length() > 100) {
                                        string = string.substring(0, 97).replaceFirst("[\\s]{0,6}$", "...");
                                    }
                                    valueText = string;
                                    break;
                                }
                                case TypedValue.TYPE_FLOAT:
                                    // TYPE_FLOAT data holds the raw float bits.
                                    valueText = Float.toString(Float.intBitsToFloat(entry.getData()));
                                    break;
                                case TypedValue.TYPE_DIMENSION:
                                    // The unit index is taken from data via COMPLEX_UNIT_SHIFT and
                                    // COMPLEX_UNIT_MASK and picks the suffix from DIMENSION_UNITS.
                                    valueText = Float.toString(TypedValue.complexToFloat(
                                            entry.getData())) + ResourceNameResolver.DIMENSION_UNITS[
                                            entry.getData() >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK];
                                    break;
                                case TypedValue.TYPE_FRACTION:
                                    // Fractions are scaled by 100 to read as percentages; the same
                                    // unit bits pick the suffix from PERCENT_SUFFIXES.
                                    valueText = Float.toString(100 * TypedValue.complexToFloat(entry.getData())) + ResourceNameResolver.PERCENT_SUFFIXES[
                                            entry.getData() >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK];
                                    break;
                                case TypedValue.TYPE_INT_HEX:
                                    valueText = "0x" + Integer.toHexString(entry.getData());
                                    break;
                                case TypedValue.TYPE_INT_BOOLEAN:
                                    valueText = entry.getData() != 0 ? "true" : "false";
                                    break;
                                default:
                                    // Colour types lie inside the integer type range, so they must
                                    // be tested first or colours would print as decimal.
                                    if (entry.getType() >= TypedValue.TYPE_FIRST_COLOR_INT
                                            && entry.getType() <= TypedValue.TYPE_LAST_COLOR_INT) {
                                        valueText = "#" + Integer.toHexString(entry.getData());
                                    } else if (entry.getType() >= TypedValue.TYPE_FIRST_INT
                                            && entry.getType() <= TypedValue.TYPE_LAST_INT) {
                                        valueText = Integer.toString(entry.getData());
                                    } else {
                                        valueText = "error";
                                    }
                            }
                            stringBuilder.append(valueText);
                            appendSmall(builder, stringBuilder.toString());
                            // Colour values are drawn on their own colour. A contrasting text
                            // colour is added only when alpha exceeds 0x40, so for 0x20FF0000
                            // (alpha 0x20) the text keeps its normal colour.
                            if (entry.getType() >= TypedValue.TYPE_FIRST_COLOR_INT
                                    && entry.getType() <= TypedValue.TYPE_LAST_COLOR_INT) {
                                int color = entry.getData();
                                builder.setSpan(new BackgroundColorSpan(color), length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if ((color >>> 24 & 255) > 0x40) {
                                    color = invertColor(color);
                                    builder.setSpan(new ForegroundColorSpan(color), length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when nothing was found or the text matched neither form, such as "@foo".
                // Name input is then resolved to a bare id through the framework table, then the
                // resolver's table unless skipTableLookup is set, and finally nameToId.
                int id = -1;
                if (!isReference) {
                    ResourceNameResolver r = resolver;
                    String name = text.substring(1);
                    ResourceTable frameworkTable = ResourceResolver.getFrameworkTable();
                    boolean isAndroid = name.startsWith("android:");
                    String shortName;
                    if (isAndroid) {
                        shortName = name.substring(8);
                    } else {
                        shortName = name;
                    }
                    int slash = shortName.indexOf('/');
                    if (slash != -1) {
                        String type = shortName.substring(0, slash);
                        String key = shortName.substring(slash + 1);
                        if (!type.isEmpty() && !key.isEmpty() && key.indexOf('/') == -1) {
                            if (isAndroid) {
                                id = ResourceResolver.findResourceId(frameworkTable, 1, type, key);
                            }
                            if (id == -1 && r.table != null && !r.skipTableLookup) {
                                // Here the package argument is 1 for android: names and -1
                                // otherwise.
                                id = ResourceResolver.findResourceId(r.table, isAndroid ? 1 : -1, type, key);
                            }
                            if (id == -1) {
                                // nameToId is keyed by the name with any android: prefix kept.
                                Integer knownId = r.nameToId.get(name);
                                if (knownId != null) {
                                    id = knownId;
                                }
                            }
                        }
                    }
                }
                // Unresolved input gets " → ???" on the echoed line; for name input, the echo and
                // the marker are greyed with Theme.hintColor from index onward.
                if (id == -1) {
                    appendSmall(builder, " → ???");
                    if (!isReference) {
                        builder.setSpan(new ForegroundColorSpan(Theme.hintColor), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    appendBold(builder, "\nid");
                    // The id prints as eight lowercase hex digits, so 0x7f040001 shows as
                    // "@7f040001" for @ input.
                    appendSmall(builder, "\n" + text.charAt(0) + String.format("%08x", id));
                }
            }
        } else if (text.startsWith("#")) {
            appendTitle(builder, "Color");
            int index = builder.length();
            // The spaces on both sides fall inside the spans, widening the colour swatch beyond
            // the text.
            builder.append("\n ").append(text.toUpperCase()).append(' ');
            // Lengths 4, 5, 7 and 9 allow 3, 4, 6 or 8 hex digits after "#"; anything else is
            // greyed as invalid.
            if (((text.length() == 4 || text.length() == 5) || (text.length() == 7) || (text.length() == 9))
                    && AttrValueParser.isHexDigits(text.substring(1))) {
                standalone = true;
            }
            if (standalone) {
                int color = AttrValueParser.parseHexColor(text.substring(1));
                builder.setSpan(new BackgroundColorSpan(color), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Same contrast rule as for resource colours: a text colour is added only above
                // alpha 0x40.
                if ((color >>> 24 & 255) > 0x40) {
                    color = invertColor(color);
                    builder.setSpan(new ForegroundColorSpan(color), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                builder.setSpan(new ForegroundColorSpan(Theme.hintColor), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (text.toLowerCase().startsWith("0b")) {
            // The prefix check is case-insensitive, so "0B101" works too; only the digits after it
            // are parsed.
            text = text.substring(2);
            appendTitle(builder, "Bin");
            // Valid binary is shown in all four bases through IntegerValue; otherwise the input is
            // echoed in the hint colour.
            if (AttrValueParser.isBinary(text)) {
                IntegerValue binary = new IntegerValue(text, 2);
                appendSmall(builder, "\n" + binary.toBinaryString());
                appendBold(builder, "\nHex");
                appendSmall(builder, "\n" + binary.toHexString());
                appendBold(builder, "\nDec");
                appendSmall(builder, "\n" + binary.toDecimalString());
                appendBold(builder, "\nOct");
                appendSmall(builder, "\n" + binary.toOctalString());
            } else {
                int index = builder.length();
                appendSmall(builder, "\n0b" + text);
                builder.setSpan(new ForegroundColorSpan(Theme.hintColor), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (text.toLowerCase().startsWith("0x") || (AttrValueParser.isHexNumber(text)
                && !AttrValueParser.isDecimal(text))) {
            // Reached for "0x" input or for text that isHexNumber accepts but isDecimal rejects;
            // only an actual 0x prefix is stripped before parsing.
            if (text.toLowerCase().startsWith("0x")) {
                text = text.substring(2);
            }
            appendTitle(builder, "Hex");
            if (AttrValueParser.isHexNumber(text)) {
                IntegerValue hex = new IntegerValue(text, 16);
                appendSmall(builder, "\n" + hex.toHexString());
                appendBold(builder, "\nDec");
                appendSmall(builder, "\n" + hex.toDecimalString());
                appendBold(builder, "\nOct");
                appendSmall(builder, "\n" + hex.toOctalString());
                appendBold(builder, "\nBin");
                appendSmall(builder, "\n" + hex.toBinaryString());
            } else {
                int index = builder.length();
                appendSmall(builder, "\n0x" + text.toUpperCase());
                builder.setSpan(new ForegroundColorSpan(Theme.hintColor), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (text.length() > 1 && text.startsWith("0")) {
            // Octal needs a leading zero plus at least one more character, so "0" alone is not
            // treated as octal; "0b" and "0x" input never reaches here because those branches come
            // first.
            String value = text.substring(1);
            appendTitle(builder, "Oct");
            if (AttrValueParser.isOctal(value)) {
                IntegerValue octal = new IntegerValue(value, 8);
                appendSmall(builder, "\n" + octal.toOctalString());
                appendBold(builder, "\nHex");
                appendSmall(builder, "\n" + octal.toHexString());
                appendBold(builder, "\nDec");
                appendSmall(builder, "\n" + octal.toDecimalString());
                appendBold(builder, "\nBin");
                appendSmall(builder, "\n" + octal.toBinaryString());
            } else {
                int index = builder.length();
                appendSmall(builder, "\n0" + value);
                builder.setSpan(new ForegroundColorSpan(Theme.hintColor), index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (AttrValueParser.isDecimal(text)) {
            // Decimal input is echoed as typed rather than reformatted, then shown in the other
            // three bases.
            appendTitle(builder, "Dec");
            appendSmall(builder, "\n" + text);
            IntegerValue decimal = new IntegerValue(text, 10);
            appendBold(builder, "\nHex");
            appendSmall(builder, "\n" + decimal.toHexString());
            appendBold(builder, "\nOct");
            appendSmall(builder, "\n" + decimal.toOctalString());
            appendBold(builder, "\nBin");
            appendSmall(builder, "\n" + decimal.toBinaryString());
        } else {
            // Anything unrecognised is echoed under a ??? heading.
            appendTitle(builder, "???");
            appendSmall(builder, "\n" + text);
        }
        // The third argument is true only when the context is an ArscFloatWindowService.
        DialogHelper2.showMessageDialog(context,
                builder, context instanceof ArscFloatWindowService);
    }
}
