/*
 * Maps car_index rows, one per vehicle configuration with a unique carIndexID. Group, brand,
 * sub-brand, vehicles, model, year, level, energy, system, engine, gearbox, emission standard and
 * VIN are all stored as strings. The static get...Key methods format some of those IDs into
 * JSON-like strings, so rows that share those fields yield equal strings; each key has one
 * overload that takes raw IDs and one that reads them from an index. description, langDescription
 * and emissionIds are not columns, and the display text resolves to description.
 */
package com.jaltanex.diaginfoloader.commer.data;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车ID索引
 */
@Table(name = "car_index")
public class CarIndex implements Serializable {
    /**
     * rowid INTEGER PRIMARY KEY AUTOINCREMENT,
     * carIndexID INT,
     * group_id TEXT,
     * brand_id TEXT,
     * childBrand_id TEXT,
     * vehicles_id TEXT,
     * car_model_id TEXT,
     * car_year TEXT,
     * level_id TEXT,
     * energy_id TEXT,
     * system TEXT,
     * engine_vendor_id TEXT,
     * engine_model_id TEXT,
     * gearbox_model_id TEXT,
     * emission_standard_id TEXT,
     * vin TEXT,
     */
    @Column(name = "carIndexID", property = "UNIQUE")
    private String carId;
    @Column(name = "group_id")
    private String groupId;
    @Column(name = "brand_id")
    private String brandId;
    @Column(name = "childBrand_id")
    private String subBrandId;
    @Column(name = "vehicles_id")
    private String vehiclesId;
    @Column(name = "car_model_id")
    private String carModelId;
    @Column(name = "car_year")
    private String carYear;
    @Column(name = "level_id")
    private String levelId;
    @Column(name = "energy_id")
    private String energyId;
    @Column(name = "system")
    private String system;
    @Column(name = "engine_vendor_id")
    //制造商
    private String engineVendorId;
    //发动机型号
    @Column(name = "engine_model_id")
    private String engineModelId;
    //变速箱型号
    @Column(name = "gearbox_model_id")
    private String gearboxModelId;
    //排放标准
    @Column(name = "emission_standard_id")
    private String emissionStandardId;
    @Column(name = "vin")
    private String vin;

    /**
     * Starts as "DES" until setDescription is called; getDescription, getLangDescription and
     * getDisplayText all return this value.
     */
    private String description = "DES";

    /**
     * Written by setLangDescription and printed by toString; no getter here returns it.
     */
    private String langDescription;

    //相关排放标准
    private List<String> emissionIds;

    /**
     * Key over sub-brand, vehicles, emission and engine model. String.format turns each null
     * argument into the text null: ("5","9",null,"E2") gives
     * {'b':'5','v':'9','em':'null','eg':'E2'}.
     */
    public static String getBVEmEgKey(String subBrandId, String vehiclesId, String emissionId, String engineModelId) {
        return String.format("{'b':'%s','v':'%s','em':'%s','eg':'%s'}", subBrandId, vehiclesId, emissionId, engineModelId);
    }

    /**
     * Takes the sub-brand, vehicles and engine model from the index but the emission ID from the
     * argument, so one index can give different keys for different emission IDs. The index must
     * not be null.
     */
    public static String getBVEmEgKey(CarIndex index, String emissionId) {
        return String.format("{'b':'%s','v':'%s','em':'%s','eg':'%s'}", index.getSubBrandId(), index.getVehiclesId(), emissionId, index.getEngineModelId());
    }

    /**
     * Same pattern without the engine part: ("5","9","E4") gives {'b':'5','v':'9','em':'E4'}.
     */
    public static String getBVEmKey(String subBrandId, String vehiclesId, String emissionId) {
        return String.format("{'b':'%s','v':'%s','em':'%s'}", subBrandId, vehiclesId, emissionId);
    }

    /**
     * Same result as calling the string overload with index.getSubBrandId() and
     * index.getVehiclesId().
     */
    public static String getBVEmKey(CarIndex index, String emissionId) {
        return String.format("{'b':'%s','v':'%s','em':'%s'}", index.getSubBrandId(), index.getVehiclesId(), emissionId);
    }

    /**
     * Coarsest key, sub-brand plus vehicles: ("5","9") gives {'b':'5','v':'9'}. The b part is the
     * sub-brand ID, not brandId.
     */
    public static String getBVKey(String subBrandId, String vehiclesId) {
        return String.format("{'b':'%s','v':'%s'}", subBrandId, vehiclesId);
    }

    public static String getBVKey(CarIndex index) {
        return String.format("{'b':'%s','v':'%s'}", index.getSubBrandId(), index.getVehiclesId());
    }

