/*
 * Exposes the old and new visible preference lists to the Sequence diff interface that
 * PreferenceGroupAdapter.rebuild feeds to DiffCalculator2. Lengths come from the two lists, while
 * the similarity and equality answers are left to the Checker.
 */
package unnamed;

import java.util.List;

final class PreferenceDiffCallback extends Sequence {

  final PreferenceGroupAdapter owner;
  final List oldItems;
  final List newItems;
  final Checker callback;

  PreferenceDiffCallback(PreferenceGroupAdapter owner, List oldItems, List newItems, Checker callback) {
    super();
    this.owner = owner;
    this.oldItems = oldItems;
    this.newItems = newItems;
    this.callback = callback;
  }

  @Override
  public final int newLength() {
    return this.newItems.size();
  }

  @Override
  public final boolean isSimilar(int oldPosition, int newPosition) {
    Checker checker = this.callback;
    // The fetched items are not used; the get calls only make an out-of-range position fail, and
    // the answer comes from the checker alone.
    this.oldItems.get(oldPosition);
    this.newItems.get(newPosition);
    return checker.isReadable();
  }

  @Override
  public final int oldLength() {
    return this.oldItems.size();
  }

  @Override
  public final boolean isEqual(int oldPosition, int newPosition) {
    Checker checker = this.callback;
    // As in isSimilar, equality does not depend on the two items; only the checker's isWritable
    // decides it.
    this.oldItems.get(oldPosition);
    this.newItems.get(newPosition);
    return checker.isWritable();
  }
}
