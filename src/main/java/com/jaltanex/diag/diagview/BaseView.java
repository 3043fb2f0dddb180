/*
 * Builds the shared header bar for diagnosis screens as the first child of a vertical
 * LinearLayout, routes header clicks to a DiagClickListener or to hook methods that subclasses can
 * override, and forwards app messages to AppMessageHelper or to the current BaseDiagFragment. The
 * header's height, background and several button visibilities live in static fields, so the static
 * setters apply to every instance. Views add themselves to a static list when attached and drop
 * out when detached, and the setters that refresh live headers walk that list. The constructor
 * runs initView before the update helpers and the listener wiring, because those read the header
 * fields that initView fills. A second press within 500 ms of the last accepted one is swallowed
 * at dispatch.
 */
package com.jaltanex.diag.diagview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanex.diag.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import app.diag.dispatch.AppMessageHandler;
import app.diag.dispatch.AppMessageHelper;
import app.util.timer.TaskScheduler;

import com.jaltanex.diag.diagview.Dimen;
import res.DrawableIds;
import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;

/**
 * headView is added before anything else, so children added later lay out below it. The message
 * interface is served by delegation, and the view is the click listener for its own header icons.
 */
public class BaseView extends LinearLayout implements AppMessageHandler, View.OnClickListener {
    /**
     * API level 30 (Android R); isAndroidR compares against it for equality.
     */
    private static final int ANDROID_SDK_R = Build.VERSION_CODES.R;
    protected static final int CHART_DATA_PERIOD = 200;

    /**
     * Receives the clicks and queries that BaseView delegates: onClick forwards the feedback,
     * OBD-position, create, report and Excel-save taps, and getCurrFile, getLastNode and
     * setUnderButton call into it.
     */
    public static class DiagClickListener {

        private final BaseView baseView;

        public DiagClickListener(BaseView v) {
            baseView = v;
        }

        public void onItemClick(int position) {
            throw null;
        }

        public String getCurrFile2() {
            throw null;
        }

        public String getFileName() {
            throw null;
        }

        public String getLastNode2() {
            throw null;
        }

        public void onDataSelect(int position) {
            throw null;
        }

        public void onPageSelect(int page) {
            throw null;
        }

        public void onTypeSelect(int typeSelect) {
            throw null;
        }

        public void onReportDataChange(List<List<String>> dataList) {
            throw null;
        }

        public void onExcelSaveClick(BaseView view) {
            throw null;
        }

        public void onValueChange(int value) {
            throw null;
        }

        public void onNameChange(String text) {
            throw null;
        }

        public boolean isEditable() {
            throw null;
        }

        public void onOptionChange(int loops) {
            throw null;
        }

        public void onTitleSet(String title) {
            throw null;
        }

        public void onCommandSelect(int commandIndex) {
            throw null;
        }

        public void onTextSubmit(String text) {
            throw null;
        }

        public void onMenuSelect(int idx) {
            throw null;
        }

        public void onIndexSelect(int selectedIndex) {
            throw null;
        }

        public void onStreamSelect(int position) {
            throw null;
        }

        public void onCountChange(int progress) {
            throw null;
        }

        public void onRangeSelect(int low, int high) {
            throw null;
        }

        public void onSizeChange(int value, int range) {
            throw null;
        }

        public void onLevelChange(int value) {
            throw null;
        }

        public void onFlagChange(int value) {
            throw null;
        }

        public void onPageChange(int value) {
            throw null;
        }

        public void onIndexChange(int value) {
            throw null;
        }

        public void onRangeChange(int value, int range) {
            throw null;
        }

        public void onModeChange(int value) {
            throw null;
        }

        public void onObdPositionClick() {
            throw null;
        }

        public void onReportClick(BaseView view) {
            throw null;
        }

        public void onStateChange(int value) {
            throw null;
        }

        public void onTabSelect(int position) {
            throw null;
        }

        public void onTripleSelect(int one, int two, int three) {
            throw null;
        }

        public void onPairSelect(int one, int two) {
            throw null;
        }

        public void onRegionSelect(int low, int high) {
            throw null;
        }

        public void onModeSelect(int value) {
            throw null;
        }

        public void onCreateClick() {
            throw null;
        }

        public void onFeedbackClick() { //反馈按钮
            throw null;
        }

