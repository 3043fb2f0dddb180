/*
 * A product description stored in the product_info table through xUtils, with chainable setters.
 * Its id, name, bin type, motor code, path and UI type are columns, while brush speed level and
 * the motorLink list live only on the object. The string columns default to empty strings and the
 * UI type to the unknown value 0, which validUiType treats as not valid.
 */
package com.jaltanex.vehiclemenu;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "product_info")
public class ProductInfo implements Serializable {
    // UI types of a product
    public static final int UI_TYPE_NORMAL      = 1;
    /**
     * Intended values for uiType; 0 means no type has been set.
     */
    public static final int UI_TYPE_PROPLUS     = 2;
    public static final int UI_TYPE_PAD         = 3;

    public static final int UI_TYPE_SYF8S       = 4;
    public static final int UI_TYPE_UNKOWN      = 0;

    /**
     * The string id is the primary key; it starts as an empty string, so rows must be given a real
     * id before saving.
     */
    @Column(name = "id", isId = true)
    private String id               = "";
    @Column(name = "name")
    private String name             = "";
    @Column(name = "bin_type")
    private String bintype          = "";
    @Column(name = "motor_code")
    private String motorCode        = "";
    @Column(name = "car_path")
    private String path             = "";
    @Column(name = "ui_type")
    private int uiType              = UI_TYPE_UNKOWN;

    private int brushSpeedLevel = 0;
    private List<MotorLink> motorLink;

    public String getBintype() {
        return bintype;
    }

    public int getBrushSpeedLevel() {
        return brushSpeedLevel;
    }

    public String getId() {
        return id;
    }

    public String getMotorCode() {
        return motorCode;
    }

    public List<MotorLink> getMotorLink() {
        return motorLink;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getUiType() {
        return uiType;
    }

    public ProductInfo setBintype(String bintype) {
        this.bintype = bintype;
        return this;
    }

    public ProductInfo setBrushSpeedLevel(int brushSpeedLevel) {
        this.brushSpeedLevel = brushSpeedLevel;
        return this;
    }

    public ProductInfo setId(String id) {
        this.id = id;
        return this;
    }

    public ProductInfo setMotorCode(String motorCode) {
        this.motorCode = motorCode;
        return this;
    }

    public ProductInfo setMotorLink(List<MotorLink> motorLink) {
        this.motorLink = motorLink;
        return this;
    }

    public ProductInfo setName(String name) {
        this.name = name;
        return this;
    }

    public ProductInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public ProductInfo setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out brushSpeedLevel and motorLink.
        return "\n    ProductInfo{" +
                "\n        id=\"" + id + "\"" +
                "\n        name=\"" + name + "\"" +
                "\n        bintype=\"" + bintype + "\"" +
                "\n        motorCode=\"" + motorCode + "\"" +
                "\n        path=\"" + path + "\"" +
                "\n        uiType=" + uiType +
                "\n    }" + "ProductInfo" +
                "\n";
    }

    public boolean validUiType() {
        // Any positive value counts as valid, including values above the listed constants; 0 and
        // negative values do not.
        return uiType > 0;
    }
}
