package diagnosis;

import com.jaltanex.adiagservice.data.SystemClassic;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopInfo;

import java.util.List;

import app.collections.SelectionSet;

/**
 * What the system-top view reads of a scan: the connection, the system classes with their
 * systems, and which systems the user has selected.
 */
public interface DiagnosisData {

    SystemTopInfo getConnectInfo();

    List<SystemClassic> getClassicList();

    /** The systems by their ind. */
    SelectionSet<SystemInfo> getSystemInfoMap();

    /** The systems of each class, by class id. */
    SelectionSet<List<SystemInfo>> getClassicSystemMap();

    /** The classes by id. */
    SelectionSet<SystemClassic> getClassicMap();

    boolean isSystemSelected(int ind);

    boolean isClassicSelected(int classicId);

    boolean isAllSelected();
}