        /**
         * Receives the name, visibility and listener passed through BaseView.setUnderButton
         * unchanged.
         */
        public void setUnderButton2(String text, int visible, View.OnClickListener listener) {
            throw null;
        }

    }

    /**
     * setOBDVolText fills it with the reading followed by a "v" suffix.
     */
    protected TextView topOBDVolText;
    /**
     * Shown and hidden by the top_search click with a horizontal scale animation.
     */
    protected ClearEditText mSearchEditText;
    protected ImageView operationButton, instructionButton, editButton, areaButton, exitButton, printButton;
    protected ImageView topInfo;
    protected ImageView topSearch;
    protected ImageView topCreate, topFeedback, topObdPosition, topReport, topExcelSave;
    /**
     * setOBDVolText makes it visible only for a positive voltage.
     */
    protected View topOBDView;
    protected ImageView topCustom;
    protected ImageView topReviewSave;
    protected View headView;
    /**
     * May be null; every use in this class checks it first, so a view with no listener ignores the
     * forwarded clicks.
     */
    protected DiagClickListener diagOnClickListener;
    /**
     * First locale of the resource configuration, captured once in the constructor and not
     * refreshed afterwards.
     */
    protected Locale currentLocale;
    protected ImageView saveEcuDataButton;
    protected int mSysUnitType;
    protected Bundle mDiagBundle;
    /**
     * Holds only attached views: onAttachedToWindow adds the view and onDetachedFromWindow removes
     * it. The lint suppression is for keeping Views in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static final List<BaseView> viewList = new ArrayList<>();
    /**
     * A height of zero means nothing has set it yet. The first constructor run then loads the
     * dimension resource and swaps in a dark gray background, which also overwrites a drawable
     * given to initActionBar with height 0.
     */
    private static int actionBarColor, actionBarHeight, actionBarMarginRight;
    /**
     * actionBarVisible starts true and is the fallback when a class has no entry in
     * actionBarVisibleMap.
     */
    private static boolean actionBarVisible = true, obdPositionVisible, createButtonVisible;
    private static boolean instructionBtnVisible;
    /**
     * Keyed by exact runtime class, because updateActionBarVisible looks up getClass(). An entry
     * for a parent class does not apply to its subclasses.
     */
    private static final ConcurrentHashMap<Class<?>, Boolean> actionBarVisibleMap = new ConcurrentHashMap<>();
    /**
     * Starts as a transparent ColorDrawable(0), and the same instance is set as the background of
     * every header.
     */
    private static Drawable actionBarBackgroundDrawable = new ColorDrawable(0);
    private static int dataStreamChooseColor = Color.GREEN;
    private static int diagMenuGroupTitleColor = Color.rgb(92, 92, 255);
    protected static String TAG = BaseView.class.getSimpleName();
    private static int streamListItemNormalBgColor = Color.WHITE;

    /**
     * Order matters: the locale and the header height are resolved first, initView then fills the
     * header fields, and only after that can the status helpers and listener wiring use them.
     */
    public BaseView(Context context) {
        super(context);
        // With splitting off, a later finger goes to the same child as the first one instead of
        // starting its own gesture on another child.
        setMotionEventSplittingEnabled(false);
        // Configuration.getLocales exists from API 24; older releases fall back to the legacy
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentLocale = this.getResources().getConfiguration().getLocales().get(0);
        } else {
            currentLocale = this.getResources().getConfiguration().locale;
        }
        setOrientation(LinearLayout.VERTICAL);
        // 初始化actionBar
        if (actionBarHeight == 0) {
            // Runs only while the height is still zero, usually on the first view created without
            // a prior static initActionBar call.
            actionBarHeight = this.getResources()
                    .getDimensionPixelSize(Dimen.action_bar_height);
            actionBarBackgroundDrawable = new ColorDrawable(Color.DKGRAY);
        }
        initView(context);
        updateCreateButtonStatus();
        updateInstructionButtonStatus();
        updateSaveEcuDataButtonStatus();
        // The listener is cleared when the icon is hidden, so a hidden OBD-position icon never
        // reaches onClick.
        if (topObdPosition != null) {
            topObdPosition.setVisibility(obdPositionVisible ? VISIBLE : GONE);
            topObdPosition.setOnClickListener(obdPositionVisible ? this : null);
        }
        if (topFeedback != null) {
            topFeedback.setOnClickListener(this);
        }
        // initView does not wire topInfo or the print, exit, area, edit and operation buttons, so
        // they get their listener only here. The null checks let head_view layouts leave these ids
        // out.
        if (topInfo != null) {
            topInfo.setOnClickListener(this);
        }
        if (topSearch != null) {
            topSearch.setOnClickListener(this);
        }
        if (topCustom != null) {
            topCustom.setOnClickListener(this);
        }
        if (topOBDView != null) {
            topOBDView.setOnClickListener(this);
        }
        if (topReport != null) {
            topReport.setOnClickListener(this);
        }
        if (topExcelSave != null) {
            topExcelSave.setOnClickListener(this);
        }

