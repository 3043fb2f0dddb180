/*
 * Keeps one context object per owner, holding an ECU list, a located ECU, a relocation ECU and a
 * name, all set through chained setters. Owners are held by weak references in a static table.
 * Every lookup first drops entries whose owner is gone. Contexts can only be created through
 * getForOwner, because the constructor is private.
 */
package com.jaltanex.adiagservice.data;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EcuContext extends CustomDataDialog {
    /**
     * Created lazily on the first lookup. Keys are matched by scanning, because WeakReference does
     * not override equals and a fresh reference would never match a stored key.
     */
    private static Hashtable<WeakReference<Object>, EcuContext> instances;

    private LocatedEcu locatedEcu;
    private List<?> ecuList;
    private String name;
    private RelocationEcu relocationEcu;

    private EcuContext() {
    }

    public static void removeStale() {
        EcuContext.removeOwners();
    }

    public static EcuContext getForOwner(Object owner) {
        if (owner == null)
            return null;

        if (EcuContext.instances == null)
            EcuContext.instances = new Hashtable<WeakReference<Object>, EcuContext>();
        EcuContext.removeStale();

        for (Map.Entry<WeakReference<Object>, EcuContext> entry : EcuContext.instances.entrySet()) {
            // Identity comparison, so an owner that is equal but not the same object gets its own
            // context.
            if (entry.getKey().get() == owner)
                return entry.getValue();
        }

        EcuContext context = new EcuContext();
        EcuContext.instances.put(new WeakReference<Object>(owner), context);
        return context;
    }

    /**
     * Identity check of reference against each of others; false when others is null or empty.
     */
    public static boolean containsReference(Object reference, Object... others) {
        if (others != null && others.length > 0) {
            for (Object other : others) {
                if (other == reference)
                    return true;
            }
        }
        return false;
    }

    // 移除已被回收的以及属于给定对象的条目
    public static void removeOwners(Object... owners) {
        if (EcuContext.instances == null)
            return;

        Object reference;
        Iterator<Map.Entry<WeakReference<Object>, EcuContext>> iterator = EcuContext.instances.entrySet().iterator();
        while (iterator.hasNext()) {
            reference = iterator.next().getKey().get();
            // Keeps an entry only when its owner is still reachable and not among owners. Called
            // with no owners, as removeStale does, it removes only the collected entries.
            if (reference != null && !EcuContext.containsReference(reference, owners))
                continue;
            iterator.remove();
        }
    }

    public LocatedEcu getLocatedEcu() {
        return locatedEcu;
    }

    public List<?> getEcuList() {
        return ecuList;
    }

    public String getName() {
        return name;
    }

    public EcuContext setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    public EcuContext setEcuList(List<?> ecuList) {
        this.ecuList = ecuList;
        return this;
    }

    public EcuContext setRelocationEcu(RelocationEcu relocationEcu) {
        this.relocationEcu = relocationEcu;
        return this;
    }

    public EcuContext setName(String name) {
        this.name = name;
        return this;
    }
}
