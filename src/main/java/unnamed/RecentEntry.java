package unnamed;

/**
 * A class in the Dex++ recent list: {@code path} is the title shown (the simple class name) and
 * {@code name} the class path in the project. Two entries are equal when both match.
 */
public final class RecentEntry {
    public String path;
    public String name;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecentEntry))
            return false;
        RecentEntry other = (RecentEntry) o;
        return eq(path, other.path) && eq(name, other.name);
    }

    @Override
    public int hashCode() {
        return (path == null ? 0 : path.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
