/*
 * Holds the parameters for a diagnostic load: vehicle and ECU identifiers, package, language and
 * paths, OBD pin and voltage settings, relocation data and a list of DieselData targets. Every
 * setter returns this, so callers build an instance in one chain, and copyOne uses the same chain
 * to make a second instance. Through IDiagDataHolder the OBD pin protocol is read with
 * getObdPinProtocol and written with saveObdPinProtocol, and both use the same field. No field is
 * checked or required: unset strings and objects stay null and unset ints stay 0.
 */
package com.jaltanex.diaginfoloader.data;

import com.jaltanex.adiagservice.data.IDiagDataHolder;
import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.ObdVoltage;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.diaginfoloader.commer.data.DieselData;

import java.util.List;

public class DiagLoadParam implements IDiagDataHolder {
    private LocatedEcu locatedEcu = null;
    /**
     * Both flags default to true, so an instance built without setReadVoltage or setLogDes has
     * them on. copyOne still copies them explicitly, so a false value is not reset to true in the
     * copy.
     */
    private boolean readVoltage = true;
    private boolean logDes = true;
    private RelocationEcu relocation;
    private String carGroupId;
    private String carGroupName;
    private String carId;
    private String ecuId;
    private String carName;
    private String dataPath;
    private String deviceSn;
    private String lang;
    private String pkgName;
    private String obdPinProtocol;
    private String logPath;
    /**
     * The list is stored as given, not copied, and copyOne hands the same list object to the copy.
     */
    private List<DieselData> targetList;
    private int menuType;
    private int obdPinSelection;
    private ObdVoltage obdVoltage;

    /**
     * Copies all nineteen fields into a new instance through the chained setters. The copy is
     * shallow: relocation, locatedEcu, obdVoltage and targetList are the same objects in both
     * instances, so adding to the copy's target list also changes the original. A new field needs
     * its own setter call here, or the copy keeps that field's default.
     */
    public DiagLoadParam copyOne() {
        return new DiagLoadParam()
                .setCarGroupId(getCarGroupId())
                .setCarGroupName(getCarGroupName())
                .setCarId(getCarId())
                .setEcuId(getEcuId())
                .setCarName(getCarName())
                .setPkgName(getPkgName())
                .setRelocation(getRelocation())
                .setLocatedEcu(getLocatedEcu())
                .setObdPinSelection(getObdPinSelection())
                .setObdVoltage(getObdVoltage())
                .setObdPinProtocol(getObdPinProtocol())
                .setLang(getLang())
                .setDeviceSn(getDeviceSn())
                .setReadVoltage(getReadVoltage())
                .setTargetList(getTargetList())
                .setLogPath(getLogPath())
                .setMenuType(getMenuType())
                .setDataPath(getDataPath())
                .setLogDes(getLogDes())
                ;
    }

    public String getCarGroupId() {
        return carGroupId;
    }

    public String getCarGroupName() {
        return carGroupName;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEcuId() {
        return ecuId;
    }

    public String getLang() {
        return lang;
    }

    public LocatedEcu getLocatedEcu() {
        return locatedEcu;
    }

    public boolean getLogDes() {
        return logDes;
    }

    public String getLogPath() {
        return logPath;
    }

    public int getMenuType() {
        return menuType;
    }

    @Override
    public String getObdPinProtocol() {
        return obdPinProtocol;
    }

    public int getObdPinSelection() {
        return obdPinSelection;
    }

    public ObdVoltage getObdVoltage() {
        return obdVoltage;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean getReadVoltage() {
        return readVoltage;
    }

    public RelocationEcu getRelocation() {
        return relocation;
    }

    public List<DieselData> getTargetList() {
        return targetList;
    }

    /**
     * Returns false when no relocation is set and otherwise whatever RelocationEcu.valid reports,
     * so callers can test this without a null check of their own.
     */
    public boolean relocationValid() {
        return  relocation != null && relocation.valid();
    }

    /**
     * The interface's way to store the protocol. It goes through setObdPinProtocol, so
     * getObdPinProtocol returns the value saved here.
     */
    @Override
    public void saveObdPinProtocol(String obdPinProtocol) {
        setObdPinProtocol(obdPinProtocol);
    }

    public DiagLoadParam setCarGroupId(String carGroupId) {
        this.carGroupId = carGroupId;
        return this;
    }

    public DiagLoadParam setCarGroupName(String carGroupName) {
        this.carGroupName = carGroupName;
        return this;
    }

    public DiagLoadParam setCarId(String carId) {
        this.carId = carId;
        return this;
    }

    public DiagLoadParam setCarName(String carName) {
        this.carName = carName;
        return this;
    }


    public DiagLoadParam setDataPath(String dataPath) {
        this.dataPath = dataPath;
        return this;
    }

    public DiagLoadParam setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public DiagLoadParam setEcuId(String ecuId) {
        this.ecuId = ecuId;
        return this;
    }

    public DiagLoadParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public DiagLoadParam setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    public DiagLoadParam setLogDes(boolean logDes) {
        this.logDes = logDes;
        return this;
    }

    public DiagLoadParam setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public DiagLoadParam setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }

    public DiagLoadParam setObdPinProtocol(String obdPinProtocol) {
        this.obdPinProtocol = obdPinProtocol;
        return this;
    }

    public DiagLoadParam setObdPinSelection(int obdPinSelection) {
        this.obdPinSelection = obdPinSelection;
        return this;
    }

    public DiagLoadParam setObdVoltage(ObdVoltage obdVoltage) {
        this.obdVoltage = obdVoltage;
        return this;
    }

    public DiagLoadParam setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public DiagLoadParam setReadVoltage(boolean readVoltage) {
        this.readVoltage = readVoltage;
        return this;
    }

    public DiagLoadParam setRelocation(RelocationEcu relocation) {
        this.relocation = relocation;
        return this;
    }

    public DiagLoadParam setTargetList(List<DieselData> targetList) {
        this.targetList = targetList;
        return this;
    }
}
