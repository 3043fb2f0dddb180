package scan;

import com.jaltanex.adiagservice.data.SystemClassic;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemInfoManager;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopProgress;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.collections.SelectionSet;
import diagnosis.DiagnosisData;

/**
 * The state of the system-top scan, kept across views: the systems and classes the engine sent,
 * the user's selection, the running task (0 idle, 11 reading DTCs, other values scans), whether
 * it is paused ("running" is set when the engine has acknowledged a stop), its progress, and the
 * scan results.
 */
public class ScanManager implements DiagnosisData {

    private static final ScanManager INSTANCE = new ScanManager();

    private final List<SystemInfo> systemList = new ArrayList<>();
    private final HashSet<Integer> selectedInds = new HashSet<>();
    private final SelectionSet<SystemClassic> classicMap = new SelectionSet<>();
    private final SelectionSet<SystemInfo> infoMap = new SelectionSet<>();
    private final SelectionSet<List<SystemInfo>> classicSystemMap = new SelectionSet<>();
    private final List<SystemClassic> classicList = new ArrayList<>();
    private SystemTopInfo topInfo;
    private SystemTopProgress progress;
    private int task;
    private boolean running;
    private boolean selectMode;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Takes the systems and classes of the engine's system-top info. */
    public void setTopInfo(SystemTopInfo topInfo) {
        this.topInfo = topInfo;
        systemList.clear();
        classicList.clear();
        classicMap.clear();
        infoMap.clear();
        classicSystemMap.clear();
        if (topInfo == null) {
            return;
        }
        if (topInfo.getClassicList() != null) {
            for (SystemClassic classic : topInfo.getClassicList()) {
                classicList.add(classic);
                classicMap.put(classic.getId(), classic);
                classicSystemMap.put(classic.getId(), new ArrayList<SystemInfo>());
            }
        }
        if (topInfo.getSystemList() != null) {
            for (SystemInfo info : topInfo.getSystemList()) {
                systemList.add(info);
                infoMap.put(info.getInd(), info);
                List<SystemInfo> systems = classicSystemMap.get(info.getClassic());
                if (systems != null) {
                    systems.add(info);
                }
            }
        }
        selectedInds.retainAll(indsOf(systemList));
    }

    private static HashSet<Integer> indsOf(List<SystemInfo> systems) {
        HashSet<Integer> inds = new HashSet<>();
        for (SystemInfo info : systems) {
            inds.add(info.getInd());
        }
        return inds;
    }

    public List<SystemInfo> getSystemList() {
        return systemList;
    }

    public HashSet<Integer> getSelectedInds() {
        return selectedInds;
    }

    @Override
    public SelectionSet<SystemClassic> getClassicMap() {
        return classicMap;
    }

    public SelectionSet<SystemInfo> getInfoMap() {
        return infoMap;
    }

    public SystemInfoManager getScanResultMap() {
        return SystemInfoManager.getInstance();
    }

    @Override
    public SystemTopInfo getConnectInfo() {
        return topInfo;
    }

    @Override
    public List<SystemClassic> getClassicList() {
        return classicList;
    }

    @Override
    public SelectionSet<SystemInfo> getSystemInfoMap() {
        return infoMap;
    }

    @Override
    public SelectionSet<List<SystemInfo>> getClassicSystemMap() {
        return classicSystemMap;
    }

    @Override
    public boolean isSystemSelected(int ind) {
        return selectedInds.contains(ind);
    }

    /** True when the class has systems and all of them are selected. */
    @Override
    public boolean isClassicSelected(int classicId) {
        List<SystemInfo> systems = classicSystemMap.get(classicId);
        if (systems == null || systems.isEmpty()) {
            return false;
        }
        for (SystemInfo info : systems) {
            if (!selectedInds.contains(info.getInd())) {
                return false;
            }
        }
        return true;
    }

    /** True when every system of the list is selected. */
    @Override
    public boolean isAllSelected() {
        return !systemList.isEmpty() && selectedInds.containsAll(indsOf(systemList));
    }

    /** True when every system shown under a class is selected. */
    public boolean isAllChecked() {
        boolean any = false;
        for (int i = 0; i < classicSystemMap.size(); i++) {
            for (SystemInfo info : classicSystemMap.valueAt(i)) {
                any = true;
                if (!selectedInds.contains(info.getInd())) {
                    return false;
                }
            }
        }
        return any;
    }

    /** Selects all systems of the class, or clears them when all were selected; the new state. */
    public boolean toggleClassic(SystemClassic classic) {
        boolean select = !isClassicSelected(classic.getId());
        List<SystemInfo> systems = classicSystemMap.get(classic.getId());
        if (systems != null) {
            for (SystemInfo info : systems) {
                if (select) {
                    selectedInds.add(info.getInd());
                } else {
                    selectedInds.remove(info.getInd());
                }
            }
        }
        return select;
    }

    /** Flips the system's selection; the new state. */
    public boolean toggleSystem(SystemInfo systemInfo) {
        if (selectedInds.remove(systemInfo.getInd())) {
            return false;
        }
        selectedInds.add(systemInfo.getInd());
        return true;
    }

    /** Selects every system, or clears the selection when all were selected; the new state. */
    public boolean toggleAll() {
        boolean select = !isAllSelected();
        selectedInds.clear();
        if (select) {
            selectedInds.addAll(indsOf(systemList));
        }
        return select;
    }

    public void clearSelection() {
        selectedInds.clear();
    }

    public void clearScanData() {
        getScanResultMap().clear();
    }

    /** Results can be exported once some system has been scanned. */
    public boolean canExport() {
        return getScanResultMap().size() > 0;
    }

    /** DTCs can be read once the scan has found some (readDtc reads the systems that have them). */
    public boolean canReadDtc() {
        return getScanResultMap().hasDtc();
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public SystemTopProgress getProgress() {
        return progress;
    }

    public void setProgress(SystemTopProgress progress) {
        this.progress = progress;
    }
}
