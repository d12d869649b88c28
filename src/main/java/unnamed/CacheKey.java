/*
 * Key made of two ints and a name, compared field by field; the fields are mutable, and the copy
 * constructor duplicates all three into a new key.
 */
package unnamed;

import android.text.TextUtils;

final class CacheKey {
    int x;
    int y;
    String name;

    public CacheKey() {}

    public CacheKey(CacheKey key) {
        this.x = key.x;
        this.y = key.y;
        this.name = key.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) obj;
        return x == key.x && y == key.y && TextUtils.equals(name, key.name);
    }

    @Override
    public final int hashCode() {
        // Example: x=1, y=2 gives (17*31+1)*31+2 = 16370, then 31*16370 plus the name's hash.
        int result = 17;
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + name.hashCode();
        return result;
    }
}
