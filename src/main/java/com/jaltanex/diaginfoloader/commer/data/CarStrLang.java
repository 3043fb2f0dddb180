/*
 * Maps car_str rows, each pairing a string ID with a Chinese (zh) and an English (en) text. The
 * UNIQUE constraint on str_id allows one row per ID, and no field here is marked isId.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "car_str")
public class CarStrLang implements Serializable {
    @Column(name = "str_id", property = "UNIQUE")
    private String strId;
    @Column(name = "zh")
    private String zh;
    @Column(name = "en")
    private String en;

    public String getEn() {
        return en;
    }

    public String getStrId() {
        return strId;
    }

    public String getZh() {
        return zh;
    }

    public CarStrLang setEn(String en) {
        this.en = en;
        return this;
    }

    public CarStrLang setStrId(String strId) {
        this.strId = strId;
        return this;
    }

    public CarStrLang setZh(String zh) {
        this.zh = zh;
        return this;
    }

    /**
     * zh and en are printed inside quotes, so a missing translation shows as "null".
     */
    @Override
    public String toString() {
        return "\n" +
                "    CarStrLang{\n" +
                "        strId=\"" + strId + "\"\n" +
                "        zh=\"" + zh + "\"\n" +
                "        en=\"" + en + "\"\n" +
                "    }CarStrLang\n";
    }
}
