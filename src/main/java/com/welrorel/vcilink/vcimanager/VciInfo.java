/*
 * An abstract base for VCI device kinds. Each subclass supplies its style id, bin file names and
 * upgrade child id. The base supplies default capabilities, packet sizes and mutable state: work
 * mode, versions and serial. Static helpers choose a subclass from device responses.
 * loadVciInfoClass reads class names from a string resource array and keeps those with a
 * non-ignored VersionRule. The matchBy methods return a new instance of the first matching class.
 * Instances compare equal by runtime class only, whatever their state. acceptVci filters a VciInfo
 * against the host config's plugin and VCI class lists.
 */
package com.welrorel.vcilink.vcimanager;

import android.content.Context;
import helpers.ClassSetHelper;
import resources.ResourceIds;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class VciInfo   implements Serializable {
    public static final int STYLE_F_711 = 9;
    public static final int STYLE_F_711Pro = 15;
    public static final int STYLE_F_718Pro = 20;
    public static final int STYLE_FV200 = 11;
    public static final int STYLE_FV201 = 19;
    public static final int STYLE_FV100 = 1;
    public static final int STYLE_FV300 = 16;
    public static final int STYLE_FV500 = 33;
    public static final int STYLE_FV501 = 34;
    public static final int STYLE_FV301 = 25;
    public static final int STYLE_ZD618 = 26;
    public static final int STYLE_ZD618P = 37;
    public static final int STYLE_ZD918 = 22;
    public static final int STYLE_ZD919 = 29;
    public static final int STYLE_ZD918P = 31;
    public static final int STYLE_ZD818 = 28;
    public static final int STYLE_ZD818P = 35;
    public static final int STYLE_ZD719 = 27;
    public static final int STYLE_CM910P = 36;
    public static final int STYLE_AD8000 = 30;
    public static final int STYLE_ANCEL_8000_1 = 32;
    public static final int STYLE_TPMS = 24;
    public static final int STYLE_A8_VCI = 18;
    public static final int STYLE_SZ_TB701_5 = 10;
    public static final int STYLE_OBD_ANCEL = 17;
    public static final int STYLE_HDMII_VCI = 21;
    public static final int STYLE_SerialVci = 8;
    public static final int STYLE_UreaVci = 7;
    public static final int STYLE_PumpVci = 6;
    public static final int STYLE_PDU = 5;
    public static final int STYLE_NormalVci = 4;
    public static final int STYLE_MiniVci = 3;
    public static final int STYLE_KeyVci = 2;
    public static final int STYLE_TTB = 39;
    public static final int STYLE_HDPROIII = 12;
    public static final int STYLE_FTP_OBD = 23;
    public static final int STYLE_Fvag = 101;
    public static final int STYLE_FcarFvag = 13;
    public static final int STYLE_FcarFobd = 14;
    public static final int STYLE_FM120 = 201;
    public static final int STYLE_CHD_700 = 38;
    public static final int STYLE_CW700 = 40;

    /**
     * LinkAIDLService checks this flag before it forwards any link I/O.
     */
    private boolean isInWorkMode;
    private String vciVersion = "V1.0";
    private String vciSN;
    private String fwVersion = "V1.0";

    public abstract String getAssertBinName();

    public abstract String getBinFileHead();

    public abstract String getBinId();

    public boolean fobdStyle() {
        return false;
    }

    public boolean fwVersionReadable() {
        return false;
    }

    public String getFwVersion() {
        return this.fwVersion;
    }

    public abstract int getOssUpgradeChildId();

    public int getOssUpgradeId() {
        return 43;
    }

    public String getVciSN() {
        return this.vciSN;
    }

    public String getVciStyleName() {
        return getClass().getSimpleName();
    }

    protected int getVciStyleNameLength() {
        String vciStyleName = getVciStyleName();
        return vciStyleName == null ? 0 : vciStyleName.length();
    }

    /**
     * The result depends only on VciApp's current mode, not on this instance. Modes 1 and 16 both
     * give "bluetooth", and an unknown mode such as 64 gives an empty string.
     */
    public String getVciType() {
        String type = "";
        switch (VciApp.getInstance().getCurrentMode()) {
            case 1:
            case 16:
                return "bluetooth";
            case 2:
                return "usb";
            case 4:
                return "serial";
            case 8:
                return "mqtt";
            case 32:
                return "local_tcp";
            default:
                return type;
        }
    }

    public String getVciVersion() {
        return this.vciVersion;
    }

    public int getFwUpgradeChildId(){return 0;}

    public long getFlashIndex(){return 0;}

    public boolean isInWorkMode() {
        return this.isInWorkMode;
    }

    public boolean isNetVci() {
        return false;
    }

    public boolean notResetAtSelfTest() {
        return false;
    }

    public boolean pduStyle() {
        return false;
    }

    public void setFwVersion(String fwVersion) {
        // Prefixes a lowercase "v" when neither case of V is present, so "2.3" becomes "v2.3".
        // "V2.3" and null are stored unchanged.
        if (fwVersion != null && !fwVersion.startsWith("V") && !fwVersion.startsWith("v")) {
            this.fwVersion = "v" + fwVersion;
            return;
        }
        this.fwVersion = fwVersion;
    }

    public void setInWorkMode(boolean isInWorkMode) {
        this.isInWorkMode = isInWorkMode;
    }

    public VciInfo setVciSN(String vciSN) {
        this.vciSN = vciSN;
        return this;
    }

    public void setVciVersion(String vciVersion) {
        if (vciVersion != null && !vciVersion.startsWith("V") && !vciVersion.startsWith("v")) {
            this.vciVersion = "v" + vciVersion;
            return;
        }
        this.vciVersion = vciVersion;
    }

    /**
     * Defaults to 0x200 (512). Subclasses may override it, as with the USB variant below.
     */
    public int sppBtSendPackageSize() {
        return 0x200;
    }

    public int sppBtSendPackageWait() {
        return 0;
    }

    public boolean supportOpenCircuitTest() {
        return true;
    }

    public boolean supportSelfTest() {
        return true;
    }

    public boolean supportShortCircuitTest() {
        return true;
    }

    public boolean toMiniVci() {
        return false;
    }

    @Override
    public String toString() {
        return getVciStyleName();
    }

    public int usbSendPackageSize() {
        return 0x200;
    }

    public int usbSendPackageWait() {
        return 1;
    }

    public boolean needPairBt() {return true;}

    public int getUpdateResetWaitingTime(){return 2000;}


    public abstract int vciStyleId();

    @Override
    public boolean equals(Object obj) {
        // Two instances of the same subclass are always equal. An instance of a subclass never
        // equals one of its parent class.
        return obj != null && obj.getClass() == getClass();
    }

    /**
     * Builds the instance through the no-argument constructor. Any failure, such as an abstract
     * class or a missing constructor, returns null instead of throwing.
     */
    public static <T extends VciInfo> T createVciInfo(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs an exact runtime class match, so a subclass of a listed class does not match. An empty
     * list gives false.
     */
    public static <T extends VciInfo> boolean checkStyle(VciInfo info, Class<T>... clsSet) {
        if (info == null || clsSet == null) {
            return false;
        }
        for (Class<T> cls : clsSet) {
            if (info.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkStyle(VciInfo info, int... styleSet) {
        if (info == null || styleSet == null) {
            return false;
        }
        for (int style : styleSet) {
            if (info.vciStyleId() == style) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two nulls are equal, a single null is not, and otherwise the runtime classes are compared.
     */
    public static boolean equals(VciInfo info1, VciInfo info2) {
        boolean equal = false;
        if (info1 == info2) {
            return true;
        }
        if (!(info1 == null || info2 == null)) {
            equal = info1.getClass() == info2.getClass();
        }
        return equal;
    }

    /**
     * Each call reloads and reflects over the resource class list. The first match in resource
     * order wins.
     */
    public static VciInfo matchByJudgeMode(byte judgeMode) {
        for (VciClassInfo<?> classInfo : loadVciInfoClass()) {
            if (classInfo.matchesJudgeMode(judgeMode)) {
                return classInfo.createVciInfo2();
            }
        }
        return null;
    }

    /**
     * For each class, matchesVersion tries exact version modes first, then prefixes, then
     * suffixes. The class that comes first in resource order wins, even if a later class would
     * match more exactly.
     */
    public static <T extends VciInfo> VciInfo matchByVerMode(String verMode) {
        for (VciClassInfo<?> classInfo : loadVciInfoClass()) {
            if (classInfo != null && classInfo.matchesVersion(verMode)) {
                return classInfo.createVciInfo2();
            }
        }
        return null;
    }

    /**
     * Uses the list sorted by style-name length, so when "AB" and "ABC" both occur in "ABC-1", the
     * "ABC" class is returned.
     */
    public static  VciInfo matchByVerName(String verName) {
        for (VciClassInfo<?> classInfo : createVciNameMap()) {
            if (classInfo.matchesVerName(verName)) {
                return classInfo.createVciInfo2();
            }
        }
        return null;
    }

    // Loads the VCI classes listed in the resource array that carry a non-ignored rule annotation.
    private static List<VciClassInfo<?>> loadVciInfoClass() {
        List<VciClassInfo<?>> vciClassMap = new ArrayList<>();
        Context context = VciApp.getInstance().getContext();

        // Needs VciApp's context to be available. A class name that fails to load is logged and
        // skipped.
        for (String className : context.getResources().getStringArray(ResourceIds.vciClassArrayId)) {
            try {
                Class<?> cls = Class.forName(className);
                VersionConfig.VersionRule s = (VersionConfig.VersionRule) cls.getAnnotation(VersionConfig.VersionRule.class);
                // A class with no VersionRule, or with ignore() set, is left out of all matching.
                if (s != null && !s.ignore()) {
                    vciClassMap.add(new VciClassInfo(s, cls));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vciClassMap;
    }

    // Longest style names first, so the most specific name matches before its prefixes.
    private static List<VciClassInfo<?>> createVciNameMap() {
        List<VciClassInfo<?>> vciClassInfoList = loadVciInfoClass();
        Collections.sort(vciClassInfoList, (calInfo1, calInfo2) -> {
                int sum1 = calInfo1.nameLength();
                int sum2   = calInfo2.nameLength();
                // res / |res| turns the length difference into -1, 0 or 1. Lengths 5 and 6 give 1,
                // so the 6-character name sorts first. The sort is stable, so names of equal
                // length keep their resource order.
                int res = sum2 -  sum1;
                if(res == 0)return 0;
                return res / Math.abs(res);
        });
        return vciClassInfoList;
    }

    /**
     * A null VciInfo is accepted. A non-empty plugin class list acts as an allow list. Otherwise
     * the VCI class list acts as a block list, and an empty block list accepts everything.
     */
    public static boolean acceptVci(VciInfo vciInfo) {
        if (vciInfo == null) {
            return true;
        }
        HashSet<Class<?>> availableVciSet = ClassSetHelper.toClassSet(VciApp.getInstance().getConfig().getPluginClassesGeneric());
        if (!availableVciSet.isEmpty()) {
            return availableVciSet.contains(vciInfo.getClass());
        }
        HashSet<Class<?>> set2 = ClassSetHelper.toClassSet(VciApp.getInstance().getConfig().getVciClassesGeneric());
        return set2.isEmpty() || !set2.contains(vciInfo.getClass());
    }

    /**
     * Returns -1 when PduOperation holds no current VciInfo.
     */
    public static int getVciStyle() {
        VciInfo vciInfo = PduOperation.getVciInfo();
        return vciInfo == null ? -1 : vciInfo.vciStyleId();
    }

    /**
     * Pairs a subclass with the VersionConfig built from its VersionRule. The constructor is
     * private, so only loadVciInfoClass creates these.
     */
    public static class VciClassInfo<T extends VciInfo> {
        private final Class<T> vciInfoClass;
        private final VersionConfig identify;

        /**
         * A null style name counts as length 0, so it sorts after every named class.
         */
        private int nameLength() {
            return identify.getStyleName() == null ? 0 : identify.getStyleName().length();
        }

        private boolean matchesJudgeMode(byte judgeMode) {
            // The judge mode is compared only when the rule declares that it is defined by judge
            // mode.
            return identify.isDefineByJudgeMode() && identify.getJudgeMode() == judgeMode;
        }

        private boolean matchesVersion(String verMode) {
            String[] modes = identify.getVerModes();
            if (modes != null) {

                for (String mode : modes) {
                    if (verMode.equals(mode)) {
                        return true;
                    }
                }
            }

            String[] vModeHeaders = identify.getVerModeHeaders();
            if (vModeHeaders != null) {

                for (String mode : vModeHeaders) {
                    if (verMode.startsWith(mode)) {
                        return true;
                    }
                }
            }

            String[] vModeTails = identify.getVerModeTails();
            if (vModeTails != null) {

                for (String mode : vModeTails) {
                    if (verMode.endsWith(mode)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean matchesVerName(String verName){
            String styleName = identify.getStyleName();
            // Skips null or empty names, because contains("") is true for every string and would
            // match any version name.
            return styleName != null && !styleName.isEmpty() && verName.contains(styleName);
        }

        private VciInfo createVciInfo2() {
            return createVciInfo(this.vciInfoClass);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("\n    VciClassInfo{\n        identify=").append(this.identify).append("\n        vciInfoClass=").append(this.vciInfoClass).append("\n    }VciClassInfo\n");
            return sb.toString();
        }

        private VciClassInfo(VersionConfig.VersionRule s, Class<T> cls) {
            this.identify = new VersionConfig(s);
            this.vciInfoClass = cls;
        }
    }
}
