/*
 * A mutable record pairing a value with a selected flag, an index, a weight and a score.
 */
package unnamed;

public final class ItemEntry
{
    public Object value;
    public boolean selected;
    public int index;
    public float weight;
    public float score;
}
