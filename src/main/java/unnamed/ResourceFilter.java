/*
 * Builds the suggestion list for an attribute value as it is typed, and chooses one of three cases
 * by the shape of the query: a plain value, a resource type after '@' or '?', or a resource entry
 * after a slash. performFiltering fills the shared candidates list from the resolver's
 * ResourceTable or the framework's. It reuses that list while lastMode and resourceType show it
 * still fits. It then ranks candidates against the query, marks the matched text with the
 * adapter's colour spans, and keeps at most 100 results. publishResults hands the list to the
 * owning adapter.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResourceFilter extends Filter
{
    final SuggestionAdapter2 owner;
    /**
     * Kind of list held in candidates: 0 plain value, 1 types after '?', 2 types after '@', 3
     * android entries, 4 other entries. A repeated type mode, or a repeated entry mode with the
     * same resourceType, skips the rebuild.
     */
    int lastMode = 0;
    /**
     * Type name the entry candidates were built for; performFiltering compares it with the typed
     * type name to decide whether to reuse them.
     */
    String resourceType;
    /**
     * Length of the latest query, set on every run; this class does not read it.
     */
    int inputLength;
    
    /**
     * Kept across runs, and its entries keep their identity, so spans set in an earlier run must
     * be removed before new highlighting.
     */
    ArrayList<SpannableString> candidates = new ArrayList<SpannableString>();
    
    /**
     * Optional minus sign, digits, optional fraction and at most one unit letter from d, i, m, p
     * and s; group 1 is the number, so '-4.5p' gives '-4.5', while '12dp' does not match and gets
     * no unit suggestions.
     */
    private Pattern dimensionPattern = Pattern.compile("(-?[0-9]+(\\.[0-9]*)?)[dimps]?");
    
    Comparator<SpannableString> ordering = (left, right) ->
    {
        boolean leftA = TextUtils.indexOf(left, "android:") == 1;
        boolean rightA = TextUtils.indexOf(right, "android:") == 1;
        if (leftA == rightA)
        {
            return left.toString().compareTo(right.toString());
        }
        return leftA ? 1 : -1;
    };
    
    ResourceFilter(SuggestionAdapter2 owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Fills candidates for a plain value from the attribute's format bits. Bit 0x10000 adds every
     * entry name, bit 8 adds true and false, and bit 0x40 adds the typed number with each unit;
     * bits that are set together add several groups.
     */
    private void addDimensionSuggestions(String query)
    {
        String numberPart = query;
        // The body runs once when editor.step is positive and not at all otherwise, which leaves
        // candidates empty.
        for (int i = 0; i < owner.owner.editor.step; i += owner.owner.editor.step)
        {
            if ((owner.owner.attribute.flags & 0x10000) != 0)
            {
                for (AttrEntry ae : owner.owner.attribute.entries)
                {
                    candidates.add(new SpannableString(ae.name));
                }
            }

            if ((owner.owner.attribute.flags & 8) != 0)
            {
                candidates.add(new SpannableString("true"));
                candidates.add(new SpannableString("false"));
            }

            if ((owner.owner.attribute.flags & 0x40) != 0)
            {
                Matcher m = dimensionPattern.matcher(numberPart);
                if (m.matches())
                {
                    numberPart = m.group(1);
                    // An attribute whose name contains 'text' in any case gets 'sp' first, others
                    // get it last; e.g. textSize with '12' gives 12sp, 12dp, 12in, 12mm, 12pt,
                    // 12px. The value branch does not sort candidates.
                    boolean isText = owner.owner.attribute.name.toLowerCase().contains("text");

                    if (isText) candidates.add(new SpannableString(numberPart + "sp"));
                    candidates.add(new SpannableString(numberPart + "dp"));
                    candidates.add(new SpannableString(numberPart + "in"));
                    candidates.add(new SpannableString(numberPart + "mm"));
                    candidates.add(new SpannableString(numberPart + "pt"));
                    candidates.add(new SpannableString(numberPart + "px"));
                    if (!isText) candidates.add(new SpannableString(numberPart + "sp"));
                }
            }
        }
    }
    
    /**
     * Adds base plus a value string for each entry of type resourceType in the first package whose
     * id equals tableId. A null table, or a missing package or type, adds nothing.
     */
    private void addResourceSuggestions(ResourceTable table, int tableId, String base)
    {
        if (table == null) return;
        for (ResourcePackage pkg : table.getPackages())
        {
            if (pkg.getId() != tableId) continue;
            for (ResourceType resType : pkg.getTypes())
            {
                if (!resType.getName().equals(resourceType)) continue;
                int max = resType.getEntryCount();
                for (int i = 0; i < max; i++)
                {
                    // Configs are tried in order and the first with a non-null value for entry i
                    // supplies the text, so each entry index yields at most one candidate.
                    for (ResConfig config : resType.getConfigs())
                    {
                        if(!config.hasEntry(i)) continue;
                        ResourceValue2 rv2 = config.getValue(i);
                        if(rv2 != null)
                        {
                            candidates.add(new SpannableString(base+rv2.getValueString()));
                            break;
                        }
                    }
                }
                break;
            }
            // only the first package with the wanted id is searched
            return;
        }
    }
    
    private void addAttrSuggestions(ResourceTable table, boolean existingAttr)
    {
        if (table == null) return;
        boolean isAndroid;
        String typeName;
        for (ResourcePackage pkg : table.getPackages())
        {
            isAndroid = pkg.getId() == 1;
            for (ResourceType resType : pkg.getTypes())
            {
                typeName = resType.getName();
                if (existingAttr)
                {
                    if (typeName.equals("attr"))
                    {
                        if(isAndroid) candidates.add(new SpannableString("?android:attr/"));
                        else candidates.add(new SpannableString("?attr/"));
                    }
                }
                else if (!typeName.equals("attr"))
                {
                    ResourceEntry attr = owner.owner.attribute;
                    boolean suggest = false;
                    boolean decided = false;
                    // An attribute named like the type, such as 'id' against type 'id', always
                    // gets that type.
                    if (attr.name.equals(typeName))
                    {
                        suggest = true;
                        decided = true;
                    }
                    else if ((attr.flags & 1) != 0 || attr.flags == 0)
                    {
                        // Guess the fitting resource types from the attribute name
                        decided = true;
                        // Reached when the attribute allows references (bit 1) or declares no
                        // format at all. Once a name rule matches, it settles suggest for every
                        // type: true only for the types it lists and false for the rest, with no
                        // fallback to the format bits. For example, layout_below offers only
                        // '@id/'.
                        if (attr.name.equals("id") || attr.name.equals("labelFor") ||
                            attr.name.equals("layout_above") || attr.name.equals("layout_below"))
                        {
                            suggest = typeName.equals("id");
                        }
                        else if (attr.name.equals("fromScene") || attr.name.equals("toScene") ||
                                 attr.name.equals("layout"))
                        {
                            suggest = typeName.equals("layout");
                        }
                        else if (attr.name.equals("drawable") || attr.name.equals("bitmap") ||
                                 attr.name.equals("windowFrame") ||
                                 attr.name.equals("windowContentOverlay") ||
                                 attr.name.equals("dial") || attr.name.equals("hand_hour") ||
                                 attr.name.equals("hand_minute") || attr.name.equals("button") ||
                                 attr.name.equals("checkMark") || attr.name.equals("thumb") ||
                                 attr.name.equals("tickMark") || attr.name.equals("tabStripLeft") ||
                                 attr.name.equals("tabStripRight"))
                        {
                            suggest = typeName.equals("drawable") || typeName.equals("color") ||
                                typeName.equals("mipmap");
                        }
                        else if (attr.name.equals("animation") || attr.name.equals("interpolator"))
                        {
                            suggest = typeName.equals("anim") || typeName.equals("animator");
                        }
                        else if (attr.name.equals("entries") || attr.name.equals("entryValues") ||
                                 attr.name.equals("defaultValue"))
                        {
                            suggest = typeName.equals("array");
                        }
                        else if (attr.name.equals("keyboardLayout"))
                        {
                            suggest = typeName.equals("raw");
                        }
                        else if (attr.name.equals("resource"))
                        {
                            suggest = typeName.equals("xml");
                        }
                        else if (attr.name.endsWith("Id") || attr.name.startsWith("layout_to") ||
                                 attr.name.startsWith("layout_align"))
                        {
                            suggest = typeName.equals("id");
                        }
                        else if (attr.name.equals("style") || attr.name.contains("Appearance") ||
                                 attr.name.contains("Style") || attr.name.contains("Theme"))
                        {
                            suggest = typeName.equals("style");
                        }
                        else if (attr.name.startsWith("background") ||
                                 attr.name.startsWith("textCheckMark") ||
                                 attr.name.startsWith("divider") ||
                                 attr.name.startsWith("textSelectHandle") ||
                                 attr.name.contains("Background") || attr.name.contains("Drawable") ||
                                 attr.name.contains("Indicator") || attr.name.contains("Divider") ||
                                 attr.name.contains("Overlay") || attr.name.contains("Icon") ||
                                 attr.name.contains("Thumb") || attr.name.contains("Track") ||
                                 attr.name.contains("Arrow") || attr.name.endsWith("Banner"))
                        {
                            suggest = typeName.equals("drawable") || typeName.equals("color") ||
                                typeName.equals("mipmap");
                        }
                        else if (attr.name.equals("transition"))
                        {
                            suggest = typeName.equals("transition");
                        }
                        else if (attr.name.contains("Transition"))
                        {
                            suggest = typeName.equals("xml");
                        }
                        else if (attr.name.contains("Layout"))
                        {
                            suggest = typeName.equals("layout");
                        }
                        else if (attr.name.equals("animation") || attr.name.contains("Animation") ||
                                 attr.name.contains("Animator"))
                        {
                            suggest = typeName.equals("anim") || typeName.equals("animator");
                        }
                        else if (attr.name.startsWith("interpolator"))
                        {
                            suggest = typeName.equals("anim") || typeName.equals("animator") ||
                                typeName.equals("interpolator");
                        }
                        else decided = false;
                    }
                    
                    // Reached when no name rule applied; each type is then offered if its format
                    // bit is set. E.g. textColor with flags 0x11 gets '@color/' from bit 0x10, and
                    // drawable and other unlisted types through the default case from bit 1, but
                    // not string.
                    if (!decided)
                    {
                        // Go by the formats the attribute declares
                        switch (typeName)
                        {
                            case "string":
                                if ((attr.flags & 2) != 0)
                                    suggest = true;
                                break;
                            case "dimen":
                                if ((attr.flags & 0x40) != 0)
                                    suggest = true;
                                break;
                            case "color":
                                if ((attr.flags & 0x10) != 0)
                                    suggest = true;
                                break;
                            case "bool":
                                if ((attr.flags & 8) != 0)
                                    suggest = true;
                                break;
                            case "integer":
                                if ((attr.flags & 4) != 0)
                                    suggest = true;
                                break;
                            case "fraction":
                                if ((attr.flags & 0x80) != 0)
                                    suggest = true;
                                break;
                            // raw, menu and xml go by the attribute name alone, whatever the
                            // format bits are.
                            case "raw":
                                suggest = attr.name.equals("keyboardLayout");
                                break;
                            case "menu":
                                suggest = attr.name.contains("menu");
                                break;
                            case "xml":
                                suggest = attr.name.equals("resource");
                                break;
                            default:
                                if ((attr.flags & 1) != 0) suggest = true;
                                break;
                        }
                    }
                    
                    if(suggest)
                    {
                        if(isAndroid) candidates.add(new SpannableString("@android:"+typeName+"/"));
                        else candidates.add(new SpannableString("@"+typeName+"/"));
                    }
                }
            }
        }
    }
    
    /**
     * Filter calls this off the UI thread. The first character of the query and its first slash
     * choose the branch. Candidates are then matched case-insensitively: a prefix match gets rank
     * 0, and otherwise, for entry queries, a match of the entry name after the slash gets its
     * index as rank.
     */
    @Override
    protected final FilterResults performFiltering(CharSequence input)
    {
        String query, resTypeName = null, entryName = null;
        int entryStart;
        if(input == null) query = "";
        else query = input.toString();
        inputLength = query.length();
        
        if (query.startsWith("@") || query.startsWith("?"))
        {
            int lastSlash = query.indexOf('/');
            boolean isAndroid = query.indexOf("android:") == 1;
            if (lastSlash != -1)
            { // Resource entry
                // '@android:' is 9 characters long, so '@android:color/bg' gives type 'color',
                // entryStart 15 and entryName 'bg', while '@color/bg' gives 'color', 7 and 'bg'.
                if (isAndroid) resTypeName = query.substring(9, lastSlash);
                else resTypeName = query.substring(1, lastSlash);
                entryStart = lastSlash + 1;
                entryName = query.substring(entryStart).toLowerCase();
                // When nothing follows the slash, entryStart -1 turns off the substring search and
                // leaves only prefix matching.
                if (entryName.isEmpty()) entryStart = -1;
                
                // Runs at most once, and only when editor.step is positive; otherwise the previous
                // candidates are matched unchanged.
                for (int pos = 0; pos < owner.owner.editor.step; pos += owner.owner.editor.step)
                {
                    int mode = isAndroid ? 3 : 4;
                    // The entry list is rebuilt when the mode changes, or when the mode is the
                    // same but the typed type name differs from resourceType; typing more of the
                    // entry name reuses the list.
                    if (lastMode != mode)
                    {
                        lastMode = mode;
                    }
                    else if(resTypeName.equals(resourceType)) break;

                    resourceType = resTypeName;
                    candidates.clear();
                    ResourceTable table = owner.owner.resolver.table;
                    if (isAndroid)
                    {
                        // Android entries use the framework table while the project table is
                        // missing or not loaded.
                        if (table == null || !table.isLoaded())
                            table = ResourceResolver.getFrameworkTable();
                    }
                    String base = "@";
                    // The prefix depends on the type name, not on the first character of the
                    // query: '?' only for attr and '@' otherwise.
                    if (resTypeName.equals("attr")) base = "?";
                    if (isAndroid) base += "android:";
                    base += resTypeName+"/";
                    // Package id 1 is searched for android entries and id 127 for all others.
                    int id = 127;
                    if(isAndroid) id = 1;
                    addResourceSuggestions(table, id, base);
                    // The resolver table is then searched for package 1 as well; a null table adds
                    // nothing.
                    if (isAndroid)
                        addResourceSuggestions(owner.owner.resolver.table, id, base);

                    Collections.sort(candidates, ordering);
                }
            }
            else
            {// Resource type
                boolean existing = query.startsWith("?");
                
                for (int pos = 0; pos < owner.owner.editor.step; pos += owner.owner.editor.step)
                {
                    int mode = existing ? 1 : 2;
                    // Type lists do not depend on the rest of the query, so they are rebuilt only
                    // on entering this mode from another one.
                    if (lastMode != mode)
                    {
                        lastMode = mode;
                    }
                    else break;
                    
                    candidates.clear();
                    
                    // A '?' query for an id attribute gets no type suggestions; the list has just
                    // been cleared.
                    if(existing && owner.owner.attribute.name.equals("id")) break;

                    ResourceTable table = owner.owner.resolver.table;
                    if(table != null)
                        addAttrSuggestions(table, existing);
                    
                    // Framework types are added when the project table is missing or not loaded.
                    if (table == null || !table.isLoaded())
                        addAttrSuggestions(ResourceResolver.getFrameworkTable(), existing);

                    Collections.sort(candidates, ordering);
                }
                entryStart = -1;
            }
        }
        else
        {// Value.
            // Values are rebuilt on every run, and lastMode 0 makes the next resource query
            // rebuild too.
            lastMode = 0;
            candidates.clear();
            
            addDimensionSuggestions(query);
            entryStart = -1;
        }

        String challenge;
        challenge = query.toLowerCase();

        RankedResults<SpannableString> filtered = new RankedResults<SpannableString>();
        SpannableString entry;
        String entryText;
        int i = 0, index, count = 0;
        for (; i < candidates.size(); i++)
        {
            entry = candidates.get(i);
            // A candidate may still carry highlight spans from an earlier run, so both are removed
            // before this run sets its own ranges.
            entry.removeSpan(owner.normalColorSpan);
            entry.removeSpan(owner.dimColorSpan);
            entryText = entry.toString().toLowerCase();
            if (entryText.startsWith(challenge))
            {
                // A prefix match gets rank 0 and has the typed part coloured.
                filtered.add(entry, 0);
                entry.setSpan(owner.normalColorSpan, 0, challenge.length(), 
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                // Collection stops after 100 matches.
                if(++count == 100) break;
            }
            else if (entryStart != -1)
            {
                // The search starts at entryStart, so only the entry name part is matched. E.g.
                // query '@color/bg' against '@color/main_bg' finds index 12, colours 0 to 7 and 12
                // to 14, and ranks the candidate 12.
                index = entryText.indexOf(entryName, entryStart);
                if (index == -1) continue;
                filtered.add(entry, index);
                entry.setSpan(owner.normalColorSpan, 0, entryStart, 
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                entry.setSpan(owner.dimColorSpan, index, index + entryName.length(), 
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                if(++count == 100) break;
            }
        }
        
        FilterResults results = new FilterResults();
        results.values = filtered.build();
        results.count = filtered.size;

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results)
    {
        // Each run replaces the adapter's list; an empty result invalidates the adapter instead of
        // reporting a change.
        if (results == null) return;
        owner.spannables = (List<SpannableString>) results.values;
        if (results.count > 0) owner.notifyDataSetChanged();
        else owner.notifyDataSetInvalidated();
    }
}
