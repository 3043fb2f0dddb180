/*
 * Maps a row of the emission_standard table with a unique string id, a name and a sort number,
 * plus a langName field that has no column. getDisplayText returns name, but the class has no
 * getName, so name is read only there and in toString.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 菜单数据:emission_standard
 */

@Table(name = "emission_standard")
public class EmissionStandard implements Serializable {
    /**
     * The id column is declared UNIQUE instead of being marked isId, as the id columns of the
     * other tables here are, and its Java field name differs from the column name.
     */
    @Column(name = "id", property = "UNIQUE")
    private String emissionStandardId;
    private String langName;
    @Column(name = "name")
    private String name;
    @Column(name = "sortNo")
    private int sortNo;

    public String getDisplayText() {
        return this.name;
    }

    public String getEmissionStandardId() {
        return this.emissionStandardId;
    }

    public String getLangName() {
        return this.langName;
    }

    public int getSortNo() {
        return this.sortNo;
    }

    public EmissionStandard setEmissionStandardId(String emissionStandardId) {
        this.emissionStandardId = emissionStandardId;
        return this;
    }

    public EmissionStandard setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public EmissionStandard setName(String name) {
        this.name = name;
        return this;
    }

    public EmissionStandard setSortNo(int sortNo) {
        this.sortNo = sortNo;
        return this;
    }

    public String toString() {
        return "\n" +
                "    EmissionStandard{\n" +
                "        emissionStandardId=\"" + this.emissionStandardId + "\"\n" +
                "        name=\"" + this.name + "\"\n" +
                "    }EmissionStandard\n";
    }
}
