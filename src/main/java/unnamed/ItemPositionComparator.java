/*
 * Orders SortEntry objects by ascending position, so comparing 2 with 5 gives -3; any other
 * argument type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemPositionComparator
implements Comparator<Object> {

    public ItemPositionComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        SortEntry left = (SortEntry) lhs;
        SortEntry right = (SortEntry) rhs;

        return left.position - right.position;
    }

}
