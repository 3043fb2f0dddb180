package com.jaltanex.diaginfoloader.data;

import java.util.ArrayList;

/**
 * ArrayList that keeps each element once: adding an element already in the list changes nothing.
 */
public class UniqueArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        return !contains(e) && super.add(e);
    }
}
