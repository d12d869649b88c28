/*
 * Flattens a PreferenceGroup tree into a list of visible preferences for a recycler adapter.
 * rebuild walks the tree with flatten, keeps the preferences whose O0O flag is set, then either
 * diffs the old list against the new one through the manager's Checker or signals a full change.
 * View types are indexes into a growing table of layout keys, which onCreateViewHolder turns back
 * into layouts to inflate. The adapter sets itself in the _00O field of the group and of each
 * flattened preference, and scheduleRebuild merges several rebuild requests into one run on the
 * handler.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PreferenceGroupAdapter extends AdapterBase implements PreferenceChangeListener {

  private PreferenceGroup group;
  private List<Preference> visiblePrefs;
  private List<Preference> allPrefs;
  /**
   * View-type table: each distinct key (class name, layout, widget layout) keeps the index it was
   * first added at, and that index is its view type. Entries are never removed, so a type number
   * stays valid across rebuilds.
   */
  private List<CacheKey> headers;
  /**
   * Scratch key that headerIndexFor overwrites on every call to avoid an allocation per lookup; a
   * new key built from it is stored whenever a type is added.
   */
  private CacheKey currentHeader = new CacheKey();
  private Handler handler = new Handler();
  private Runnable refreshTask = new RefreshRunnable2(this);

  public PreferenceGroupAdapter(PreferenceGroup group) {
    super();
    this.group = group;
    // Sets this adapter in the group's _00O field, the same field flatten sets on each child and
    // rebuild clears.
    this.group._00O = this;
    this.visiblePrefs = new ArrayList<>();
    this.allPrefs = new ArrayList<>();
    this.headers = new ArrayList<>();
    // A PreferenceScreen takes its stable-id setting from its _0_4 flag; any other group uses
    // stable ids.
    if (this.group instanceof PreferenceScreen) {
      this.setStableIds(((PreferenceScreen) this.group)._0_4);
    } else {
      this.setStableIds(true);
    }

    this.rebuild();
  }

  private static CacheKey toCacheKey(Preference preference, CacheKey reuse) {
    // Fills the given key in place when one is passed, otherwise a new one: x is the layout that
    // onCreateViewHolder inflates and y is the widget layout.
    CacheKey key = reuse;
    if (reuse == null) {
      key = new CacheKey();
    }

    Class prefClass = preference.getClass();
    key.name = prefClass.getName();
    key.x = preference.OOO;
    key.y = preference._0OO;
    return key;
  }

  private void flatten(List<Preference> list, PreferenceGroup parent) {
    // Children are sorted under the parent's lock before they are read, so the flattened order
    // follows the sorted order.
    synchronized (parent) {
      Collections.sort(parent.o);
    }

    int count = parent.OO();

    // Builds a depth-first pre-order list: a group [A, G[B, C], D] gives A, G, B, C, D, and G's
    // children are added only when G._0o_2() is true.
    for (int i = 0; i < count; ++i) {
      Preference preference = parent.oo(i);
      list.add(preference);
      CacheKey key = toCacheKey(preference, null);
      if (!this.headers.contains(key)) {
        this.headers.add(key);
      }

      if (preference instanceof PreferenceGroup) {
        PreferenceGroup childGroup = (PreferenceGroup) preference;
        if (childGroup._0o_2()) {
          this.flatten(list, childGroup);
        }
      }

      preference._00O = this;
    }

  }

  @Override
  public final int headerIndexFor(int position) {
    // Example: with two keys stored and a new key at this position, indexOf returns -1, so 2 is
    // returned and a copy of the key is appended.
    this.currentHeader = toCacheKey(this.getPreference(position), this.currentHeader);
    int index = this.headers.indexOf(this.currentHeader);
    if (index != -1) {
      return index;
    } else {
      index = this.headers.size();
      this.headers.add(new CacheKey(this.currentHeader));
      return index;
    }
  }

  @Override
  public final void scheduleRebuild() {
    // Removing any pending run first means repeated calls before the handler runs lead to a single
    // rebuild.
    this.handler.removeCallbacks(this.refreshTask);
    this.handler.post(this.refreshTask);
  }

  @Override
  public final int getItemCount() {
    return this.visiblePrefs.size();
  }

  @Override
  public final long getItemId(int position) {
    // With stable ids the preference's oOO value is the item id; otherwise every item reports -1.
    return !this.stableIds ? -1L : this.getPreference(position).oOO;
  }

  @Override
  public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is an index returned by headerIndexFor, so this lookup gets back the layouts for
    // the type.
    CacheKey key = this.headers.get(viewType);
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    TypedArray attributes = parent.getContext().obtainStyledAttributes(null, ResourceIds.attrIds13);
    Drawable selector = attributes.getDrawable(ResourceIds.attrListSelector);
    Drawable background = selector;
    // If the theme does not supply the selector attribute, the platform list selector is used.
    if (selector == null) {
      background = parent.getContext().getResources().getDrawable(android.R.drawable.list_selector_background);
    }

    attributes.recycle();
    View view = inflater.inflate(key.x, parent, false);
    // The selector is applied only when the inflated layout has no background of its own.
    if (view.getBackground() == null) {
      ElevationUtils.setBackgroundDrawableCompat(view, background);
    }

    ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
    if (widgetFrame != null) {
      // A widget layout of 0 means no widget, so the frame is hidden (8 is View.GONE).
      if (key.y != 0) {
        inflater.inflate(key.y, widgetFrame);
      } else {
        widgetFrame.setVisibility(8);
      }
    }

    return new ItemViewHolder3(view);
  }

  @Override
  public final void onPreferenceChange(Preference preference) {
    // Only visible preferences are reported; the preference is passed as the change payload for
    // its single row.
    int index = this.visiblePrefs.indexOf(preference);
    if (index != -1) {
      this.observer.notifyItemRangeChanged(index, 1, preference);
    }

  }

  @Override
  public final void onBindViewHolder(RecyclerHolder holder, int position) {
    ItemViewHolder3 itemHolder = (ItemViewHolder3) holder;
    this.getPreference(position).o(itemHolder);
  }

  public final Preference getPreference(int position) {
    // Returns null for any position outside [0, item count).
    return position >= 0 && position < this.getItemCount() ? this.visiblePrefs.get(position) : null;
  }

  final void rebuild() {
    // Clears _00O on the previous preferences first, so one dropped from the tree no longer points
    // at this adapter; flatten sets it again on those still present.
    Iterator<Preference> oldIterator = this.allPrefs.iterator();

    while (oldIterator.hasNext()) {
      Preference preference = oldIterator.next();
      preference._00O = null;
    }

    List<Preference> all = new ArrayList<>(this.allPrefs.size());
    this.flatten(all, this.group);
    List<Preference> visible = new ArrayList<>(all.size());
    Iterator<Preference> iterator = all.iterator();

    while (iterator.hasNext()) {
      Preference preference = iterator.next();
      if (preference.O0O) {
        visible.add(preference);
      }
    }

    // The old list must be kept before the swap because the diff compares it with the new visible
    // list; the swap comes before dispatch so adapter callbacks see the new data.
    List<Preference> previous = this.visiblePrefs;
    this.visiblePrefs = visible;
    this.allPrefs = all;
    PreferenceManagerHelper manager = this.group.O0;
    // Without a manager or checker, no diff is computed and observers get a single full-change
    // notice.
    if (manager != null && manager.checker != null) {
      Checker checker = manager.checker;
      PreferenceDiffCallback diffCallback = new PreferenceDiffCallback(this, previous, visible, checker);
      DiffCalculator result = DiffCalculator2.calculate(diffCallback);
      result.dispatchUpdatesTo(new ProgressListenerAdapter(result, this));
    } else {
      this.observer.notifyChanged();
    }

    // After dispatch, _0Oo is reset on every flattened preference, visible or not.
    iterator = all.iterator();

    while (iterator.hasNext()) {
      Preference preference = iterator.next();
      preference._0Oo = false;
    }

  }
}
