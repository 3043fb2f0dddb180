/*
 * Builds a grid screen with a heading strip at the top, a scrolling list of rows in the middle and
 * a strip of buttons at the bottom, all inside a RelativeLayout added to the base view. Callers
 * fill the shared rows model through addCell, setCellText and setCellColor, then call refresh so
 * TableAdapter rebuilds the row views. Each Cell's color value picks one of five display modes in
 * CellView.bind. Column widths come from columnWeights, which must be set through
 * setColumnsWeights before headings or rows are drawn. Cell clicks and button clicks go to
 * diagOnClickListener, and text typed into editable cells is written back into its Cell.
 */
package com.jaltanex.diag.diagview.kmsflush;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltanex.diag.diagview.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的基于表格布局的视图
 *
 */
public class GUITableView extends BaseView {
    /**
     * Pixel gap placed around every cell and heading; the bars and list use twice this value as
     * padding.
     */
    protected int margin = 1;
    /**
     * Per-column weights, read out of the adapter's weight sum of 100. They are indexed by column,
     * so the array needs an entry for every column a row or heading uses.
     */
    protected int columnWeights[];
    /**
     * Table model shared by reference with the adapter. The outer list holds rows and each inner
     * list holds cells in column order.
     */
    protected List<List<Cell>> rows;
    protected LinearLayout.LayoutParams cellLayoutParams;
    protected LinearLayout buttonBar;
    protected LinearLayout titleBar;
    protected ListView listView;
    protected Context context;
    /**
     * Generated ids let the list's RelativeLayout rules point at the two bars.
     */
    protected final int titleBarId = View.generateViewId();
    protected final int buttonBarId = View.generateViewId();
    protected TableAdapter adapter;


    /**
     * Sets up the three regions. The list is anchored below the title bar and above the button
     * bar, so the bars must be added with their ids before the list's rules can refer to them.
     * Both bars start hidden until setTableTitle or addButton shows them.
     */
    protected void initViews() {
        RelativeLayout container = new RelativeLayout(context);
        container.setPadding(10, 10, 10, 10);

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(Color.LTGRAY);
        titleBar.setPadding(margin * 2, margin * 2, margin * 2, 0);
        titleBar.setVisibility(View.GONE);
        titleBar.setId(titleBarId);
        RelativeLayout.LayoutParams titleBarLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 45);
        titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(titleBar, titleBarLayoutParams);

