/*
 * Runs native diagnosis inside an Android fragment: native code calls the DiagCallback methods,
 * which create or update views on the UI thread, and user clicks flow back through the JNI proxy.
 * Startup runs onCreate (proxy, arguments), then onCreateView (layouts, 150 ms timer), then the
 * timer's handler, which reads the voltage and the help list and starts the native work thread
 * plus a GUI HandlerThread. Most setters post Runnables to the UI thread, while callbacks that
 * return a value, and many view creators, block the caller on a FutureTask. Clicks are posted to
 * guiHandler, and reInitCarDiagView drops the screen views between screens.
 */
package com.jaltanex.diag.diagview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.data.DtcInfo;
import com.jaltanex.adiagjni.diag.DiagJniProxy;
import com.jaltanex.adiagservice.data.AutoScanDataItem;
import com.jaltanex.adiagservice.data.VehicleHead;
import com.jaltanex.adiagservice.data.ComplainInfo;
import com.jaltanex.adiagservice.data.DPFSystemScanFaultCodeItem;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.DpfClearCodeTips;
import com.jaltanex.adiagservice.data.DpfInfo;
import com.jaltanex.adiagservice.data.DpfResult;
import com.jaltanex.adiagservice.data.DtcInfoItem;
import com.jaltanex.adiagservice.data.EndInfo;
import com.jaltanex.adiagservice.data.FaultCodeItem;
import com.jaltanex.adiagservice.data.FaultDTCCodeItem;
import com.jaltanex.adiagservice.data.FileSelectorParam;
import com.jaltanex.adiagservice.data.HealthScanProgress;
import com.jaltanex.adiagservice.data.HealthScanResult;
import com.jaltanex.adiagservice.data.HealthScanSystem;
import com.jaltanex.adiagservice.data.JsonUtils;
import com.jaltanex.adiagservice.data.LocatedEcu;
import com.jaltanex.adiagservice.data.LocatedEcuScanResult;
import com.jaltanex.adiagservice.data.ObdVoltage;
import com.jaltanex.adiagservice.data.ReleaseSTLConditionInfo;
import com.jaltanex.adiagservice.data.ReleaseSTLEnd;
import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.adiagservice.data.RelocationErr;
import com.jaltanex.adiagservice.data.ScanProgress;
import com.jaltanex.adiagservice.data.StreamInfo;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemInfoManager;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopParam;
import com.jaltanex.adiagservice.data.SystemTopProgress;
import com.jaltanex.adiagservice.data.SystemTopVehicleInfo;
import com.jaltanex.adiagservice.data.UIDtcInfoItem;
import com.jaltanex.adiagservice.db.EncryptedDatabase;
import com.jaltanex.diag.data.batry_test.BatteryData;
import com.jaltanex.diag.data.batry_test.BatteryModuleInfo;
import com.jaltanex.diag.data.batry_test.BatteryTestEnable;
import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;
import com.jaltanex.diag.diagview.report.ReportCallback;
import com.jaltanex.diag.diagview.report.ReportItem;
import com.jaltanex.diag.diagview.system_top.GUISystemTopInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.diag.dispatch.AppMessageHelper;
import app.diag.dispatch.DiagBridge;
import app.diag.dispatch.DiagCallback;
import app.diag.dispatch.DiagCallbackNotifier;

import app.dict.DictCache;
import app.download.CacheFiles;
import app.download.DownloadTask;
import app.tools.FileTools;
import app.util.timer.TaskScheduler;
import extra.ExtraPanel;
import resources.Dimens;
import resources.Ids;
import resources.Layouts;
import resources.Raws;
import resources.Strings;
import callback.DataStreamCallback;
import sysinfo.DeviceInfo;
import ui.bridge.UiActions;
import unitconv.FileUtil;
import unitconv.HexCodec;
import mmkv.MMKVUtil;
import unitconv.UnitConverter;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 诊断程序界面基类
 */
public abstract class BaseDiagFragment extends Fragment implements DiagCallback, BaseView.ViewLifecycleCallback, IDiagViewCreator {

