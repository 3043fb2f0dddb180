/*
 * Row type for the engine_model table, mapped by xUtils annotations: the string id, name, car
 * model and sort number are columns. langName has no @Column, so it stays out of the table and is
 * set only through its setter. Every setter returns the same object, so a row can be built in one
 * chained expression.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "engine_model")
public class EngineModel implements Serializable {
    /**
     * The UNIQUE property on the id column means two rows cannot share an engine model id.
     */
    @Column(name = "id", property = "UNIQUE")
    private String engineModelId;
    @Column(name = "name")
    private String name;
    @Column(name = "car_model")
    private String carModel;
    private String langName;
    @Column(name = "sortNo")
    private int sortNo;

    public String getCarModel() {
        return carModel;
    }

    /**
     * The display text is the stored name, not langName.
     */
    public String getDisplayText() {
        return name;
    }

    public String getEngineModelId() {
        return engineModelId;
    }

    public String getLangName() {
        return langName;
    }

    public int getSortNo() {
        return sortNo;
    }

    public EngineModel setCarModel(String carModel) {
        this.carModel = carModel;
        return this;
    }

    public EngineModel setEngineModelId(String engineModelId) {
        this.engineModelId = engineModelId;
        return this;
    }

    public EngineModel setLangName(String langName) {
        this.langName = langName;
        return this;
    }

    public EngineModel setName(String name) {
        this.name = name;
        return this;
    }

    public EngineModel setSortNo(int sortNo) {
        this.sortNo = sortNo;
        return this;
    }

    /**
     * The dump covers only id, name and car model; langName and sortNo are left out.
     */
    @Override
    public String toString() {
        return "\n" +
                "    EngineModel{\n" +
                "        engineModelId=\"" + engineModelId + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "        carModel=\"" + carModel + "\"\n" +
                "    }EngineModel\n";
    }
}
