/*
 * Holds one firmware upgrade target, with its fields exposed only through getters and a multi-line
 * toString.
 */
package transport;

import com.welrorel.vcilink.vcimanager.VciInfo;

/**
 * Collects all the metadata needed to upgrade a single VCI endpoint.
 */
public class VciFwInfo {
    private VciInfo vciInfo;
    private String binFile;
    private boolean isAsset;
    private String newVersion;

    public VciFwInfo(VciInfo vciInfo, String binFile, boolean isAsset, String newVersion) {
        this.vciInfo = vciInfo;
        this.binFile = binFile;
        this.isAsset = isAsset;
        this.newVersion = newVersion;
    }

    public boolean isAsset() {
        return isAsset;
    }

    public String getBinFile() {
        return binFile;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public VciInfo getVciInfo() {
        return vciInfo;
    }

    /**
     * Treats both null and an empty string as no file, without trimming, so a path made only of
     * spaces still counts as present.
     */
    public boolean isBinFileEmpty() {
        return binFile == null || binFile.isEmpty();
    }


    @Override
    public String toString() {
        // Builds an indented, multi-line form for logs. The string fields are quoted, so a null
        // field shows as "null" inside quotes.
        return "\n" +
                "    VciFwInfo{\n" +
                "        vciInfo=" + vciInfo + "\n" +
                "        binFile=\"" + binFile + "\"" + "\n" +
                "        isAsset=" + isAsset + "\n" +
                "        newVersion=\"" + newVersion + "\"" + "\n" +
                "    }VciFwInfo" + "\n"
                ;
    }
}
