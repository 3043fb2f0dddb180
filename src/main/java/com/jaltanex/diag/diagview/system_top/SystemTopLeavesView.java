/*
 * Draws one labelled leaf of a system view: a connecting line, a name box, a fault-count badge and
 * a selection checkbox, all created in code and placed by ConstraintLayout rules. The stl_type
 * attribute chooses the layout. With type 0 the name, badge and checkbox are pinned to the top
 * edge and the line to the bottom; any other value swaps the edges. setDtcState maps a fault count
 * to badge visibility and a name color state. setScanningState runs a dot animation on the name by
 * reposting this Runnable on the shared main handler every 500 ms until scanning stops or the view
 * is detached.
 */
package com.jaltanex.diag.diagview.system_top;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jaltanex.diag.widget.ContextHolder;
import com.jaltanex.diag.widget.DimenUtils;
import com.welrorel.osal.process.MainHandle;

import res.R;

public class SystemTopLeavesView extends ConstraintLayout implements ContextHolder, Runnable {
    /**
     * Both ids are generated once per process and shared by every instance. A listener given to
     * setLeavesClickListener can therefore tell name taps from checkbox taps by view id, and
     * setLeavesNameViewTag puts the same tag on both views.
     */
    public static final int NAME_VIEW_ID = View.generateViewId(), SELECT_VIEW_ID = View.generateViewId();
    private int lineColor = Color.BLACK;//线条颜色
    /**
     * Only 0 takes the top branch in the init methods; any other value behaves as bottom.
     */
    private int type = 0;//0表示top，1表示bottom
    private View lineView;//线条
    private SystemLeavesNameView nameView;
    private TextView countView;//故障码数量
    private ImageView selectView;//选择按钮
    /**
     * The plain name without dots; the animation appends dots to it, and stopping the scan shows
     * it again.
     */
    private String leavesName;//名称
    private boolean scanning;//是否正在扫描
    private int dotIndex = 0;//用于显示“...”后缀
    private static final String[] DOTS = {".", "..", "..."};

    //******* initialization *******//

