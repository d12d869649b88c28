package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Filters resource reference suggestions for "@" and "?" input, caching the suggestion list per
 * mode and type prefix.
 */
final class AttributeFilter extends Filter {
    int lastLength;
    String lastPrefix;
    final SuggestionAdapter owner;

    // Current filter mode (0=none, 1='?' type list, 2='@' type list, 3=android entries, 4=local entries)
    int lastMode = 0;
    ArrayList<SpannableString> suggestions = new ArrayList<>();

    Comparator<SpannableString> suggestionOrder = (obj1, obj2) -> {
        // "android:" at index 1 means it follows the leading '@' or '?'.
        boolean obj1Android = TextUtils.indexOf(obj1, "android:") == 1;
        boolean obj2Android = TextUtils.indexOf(obj2, "android:") == 1;

        if (obj1Android == obj2Android) {
            return obj1.toString().compareTo(obj2.toString());
        }

        // Local entries before android ones
        return obj1Android ? 1 : -1;
    };

    AttributeFilter(SuggestionAdapter adapter) {
        super();
        this.owner = adapter;
    }

    // Adds the entry names of the current type from the package with the given id
    private void addEntries(ResourceTable table, int packageId, String prefix) {
        if (table == null) {
            return;
        }

        for (ResourcePackage resourcePackage : table.packages()) {
            // Only the package with the requested id is used; after it is handled the method
            // returns.
            if (resourcePackage.getId() == packageId) {
                for (ResourceType resourceType : resourcePackage.types()) {
                    // Ensure we retrieve the entry from the correct category
                    if (resourceType.getName().equals(this.lastPrefix)) {
                        int count = resourceType.entryCount();

                        for (int entryIndex = 0; entryIndex < count; entryIndex++) {
                            // Take the name from the first config that has this entry
                            for (ResConfig config : resourceType.configs()) {
                                if (config.hasEntry(entryIndex)) {
                                    ResourceValue2 resourceValue = config.getEntry(entryIndex);

                                    if (resourceValue != null) {
                                        SpannableString spannableString = new SpannableString(prefix + resourceValue.getName());
                                        this.suggestions.add(spannableString);
                                        break;
                                    }
                                }
                            }
                        }

                        // Each type name occurs once per package, so scanning stops after the
                        // match.
                        return;
                    }
                }

                return;
            }
        }
    }

