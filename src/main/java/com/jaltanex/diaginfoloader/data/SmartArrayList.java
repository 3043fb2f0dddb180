package com.jaltanex.diaginfoloader.data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * ArrayList whose addAll takes a null collection as empty, as the package lists of an
 * UpgradePkgInfo may be null.
 */
public class SmartArrayList<E> extends ArrayList<E> {
    @Override
    public boolean addAll(Collection<? extends E> c) {
        return c != null && super.addAll(c);
    }
}