    public SystemTopLeavesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemTopLeavesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be read before initViews because every init method branches on type.
        initAttrs(context, attrs, defStyleAttr);
        initViews();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SystemTopLeavesView, defStyleAttr, 0);
        this.type = typedArray.getInt(R.styleable.SystemTopLeavesView_stl_type, 0);
        typedArray.recycle();
    }

    private void initViews() {
        // The line is added first, so it is drawn beneath the name, badge and checkbox added after
        // it.
        initLineView();
        initNameView();
        initCountView();
        initSelectView();
    }

    private void initCountView() {
        // The badge is a square with count_width on each side, pinned to the end edge and hidden
        // until setDtcState sees a positive count.
        ConstraintLayout.LayoutParams theLayout = new ConstraintLayout.LayoutParams(getDimensionPixel(R.dimen.count_width), getDimensionPixel(R.dimen.count_width));
        theLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        if (this.type == 0) theLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        else theLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        this.countView = new TextView(this.getContext());
        this.countView.setTextColor(Color.WHITE);
        this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0f);
        this.countView.setBackgroundResource(R.drawable.system_top_leaves_count_bg_shape);
        this.countView.setVisibility(INVISIBLE);
        this.countView.setGravity(Gravity.CENTER);
        this.addView(this.countView, theLayout);
    }

    private void initSelectView() {
        ConstraintLayout.LayoutParams theLayout = new ConstraintLayout.LayoutParams(getDimensionPixel(R.dimen.scan_width), getDimensionPixel(R.dimen.scan_width));
        theLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        if (this.type == 0) theLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        else theLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        this.selectView = new ImageView(this.getContext());
        this.selectView.setId(SELECT_VIEW_ID);
        selectView.setImageResource(R.drawable.system_top_leaves_select_checkbox);
        // Select mode starts on, so the checkbox stays visible until setSelectMode(false) is
        // called.
        this.setSelectMode(true);
        this.addView(this.selectView, theLayout);
    }

    private void initNameView() {
        ConstraintLayout.LayoutParams theLayout = new ConstraintLayout.LayoutParams(getDimensionPixel(R.dimen.name_width), getDimensionPixel(R.dimen.name_height));
        theLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        theLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        int margin = getDimensionPixel(R.dimen.name_top_bottom_margin);
        // The margin goes on the same edge the name is pinned to, which moves the name away from
        // that edge.
        if (this.type == 0) {
            theLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            theLayout.topMargin = margin;
        } else {
            theLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            theLayout.bottomMargin = margin;
        }
        this.nameView = new SystemLeavesNameView(this.getContext());
        this.nameView.setId(NAME_VIEW_ID);
        this.nameView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.name_normal));
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.0f);
        this.nameView.setGravity(Gravity.CENTER);
        this.addView(this.nameView, theLayout);
    }

    private void initLineView() {
        ConstraintLayout.LayoutParams theLayout = new ConstraintLayout.LayoutParams(getDimensionPixel(R.dimen.left_width), getDimensionPixel(R.dimen.left_height));
        theLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        theLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The line is anchored to the edge opposite the name, badge and checkbox.
        if (this.type == 0) theLayout.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        else theLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        this.lineView = new View(this.getContext());
        this.lineView.setBackgroundColor(this.lineColor);
        this.addView(this.lineView, theLayout);
    }

    public int getDimensionPixel(int idRDimen) {
        // The dimension is looked up through DimenUtils, with this view passed as the
        // ContextHolder.
        return DimenUtils.getDimensionPixelSize(this, idRDimen);
    }

    //******* business *******//

    public TextView getLeavesNameView() {
        return this.nameView;
    }

    @Override
    public void run() {
        showNextScanningFrame();
    }

    public void setDtcState(Integer num) {
        // Worked cases: null hides the badge, gives DEFAULT and leaves the name unselected. 0
        // hides the badge and gives OK. 4 shows a badge reading 4 and gives ERROR. A negative
        // count hides the badge and gives WARNING. The name is selected for any non-null count.
        int visibilityNum = num == null ? 0 : num;
        countView.setVisibility(visibilityNum > 0 ? VISIBLE : INVISIBLE);
        countView.setText(String.valueOf(visibilityNum));

        int state = 0;
        if (num != null)
            state = num == 0 ? SystemLeavesNameView.OK_COLOR_RES : num > 0 ? SystemLeavesNameView.ERROR_COLOR_RES : SystemLeavesNameView.WARNING_COLOR_RES;
        else {
            state = SystemLeavesNameView.DEFAULT_COLOR_RES;
        }

        this.nameView.setSelected(num != null);
        this.nameView.setSystemFaultState(state);
    }

    public void setLeavesClickListener(OnClickListener onClickListener) {
        this.nameView.setOnClickListener(onClickListener);
        this.selectView.setOnClickListener(onClickListener);
    }

    public void setLeavesLineColor(int color) {
        // The background is repainted only when the color actually changes.
        if (this.lineColor != color) {
            this.lineColor = color;
            if (this.lineView != null) {
                this.lineView.setBackgroundColor(color);
            }
        }
    }

    public void setLeavesName(String str) {
        this.leavesName = str;
        // While scanning, the next frame rebuilds the text from leavesName, so a new name appears
        // with its dots within 500 ms.
        this.nameView.setText(str);
    }

    public void setLeavesNameViewTag(Object obj) {
        this.nameView.setTag(obj);
        this.selectView.setTag(obj);
    }

    public void setScanningState(boolean scanning) {
        // A repeated call with the same state returns early, so a second true never starts a
        // second frame chain.
        if (this.scanning == scanning) {
            return;
        }
        this.scanning = scanning;
        if (!scanning) {
            stopScanningAnimation();
            setLeavesName(this.leavesName);
            return;
        }
        // Starting at -1 makes the first frame, which is shown at once, use DOTS[0]. The frames
        // then cycle through ".", ".." and "..." every 500 ms.
        this.dotIndex = -1;
        showNextScanningFrame();
    }

    public void setSelectMode(boolean selectMode) {
        selectView.setVisibility(selectMode ? VISIBLE : INVISIBLE);
    }

    public void setSelection(boolean isSelected) {
        selectView.setSelected(isSelected);
    }

    private void stopScanningAnimation() {
        MainHandle.getInstance().getHandler().removeCallbacks(this);
    }

    private void showNextScanningFrame() {
        Handler theHandler = MainHandle.getInstance().getHandler();
        // The next frame is posted before the text changes, so each run keeps the chain going
        // until removeCallbacks breaks it.
        theHandler.postDelayed(this, 500);
        int i = ++dotIndex;
        // Wraps the index: after 2 the increment reaches 3, which equals DOTS.length, so the index
        // resets to 0.
        if (i == DOTS.length) dotIndex = 0;
        nameView.setText("" + leavesName + DOTS[dotIndex]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the frame chain cancelled at detach; removing first keeps a single chain.
        if (this.scanning) {
            stopScanningAnimation();
            showNextScanningFrame();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching cancels pending frames but leaves scanning set, and onAttachedToWindow checks
        // that flag to resume.
        this.stopScanningAnimation();
        super.onDetachedFromWindow();
    }
}
