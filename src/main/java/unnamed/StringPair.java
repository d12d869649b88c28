package unnamed;

/**
 * Mutable pair of a package-visible name and a public value.
 */
public final class StringPair {

    String name;
    public String value;

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
