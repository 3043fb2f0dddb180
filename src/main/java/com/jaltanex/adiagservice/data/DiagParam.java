/*
 * Collects the settings of a diagnostic session on top of DiagJniParam: car group and name, ECU,
 * OBD voltage and pins, paths, masks, flags and a data holder. The OBD pin protocol is kept two
 * ways: as the raw JSON string and as a target-id-to-protocol map rebuilt on each
 * setObdPinProtocol call. getObdPinProtocol(targetId) reads that map and falls back to the raw
 * string. Setting the OBD voltage also pushes its string form into the parent. Pin selection is
 * stored as an int and handed out as three bytes.
 */
package com.jaltanex.adiagservice.data;

import com.jaltanex.adiagjni.data.DiagJniParam;

import java.util.HashMap;
import java.util.List;

import json.JsonHelper;

public class DiagParam extends DiagJniParam {
    private String carGroup;
    private String carGroupName;
    private String carName;
    private String ecuId;
    private ObdVoltage obdVoltage;
    private boolean autoLocation;
    private String dataReviewPath;
    private String feedbackPath;
    /**
     * Packs three byte values into the low 24 bits of an int; see getObdPinSelection for the
     * layout.
     */
    private int obdPinSelection;
    private String obdPinProtocol;
    private LocatedEcu locatedEcu;
    private String diagAction;
    private boolean isTryout;
    private String funcMask;
    private String funcEntryMask;
    private IDiagDataHolder diagDataHolder;
    private boolean internal;
    /**
     * Filled only by updatePinProtocolMap and never cleared here, so entries from an earlier
     * protocol string stay unless a later one reuses the same target id.
     */
    private final HashMap<String, String> obdPinProtocolMap = new HashMap<>();

    // Parses the JSON protocol list into a target id -> protocol map
    private void updatePinProtocolMap(String protocolJson) {
        List<PinProtocolItem> list = JsonHelper.parseList(protocolJson, PinProtocolItem.class, false);
        // A null parse result leaves the map as it was; a later item with the same target id
        // overwrites an earlier one.
        if (list != null) {
            for (PinProtocolItem item : list) {
                obdPinProtocolMap.put(item.getTargetId(), item.getProtocol());
            }
        }
    }

    public boolean getAutoLocation() {
        return autoLocation;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public String getCarGroupName() {
        return carGroupName;
    }

    public String getCarName() {
        return carName;
    }

    public String getDataReviewPath() {
        return dataReviewPath;
    }

    public String getDiagAction() {
        return this.diagAction;
    }

    public IDiagDataHolder getDiagDataHolder() {
        return diagDataHolder;
    }

    public String getEcuId() {
        return ecuId;
    }

    public String getFeedbackPath() {
        return feedbackPath;
    }

    public String getFuncEntryMask() {
        return this.funcEntryMask;
    }

    public String getFuncMask() {
        return this.funcMask;
    }

    public boolean getInternal() {
        return this.internal;
    }

    public LocatedEcu getLocatedEcu() {
        return this.locatedEcu;
    }

    public String getObdPinProtocol() {
        return obdPinProtocol;
    }

    /**
     * Uses the raw string when targetId is null or no entries were parsed. Otherwise it returns
     * the map lookup alone, so an unknown id gives null rather than the raw string.
     */
    public String getObdPinProtocol(String targetId) {
        if (targetId == null || obdPinProtocolMap.isEmpty()) {
            return obdPinProtocol;
        }
        return obdPinProtocolMap.get(targetId);
    }

    /**
     * Splits the low 24 bits into three bytes, most significant first, and drops any higher bits,
     * e.g. 0x010203 gives {0x01, 0x02, 0x03}, and 0x12345678 gives {0x34, 0x56, 0x78}.
     */
    public byte[] getObdPinSelection() {
        byte[] b = new byte[3];
        b[0] = (byte) ((obdPinSelection >> 16) & 0xff);
        b[1] = (byte) ((obdPinSelection >> 8) & 0xff);
        b[2] = (byte) ((obdPinSelection) & 0xff);
        return b;
    }

    public ObdVoltage getObdVoltage() {
        return obdVoltage;
    }

    public boolean getTryout() {
        return isTryout;
    }

    public DiagParam setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
        return this;
    }

    public DiagParam setCarGroup(String carGroup) {
        this.carGroup = carGroup;
        return this;
    }

    public DiagParam setCarGroupName(String carGroupName) {
        this.carGroupName = carGroupName;
        return this;
    }

    public DiagParam setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public DiagParam setDataReviewPath(String dataReviewPath) {
        this.dataReviewPath = dataReviewPath;
        return this;
    }

    public DiagParam setDiagAction(String diagAction) {
        this.diagAction = diagAction;
        return this;
    }

    public DiagParam setDiagDataHolder(IDiagDataHolder diagDataHolder) {
        this.diagDataHolder = diagDataHolder;
        return this;
    }

    public DiagParam setEcuId(String ecuId) {
        this.ecuId = ecuId;
        return this;
    }

    public DiagParam setFeedbackPath(String feedbackPath) {
        this.feedbackPath = feedbackPath;
        return this;
    }

    public DiagParam setFuncEntryMask(String funcEntryMask) {
        this.funcEntryMask = funcEntryMask;
        return this;
    }

    public DiagParam setFuncMask(String funcMask) {
        this.funcMask = funcMask;
        return this;
    }

    public DiagParam setInternal(boolean internal) {
        this.internal = internal;
        return this;
    }

    public DiagParam setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    /**
     * Stores the raw string and also parses it into the per-target map; unlike most setters here,
     * it returns void.
     */
    public void setObdPinProtocol(String obdPinProtocol) {
        this.obdPinProtocol = obdPinProtocol;
        updatePinProtocolMap(obdPinProtocol);
    }

    public DiagParam setObdPinSelection(int obdPinSelection) {
        this.obdPinSelection = obdPinSelection;
        return this;
    }

    public DiagParam setObdVoltage(ObdVoltage obdVoltage) {
        this.obdVoltage = obdVoltage;
        // Keeps the parent's voltage string in step with this object: null stores "none",
        // otherwise it stores the voltage's getString result.
        super.setObdVoltageStr(obdVoltage == null ? "none" : obdVoltage.getString());
        return this;
    }

    public DiagParam setTryout(boolean isTryout) {
        this.isTryout = isTryout;
        return this;
    }

    /**
     * Prints this class's fields first, then appends the parent's toString.
     */
    @Override
    public String toString() {
        return "\n    DiagParam{" +
                "\n        carGroup=\"" + carGroup + "\"" + 
                "\n        carGroupName=\"" + carGroupName + "\"" + 
                "\n        carName=\"" + carName + "\"" + 
                "\n        ecuId=\"" + ecuId + "\"" + 
                "\n        obdVoltage=" + obdVoltage +
                "\n        dataReviewPath=\"" + dataReviewPath + "\"" + 
                "\n        feedbackPath=\"" + feedbackPath + "\"" + 
                "\n        obdPinSelection=" + obdPinSelection + 
                "\n        obdPinProtocol=\"" + obdPinProtocol + "\"" + 
                "\n        locatedEcu=" + locatedEcu + 
                "\n        diagAction=\"" + diagAction + "\"" + 
                "\n        isTryout=" + isTryout + 
                "\n        funcMask=\"" + funcMask + "\"" + 
                "\n        funcEntryMask=\"" + funcEntryMask + "\"" + 
                "\n        internal=" + internal + 
                "\n        autoLocation=" + autoLocation + 
                "\n        diagDataHolder=" + diagDataHolder + 
                "\n    }DiagParam\n" + 
                super.toString();
    }
}
