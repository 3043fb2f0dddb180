/*
 * Records how one car brand has been used, in car_brand_use: when it was last used, how many
 * times, and whether it is offered as an extended menu entry. The UNIQUE constraint on brand_id
 * keeps one row per brand, so a second insert for the same brand breaks the constraint instead of
 * adding a row.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_brand_use")
public class BrandUse implements Serializable {
    @Column(name = "id", isId = true)
    private int id;
    /**
     * UNIQUE is added to the column definition, so a given brandId can appear in at most one row.
     */
    @Column(name = "brand_id" , property = "UNIQUE")
    private int brandId;
    /**
     * Stored as a long under the column name time, not lastUse.
     */
    @Column(name = "time")
    private long lastUse;
    //标识是否作为扩展目录的选项
    @Column(name = "ex_menu")
    private int exMenu;

    @Column(name = "useCount")
    private long useCount;

    public int getBrandId() {
        return brandId;
    }

    public int getExMenu() {
        return exMenu;
    }

    public int getId() {
        return id;
    }

    public long getLastUse() {
        return lastUse;
    }

    public long getUseCount() {
        return useCount;
    }

    public BrandUse setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public BrandUse setExMenu(int exMenu) {
        this.exMenu = exMenu;
        return this;
    }

    public BrandUse setId(int id) {
        this.id = id;
        return this;
    }

    public BrandUse setLastUse(long lastUse) {
        this.lastUse = lastUse;
        return this;
    }

    public BrandUse setUseCount(long useCount) {
        this.useCount = useCount;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    BrandUse{\n" +
                "        id=" + id + "\n" +
                "        brandId=" + brandId + "\n" +
                "        lastUse=" + lastUse + "\n" +
                "        exMenu=" + exMenu + "\n" +
                "    }BrandUse\n";
    }
}
