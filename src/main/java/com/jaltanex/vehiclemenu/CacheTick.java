/*
 * Maps one row of the cache_tick table through xUtils column annotations, holding an int id, a
 * long tick and a long app version code. Its setters return the same object so calls can be
 * chained.
 */
package com.jaltanex.vehiclemenu;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = CarMenuDbKey.CACHE_TICK)
public class CacheTick {

    /**
     * Marked isId, so id is the table's primary key column, named by CarMenuDbKey.ID like the
     * other entity classes.
     */
    @Column(name = CarMenuDbKey.ID, isId = true)
    private int id;
    @Column(name = CarMenuDbKey.TICK)
    private long tick;
    @Column(name = CarMenuDbKey.APP_VER_CODE)
    private long appVerCode;

    public long getAppVerCode() {
        return appVerCode;
    }

    public int getId() {
        return id;
    }

    public long getTick() {
        return tick;
    }

    public CacheTick setAppVerCode(long appVerCode) {
        this.appVerCode = appVerCode;
        return this;
    }

    public CacheTick setId(int id) {
        this.id = id;
        return this;
    }

    public CacheTick setTick(long tick) {
        this.tick = tick;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CacheTick{\n" +
                "        id=" + id + "\n" +
                "        tick=" + tick + "\n" +
                "        appVerCode=" + appVerCode + "\n" +
                "    }CacheTick\n";
    }
}
