// Stand-in for the Play Billing library's read-only list over an array.
package billingsupport;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ArrayFixedList<E> extends AbstractList<E> implements RandomAccess {
    public static final ArrayFixedList<Object> EMPTY = new ArrayFixedList<>(new Object[0]);

    private final Object[] items;

    private ArrayFixedList(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public FixedListIterator<E> listIterator(int index) {
        return new FixedListIterator<>(this, index);
    }
}