    /**
     * Static handle to the attached fragment: onAttach sets it after resetFields, and resetFields
     * clears it again at the end of onDestroy. getDiagFragment returns this field rather than
     * this, so it reports null once the fragment is destroyed and, if two fragments overlap, the
     * one attached last.
     */
    public static BaseDiagFragment currentInstance;
    //底部按钮，按id排序显示
    protected static HashMap<Integer, View> underButtonViews = new HashMap<>();
    /**
     * Node path from setXmlNode; matchHelpPath combines it with xmlName and then sets it back to
     * null, so each stored path is tried at most once.
     */
    public String xmlNodePath;
    public String xmlNodePathEx;
    /**
     * Lines of dtchelp.txt from the car database folder, loaded by refreshHandler; null when that
     * file is absent, which makes matchHelpPath return null.
     */
    protected List<String> dtcHelpLines;
    /**
     * Title captured by reInitCarDiagView only when the screen change followed onButtonClick;
     * matchHelpPath returns a path only while diagTitle still equals it.
     */
    protected String pendingTitle;
    /**
     * Title of the current screen, set from the text given to reInitCarDiagView; most Init
     * callbacks hand this to their view instead of their own title argument.
     */
    protected String diagTitle;
    /**
     * One field per screen type, each holding the view of the screen being shown. The Init
     * callbacks create a view only while its field is null, and reInitCarDiagView sets all of them
     * except msgBoxView back to null on the UI thread, so a new screen starts with fresh views.
     * Callbacks arriving from other threads test the field again inside their UI Runnable.
     */
    protected GUIDiagMenu menuView;
    /**
     * Message box dialog; unlike the screen views it survives reInitCarDiagView and is nulled only
     * by messageBoxDismiss and resetFields, so a box can stay open across a screen change.
     */
    protected GUIMsgBox msgBoxView;
    protected GUIDiagStream streamView;
    protected GUIDiagAct actView;
    protected GUIDiagVWStream vwStreamView;
    protected GUIDiagEdit editView;
    protected GUIDiagDropDown dropDownView;
    protected GUIDiagTable tableView;
    protected GUIDiagSelect selectView;
    protected GUIDiagInfo infoView;
    protected GUITableView guiTableView;
    protected GUIDiagLengthCodingView lengthCodingView;
    /**
     * Replaced on every initAutoScan call rather than created once.
     */
    protected GUIAutoScan autoScanView;
    /**
     * Built directly as a GUISystemTopInfo in initSystemTop, not through a create* factory, and
     * replaced on every call.
     */
    protected GUISystemTopInfo systemTopView;
    protected GUIDiagAcquireVin vinView;
    protected UIMenu menuListView;
    protected UIECUInfo ecuInfoView;
    protected UIDTCInfo dtcInfoView;
    protected UIActStream actStreamView;
    protected UISpecFuncView specFuncView;
    protected UIDTCTree dtcTreeView;
    protected UIDTCSwm dtcSwmView;
    protected GUIPowerBalance powerBalanceView;
    protected GUIDiagListMenu listMenuView;
    /**
     * Typed as the DataStreamCallback interface; uiDataStreamInit casts it to BaseView and to
     * View, so whatever createIMReadiness or createStreamInterface returns must be both.
     */
    protected DataStreamCallback dataStreamView;
    protected ExtraPanel extraView;
    /**
     * Container every screen view is added to; found in onCreateView and emptied by
     * reInitCarDiagView, initAutoScan, initSystemTop and the first creation of the list menu.
     */
    protected FrameLayout contentLayout;
    /**
     * Session parameters, read from the "diag_param" argument in onCreate, handed to initNative on
     * the work thread and written back in onSaveInstanceState.
     */
    protected DiagParam diagParam;
    /**
     * Hidden by beginRun once the native side starts running.
     */
    protected LinearLayout topLayout;
    /**
     * Created in onCreate, released and nulled in onDestroy. The click and lifecycle forwarders
     * use it without a null check, so they are only valid between those two calls.
     */
    private DiagJniProxy jniProxy;
    /**
     * Row of under-buttons; addUnderButton rebuilds it in id order and reInitCarDiagView empties
     * it.
     */
    protected LinearLayout buttonLayout;
    /**
     * Defaults to true when the argument is missing; together with autoLocation being false it
     * makes beginRun call prepareRun and show the battery alert.
     */
    protected boolean enterSubProgramDirect;
    protected String carLang;
    protected String diagAction;
    /**
     * Runs prepareNative and initNative; a watcher thread joins it and requests exit when it ends.
     */
    protected Thread workThread;
    protected FragmentActivity activity;
    /**
     * Report groups of the running report. Index 0 is the first group added after autoReportInit;
     * its info holds what addReportChild(0, ...) added and becomes the id handed to
     * saveReportFile.
     */
    protected List<ReportItem> reportItems;
    /**
     * Handler on the "GUI" HandlerThread, assigned in startDiagThreads and nulled by resetFields.
     * Click handlers post to it so the JNI calls for clicks run on that thread rather than the UI
     * thread.
     */
    protected Handler guiHandler;
    /**
     * JSON file of the current report, created by autoReportInit and nulled by saveReport after it
     * is written.
     */
    private File reportFile;
    /**
     * Looper of the GUI HandlerThread; onDestroy quits it, which ends that thread and drops clicks
     * still queued.
     */
    protected Looper guiLooper;
    /**
     * Unit system code from getUnitType, refreshed in onResume and passed to views and
     * UnitConverter.
     */
    protected int sysUnitType;
    //此字段并没有从bundle中取出，而是从其他参数的组合成
    protected String carDbName;
    /**
     * Built once, on the first loadImage call, by initImageOptions.
     */
    private ImageOptions imageOptions;
    /**
     * Last path segment of the name given to setXmlName.
     */
    public String xmlName;
    /**
     * Auto-location mode from the arguments. When true, beginRun skips prepareRun and the battery
     * alert, and updateVoltage does not fall back to getVccVoltage.
     */
    protected boolean autoLocation = false;
    protected String logName = null;
    /**
     * Menu dictionary flags from the arguments; has_menu_dict defaults to false and dict_encrypt
     * to true when the key is absent.
     */
    protected boolean hasMenuDict = false;
    protected boolean dictEncrypt = true;
    /**
     * Supply voltage in volts as set by updateVoltage; 0 until then or when no voltage is known,
     * which showBatteryAlert treats as no alarm.
     */
    protected float vccVoltage = 0.0f;
    /**
     * Voltage sample carried in diagParam; when non-null it takes priority in updateVoltage.
     */
    protected ObdVoltage obdVoltage = null;
    /**
     * Set by onButtonClick and cleared by the next reInitCarDiagView, which then records its title
     * in pendingTitle.
     */
    protected boolean titleUpdatePending = false;
    /**
     * Text given to sendLogByEmail; exportFeedbackLog writes it to sendto.ttt in onDestroy, and
     * nothing is exported while it is null.
     */
    protected String feedbackContent = null;
    protected HashMap<Integer, View> buttonViewCache = new HashMap<>();
    /**
     * Set to true by onEcuRelocated; no method in this class resets it.
     */
    protected boolean relocated = false;
    /**
     * Guards exitRequest so it posts onBackPressed once, and makes onBackRequested stop consuming
     * back presses; onCreate resets it for a new session.
     */
    protected boolean exitRequested = false;
    /**
     * One-shot timer that onCreateView uses to run refreshTask 150 ms after the view is built.
     */
    TaskScheduler scheduler = new TaskScheduler();
    /**
     * Runs on the timer's own thread, so it only sends message 1 to refreshHandler, moving the
     * startup work onto that handler's thread.
     */
    TimerTask refreshTask = new TimerTask() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            refreshHandler.sendMessage(msg);
        }
    };
    /**
     * The no-argument Handler constructor binds this to the looper of the thread that constructs
     * the fragment, so startup runs there. On message 1 it refreshes the voltage, loads the help
     * list and starts the diagnosis threads, in that order.
     */
    final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The voltage is settled before any native thread exists, so beginRun's battery
                // alert and uiMenuInit's voltage text read the final value.
                updateVoltage();
                //获取dtchelp.txt
                File file = new File(getArguments().getString("cardbpath"), "dtchelp.txt");
                // The folder is the "cardbpath" argument written by buildArguments; the file is
                // read once per startup.
                dtcHelpLines = file.exists() ? FileUtil.readLines(file) : null;
                // By this point onCreateView has returned, so contentLayout, buttonLayout and
                // topLayout are assigned before native callbacks can touch them.
                BaseDiagFragment.this.startDiagThreads();
            }
        }
    };
    /**
     * Battery alert returned by showBatteryAlert in beginRun, possibly null; dismissed in
     * onDestroy.
     */
    private AlertDialog playbackDialog = null;
    /**
     * True while a dedicated screen view (act stream, DTC info, ECU info, menu list and similar)
     * is shown. It makes goBack route the press to that view and makes setUnderButton ignore
     * calls; reInitCarDiagView clears it.
     */
    protected boolean viewActive = false;
    /**
     * Debounce intervals in ms; onButtonClick and onUnderButtonClick compare against the literals
     * 700 and 500, which match these values.
     */
    final long clickInterval;
    /**
     * Starts at construction time, so clicks within 700 ms of creating the fragment are ignored.
     */
    long lastClickTime;
    /**
     * Reset by reInitCarDiagView; under-button id 100 is ignored for 500 ms after each screen
     * change.
     */
    long lastSpecialClickTime;
    final long backClickInterval;

    public BaseDiagFragment() {
        clickInterval = 700L;
        lastClickTime = System.currentTimeMillis();
        lastSpecialClickTime = System.currentTimeMillis();
        backClickInterval = 500L;
    }

    /**
     * Relays a visualization message to the act-stream view; the message is dropped when no such
     * view exists.
     */
    private void sendToStream(int what, Object obj) {
        if (actStreamView != null) {
            actStreamView.handleVisualizationMessage(what, obj);
        }
    }

    /**
     * Maps the voltage to an alarm level and shows a dialog for the two serious levels. Bands,
     * upper bounds exclusive: below 10 urgent, 10-12 major, 12-15 normal, 15-20 urgent, 20-24
     * major, 24-30 normal, 30 and above urgent. Example: 11.5 V is major and gives a silent
     * dialog, 13.2 V is normal and returns null, 22 V is major again.
     */
    public static AlertDialog showBatteryAlert(final float voltage, final Activity activity) {
        final int BATTERY_ALARM_NONE = 0;
        final int BATTERY_ALARM_URGENT = 1;
        final int BATTERY_ALARM_MAJOR = 2;
        final int BATTERY_ALARM_NORMAL = 3;
        int level = BATTERY_ALARM_NONE;
        // Zero or negative means no reading, so the level stays NONE and no dialog appears.
        if (voltage > 0) {
            if (voltage < 10) {
                level = BATTERY_ALARM_URGENT;
            } else if (voltage < 12) {
                level = BATTERY_ALARM_MAJOR;
            } else if (voltage < 15) {
                level = BATTERY_ALARM_NORMAL;
            } else if (voltage < 20) {
                level = BATTERY_ALARM_URGENT;
            } else if (voltage < 24) {
                level = BATTERY_ALARM_MAJOR;
            } else if (voltage < 30) {
                level = BATTERY_ALARM_NORMAL;
            } else {
                level = BATTERY_ALARM_URGENT;
            }
        }
        // Urgent loops an alarm sound at half volume until the dialog goes away.
        if (level == BATTERY_ALARM_URGENT) {
            final MediaPlayer player = MediaPlayer.create(activity, Raws.battery_alarm);
            player.setLooping(true);
            player.setVolume(.5f, .5f);
            player.start();
            // Non-cancelable, so only the OK button closes it; the empty click handler is enough
            // because an AlertDialog button dismisses the dialog, which fires the dismiss listener
            // below.
            return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(activity.getString(Strings.battery_alarm_urgent)).setCancelable(false).setNegativeButton(activity.getString(Strings.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Stopping and releasing in the dismiss listener frees the player however the
                    // dialog is closed, including dismiss() from onDestroy.
                    player.stop();
                    player.release();
                }
            }).show();
        } else if (level == BATTERY_ALARM_MAJOR) {
            // Major shows the same kind of dialog without sound, so there is no player to release.
            return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(activity.getString(Strings.battery_alarm_major)).setCancelable(false).setNegativeButton(activity.getString(Strings.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
        // Normal and none return null; callers store the result and must allow for that.
        return null;
    }

    /**
     * Prefers the voltage from diagParam; without it, and outside auto-location, it falls back to
     * getVccVoltage. With autoLocation set and no sample, vccVoltage keeps its previous value, 0
     * at start.
     */
    private void updateVoltage() {
        if (obdVoltage != null) {
            vccVoltage = obdVoltage.getVcc();
        } else if (!autoLocation) {
            vccVoltage = getVccVoltage();
        }
    }

    /**
     * Attaches a parameter set before the fragment starts: it reuses or creates the arguments
     * bundle, stores param as "diag_param", which initFromArguments casts back in onCreate, and
     * flattens its fields into the same bundle through buildArguments. A null fragment is returned
     * unchanged.
     */
    public static <T extends BaseDiagFragment> T applyDiagParam(T fragment, DiagParam param) {
        if (fragment != null) {
            Bundle bundle = fragment.getArguments();
            // A fragment without arguments gets a new bundle, so later getArguments() calls see
            // the same object filled here.
            if (bundle == null) {
                bundle = new Bundle();
                fragment.setArguments(bundle);
            }
            bundle.putSerializable("diag_param", param);
            // buildArguments writes into this bundle itself, so its return value can be ignored
            // here.
            fragment.buildArguments(bundle, param);
        }
        return fragment;
    }

    /**
     * Writes a feedback package only when feedbackpath, appdatapath and feedbackContent are
     * all present. Example: feedbackpath "/fb", appdatapath "/pro" and time 12345 copy
     * "/fb/feedback.log" to "/pro/12345/12345.log" and write feedbackContent to
     * "/pro/12345/sendto.ttt". If feedback.log does not exist, only sendto.ttt is written.
     */
    private void exportFeedbackLog() {
        String feedbackLogPath = getArguments().getString("feedbackpath");
        if (feedbackLogPath == null) {
            return;
        }
        feedbackLogPath += "/feedback.log";
        File feedbackLog = new File(feedbackLogPath);

        String appDataPath = getArguments().getString("appdatapath");
        if (appDataPath == null) {
            return;
        }

        if (feedbackContent == null) {
            return;
        }

        File exportToDir = new File(appDataPath);

        // One timestamp names both the folder and the log file, keeping each export in its own
        // directory.
        String time = "" + System.currentTimeMillis();

        File exportTo = new File(exportToDir, time + "/" + time + ".log");

        // Creates <appdatapath>/<time> before either file is written; sendto.ttt needs it even
        // when no log is copied.
        exportTo.getParentFile().mkdirs();
        if (feedbackLog.exists()) {
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                fos = new FileOutputStream(exportTo);
                fis = new FileInputStream(feedbackLog);
                // Copies in 1024-byte chunks while the stream reports bytes available; a read
                // returning 0 or -1 writes nothing.
                while (fis.available() > 0) {
                    byte[] buffer = new byte[1024];
                    int read = fis.read(buffer);
                    if (read > 0) {
                        fos.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Written whether or not a log was copied, so the folder holds the content text in both
        // cases.
        File sendToFile = new File(exportToDir, time + "/sendto.ttt");
        FileOutputStream fos = null;
        try {
            if (!sendToFile.exists()) {
                sendToFile.createNewFile();
            }
            fos = new FileOutputStream(sendToFile);
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(feedbackContent.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rounded, cropped 144x93 options shared by every loadImage call.
     */
    private void initImageOptions() {
        imageOptions = new ImageOptions.Builder().setRadius(10).setSize(144, 93).setCrop(true).build();
    }

    private void readMenuOptions(Bundle bundle) {
        hasMenuDict = bundle.getBoolean("has_menu_dict");
        dictEncrypt = bundle.getBoolean("dict_encrypt", true);
        diagAction = bundle.getString("diag_action");
    }

    /**
     * Reads the launch arguments into fields; run from onCreate. getArguments() must hold a
     * DiagParam under "diag_param" (see applyDiagParam), because diagParam is dereferenced right
     * after the cast.
     */
    private void initFromArguments() {
        // Clears the ECU cache base directory so one set in an earlier session does not carry
        // over; setEcuAbsPath can set it again later.
        CacheFiles.setBaseDir(null);
        sysUnitType = getUnitType();
        Bundle bundle = getArguments();

        enterSubProgramDirect = bundle.getBoolean("Extra_EnterSubProgramDirect", true);
        Log.d("DiagFragment", bundle.toString());
        // Derived from cardbpath and dbver rather than read directly; see getCarDbName.
        carDbName = getCarDbName(bundle);
        autoLocation = bundle.getBoolean("auto_location");
        carLang = bundle.getString("car_lang");
        readMenuOptions(bundle);
        diagParam = (DiagParam) getArguments().get("diag_param");
        logName = diagParam.getLogName();
        // Hands the located ECU from the parameters to DiagBridge before any view exists.
        setLocatedEcu(diagParam.getLocatedEcu());
        obdVoltage = diagParam.getObdVoltage();
    }

    /**
     * BaseView's create-button visibility is static, so this affects every view: the button is
     * shown only when the subclass allows it and an ECU is located.
     */
    private void updateCreateButton(LocatedEcu locatedEcu) {
        BaseView.setCreateButtonVisible(isCreateButtonEnabled() && locatedEcu != null);
    }

    /**
     * Runs on the UI thread from uiDataStreamIsVisible; FALSE when no data-stream view exists.
     */
    private Boolean isItemVisibleNow(int id) {
        if (dataStreamView != null) {
            return dataStreamView.isItemVisible(id);
        }
        return Boolean.FALSE;
    }

    /**
     * Forwarders like this one pass the fragment to DiagBridge or DiagCallbackNotifier as context
     * and do no work here; they run on whatever thread native code called from.
     */
    @Override
    public String getConfigValue(String key) {
        return DiagBridge.getConfigValue(this, key);
    }

    @Override
    public void onDpfCleanResult(DpfResult result) {
        DiagCallbackNotifier.onDpfCleanResult(this, result);
    }

    /**
     * Re-reads the unit type so a setting changed while paused reaches the stream views, then
     * resumes the native side, mirroring pauseNative in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        sysUnitType = getUnitType();
        if (streamView != null) {
            streamView.setSysUnitType(sysUnitType);
        }
        if (dataStreamView != null) {
            dataStreamView.setSysUnitType(sysUnitType);
        }
        resumeNative();
    }

    /**
     * 暂停诊断JNI功能
     */
    public void pauseNative() {
        jniProxy.nativePause();
    }

    @Override
    public int getStatus() {
        return DiagBridge.getStatus(this);
    }

    @Override
    public void onSystemTopProgress(final SystemTopProgress progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check sits inside the Runnable, so it and the use happen in the same
                // UI-thread step as reInitCarDiagView's nulling; the other system-top callbacks
                // follow the same pattern.
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onProgressChanged(progress);
            }
        });
    }

    /**
     * Saves diagParam under the same key applyDiagParam uses for the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("diag_param", diagParam);
    }

    public void quitNative() {
        jniProxy.nativeQuit();
    }

    @Override
    public void onReleaseStlCondition(ReleaseSTLConditionInfo info) {
        DiagCallbackNotifier.onReleaseStlCondition(this, info);
    }

    @Override
    public void onBatteryModuleInfo(BatteryModuleInfo info) {
        DiagCallbackNotifier.onBatteryModuleInfo(this, info);
    }

    /**
     * 恢复诊断JNI功能
     */
    public void resumeNative() {
        jniProxy.nativeResume();
    }

    @Override
    public void onLocatedEcuChanged(LocatedEcu locatedEcu) {
        updateCreateButton(locatedEcu);
    }

    /**
     * Returns true (consumed) and routes the press to goBack until exitRequest has run; after that
     * it returns false, so the onBackPressed that exitRequest posts is not intercepted again.
     */
    public boolean onBackRequested() {
        if (exitRequested) {
            return false;
        } else {
            goBack();
            return true;
        }
    }

    @Override
    public void onSystemTopVehicleInfo(final List<SystemTopVehicleInfo> vehicleInfos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.setVehicleInfo(vehicleInfos);
            }
        });
    }

    @Override
    public void onStatusText(String text) {
        DiagBridge.onStatusText(this, text);
    }

    /**
     * Reached through onModeChange on the GUI thread.
     */
    public void actOnButton(final int btnIdx) {
        jniProxy.actOnButton(btnIdx);
    }

    /**
     * Debounced menu click. Id 100 is dropped for 500 ms after a screen change, and any click
     * within 700 ms of the last accepted one is dropped. Example: after a click accepted at
     * t=1000, one at 1600 is dropped (600 < 700) and one at 1750 is accepted, moving lastClickTime
     * to 1750.
     */
    public void onButtonClick(final int id, final int position) {
        if (id == 100 && System.currentTimeMillis() - lastSpecialClickTime < 500) {
            return;
        }
        if (System.currentTimeMillis() - lastClickTime < 700) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Set before posting so the screen this click opens records its title as pendingTitle,
        // which matchHelpPath then accepts.
        titleUpdatePending = true;
        // menuOnButton runs on the GUI thread so the JNI call does not block the UI thread.
        guiHandler.post(new Runnable() {
            @Override
            public void run() {
                menuOnButton(id, position);
            }
        });
    }

    @Override
    public void onTipText(String text) {
        DiagCallbackNotifier.onTipText(this, text);
    }

    /**
     * Message box buttons are posted to the GUI thread like other clicks, but without any
     * debounce.
     */
    public void dispatchMessageButton(final int index) {
        guiHandler.post(new Runnable() {
            @Override
            public void run() {
                messageBoxOnButton(index);
            }
        });
    }

    @Override
    public void onScanStarted() {
        DiagCallbackNotifier.onScanStarted(this);
    }

    public void actStreamButtonClick(final int id) {
        jniProxy.actStreamOnBtnClick(id);
    }

    /**
     * Same debounce as onButtonClick, without touching titleUpdatePending; the log lines trace
     * each step of the drop checks.
     */
    public void onUnderButtonClick(final int id) {
        Log.d("DIAG_UI", "onClickUnderButton 111 id = " + id);
        if (id == 100 && System.currentTimeMillis() - lastSpecialClickTime < 500) {
            return;
        }
        Log.d("DIAG_UI", "onClickUnderButton 222 id = " + id);
        if (System.currentTimeMillis() - lastClickTime < 700) {
            return;
        }
        Log.d("DIAG_UI", "onClickUnderButton 333 id = " + id);
        lastClickTime = System.currentTimeMillis();
        guiHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("DIAG_UI", "onClickUnderButton 444 id = " + id);
                onUnderButton(id);
            }
        });
    }

    @Override
    public void setLocatedEcu(LocatedEcu locatedEcu) {
        DiagBridge.setLocatedEcu(this, locatedEcu);
    }

    /**
     * Insertion is done by FaultMenuInsertTask on the UI thread; onFaultCode calls this.
     */
    public void showFaultCode(FaultCodeItem item) {
        activity.runOnUiThread(new FaultMenuInsertTask(this, item));
    }

    /**
     * SDK处理返回
     */
    public void goBack() {
        // With a dedicated view active, back goes to the first non-null view in this fixed order,
        // so if several are alive the earliest one in the chain handles it.
        if (viewActive) {
            if (dtcInfoView != null) {
                dtcInfoView.back();
            } else if (ecuInfoView != null) {
                ecuInfoView.goBack();
            } else if (vinView != null) {
                vinView.exitVinInput();
            } else if (autoScanView != null) {
                // The auto-scan view treats back as a press on its fourth button.
                autoScanView.clickFourthButton();
            } else if (systemTopView != null) {
                systemTopView.goBack();
            } else if (lengthCodingView != null) {
                lengthCodingView.goBack();
            } else if (actStreamView != null) {
                actStreamView.onHidden();
            } else if (menuListView != null) {
                menuListView.goBack();
            } else if (dataStreamView != null) {
                dataStreamView.goBack();
            } else if (listMenuView != null) {
                listMenuView.goBack();
            } else if (specFuncView != null) {
                specFuncView.notifyExit();
            } else if (dtcTreeView != null) {
                dtcTreeView.goBack();
            } else if (dtcSwmView != null) {
                dtcSwmView.back();
            } else if (powerBalanceView != null) {
                powerBalanceView.onDefaultClick();
            }
        } else {
            // Without a dedicated view, back becomes under-button 100, so it goes through the same
            // 700 ms and post-screen 500 ms debounce as a tap.
            onUnderButtonClick(100);
        }
    }

    @Override
    public LocatedEcu getLocatedEcu() {
        return DiagBridge.getLocatedEcu(this);
    }

    @Override
    public byte[] getSignatureBytes() {
        return DiagBridge.getSignatureBytes(this);
    }

    /**
     * Called by the watcher thread when the native thread ends; the flag makes repeated calls
     * return at once, so only one onBackPressed is posted.
     */
    public void exitRequest() {
        if (exitRequested) {
            return;
        }
        exitRequested = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because onBackPressed must run there and exitRequest is
                // called from a background thread.
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onBatteryData(BatteryData data) {
        DiagCallbackNotifier.onBatteryData(this, data);
    }

    public void onAutoScanButtonClick(final int id, final int index) {
        jniProxy.autoScanButtonClick(id, index);
    }

    public void showHtmlInstruction() {
        // showHtml is empty in this class, so nothing appears unless a subclass overrides it.
        String htmlInstruction = diagParam.getHtmlInstruction();
        if (htmlInstruction != null && !htmlInstruction.isEmpty()) {
            showHtml(htmlInstruction);
        }
    }

    @Override
    public void onSystemTopAddSystem(final SystemInfo systemInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onScanDone(systemInfo);
            }
        });
    }

    public void setAlertEnabled(boolean enabled) {
    }

    @Override
    public void onDpfLearnInfo(DpfInfo info) {
        DiagCallbackNotifier.onDpfLearnInfo(this, info);
    }

    @Override
    public void onReleaseStlFinish(ReleaseSTLEnd end) {
        DiagCallbackNotifier.onReleaseStlFinish(this, end);
    }

    public void onPowerBalanceClick(int pos) {
        jniProxy.powerBalanceClick(pos);
    }

    /**
     * Runs the task on the UI thread and blocks the caller until it finishes. Called on the UI
     * thread itself, runOnUiThread runs the task at once, so get() returns without waiting on
     * itself. Exceptions from the task are printed, not rethrown.
     */
    public void runOnUiAndWait(final UiTask uiTask) {
        FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() {
                uiTask.execute();
                return null;
            }
        });
        activity.runOnUiThread(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDpfTestInfo(DpfInfo info) {
        DiagCallbackNotifier.onDpfTestInfo(this, info);
    }

    @Override
    public void onDpfClearCodeTips(DpfClearCodeTips tips) {
        DiagCallbackNotifier.onDpfClearCodeTips(this, tips);
    }

    protected void disableVci() {
        // Sends a fixed six-byte frame through writeService; onDestroy calls this after
        // quitNative.
        Log.d("VCI", "\r\n\r\ndisableVci 444");
        writeService(new byte[]{(byte) 0xA5, (byte) 0xA5, 0, 1, -6, 4});
    }

    @Override
    public void onReleaseStlResult(ReleaseSTLEnd end) {
        DiagCallbackNotifier.onReleaseStlResult(this, end);
    }

    @Override
    public void onHealthScanSystem(HealthScanSystem system) {
        DiagCallbackNotifier.onHealthScanSystem(this, system);
    }

    /**
     * Hook run on the work thread just before initNative; empty here.
     */
    protected void prepareNative() {
    }

    @Override
    public void onDpfResetResult(DpfResult result) {
        DiagCallbackNotifier.onDpfResetResult(this, result);
    }

    public void onDropDownButton(int itemIndex) {
        jniProxy.dropDownActOnButton(itemIndex);
    }

    /**
     * Reported to views as isEditable through the click listener; false unless overridden.
     */
    public boolean isBackBlocked() {
        return false;
    }

    @Override
    public void onHealthScanFinished() {
        DiagCallbackNotifier.onHealthScanFinished(this);
    }

    public void onDropDownItemClick(int pos) {
        jniProxy.dropDownItemClick(pos);
    }

    public void onDtcInfoButton(final int idx) {
        jniProxy.dtcInfoBtnClick(idx);
    }

    public void onSelectButtonClick(int id) {
        jniProxy.selectButtonOnClick(id);
    }

    @Override
    public void onComplainInfo(ComplainInfo info) {
        DiagCallbackNotifier.onComplainInfo(this, info);
    }

    public boolean onDtcInfoItemClick(int pos) {
        return jniProxy.dtcInfoItemClick(pos);
    }

    /**
     * Wires a view to the fragment: bundle, unit type and a DiagClickListener whose callbacks map
     * to fragment methods. Most callbacks post to guiHandler so the JNI call runs off the UI
     * thread; onRegionSelect and onPageChange go through the debounced click methods; the title,
     * report, input and feedback callbacks run directly on the caller's thread.
     */
    protected void bindView(BaseView view) {
        view.setDiagBundle(getArguments());
        view.setSysUnitType(sysUnitType);
        view.setDiagClickListener(new BaseView.DiagClickListener(view) {
            @Override
            public void onTitleSet(String title) {
                // Title text is shown through showHtml, a no-op unless overridden.
                showHtml(title);
            }

            @Override
            public void onPairSelect(final int id, final int x) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSpecFuncButton(id, x);
                    }
                });
            }

            @Override
            public void onIndexSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSwmDtcButton(id);
                    }
                });
            }

            @Override
            public void onStreamSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTableButton(id);
                    }
                });
            }

            @Override
            public void onMenuSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTableViewButton(id);
                    }
                });
            }

            @Override
            public void onRangeSelect(final int id, final int x) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTableViewItemClick(id, x);
                    }
                });
            }

            @Override
            public void onPageSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDtcTreeButton(id);
                    }
                });
            }

            @Override
            public void onTripleSelect(final int x, final int y, final int z) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUiMenuClick(x, y, z);
                    }
                });
            }

            @Override
            public void onItemClick(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUiStreamClick(id);
                    }
                });
            }

            @Override
            public void onTabSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVinButton(id);
                    }
                });
            }

            @Override
            public void onObdPositionClick() {
                // OBD-position taps call onAcquireVin, an empty hook here.
                onAcquireVin();
            }

            @Override
            public void onCreateClick() {
                // Create-button taps call onCloseAction, also empty here.
                onCloseAction();
            }

            @Override
            public boolean isEditable() {
                // Views ask isEditable and get isBackBlocked, false unless overridden.
                return isBackBlocked();
            }

            @Override
            public void onStateChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actStreamButtonClick(id);
                    }
                });
            }

            @Override
            public void onRangeChange(final int id, final int x) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAutoScanButtonClick(id, x);
                    }
                });
            }

            @Override
            public void onModeChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actOnButton(id);
                    }
                });
            }

            @Override
            public void onPageChange(int id) {
                // Page changes reuse the under-button path, so they share its debounce.
                onUnderButtonClick(id);
            }

            @Override
            public void onReportClick(BaseView view) {
                // Report type 1 for menu and DTC-info views, 3 for every other view.
                int type = 3;
                if (view instanceof GUIDiagMenu || view instanceof UIMenu || view instanceof UIDTCInfo) {
                    type = 1;
                }
                onReportEntry(type, view.getDataForReport());
            }

            @Override
            public void onFlagChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDropDownButton(id);
                    }
                });
            }

            @Override
            public void onLevelChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDropDownItemClick(id);
                    }
                });
            }

            @Override
            public void onIndexChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDtcInfoButton(id);
                    }
                });
            }

            @Override
            public void onCountChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDtcInfoItemClick(id);
                    }
                });
            }

            @Override
            public void onSizeChange(final int xmlIndex, final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDtcInfoNormalClick(xmlIndex, id);
                    }
                });
            }

            @Override
            public void onOptionChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEcuInfoButton(id);
                    }
                });
            }

            @Override
            public void onCommandSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEditButton(id);
                    }
                });
            }

            @Override
            public void onTextSubmit(final String textPath) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openNextMenu(textPath);
                    }
                });
            }

            @Override
            public void onFeedbackClick() {
                onSaveReportRequest();
            }

            // Current file relative to the car database path. Example: current
            // "/sd/car/v1/menu/a.xml" with database "/sd/car/v1" gives "/menu/a.xml"; if the
            // database path does not occur in it, the full absolute path is returned.
            @Override
            public String getCurrFile2() {
                String cur = new File(BaseDiagFragment.this.getCurrentFile()).getAbsolutePath();
                String car = new File(BaseDiagFragment.this.getCarDbPath()).getAbsolutePath();
                int index = cur.indexOf(car);
                String result = cur;
                if (index >= 0) {
                    result = cur.substring(index + car.length());
                }
                return result;
            }

            @Override
            public String getFileName() {
                // Help path for the current node, or null; see matchHelpPath, which also consumes
                // xmlNodePath.
                return matchHelpPath();
            }

            @Override
            public String getLastNode2() {
                return getLastNodeName();
            }

            @Override
            public void onDataSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onInfoButton(id);
                    }
                });
            }

            @Override
            public void onModeSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLengthCodeButton(id);
                    }
                });
            }

            @Override
            public void onRegionSelect(int id, int x) {
                // Region selects reuse onButtonClick, so they are debounced and mark
                // titleUpdatePending.
                onButtonClick(id, x);
            }

            @Override
            public void onTypeSelect(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPowerBalanceClick(id);
                    }
                });
            }

            @Override
            public void onReportDataChange(List<List<String>> datas) {
                onReportTable(datas);
            }

            @Override
            public void onExcelSaveClick(BaseView view) {
                // Excel saves go straight to addReportData as type 3, bypassing onReportEntry.
                addReportData(3, view.getDataForReport());
            }

            @Override
            public void onValueChange(final int id) {
                guiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSelectButtonClick(id);
                    }
                });
            }

            @Override
            public void onNameChange(String text) {
                // onInputResult runs on the caller's thread, not the GUI thread.
                onInputResult(text);
            }

            @Override
            public void setUnderButton2(String text, int id, View.OnClickListener listener) {
                // Passes false for onlyIfNotActive, so a view can add under-buttons while it is
                // active, unlike setUnderButton.
                addUnderButton(text, id, listener, false);
            }
        });
    }

    @Override
    public boolean isSupported(String type) {
        return DiagBridge.isSupported(this, type);
    }

    @Override
    public void onBatteryTestEnable(BatteryTestEnable enable) {
        DiagCallbackNotifier.onBatteryTestEnable(this, enable);
    }

    public void onDtcInfoNormalClick(int xmlIndex, int id) {
        jniProxy.dtcInfoNormalClick(xmlIndex, id);
    }

    @Override
    public void onWarningText(String text) {
        DiagCallbackNotifier.onWarningText(this, text);
    }

    @Override
    public void onScanResumed() {
        DiagCallbackNotifier.onScanResumed(this);
    }

    /**
     * Item and JSON are added on the UI thread, and dropped when no DTC-info view exists.
     */
    public void showDtcInfo(final UIDtcInfoItem info, final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcInfoView != null) {
                    dtcInfoView.addItem(info, json);
                }
            }
        });
    }

    public void onInputResult(String text) {
        jniProxy.setInputResult(text);
    }

    public void handleListCallback(List list) {
        DiagBridge.handleListCallback(this, list);
    }

    @Override
    public void onSystemTopScanProgress(final SystemTopProgress progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onProgressUpdate(progress);
            }
        });
    }

    /**
     * Reports a download result code to native; ecuFileDownLoad posts it here on the GUI thread.
     */
    public void onEcuFileDownloaded(int result) {
        jniProxy.ecuFileDownLoadCallback(result);
    }

    @Override
    public void reportKeyToken(int result) {
        DiagCallbackNotifier.reportKeyToken(this, result);
    }

    @Override
    public void onStreamMessage(int what, Object obj) {
        sendToStream(what, obj);
    }

    public void onEcuInfoButton(int index) {
        jniProxy.ecuInfoBtnClick(index);
    }

    /**
     * Adds, updates or removes the under-button with id idx, on the UI thread. Non-empty text
     * either updates the existing button's text and listener or inflates a new one and schedules a
     * rebuild of the row in id order; empty or null text removes it. Example: adding ids 3, 1, 2
     * in quick order leaves buttons 1, 2, 3 once the rebuilds have run.
     */
    public void addUnderButton(final String text, final int idx, final View.OnClickListener clicker, final boolean onlyIfNotActive) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, where viewActive is also written, so it reflects the
                // state at the moment the button would appear.
                if (onlyIfNotActive && viewActive) {
                    return;
                }
                // Linear scan for a child whose id equals idx.
                int cnt = buttonLayout.getChildCount();
                int i = 0;
                Button exists = null;
                while (i < cnt) {
                    View child = buttonLayout.getChildAt(i);
                    if (child.getId() == idx) {
                        exists = (Button) child;
                        break;
                    }
                    i++;
                }
                if (!TextUtils.isEmpty(text)) {
                    if (exists == null) {
                        // Inflated without a parent; it gets its layout params when the row is
                        // rebuilt below.
                        View view = LayoutInflater.from(activity).inflate(Layouts.under_button, null, false);
                        Button button = (Button) view.findViewById(Ids.under_button);
                        button.setText(text);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimens.under_button_text_size));
                        button.setId(idx);
                        button.setMinWidth(getResources().getDimensionPixelSize(Dimens.under_button_min_width));
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(Dimens.under_button_height));
                        int dimensionPixelSize = getResources().getDimensionPixelSize(Dimens.under_button_margin);
                        params.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                        button.setOnClickListener(clicker);
                        // The map is static, so it is shared by all fragments and outlives this
                        // one; reInitCarDiagView clears it.
                        underButtonViews.put(idx, view);
                        //延时后按id顺序重建底部按钮
                        final TaskScheduler rebuild = new TaskScheduler();
                        // The rebuild waits 300 ms so buttons added in a burst settle first; each
                        // new button schedules its own rebuild, and the last one to run leaves the
                        // final order.
                        rebuild.scheduleAfter(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling inside the task makes this scheduler one-shot.
                                rebuild.cancel();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // New buttons reach the screen only here, after the delay,
                                        // when the row is cleared and every stored view is
                                        // re-added.
                                        buttonLayout.removeAllViews();
                                        Set<Integer> set = underButtonViews.keySet();
                                        int size = set.size();
                                        Integer[] ids = new Integer[size];
                                        set.toArray(ids);
                                        // Integer ids sort numerically, so id 2 comes before id
                                        // 10.
                                        Arrays.sort(ids);
                                        for (int k = 0; k < size; k++) {
                                            Integer buttonId = ids[k];
                                            // A button removed during the 300 ms wait is skipped.
                                            if (underButtonViews.containsKey(buttonId)) {
                                                buttonLayout.addView(underButtonViews.get(buttonId), params);
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300L);
                    } else {
                        // An existing button keeps its position; only text and listener change,
                        // with no rebuild.
                        exists.setText(text);
                        exists.setOnClickListener(clicker);
                    }
                    return;
                }
                // Removal takes it off the row at once and out of the map, so later rebuilds do
                // not bring it back.
                if (exists != null) {
                    buttonLayout.removeView(exists);
                }
                if (underButtonViews.containsKey(idx)) {
                    underButtonViews.remove(Integer.valueOf(idx));
                }
            }
        });
    }

    @Override
    public void onStreamInfo(StreamInfo info) {
        DiagCallbackNotifier.onStreamInfo(this, info);
    }

    @Override
    public void onStreamInfoUpdate(StreamInfo info) {
        DiagCallbackNotifier.onStreamInfoUpdate(this, info);
    }

    public void onEditButton(int commandId) {
        jniProxy.editActOnButton(commandId);
    }

    @Override
    public void onScanStopped() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onDtcStopped();
            }
        });
    }

    public void openNextMenu(final String menu) {
        jniProxy.enterNextMenu(menu);
    }

    public void onCloseAction() {
    }

    @Override
    public void actAddButton(final String text, final int idx) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    actView.setGridString(text, idx);
                }
            }
        });
    }

    @Override
    public void actBtnSetText(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    actView.setGridText(id, text);
                }
            }
        });
    }

    /**
     * Creates the act view once and waits until it is in the layout, so native code continues only
     * after the view exists.
     */
    @Override
    public void actInit() {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                if (actView == null) {
                    actView = createGUIDiagAct();
                    bindView(actView);
                    // The -1, -1 arguments are MATCH_PARENT for width and height.
                    contentLayout.addView(actView, -1, -1);
                }
            }
        });
    }

    @Override
    public void actSetData(final int x, final String y, final String units) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    // Units are converted for the system in sysUnitType before display.
                    actView.setData(x, y, UnitConverter.convertText(units, sysUnitType));
                }
            }
        });
    }

    @Override
    public void actSetInfo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    actView.setInfo(info);
                }
            }
        });
    }

    @Override
    public void actSetName(final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    actView.setName(name);
                }
            }
        });
    }

    @Override
    public void actSetValue(final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actView != null) {
                    actView.setValue(value);
                }
            }
        });
    }

    @Override
    public void actStreamAddItem(final int item, final String stringVal, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actStreamView != null) {
                    actStreamView.addStreamItem(item, stringVal, data);
                }
            }
        });
    }

    /**
     * Creates the act-stream view once, waiting for the UI thread; the result is 1 whether the
     * view was new, already there, or the wait failed. The view takes diagTitle as its title, not
     * the title argument.
     */
    @Override
    public int actStreamInit(final String title, final String data1, final String data2) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (actStreamView == null) {
                    // Marking the screen active routes back presses to this view and makes
                    // setUnderButton ignore calls.
                    viewActive = true;
                    actStreamView = createUIActStream();
                    bindView(actStreamView);
                    actStreamView.initStreamView(diagTitle, data1, data2);
                    contentLayout.addView(actStreamView);
                }
                return 1;
            }
        });
        activity.runOnUiThread(future);
        try {
            future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public void actStreamInsertBtn(final int item, final String stringVal, final String str) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actStreamView != null) {
                    actStreamView.updateButtonItem(item, stringVal, str);
                }
            }
        });
    }

    @Override
    public void actStreamItemSetBtnState(final int item, final int state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actStreamView != null) {
                    // A nonzero state enables the button.
                    actStreamView.setButtonEnabled(item, state != 0);
                }
            }
        });
    }

    /**
     * False when there is no act-stream view or the wait fails.
     */
    @Override
    public boolean actStreamItemVisible(final int item) {
        FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                if (actStreamView != null) {
                    return actStreamView.isItemInView(item);
                }
                return false;
            }
        });

        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void actStreamSetInfo(final int index, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actStreamView != null) {
                    actStreamView.setActInfo(index, text);
                }
            }
        });
    }

    @Override
    public void actStreamSetItem(final int index, final String text, final String value, final String size, final String color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (actStreamView != null) {
                    actStreamView.addOrUpdateItem(index, text, size, value, color);
                }
            }
        });
    }

    @Override
    public void addAutoScanReportHead(final int id, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setResultField(id, value);
            }
        });
    }

    @Override
    public void addGuiTableButton(final int id, final String text) {
        // Uses getActivity() rather than the stored activity; both refer to the same activity
        // while attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.addButton(id, text);
                }
            }
        });
    }

    @Override
    public void addGuiTableItem(final int line, final int col1, final int col2, final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.addCell(line, col1, col2, text);
                }
            }
        });
    }

    @Override
    public void addLCodeBits(final int row, final int index, final int state, final int byteIndex, final int bits, final String discription) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lengthCodingView != null) {
                    lengthCodingView.addBit(row, index, state, byteIndex, bits, discription);
                }
            }
        });
    }

    @Override
    public void addLCodeBytes(final int index, final byte enableFlag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lengthCodingView != null) {
                    lengthCodingView.addByte(index, enableFlag);
                }
            }
        });
    }

    @Override
    public void addMenuButton(final String text, final int id, final int pos) {
        activity.runOnUiThread(new MenuInsertTask(this, text, id, pos));
    }

    /**
     * Adds a line to a report group. Id 0 adds to the first group's info, which becomes the report
     * id; other ids add a child to that group. Calls before autoReportInit or with an id past the
     * end are ignored. Example: with groups [head, Engine], (1, "P0101") adds a child to Engine.
     */
    @Override
    public void addReportChild(int id, String name) {
        if (reportItems != null && id < reportItems.size()) {
            if (id == 0) {
                reportItems.get(0).addInfo(name);
            } else {
                reportItems.get(id).addChild(name);
            }
        }
    }

    /**
     * Ignored until autoReportInit has created the list; the first group added becomes index 0.
     */
    @Override
    public void addReportGroup(String str) {
        if (reportItems != null) {
            reportItems.add(new ReportItem(str));
        }
    }

    @Override
    public void addString2DropDownItem(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.addString2DropDownItem(x, y);
                }
            }
        });
    }

    @Override
    public int appMsgRspMaxLen(int msgId) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId);
    }

    /**
     * The list is reset on the calling thread, and onReportInit then runs on the UI thread. Groups
     * added in between land in the fresh list. Each report gets its file, sdpath/report/time.json,
     * which saveReport hands to saveReportFile.
     */
    @Override
    public void autoReportInit() {
        if (reportItems == null) {
            reportItems = new ArrayList<>();
        }
        reportItems.clear();
        // The timestamp keeps reports apart; creating the file now matters because saveReport
        // writes only when reportFile exists.
        reportFile = new File(getArguments().getString("sdpath"), "report/" + System.currentTimeMillis() + ".json");
        FileTools.createFile(reportFile);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty ReportCallback is passed; the subclass's onReportInit runs on the UI
                // thread after the list was reset above.
                onReportInit(new ReportCallback() {
                });
            }
        });
    }

    /**
     * Updates the shared SystemInfoManager, moved onto the UI thread like the view updates.
     */
    @Override
    public void onSystemInfoChanged(final SystemInfo systemInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SystemInfoManager.getInstance().updateSystemInfo(systemInfo);
            }
        });
    }

    @Override
    public void onDpfSystemScanFaultCode(DPFSystemScanFaultCodeItem item) {
        DiagCallbackNotifier.onDpfSystemScanFaultCode(this, item);
    }

    /**
     * resetFields runs first so static and thread references from an earlier lifecycle are cleared
     * before this attach sets activity and currentInstance.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        resetFields();
        this.activity = (FragmentActivity) activity;
        currentInstance = this;
    }

    /**
     * Flattens a DiagParam into string arguments. A carid above 100000 is reduced by 100000:
     * "100123" becomes "23", while "100000" or a value that does not parse is stored unchanged.
     * carName joins group, name and version with dashes, for example "GroupA-Sedan-V2.10".
     */
    protected Bundle buildArguments(Bundle bundle, DiagParam param) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("cardbpath", param.getCarDbPath());
        String carId = param.getCarId();
        // The carid is trimmed only for parsing; a value that is not reduced is stored as given,
        // spaces included.
        try {
            int id = Integer.parseInt(carId.trim());
            if (id > 100000) {
                carId = String.valueOf(id - 100000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putString("group", param.getCarGroupName());
        bundle.putString("name", param.getCarName());
        bundle.putString("carid", carId);
        bundle.putString("playbackpath", param.getDataReviewPath());
        bundle.putString("feedbackpath", param.getFeedbackPath());
        bundle.putString("dbver", param.getDbVer());
        bundle.putString("sdpath", param.getSdPath());
        bundle.putString("sn", param.getSn());
        bundle.putString("apkver", param.getApkVer());
        bundle.putString("carName", param.getCarGroupName() + "-" + param.getCarName() + "-" + param.getDbVer());
        bundle.putString("appdatapath", param.getAppDataPath());
        bundle.putString("lang", param.getLang());
        bundle.putBoolean("has_menu_dict", param.getHasMenuDict());
        bundle.putBoolean("auto_location", param.getAutoLocation());
        // initFromArguments takes the voltage from diag_param, not from this key.
        bundle.putSerializable("obd_voltage", param.getObdVoltage());
        return bundle;
    }

    /**
     * Hook for beginRun; returning false skips the battery alert.
     */
    protected boolean shouldShowBatteryAlert() {
        return true;
    }

    /**
     * Called when the native side begins running; on the UI thread it hides the top layout and,
     * only when entering the sub-program directly outside auto-location, runs prepareRun and shows
     * the battery alert for vccVoltage.
     */
    @Override
    public void beginRun() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topLayout.setVisibility(View.GONE);
                if (enterSubProgramDirect && !autoLocation) {
                    prepareRun();
                    if (shouldShowBatteryAlert()) {
                        // Replaces playbackDialog with the new alert, which is null for normal or
                        // unknown voltage.
                        playbackDialog = showBatteryAlert(vccVoltage, getActivity());
                    }
                }
            }
        });
    }

    @Override
    public int bleReadService(byte[] data) {
        return 0;
    }

    @Override
    public void onNoticeText(String text) {
        DiagBridge.onNoticeText(this, text);
    }

    public String getCurrentTitle() {
        return jniProxy.getCurConcatTitle();
    }

    @Override
    public void cleanMenuLayout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuView != null) {
                    menuView.deleteAllItem();
                }
            }
        });
    }

    /**
     * ECU files live in a cache keyed by carDbName; this and the other CacheFiles calls below all
     * pass that key, so the name derived in getCarDbName decides which entries they address.
     */
    @Override
    public String createEcuFile(String fileName) {
        return CacheFiles.createCacheFile(carDbName, fileName);
    }

    /**
     * Each create* method asks DiagViewFactory for a view with this fragment as owner, and the
     * Init callbacks obtain their views through them, so a subclass can swap a view type by
     * overriding one; initSystemTop builds its view directly instead.
     */
    @Override
    public GUIAutoScan createGUIAutoScan(int type) {
        return DiagViewFactory.createAutoScan(this, type);
    }

    @Override
    public GUIDiagAcquireVin createGUIDiagAcquireVin() {
        return DiagViewFactory.createAcquireVin(this);
    }

    @Override
    public GUIDiagAct createGUIDiagAct() {
        return DiagViewFactory.createAct(this);
    }

    @Override
    public GUIDiagDropDown createGUIDiagDropDown() {
        return DiagViewFactory.createDropDown(this);
    }

    @Override
    public GUIDiagEdit createGUIDiagEdit() {
        return DiagViewFactory.createEdit(this);
    }

    @Override
    public GUIDiagInfo createGUIDiagInfo(String str) {
        return DiagViewFactory.createInfo(this, str);
    }

    @Override
    public GUIDiagLengthCodingView createGUIDiagLengthCodingView() {
        return DiagViewFactory.createLengthCoding(this);
    }

    @Override
    public GUIDiagListMenu createGUIDiagListMenu() {
        return DiagViewFactory.createListMenu(this);
    }

    @Override
    public GUIDiagMenu createGUIDiagMenu() {
        return DiagViewFactory.createDiagMenu(this);
    }

    @Override
    public GUIDiagSelect createGUIDiagSelect(int flag) {
        return DiagViewFactory.createSelect(this, flag);
    }

    @Override
    public GUIDiagTable createGUIDiagTable() {
        return DiagViewFactory.createTable(this);
    }

    @Override
    public GUIDiagVWStream createGUIDiagVWStream(int screenType) {
        return DiagViewFactory.createVWStream(this, screenType);
    }

    @Override
    public GUIMsgBox createGUIMsgBox() {
        return DiagViewFactory.createMsgBox(this);
    }

    @Override
    public GUIPowerBalance createGUIPowerBalance(String title) {
        return DiagViewFactory.createPowerBalance(this, title);
    }

    @Override
    public GUITableView createGUITableView() {
        return DiagViewFactory.createTableView(this);
    }

    @Override
    public GUIDiagStream createGuiDiagStream() {
        return DiagViewFactory.createStream(this);
    }

    /**
     * Creates the table view once, but applies the column weights on every call.
     */
    @Override
    public void createGuiTable(final int[] width) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView == null) {
                    guiTableView = createGUITableView();
                    bindView(guiTableView);
                    contentLayout.addView(guiTableView);
                }
                guiTableView.setColumnsWeights(width);
            }
        });
    }

    @Override
    public DataStreamCallback createIMReadiness() {
        return DiagViewFactory.createImReadiness(this);
    }

    @Override
    public DataStreamCallback createStreamInterface() {
        return DiagViewFactory.createStreamListView(this);
    }

    @Override
    public UIActStream createUIActStream() {
        return DiagViewFactory.createActStream(this);
    }

    @Override
    public UIDTCInfo createUIDTCInfo() {
        return DiagViewFactory.createDtcInfo(this);
    }

    @Override
    public UIDTCSwm createUIDTCSwm() {
        return DiagViewFactory.createDtcSwm(this);
    }

    @Override
    public UIDTCTree createUIDTCTree() {
        return DiagViewFactory.createDtcTree(this);
    }

    @Override
    public UIECUInfo createUIECUInfo() {
        return DiagViewFactory.createEcuInfo(this);
    }

    @Override
    public UIMenu createUIMenu(String type) {
        return DiagViewFactory.createUiMenu(this, type);
    }

    @Override
    public UISpecFuncView createUISpecFuncView() {
        return DiagViewFactory.createSpecFuncView(this);
    }

    @Override
    public void onHealthScanResult(HealthScanResult result) {
        DiagCallbackNotifier.onHealthScanResult(this, result);
    }

    @Override
    public void onDpfClearResult(DpfResult result) {
        DiagCallbackNotifier.onDpfClearResult(this, result);
    }

    public String getCurrentFile() {
        return jniProxy.getCurrFile();
    }

    public void showHtml(String data) {
    }

    @Override
    public void dataFileErr() {
    }

    /**
     * Unlike most creators this does not wait, so native code may continue before the view exists;
     * setters posted afterwards still run after it, since the UI thread runs posted Runnables in
     * order.
     */
    @Override
    public void diagLengthCodeViewInit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lengthCodingView == null) {
                    viewActive = true;
                    lengthCodingView = createGUIDiagLengthCodingView();
                    bindView(lengthCodingView);
                    contentLayout.addView(lengthCodingView);
                }
            }
        });
    }

    @Override
    public void dropDownActBtnSetText(final int itemIndex, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.setGridText(itemIndex, text);
                }
            }
        });
    }

    @Override
    public void dropDownInsertActBtn(final int itemIndex, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.setGridString(itemIndex, text);
                }
            }
        });
    }

    /**
     * Creates the DTC-info view once and blocks until the UI thread has run. Returns 1 once it
     * ran, whether or not a view was created, and 0 when waiting failed; a nonzero flag is passed
     * on as true.
     */
    @Override
    public int dtcInfoInit(final String menuId, final int flag, final String data) {
        FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (dtcInfoView == null) {
                    viewActive = true;
                    dtcInfoView = createUIDTCInfo();
                    dtcInfoView.setDiagBundle(getArguments());
                    bindView(dtcInfoView);
                    dtcInfoView.initView4(diagTitle, flag != 0, data);
                    contentLayout.addView(dtcInfoView);
                }
                return 1;
            }
        });
        activity.runOnUiThread(task);
        int ret;
        try {
            ret = task.get();
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    @Override
    public void dtcInfoSetBtnEnable(final int[] enable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcInfoView != null) {
                    dtcInfoView.setBtnEnable(enable);
                }
            }
        });
    }

    @Override
    public void dtcInfoSetContent(final int id, final String name, final String value, final String ext, final String level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcInfoView != null) {
                    dtcInfoView.updateItem(id, name, value, ext, level);
                }
            }
        });
    }

    @Override
    public void onFileSelector(FileSelectorParam param) {
    }

    @Override
    public void onRelocationError(RelocationErr err) {
        DiagCallbackNotifier.onRelocationError(this, err);
    }

    @Override
    public void onErrorText(String text) {
        DiagCallbackNotifier.onErrorText(this, text);
    }

    protected DiagJniProxy getJniProxy() {
        return jniProxy;
    }

    public void onPopup(String id, String data) {
    }

    @Override
    public void ecuDeletOldFile(String fileName) {
        CacheFiles.deleteCachedFiles(carDbName, fileName);
    }

    /**
     * Starts the download on the UI thread; its result is posted to guiHandler and handed to
     * onEcuFileDownloaded, so native hears of it on the GUI thread.
     */
    @Override
    public void ecuFileDownLoad(final String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DownloadTask(getActivity(), url, carDbName, new DownloadTask.ResultListener() {
                    @Override
                    public void onResult(final int result) {
                        guiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onEcuFileDownloaded(result);
                            }
                        });
                    }
                }).start3();
            }
        });
    }

    @Override
    public void ecuFileNotExist() {
    }

    /**
     * Same contract as dtcInfoInit: 1 after the UI thread ran, 0 if waiting failed. showUnit is passed on
     * as a boolean, nonzero meaning true.
     */
    @Override
    public int ecuInfoInit(final String menuId, final int showUnit, final int mode, final String text, final String extraInfo) {
        FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (ecuInfoView == null) {
                    viewActive = true;
                    ecuInfoView = createUIECUInfo();
                    bindView(ecuInfoView);
                    // showUnit nonzero becomes true; the title is diagTitle.
                    ecuInfoView.initView5(diagTitle, showUnit != 0, mode, text, extraInfo);
                    contentLayout.addView(ecuInfoView);
                }
                return 1;
            }
        });

        activity.runOnUiThread(task);
        int ret;
        try {
            ret = task.get();
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    @Override
    public void ecuInfoSetColName(final String name1, final String name2, final String name3) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ecuInfoView != null) {
                    ecuInfoView.updateSummary(name1, name2, name3);
                }
            }
        });
    }

    @Override
    public void ecuInfoSetContent(final int id, final String name, final String value, final String ext) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ecuInfoView != null) {
                    ecuInfoView.setInfoItem(id, name, value, ext);
                }
            }
        });
    }

    @Override
    public void editActBtnSetText(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editView != null) {
                    editView.setGridText(id, text);
                }
            }
        });
    }

    /**
     * Empty string when there is no edit view or the wait fails.
     */
    @Override
    public String editGetItemText(final int idx) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (editView == null) {
                    return "";
                }
                return editView.getEditText(idx);
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void editInsertActBtn(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editView != null) {
                    editView.setGridString(id, text);
                }
            }
        });
    }

    @Override
    public void editInsertItem(final String codeValue, final int xml, final int flags) {
        activity.runOnUiThread(new EditShowTask(this, codeValue, xml, flags));
    }

    @Override
    public void editSetItemText(final int idx, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (editView != null) {
                    editView.setEditText(idx, text);
                }
            }
        });
    }

    @Override
    public void onViewAttached(BaseView view) {
    }

    @Override
    public void onDpfRegenResult(DpfResult result) {
        DiagCallbackNotifier.onDpfRegenResult(this, result);
    }

    /**
     * Resets exitRequested for a new session and creates the JNI proxy before reading arguments,
     * so the proxy exists for onResume's resumeNative.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitRequested = false;
        jniProxy = new DiagJniProxy(getContext(), this);
        initFromArguments();
    }

    public void onSpecFuncButton(int sfId, int subSfId) {
        jniProxy.specFuncOnBtnClick(sfId, subSfId);
    }

    @Override
    public void onHealthScanProgress(HealthScanProgress progress) {
        DiagCallbackNotifier.onHealthScanProgress(this, progress);
    }

    /**
     * Unlike most Init callbacks this clears the content area and builds a new system-top view on
     * every call, waiting until it is shown; supportAutoScanReport is asked here, once per build.
     */
    @Override
    public void initSystemTop(SystemTopParam param) {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                contentLayout.removeAllViews();
                viewActive = true;
                systemTopView = new GUISystemTopInfo(activity, diagTitle, supportAutoScanReport());
                bindView(systemTopView);
                contentLayout.addView(systemTopView);
                systemTopView.setSystemNames("", "");
            }
        });
    }

    @Override
    public void onDpfLearnResult(DpfResult result) {
        DiagCallbackNotifier.onDpfLearnResult(this, result);
    }

    public String getLastNodeName() {
        return jniProxy.getLastDoingNode();
    }

    protected boolean isCreateButtonEnabled() {
        return true;
    }

    @Override
    public String getCarDbPath() {
        return DiagBridge.getCarDbPath(this);
    }

    @Override
    public Activity getDiagActivity() {
        return activity;
    }

    /**
     * Returns the static instance, which is null after onDestroy.
     */
    @Override
    public BaseDiagFragment getDiagFragment() {
        return currentInstance;
    }

    @Override
    public String getDiagTableCellText(final int line, final int col) {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (tableView == null) {
                    return "";
                }
                return tableView.getCellText(line, col);
            }
        });

        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getDiagTitle() {
        return diagTitle;
    }

    @Override
    public DictCache getDictHolder() {
        return DictCache.getInstance(getContext());
    }

    /**
     * Gives -1 when no drop-down view exists and 0 when the wait fails.
     */
    @Override
    public int getDropDownItemSelCount(final int x) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (dropDownView == null) {
                    return -1;
                }
                return dropDownView.getDropDownItemSelCount(x);
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same results as getDropDownItemSelCount: -1 without a view, 0 on a failed wait.
     */
    @Override
    public int getDropDownItemSelectCell(final int x) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (dropDownView == null) {
                    return -1;
                }
                return dropDownView.getDropDownItemSelectCell(x);
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getDropDownItemText(final int x) {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (dropDownView == null) {
                    return "";
                }
                return dropDownView.getDropDownItemText(x);
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getEcuFileAbsolutePath(String fileName) {
        return CacheFiles.getCachePath(carDbName, fileName);
    }

    @Override
    public String[] getEcuFileList(String fileTypesStr) {
        return CacheFiles.listCacheDir(carDbName, fileTypesStr);
    }

    @Override
    public String getEcuFileModifyTime(String fileTypesStr) {
        return CacheFiles.getLastModified(carDbName, fileTypesStr);
    }

    /**
     * Reads the table on the calling thread, unlike the setters, and returns "err" when no table
     * exists.
     */
    @Override
    public String getGuiTableItemText(final int line, final int col) {
        if (guiTableView == null) {
            return "err";
        }
        return guiTableView.getCellText(line, col);
    }

    @Override
    public int getGuiTableItemType(final int line, final int col) {
        if (guiTableView == null) {
            return -1;
        }
        return guiTableView.getCellColor(line, col);
    }

    @Override
    public byte[] getInfo(int id, String name) {
        return DiagBridge.getInfo(this, id, name);
    }

    /**
     * Fetches the hex code from the length-coding view on the UI thread, decodes it, and copies at
     * most buffer.length bytes into buffer. The return is the decoded length, not the count
     * copied: "0A1B2C" gives 3, and with a 2-byte buffer two bytes are copied but 3 is returned.
     * With the return in finally, any exception is swallowed and the result is 0 when decoding
     * produced no array.
     */
    @Override
    public int getLengthCode(byte[] buffer) {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (lengthCodingView == null) {
                    return "";
                }
                return lengthCodingView.getCode();
            }
        });
        activity.runOnUiThread(future);
        byte[] code = null;
        try {
            String codes = future.get();
            code = HexCodec.hexToBytes(codes);
            System.arraycopy(code, 0, buffer, 0, code.length < buffer.length ? code.length : buffer.length);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return code == null ? 0 : code.length;
        }
    }

    @Override
    public int getMachineType() {
        return getMachineTypeId();
    }

    @Override
    public String[] getMetricOrInch(String data, String label) {
        // Converts a value and its label for sysUnitType, returning the pair UnitConverter
        // produces.
        return UnitConverter.convertPair(data, label, sysUnitType);
    }

    /**
     * Gives -1 without a select view and 0 when the wait fails.
     */
    @Override
    public int getSelectFirstCheck() {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (selectView == null) {
                    return -1;
                }
                return selectView.getSelectFirstCheck();
            }
        });

        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getSelectItemState(final int idx) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (selectView == null) {
                    return -1;
                }
                return selectView.getSelectItemState(idx);
            }
        });

        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getSystemInfo() {
        return DeviceInfo.collect();
    }

    @Override
    public void onStringList(List list) {
        DiagCallbackNotifier.onStringList(this, list);
    }

    /**
     * Forces style 1 on the info item before passing it and its JSON to the DTC-info view.
     */
    @Override
    public void onFaultDtcCode(FaultDTCCodeItem item) {
        item.getInfoItem().style = 1;
        showDtcInfo(item.getInfoItem(), item.getJson());
    }

    /**
     * Reads the voltage straight from diagParam; 0 when none is present.
     */
    public float getVccVoltage() {
        ObdVoltage obdVoltage = diagParam.getObdVoltage();
        return obdVoltage == null ? 0 : obdVoltage.getVcc();
    }

    /** The resources the diagnosis views are styled from. */
    public android.content.res.Resources getDiagResources() {
        return getResources();
    }

    public void onTableButton(int id) {
        jniProxy.tableActOnButton(id);
    }

    /**
     * Goes to the JNI proxy, as does the (msgId, appMsg, len) overload; the other handleAppMsg
     * overloads go to AppMessageHelper.
     */
    @Override
    public String handleAppMessage(int appId, int arg, String japp, int japplen) {
        return getJniProxy().handleAppMessage(appId, arg, japp, japplen);
    }

    @Override
    public String handleAppMsg(int msgId, int arg, String appMsg) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, appMsg);
    }

    @Override
    public void onEndInfo(EndInfo info) {
        DiagCallbackNotifier.onEndInfo(this, info);
    }

    @Override
    public void onSystemInfo(SystemInfo info) {
        DiagCallbackNotifier.onSystemInfo(this, info);
    }

    public void onTableViewButton(int id) {
        jniProxy.tableviewButtonClicked(id);
    }

    @Override
    public void infoAddPic(final String name, final String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.addItem(name, path);
                }
            }
        });
    }

    @Override
    public void infoAddText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.addMessage(text);
                }
            }
        });
    }

    @Override
    public void infoInit(final String menuId, final String item) {
        // Clearing the old screen first queues its UI work ahead of the creation below; the UI
        // thread runs posted Runnables in order, so the info view is built after the old views are
        // gone. It stays out of the layout until infoShow.
        reInitCarDiagView(menuId);
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                // Normally null here after the clear, so a new view is built with menuId and the
                // item as its message.
                if (infoView == null) {
                    infoView = createGUIDiagInfo(menuId);
                    bindView(infoView);
                    infoView.setMessage(item);
                }
            }
        });
    }

    @Override
    public void infoInsertButton(final String text, final int idx) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.addButton(text, idx);
                }
            }
        });
    }

    @Override
    public void infoSetPicShowType(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.setPicShowType(type);
                }
            }
        });
    }

    @Override
    public void infoSetProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.setProgress(progress);
                }
            }
        });
    }

    @Override
    public void infoSetProgressTotle(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.setProgressTotle(text);
                }
            }
        });
    }

    @Override
    public void infoSetTextAlign(final int alignHead) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView == null) {
                    return;
                }
                //低2位为水平对齐，第3、4位为垂直对齐
                int align = Gravity.LEFT;
                // Example: 6 (binary 0110) gives 2 and 4, so CENTER_HORIZONTAL | BOTTOM; 3 matches
                // no horizontal case and stays LEFT; 8 falls to the default TOP; 12 gives
                // CENTER_VERTICAL.
                switch (alignHead & 3) {
                    case 1:
                        align = Gravity.RIGHT;
                        break;
                    case 2:
                        align = Gravity.CENTER_HORIZONTAL;
                        break;
                }
                switch (alignHead & 12) {
                    case 4:
                        align |= Gravity.BOTTOM;
                        break;
                    case 12:
                        align |= Gravity.CENTER_VERTICAL;
                        break;
                    default:
                        align |= Gravity.TOP;
                        break;
                }
                infoView.setTextAlign(align);
            }
        });
    }

    @Override
    public void infoShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (infoView != null) {
                    infoView.showContent();
                    // Added to the layout only on the first show; later calls refresh the content
                    // without adding it again.
                    if (infoView.getParent() == null) {
                        contentLayout.addView(infoView);
                    }
                }
            }
        });
    }

    @Override
    public void initAutoScan(final int type) {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                // Clears the content area and replaces any auto-scan view on every call, then
                // waits until the new one is shown.
                contentLayout.removeAllViews();
                viewActive = true;
                autoScanView = createGUIAutoScan(type);
                bindView(autoScanView);
                contentLayout.addView(autoScanView);
                autoScanView.setHeaderTexts("", "");
            }
        });
    }

    @Override
    public void initMenuList(final String title, final String data, final int type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marked active on every call; the list view is created once and without bindView,
                // so it gets no click listener from this class.
                viewActive = true;
                if (listMenuView == null) {
                    contentLayout.removeAllViews();
                    listMenuView = createGUIDiagListMenu();
                    contentLayout.addView(listMenuView);
                }
                listMenuView.initMenuList(title, data, type);
            }
        });
    }

    @Override
    public void insertDiagDropDownItem(final String typeName, final String codeValue, final int flags) {
        Log.e("DiagFragment", "insertDiagDropDownItem " + typeName + " " + codeValue + "::" + flags);
        // DropDownShowTask does the insertion on the UI thread; the error-level log only records
        // the arguments.
        activity.runOnUiThread(new DropDownShowTask(this, typeName, codeValue, flags));
    }

    @Override
    public void insertDiagTable(final int line, final int col, final int idx, final String text) {
        activity.runOnUiThread(new TableShowTask(this, line, col, idx, text));
    }

    @Override
    public void insertSelectItem(final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectView != null) {
                    selectView.insertSelectItem(name);
                }
            }
        });
    }

    @Override
    public void insertSelectWin(final int check) {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                // The check flag only matters when the select view is first created.
                if (selectView == null) {
                    selectView = createGUIDiagSelect(check);
                    bindView(selectView);
                    contentLayout.addView(selectView, -1, -1);
                }
            }
        });
    }

    @Override
    public void insertString2DropDownItem(final int groupIndex, final String text, final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.insertString2DropDownItem(groupIndex, text, index);
                }
            }
        });
    }

    @Override
    public boolean isEcuFileAvalid(String fileName) {
        return CacheFiles.verifyCachedFile(carDbName, fileName);
    }

    @Override
    public void onViewDetached(BaseView view) {
    }

    @Override
    public void onDpfRegenInfo(DpfInfo info) {
        DiagCallbackNotifier.onDpfRegenInfo(this, info);
    }

    @Override
    public void onDiagEnd() {
        DiagCallbackNotifier.onDiagEnd(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_diag, container, false);
        // BaseView keeps a static lifecycle callback; onDestroyView clears it again.
        BaseView.setLifecycleCallback(this);
        contentLayout = (FrameLayout) view.findViewById(Ids.content_layout);
        buttonLayout = (LinearLayout) view.findViewById(Ids.button_layout);
        topLayout = (LinearLayout) view.findViewById(Ids.top_layout);
        // Starts the 150 ms startup timer; see refreshHandler.
        scheduler.scheduleAfter(refreshTask, 150L);
        return view;
    }

    public void onTableViewItemClick(int xmlIndex, int id) {
        jniProxy.tableviewItemClciked(xmlIndex, id);
    }

    @Override
    public DiagParam getDiagParam() {
        return diagParam;
    }

    @Override
    public HashMap buildMap(List keys) {
        return DiagBridge.buildMap(this, keys);
    }

    @Override
    public void onDestroy() {
        // Teardown order: databases closed, GUI looper quit so queued clicks are dropped, message
        // box dismissal posted, native quit, VCI disabled through writeService, feedback exported,
        // alert dismissed, proxy released, then fields reset. quitNative has to come before the
        // proxy is released and nulled.
        EncryptedDatabase.closeAllDb();
        if (guiLooper != null) {
            guiLooper.quit();
        }
        // messageBoxDismiss only posts to the UI thread, so the dialog closes after onDestroy
        // returns.
        messageBoxDismiss();
        quitNative();
        disableVci();
        exportFeedbackLog();
        if (playbackDialog != null) {
            playbackDialog.dismiss();
            playbackDialog = null;
        }
        if (jniProxy != null) {
            jniProxy.release();
            jniProxy = null;
        }
        super.onDestroy();
        resetFields();
    }

    public void getXmlString(String itemId, String content) {
        jniProxy.getXMLString(itemId, content);
    }

    public void onDtcTreeButton(int idx) {
        jniProxy.uiDTCTreeButtonOnClick(idx);
    }

    @Override
    public void onDpfInfo(DpfInfo info) {
        DiagCallbackNotifier.onDpfInfo(this, info);
    }

    public void onAcquireVin() {
    }

    public void onListMenuButton(int id) {
        jniProxy.uiListMenuButtonOnClick(id);
    }

    @Override
    public void onInfoText(String text) {
        DiagCallbackNotifier.onInfoText(this, text);
    }

    @Override
    public void onDpfResult(DpfResult result) {
        DiagCallbackNotifier.onDpfResult(this, result);
    }

    @Override
    public void onDestroyView() {
        // Clears the static callback set in onCreateView, so BaseView stops calling this fragment
        // once its view is gone.
        BaseView.setLifecycleCallback(null);
        super.onDestroyView();
    }

    public void onInfoButton(int index) {
        jniProxy.infoOnButton(index);
    }

    public void onUiMenuClick(int index, int selIndex, int pos) {
        jniProxy.uiMenuOnClick(index, selIndex, pos);
    }

    /**
     * Builds the message box once and reuses it; title, text and listener are set on every call,
     * and the caller blocks until it is shown. Button presses go through dispatchMessageButton to
     * the GUI thread.
     */
    @Override
    public void messageBox(final String title, final String text) {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                try {
                    if (msgBoxView == null) {
                        msgBoxView = createGUIMsgBox();
                        msgBoxView.initViews();
                    }
                    msgBoxView.setDialogTitle(title);
                    msgBoxView.setMessage(text);
                    msgBoxView.setListener(new GUIMsgBox.ButtonListener() {
                        @Override
                        public void onButtonClicked(int id) {
                            dispatchMessageButton(id);
                        }
                    });
                    // show() runs only when the box is not already open, so repeated calls update
                    // an open box in place.
                    if (msgBoxView != null && !msgBoxView.isShowing()) {
                        msgBoxView.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void messageBoxAddBtn(final String s, final int i) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.addButton(s, i);
                }
            }
        });
    }

    @Override
    public void messageBoxAddVinScan(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.addTextButton(s);
                }
            }
        });
    }

    @Override
    public void messageBoxBtnSetText(final int idx, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.setButtonText(idx, text);
                }
            }
        });
    }

    @Override
    public void messageBoxDismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msgBoxView != null && msgBoxView.isShowing()) {
                        msgBoxView.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulled even if dismissal failed, so the next messageBox builds a new dialog.
                msgBoxView = null;
            }
        });
    }

    /**
     * Empty string without a message box or when the wait fails.
     */
    @Override
    public String messageBoxGetEditText() {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (msgBoxView == null) {
                    return "";
                } else {
                    return msgBoxView.getInputText();
                }
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void messageBoxSetEdit(final String str, final int x) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.showInput(str, x);
                }
            }
        });
    }

    @Override
    public void messageBoxSetText(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.setMessage(s);
                }
            }
        });
    }

    @Override
    public void messageBoxSetTitle(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msgBoxView != null) {
                    msgBoxView.setDialogTitle(s);
                }
            }
        });
    }

    @Override
    public String getCarDbKey() {
        return DiagBridge.getCarDbKey(this);
    }

    @Override
    public void onSystemTopInfo(final SystemTopInfo info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.setSystemTopInfo(info);
            }
        });
    }

    @Override
    public void onScanProgress(ScanProgress progress) {
        DiagCallbackNotifier.onScanProgress(this, progress);
    }

    /**
     * Car database name: the folder just before the dbver segment of cardbpath. Example:
     * "/sd/cars/Demo/V2.10/" with dbver "V2.10" gives "/sd/cars/Demo/", then "/sd/cars/Demo", then
     * "Demo". A missing cardbpath, or a version not found in it, gives an empty string.
     */
    public String getCarDbName(Bundle bundle) {
        String path = bundle.getString("cardbpath");
        if (path == null) {
            return "";
        }
        int index = path.indexOf("" + bundle.getString("dbver"));
        if (index >= 0 && index < path.length()) {
            String name = path.substring(0, index);
            int lastIndex = name.lastIndexOf("/");
            //去掉末尾的"/"
            while (lastIndex == name.length() - 1 && lastIndex >= 0 && lastIndex < name.length()) {
                name = name.substring(0, lastIndex);
                lastIndex = name.lastIndexOf("/");
            }
            // Keeps what follows the last slash; a name without any slash is returned whole.
            if (lastIndex >= 0 && lastIndex < name.length()) {
                name = name.substring(lastIndex + 1);
            }
            return name;
        }
        return "";
    }

    public void onUiStreamClick(int id) {
        jniProxy.uiStreamOnClick(id);
    }

    @Override
    public void notifyGuiTableItemChanged() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.refresh();
                }
            }
        });
    }

    @Override
    public void onSystemTopScanComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.resetAll();
            }
        });
    }

    public void onSwmDtcButton(int id) {
        jniProxy.uiSwmDtcBtnClick(id);
    }

    @Override
    public void obdReadObdComplete(boolean complete, String data) {
    }

    @Override
    public void obdUpdateDataStream(String data) {
    }

    @Override
    public void obdUpdateFaultCode(String code, String status, String description, String extra) {
    }

    @Override
    public void obdUpdateFrozenFrame(String data) {
    }

    @Override
    public void obdUpdateObdData(String data) {
    }

    @Override
    public void onFaultCode(FaultCodeItem item) {
        showFaultCode(item);
    }

    @Override
    public void onEcuRelocated(RelocationEcu ecu) {
        relocated = true;
    }

    @Override
    public void onReleaseStlEnd(ReleaseSTLEnd end) {
        DiagCallbackNotifier.onReleaseStlEnd(this, end);
    }

    //诊断主界面点击，底部按钮
    public void onUnderButton(int id) {
        Log.d("DIAG_UI", "onClickUnderButton 555 id = " + id);
        // Forwards the under-button id to native; onUnderButtonClick posts this to the GUI thread
        // after debouncing.
        jniProxy.underOnButton(id);
    }

    @Override
    public int postSwmData(String data) {
        return 0;
    }

    @Override
    public void powerBalanceAddBtn(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.addButton(x, y);
                }
            }
        });
    }

    @Override
    public void powerBalanceAddVatData(final float[] data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.setVatData(data);
                }
            }
        });
    }

    @Override
    public void powerBalanceClearHistory() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.resetTable();
                }
            }
        });
    }

    @Override
    public void powerBalanceInit(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView == null) {
                    viewActive = true;
                    powerBalanceView = createGUIPowerBalance(title);
                    bindView(powerBalanceView);
                    contentLayout.addView(powerBalanceView);
                }
            }
        });
    }

    @Override
    public void powerBalanceSetRpm(final int rpm) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.setRpm(rpm);
                }
            }
        });
    }

    @Override
    public void powerBalanceSetVatIndexs(final int[] indexes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.setVatIndexes(indexes);
                }
            }
        });
    }

    @Override
    public void powerBalanceSetYText(final float min, final float max) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (powerBalanceView != null) {
                    powerBalanceView.setYRange(min, max);
                }
            }
        });
    }

    @Override
    public void pushMsg(int id, int what, String s) {
        DiagBridge.pushMsg(this, id, what, s);
    }

    @Override
    public void onDpfCheckResult(DpfResult result) {
        DiagCallbackNotifier.onDpfCheckResult(this, result);
    }

    @Override
    public void onLocatedEcuScanResult(LocatedEcuScanResult result) {
        DiagCallbackNotifier.onLocatedEcuScanResult(this, result);
    }

    @Override
    public byte[] readBytes(int recvId, String filePath) {
        return DiagBridge.readBytes(this, recvId, filePath);
    }

    /**
     * Unpacks the DTC list into an array for setAutoScanItemEx; a null item is ignored and a null
     * list gives an empty array.
     */
    @Override
    public void onDtcInfoItem(DtcInfoItem item) {
        if (item == null) {
            return;
        }
        List<DtcInfo> dtcInfoList = item.getDtcInfoList();
        int count = dtcInfoList == null ? 0 : item.getDtcInfoList().size();
        DtcInfo[] infos = new DtcInfo[count];
        for (int i = 0; i < count; i++) {
            infos[i] = item.getDtcInfoList().get(i);
        }
        setAutoScanItemEx(item.getIndex(), item.getMsg(), infos);
    }

    @Override
    public void relocateEcu(RelocationEcu ecu) {
        DiagBridge.relocateEcu(this, ecu);
    }

    /**
     * Starts three threads: the work thread runs prepareNative then initNative, a watcher joins it
     * and requests exit when it ends, and a "GUI" HandlerThread backs guiHandler. Since the
     * watcher treats the return of initNative as the end, the screen lasts as long as initNative
     * runs.
     */
    public void startDiagThreads() {
        workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BaseDiagFragment.this.prepareNative();
                DiagParam diagParam = getDiagParam();
                Log.d("DiagFragment", "onCreate: " + Arrays.toString(getDiagParam().toArray()));
                // diagParam is handed over as a DiagJniParam.
                BaseDiagFragment.this.initNative(diagParam);
            }
        }, "ThreadCallBack");
        workThread.start();

        //native线程结束后退出界面
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    workThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Skipped when the fragment is no longer attached, since exitRequest needs the
                    // activity.
                    if (getActivity() != null) {
                        Log.d("DiagFragment", "SDLActivity finish because native thread exit");
                        exitRequest();
                    }
                }
            }
        }).start();

        HandlerThread handlerThread = new HandlerThread("GUI");
        handlerThread.start();
        guiLooper = handlerThread.getLooper();
        guiHandler = new Handler(guiLooper);
    }

    public void onVinButton(int id) {
        jniProxy.vinOnButtonClick(id);
    }

    /**
     * Prepares for a new screen: on the caller's thread it clears viewActive, restarts the id-100
     * guard, stores the title and, after onButtonClick, copies it to pendingTitle; on the UI
     * thread it empties both layouts, clears the static button map and nulls every screen view.
     */
    @Override
    public void reInitCarDiagView(String text) {
        viewActive = false;
        lastSpecialClickTime = System.currentTimeMillis();
        diagTitle = text;
        if (titleUpdatePending) {
            pendingTitle = text;
            titleUpdatePending = false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (contentLayout != null) {
                    contentLayout.removeAllViews();
                }
                if (buttonLayout != null) {
                    buttonLayout.removeAllViews();
                }
                underButtonViews.clear();
                menuView = null;
                if (streamView != null) {
                    // The stream view stops playback before it is dropped; the other views are
                    // only nulled.
                    streamView.onStopPlayback();
                    streamView = null;
                }
                vwStreamView = null;
                actView = null;
                editView = null;
                dropDownView = null;
                tableView = null;
                selectView = null;
                infoView = null;
                guiTableView = null;
                lengthCodingView = null;
                autoScanView = null;
                systemTopView = null;
                vinView = null;
                menuListView = null;
                ecuInfoView = null;
                dtcInfoView = null;
                actStreamView = null;
                specFuncView = null;
                dtcTreeView = null;
                listMenuView = null;
                dataStreamView = null;
                extraView = null;
                dtcSwmView = null;
                powerBalanceView = null;
            }
        });
    }

    @Override
    public String readServiceAppSign() {
        return UiActions.readServiceAppSign(this);
    }

    @Override
    public String readVciSn() {
        return UiActions.readVciSn(this);
    }

    @Override
    public void removeDiagDropDownItem(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.removeDropDownItem(s);
                }
            }
        });
    }

    @Override
    public void removeString2DropDownItem(final int x, final int y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.removeString2DropDownItem(x, y);
                }
            }
        });
    }

    @Override
    public String replaceXmlById(String x) {
        return UiActions.replaceXmlById(this, x);
    }

    @Override
    public boolean isWithinRange(int x, int y) {
        return DiagBridge.isWithinRange(this, x, y);
    }

    @Override
    public void onSystemTopUpdateSystem(final SystemInfo systemInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onSystemInfoChanged(systemInfo);
            }
        });
    }

    @Override
    public void onDpfFaultCodes(List list) {
        DiagCallbackNotifier.onDpfFaultCodes(this, list);
    }

    public void resetFields() {
        // Clears thread, handler and static references; called at the start of onAttach and the
        // end of onDestroy. It does not quit the looper, which onDestroy does first.
        workThread = null;
        guiHandler = null;
        guiLooper = null;
        currentInstance = null;
        msgBoxView = null;
    }

    /**
     * Writes the report on the UI thread only when autoReportInit created the file and at least
     * one group exists. The first group's info is the id and the whole list is serialized with
     * Gson; clearing list and file afterwards makes a second call a no-op until the next
     * autoReportInit.
     */
    @Override
    public void saveReport() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reportFile != null && reportFile.exists()) {
                    if (reportItems != null && !reportItems.isEmpty()) {
                        saveReportFile(reportItems.get(0).getInfo(), new Gson().toJson(reportItems), reportFile);
                        reportItems.clear();
                        reportFile = null;
                    }
                }
            }
        });
    }

    @Override
    public void sendLogByEmail(String content) {
        // Only stored; exportFeedbackLog writes it in onDestroy.
        feedbackContent = content;
    }

    @Override
    public void setAutoScanBtnEnable(int btn1, int btn2, int btn3, int btn4, int btnTotal) {
        // Nonzero ints become true; the flags are computed on the caller's thread and the view is
        // updated on the UI thread.
        final boolean[] bools = new boolean[]{btn1 != 0, btn2 != 0, btn3 != 0, btn4 != 0};
        final boolean success = btnTotal != 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setButtonsEnabled(bools, success);
            }
        });
    }

    @Override
    public void setAutoScanCarInfo(final String carInfo, final String vinInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setHeaderTexts(carInfo, vinInfo);
            }
        });
    }

    @Override
    public void setAutoScanItem(final int id, final String info, final String units) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setItemData(id, info, units);
            }
        });
    }

    @Override
    public void setAutoScanItemEx(final int id, final String info, final DtcInfo[] dtcInfos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setItemDtcData(id, info, dtcInfos);
            }
        });
    }

    @Override
    public void setAutoScanItemSelected(final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView != null) {
                    autoScanView.setItemSelected(index);
                }
            }
        });
    }

    @Override
    public void setAutoScanProgress(final int percent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setTotleProgress(percent);
            }
        });
    }

    @Override
    public void setAutoScanText(final int id, final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView != null) {
                    autoScanView.applyStatusUpdate(id, info);
                }
            }
        });
    }

    @Override
    public void setAutoScanTips(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoScanView == null) {
                    return;
                }
                autoScanView.setAutoScanTips(text);
            }
        });
    }

    @Override
    public void setDiagTableCellText(final int line, final int col, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tableView != null) {
                    tableView.setCellText(line, col, text);
                }
            }
        });
    }

    @Override
    public void setDropDownItemSelectCell(final int x, final int y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dropDownView != null) {
                    dropDownView.setDropDownItemSelectCell(x, y);
                }
            }
        });
    }

    @Override
    public void setEcuAbsPath(String path) {
        // Sets the ECU cache base directory that initFromArguments reset to null at startup.
        CacheFiles.setBaseDir(path);
    }

    @Override
    public void setGuiTableItemText(final int line, final int col, final String text) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.setCellText(line, col, text);
                }
            }
        });
    }

    @Override
    public void setGuiTableTitle(final String[] title) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.setTableTitle(title);
                }
            }
        });
    }

    @Override
    public void setGuiTableViewSelection(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.setCurrPos(index);
                }
            }
        });
    }

    @Override
    public void setGuiTableViewType(final int line, final int col, final int type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (guiTableView != null) {
                    guiTableView.setCellColor(line, col, type);
                }
            }
        });
    }

    @Override
    public void setLengthCodeViewTips(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lengthCodingView != null) {
                    lengthCodingView.setTips(text);
                }
            }
        });
    }

    @Override
    public void setMenuList(final String title, final String[] items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewActive = true;
                if (listMenuView == null) {
                    contentLayout.removeAllViews();
                    listMenuView = createGUIDiagListMenu();
                    contentLayout.addView(listMenuView);
                }
                listMenuView.restoreMenuPath(title, items);
            }
        });
    }

    @Override
    public void setMenuMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuView != null) {
                    menuView.setMenuMessage(message);
                }
            }
        });
    }

    @Override
    public void setMenuText(final String text, final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuView != null) {
                    menuView.setMenuText(text, index);
                }
            }
        });
    }

    /**
     * Returns idx when the select view took the button, -1 without a select view and 0 when the
     * wait fails.
     */
    @Override
    public int setSelectBun(final int idx, final String text) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (selectView == null) {
                    return -1;
                }
                selectView.addUnderButton(idx, text);
                return idx;
            }
        });

        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setShowODBTips() {
        // Stores 1 under "showODBTips" in MMKV.
        MMKVUtil.INSTANCE.putInt("showODBTips", 1);
    }

    @Override
    public void setUnderButton(final String text, final int id) {
        // Ignored while a dedicated view is active; addUnderButton checks again on the UI thread
        // because viewActive can change in between.
        if (viewActive) {
            return;
        }
        // The listener goes through onUnderButtonClick, so taps are debounced and reach native on
        // the GUI thread.
        addUnderButton(text, id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DIAG_UI", "setUnderButton onClick id = " + id);
                onUnderButtonClick(id);
            }
        }, true);
    }

    @Override
    public void setXmlName(String text) {
        // Keeps the last path segment: "cars/demo/menu.xml" gives "menu.xml"; without a slash
        // lastIndexOf gives -1 and the whole text is kept.
        xmlName = text.substring(text.lastIndexOf("/") + 1);
    }

    @Override
    public void setXmlNode(String text) {
        xmlNodePath = text;
    }

    @Override
    public void setXmlNodeEx(String text) {
        xmlNodePathEx = text;
    }

    @Override
    public void specFuncAddString2Drop(final int i, final String str) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncAddString2Drop(i, str);
                }
            }
        });
    }

    @Override
    public void specFuncDeleteItemOfDrop(final int i, final int j) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncDeleteItemOfDrop(i, j);
                }
            }
        });
    }

    @Override
    public String specFuncGetCurSelItemTextOfDrop(final int i) {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncGetCurSelItemTextOfDrop(i);
                }
                return "";
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int specFuncGetCurSelOfDrop(final int i) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncGetCurSelOfDrop(i);
                }
                return -1;
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int specFuncGetDropItemNum(final int i) {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncGetDropItemNum(i);
                }
                return 0;
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void specFuncInit(final String menu, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView == null) {
                    viewActive = true;
                    specFuncView = createUISpecFuncView();
                    bindView(specFuncView);
                    specFuncView.specFuncInit(diagTitle, value);
                    contentLayout.addView(specFuncView);
                }
            }
        });
    }

    @Override
    public void specFuncInsertBtn(final int id, final String title, final String title2) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertBtn(id, title, title2);
                }
            }
        });
    }

    @Override
    public void specFuncInsertBtnGroup(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertBtnGroup(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncInsertCheckBox(final int id, final String title, final String title2, final String title3) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertCheckBox(id, title, title2, title3);
                }
            }
        });
    }

    @Override
    public void specFuncInsertCheckBoxGroup(final String i, final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertCheckBoxGroup(i, x, y);
                }
            }
        });
    }

    /**
     * Unlike the other specFunc inserts, this waits for the UI thread, so the drop-down exists
     * before native code continues.
     */
    @Override
    public void specFuncInsertDropDown(final int id, final String str, final String i, final int x, final String y) {
        Log.d("DiagFragment", str + "specFuncInsertDropDown::" + i);
        FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertDropDown(id, str, i, x, y);
                }
                return false;
            }
        });
        activity.runOnUiThread(future);
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void specFuncInsertDropDownGroup(final String i, final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertDropDownGroup(i, x, y);
                }
            }
        });
    }

    @Override
    public void specFuncInsertEdit(final int id, final String str, final String i, final int x, final int y, final int z, final String w) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertEdit(id, str, i, x, y, z, w);
                }
            }
        });
    }

    @Override
    public void specFuncInsertEditGroup(final String str, final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertEditGroup(str, x, y);
                }
            }
        });
    }

    @Override
    public void specFuncInsertEditGroupWithWidth(final String str, final int x, final String y, final int z) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.addEditRow(str, x, y, z);
                }
            }
        });
    }

    @Override
    public String specFuncInsertGetEditValue(final int x) {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncInsertGetEditValue(x);
                }
                return "";
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void specFuncInsertRadioGroup(final String i, final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertRadioGroup(i, x, y);
                }
            }
        });
    }

    @Override
    public void specFuncInsertSetEditEnable(final int x, final int y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertSetEditEnable(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncInsertSetEditInfo(final int x, final String y, final int z, final int w) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertSetEditInfo(x, y, z, w);
                }
            }
        });
    }

    @Override
    public void specFuncInsertString2Drop(final int x, final String y, final int z) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertString2Drop(x, y, z);
                }
            }
        });
    }

    @Override
    public void specFuncInsertText(final String str, final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncInsertText(str, x, y);
                }
            }
        });
    }

    @Override
    public boolean specFuncIsCheckBoxSelected(final int x) {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncIsCheckBoxSelected(x);
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean specFuncIsRadioSelected(final int x) {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (specFuncView != null) {
                    return specFuncView.specFuncIsRadioSelected(x);
                }
                return false;
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void specFuncSetButtonEnable(final int id, final boolean enabled) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.setButtonEnabled(id, enabled);
                }
            }
        });
    }

    @Override
    public void specFuncSetCheckBoxEnable(final int id, final int t) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.setCheckBoxEnabled(id, t != 0);
                }
            }
        });
    }

    @Override
    public void specFuncSetCheckBoxSelected(final int x, final boolean y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetCheckBoxSelected(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncSetCheckBoxText(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetCheckBoxText(id, text);
                }
            }
        });
    }

    @Override
    public void specFuncSetDropDownDefaultText(final int id, final String text, final boolean issueSite) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.setDropDownText(id, text, issueSite);
                }
            }
        });
    }

    @Override
    public void specFuncSetDropDownInfo(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetDropDownInfo(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncSetRadioSelected(final int x) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetRadioSelected(x);
                }
            }
        });
    }

    @Override
    public void specFuncSetRadioText(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetRadioText(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncSetSelOfDrop(final int id, final int index) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetSelOfDrop(id, index);
                }
            }
        });
    }

    @Override
    public void specFuncSetText(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetText(id, text);
                }
            }
        });
    }

    @Override
    public void specFuncSetUnderButton(final int x, final String y) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncSetUnderButton(x, y);
                }
            }
        });
    }

    @Override
    public void specFuncShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (specFuncView != null) {
                    specFuncView.specFuncShow();
                }
            }
        });
    }

    /**
     * Answers true without a UI hop when there is no stream view, and true as well when waiting
     * fails; otherwise it asks the view on the UI thread, testing the field again there.
     */
    @Override
    public boolean streamIsCurrentWin(final int x) {
        if (streamView == null) {
            return true;
        }
        FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return streamView != null && streamView.isCurrentWin(x);
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return true;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Waits for each value to be set, so native code is paced by the UI thread.
     */
    @Override
    public void streamSetData(final int x, final String name, final String value) {
        FutureTask<Void> future = new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() {
                if (streamView != null) {
                    streamView.setData(x, name, value);
                }
                return null;
            }
        });
        activity.runOnUiThread(future);
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the stream view once and waits until it is in the layout.
     */
    @Override
    public void streamTableInit() {
        FutureTask<Void> future = new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() {
                if (streamView == null) {
                    streamView = createGuiDiagStream();
                    bindView(streamView);
                    contentLayout.addView(streamView, -1, -1);
                }
                return null;
            }
        });
        activity.runOnUiThread(future);
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void swmDTCInit(String menuId, String contentId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView == null) {
                    viewActive = true;
                    dtcSwmView = createUIDTCSwm();
                    bindView(dtcSwmView);
                    contentLayout.addView(dtcSwmView);
                }
            }
        });
    }

    @Override
    public void swmDtcAddButton(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView != null) {
                    dtcSwmView.addButton(id, text);
                }
            }
        });
    }

    @Override
    public void swmDtcAddInfo(final String key, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView != null) {
                    dtcSwmView.setHeaderText(key, value);
                }
            }
        });
    }

    @Override
    public void swmDtcSetAddtionInfo(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView != null) {
                    dtcSwmView.setAdditionInfo(s);
                }
            }
        });
    }

    @Override
    public void swmDtcSetFrameItem(final int index, final String key, final String value, final String unit) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView != null) {
                    dtcSwmView.updateStream(index, key, value, unit);
                }
            }
        });
    }

    @Override
    public void swmDtcSetFrameTitle(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcSwmView != null) {
                    dtcSwmView.setFrameTitle(s);
                }
            }
        });
    }

    @Override
    public void onDpfTestResult(DpfResult result) {
        DiagCallbackNotifier.onDpfTestResult(this, result);
    }

    /**
     * Finds a help entry for the current node. Example: xmlName "Eng.xml" and node "Body/Eng.xml"
     * give "eng.xml/body/eng.xml", cut before the last "eng.xml" to "eng.xml/body/". That path is
     * returned only if dtchelp.txt has exactly that line and the screen was opened by a menu
     * click.
     */
    public String matchHelpPath() {
        if (dtcHelpLines != null && dtcHelpLines.size() > 0 && xmlName != null && xmlNodePath != null) {
            // Doubled slashes collapse and the path is lowercased, so dtchelp.txt lines must be
            // lowercase to match.
            String path = (xmlName + "/" + xmlNodePath).replace("//", "/").toLowerCase();
            // The path starts with the lowercased xmlName, so lastIndexOf finds at least that
            // occurrence.
            path = path.substring(0, path.lastIndexOf(xmlName.toLowerCase()));
            // Cleared before the lookup, so the node is tried once even when no match is found.
            xmlNodePath = null;
            // diagTitle equals pendingTitle only when the current screen was opened through
            // onButtonClick.
            if (dtcHelpLines.contains(path) && diagTitle.equals(pendingTitle)) {
                return path;
            }
        }
        return null;
    }

    @Override
    public void tableActBtnSetText(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tableView != null) {
                    tableView.updateItem(id, text);
                }
            }
        });
    }

    @Override
    public void tableInsertActBtn(final int id, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tableView != null) {
                    tableView.setItem(id, text);
                }
            }
        });
    }

    @Override
    public void onSystemTopScanStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onScanPrepared();
            }
        });
    }

    @Override
    public void onSystemTopScanStopped() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onScanStopped();
            }
        });
    }

    @Override
    public void onSystemTopSelectMode() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (systemTopView == null) {
                    return;
                }
                systemTopView.onSelectModeEntered();
            }
        });
    }

    @Override
    public void uiDTCTreeAddChildItem(final int group, final String text, final String description, final String ext) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcTreeView != null) {
                    dtcTreeView.uiDTCTreeAddChildItem(group, text, description, ext);
                }
            }
        });
    }

    @Override
    public void uiDTCTreeAddGroup(final int group, final String title, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcTreeView != null) {
                    dtcTreeView.uiDTCTreeAddGroup(group, title, data);
                }
            }
        });
    }

    @Override
    public void uiDTCTreeInit(final String type, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcTreeView == null) {
                    viewActive = true;
                    dtcTreeView = createUIDTCTree();
                    bindView(dtcTreeView);
                    dtcTreeView.uiDTCTreeInit(diagTitle, data);
                    contentLayout.addView(dtcTreeView);
                }
            }
        });
    }

    @Override
    public void uiDTCTreeShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcTreeView != null) {
                    dtcTreeView.uiDTCTreeShow();
                }
            }
        });
    }

    /**
     * Creates the data-stream view once, choosing IM readiness when the data contains
     * IM_READINESS. Returns true only when a view was created by this call; an existing view or a
     * failed wait gives false.
     */
    @Override
    public boolean uiDataStreamInit(final String menu, final String data) {
        FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (dataStreamView == null) {
                    viewActive = true;
                    if (JsonUtils.containsValue(data, "IM_READINESS")) {
                        dataStreamView = createIMReadiness();
                    } else {
                        dataStreamView = createStreamInterface();
                    }
                    bindView((BaseView) dataStreamView);
                    dataStreamView.init(diagTitle, data);
                    contentLayout.addView((View) dataStreamView);
                    return true;
                }
                return false;
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean uiDataStreamIsVisible(final int id) {
        boolean ret = false;
        // A view can declare that it answers visibility on any thread, and then the call skips the
        // UI hop; otherwise isItemVisibleNow runs on the UI thread and a failed wait gives false.
        if (dataStreamView != null && dataStreamView.judgeItemVisibleOnAnyThread()) {
            ret = dataStreamView.isItemVisible(id);
        } else {
            FutureTask<Boolean> future = new FutureTask<>(() -> BaseDiagFragment.this.isItemVisibleNow(id));
            activity.runOnUiThread(future);
            try {
                ret = future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public void uiDataStreamSetContent(final int id, final String s, final String x, final String y) {
        // Same opt-in: a view that accepts additions on any thread gets them directly, otherwise
        // they are posted.
        if (dataStreamView != null && dataStreamView.addItemOnAnyThread()) {
            dataStreamView.addItem(id, s, x, y);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataStreamView != null) {
                        dataStreamView.addItem(id, s, x, y);
                    }
                }
            });
        }
    }

    @Override
    public void uiDataStreamSetValue(final int x, final String y) {
        // Values follow the same rule through setValueOnAnyThread.
        if (dataStreamView != null && dataStreamView.setValueOnAnyThread()) {
            dataStreamView.setItemValue(x, y);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataStreamView != null) {
                        dataStreamView.setItemValue(x, y);
                    }
                }
            });
        }
    }

    @Override
    public void uiDtcTreeSetReportHeadInfo(final int index, final String value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dtcTreeView != null) {
                    dtcTreeView.setHeadValue(index, value);
                }
            }
        });
    }

    /**
     * Creates the menu list view once, sets its voltage text to vccVoltage, and returns the view's
     * own init result; an existing view or a failed wait gives false.
     */
    @Override
    public boolean uiMenuInit(final String type, final String data) {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (menuListView == null) {
                    viewActive = true;
                    String menuType = null;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A parse failure or missing menuListType leaves menuType null, and that
                        // null is passed to createUIMenu as is.
                        menuType = jsonObject.getString("menuListType");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    menuListView = createUIMenu(menuType);
                    menuListView.setOBDVolText(vccVoltage);
                    bindView(menuListView);
                    boolean ret = menuListView.uiMenuInit(diagTitle, data);
                    contentLayout.addView(menuListView);
                    return ret;
                }
                return false;
            }
        });

        activity.runOnUiThread(task);
        boolean ret;
        try {
            ret = task.get();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public void uiMenuInsertItem(final int index, final String data, final String d) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuListView != null) {
                    menuListView.uiMenuInsertItem(index, data, d);
                }
            }
        });
    }

    @Override
    public void uiMenuShow(final int defaultIndex) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuListView != null) {
                    menuListView.uiMenuShow(defaultIndex);
                }
            }
        });
    }

    @Override
    public boolean isFeatureEnabled(int x) {
        return false;
    }

    @Override
    public void onDpfMessage(String text) {
        DiagCallbackNotifier.onDpfMessage(this, text);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the native side while the fragment is in the background; onResume resumes it.
        pauseNative();
    }

    public void onLengthCodeButton(int id) {
        jniProxy.lengthCodeButtonClick(id);
    }

    @Override
    public void vinAddItem(final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vinView != null) {
                    vinView.addVinHistory(content);
                }
            }
        });
    }

    @Override
    public void vinDiagInit() {
        runOnUiAndWait(new UiTask() {

            @Override
            public void execute() {
                if (vinView == null) {
                    viewActive = true;
                    vinView = createGUIDiagAcquireVin();
                    bindView(vinView);
                    contentLayout.addView(vinView);
                }
            }
        });
    }

    @Override
    public String vinGetText() {
        FutureTask<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                if (vinView != null) {
                    return vinView.getVinText();
                }
                return "";
            }
        });
        activity.runOnUiThread(future);
        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void vinSetInfo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vinView != null) {
                    vinView.setVinInfo(info);
                }
            }
        });
    }

    @Override
    public void vinSetText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vinView != null) {
                    vinView.setVinText(text);
                }
            }
        });
    }

    /**
     * 0 both when no view exists and when the wait fails.
     */
    @Override
    public int vwStreamGetGroup() {
        FutureTask<Integer> future = new FutureTask<>(new Callable<Integer>() {
            @Override
            public Integer call() {
                if (vwStreamView == null) {
                    return 0;
                }
                return vwStreamView.getGroup();
            }
        });
        activity.runOnUiThread(future);
        int ret;
        try {
            ret = future.get();
        } catch (Exception e) {
            e.printStackTrace();
            ret = 0;
        }
        return ret;
    }

    @Override
    public void vwStreamInit(final int mode) {
        runOnUiAndWait(new UiTask() {
            @Override
            public void execute() {
                if (vwStreamView == null) {
                    vwStreamView = createGUIDiagVWStream(mode);
                    bindView(vwStreamView);
                    contentLayout.addView(vwStreamView, -1, -1);
                }
            }
        });
    }

    @Override
    public void vwStreamSetData(final int x, final String y, final String units) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vwStreamView != null) {
                    // Units are converted for sysUnitType, as in actSetData.
                    vwStreamView.setData(x, y, UnitConverter.convertText(units, sysUnitType));
                }
            }
        });
    }

    @Override
    public void vwStreamSetGroup(final int group) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vwStreamView != null) {
                    vwStreamView.setGroup(group);
                }
            }
        });
    }

    @Override
    public void vwStreamSetInfo(final String info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vwStreamView != null) {
                    vwStreamView.setInfo(info);
                }
            }
        });
    }

    @Override
    public void vwStreamSetName(final String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vwStreamView != null) {
                    vwStreamView.setName(name);
                }
            }
        });
    }

    @Override
    public void onStreamEnd() {
        DiagCallbackNotifier.onStreamEnd(this);
    }

    @Override
    public void onDiagExit() {
        DiagCallbackNotifier.onDiagExit(this);
    }

    public void loadImage(ImageView view, String url) {
        // Image options are built on first use and reused afterwards.
        if (imageOptions == null) {
            initImageOptions();
        }
        x.image().bind(view, url, imageOptions);
    }

    @Override
    public void writeMd5ToEcuFile(String path) {
        CacheFiles.writeCachedHeader(carDbName, path);
    }

    @Override
    public List getDataList() {
        return DiagBridge.getDataList(this);
    }

    public void menuOnButton(int id, int pos) {
        jniProxy.menuOnButton(id, pos);
    }

    public void messageBoxOnButton(int id) {
        jniProxy.messageBoxOnButton(id);
    }

    @Override
    public void onScanStopping() {
        DiagCallbackNotifier.onScanStopping(this);
    }

    @Override
    public void onMessageText(String text) {
        DiagCallbackNotifier.onMessageText(this, text);
    }

    public void gotoXmlPoint(String xmlPath, String title, String item) {
        jniProxy.GotoXMLPoint(xmlPath, title, item);
    }

    public void initNative(DiagJniParam param) {
        // Runs on the work thread from startDiagThreads; the watcher thread treats its return as
        // the end of the session.
        jniProxy.nativeInit(param);
    }

    @Override
    public int appMsgRspMaxLen(int msgId, int arg) {
        return AppMessageHelper.appMsgRspMaxLen(this, msgId, arg);
    }

    @Override
    public String handleAppMsg(int msgId, int arg, String appMsg, int len) {
        return AppMessageHelper.handleAppMsg(this, msgId, arg, appMsg, len);
    }

    @Override
    public String handleAppMsg(int msgId, String appMsg) {
        return AppMessageHelper.handleAppMsg(this, msgId, appMsg);
    }

    @Override
    public String handleAppMsg(int msgId, String appMsg, int len) {
        return getJniProxy().handleAppMsg(msgId, appMsg, len);
    }

    /**
     * Called on the UI thread by autoReportInit after the report list was reset.
     */
    public abstract void onReportInit(ReportCallback reportCallback);

    public abstract void addAutoScanItems(VehicleHead vehicleHead, List<AutoScanDataItem> items);

    /**
     * Called on the UI thread by beginRun when entering the sub-program directly outside
     * auto-location.
     */
    public abstract void prepareRun();

    /**
     * Called on the UI thread by saveReport with the first group's info as id, the Gson JSON of
     * all groups and the file from autoReportInit.
     */
    public abstract void saveReportFile(String id, String data, File file);

    /**
     * Receives table data from a view's onReportDataChange, on the caller's thread.
     */
    public abstract void onReportTable(List<List<String>> datas);

    /**
     * Receives type 3 rows when a view saves to Excel.
     */
    public abstract void addReportData(int type, List<String> data);

    public abstract void bindTitleView(TextView view);

    public abstract void onDiagEvent(String event, String data);

    public abstract void addDtcTreeReport(UIDTCTree.ReportBean bean);

    /**
     * Called when a view's feedback button is pressed.
     */
    public abstract void onSaveReportRequest();

    /**
     * Receives report rows from onReportClick: type 1 for menu and DTC views, 3 otherwise.
     */
    public abstract void onReportEntry(int reportType, List<String> data);

    public abstract View.OnClickListener createButtonListener();

    /**
     * Returned by getMachineType.
     */
    public abstract int getMachineTypeId();

    /**
     * Read in onCreate and again on every onResume; passed to views and to unit conversion.
     */
    public abstract int getUnitType();

    /**
     * Asked by initSystemTop when it builds the system-top view.
     */
    @Override
    public abstract boolean supportAutoScanReport();

    /**
     * Used by disableVci during onDestroy, which ignores the return value.
     */
    @Override
    public abstract int writeService(byte[] bytes);

    /**
     * Work body that runOnUiAndWait runs on the UI thread while its caller waits.
     */
    protected interface UiTask {
        void execute();
    }
}
