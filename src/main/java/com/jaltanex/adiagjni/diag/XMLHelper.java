/*
 * Writes an XML file in stages. First the native saveXMLToFile writes into a ".tmp" file next to
 * the target. Then DictHandler.xmlArrangement is given that temp path and the target path. On a
 * false result the target is deleted and the temp file is renamed into its place; on true the temp
 * file is deleted.
 */
package com.jaltanex.adiagjni.diag;

import android.util.Log;

import com.welrorel.dicthandler.DictHandler;

import java.io.File;

import app.dict.FileUtils;
import l2.VciAidl;

public class XMLHelper {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static XMLHelper instance = new XMLHelper();

    public static XMLHelper getInstance() {
        return instance;
    }

    public void saveXml(String srcFileName, String tagFileName) {
        VciAidl.info("XMLHelper", "saveXML: " + srcFileName + " srcFileName:" + srcFileName + " tagFilePath:" + tagFileName + "  " + new File(tagFileName).exists());
        File dstFileTemp = new File(tagFileName);
        // The temp file sits in the same directory as the target, e.g. target /x/a.xml gives
        // /x/a.xml.tmp.
        File dstFile = new File(dstFileTemp.getParentFile(), dstFileTemp.getName() + ".tmp");

        boolean rst = FileUtils.recreateFile(dstFile);
        if (!rst) {
            VciAidl.error("XMLHelper", "create file failed:" + dstFile, true);
            return;
        }

        saveXMLToFile(srcFileName, dstFile.getAbsolutePath());

        // A failure here is only logged; the method still goes on to call xmlArrangement.
        rst = FileUtils.recreateFile(dstFileTemp);
        if (!rst) {
            VciAidl.error("XMLHelper", "create file failed:" + dstFileTemp, true);
        }
        if (!DictHandler.getInstance().xmlArrangement(dstFile.getAbsolutePath(), tagFileName)) {
            FileUtils.deleteRecursively(dstFileTemp);
            logError("xmlArrangement 111 rename result = " + dstFile.renameTo(dstFileTemp));
        } else {
            FileUtils.deleteRecursively(dstFile);
            logError("xmlArrangement 222");
        }
    }

    public native void saveXMLToFile(String srcFileName, String tagFileName);

    private static void logError(String log) {
        Log.e("XMLHelper", log);
    }
}
