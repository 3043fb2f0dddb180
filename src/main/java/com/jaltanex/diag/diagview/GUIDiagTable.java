/*
 * Builds a diagnostic screen that stacks a caption strip, an editable grid of text cells and a
 * six-column button grid in one RelativeLayout. The constructor creates the item list and its
 * CellAdapter, but the views exist only after buildTable, which calls initLayout and then fills
 * the rows. getCellText, setCellText and updateItem therefore need buildTable to have run first.
 * Cells are plain TextViews kept in rows, so callers read and write them by row and column, and
 * tapping an editable cell opens a dialog whose confirmed text is written back into that cell.
 * setItem and updateItem change the string list behind the bottom grid.
 */
package com.jaltanex.diag.diagview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CellAdapter;
import com.jaltanex.diag.diagview.Dimen;
import com.jaltanex.diag.diagview.Id;
import res.ResString;

public class GUIDiagTable extends BaseView {
	
	/**
	 * Scroll view whose height follows its single child but is capped, so a long caption scrolls
	 * instead of pushing the table down.
	 */
	public class AutoFitScrollView extends ScrollView {
		
		public AutoFitScrollView(Context context) {
			
			super(context);
			
		}

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            
	        // Use the height of the child View as the measurement, capped at 100
            
	        final View child = getChildAt(0);

	        // Measures the child with this view's own specs; getChildAt(0) must return a child,
	        // and initLayout adds the caption before any layout pass.
	        child.measure(widthMeasureSpec, heightMeasureSpec);
            
	        final int w = child.getMeasuredWidth();
            
	        final int h = child.getMeasuredHeight();
            
