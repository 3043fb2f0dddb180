/*
 * Shows a DPF/SCR diagram image centred in the view, a top-left card with a running HH:MM:SS timer
 * and a scrolling message text, and value labels pinned at fixed fractions of the diagram's
 * laid-out size. The labels can only be placed once the image has a real width and height, so the
 * view listens for global layout. On the first pass with a non-zero size it creates the labels,
 * keyed by data-item key, and fills them from any list stored by setStreamItemList. Callers then
 * push values through updateItem, and start and stop drive a one-second tick posted on the handler
 * from MainHandle that reschedules itself.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrorel.osal.process.MainHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * DPF / SCR 可视化视图
 * <p>
 * 组成：
 * 1. 居中放置的底图
 * 2. 按照相对底图尺寸的比例放置的 DpfVisualizationItemView，用于显示数值及说明
 * 3. 左上角的计时指示卡片及消息文本
 */
public class DpfVisualizationView extends ConstraintLayout implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {
    // 底图控件的 id，所有数据项视图以它为约束参照
    private static final int CHART_VIEW_ID = View.generateViewId();
    /**
     * Same dark grey that getTextColor returns for the item views; used here for the timer and
     * message text.
     */
    private static final int DARK_TEXT_COLOR = Color.rgb(44, 46, 47);
    public DpfVisualizationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private ImageView indicatorImage; // 工作指示图标
    private TextView timeText;
    private TextView messageText;
    private CardView indicatorCard; // 工作指示图标的容器

    private int chartWidth; // 底图宽度
    private int chartHeight; // 底图高度
    private ImageView chartImage; // 底图控件

    /**
     * 数据项键 -> 对应的数值视图
     */
    private final HashMap<String, DpfVisualizationItemView> itemViews = new HashMap<>();
    /**
     * Stored by setStreamItemList and read only when onGlobalLayout first sees a non-zero chart
     * size, so a list set after that point is not applied by this view.
     */
    private List<StreamItem> streamItems;

    /**
     * Builds the top-left card: an inner ConstraintLayout holding the indicator icon, the timer
     * text to its right and a scrolling message area below them. It runs after initChart, so the
     * card is added later and draws over the chart.
     */
    private void initViews(Context context) {
        // 左上角显示的工作指示卡片：
        // 包含图标自身，以及用于显示工作计时的文本
        indicatorCard = new CardView(context);
        ConstraintLayout.LayoutParams cardLayout = new ConstraintLayout.LayoutParams(
                getDimen(AppR.DimenRes.indicatorCardWidth), getDimen(AppR.DimenRes.indicatorCardHeight));
        cardLayout.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        cardLayout.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        cardLayout.topMargin = getDimen(AppR.DimenRes.indicatorCardTopMargin);
        cardLayout.leftMargin = getDimen(AppR.DimenRes.indicatorCardLeftMargin);
        indicatorCard.setRadius(getDimen(AppR.DimenRes.indicatorCardRadius));
        addView(indicatorCard, cardLayout);

        // 放置指示仪器
        ImageView iv;
        TextView tv;
        ConstraintLayout layout = new ConstraintLayout(context);
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorCard.addView(layout, lp);
        // 指示图标
        iv = indicatorImage = new ImageView(context);
        int indicatorImageId = View.generateViewId();
        iv.setId(indicatorImageId);
        iv.setImageResource(AppR.DrawableRes.indicatorIcon);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                getDimen(AppR.DimenRes.indicatorIconSize), getDimen(AppR.DimenRes.indicatorIconSize));
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
          // The icon's left inset reuses the card-radius dimension rather than a dimension of its
          // own.
          layoutParams.leftMargin = getDimen(AppR.DimenRes.indicatorCardRadius);
          layoutParams.topMargin = getDimen(AppR.DimenRes.indicatorContentTopMargin);
        layout.addView(iv, layoutParams);
        // 指示文本
        tv = timeText = new TextView(context);
        tv.setTextColor(DARK_TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34f);
        tv.setTypeface(null, Typeface.BOLD);
        ConstraintLayout.LayoutParams tvLayout = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Constraining both top and bottom to the icon centres the timer text vertically on it,
        // just to its right.
        tvLayout.startToEnd = indicatorImageId;
        tvLayout.topToTop = indicatorImageId;
        tvLayout.bottomToBottom = indicatorImageId;
          tvLayout.leftMargin = getDimen(AppR.DimenRes.timeTextLeftMargin);
        layout.addView(tv, tvLayout);

