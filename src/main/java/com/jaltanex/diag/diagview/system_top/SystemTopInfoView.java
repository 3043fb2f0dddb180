/*
 * Shows a diagnosis overview with a connector title badge, a select-all icon and connector lines
 * on the left, and a RecyclerView on the right. The RecyclerView's rows are pages of up to ten
 * systems, grouped by system classic. setDiagnosisData splits each classic's system list into
 * PageGroup entries, and LeafAdapter binds each entry into ten SystemTopLeavesView slots, coloring
 * each classic's lines by its position. Selection, scanning and DTC updates come in from outside
 * and are broadcast to every holder the adapter has created. Each holder matches them by classic
 * id or system ind against what it shows, and clicks return through onClick to the Listener.
 */
package com.jaltanex.diag.diagview.system_top;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.adiagservice.data.SystemClassic;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.diag.widget.ContextHolder;
import com.jaltanex.diag.widget.DimenUtils;

import adapter.BaseListAdapter;
import app.collections.SelectionSet;
import diagnosis.DiagnosisData;

import AppR.DimenRes;
import AppR.DrawableIds;
import AppR.IdRes;
import AppR.LayoutIds;
import AppR.ResColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 系统信息界面 系统概览
 */
public class SystemTopInfoView extends ConstraintLayout implements ContextHolder, View.OnClickListener {

    /**
     * One list row: a slice of at most ten systems of one classic. hasPrevPage and hasNextPage
     * tell whether the slice is not the first or not the last of its classic. classicIndex is the
     * classic's position among the classics that produced pages.
     */
    public static class PageGroup {
        private final List<SystemInfo> leaves;
        private final int classicIndex, classicId;
        private final boolean hasPrevPage, hasNextPage;

        public PageGroup(List<SystemInfo> leaves, int classicIndex, int classicId, boolean hasPrevPage, boolean hasNextPage) {
            this.leaves = leaves;
            this.classicIndex = classicIndex;
            this.classicId = classicId;
            this.hasPrevPage = hasPrevPage;
            this.hasNextPage = hasNextPage;
        }
    }

    /**
     * Keeps every holder it ever created in viewHolders, so the bulk methods below reach all rows
     * without notify calls. Each holder filters by its own pageGroup or leaf tags.
     */
    public class LeafAdapter extends BaseListAdapter<LeafAdapter.LeafViewHolder> {
        private final List<LeafViewHolder> viewHolders = new ArrayList<>();

        private boolean selectMode;

        public LeafAdapter(boolean selectMode) {
            this.selectMode = selectMode;
        }

        @Override
        protected int getLayoutId(int viewType) {
            return LayoutIds.item_system_top_info;
        }

        @Override
        protected LeafViewHolder createHolder(View view) {
            return new LeafViewHolder(view);
        }

        public void setSelectMode2(boolean selectMode) {
            // Stored so rows bound later pick up the mode in bind, while existing holders are
            // updated at once.
            this.selectMode = selectMode;
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.setLeafSelectMode(selectMode);
            }
        }