	        // Setting the dimension directly takes the place of super.onMeasure. Example: a child
	        // 240 px tall gives a 100 px view, and one 60 px tall gives 60 px.
	        setMeasuredDimension(w, Math.min(h, 100));
	        
	    }
	    
	}

	/**
	 * Ids are generated per instance so the RelativeLayout rules in initLayout can place the table
	 * between the caption and the grid.
	 */
	protected final int scrollViewId = View.generateViewId();
	protected final int gridViewId = View.generateViewId();

	protected Context context;

	protected TableLayout tableLayout;
	protected TextView titleView;
	/**
	 * Holds every TableRow in creation order; a row's position here is the row number used by
	 * getCellText and setCellText.
	 */
	protected ArrayList<TableRow> rows;

	/**
	 * Backing list shared with the adapter; changes need notifyDataSetChanged or a direct view
	 * update, as setItem and updateItem do.
	 */
	protected List<String> items;
	protected CellAdapter adapter;
	protected GridView gridView;

	public GUIDiagTable(Context context, String title) {

		super(context);

		this.context = context;
		setTitle(title);

		initActionBar(true, false, false, false, false, false);

		rows = new ArrayList<TableRow>();

		items = new ArrayList<String>();
		// The adapter wraps this same list object, so setItem works even before buildTable creates
		// the grid.
		adapter = new CellAdapter(this.context, items);

	}
	
	//获取cell 值
	public String getCellText(int row, int col) {
		
		// row indexes rows and col the cell within that row; values outside what buildTable
		// created throw. Surrounding whitespace is trimmed from the result.
		return (((TextView) rows.get(row).getChildAt(col)).getText().toString().trim());
		
	}

	protected void initLayout(int type) {
		
		// The caption strip is aligned to the top, the grid to the bottom, and the table fills the
		// space between through ABOVE and BELOW rules on the generated ids.
		RelativeLayout layout = new RelativeLayout(getContext());

		this.titleView = new TextView(this.context);
		this.titleView.setTextColor(Color.BLACK);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.contentTextSize));
		this.titleView.setPadding(20, 10, 20, 10);

		setOrientation(LinearLayout.VERTICAL);

		AutoFitScrollView titleWrap = new AutoFitScrollView(this.context);
		titleWrap.addView(titleView);
		titleWrap.setId(scrollViewId);
		
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(titleWrap, scrollParams);

		gridView = new GridView(this.context);
		gridView.setAdapter(adapter);
		gridView.setPadding(20, 10, 10, 10);
		gridView.setNumColumns(6);
		gridView.setVerticalSpacing(5);
		gridView.setHorizontalSpacing(10);
		gridView.setId(gridViewId);
		
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(gridView, gridParams);
		
		tableLayout = new TableLayout(this.context);
		tableLayout.setPadding(1, 1, 1, 1);

		// Gives vertical scrolling to tables taller than the space between caption and grid.
		ViewGroup scrollView = new ScrollView(this.context);

		scrollView.addView(tableLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tableParams.addRule(RelativeLayout.ABOVE, gridViewId);
		tableParams.addRule(RelativeLayout.BELOW, scrollViewId);
		tableParams.setMargins(10, 1, 10, 1);

		// Type 5 uses equal-width columns without horizontal scrolling
		if (type != 5) {

			// Wrapping the vertical scroller lets rows wider than the screen scroll sideways as
			// well.
			HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this.context);

			horizontalScrollView.addView(scrollView);

			layout.addView(horizontalScrollView, tableParams);

		} else {

			layout.addView(scrollView, tableParams);

		}

		addView(layout);

	}

	public void setItem(int index, String args) {
		
		// Null strings are ignored without a notify. An index outside the list, negative included,
		// appends: with three items, index 7 lands at position 3; otherwise the entry at index is
		// replaced.
		if (args != null) {
			
			if (index >= items.size() || index < 0) {
				
				items.add(args);
				
			} else {
				
				items.set(index, args);
				
			}
			
			adapter.notifyDataSetChanged();
			
		}

	}

	/**
	 * x is the row count and y the column count. Type 1 greys the first row and column and makes
	 * every cell unclickable, type 2 the first row, type 3 the first column, types 4 and 5 every
	 * cell; any other type leaves all cells white and editable.
	 */
	public void buildTable(int x, int y, int type, String caption) {

		initLayout(type);

		titleView.setText(caption);

		for (int i = 0; i < x; i++) {

			TableRow row = new TableRow(this.context);

			for (int j = 0; j < y; j++) {

				final TextView cell = new TextView(this.context);

				cell.setText("");

				cell.setBackgroundColor(Color.WHITE);

				cell.setGravity(Gravity.CENTER);

				cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.contentTextSize));
				cell.setTextColor(Color.BLACK);
				cell.setPadding(10, 10, 10, 10);

				if (type != 5) {

					// Width bounds apply only where the table can scroll sideways; type 5 sizes
					// cells through weights further down.
					cell.setMaxWidth(300);
					cell.setMinWidth(20);

				}

				cell.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						final TextView view = (TextView) v;

						final EditText inputText = new EditText(GUIDiagTable.this.context);
						inputText.setText(view.getText());
						// Puts the cursor at the trimmed text length; for "ab " that is 2, before
						// the trailing space.
						inputText.setSelection(inputText.getText().toString().trim().length());

						AlertDialog.Builder builder = new AlertDialog.Builder(GUIDiagTable.this.context, 3);
						builder.setTitle(GUIDiagTable.this.getResources().getString(ResString.editValue));
						builder.setView(inputText);
						builder.setPositiveButton(GUIDiagTable.this.getResources().getString(ResString.confirm),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {

										// Confirmed input is trimmed and written only to the cell
										// view, where getCellText reads it back; no listener is
										// told of the change.
										String newText = inputText.getText().toString().trim();
										view.setText(newText);
										
									}
								});
						builder.setNegativeButton(GUIDiagTable.this.getResources().getString(ResString.cancel),
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										dialog.dismiss();
										
									}
								});
						builder.create().show();
						
					}
					
				});

				// Header cells are grey and not editable
				if (type == 1) {

					if (i == 0) {

						cell.setBackgroundColor(Color.LTGRAY);
						
					} else if (j == 0) {
						
						cell.setBackgroundColor(Color.LTGRAY);
						
					}
					
					// setClickable(false) has to come after setOnClickListener, which turns
					// clickability back on; in type 1 it applies to every cell, not only the grey
					// ones.
					cell.setClickable(false);

				} else if (type == 2) {

					if (i == 0) {

						cell.setBackgroundColor(Color.LTGRAY);
						cell.setClickable(false);
						
					}

				} else if (type == 3) {

					if (j == 0) {

						cell.setBackgroundColor(Color.LTGRAY);
						cell.setClickable(false);
						
					}

				} else if (type == 4 || type == 5) {

					cell.setBackgroundColor(Color.LTGRAY);
					cell.setClickable(false);
					
				}

				// Weight 1 with a wrapping width lets columns stretch into any leftover row width.
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, 1);

				layoutParams.setMargins(1, 1, 1, 1);

				if (type == 5) {

					// Zero width with weight 1 splits the row evenly, so every column gets the
					// same width whatever its text.
					layoutParams.width = 0;
					layoutParams.weight = 1;

				}

				row.addView(cell, layoutParams);

			}

			// The same row object goes into rows and into the table, so later setCellText calls
			// change what is shown. rows is never cleared, so indexes keep counting across
			// buildTable calls.
			rows.add(row);
			tableLayout.addView(row);

		}

	}

	//更新itemlist
	public void updateItem(int x, String value) {

		// Negative or out-of-range x is ignored; unlike setItem, this never appends.
		if (x >= 0) {

			if (x < items.size()) {

				items.set(x, value);

				int first, last;
				
				first = gridView.getFirstVisiblePosition();
				last = gridView.getLastVisiblePosition();

				// Only a visible position has a child view, at the offset from the first visible
				// position: first 4 and x 6 give child 2. Its button text is set directly instead
				// of notifying the adapter.
				if (x >= first && x <= last) {

					try {
						
						((Button) gridView.getChildAt((x - first)).findViewById(Id.itemButton)).setText(value);

					} catch (Exception e) {
						
						// A child without a Button under Id.itemButton ends here with a printed
						// stack trace, with the list entry already updated.
						e.printStackTrace();
						
					}

				}

			}

		}

	}

	/**
	 * Same indexing as getCellText, but the text is stored untrimmed.
	 */
	public void setCellText(int x, int y, String title) {
		
		((TextView) rows.get(x).getChildAt(y)).setText(title);
		
	}

	@Override
	public void setDiagClickListener(DiagClickListener listener) {
		
		super.setDiagClickListener(listener);
		
		// Also copied into the grid adapter's field; replacing the listener through this method
		// keeps both in step.
		adapter.diagClickListener = listener;

	}

}