    // Adds the type prefixes ("?attr/" or "@type/") of every package
    private void addAttributes(ResourceTable table, boolean hasQuestionMark) {
        if (table == null) {
            return;
        }

        for (ResourcePackage pkg : table.packages()) {
            // is the android namespace
            boolean isAndroid = pkg.getId() == 1;

            for (ResourceType resourceType : pkg.types()) {
                String name = resourceType.getName();

                if (hasQuestionMark) {
                    if (name.equals("attr")) {
                        if (isAndroid) {
                            this.suggestions.add(new SpannableString("?android:attr/"));
                        } else {
                            this.suggestions.add(new SpannableString("?attr/"));
                        }
                    }
                } else if (!name.equals("attr")) {
                    if (isAndroid) {
                        this.suggestions.add(new SpannableString("@android:" + name + "/"));
                    } else {
                        this.suggestions.add(new SpannableString("@" + name + "/"));
                    }
                }
            }
        }
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence search) {
        // "prefix" is the leading part of the string before a slash (e.g. "layout" in "@layout/main")
        // "query" is the lowercased search term after a slash
        // "searchText" is the full string value that the user has input so far into the EditText
        String prefix, query = null;
        String searchText = search == null ? "" : search.toString();

        // lastLength records the input length on every call, including empty input.
        this.lastLength = searchText.length();

        // Start of the query after the slash, or -1 when there is no query
        int length = -1;

        if (!searchText.startsWith("@") && !searchText.startsWith("?")) {
            this.lastMode = 0;
            this.suggestions.clear();
        } else {
            int indexOfSlash = searchText.indexOf('/');
            boolean isAndroidNamespace = searchText.indexOf("android:") == 1;

            if (indexOfSlash != -1) {
                if (isAndroidNamespace) {
                    // 9 is the length of the leading symbol plus "android:", so the type sits
                    // between it and the slash.
                    prefix = searchText.substring(9, indexOfSlash);
                } else {
                    prefix = searchText.substring(1, indexOfSlash);
                }

                length = indexOfSlash + 1;
                query = searchText.substring(length).toLowerCase();

                if (query.isEmpty()) {
                    // An empty query means only prefix matches are listed.
                    length = -1;
                }

                // Mode 3 for android prefixed prefixes, mode 4 for others
                int mode = isAndroidNamespace ? 3 : 4;

                // The list is rebuilt only when namespace or type changes; typing more of the name
                // reuses it.
                if (this.lastMode != mode || !prefix.equals(this.lastPrefix)) {
                    this.lastMode = mode;
                    this.lastPrefix = prefix;
                    this.suggestions.clear();
                    ResourceTable table;
                    table = this.owner.owner.resources.table;

                    if (!isAndroidNamespace || table != null && table.isFramework()) {
                        // keep the loaded table
                    } else {
                        // use the bundled framework resources
                        table = ResourceResolver.frameworkTable();
                    }

                    // Build the resource string prefix for suggestion entries (e.g., "@string/")
                    String resourcePrefix = (prefix.equals("attr") ? "?" : "@");

                    if (isAndroidNamespace) {
                        resourcePrefix += "android:";
                    }

                    resourcePrefix += prefix + "/";
                    // The variable is reused as a package id: 1 for android, 127 for local
                    // resources.
                    indexOfSlash = isAndroidNamespace ? 1 : 127;
                    addEntries(table, indexOfSlash, resourcePrefix);

                    if (isAndroidNamespace) {
                        // An android lookup also adds entries of the loaded table's package 1, so
                        // framework names may come from both tables.
                        addEntries(this.owner.owner.resources.table, indexOfSlash, resourcePrefix);
                    }

                    Collections.sort(this.suggestions, this.suggestionOrder);
                }
            } else {
                boolean hasQuestionMark = searchText.startsWith("?");

                // Mode 1: '?' type list, mode 2: '@' type list
                int mode = hasQuestionMark ? 1 : 2;

                if (this.lastMode != mode) {
                    this.lastMode = mode;
                    this.suggestions.clear();
                    ResourceTable resourceTable = this.owner.owner.resources.table;

                    if (resourceTable != null) {
                        addAttributes(resourceTable, hasQuestionMark);
                    }

                    if (resourceTable == null || !resourceTable.isFramework()) {
                        // Add the framework types unless the table already is the framework
                        addAttributes(ResourceResolver.frameworkTable(), hasQuestionMark);
                    }

                    Collections.sort(this.suggestions, this.suggestionOrder);
                }
            }
        }

        String lowerCaseSearch = searchText.toLowerCase();
        int count = 0;
        RankedResults<SpannableString> sortedValues = new RankedResults<>();

        // Iterate through all suggestions to apply matching logic and highlighting
        for (final SpannableString suggestion : this.suggestions) {
            suggestion.removeSpan(this.owner.matchSpan);
            suggestion.removeSpan(this.owner.prefixSpan);
            String lowerCaseSuggestion = suggestion.toString().toLowerCase();

            // Whole-string prefix matches rank first with priority 0.
            if (lowerCaseSuggestion.startsWith(lowerCaseSearch)) {
                // Priority mode: suggestion starts with the entire search string
                sortedValues.add(suggestion, 0);
                suggestion.setSpan(this.owner.matchSpan, 0, lowerCaseSearch.length(), 0x21); // Span entire query
                count++;
                // Results are capped at 100 matches.
                if (count == 100) {
                    break;
                }
            } else if (length != -1) { // Only when there is a query after the slash
                // The query is searched only after the slash, and its position is its rank.
                int indexOf = lowerCaseSuggestion.indexOf(query, length);
                if (indexOf == -1) {
                    continue;
                }
                sortedValues.add(suggestion, indexOf);
                // Span the prefix and the query part that matched
                suggestion.setSpan(this.owner.matchSpan, 0, length, 0x21);
                suggestion.setSpan(this.owner.prefixSpan, indexOf, query.length() + indexOf, 0x21);
                count++;
                if (count == 100) {
                    break;
                }
            }
        }

        FilterResults results = new FilterResults();
        results.values = sortedValues.toList();
        results.count = sortedValues.size;

        return results;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults results) {
        if (results == null) {
            return;
        }

        this.owner.suggestions = (List<SpannableString>) results.values;

        if (results.count > 0) {
            this.owner.notifyDataSetChanged();
        } else {
            this.owner.notifyDataSetInvalidated();
        }
    }
}
