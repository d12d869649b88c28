/*
 * Supplies the rows of the ArscEditor's list, reading everything from the editor's state on each
 * call. getCount and getView both switch on editor.mode, so the row count and the meaning of a
 * position change together whenever the editor changes mode or filtering, and the adapter must be
 * refreshed after such changes. getView reuses one row layout through a ViewHolder, resets it,
 * then fills it per mode, using bindItem and formatValue to turn a typed resource value into
 * display text and, for colours, a coloured swatch.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;

final class ResourceListAdapter extends BaseAdapter {
    private final ArscEditor editor;

    ResourceListAdapter(ArscEditor editor) {
        this.editor = editor;
    }

    /**
     * Turns a typed resource value into display text: strings are looked up in the pool by index,
     * references and attributes become eight-digit uppercase hex, and numeric types get a label
     * prefix. valueView may be null and is touched only for colour types.
     */
    static String formatValue(StringPoolInterface pool, int type, int data, TextView valueView) {
        switch (type) {
            case TypedValue.TYPE_STRING:
                return pool.getString(data);
            case TypedValue.TYPE_ATTRIBUTE:
            case 8: // dynamic attribute
                return String.format("Attr: ?%08X", data);
            case TypedValue.TYPE_REFERENCE:
            case 7: // dynamic reference
                return String.format("Ref: @%08X", data);
            case TypedValue.TYPE_FLOAT:
                return FloatFormatter.format(data);
            case TypedValue.TYPE_DIMENSION:
                // The low four bits of data pick the unit suffix, so only indices 0 to 15 are ever
                // read.
                return "Dimen: " + DimensionUtils.getValue(data) + DimensionUtils.DIMEN_UNITS[data & 0xF];
            case TypedValue.TYPE_FRACTION:
                return "Frac: " + DimensionUtils.getFraction(
                        data, DimensionUtils.FRACTION_TYPES[data & 0xF])
                        + DimensionUtils.FRACTION_UNITS[data & 0xF];
            case TypedValue.TYPE_INT_HEX:
                // Unlike the other hex output this is lowercase, unpadded and unsigned, so -1
                // shows as ffffffff.
                return "Hex: " + Integer.toHexString(data);
            case TypedValue.TYPE_INT_DEC:
                return "Dec: " + data;
            case TypedValue.TYPE_INT_BOOLEAN:
                return "Boolean: " + (data != 0);
            default:
                break;
        }
        //TYPE_FIRST_COLOR_INT 28 - TYPE_LAST_COLOR_INT 31
        if (type >= 28 && type <= 31) {
            // Without a view only the text is returned; with one, the background always becomes
            // the colour itself, while the text colour changes only when alpha exceeds 64, so
            // fainter colours keep the text colour the caller set.
            if (valueView != null) {
                // Use a contrasting text color over the color swatch
                if ((data >>> 24 & 0xFF) > 64) {
                    int r = data >>> 16 & 0xFF;
                    int g = data >>> 8 & 0xFF;
                    int b = data & 0xFF;
                    // Each channel is inverted for the text, but a channel within 48 of mid-grey
                    // would barely change, so it is first pushed to 0 or 255 by whether the
                    // channel sum exceeds 381. Example: 0xFF808080 gives i = 3, every channel
                    // becomes 255, text is black 0xFF000000; 0xFFFF0000 gives i = -126, no channel
                    // is near mid-grey, text is 0xFF00FFFF.
                    int i = r + g + b - (127 * 3);
                    if (Math.abs(127 - r) < 48) {
                        r = 0 < i ? 0xFF : 0;
                    }
                    if (Math.abs(127 - g) < 48) {
                        g = 0 < i ? 0xFF : 0;
                    }
                    if (Math.abs(127 - b) < 48) {
                        b = 0 < i ? 0xFF : 0;
                    }
                    valueView.setTextColor((0xFF << 24) | (0xFF - r) << 16 | (0xFF - g) << 8 | (0xFF - b));
                }
                valueView.setBackgroundColor(data);
            }
            return String.format("Color: %08X", data);
        } else if (type == 0) {
            // Type 0 yields null, so setText leaves the value empty; any other unhandled type gets
            // a diagnostic string.
            return null;
        }
        return "Unknown Type ID: " + type + " Data: " + data;
    }

    /**
     * Fills a row from a ResourceConfig after setting its display name. Resources of type id get
     * no value, so the value view stays as the caller left it, hidden in getView. Configs with a
     * style reference show the pendingTask string for the style id only when the type is style and
     * the id is nonzero, and otherwise return with the value untouched. All others show their
     * first value through formatValue, after resetting the colours a previous colour row may have
     * left.
     */
    static void bindItem(ArscEditor editor, ResourceConfig config, ViewHolder holder) {
        holder.nameView.setText(config.getDisplayName());
        ResourceName name = config.getResourceName();
        if (name == null || !name.getType().equals("id")) {
            if (config.hasStyleRef) {
                if (name.getType().equals("style") && config.getStyleId() != 0) {
                    holder.valueView.setVisibility(View.VISIBLE);
                    holder.valueView.setBackgroundColor(Color.TRANSPARENT);
                    holder.valueView.setTextColor(AppConfig.textColor);
                    holder.valueView.setText(editor.pendingTask.getString(config.getStyleId()));
                }
                return;
            }
            holder.valueView.setVisibility(View.VISIBLE);
            holder.valueView.setBackgroundColor(Color.TRANSPARENT);
            holder.valueView.setTextColor(AppConfig.textColor);
            int dataType = config.getValue(0).getType();
            int data = config.getValue(0).getData();
            holder.valueView.setText(formatValue(editor.stringPool, dataType, data, holder.valueView));
        }
    }

    /**
     * Must agree with getView for each mode. MAIN has three fixed rows before the packages, so two
     * packages give 5. With filtering on in STRING_POOL or CONFIG, only the first lastPosition
     * entries of filteredPositions are shown. Unlisted modes show no rows.
     */
    @Override
    public final int getCount() {
        switch (editor.mode) {
            case MAIN:
                return 3 + editor.packages.packageList.size();
            case STRING_POOL:
                if (editor.isFiltered) {
                    return editor.lastPosition;
                }
                return editor.stringPool.strings.size();
            case TYPE:
                return editor.currentType.entries.size();
            case ENTRY:
            case SEARCH_STRING_IN:
                return editor.currentEntry.items.size();
            case CONFIG:
                if (editor.isFiltered) {
                    return editor.lastPosition;
                }
                return editor.visibleEntries.size();
            case PACKAGE:
                return editor.currentPackage.types.size();
            case SEARCH_STRING:
                return editor.searchStringResults.size();
            case SEARCH_BY_ID_IN:
                return editor.currentEntry.items.size();
            case SEARCH_BY_ID:
                return editor.searchIdResults.size();
            default:
                return 0;
        }
    }

    /**
     * Always null; rows are read straight from editor state by position instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    /**
     * The position doubles as the id, so an item's id shifts when rows before it are removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View result, ViewGroup parent) {
        ViewHolder holder;
        if (result == null) {
            result = editor.getLayoutInflater().inflate(R.layout.layout008b, parent, false);
            holder = new ViewHolder(result);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) result.getTag();
        }
        // A reused row still carries the previous row's code and value, so both are hidden and
        // cleared here; colours are reset only in branches that show the value.
        holder.codeView.setVisibility(View.INVISIBLE);
        holder.codeView.setText(null);
        holder.valueView.setVisibility(View.GONE);
        holder.valueView.setText(null);
        // Single-line mode is restored every time because the search modes turn it off.
        holder.nameView.setSingleLine();
        // The pos label lets the three fixed MAIN rows leave the whole mode switch; positions 3
        // and up show packages, so position 4 shows package 1.
        pos:
        switch (editor.mode) {
            case MAIN:
                switch (position) {
                    case 0:
                        holder.nameView.setText(R.string.string02a3);
                        break pos;
                    case 1:
                        holder.nameView.setText(R.string.string026c);
                        break pos;
                    case 2:
                        holder.nameView.setText(R.string.string0261);
                        break pos;
                }
                holder.nameView.setText(editor.packages.get(position - 3).getName());
                break;
            case STRING_POOL:
                // When filtered, filteredPositions maps the visible row to the real string index.
                if (editor.isFiltered) {
                    holder.nameView.setText(editor.stringPool.getString(editor.filteredPositions[position]));
                } else {
                    holder.nameView.setText(editor.stringPool.getString(position));
                }
                break;
            case PACKAGE:
                PackageInfo2 pkg = editor.currentPackage;
                holder.codeView.setVisibility(View.VISIBLE);
                // Shows the package id and type id as two hex bytes, so package 0x7F with type
                // 0x01 gives "  7F01".
                holder.codeView.setText(String.format("  %02X%02X", pkg.getId(), pkg.getTypeAt(position).getId()));
                holder.nameView.setText(pkg.getTypeAt(position).getName());
                break;
            case TYPE:
                holder.nameView.setText(editor.currentType.getEntry(position).getName());
                break;
            case CONFIG:
                int configPos;
                if (editor.isFiltered) {
                    configPos = editor.filteredPositions[position];
                } else {
                    configPos = position;
                }
                ResourceConfig config = editor.visibleEntries.get(configPos);
                holder.codeView.setVisibility(View.VISIBLE);
                holder.codeView.setText(String.format("  %04X", config.getFlags()));
                bindItem(editor, config, holder);
                break;
            case ENTRY:
            case SEARCH_STRING_IN:
            case SEARCH_BY_ID_IN:
                EntryRef entryRef = editor.currentEntry.get(position);
                // The name is the pendingTask string for the item's id, and the value comes from
                // the item's own type and data.
                holder.nameView.setText(editor.pendingTask.getString(entryRef.getId()));
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setBackgroundColor(Color.TRANSPARENT);
                holder.valueView.setTextColor(AppConfig.textColor);
                int itemType = entryRef.getType();
                int itemData = entryRef.getData();
                holder.valueView.setText(formatValue(editor.stringPool, itemType, itemData, holder.valueView));
                break;
            case SEARCH_STRING:
                SearchResult searchResult = editor.searchStringResults.get(position);
                holder.nameView.setText(searchResult.entry.getTitle());
                holder.nameView.setSingleLine(false);
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setBackgroundColor(Color.TRANSPARENT);
                holder.valueView.setTextColor(AppConfig.textColor);
                int valueType = searchResult.value.getType();
                int valueData = searchResult.value.getData();
                holder.valueView.setText(formatValue(editor.stringPool, valueType, valueData, holder.valueView));
                break;
            case SEARCH_BY_ID:
                ResourceConfig resConfig = editor.searchIdResults.get(position);
                bindItem(editor, resConfig, holder);
                // bindItem sets the display name first; the title then replaces it while the value
                // bindItem chose stays.
                holder.nameView.setText(resConfig.getTitle());
                holder.nameView.setSingleLine(false);
                break;
        }
        return result;
    }
}