        // 放置用于提示消息的文本占位视图
        ScrollView sv = new ScrollView(context);
        sv.setVerticalScrollBarEnabled(true);
        // A size of 0 means match-constraints: the scroll area stretches between the inner
        // layout's sides and from below the icon down to the card's bottom.
        ConstraintLayout.LayoutParams svLp = new ConstraintLayout.LayoutParams(
                0, 0);
        svLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        svLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        svLp.topToBottom = indicatorImageId;
        svLp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
          svLp.leftMargin = getDimen(AppR.DimenRes.messageLeftMargin);
          svLp.topMargin = getDimen(AppR.DimenRes.indicatorContentTopMargin);
        layout.addView(sv, svLp);
        // The message text fills the ScrollView, so long messages scroll vertically inside the
        // fixed-size card.
        messageText = tv = new TextView(context);
        tv.setTextColor(DARK_TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        sv.addView(tv, p);
    }
    /**
     * Adds one item view placed against the chart image. Horizontally, rowRatio gives a left
     * margin from the chart's start as a fraction of chartWidth, otherwise reverseRowRatio gives a
     * right margin from its end; columnRatio and reverseColumnRatio do the same vertically with
     * chartHeight. With a 972x346 chart, rowRatio 0.13 gives (int) 126.36 = 126 px. If both ratios
     * of an axis are null, that axis gets no constraint. chartWidth and chartHeight must already
     * be set.
     */
    private DpfVisualizationItemView addItemView(Double rowRatio, Double columnRatio, Double reverseRowRatio, Double reverseColumnRatio) {
        DpfVisualizationItemView v = new DpfVisualizationItemView(getContext());
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        if (rowRatio != null) {
            p.startToStart = CHART_VIEW_ID;
            p.leftMargin = (int) (chartWidth * rowRatio);
        } else if (reverseRowRatio != null) {
            p.endToEnd = CHART_VIEW_ID;
            p.rightMargin = (int) (chartWidth * reverseRowRatio);
        }
        if (columnRatio != null) {
            p.topToTop = CHART_VIEW_ID;
            p.topMargin = (int) (chartHeight * columnRatio);
        } else if (reverseColumnRatio != null) {
            p.bottomToBottom = CHART_VIEW_ID;
            p.bottomMargin = (int) (chartHeight * reverseColumnRatio);
        }
        addView(v, p);
        return v;
    }
    /**
     * Resolves a dimension resource to whole pixels.
     */
    private int getDimen(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }
    /**
     * Timer counters, zeroed by resetTimer and advanced once per tick; hours have no upper bound.
     */
    private int hours, minutes, seconds;
    /**
     * Advances the clock by one second and carries into minutes and hours, so 00:59:59 becomes
     * 01:00:00, then refreshes the text.
     */
    private void tick() {
        if (++seconds >= 60) {
            seconds = 0;
            ++minutes;
        }
        if (minutes >= 60) {
            minutes = 0;
            ++hours;
        }
        updateTimeText();
    }

    private void initChart(Context context) {
        // Requested at 972x346 px and centred by constraints on all four parent sides; the size
        // actually laid out is read back in onGlobalLayout.
        ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(972, 346);
        p.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        p.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        p.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        ImageView iv = chartImage = new ImageView(context);
        iv.setId(CHART_VIEW_ID);
        // This listener is what triggers item placement once the image has been measured.
        iv.getViewTreeObserver().addOnGlobalLayoutListener(this);
        iv.setImageResource(AppR.DrawableRes.dpfChart);
        addView(iv, p);
    }
    /**
     * 数值视图，包含两个 TextView，分别用来显示数值与解释说明
     */
    public static class DpfVisualizationItemView extends LinearLayout {
        private final TextView nameText;
        private final TextView valueText;
        public DpfVisualizationItemView(Context context) {
            this(context, null);
        }

        public DpfVisualizationItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * Stacks the bold 20 px value text above the 18 px name text, with a 12 px gap between
         * them.
         */
        public DpfVisualizationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(LinearLayout.VERTICAL);
            TextView tv;
            tv = valueText = new TextView(context);
            tv.setTextColor(getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f);
            tv.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.addView(tv, p);

            nameText = tv = new TextView(context);
            tv.setTextColor(getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
            p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.topMargin = 12;
            this.addView(tv, p);
        }

        public void setName(String name) {
            nameText.setText(name);
        }

        public void setValue(String value) {
            valueText.setText(value);
        }
    }
    /**
     * 数值更新函数，提供给外部主动更新
     */
    public void updateItem(String name, String value, String side) {
        // Unknown keys are ignored, and so is every key before the first layout has created the
        // views. The second argument becomes the caption and the third the value text;
        // applyStreamItems passes an item's description and display text.
        DpfVisualizationItemView v = itemViews.get(name);
        if (v == null)
            return;
        v.setName(value);
        v.setValue(side);
    }

