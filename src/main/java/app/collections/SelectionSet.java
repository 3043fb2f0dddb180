package app.collections;

import android.util.SparseArray;

/**
 * Values kept by int key (a system's index, a list position, a request code), in key order.
 */
public class SelectionSet<E> extends SparseArray<E> {
}