        if (printButton != null) {
            printButton.setOnClickListener(this);
        }
        if (exitButton != null) {
            exitButton.setOnClickListener(this);
        }
        if (areaButton != null) {
            areaButton.setOnClickListener(this);
        }
        if (editButton != null) {
            editButton.setOnClickListener(this);
        }
        if (operationButton != null) {
            operationButton.setOnClickListener(this);
        }
    }

    /**
     * Both are assigned in initView; the title view is looked up inside the scroll view.
     */
    private HorizontalScrollView titleScrollView;
    private TextView mCarDiagTitle;
    private static boolean saveEcuDataBtnVisible;
    /**
     * Global toggle state shared by every view; switchSaveEcuDataEnable flips it and
     * initSaveEcuDataBtnVisible resets it to false.
     */
    private static boolean ecuDataSaving = false;
    /**
     * Only one callback is held at a time; setLifecycleCallback replaces it, and null turns
     * notifications off.
     */
    private static ViewLifecycleCallback lifecycleCallback;

    public static int getDataStreamChooseColor() {
        return dataStreamChooseColor;
    }

    public static int getDiagMenuGroupTitleColor() {
        return diagMenuGroupTitleColor;
    }

    public static boolean getSaveEcuDataEnable() {
        return ecuDataSaving;
    }

    public static int getStreamListItemNormalBgColor() {
        return streamListItemNormalBgColor;
    }

    /**
     * Only headers built afterwards pick these values up, because initView reads them once. Views
     * that already exist keep their old height, padding and background.
     */
    public static void initActionBar(int actionBarHeight,
                                     int actionBarMarginRight,
                                     Drawable backgroundDrawable) {
        BaseView.actionBarHeight = actionBarHeight;
        BaseView.actionBarMarginRight = actionBarMarginRight;
        updateActionBarBgDrawable(backgroundDrawable);
    }

    /**
     * Wraps the color in a new ColorDrawable and delegates.
     */
    public static void initActionBar(int actionBarHeight, int actionBarMarginRight, int backgroundColor) {
        initActionBar(actionBarHeight, actionBarMarginRight, new ColorDrawable(backgroundColor));
    }

    /**
     * Sets the default for future views and for any class without a map entry; existing headers
     * change only when updateActionBarVisible runs.
     */
    public static void initActionBarVisible(boolean visible) {
        actionBarVisible = visible;
    }

    /**
     * Read only in the constructor, so it affects views created afterwards.
     */
    public static void initObdPositionVisible(boolean visible) {
        obdPositionVisible = visible;
    }

    /**
     * Resets saving to off and refreshes the save button of every attached view at once.
     */
    public static void initSaveEcuDataBtnVisible(boolean visible) {
        saveEcuDataBtnVisible = visible;
        ecuDataSaving = false;
        updateSaveEcuDataButtonStatusAll();
    }

    /**
     * True only on API 30 itself, not on later releases; verLessR and verHigherR give range
     * checks.
     */
    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT == ANDROID_SDK_R;
    }

    /**
     * Stores the flag, then refreshes only attached views whose class is exactly clazz.
     */
    public static void setActionBarVisible(Class<?> clazz, boolean visible) {
        actionBarVisibleMap.put(clazz, visible);
        for (BaseView view : viewList) {
            if (view.getClass() == clazz) {
                view.updateActionBarVisible();
            }
        }
    }

    /**
     * Refreshes visibility and listener on every attached view.
     */
    public static void setCreateButtonVisible(boolean visible) {
        createButtonVisible = visible;
        for (BaseView view : viewList) {
            view.updateCreateButtonStatus();
        }
    }

    /**
     * These colour setters change only the static value that the getters return; no attached view
     * is refreshed here.
     */
    public static void setDataStreamChooseColor(int color) {
        dataStreamChooseColor = color;

    }

    public static void setDiagMenuGroupTitleColor(int c) {
        diagMenuGroupTitleColor = c;

    }

    /**
     * Refreshes the instruction button on every attached view.
     */
    public static void setInstructionBtnVisible(boolean visible) {
        instructionBtnVisible = visible;
        for (BaseView view : viewList) {
            view.updateInstructionButtonStatus();
        }
    }

    public static void setLifecycleCallback(ViewLifecycleCallback callback) {
        lifecycleCallback = callback;
    }

    public static void setStreamListItemNormalBgColor(int color) {
        streamListItemNormalBgColor = color;

    }

    /**
     * Flips the shared flag, redraws every attached save button and returns the new state; for
     * example false becomes true and true is returned.
     */
    public static boolean switchSaveEcuDataEnable() {
        ecuDataSaving = !ecuDataSaving;
        updateSaveEcuDataButtonStatusAll();
        return getSaveEcuDataEnable();
    }

    /**
     * Clearing the old drawable's callback detaches it from the view it was drawn in before the
     * replacement is stored.
     */
    private static void updateActionBarBgDrawable(Drawable backgroundDrawable) {
        if (actionBarBackgroundDrawable != null) {
            actionBarBackgroundDrawable.setCallback(null);
            actionBarBackgroundDrawable = null;
        }
        actionBarBackgroundDrawable = backgroundDrawable;
    }

    /**
     * Both overloads pass this view to AppMessageHelper along with the arguments.
     */
    @Override
    public int appMsgRspMaxLen(int msg) {
        return AppMessageHelper.appMsgRspMaxLen(this, msg);
    }

    @Override
    public int appMsgRspMaxLen(int msg, int arg) {
        return AppMessageHelper.appMsgRspMaxLen(this, msg, arg);
    }

    private long time = 0;

    /**
     * The 500 ms window starts at the last accepted press, and swallowed presses do not move it.
     * With time starting at 0 the first press always passes. Presses at 1000, 1300 and 1600 ms:
     * the first passes, the second is swallowed (300 < 500), and the third passes (600 since
     * 1000). Only down and pointer-down are gated; other actions go straight to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow a press that follows the previous one within 500 ms
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                || ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
            // Pointer-down carries the pointer index in its high bits, so it is compared after
            // masking, while a plain down is compared whole.
            long now = System.currentTimeMillis();
            long dtime = now - time;
            if (dtime < 500) {
                return true;
            } else {
                time = now;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives an empty string when there is no listener or the listener returns null, so callers
     * never receive null.
     */
    protected String getCurrFile() {
        String result = (diagOnClickListener != null) ? diagOnClickListener.getCurrFile2() : null;
        return (result != null) ? result : "";
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public List<String> getDataForReport() {
        return null;
    }

    /**
     * Same null-to-empty rule as getCurrFile, using getLastNode2.
     */
    protected String getLastNode() {
        String result = (diagOnClickListener != null) ? diagOnClickListener.getLastNode2() : null;
        return (result != null) ? result : "";
    }

    /**
     * getIdentifier returns 0 when the system has no such dimension; getDimensionPixelSize(0) then
     * throws, and the catch turns that into a height of 0.
     */
    protected int getNavigationBarHeight() {
        try {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the trimmed title text, or an empty string when the title view was not found.
     */
    protected String getTitle() {
        return (mCarDiagTitle != null) ? mCarDiagTitle.getText().toString().trim() : "";
    }

    protected int getTitleBgColor() {
        return Color.DKGRAY;
    }

    /**
     * Goes to BaseDiagFragment.currentInstance and returns null when no fragment is current.
     */
    @Override
    public String handleAppMessage(final int what, final int arg, final String msg, int msgNo) {
        BaseDiagFragment fragment = BaseDiagFragment.currentInstance;
        if (fragment != null) {
            return fragment.handleAppMessage(what, arg, msg, msgNo);
        }
        return null;
    }

    /**
     * This overload and the next one delegate to AppMessageHelper with this view.
     */
    @Override
    public String handleAppMsg(int msgNo, int what, String msg) {
        return AppMessageHelper.handleAppMsg(this, msgNo, what, msg);
    }

    @Override
    public String handleAppMsg(int msgNo, int what, String msg, int len) {
        return AppMessageHelper.handleAppMsg(this, msgNo, what, msg, len);
    }

    /**
     * Unlike its neighbours, this overload goes to the current fragment, and it returns null when
     * there is none.
     */
    @Override
    public String handleAppMsg(int msgNo, String msg, int len) {
        BaseDiagFragment fragment = BaseDiagFragment.currentInstance;
        if (fragment != null) {
            return fragment.handleAppMsg(msgNo, msg, len);
        }
        return null;
    }

    @Override
    public String handleAppMsg(final int what, final String msg) {
        return AppMessageHelper.handleAppMsg(this, what, msg);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    protected void hideSoftInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * No null checks here, so the header layout must contain all six views. Each flag maps to
     * VISIBLE or GONE, so a hidden icon takes no space.
     */
    protected void initActionBar(boolean showSystemOtherBtn, boolean showSystemSearchBtn, boolean showSystemReviewBtn, boolean showSystemSaveBtn, boolean showObdVolBtn, boolean showReportBtn) {
        topFeedback.setVisibility(showSystemOtherBtn ? VISIBLE : GONE);
        topSearch.setVisibility(showSystemSearchBtn ? VISIBLE : GONE);
        topReviewSave.setVisibility(showSystemReviewBtn ? VISIBLE : GONE);
        topCustom.setVisibility(showSystemSaveBtn ? VISIBLE : GONE);
        topOBDView.setVisibility(showObdVolBtn ? VISIBLE : GONE);
        topReport.setVisibility(showReportBtn ? VISIBLE : GONE);
    }

    /**
     * Applies the six-flag version, then sets the Excel-save icon, which also needs a non-null
     * view.
     */
    protected void initActionBar(boolean showSystemOtherBtn, boolean showSystemSearchBtn, boolean showSystemReviewBtn, boolean showSystemSaveBtn, boolean showObdVolBtn, boolean showReportBtn,boolean showExcelBtn) {
        initActionBar(showSystemOtherBtn,showSystemSearchBtn,showSystemReviewBtn,showSystemSaveBtn,showObdVolBtn,showReportBtn);
        topExcelSave.setVisibility(showExcelBtn ? VISIBLE : GONE);
    }

    /**
     * The header is inflated with attachToRoot false, then given explicit params: full width,
     * actionBarHeight tall, right padding set to actionBarMarginRight.
     */
    protected void initView(Context context) {
        headView = LayoutInflater.from(context).inflate(Layout2.head_view, this, false);
        // The drawable is null only after initActionBar was given null.
        if (actionBarBackgroundDrawable != null) {
            headView.setBackground(actionBarBackgroundDrawable);
        }
        headView.setPadding(0, 0, actionBarMarginRight, 0);
        LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        headView.setLayoutParams(headLp);
        headView.setVisibility(actionBarVisible ? VISIBLE : GONE);
        addView(headView);
        titleScrollView = headView.findViewById(Id.title_scroll_view);
        mCarDiagTitle = titleScrollView.findViewById(Id.car_diag_title);
        topCreate = headView.findViewById(Id.top_create);
        topFeedback = headView.findViewById(Id.top_feedback);
        topInfo = headView.findViewById(Id.top_info);
        topObdPosition = headView.findViewById(Id.top_obd_position);
        topSearch = headView.findViewById(Id.top_search);
        topReviewSave = headView.findViewById(Id.top_review_save);
        topCustom = headView.findViewById(Id.top_custom);
        saveEcuDataButton = headView.findViewById(Id.save_ecu_data_button);
        topOBDView = headView.findViewById(Id.top_obd_view);
        topOBDVolText = headView.findViewById(Id.top_obd_vol_text);
        mSearchEditText = headView.findViewById(Id.search_edit_text);
        topReport = headView.findViewById(Id.top_report);
        topExcelSave=headView.findViewById(Id.top_excel_save);

        printButton = headView.findViewById(Id.print_button);
        exitButton = headView.findViewById(Id.exit_button);
        areaButton = headView.findViewById(Id.area_button);
        editButton = headView.findViewById(Id.edit_button);
        operationButton = headView.findViewById(Id.operation_button);

        instructionButton = headView.findViewById(Id.instruction_button);

        // Set without null checks, so these six ids must exist in head_view. The create,
        // OBD-position, instruction and save-ECU buttons are wired by their own status helpers
        // instead.
        topFeedback.setOnClickListener(this);
        topSearch.setOnClickListener(this);
        topCustom.setOnClickListener(this);
        topOBDView.setOnClickListener(this);
        topReport.setOnClickListener(this);
        topExcelSave.setOnClickListener(this);
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isDtcItem(Object item) {
        return false;
    }

    protected void onAreaClick() {
    }

    /**
     * Registers the view so the static setters reach it. The callback is copied to a local so the
     * null check and the call use the same reference.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewList.add(this);
        ViewLifecycleCallback callback = lifecycleCallback;
        if (callback != null) {
            callback.onViewAttached(this);
        }
    }

    /**
     * Dispatches on view id. Clicks from ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Id.top_feedback) { //反馈按钮
            if (diagOnClickListener != null) {
                diagOnClickListener.onFeedbackClick();
            }
        } else if (id == Id.top_obd_position) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onObdPositionClick();
            }
        } else if (id == Id.top_create) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onCreateClick();
            }
        } else if (id == Id.top_search) {
            // A visible box is cleared and shrunk from scaleX 1 to 0 over 300 ms, and set to GONE
            // only when the animation ends. A hidden box is made visible first, then grown from 0
            // to 1.
            if (mSearchEditText.getVisibility() == View.VISIBLE) {
                mSearchEditText.setText("");
                ObjectAnimator obj = ObjectAnimator.ofFloat(mSearchEditText, "scaleX", 1, 0).setDuration(300);
                obj.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSearchEditText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                obj.start();
            } else {
                mSearchEditText.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mSearchEditText, "scaleX", 0, 1).setDuration(300).start();
            }
        } else if(id==Id.top_report){
            if(diagOnClickListener!=null){
                diagOnClickListener.onReportClick(this);
            }
        } else if(id==Id.top_excel_save){
            if(diagOnClickListener!=null){
                diagOnClickListener.onExcelSaveClick(this);
            }
        } else if(id==Id.print_button){
            onPrintClick();
        } else if(id==Id.exit_button){
            onExitClick();
        } else if(id==Id.area_button){
            onAreaClick();
        } else if(id==Id.edit_button){
            onEditClick();
        } else if(id==Id.operation_button){
            onOperationClick();
        } else if(id==Id.instruction_button){
            onInstructionClick();
        } else if(id==Id.save_ecu_data_button){
            // Flipping the shared flag redraws every attached save button; the hook then receives
            // the new state.
            onSaveEcuDataEnable(BaseView.switchSaveEcuDataEnable());
        }  else if(id==Id.top_info){
            onDiagInfoClick();
        }


    }

    /**
     * Stops this view's timer and leaves the static list before the callback runs and super
     * detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        viewList.remove(this);
        ViewLifecycleCallback callback = lifecycleCallback;
        if (callback != null) {
            callback.onViewDetached(this);
        }
        super.onDetachedFromWindow();
    }

    public void onDiagInfoClick() {

    }

    protected void onEditClick() {

    }

    protected void onExitClick() {

    }

    /**
     * Requires BaseDiagFragment.currentInstance to be non-null when the instruction button is
     * tapped.
     */
    public void onInstructionClick() {
        BaseDiagFragment.currentInstance.showHtmlInstruction();
    }

    protected void onOperationClick() {

    }

    public void onPrintClick() {

    }

    /**
     * Passes the new saving state to the current fragment's alert flag, which must be non-null.
     */
    public void onSaveEcuDataEnable(boolean enable) {
        BaseDiagFragment.currentInstance.setAlertEnabled(enable);
    }

    protected void setAreaBtnShow(boolean visible) {
        if (areaButton != null)
            areaButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDiagBundle(Bundle mDiagBundle) {
        this.mDiagBundle = mDiagBundle;
    }

    public void setDiagClickListener(DiagClickListener listener) {
        this.diagOnClickListener = listener;

    }

    protected void setEditBtnShow(boolean visible) {
        if (editButton != null)
            editButton.setVisibility(visible ? VISIBLE : GONE);
    }

    protected void setExitBtnShow(boolean visible) {
        if (exitButton != null)
            exitButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFeedbackDone() {
        topFeedback.setEnabled(true);
    }

    protected void setInfoBtnShow(boolean visible) {
        if (topInfo != null)
            topInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * For example 12.5 shows "12.5v" and makes the OBD view visible, while 0 or a negative reading
     * hides it.
     */
    public void setOBDVolText(float vol) {
        topOBDVolText.setText(vol + "v");
        topOBDView.setVisibility((vol > 0) ? VISIBLE : GONE);
    }

    protected void setOperationBtnShow(boolean visible) {
        if (operationButton != null)
            operationButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Posted to the view's message queue, so it may be called from any thread. The tag holds the
     * opposite of isPlaying: false while playing and true when stopped.
     */
    protected void setPlaybackState(boolean isPlaying) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    topReviewSave.setImageResource(DrawableIds.review_playing);
                    topReviewSave.setTag(false);
                } else {
                    topReviewSave.setImageResource(DrawableIds.review_stopped);
                    topReviewSave.setTag(true);
                }
            }
        });
    }

    protected void setPrintBtnShow(boolean visible) {
        if (printButton != null)
            printButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSysUnitType(int mSysUnitType) {
        this.mSysUnitType = mSysUnitType;
    }

    /**
     * The scroll is posted so it runs after the new text has been laid out, keeping the end of a
     * long title in view.
     */
    protected void setTitle(final String title) {
        mCarDiagTitle.setText(title);
        titleScrollView.post(new Runnable() {
            @Override
            public void run() {
                titleScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Applies to the whole header, not just the title text.
     */
    protected void setTitleVisibility(int visibility) {
        headView.setVisibility(visibility);
    }

    /**
     * Does nothing when no listener is set.
     */
    protected void setUnderButton(String name, int visible, OnClickListener cmdListener) {
        if (diagOnClickListener != null) {
            diagOnClickListener.setUnderButton2(name, visible, cmdListener);
        }
    }

    /**
     * The scheduler is created on the first call and kept in mTimerProxy for later calls; each
     * call hands the task, delay and period to schedule2.
     */
    protected void startTimer(final TimerTask task, final long delay, final long period) {
        if (mTimerProxy == null) {
            mTimerProxy = new TaskScheduler();
        }
        mTimerProxy.schedule2(task, delay, period);
    }
    private TaskScheduler mTimerProxy;

    /**
     * Also called from onDetachedFromWindow, so scheduled tasks stop when the view leaves the
     * window.
     */
    protected void stopTimer() {
        if (mTimerProxy != null) {
            mTimerProxy.cancel();
        }
    }

    /**
     * A per-class entry wins; otherwise the global actionBarVisible default applies. Requires
     * initView to have set headView.
     */
    public void updateActionBarVisible() {
        Boolean visible = actionBarVisibleMap.get(getClass());
        if (visible == null) {
            visible = actionBarVisible;
        }
        headView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * True for API 30 and above, R included.
     */
    protected boolean verHigherR() {
        return !verLessR();
    }

    protected boolean verLessR() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    /**
     * onViewAttached runs after the view joins the static list, and onViewDetached runs before
     * super detaches it.
     */
    public interface ViewLifecycleCallback {

        void onViewAttached(BaseView view);

        void onViewDetached(BaseView view);

    }

    /**
     * The listener is cleared together with the visibility, so a hidden create icon never reaches
     * onClick.
     */
    private void updateCreateButtonStatus() {
        if (topCreate != null) {
            topCreate.setVisibility(createButtonVisible ? VISIBLE : GONE);
            topCreate.setOnClickListener(createButtonVisible ? this : null);
        }
    }

    private void updateInstructionButtonStatus() {
        if (instructionButton != null) {
            instructionButton.setVisibility(instructionBtnVisible ? VISIBLE : GONE);
            instructionButton.setOnClickListener(instructionBtnVisible ? this : null);
        }
    }

    /**
     * The on or off background is set only while the button is shown; a hidden button keeps its
     * last background.
     */
    private void updateSaveEcuDataButtonStatus() {
        if (saveEcuDataButton != null) {
            saveEcuDataButton.setVisibility(saveEcuDataBtnVisible ? VISIBLE : GONE);
            saveEcuDataButton.setOnClickListener(saveEcuDataBtnVisible ? this : null);
            if (saveEcuDataBtnVisible) {
                saveEcuDataButton.setBackgroundResource(ecuDataSaving ? DrawableIds.save_ecu_data_on : DrawableIds.save_ecu_data_off);
            }
        }
    }

    /**
     * Shared by initSaveEcuDataBtnVisible and switchSaveEcuDataEnable so all attached headers show
     * the same saving state.
     */
    private static void updateSaveEcuDataButtonStatusAll() {
        for (BaseView view : viewList) {
            view.updateSaveEcuDataButtonStatus();
        }
    }
}