    /**
     * Restarts from 00:00:00; resetTimer cancels any pending tick first, so calling start twice
     * does not double the tick rate. The indicator icon is marked selected while running.
     */
    public void start() {
        resetTimer();
        scheduleTick();
        indicatorImage.setSelected(true);
    }
    /**
     * Removes the pending tick and clears the icon's selected state; the displayed time is left as
     * it was.
     */
    public void stop() {
        cancelTick();
        indicatorImage.setSelected(false);
    }
    @Override
    protected void onDetachedFromWindow() {
        // Stopping here removes this view's callback from the handler, so ticks do not continue
        // after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // Reads the laid-out size on each layout pass until both sides are positive; the listener
        // is then removed so placement and the initial fill run once.
        chartWidth = chartImage.getWidth();
        chartHeight = chartImage.getHeight();
        if (chartHeight > 0 && chartWidth > 0) {
            chartImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            placeItemViews();
            applyStreamItems();
        }
    }
    private void applyStreamItems() {
        if (this.streamItems != null) {
            for (StreamItem item : this.streamItems) {
                updateItem(item.getItemKey(), item.getDescription(), item.getDisplayText());
            }
        }
    }
    /**
     * Creates one view per known data key at fixed fractions of the chart size. Ratios above 1
     * place a label past the chart's far edge, e.g. doc_inlet_temperature starts 1.05 heights
     * below the chart top. engine_speed is anchored from the chart's right edge and
     * adblue_def_level from its bottom edge.
     */
    private void placeItemViews() {
        itemViews.clear();
        itemViews.put("engine_speed", addItemView(null, 0.42, 0.92, null));
        itemViews.put("dpf_injector_pressure", addItemView(0.13, 0.284, null, null));
        itemViews.put("doc_inlet_temperature", addItemView(0.102, 1.05, null, null));
        itemViews.put("dpf_inlet_temperature", addItemView(0.29, 1.03, null, null));
        itemViews.put("soot_level", addItemView(0.4012, -0.05, null, null));
        itemViews.put("dpf_differential_pressure", addItemView(0.4012, 0.15, null, null));
        itemViews.put("dpf_outlet_temperature", addItemView(0.48, 0.97, null, null));
        itemViews.put("dpf_outlet_pressure", addItemView(0.58, 0.25, null, null));
        itemViews.put("upstrean_nox_concentration", addItemView(0.585, 0.927, null, null));
        itemViews.put("adblue_def_level", addItemView(0.7613, null, null, 1.01));
        itemViews.put("adblue_def_injector_pressure", addItemView(0.7417, 0.34, null, null));
        itemViews.put("scr_inlet_temperature", addItemView(0.7232, 1.0, null, null));
        itemViews.put("adblue_def_tank_temperature", addItemView(1.0, 0.05, null, null));
        itemViews.put("scr_outlet_temperature", addItemView(0.9228, 0.3468, null, null));
        itemViews.put("downstream_nox_concentration", addItemView(0.9279, 0.95, null, null));
    }

    /**
     * Posts this Runnable with a 1000 ms delay; run re-posts it after each tick, forming the
     * one-second loop.
     */
    private void scheduleTick() {
        MainHandle.getInstance().getHandler().postDelayed(this, 1000);
    }

    private void cancelTick() {
        MainHandle.getInstance().getHandler().removeCallbacks(this);
    }

    /**
     * Cancelling first means a reset never leaves an older tick pending; the text then shows
     * 00:00:00.
     */
    private void resetTimer() {
        cancelTick();
        hours = minutes = seconds = 0;
        updateTimeText();
    }

    private static int getTextColor() {
        return Color.rgb(44, 46, 47);
    }


    private void updateTimeText() {
        // Two-digit fields, e.g. 1 h 5 min 9 s shows as 01:05:09; hours above 99 print with more
        // digits.
        timeText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    public void run() {
        tick();
        scheduleTick();
    }

    public void setMessage(String msg) {
        messageText.setText(msg);
    }

    /**
     * Only stores the list; it is applied in onGlobalLayout.
     */
    public void setStreamItemList(List<StreamItem> siList) {
        this.streamItems = siList;
    }

    /**
     * The chart is built before the card, and resetTimer comes last because it writes to timeText
     * created in initViews.
     */
    public DpfVisualizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initChart(context);
        initViews(context);

        resetTimer();
    }
}
