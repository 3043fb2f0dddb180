/*
 * Extends SimpleArrayMap into a full java.util.Map. It adds bulk insert, the three collection
 * views and bulk key removal on top of the inherited storage. The views come from one lazily built
 * MapCollections adapter. That adapter's overrides forward each callback to this map's own
 * members, so changes made through a view land directly in this map. removeKeys instead hands this
 * map straight to MapCollections.p.
 */
package app.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

        public ArrayMap(int capacity) {
            super(capacity);
        }

        public ArrayMap(SimpleArrayMap s) {
            super(s);
        }
        /**
         * Null until the first getCollection call; after that the same adapter is reused.
         */
        MapCollections<K, V> collectionView;

        @Override
        public void putAll(Map<? extends K, ? extends V> map) {
            // Calls c once with e plus the incoming size, before any entry is added. It then
            // inserts the entries one by one through put, in the given map's entry-set order.
            c(this.e + map.size());
            for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }

        public ArrayMap() {}

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            return getCollection().l();
        }

        @Override
        public Set<K> keySet() {
            return getCollection().m();
        }

    public boolean removeKeys(Collection<?> coll) {
        return MapCollections.p(this, coll);
    }

        @Override
        public Collection<V> values() {
            return getCollection().n();
        }



    /**
     * Builds the anonymous adapter only while collectionView is null, so entrySet, keySet and
     * values all share one instance.
     */
    private MapCollections<K, V> getCollection() {
            if (this.collectionView == null) {
                this.collectionView = new MapCollections<K, V>() {
                    @Override protected void a() {
                        ArrayMap.this.clear();
                    }
                    @Override protected int d() {
                        return ArrayMap.this.e;
                    }
                    @Override protected Object b(int index, int offset) {
                        // Slots are read in pairs: index 3 with offset 0 reads c[6], and with
                        // offset 1 reads c[7].
                        return ArrayMap.this.c[(index << 1) + offset];
                    }
                    @Override protected int e(Object key) {
                        return ArrayMap.this.f(key);
                    }
                    @Override protected int f(Object value) {
                        return ArrayMap.this.h(value);
                    }

                    @Override
                    protected V i(int index, V value) {
                        return ArrayMap.this.l(index, value);
                    }

                    @Override
                    protected Map<K, V> c() {
                        return ArrayMap.this;
                    }

                    @Override
                    protected void g(K key, V value) {
                        ArrayMap.this.put(key, value);
                    }

                    @Override
                    protected void h(int index) {
                        ArrayMap.this.k(index);
                    }
                };
            }
            return this.collectionView;
        }
    }
