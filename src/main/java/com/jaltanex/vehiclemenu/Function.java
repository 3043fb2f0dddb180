/*
 * Maps one row of the function table with a string id, code and name, and can pass between Android
 * components as a Parcelable. It also declares string constants for function codes and node names
 * that this class itself never reads.
 */
package com.jaltanex.vehiclemenu;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = CarMenuDbKey.FUNCTION)
public class Function implements Parcelable {

    public static final String FUNCTION_LIST_NODE_NAME = "FunctionList";
    public static final String FUNCTION_NODE_NAME = "Function";

    /**
     * Feature code strings; the class only declares them and does not compare code against any of
     * them.
     */
    public static final String FC_CAN = "canSearch";
    public static final String FC_SENSOR = "pumpSensor";
    public static final String FC_COMMER_HIDE = "commer_hid";
    public static final String FC_VOLTAGE = "obdVoltage";
    public static final String FC_INSTRUMENT = "instrument";
    public static final String FC_FcarPassPlus = "FcarPassPlus";
    public static final String FC_FLASH = "ECUFLASH";
    public static final String FC_NOTRADDIAG = "noTradDiag";
    public static final String FC_FM120 = "FM120";
    public static final String FC_FARMER = "FARMER";
    public static final String FC_B9 = "B9";
    public static final String FC_MULTIMETER = "Multimeter";
    public static final String FC_OBD_PRE_TEST = "ObdPreTest";
    public static final String FC_OBD_ANNUAL_INSPECTION = "NJOBDZJ";

    public static final String FC_NEW_DIESEL     = "new_commer";
    public static final String FC_TPMS_ACTIVATOR     = "tpmsActivator";
    public static final String FC_BOX      = "minibox";
    public static final String FC_PROTO_PUMP      = "ProtoPump";
    public static final String FC_OSCILL2      = "Oscill2";
    public static final String FC_SQSYC     = "SQSYC";
    public static final String COMPONENT_DIAG      = "ComponentD";
    /**
     * id
     */
    @Column(name = CarMenuDbKey.ID, isId = true)
    private String id; // id
    /**
     * code
     */
    @Column(name = CarMenuDbKey.CODE)
    private String code; // code
    @Column(name = CarMenuDbKey.NAME)
    private String name; // name

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-argument constructor.
     */
    public Function() {
    }

    /**
     * Parcelable needs this static CREATOR, which rebuilds each object through the protected
     * Parcel constructor.
     */
    public static final Creator<Function> CREATOR = new Creator<Function>() {
        @Override
        public Function createFromParcel(Parcel parcel) {
            return new Function(parcel);
        }

        @Override
        public Function[] newArray(int size) {
            return new Function[size];
        }
    };

    /**
     * Returns 0 because the object carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Function setCode(String code) {
        this.code = code;
        return this;
    }

    public Function setId(String id) {
        this.id = id;
        return this;
    }

    public Function setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "\n" +
                "    Function{\n" +
                "        code=\"" + code + "\"\n" +
                "        id=\"" + id + "\"\n" +
                "        name=\"" + name + "\"\n" +
                "    }Function\n";
    }

    /**
     * Writes code, id and name in that order; the Parcel constructor must read in the same order,
     * or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the order writeToParcel wrote; a null string that was written is read back as null.
     */
    protected Function(Parcel in) {
        this.code = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }
}