        //添加按钮栏
        buttonBar = new LinearLayout(context);
        buttonBar.setVisibility(View.GONE);
        buttonBar.setId(buttonBarId);
        buttonBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams buttonBarLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 80);

        buttonBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonBarLayoutParams.setMargins(0, 10, 0, 0);
        container.addView(buttonBar, buttonBarLayoutParams);
        //添加表格区域
        rows = new ArrayList<List<Cell>>();
        listView = new ListView(context);
        listView.setBackgroundColor(Color.LTGRAY);
        listView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        adapter = new TableAdapter(context, rows);
        listView.setAdapter(adapter);
        RelativeLayout.LayoutParams listLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listLayoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        listLayoutParams.addRule(RelativeLayout.ABOVE, buttonBarId);
        container.addView(listView, listLayoutParams);
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        cellLayoutParams =
                new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.WRAP_CONTENT);
        cellLayoutParams.setMargins(10, 0, 0, 0);
    }


    /**
     * Background that shows pressColor while the view is pressed and normalColor otherwise. It is
     * used to give clickable cells press feedback.
     */
    protected class PressStateDrawable extends StateListDrawable {
        public PressStateDrawable(int pressColor, int normalColor) {
            this.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
            this.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
        }
    }

    /**
     * Callbacks are empty so each cell's anonymous subclass overrides only the ones it needs:
     * onClick for clickable cells and afterTextChanged for editable ones.
     */
    protected class CellInputListener implements View.OnClickListener, TextWatcher {
        @Override
        public void onClick(View v) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * One grid cell holding a plain text view, an edit box and an icon label stacked on top of
     * each other. bind shows one of them, depending on the cell's mode.
     */
    private class CellView extends FrameLayout {
        private TextView editText, textView, label;
        /**
         * The child that bind last made active.
         */
        private TextView current;

        public CellView(Context context) {
            super(context);
            textView = new TextView(context);
            editText = new EditText(context);
            label = new TextView(context);

            //populate cell views
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(AppR.DimenRes.cellTextSize));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(AppR.DimenRes.cellTextSize));
            editText.setTextColor(Color.BLACK);
            editText.setGravity(Gravity.CENTER);
            editText.setBackgroundColor(Color.WHITE);

            Drawable drawable = getResources().getDrawable(AppR.DrawableIds.editTextIcon);
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()));
                editText.setCompoundDrawables(null, null, drawable, null);
            }

            editText.setEnabled(true);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(AppR.DimenRes.cellTextSize));
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.BLACK);
            label.setPadding(0, 0, 10, 0);
            drawable = getResources().getDrawable(AppR.DrawableIds.labelIcon);
            if (drawable != null) {
                drawable.setBounds(0, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()));
                label.setCompoundDrawables(null, null, drawable, null);
            }


            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams editTextParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(textView, textViewParams);
            addView(editText, editTextParams);
            addView(label, labelParams);
            // Until bind runs, all three children are visible, each filling the cell.
            current = textView;
        }

        /**
         * Switches the cell to the mode given by state and attaches the listener for this row
         * position. Mode 1 shows the edit box; 2 and 4 are clickable text on white or green; 3 is
         * disabled text on grey; 5 is a clickable label with an icon. Any other state value
         * changes nothing, so a recycled view keeps its previous mode.
         */
        public void bind(int state, String value, CellInputListener cellInputListener) {
            switch (state) {
                case 1: // editable text
                    textView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    label.setVisibility(View.GONE);
                    // The listener from the previous bind is kept in the tag. Removing it before
                    // setText matters because setText fires afterTextChanged, which would
                    // otherwise write this value into the old, recycled cell's model.
                    CellInputListener originListener =
                            (CellInputListener) editText.getTag();
                    if (originListener != null) {
                        editText.removeTextChangedListener(originListener);
                    }
                    editText.setText(value);
                    // A fresh listener is added on every bind, so dropping the previous one first
                    // keeps exactly one watcher on the edit box.
                    editText.addTextChangedListener(cellInputListener);
                    editText.setTag(cellInputListener);
                    current = editText;
                    break;
                case 2: // clickable text, white background
                    editText.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(value);
                    current = textView;
                    // A new drawable is built on each bind rather than shared, since one
                    // drawable's state follows a single view.
                    current.setBackground(new PressStateDrawable(0xFFEEEEEE, Color.WHITE));
                    current.setOnClickListener(cellInputListener);
                    current.setEnabled(true);
                    label.setVisibility(View.GONE);
                    break;
                case 3: // disabled text, grey background
                    editText.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(value);
                    current = textView;
                    current.setBackgroundColor(0xFFEEEEEE);
                    current.setOnClickListener(null);
                    current.setEnabled(false);
                    label.setVisibility(View.GONE);
                    break;
                case 4: // clickable text, green background
                    editText.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(value);
                    current = textView;
                    current.setBackground(new PressStateDrawable(0xFFEEEEEE, Color.GREEN));
                    current.setOnClickListener(cellInputListener);
                    current.setEnabled(true);
                    label.setVisibility(View.GONE);
                    break;
                case 5: // clickable label with icon
                    editText.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    label.setText(value);
                    current = label;
                    current.setBackground(new PressStateDrawable(0xFFEEEEEE, Color.WHITE));
                    current.setOnClickListener(cellInputListener);
                    current.setEnabled(true);
                    label.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Model for one cell. color is not a colour value: it is the display mode 1 to 5 passed to
     * CellView.bind. text is also updated when the user types into an editable cell.
     */
    protected class Cell {
        public int row;
        public int column;
        public int color;
        public String text;
    }

    public class TableAdapter extends BaseAdapter {
        private Context context;
        protected List<List<Cell>> rows;
        /**
         * Denominator for columnWeights. For example, weights {30, 70} give columns 30% and 70% of
         * the row width, and weights that add up to 80 leave 20% of the width empty.
         */
        protected int weightSum;
        /**
         * Each row is 45 px high and spans the list width.
         */
        protected AbsListView.LayoutParams cellParams;

        public TableAdapter(Context context, List<List<Cell>> rows) {
            this.context = context;
            this.rows = rows;
            initDefaults();
        }

        protected void initDefaults() {
            weightSum = 100;
            cellParams =
                    new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, 45);
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or recycles a row of CellViews and binds each one to the cell at the same index.
         * Rows can have different lengths: a recycled row that is too short gets extra CellViews
         * appended, and surplus children are hidden. For example, reusing a 4-cell row for a
         * 2-cell row binds children 0 and 1 and sets children 2 and 3 to GONE.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final List<Cell> row = rows.get(position);
            LinearLayout rowView;
            if (convertView == null) {
                rowView = new LinearLayout(context);
                rowView.setLayoutParams(cellParams);
                rowView.setWeightSum(weightSum);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout.LayoutParams columnWidth;

                // A new row view gets one CellView per cell. Each is zero-width with weight
                // columnWeights[i], so the weights alone decide the column widths.
                for (int i = 0; i < row.size(); i++) {
                    columnWidth =
                            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, columnWeights[i]);
                    columnWidth.setMargins(margin, margin, margin, margin);
                    CellView tempView = new CellView(context);
                    rowView.addView(tempView, columnWidth);
                }
            } else {
                rowView = (LinearLayout) convertView;
            }
            for (int i = 0; i < row.size(); i++) {
                final Cell cell = row.get(i);
                CellView cellView;
                if (i < rowView.getChildCount()) {
                    cellView = (CellView) rowView.getChildAt(i);
                } else {
                    cellView = new CellView(context);
                    LinearLayout.LayoutParams columnWidth =
                            new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, columnWeights[i]);
                    columnWidth.setMargins(margin, margin, margin, margin);
                    rowView.addView(cellView, columnWidth);
                }
                // Re-shows a child that an earlier, shorter row may have hidden.
                cellView.setVisibility(View.VISIBLE);
                // The listener captures this position's Cell, so clicks report that cell's row and
                // column and typed text updates that cell, even after the view is recycled.
                cellView.bind(cell.color, cell.text, new CellInputListener() {
                    @Override
                    public void onClick(View v) {
                        if (diagOnClickListener != null) {
                            diagOnClickListener.onRangeSelect(cell.row, cell.column);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        cell.text = s.toString();
                    }
                });
            }
            for (int i = row.size(); i < rowView.getChildCount(); i++) {
                rowView.getChildAt(i).setVisibility(View.GONE);
            }
            return rowView;
        }

    }

    /**
     * Sets up the base view's title and action bar before building the table regions.
     * columnWeights is still null at this point, so setColumnsWeights has to be called before
     * headings or rows are added.
     */
    public GUITableView(Context context, String title) {
        super(context);
        this.setTitle(title);
        this.context = context;
        this.initActionBar(true, false, false, false, false, false);
        initViews();
    }

    /**
     * Shows the heading strip and appends one heading per name, weighted like the matching column
     * so the headings line up with the cells. Each call appends more headings without removing
     * earlier ones.
     */
    public void setTableTitle(String[] names) {
        titleBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams marginParams;
        for (int i = 0; i < names.length; i++) {
            marginParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, columnWeights[i]);
            TextView tempView = new TextView(getContext());
            tempView.setGravity(Gravity.CENTER);
            tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(AppR.DimenRes.cellTextSize));
            tempView.setTextColor(Color.BLACK);
            tempView.setBackgroundColor(Color.CYAN);
            tempView.setText(names[i]);
            marginParams.setMargins(margin, margin, margin, 0);
            titleBar.addView(tempView, marginParams);
        }
    }

    /**
     * Appends cells strictly in order: row may only be the current last row or the next new one,
     * and column must equal that row's current length. For example, on an empty table
     * addCell(0,0,...) creates row 0, addCell(0,1,...) extends it, and addCell(2,0,...) returns -1
     * because only row 1 may be started next. The view changes only after refresh.
     */
    public int addCell(int row, int column, int color, String value) {
        List<Cell> currentRow;
        if (row == rows.size()) {
            currentRow = new ArrayList<Cell>();
            rows.add(currentRow);
        } else if (row == rows.size() - 1) {
            currentRow = rows.get(row);
        } else {
            return -1;
        }
        if (column == currentRow.size()) {
            Cell cell = new Cell();
            cell.row = row;
            cell.column = column;
            cell.color = color;
            cell.text = value;
            currentRow.add(cell);
            return (row + 1) * column;
        } else {
            return -1;
        }

    }

    /**
     * Updates the model only and returns false for any out-of-range position. Call refresh to
     * redraw.
     */
    public boolean setCellText(int row, int column, String value) {
        if (row >= 0 && row < rows.size()) {
            List<Cell> currentRow = rows.get(row);
            if (column >= 0 && column < currentRow.size()) {
                currentRow.get(column).text = value;
                return true;
            }
        }
        return false;
    }

    public boolean setCellColor(int row, int column, int color) {
        if (row >= 0 && row < rows.size()) {
            List<Cell> currentRow = rows.get(row);
            if (column >= 0 && column < currentRow.size()) {
                currentRow.get(column).color = color;
                return true;
            }
        }
        return false;
    }

    /**
     * No bounds check, so an out-of-range row or column throws IndexOutOfBoundsException from
     * List.get.
     */
    public int getCellColor(int row, int column) {
        return rows.get(row).get(column).color;
    }

    public String getCellText(int row, int column) {
        return rows.get(row).get(column).text;
    }

    /**
     * Stores the caller's array itself. The adapter reads it whenever it builds cells, so later
     * changes to that array affect rows built afterwards.
     */
    public void setColumnsWeights(int[] columnWeights) {
        this.columnWeights = columnWeights;
    }

    /**
     * Positions outside the current rows are ignored.
     */
    public void setCurrPos(int currPos) {
        if (currPos >= 0 && currPos < rows.size()) {
            listView.setSelection(currPos);
        }
    }

    /**
     * Makes the adapter redraw from rows after any model change made through addCell or the
     * setters.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Buttons must be added in order: index has to equal the current button count, so the indices
     * 0, 1, 2 line up with their position in the bar. The first accepted button makes the bar
     * visible. A click reports the index to onMenuSelect.
     */
    public boolean addButton(final int index, String text) {
        if (index != buttonBar.getChildCount()) {
            return false;
        }
        if (buttonBar.getVisibility() == View.GONE) {
            buttonBar.setVisibility(View.VISIBLE);
        }
        Button buttonView = (Button) LayoutInflater.from(getContext()).inflate(AppR.LayoutIds.tableButton, buttonBar, false);
        buttonView.setText(text);
        buttonView.setSingleLine();
        buttonView.setEllipsize(TextUtils.TruncateAt.END);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diagOnClickListener != null) {
                    diagOnClickListener.onMenuSelect(index);
                }
            }
        });
        buttonBar.addView(buttonView);
        return true;
    }
}
