/*
 * Maps one row of the car_function table, linking a car kind id to a function id with an int type
 * and an int show value. It is Serializable and, unlike the other menu classes, its setters return
 * nothing, so they cannot be chained.
 */
package com.jaltanex.vehiclemenu;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = CarMenuDbKey.CAR_FUNCTION)
public class CarFunction implements Serializable {

    /**
     * Two type values, 0 and 1; this class only declares them and stores funcType as a plain int
     * without checking it against them.
     */
    public static final int TYPE_BASIC = 0;
    public static final int TYPE_SPECIAL = 1;

    /**
     * id
     */
    @Column(name = CarMenuDbKey.ID, isId = true)
    private int id;
    /**
     * The column name is camel case carKindID, not snake case like most other columns.
     */
    @Column(name = CarMenuDbKey.CAR_KIND_ID)
    private String carKindID; // carKindID
    @Column(name = CarMenuDbKey.FUNCID)
    private String funcid; // funcid
    @Column(name = CarMenuDbKey.FUNC_TYPE)
    private int funcType; // functype
    @Column(name = CarMenuDbKey.SHOW)
    private int show; // show

    public String getCarKindID() {
        return carKindID;
    }

    public int getFuncType() {
        return funcType;
    }

    public String getFuncid() {
        return funcid;
    }

    public int getShow() {
        return show;
    }

    public void setCarKindID(String carKindID) {
        this.carKindID = carKindID;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public void setFuncid(String funcid) {
        this.funcid = funcid;
    }

    public void setShow(int show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "\n" +
                "    CarFunction{\n" +
                "        id=" + id + "\n" +
                "        carKindID=\"" + carKindID + "\"\n" +
                "        funcid=\"" + funcid + "\"\n" +
                "        funcType=" + funcType + "\n" +
                "        show=" + show + "\n" +
                "    }CarFunction\n";
    }
}
