/*
 * Shows a live list of diagnostic stream values with Start, Last and Next buttons, a group-count
 * field, a name and info row, and a detail pane for the tapped entry. buildLayout, called from the
 * constructor, creates every view and the streamItems list that the DetailListAdapter displays.
 * setData grows or updates that list by index, and getDataForReport flattens it into strings. Each
 * navigation button empties the list, hides the keyboard and sends a fixed command string to
 * diagOnClickListener, while getGroup exposes the number typed in the count field.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagItem;

import app.adapters.DetailListAdapter;
import com.jaltanex.diag.diagview.Dimen;
import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

public class GUIDiagVWStream extends BaseView {
	
	protected TextView nameView;
	protected TextView infoView;
	protected TextView detailView;
	
	protected ListView listView;
	/**
	 * Backing list owned by this view: the adapter shows it, setData fills it and the navigation
	 * buttons clear it.
	 */
	protected List<DiagItem> streamItems;
	protected BaseAdapter adapter;
	
	/**
	 * Field initializers run before the constructor body, so these ids already exist when
	 * buildLayout sets the RelativeLayout rules.
	 */
	protected final int buttonRowId = View.generateViewId();
	protected final int infoRowId = View.generateViewId();
	protected final int scrollViewId = View.generateViewId();
	
	protected TextView countInput;
	
	protected Context context;
	
	/**
	 * Assigned in the constructor before buildLayout reads it to decide whether the button row is
	 * shown.
	 */
	protected int mode = 0;
	
	public GUIDiagVWStream(Context context, int mode, String caption) {
	
		super(context);
		
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		this.mode = mode;
		
		setTitle(caption);
		
		initActionBar(true, false, false, false, false, true, true);
		
		buildLayout(context);
		
	}

	@Override
	public List<String> getDataForReport() {
		
		List<String> result = new ArrayList<String>();
		
		// Each item adds three strings, type, name and raw text, so two items yield six entries in
		// that order.
		for (DiagItem item : streamItems) {
			
			result.add(item.getType() + "");
			result.add(item.getName());
			result.add(item.getRawText());
			
		}
		
		return result;
	}

	public int getGroup() {
		
		int result = 1;
		
		try {
			
			// Empty, non-numeric or out-of-int-range text throws; the field is then reset to "1"
			// and 1 is returned, so "abc" gives 1.
			result = Integer.valueOf(countInput.getText().toString());
			
		} catch (Exception e) {
			
			countInput.setText("1");
			
		}
		
		return (result);
		
	}
	
	protected void hideKeyboard() {
		
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard for this view's window and hides the count field's cursor;
		// tapping the field shows the cursor again.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		
		countInput.setCursorVisible(false);
		
	}
	
	protected void buildLayout(Context context) {
		
		RelativeLayout deviceLayout = new RelativeLayout(context);
		
		// Pins the button row to the top.
		RelativeLayout.LayoutParams deviceParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		deviceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		// Despite the name, these params anchor the detail scroll view, not the list, to the
		// bottom.
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		
		Button startButton = (Button) LayoutInflater.from(this.context).inflate(Layout2.diagButton, buttonLayout, false);
		startButton.setText(getResources().getString(ResString.start));
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.buttonTextSize));
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The list is emptied before the command goes out, so later setData calls start
				// from an empty list.
				streamItems.clear();
				adapter.notifyDataSetChanged();
				
				hideKeyboard();
				
				if (diagOnClickListener != null) {
					
					diagOnClickListener.onTextSubmit("__START__");
					
				}
				
			}
			
		});
		buttonLayout.addView(startButton);
		
		Button terminateButton = (Button) LayoutInflater.from(this.context).inflate(Layout2.diagButton, buttonLayout, false);
		terminateButton.setText(getResources().getString(ResString.last));
		terminateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.buttonTextSize));
		terminateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				hideKeyboard();
				
				streamItems.clear();
				adapter.notifyDataSetChanged();
				
				if (diagOnClickListener != null) {
					
					diagOnClickListener.onTextSubmit("__LAST__");
					
				}
				
			}
			
		});
		buttonLayout.addView(terminateButton);

		countInput = new EditText(context);
		countInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.buttonTextSize));
		countInput.setTextColor(Color.BLACK);

		countInput.setText("1");
		// Converts 100 dp to pixels, e.g. 200 px at density 2.0.
		countInput.setMinWidth((int) (100 * context.getResources().getDisplayMetrics().density));
		countInput.setGravity(Gravity.CENTER);
		// Unsigned whole-number input, so typed text parses in getGroup unless it is empty or too
		// large.
		countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		countInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				countInput.setCursorVisible(true);
				
			}
			
		});

		buttonLayout.addView(countInput);
		buttonLayout.setFocusable(true);
		buttonLayout.setFocusableInTouchMode(true);
		
		Button nextButton = (Button) LayoutInflater.from(this.context).inflate(Layout2.diagButton, buttonLayout, false);
		nextButton.setText(getResources().getString(ResString.next));
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.buttonTextSize));
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				hideKeyboard();

				streamItems.clear();
				adapter.notifyDataSetChanged();
				
				if (diagOnClickListener != null) {
					
					diagOnClickListener.onTextSubmit("__NEXT__");
					
				}
				
			}
			
		});

		buttonLayout.setId(buttonRowId);
		buttonLayout.addView(nextButton);
		deviceLayout.addView(buttonLayout, deviceParams);
		
		// Mode 1 hides the navigation buttons
		if (mode == 1) {
			
			buttonLayout.setVisibility(View.GONE);
			
		}
		
		LinearLayout nameLayout = new LinearLayout(context);
		nameLayout.setOrientation(LinearLayout.HORIZONTAL);
		nameLayout.setGravity(Gravity.CENTER);
		// Width 0 with weight 1, shared by the name and info views, gives each half of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.contentTextSize));
		nameView.setTextColor(Color.BLACK);
		nameView.setPadding(10, 10, 10, 10);
		nameLayout.addView(nameView, layoutParams);
		
		infoView = new TextView(context);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.contentTextSize));
		infoView.setTextColor(Color.BLACK);
		infoView.setPadding(10, 10, 10, 10);
		nameLayout.addView(infoView, layoutParams);
		
		nameLayout.setId(infoRowId);
		
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.BELOW, buttonRowId);
		
		deviceLayout.addView(nameLayout, titleParams);
		
		detailView = new TextView(context);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.contentTextSize));
		detailView.setTextColor(Color.BLACK);
		detailView.setPadding(10, 5, 10, 5);
		
		ScrollView scrollView = new ScrollView(this.context);
		scrollView.addView(detailView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		scrollView.setId(scrollViewId);
		deviceLayout.addView(scrollView, listParams);
		
		// This local is the inflated root, which is what gets added to the layout; the field holds
		// the ListView inside it, found by Id.streamList.
		View listView = LayoutInflater.from(this.context).inflate(Layout2.streamListLayout, null);
		
		this.listView = (ListView) listView.findViewById(Id.streamList);
		this.listView.setFastScrollEnabled(true);
		
		streamItems = new ArrayList<DiagItem>();
		adapter = new DetailListAdapter(this.context, streamItems);
		this.listView.setAdapter((DetailListAdapter) adapter);
		
		RelativeLayout.LayoutParams listParent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The list fills the space between the info row and the detail pane.
		listParent.addRule(RelativeLayout.BELOW, infoRowId);
		listParent.addRule(RelativeLayout.ABOVE, scrollViewId);
		listParent.setMargins(1, 5, 1, 10);
		
		deviceLayout.addView(listView, listParent);
		
		addView(deviceLayout);
		
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions outside streamItems, such as any header or footer rows, are skipped.
				if (position >= 0 && position < streamItems.size()) {
					
					String title = streamItems.get(position).getName().trim();
					
					// Commas, pipes and the two-character text backslash-n each become a line
					// break, so a,b|c followed by backslash-n and d shows four lines. The pipe is
					// escaped because replaceAll takes a regex, while replace matches literal
					// text.
					title = title.replaceAll(",", "\n");
					title = title.replaceAll("\\|", "\n");
					title = title.replace("\\n", "\n");
					
					detailView.setText(title);
					
				}
				
			}
			
		});
		
		// A tap on this view that no child handles closes the keyboard.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideKeyboard();
				
			}
			
		});
		
	}
	
	/**
	 * An index at or past the end first pads the list: size 2 and index 4 add three items whose
	 * first constructor argument runs 3, 4, 5, one more than each position, because count is
	 * incremented before use. With name and value both null the padding is blank; otherwise each
	 * padded item gets the given name and value.
	 */
	public void setData(int index, String name, String value) {
		
		if (index >= streamItems.size()) {
			
			if (name == null && value == null) {
				
				int count = streamItems.size();
				
				while (count <= index) {
					
					streamItems.add(new DiagItem(++count, "", "", "", false, 0));
					
				}
				
			} else {
				
				int count = streamItems.size();
				
				while (count <= index) {
					
					streamItems.add(new DiagItem(++count, name, value, value, false, 0));
					
				}
				
			}
			
			adapter.notifyDataSetChanged();
			
		}
		
		// An in-range entry is overwritten only when name and value are both non-null; a negative
		// index changes nothing but still notifies.
		if (index >= 0 && index < streamItems.size()) {
			
			if (name != null && value != null) {
				
				DiagItem item = streamItems.get(index);
				item.setName(name);
				item.setRawText(value);
				
			}
			
		}
		
		adapter.notifyDataSetChanged();
		
	}

	public void setGroup(int group) {
		
		try {
			
			// Writes the decimal text that getGroup parses back.
			countInput.setText(String.valueOf(group));
			
		} catch (Exception e) {
			
			countInput.setText("1");
			
		}
		
	}

	public void setInfo(String info) {
		
		// Null shows as empty text.
		infoView.setText(info == null ? "" : info);
		
	}

	public void setName(String name) {
		
		nameView.setText(name);
		
	}

}
