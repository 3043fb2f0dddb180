/*
 * Carries one car's identifier and name together with two lists of DpfInfo. fastjson fills or
 * writes it through the JSONField names, which map snake_case keys such as car_id onto the
 * camel-case fields.
 */
package com.welrorel.ancel.mobile.model;

import com.jaltanex.adiagservice.data.DpfInfo;

import java.io.Serializable;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class DPFConditionModel implements Serializable {
    @JSONField(name = "car_id")
    private String carId;
    @JSONField(name = "car_name")
    private String carName;
    /**
     * A key missing from the JSON leaves its list null. The getters return the stored reference as
     * is, so callers must handle null, and any change they make to a returned list changes this
     * model.
     */
    @JSONField(name = "dpf_regen_condition_list")
    private List<DpfInfo> dpfRegenConditionList;
    @JSONField(name = "sys_scan_condition_list")
    private List<DpfInfo> sysScanConditionList;

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public List<DpfInfo> getDpfRegenConditionList() {
        return dpfRegenConditionList;
    }

    public List<DpfInfo> getSysScanConditionList() {
        return sysScanConditionList;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setDpfRegenConditionList(List<DpfInfo> dpfRegenConditionList) {
        this.dpfRegenConditionList = dpfRegenConditionList;
    }

    public void setSysScanConditionList(List<DpfInfo> sysScanConditionList) {
        this.sysScanConditionList = sysScanConditionList;
    }

    @Override
    public String toString() {
        return "DPFConditionModel{" +
                "carId='" + carId + '\'' +
                ", carName='" + carName + '\'' +
                ", sysScanConditionList=" + sysScanConditionList +
                ", dpfRegenConditionList=" + dpfRegenConditionList +
                '}';
    }
}