    /**
     * Turns a null year into an empty string, so ("9", null) gives {'v':'9','y':''}.
     */
    public static String getVehicleYearKey(String vehiclesId, String carYear) {
        return String.format("{'v':'%s','y':'%s'}", vehiclesId, carYear == null ? "" : carYear);
    }

    /**
     * Unlike the string overload, a null carYear is formatted as null, giving
     * {'v':'9','y':'null'}. The two overloads give equal keys only when the year is non-null.
     */
    public static String getVehicleYearKey(CarIndex index) {
        return String.format("{'v':'%s','y':'%s'}", index.getVehiclesId(), index.getCarYear());
    }

    public String getDescription() {
        return description;
    }

    /**
     * Goes through getLangDescription to getDescription, so it returns description.
     */
    public String getDisplayText() {
        return getLangDescription();
    }

    public String getCarYear() {
        return carYear;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSubBrandId() {
        return subBrandId;
    }

    public String getCarId() {
        return carId;
    }

    public String getEnergyId() {
        return energyId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getEngineModelId() {
        return engineModelId;
    }

    public String getEngineVendorId() {
        return engineVendorId;
    }

    /**
     * Not a column. The list passed to setEmissionIds is stored and returned as the same
     * reference.
     */
    public List<String> getEmissionIds() {
        return emissionIds;
    }

    public String getEmissionStandardId() {
        return emissionStandardId;
    }

    public String getGearboxModelId() {
        return gearboxModelId;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getSystem() {
        return system;
    }

    public String getVehiclesId() {
        return vehiclesId;
    }

    public String getVin() {
        return vin;
    }

    public String getLangDescription() {
        return getDescription();
    }

    public CarIndex setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public CarIndex setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public CarIndex setEnergyId(String energyId) {
        this.energyId = energyId;
        return this;
    }

    public CarIndex setCarModelId(String carModelId) {
        this.carModelId = carModelId;
        return this;
    }

    public CarIndex setCarYear(String carYear) {
        this.carYear = carYear;
        return this;
    }

    public CarIndex setEmissionIds(List<String> emissionIds) {
        this.emissionIds = emissionIds;
        return this;
    }

    public CarIndex setEngineModelId(String engineModelId) {
        this.engineModelId = engineModelId;
        return this;
    }

    public CarIndex setEngineVendorId(String engineVendorId) {
        this.engineVendorId = engineVendorId;
        return this;
    }

    public CarIndex setEmissionStandardId(String emissionStandardId) {
        this.emissionStandardId = emissionStandardId;
        return this;
    }

    public CarIndex setGearboxModelId(String gearboxModelId) {
        this.gearboxModelId = gearboxModelId;
        return this;
    }

    public CarIndex setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public CarIndex setLangDescription(String langDescription) {
        this.langDescription = langDescription;
        return this;
    }

    public CarIndex setLevelId(String levelId) {
        this.levelId = levelId;
        return this;
    }

    public CarIndex setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public CarIndex setVehiclesId(String vehiclesId) {
        this.vehiclesId = vehiclesId;
        return this;
    }

    public CarIndex setSystem(String system) {
        this.system = system;
        return this;
    }

    public CarIndex setSubBrandId(String subBrandId) {
        this.subBrandId = subBrandId;
        return this;
    }

    public CarIndex setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field; string values are quoted, so a null field appears as "null".
        return "\n" +
                "    CarIndex{\n" +
                "        carId=\"" + carId + "\"\n" +
                "        brandId=\"" + brandId + "\"\n" +
                "        subBrandId=\"" + subBrandId + "\"\n" +
                "        vehiclesId=\"" + vehiclesId + "\"\n" +
                "        carModelId=\"" + carModelId + "\"\n" +
                "        groupId=\"" + groupId + "\"\n" +
                "        energyId=\"" + energyId + "\"\n" +
                "        carYear=\"" + carYear + "\"\n" +
                "        levelId=\"" + levelId + "\"\n" +
                "        emissionStandardId=\"" + emissionStandardId + "\"\n" +
                "        engineVendorId=\"" + engineVendorId + "\"\n" +
                "        engineModelId=\"" + engineModelId + "\"\n" +
                "        gearboxModelId=\"" + gearboxModelId + "\"\n" +
                "        vin=\"" + vin + "\"\n" +
                "        description=\"" + description + "\"\n" +
                "        system=\"" + system + "\"\n" +
                "        langDescription=\"" + langDescription + "\"\n" +
                "        emissionIds=" + emissionIds + "\n" +
                "    }CarIndex\n";
    }
}
