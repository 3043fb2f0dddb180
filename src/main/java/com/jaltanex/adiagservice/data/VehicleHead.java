/*
 * Mutable report header with public string fields for vehicle details. These start as empty
 * strings rather than null, alongside a license number and a report type that defaults to 0.
 * setField writes one detail, chosen by a number from 0 to 6.
 */
package com.jaltanex.adiagservice.data;

public class VehicleHead {
    public String vin = "";
    public String make = "";
    public String year = "";
    public String model = "";
    public String engine = "";
    public String mileage = "";
    public String system = "";
    public String licenseNum = "";  //车牌号
    public int reportType = 0;   //报告类型
    //设置VIN、MAKE、YEAR、MODEL、ENGINE、MILEAGE、SYSTEM 等字段
    public void setField(int field, String value) {
        // The placeholder "---" is stored as an empty string, so blank and placeholder inputs end
        // up the same. A null value is stored as null.
        if("---".equals(value)) {
            value = "";
        }
        // Field 1 with "abc" sets make. Numbers outside 0 to 6 match no case and change nothing.
        // licenseNum and reportType cannot be set through this method.
        switch (field) {
            case 0:
                this.vin = value;
                break;
            case 1:
                this.make = value;
                break;
            case 2:
                this.year = value;
                break;
            case 3:
                this.model = value;
                break;
            case 4:
                this.engine = value;
                break;
            case 5:
                this.mileage = value;
                break;
            case 6:
                this.system = value;
            break;
        }
    }

    @Override
    public String toString() {
        return "Head{" +
                "vin='" + vin + '\'' +
                ", make='" + make + '\'' +
                ", year='" + year + '\'' +
                ", model='" + model + '\'' +
                ", engine='" + engine + '\'' +
                ", mileage='" + mileage + '\'' +
                ", system='" + system + '\'' +
                ", licenseNum='" + licenseNum + '\'' +
                ", reportType=" + reportType +
                '}';
    }
}
