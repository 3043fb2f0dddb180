package e3;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diaginfoloader.PkgInfoScanner;
import com.jaltanex.diaginfoloader.data.DiagPkgVer;

import java.io.File;

import app.tools.FileTools;

/**
 * Reads and writes the version.xml (JSON of a DiagPkgVer) of a feature package folder.
 */
public final class VerInfoUtil {
    private VerInfoUtil() {
    }

    /**
     * Never null: a missing or unreadable file gives an empty DiagPkgVer.
     */
    public static DiagPkgVer readVer(String dataPath, String pkgName) {
        File versionFile = new File(new File(dataPath, pkgName), "version.xml");
        return PkgInfoScanner.getPkgVerInfo(versionFile.getAbsolutePath()).setPkgName(pkgName);
    }

    public static void writeVer(String pkgPath, int verCode, String verName) {
        FileTools.writeText(JSON.toJSONString(new DiagPkgVer().setVerName(verName).setVerCode(verCode)),
                new File(pkgPath, "version.xml"));
    }
}
