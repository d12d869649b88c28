/*
 * Name filter over a caller-owned set. A string counts as a duplicate when the set already holds
 * it; otherwise it is recorded.
 */
package unnamed;

import java.util.HashSet;

final class DuplicateKeyFilter implements NameFilter {
  final ResourceResolver resolver;
  final HashSet seen;

  DuplicateKeyFilter(ResourceResolver resourceResolver, HashSet seen) {
    resolver = resourceResolver;
    this.seen = seen;
  }

  @Override
  public final boolean isDuplicate(String str) {
    // Null is never recorded and never counts as a duplicate.
    if (str != null) {
      if (seen.contains(str)) {
        return true;
      }
      seen.add(str);
    }
    return false;
  }
}
