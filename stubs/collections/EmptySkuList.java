// Stand-in for the empty list the billing code hands on when an update brings no purchases.
package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

import com.android.billingclient.api.Purchase;

public final class EmptySkuList extends AbstractList<Purchase> implements RandomAccess {
    public static final EmptySkuList INSTANCE = new EmptySkuList();

    private EmptySkuList() {
    }

    @Override
    public Purchase get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
