/*
 * Mutable holder pairing an item with a sort position, used by ItemPositionComparator, and a
 * selection flag.
 */
package unnamed;

public final class SortEntry {
    public int position;
    public boolean selected;
    public Object data;
}
