/*
 * Holds popup arguments by integer slot; get returns null for a slot never put, and a second put
 * to a slot replaces its value.
 */
package app.popup2;

import android.util.SparseArray;

public class PopupData {
    private SparseArray values = new SparseArray();

    public Object get(int index) {
        return values.get(index);
    }

    public void put(int index, Object object) {
        values.put(index, object);
    }

}
