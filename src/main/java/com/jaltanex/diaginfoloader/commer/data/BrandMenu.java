/*
 * xUtils entity for the brand_menu table that pairs a car brand's integer ID with a string menu
 * ID. Each setter returns this, so a row can be filled in one chained expression before it is
 * saved.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车品牌菜单表
 */
@Table(name = "brand_menu")
public class BrandMenu implements Serializable {
    /**
     * Primary key column; isId marks it as the row ID that xUtils uses for this table.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "carBrandID")
    private int carBrandId;
    @Column(name = "menuId")
    private String menuId;

    public int getCarBrandId() {
        return carBrandId;
    }

    public int getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public BrandMenu setCarBrandId(int carBrandId) {
        this.carBrandId = carBrandId;
        return this;
    }

    public BrandMenu setId(int id) {
        this.id = id;
        return this;
    }

    public BrandMenu setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    /**
     * Multi-line form for logging. menuId is printed inside quotes, so an empty value stays
     * visible next to a null one.
     */
    @Override
    public String toString() {
        return "\n" +
                "    BrandMenuOrg{\n" +
                "        id=" + id + "\n" +
                "        carBrandId=" + carBrandId + "\n" +
                "        menuId=\"" + menuId + "\"\n" +
                "    }BrandMenuOrg\n";
    }
}
