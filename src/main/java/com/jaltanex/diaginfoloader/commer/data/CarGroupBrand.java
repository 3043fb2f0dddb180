package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Join row linking a group to a brand; the fields have no accessors in this class.
 */
@Table(name = "car_group_brand")
public class CarGroupBrand implements Serializable {
    /**
     * id INTEGER PRIMARY KEY AUTOINCREMENT,
     * groupBrandID INT,
     * groupID INT,
     * brandID INT,
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "groupBrandID")
    private int groupBrandID;
    @Column(name = "groupID")
    private int groupID;
    @Column(name = "brandID")
    private int brandID;
}
