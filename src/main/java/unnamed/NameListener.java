package unnamed;

/**
 * Told the name of each file while Dex++ exports its dex files.
 */
public interface NameListener {
    void onName(String name);
}