        public void refreshScanStates() {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.refreshSelection();
            }
        }

        public void setAllSelected(boolean selected) {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.setAllLeafSelection(selected);
            }
        }

        /**
         * Sets the selection of every leaf in rows whose classicId matches; rows of other classics
         * ignore the call.
         */
        public void setScanningAt(int classicId, boolean selected) {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.setGroupSelection(classicId, selected);
            }
        }

        /**
         * The first argument is compared with each leaf's SystemInfo ind, and only the first
         * matching leaf in a row is changed.
         */
        public void setClassicScanning(Integer classicIndex, boolean scanning) {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.setLeafScanning(classicIndex, scanning);
            }
        }

        public void refreshDtcStates() {
            updateDtcState(null);
        }

        /**
         * A null ind refreshes the DTC state of every shown leaf; otherwise only leaves with that
         * ind are refreshed.
         */
        public void updateDtcState(Integer ind) {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.refreshLeafDtc(ind);
            }
        }

        /**
         * groupState goes to the select-all icon of every matching row, so all pages of a split
         * classic are updated together.
         */
        public void setLeafSelectionAt(int classicId, int ind, boolean select, boolean groupState) {
            for (LeafViewHolder viewHolder : viewHolders) {
                viewHolder.setLeafSelectedByInd(classicId, ind, select, groupState);
            }
        }

        public class LeafViewHolder extends BaseViewHolder2 {
            private final List<SystemTopLeavesView> leafViews = new ArrayList<>();
            private final List<SystemTopLeavesView> reorderedLeafViews = new ArrayList<>();
            private final View headerDivider;
            private final View divider;
            private final View endDivider;
            private final View topLine;
            private final View middleLine;
            private final View bottomLine;
            private final View leftLine;
            private final View selectPanel;
            private final ImageView selectAllIcon;
            private final TextView titleText;
            private final View heightView;
            private final int rowCount;
            /**
             * Set in bind. The methods that compare classicId or read pageGroup need the holder to
             * be bound first.
             */
            private PageGroup pageGroup;

            public LeafViewHolder(View itemView) {
                super(itemView);
                // Registering here means the holder receives broadcast updates from creation on,
                // including after RecyclerView reuses it for another position.
                viewHolders.add(this);
                headerDivider = itemView.findViewById(IdRes.header_divider);
                divider = itemView.findViewById(IdRes.divider);
                endDivider = itemView.findViewById(IdRes.end_divider);
                topLine = itemView.findViewById(IdRes.top_line);
                middleLine = itemView.findViewById(IdRes.middle_line);
                bottomLine = itemView.findViewById(IdRes.bottom_line);
                selectPanel = itemView.findViewById(IdRes.select_panel);
                selectAllIcon = itemView.findViewById(IdRes.select_all_icon);
                titleText = itemView.findViewById(IdRes.title_text);
                leftLine = itemView.findViewById(IdRes.left_line);
                heightView = itemView.findViewById(IdRes.height_view);
                leafViews.add(itemView.findViewById(IdRes.leaves_1));
                leafViews.add(itemView.findViewById(IdRes.leaves_2));
                leafViews.add(itemView.findViewById(IdRes.leaves_3));
                leafViews.add(itemView.findViewById(IdRes.leaves_4));
                leafViews.add(itemView.findViewById(IdRes.leaves_5));
                leafViews.add(itemView.findViewById(IdRes.leaves_6));
                leafViews.add(itemView.findViewById(IdRes.leaves_7));
                leafViews.add(itemView.findViewById(IdRes.leaves_8));
                leafViews.add(itemView.findViewById(IdRes.leaves_9));
                leafViews.add(itemView.findViewById(IdRes.leaves_10));
                // reorderedLeafViews lists the even positions first (leaves_1, leaves_3 …
                // leaves_9) and then the odd ones, so rowCount is 5. A group of three bound in
                // this order fills leaves_1, leaves_3 and leaves_5 and hides the rest.
                for (int i = 0, size = leafViews.size(); i < size; i = i + 2) {
                    reorderedLeafViews.add(leafViews.get(i));
                }
                rowCount = reorderedLeafViews.size();
                for (int i = 1, size = leafViews.size(); i < size; i = i + 2) {
                    reorderedLeafViews.add(leafViews.get(i));
                }
                // Every slot gets the same adapter clickListener, so view ids and tags are what
                // tell the clicks apart.
                for (SystemTopLeavesView leafView : leafViews) {
                    leafView.setLeavesClickListener(LeafAdapter.this.clickListener);
                }
            }

            /**
             * Indexes outside colorList fall back to black; with five colors, classic index 5 and
             * later draw black lines.
             */
            private int getLineColor(int classicIndex) {
                return classicIndex >= 0 && classicIndex < colorList.size() ? colorList.get(classicIndex) : Color.BLACK;
            }

            private String getClassicShortName(int classicIndex) {
                return classicIndex >= 0 && classicIndex < classicList.size() ? classicList.get(classicIndex).getShortName() : "";
            }

            /**
             * Unlike the hasNextPage field, which concerns pages of one classic, this checks
             * whether another classic follows this one.
             */
            private boolean hasNextPage(PageGroup pageGroup) {
                return pageGroup.classicIndex < classicList.size() - 1;
            }

            /**
             * True for every classic except the first, whichever of its pages this row shows.
             */
            private boolean hasPrevPage(PageGroup pageGroup) {
                return pageGroup.classicIndex > 0;
            }

            /**
             * Restores the scanning highlight after a rebind by comparing each leaf's ind with
             * currentScanningSystem; hidden slots have a null tag and are skipped.
             */
            private void refreshLeafScanning() {
                for (SystemTopLeavesView leafView : leafViews) {
                    SystemInfo info = (SystemInfo) leafView.getTag();
                    if (info == null) {
                        continue;
                    }
                    boolean scanning = currentScanningSystem == info.getInd();
                    leafView.setScanningState(scanning);
                }
            }


            /**
             * A null info hides the slot and also clears its tags, so later lookups by tag skip
             * it. Color, name and DTC state change only for a real system.
             */
            private void bindLeaf(SystemTopLeavesView leavesView, SystemInfo info, int classicIndex) {
                leavesView.setVisibility(info == null ? GONE : VISIBLE);
                leavesView.setTag(info);
                leavesView.setLeavesNameViewTag(info);
                if (info != null) {
                    leavesView.setLeavesLineColor(getLineColor(classicIndex));
                    leavesView.setLeavesName(info.getShort_name());
                    // getScanResultState gives null when no scan result is known for this ind.
                    leavesView.setDtcState(getScanResultState(info.getInd()));
                }
            }

            private void setLeafSelectMode(boolean selectMode) {
                // The select panel shows only on a classic's first page, so the per-classic icon
                // toggles only there.
                if (selectPanel.getVisibility() == VISIBLE) {
                    selectAllIcon.setVisibility(selectMode ? VISIBLE : INVISIBLE);
                }
                for (SystemTopLeavesView leafView : leafViews) {
                    leafView.setSelectMode(selectMode);
                }
            }

            /**
             * Continuation pages show topLine instead of bottomLine and the select panel.
             * middleLine links to a following page of the same classic.
             */
            private void bindGroup(int position, PageGroup pageGroup) {
                int lineColor = getLineColor(pageGroup.classicIndex);
                topLine.setBackgroundColor(lineColor);
                bottomLine.setBackgroundColor(lineColor);
                middleLine.setBackgroundColor(lineColor);
                leftLine.setBackgroundColor(lineColor);
                topLine.setVisibility(pageGroup.hasPrevPage ? VISIBLE : GONE);
                bottomLine.setVisibility(pageGroup.hasPrevPage ? GONE : VISIBLE);
                selectPanel.setVisibility(pageGroup.hasPrevPage ? GONE : VISIBLE);
                titleText.setText(getClassicShortName(pageGroup.classicIndex));
                middleLine.setVisibility(pageGroup.hasNextPage ? VISIBLE : GONE);
                selectAllIcon.setOnClickListener(LeafAdapter.this.clickListener);
                selectAllIcon.setTag(pageGroup.classicId);
                // A black divider is shown for a later classic's first page, for any page of a
                // middle classic, and for a non-first page of a classic that another follows. With
                // three classics, index 0's first page fails both clauses, so the else branch
                // shows a dividerColor divider only at position 0. Index 1's first page meets the
                // first clause and gets black.
                if ((hasPrevPage(pageGroup) && (hasNextPage(pageGroup) || !pageGroup.hasPrevPage)) ||
                        (hasNextPage(pageGroup) && pageGroup.hasPrevPage)) {
                    divider.setVisibility(VISIBLE);
                    divider.setBackgroundColor(Color.BLACK);
                } else {
                    divider.setVisibility(position > 0 ? GONE : VISIBLE);
                    divider.setBackgroundColor(dividerColor);
                }
                // Shown for every classic except the last.
                endDivider.setVisibility(hasNextPage(pageGroup) ? VISIBLE : GONE);
            }

            /**
             * Single-row groups drop the header divider. The compact height applies only when the
             * list also has fewer than three rows, e.g. one classic of four systems.
             */
            private void bindLayout(boolean oneRow) {
                headerDivider.setVisibility(oneRow ? GONE : VISIBLE);
                int dimen = getDimen(oneRow && LeafAdapter.this.getItemCount() < 3 ? DimenRes.leaves_item_height_compact : DimenRes.leaves_item_height);
                // The height is written into the existing layout params only when it differs.
                if (heightView.getLayoutParams().height != dimen) {
                    heightView.getLayoutParams().height = dimen;
                }
            }

            /**
             * Reads selection from diagnosisData rather than from the views, so a rebound holder
             * reflects the model; diagnosisData must be set.
             */
            private void refreshSelection() {
                for (SystemTopLeavesView leafView : leafViews) {
                    SystemInfo info = (SystemInfo) leafView.getTag();
                    leafView.setSelection(info != null && diagnosisData.isSystemSelected(info.getInd()));
                }
                selectAllIcon.setSelected(diagnosisData.isClassicSelected(pageGroup.classicId));
            }

            /**
             * ind is unboxed, so it must not be null; the loop stops at the first matching leaf.
             */
            private void setLeafScanning(Integer ind, boolean scanning) {
                for (SystemTopLeavesView leafView : leafViews) {
                    SystemInfo systemInfo = (SystemInfo) leafView.getTag();
                    if (systemInfo != null && ind.intValue() == systemInfo.getInd()) {
                        leafView.setScanningState(scanning);
                        break;
                    }
                }
            }

            private void refreshLeafDtc(Integer ind) {
                for (SystemTopLeavesView leafView : leafViews) {
                    SystemInfo systemInfo = (SystemInfo) leafView.getTag();
                    if (systemInfo != null && (ind == null || systemInfo.getInd() == ind)) {
                        leafView.setDtcState(getScanResultState(systemInfo.getInd()));
                    }
                }
            }

            /**
             * Slots beyond the group's size receive null and are hidden. With seven leaves the
             * normal order is used, and leaves_8 to leaves_10 are hidden.
             */
            private void bindLeaves(PageGroup pageGroup, boolean oneRow) {
                List<SystemTopLeavesView> views = oneRow ? reorderedLeafViews : leafViews;
                int groupLeavesSize = pageGroup.leaves.size();
                for (int i = 0, size = views.size(); i < size; i++) {
                    SystemTopLeavesView leafView = views.get(i);
                    final SystemInfo leaf = i < groupLeavesSize ? pageGroup.leaves.get(i) : null;
                    bindLeaf(leafView, leaf, pageGroup.classicIndex);
                }
            }

            /**
             * Order matters: layout and leaves come first so tags are set, then bindGroup sets
             * selectPanel visibility. refreshSelection, the select mode (which reads that
             * visibility) and the scanning highlight then read those tags.
             */
            @Override
            public void bind(int position) {
                this.pageGroup = (PageGroup) LeafAdapter.this.getItem(position);
                // A five-leaf group is one row (5 <= rowCount); a six-leaf group uses both rows.
                boolean oneRow = this.pageGroup.leaves.size() <= rowCount;
                bindLayout(oneRow);
                bindLeaves(this.pageGroup, oneRow);
                bindGroup(position, this.pageGroup);
                refreshSelection();
                setLeafSelectMode(LeafAdapter.this.selectMode);
                refreshLeafScanning();
            }

            /**
             * Changes only the views; the selection held in diagnosisData is not touched here.
             */
            public void setAllLeafSelection(boolean selected) {
                for (SystemTopLeavesView leafView : leafViews) {
                    leafView.setSelection(selected);
                }
                selectAllIcon.setSelected(selected);
            }

            public void setGroupSelection(int classicId, boolean selected) {
                if (classicId != pageGroup.classicId) {
                    return;
                }
                setAllLeafSelection(selected);
            }

            /**
             * Updates the one leaf with this ind and sets the row's select-all icon to the
             * caller's groupState.
             */
            public void setLeafSelectedByInd(int classicId, int ind, boolean selected, boolean groupState) {
                if (classicId != pageGroup.classicId) {
                    return;
                }
                for (SystemTopLeavesView leafView : leafViews) {
                    SystemInfo systemInfo = ((SystemInfo) leafView.getTag());
                    if (systemInfo != null && systemInfo.getInd() == ind) {
                        leafView.setSelection(selected);
                        break;
                    }
                }
                selectAllIcon.setSelected(groupState);
            }

        }
    }

    /**
     * Static, so every instance gives its code-built children the same ids; constraints and
     * onClick refer to them.
     */
    private static final int TITLE_VIEW_ID = View.generateViewId();
    private static final int SELECT_ICON_ID = View.generateViewId();
    private static final int LINE_VIEW_ID = View.generateViewId();
    private static final int LIST_VIEW_ID = View.generateViewId();

    public interface Listener {
        void onSelectAllClick();

        void onClassicClick(SystemClassic classic);

        void onLeafClick(SystemInfo leaf);

        void onLeafLongClick(SystemInfo leaf);
    }

    /**
     * Maps a classic id to its classicIndex; filled in addClassicPages together with classicList.
     */
    private final SelectionSet<Integer> classicIndexMap = new SelectionSet<>();
    private final List<SystemClassic> classicList = new ArrayList<>();
    private final List<PageGroup> pageGroups = new ArrayList<>();
    private TextView titleView;
    private ImageView selectIcon;
    private RecyclerView recyclerView;
    private LeafAdapter leafAdapter;
    /**
     * Scan results looked up by system ind; null until setSystemScanResultMap is called.
     */
    private SelectionSet<SystemInfo> scanResultMap;
    private List<Integer> colorList;
    private final int blackColor = Color.BLACK;
    private final int dividerColor;
    /**
     * Sum of the vertical scroll deltas reported by onScrolled, in pixels.
     */
    private int scrollOffset = 0;
    private String connector, gateway;
    private Listener listener;
    private DiagnosisData diagnosisData;
    /**
     * -1 means no system is marked as scanning.
     */
    private int currentScanningSystem = -1;

    public SystemTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolved before initViews because addTopDivider uses it.
        dividerColor = ContextCompat.getColor(getContext(), ResColor.divider);
        initViews();
    }

    /**
     * Vertical connector from the top of this view down to the list's top, capped at
     * connector_line_margin and placed one connector length right of the title.
     */
    private void addTopDivider() {
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(getDimen(DimenRes.connector_line_width), 0);
        params.startToEnd = TITLE_VIEW_ID;
        params.setMarginStart(getConnectorSpaceLineLength());
        params.topToTop = 0;
        params.bottomToTop = LIST_VIEW_ID;
        params.matchConstraintMaxHeight = getDimen(DimenRes.connector_line_margin);
        final View view = new View(getContext());
        view.setBackgroundColor(dividerColor);
        addView(view, params);
    }

    private void addTitleView() {
        // Uses the default-color badge background from SystemLeavesNameView; setDiagnosisData
        // fills the text with the connector.
        final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(getDimen(DimenRes.title_width), getDimen(DimenRes.title_height));
        lp.startToStart = 0;
        lp.topToTop = 0;
        lp.bottomToBottom = 0;
        titleView = new TextView(getContext());
        titleView.setId(TITLE_VIEW_ID);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackground(SystemLeavesNameView.createBackground(getContext(), SystemLeavesNameView.DEFAULT_COLOR_RES));
        // 24 raw pixels, not scaled by density or font settings.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        addView(titleView, lp);
    }

    private void addSelectIcon() {
        // Shares the title's start and vertical centering. It starts visible, so select mode is on
        // until setSelectMode(false).
        final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(getDimen(DimenRes.select_icon_size), getDimen(DimenRes.select_icon_size));
        lp.startToStart = 0;
        lp.topToTop = 0;
        lp.bottomToBottom = 0;
        selectIcon = new ImageView(getContext());
        selectIcon.setId(SELECT_ICON_ID);
        selectIcon.setOnClickListener(this);
        selectIcon.setImageResource(DrawableIds.ic_select_all);
        addView(selectIcon, lp);
    }

    private void addLineView() {
        // Horizontal line from the title's end, as long as the list's start margin, so it reaches
        // the list.
        final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(getConnectorSpaceLineLength(), getDimen(DimenRes.connector_line_width));
        lp.startToEnd = TITLE_VIEW_ID;
        lp.topToTop = 0;
        lp.bottomToBottom = 0;
        final View lineView = new View(getContext());
        lineView.setId(LINE_VIEW_ID);
        lineView.setBackgroundColor(blackColor);
        addView(lineView, lp);
    }

    private void addBottomDivider() {
        // Vertical line from the top of this view down to the horizontal line.
        final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(getDimen(DimenRes.connector_line_width), 0);
        lp.startToEnd = TITLE_VIEW_ID;
        lp.setMarginStart(getConnectorSpaceLineLength());
        lp.topToTop = 0;
        lp.bottomToTop = LINE_VIEW_ID;
        final View view = new View(getContext());
        view.setBackgroundColor(blackColor);
        addView(view, lp);
    }

    private void addClassicPages(SystemClassic classic, List<SystemInfo> leaves) {
        // Null or empty input adds nothing and gives the classic no index, so classicIndex counts
        // only classics that have systems.
        if (classic == null || leaves == null || leaves.isEmpty()) {
            return;
        }
        int leafCount = leaves.size();
        final int rowLeafCount = 10;
        // Rounds up. 23 systems give (23 + 9) / 10 = 3 pages: 0–9, 10–19 and 20–22, with (prev,
        // next) flags (false, true), (true, true) and (true, false).
        int pageCount = (leafCount + rowLeafCount - 1) / rowLeafCount;
        // Read before classicList.add, so it equals this classic's position in classicList.
        int classicIndex = classicList.size();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            int startIndex = pageIndex * rowLeafCount;
            int endIndex = startIndex + rowLeafCount;
            if (endIndex > leafCount) {
                endIndex = leafCount;
            }
            // subList returns a view backed by the given list, not a copy.
            pageGroups.add(new PageGroup(leaves.subList(startIndex, endIndex), classicIndex, classic.getId(), pageIndex > 0, pageIndex < pageCount - 1));
        }
        classicIndexMap.put(classic.getId(), classicIndex);
        classicList.add(classic);
    }

    private void addListView() {
        // The list spans from one connector length after the title to the end, with its height
        // capped at connector_line_margin.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.startToEnd = TITLE_VIEW_ID;
        params.setMarginStart(getConnectorSpaceLineLength());
        params.endToEnd = 0;
        params.topToTop = 0;
        params.bottomToBottom = 0;
        params.matchConstraintMaxHeight = getDimen(DimenRes.connector_line_margin);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(LIST_VIEW_ID);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        addView(recyclerView, params);
    }

    // 记录列表纵向滚动偏移量
    private final  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
        }
    };

    private Integer getScanResultState(int ind) {
        // Null when there is no map or no entry for this ind.
        SystemInfo systemInfo = scanResultMap == null ? null : scanResultMap.get(ind);
        return systemInfo == null ? null : systemInfo.getResult();
    }

    private void initViews() {
        // colorList is indexed by classicIndex. Views are added in a fixed order, which also fixes
        // their drawing order.
        colorList = Arrays.asList(Color.rgb(207, 6, 6), Color.rgb(26, 229, 40), Color.rgb(5, 162, 252), Color.rgb(252, 127, 5), Color.rgb(129, 139, 144));
        addTitleView();
        addSelectIcon();
        addLineView();
        addBottomDivider();
        addListView();
        addTopDivider();
    }

    private void scrollListBy(int dy) {
        recyclerView.scrollBy(0,dy);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter() {
        if (leafAdapter == null) {
            // The first call creates the adapter with the current select mode. Later calls only
            // notify, so pageGroups is rebuilt in place and never replaced.
            leafAdapter = new LeafAdapter(getSelectMode());
            recyclerView.setAdapter(leafAdapter.setContext(getContext()).setData(pageGroups).setClickListener(this));
        } else {
            leafAdapter.notifyDataSetChanged();
        }
    }

    private int getConnectorSpaceLineLength() {
        return getDimen(DimenRes.connector_space_line_length);
    }

    private boolean getSelectMode() {
        // Select mode is the select icon's visibility, and false while the icon does not exist
        // yet.
        return selectIcon != null && selectIcon.getVisibility() == VISIBLE;
    }

    public int getDimen(int resId) {
        return DimenUtils.getDimensionPixelSize(this, resId);
    }

    /**
     * 滚动
     */
    public void postScrollBy(final int dy) {
        // Only positive offsets are applied. Posting to the list runs the scroll in a later
        // message rather than during the call.
        if (dy > 0) {
            recyclerView.post(() -> scrollListBy(dy));
        }
    }

    public SystemTopInfoView setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 初始化数据 组装显示
     */
    public boolean setDiagnosisData(DiagnosisData diagnosisData) {
        this.diagnosisData = diagnosisData;
        // The old pages are cleared first. connector and gateway keep their old values when the
        // new data has no connect info.
        classicIndexMap.clear();
        pageGroups.clear();
        classicList.clear();
        if (diagnosisData != null && diagnosisData.getConnectInfo() != null) {
            this.connector = diagnosisData.getConnectInfo().getConnector();
            this.gateway = diagnosisData.getConnectInfo().getGateway();
            if (diagnosisData.getClassicList() != null && diagnosisData.getClassicSystemMap() != null) {
                for (SystemClassic classic : diagnosisData.getClassicList()) {
                    addClassicPages(classic, diagnosisData.getClassicSystemMap().get(classic.getId()));
                }
            }
        }

        titleView.setText(connector);
        refreshAdapter();
        // True when at least one classic produced a page.
        return classicList.size() > 0;
    }

    public void updateSelectionState() {
        if (leafAdapter != null) {
            leafAdapter.refreshScanStates();
        }
        // diagnosisData must already be set, as it is read without a null check.
        selectIcon.setSelected(diagnosisData.isAllSelected());
    }

    public void setAllSelected(boolean selected) {
        if (leafAdapter != null) {
            leafAdapter.setAllSelected(selected);
        }
        selectIcon.setSelected(selected);
    }

    public void setItemSelected(int positionAtGroup, boolean selected, boolean isAllSelected) {
        if (leafAdapter != null) {
            // The adapter matches positionAtGroup against each row's classicId.
            leafAdapter.setScanningAt(positionAtGroup, selected);
        }
        selectIcon.setSelected(isAllSelected);
    }

    public void setClassicScanning(int classicIndex, boolean scanning) {
        if (leafAdapter != null) {
            leafAdapter.setClassicScanning(classicIndex, scanning);
        }
    }

    public void clearDtcStates() {
        updateDtcState(null);
    }

    public void updateDtcState(Integer sysId) {
        if (leafAdapter != null) {
            leafAdapter.updateDtcState(sysId);
        }
    }

    public void setLeafSelection(int classicIndex, int ind, boolean selected, boolean classicSelected, boolean allSelected) {
        if (leafAdapter != null) {
            // classicSelected goes to the matching rows' select-all icons; allSelected goes to the
            // top icon.
            leafAdapter.setLeafSelectionAt(classicIndex, ind, selected, classicSelected);
        }
        selectIcon.setSelected(allSelected);
    }

    public int getCurrentScrollOffset() {
        // -1 until both a layout manager and an adapter are attached, i.e. before the first
        // setDiagnosisData.
        return recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null ? -1 : scrollOffset;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Dispatch by view id. The name view's tag is the SystemInfo given to
        // setLeavesNameViewTag, and a row's select-all icon carries the classic id set in
        // bindGroup.
        if (id == SystemTopLeavesView.NAME_VIEW_ID) {
            listener.onLeafClick((SystemInfo) v.getTag());
        } else if (id == SELECT_ICON_ID) {
            listener.onSelectAllClick();
        } else if (id == SystemTopLeavesView.SELECT_VIEW_ID) {
            listener.onLeafLongClick((SystemInfo) v.getTag());
        } else if (id == IdRes.select_all_icon) {
            listener.onClassicClick(diagnosisData == null ? null : diagnosisData.getClassicMap().get((int) v.getTag()));
        }
    }

    public void setCurrentScanningSystem(int sysId) {
        int oldScanningSystem = currentScanningSystem;
        this.currentScanningSystem = sysId;
        // Clears the highlight on the previous system only if it changed, then highlights the new
        // one; a repeated id just re-applies it.
        if (oldScanningSystem != currentScanningSystem) {
            setClassicScanning(oldScanningSystem, false);
        }
        setClassicScanning(currentScanningSystem, true);
    }

    public void setSelectMode(boolean selectMode) {
        if (getSelectMode() == selectMode) {
            return;
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        selectIcon.setVisibility(selectMode ? VISIBLE : INVISIBLE);
        if (leafAdapter != null) {
            leafAdapter.setSelectMode2(selectMode);
        }
    }

    public void setSystemScanResultMap(SelectionSet<SystemInfo> scanResultMap) {
        this.scanResultMap = scanResultMap;
        if (leafAdapter != null) {
            // A new map refreshes the DTC state of every shown leaf at once.
            leafAdapter.refreshDtcStates();
        }
    }
}
