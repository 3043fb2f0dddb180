/*
 * Builds a form at run time inside an inflated layout: rows of buttons, drop-downs, edit fields,
 * radio groups, check boxes and text lines, plus a bottom bar of buttons, all reporting user
 * actions through diagOnClickListener.onPairSelect with a code per widget kind (1 buttons, 2
 * drop-downs, 3 edit fields, 100 bottom buttons and exit). Each widget kind keeps its own list,
 * and a widget's position in that list is the index callers pass to the later getters and setters.
 * Single-insert methods accept only an id equal to the current list size, so ids must arrive in
 * order 0, 1, 2. Group inserts append consecutive entries to the same lists. The view stays hidden
 * until specFuncShow is called.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltanex.diag.widget.CustomDrop;

import java.util.ArrayList;
import java.util.List;

public class UISpecFuncView extends BaseView {

	/**
	 * With attachToRoot true, inflate returns the root it attached to, so this holds this view
	 * itself; hiding it hides the whole form.
	 */
	protected View rootView;
	protected LinearLayout contentLayout;
	protected LinearLayout bottomLayout;

	/**
	 * Holds single and grouped buttons in creation order; a button's position here equals its id
	 * minus BUTTON_ID_BASE.
	 */
	protected List<Button> buttons;
	/**
	 * Holds single and grouped drop-downs in creation order; positions are the indices used by
	 * every specFunc...Drop method and reported with code 2.
	 */
	protected List<DropItem> dropItems;
	/**
	 * Holds single, grouped and row edit fields in creation order; positions are the indices
	 * reported with code 3 and read by specFuncInsertGetEditValue.
	 */
	protected List<EditItem> editItems;
	/**
	 * Holds radio buttons from all groups in one flat list, so the second group's first button has
	 * index equal to the first group's size.
	 */
	protected List<RadioItem> radioItems;
	protected List<CheckBoxItem> checkBoxItems;
	protected List<TextView> textViews;
	/**
	 * Holds bottom-bar buttons keyed by their caller-chosen index field, not by list position;
	 * findUnderButton searches by that field.
	 */
	protected List<UnderButtonItem> underButtons;

	protected final int INPUT_LIMITED = 1;//数字输入（可带符号和小数点）
	protected final int INPUT_HEX = 2;//输入框中字符仅限0-9 A-F a-f space
	protected final int INPUT_ANY = 3;//输入限制（仅限输入长度）
	/**
	 * Offset added to a button's list position to form its view id. The click handler subtracts it
	 * again to report the position, e.g. id 1003 reports 3.
	 */
	protected final int BUTTON_ID_BASE = 1000;

	public UISpecFuncView(Context context) {
		// Starts hidden; specFuncShow makes it visible once the caller has added its widgets.
		super(context);
		
		initActionBar(true, false, false, false, false, false);
		rootView = LayoutInflater.from(context)
				.inflate(ResourceIds.Layout2.spec_func_view, this, true);
		rootView.setVisibility(View.GONE);
		contentLayout = (LinearLayout) rootView
				.findViewById(ResourceIds.Id.content_layout);
		bottomLayout = (LinearLayout) rootView.findViewById(ResourceIds.Id.bottom_layout);
		buttons = new ArrayList<Button>();
		dropItems = new ArrayList<DropItem>();
		editItems = new ArrayList<EditItem>();
		radioItems = new ArrayList<RadioItem>();
		checkBoxItems = new ArrayList<CheckBoxItem>();
		textViews = new ArrayList<TextView>();
		underButtons = new ArrayList<UnderButtonItem>();
	}

	/**
	 * Linear search by the stored index field; returns null when no bottom button with that index
	 * exists yet.
	 */
	private UnderButtonItem findUnderButton(int index) {
		for (UnderButtonItem item : underButtons) {
			if (item.index == index)
				return item;
		}
		return null;
	}

	/**
	 * Reports code 100 with index 0. specFuncSetUnderButton rejects index 0, so no bottom button
	 * ever reports this same pair.
	 */
	public void notifyExit() {
		if (diagOnClickListener != null) {
			diagOnClickListener.onPairSelect(100, 0);
		}
	}

	/**
	 * Binds a drop-down to its label and the weight it was created with; group drop-downs store 0
	 * as the width and share one label.
	 */
	public class DropItem {
		public int index;
		public TextView label;
		public int width;
		public CustomDrop drop;

		public DropItem(int index, TextView label, int width, CustomDrop drop) {
			this.index = index;
			this.label = label;
			this.width = width;
			this.drop = drop;
		}
	}

	class EditItem {
		public int index;
		public String label;
		public EditText editText;

		public EditItem(int index, String label, EditText editText) {
			this.index = index;
			this.label = label;
			this.editText = editText;
		}
	}

	class RadioItem {
		public int index;
		public String label;
		public RadioButton radioButton;

		public RadioItem(int index, String label, RadioButton radioButton) {
			this.index = index;
			this.label = label;
			this.radioButton = radioButton;
		}
	}

	class CheckBoxItem {
		public int index;
		public String label;
		public CheckBox checkBox;

		public CheckBoxItem(int index, String label, CheckBox checkBox) {
			this.index = index;
			this.label = label;
			this.checkBox = checkBox;
		}
	}

	class UnderButtonItem {
		public int index;
		public Button button;

		public UnderButtonItem(int index, Button button) {
			this.index = index;
			this.button = button;
		}
	}

	/**
	 * Bounds check only covers the upper end; an index at or past the list size is silently
	 * ignored.
	 */
	public void setButtonEnabled(int index, boolean enabled) {
		if (index >= buttons.size())
			return;
		buttons.get(index).setEnabled(enabled);
	}

	/**
	 * Sets the shown text; when flag is true the same text is also inserted as the drop-down's
	 * first entry.
	 */
	public void setDropDownText(int index, String text, boolean flag) {
		if (index >= dropItems.size())
			return;
		CustomDrop drop = dropItems.get(index).drop;
		drop.setDropText(text);
		if(flag)
			drop.insertItem(0, text);
	}
	
	/**
	 * Also installs keyboard-tracking listeners that report code 3 with the field's index. It may
	 * be called again on the same field, as specFuncInsertSetEditInfo does, and it replaces the
	 * earlier filters and listeners rather than adding to them.
	 */
	protected void applyInputFilter(EditText editText, int mode, final int length, final int index){
		/*
		 * this method use for:
		 * number: signed decimal number
		 * hex : 0-9 A-F a-f space
		 * other: text
		 * every mode limits the input length
		 */
		if(mode == INPUT_LIMITED){//number
			// Only the keyboard type restricts this mode to signed decimals; the filter list
			// enforces only the length.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		}else if(INPUT_HEX == mode){//HEX
			// The visible-password variation is a text keyboard type that keeps typed characters
			// shown.
			editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			editText.setFilters(new InputFilter[]{new InputFilter(){

				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {					
					// Rejects the whole inserted chunk when any one character falls outside 0-9,
					// a-f, A-F or space. For example, pasting "1G" inserts nothing, while "1F" is
					// kept. Returning null tells the framework to accept the source unchanged.
					for(int i = start; i < end; i++){
						if ((source.charAt(i) >= '0' && source.charAt(i) <= '9')
								|| (source.charAt(i) == ' ') 
								|| (source.charAt(i) >= 'a' && source.charAt(i) <= 'f')
								|| (source.charAt(i) >= 'A' && source.charAt(i) <= 'F')) {
							continue;
						} else {
							return "";
						}
					}
					return null;
				}				
			}, new InputFilter.LengthFilter(length)});
		}else{//text
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		}
		// setOnFocusChangeListener replaces any listener set earlier, so repeated calls leave only
		// one focus callback.
		editText.setOnFocusChangeListener(new OnFocusChangeListener(){
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The root height minus the bottom of the visible frame is nonzero when part of
				// the window is covered, such as by the soft keyboard.
				int heightDiff = v.getRootView().getHeight();
				Rect r = new Rect();
				v.getRootView().getWindowVisibleDisplayFrame(r);
				heightDiff -= r.bottom;
				if(heightDiff != 0 && !hasFocus){//focus on other view
					if (diagOnClickListener != null) {
						diagOnClickListener.onPairSelect(3, index);
					}
				}
			}
		});
		// The field's tag stores the layout listener installed by an earlier call. Removing it
		// first stops each re-application from stacking another listener and firing code 3 several
		// times. The tag therefore belongs to this method and must not be reused for anything
		// else.
		Object oldLayoutListener = editText.getTag();
		if (oldLayoutListener instanceof OnLayoutChangeListener) {
			editText.removeOnLayoutChangeListener((OnLayoutChangeListener) oldLayoutListener);
		}
		OnLayoutChangeListener layoutListener = new OnLayoutChangeListener(){
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				int heightDiff = v.getRootView().getHeight();
				Rect r = new Rect();
				v.getRootView().getWindowVisibleDisplayFrame(r);
				heightDiff -= r.bottom;
				// Reports when the covered area has gone back to zero while the field still has
				// focus, meaning the keyboard was closed without leaving the field.
				if(heightDiff == 0 && v.isFocused()){//keyboard hidden while focused
					if (diagOnClickListener != null) {
						diagOnClickListener.onPairSelect(3, index);
					}
				}
			}
		};
		// The tag is set before the listener is added, so the next call can find and remove it.
		editText.setTag(layoutListener);
		editText.addOnLayoutChangeListener(layoutListener);
	}

	/**
	 * Appends itemCount edit fields after a label in one row. Their indices continue from the
	 * current editItems size. These fields get no input filter or listeners here. defValue is not
	 * used.
	 */
	public void addEditRow(String label, int itemCount, String defValue,
			int weight) {
		int padding = getResources().getDimensionPixelSize(
				ResourceIds.Dimen.item_padding);
		// The first new field takes this index; for example, with 2 fields already present and
		// itemCount 3, the new fields are 2, 3 and 4.
		int index = editItems.size();
		
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(getContext());
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		labelParams.gravity = Gravity.CENTER;
		labelParams.setMargins(0, 1, padding, 1);
		TextView labelView = new TextView(getContext());
		labelView.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		labelView.setText(label);
		root.addView(labelView, labelParams);

		for (int i = index; i < index + itemCount; i++) {
			LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
					weight, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			editParams.setMargins(padding, 1, padding, 1);
			editParams.gravity = Gravity.CENTER;
			EditText editText = new EditText(getContext());
			editItems.add(new EditItem(i, "", editText));
			root.addView(editText, editParams);
		}
		contentLayout.addView(root, rootParams);
	}

	/**
	 * Only the upper bound is checked before indexing.
	 */
	public void setCheckBoxEnabled(int index, boolean enabled) {
		if (index >= checkBoxItems.size())
			return;
		 checkBoxItems.get(index).checkBox.setEnabled(enabled);
	}

	/**
	 * Each drop-down accessor below ignores out-of-range indices and, where it returns a value,
	 * falls back to a default.
	 */
	public void specFuncAddString2Drop(int index, String item) {
		if (index >= 0 && index < dropItems.size()) {
			dropItems.get(index).drop.addItem(item);
		}
	}

	public void specFuncDeleteItemOfDrop(int index, int delIndex) {
		if (index >= 0 && index < dropItems.size()) {
			dropItems.get(index).drop.removeItem(delIndex);
		}
	}

	/**
	 * Returns an empty string, not null, when the index is out of range.
	 */
	public String specFuncGetCurSelItemTextOfDrop(int index) {
		if (index >= 0 && index < dropItems.size()) {
			return dropItems.get(index).drop.getSelectedItem();
		}
		return "";
	}

	/**
	 * Returns -1 when the index is out of range.
	 */
	public int specFuncGetCurSelOfDrop(int index) {
		if (index >= 0 && index < dropItems.size()) {
			return dropItems.get(index).drop.getSelectedItemId();
		}
		return -1;
	}

	public int specFuncGetDropItemNum(int index) {
		if (index >= 0 && index < dropItems.size()) {
			return dropItems.get(index).drop.getCount();
		}
		return 0;
	}	

	/**
	 * Only the title is applied; titleNum is not used.
	 */
	public void specFuncInit(String title, String titleNum) {
		setTitle(title);
	}

	/**
	 * An id below the list size renames that existing button, and an id equal to the size creates
	 * the next one. A larger id is ignored, so buttons must be created in order.
	 */
	public void specFuncInsertBtn(final int id, String title, String titleNum) {
		if (id < buttons.size()) {
			buttons.get(id).setText(title);
		} else if (id == buttons.size()) {
			Button btn = (Button) LayoutInflater.from(getContext()).inflate(
					ResourceIds.Layout2.spec_func_button, null);
			btn.setText(title);
			btn.setMinimumWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_min_width));
			btn.setMaxWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_max_width));
			// The view id encodes the list position so the shared click handler can recover it.
			btn.setId(id + BUTTON_ID_BASE);
			final Button button = btn;
			// The listener reads the id back from the button rather than capturing id, so it
			// reports whatever id the button holds at click time.
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (diagOnClickListener != null) {
						diagOnClickListener.onPairSelect(1,
								button.getId() - BUTTON_ID_BASE);
					}
				}
			});
			buttons.add(btn);
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, getResources()
							.getDimensionPixelSize(ResourceIds.Dimen.button_height));
			int padding = getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_margin);
			btnParams.setMargins(padding, padding, padding, padding);
			btnParams.gravity = Gravity.CENTER;
			contentLayout.addView(btn, btnParams);
		}
	}

	/**
	 * Adds btnNum blank buttons in one horizontal row. They continue the shared button numbering,
	 * so a later specFuncInsertBtn with id equal to the new size follows them. value is not used.
	 */
	public void specFuncInsertBtnGroup(int btnNum, String value) {
		LinearLayout btngrougView = new LinearLayout(getContext());
		btngrougView.setOrientation(LinearLayout.HORIZONTAL);
		final int oldSize = buttons.size();
		int margin = getResources().getDimensionPixelSize(
				ResourceIds.Dimen.button_margin);
		// Positions run from oldSize upward; for example, with 2 buttons present and btnNum 3, the
		// new buttons get ids 1002, 1003 and 1004.
		for (int i = oldSize; i < oldSize + btnNum; i++) {
			Button btn = (Button) LayoutInflater.from(getContext()).inflate(
					ResourceIds.Layout2.spec_func_button, null);
			btn.setText("");
			btn.setMinimumWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_min_width));
			btn.setMaxWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_max_width));
			btn.setId(i + BUTTON_ID_BASE);
			final Button button = btn;
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (diagOnClickListener != null) {
						diagOnClickListener.onPairSelect(1,
								button.getId() - BUTTON_ID_BASE);
					}
				}
			});
			buttons.add(btn);
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, getResources()
							.getDimensionPixelSize(ResourceIds.Dimen.button_height));
			btnParams.setMargins(margin, margin, margin, margin);
			btngrougView.addView(btn, btnParams);
		}
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnParams.setMargins(margin, margin, margin, margin);
		btnParams.gravity = Gravity.CENTER;
		contentLayout.addView(btngrougView, btnParams);
	}

	/**
	 * Only an id equal to the current list size is accepted, so out-of-order calls add nothing.
	 * The label takes 4 parts of the row width and the check box 6.
	 */
	public void specFuncInsertCheckBox(int checkBoxId,
			String checkBoxGroup, String checkBoxfield, String checkBoxDefaut) {
		if (checkBoxId != checkBoxItems.size())
			return;
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		LinearLayout root = new LinearLayout(getContext());
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		TextView label = new TextView(getContext());
		label.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		label.setText(checkBoxGroup);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 4);
		labelParams.setMargins(0, 1, padding, 1);
		labelParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 6);
		checkParams.gravity = Gravity.CENTER;
		CheckBox checkBox = new CheckBox(getContext());
		checkBox.setText(checkBoxfield);
		checkBox.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		checkBox.setMinimumWidth(getResources().getDimensionPixelSize(
				ResourceIds.Dimen.button_min_width));

		// The item is registered before the views are attached; its list position is the index
		// used by the check-box getters and setters.
		checkBoxItems.add(new CheckBoxItem(checkBoxId, checkBoxGroup, checkBox));

		root.addView(label, labelParams);
		root.addView(checkBox, checkParams);
		contentLayout.addView(root, lp);
	}

	/**
	 * Appends checkBoxNum blank check boxes after one label. Each is stored with the group name as
	 * its label, and their indices continue from the current list size.
	 */
	public void specFuncInsertCheckBoxGroup(String checkBoxGroup,
			int checkBoxNum, String checkBoxDefault) {
		int cbegin = checkBoxItems.size();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(getContext());
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		labelParams.gravity = Gravity.CENTER;
		labelParams.setMargins(0, 1, padding, 1);
		TextView label = new TextView(getContext());
		label.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		label.setText(checkBoxGroup);
		root.addView(label, labelParams);

		LinearLayout checkBoxLayout = new LinearLayout(getContext());
		checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The check boxes are not in any grouping control, so several in a group can be checked at
		// once.
		for (int i = cbegin; i < cbegin + checkBoxNum; i++) {
			LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			checkParams.setMargins(padding, 1, padding, 1);
			CheckBox checkBox = new CheckBox(getContext());
			checkBox.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
			checkBox.setMinimumWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_min_width));

			checkBoxItems.add(new CheckBoxItem(i, checkBoxGroup, checkBox));
			checkBoxLayout.addView(checkBox, checkParams);
		}
		root.addView(checkBoxLayout);
		contentLayout.addView(root, lp);
	}

	/**
	 * Rejects any dropId other than the next list position. The label and drop-down split the row
	 * by weight, each weight raised to at least 10.
	 */
	public void specFuncInsertDropDown(int dropId, String label,
			String dropItem, int weight, String defaultString) {
		if (dropId != dropItems.size())
			return;
		int padding = getResources().getDimensionPixelSize(
				ResourceIds.Dimen.item_padding);
		LinearLayout root = new LinearLayout(getContext());
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		TextView labelView = new TextView(getContext());
		labelView.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		labelView.setText(label);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams dropParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dropParams.gravity = Gravity.CENTER;

		// For example, weight 30 gives label 70 and drop-down 30, while weight 95 gives label 10
		// (100 - 95 = 5 is raised to 10) and drop-down 95.
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, (100 - weight) < 10 ? 10
						: (100 - weight));
		labelParams.setMargins(0, 1, padding, 1);
		labelParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams dropChoojParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, weight < 10 ? 10 : weight);
		dropChoojParams.gravity = Gravity.CENTER;
		List<String> dropChooses = new ArrayList<String>();
		// Entries are separated by '$' and empty pieces are skipped, so "A$$B$" yields the two
		// entries A and B.
		String[] strs = dropItem.split("\\$");
		for (String str : strs) {
			if (!"".equals(str)) {
				dropChooses.add(str);
			}
		}
		final CustomDrop spinner = new CustomDrop(getContext());
		for (String item : dropChooses) {
			spinner.addItem(item);
		}
		// The first entry starts out selected.
		spinner.setSelected(0);
		final int id = dropId;
		dropItems.add(new DropItem(id, labelView, weight, spinner));
		
		// Each user selection reports code 2 with this drop-down's id, not the chosen position;
		// callers read the position with specFuncGetCurSelOfDrop.
		spinner.setOnItemSelectedListener(new CustomDrop.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int position) {
				if (diagOnClickListener != null) {
					diagOnClickListener.onPairSelect(2,
							id);
				}
			}
 		        
		});
		root.addView(labelView, labelParams);
		root.addView(spinner, dropChoojParams);
		contentLayout.addView(root, rootParams);
	}

	/**
	 * Adds groupNum empty drop-downs sharing one label, with equal weights. Their indices continue
	 * from the current list size. Entries are filled later through specFuncSetDropDownInfo, which
	 * also attaches their selection listener.
	 */
	public void specFuncInsertDropDownGroup(String label, int groupNum,
			String defaultValue) {
		int dbegin = dropItems.size();
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(getContext());
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		labelParams.gravity = Gravity.CENTER;
		labelParams.setMargins(0, 1, padding, 1);
		TextView labelView = new TextView(getContext());
		labelView.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		labelView.setText(label);
		root.addView(labelView, labelParams);

		for (int i = dbegin; i < dbegin + groupNum; i++) {
			LinearLayout.LayoutParams dropChoojParams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1);
			dropChoojParams.setMargins(padding, 1, padding, 1);
			dropChoojParams.gravity = Gravity.CENTER;

			List<String> dropChooses = new ArrayList<String>();
			CustomDrop spinner = new CustomDrop(
					getContext());
			// The stored width is that of the layout params just built with width 0, so every
			// group entry records 0.
			dropItems
					.add(new DropItem(i, labelView, dropChoojParams.width, spinner));
			root.addView(spinner, dropChoojParams);
		}
		contentLayout.addView(root, rootParams);
	}

	/**
	 * The title is shown in a disabled EditText with a transparent background. The weight split
	 * matches specFuncInsertDropDown, with each share at least 10. The input filter and keyboard
	 * listeners are applied with this id as the index they report.
	 */
	public void specFuncInsertEdit(int id, String title, String value,
			int limit, int mode, int weight, String defaulstring) {
		if (id != editItems.size())
			return;
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int padding = getResources().getDimensionPixelSize(
				ResourceIds.Dimen.item_padding);
		editParams.setMargins(padding, padding, padding, padding);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, (100 - weight) < 10 ? 10
						: (100 - weight));
		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, weight < 10 ? 10 : weight);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.HORIZONTAL);
		EditText labelView = new EditText(getContext());
		labelView.setEnabled(false);
		labelView.setBackgroundColor(Color.TRANSPARENT);
		labelView.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		labelView.setText(title);
		EditText valueView = new EditText(getContext());
		valueView.setText(value);
		applyInputFilter(valueView, mode, limit, id);
		root.addView(labelView, titleParams);
		root.addView(valueView, valueParams);
		contentLayout.addView(root, editParams);

		// The item is added after the views, so its position still equals id, which the guard
		// above checked against the size.
		editItems.add(new EditItem(id, value, valueView));
	}

	/**
	 * Appends groupNum unfiltered edit fields after one label, each with layout weight 1. Their
	 * indices continue from the current list size.
	 */
	public void specFuncInsertEditGroup(String title, int groupNum,
			String defaulString) {
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		int size = editItems.size();
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(getContext());
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		labelParams.gravity = Gravity.CENTER;
		labelParams.setMargins(0, 1, padding, 1);
		TextView textView = new TextView(getContext());
		textView.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		textView.setText(title);
		root.addView(textView, labelParams);
		for (int i = size; i < size + groupNum; i++) {
			LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1);
			editParams.setMargins(padding, 1, padding, 1);
			editParams.gravity = Gravity.CENTER;
			EditText editText = new EditText(getContext());
			editItems.add(new EditItem(i, "", editText));
			root.addView(editText, editParams);
		}
		contentLayout.addView(root, rootParams);
	}

	/**
	 * Returns null for an out-of-range index, otherwise the text with surrounding whitespace
	 * removed.
	 */
	public String specFuncInsertGetEditValue(int nId) {
		String value = null;
		if (nId >= 0 && nId < editItems.size()) {
			value = editItems.get(nId).editText.getText().toString().trim();			
		}
		return value;
	}

	/**
	 * Adds radioNum blank radio buttons inside one RadioGroup, which keeps at most one of them
	 * checked. Indices continue from the current radioItems size.
	 */
	public void specFuncInsertRadioGroup(String radioGroup, int radioNum,
			String radioDefault) {
		int rbegin = radioItems.size();
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(getContext());
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		root.setPadding(padding, padding, padding, padding);
		root.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		labelParams.setMargins(0, 1, padding, 1);
		TextView label = new TextView(getContext());
		label.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		label.setText(radioGroup);
		root.addView(label, labelParams);

		RadioGroup radioGroupView = new RadioGroup(getContext());
		radioGroupView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = rbegin; i < rbegin + radioNum; i++) {
			LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			radioParams.setMargins(padding, 1, padding, 1);
			RadioButton radio = new RadioButton(getContext());
			radio.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
			radio.setMinimumWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_min_width));
			radioItems.add(new RadioItem(i, radioGroup, radio));
			radioGroupView.addView(radio, radioParams);
			// The first button of each group starts checked.
			if (i == rbegin) {
				radio.setChecked(true);
			}
		}
		root.addView(radioGroupView);
		contentLayout.addView(root, rootParams);
	}

	/**
	 * Any nonzero flag enables the field and 0 disables it.
	 */
	public void specFuncInsertSetEditEnable(int nIndex, int bEnable) {
		if (nIndex >= 0 && nIndex < editItems.size()) {
			editItems.get(nIndex).editText.setEnabled(bEnable == 0 ? false
					: true);
		}
	}

	/**
	 * A null value is shown as empty text. The filter is then reapplied with the new mode and
	 * limit, replacing the earlier one.
	 */
	public void specFuncInsertSetEditInfo(int nIndex, String pszValue,
			int nLimit, int nType) {
		if (nIndex >= 0 && nIndex < editItems.size()) {
			editItems.get(nIndex).editText.setText(pszValue == null ? ""
					: pszValue);
			applyInputFilter(editItems.get(nIndex).editText, nType, nLimit, nIndex);
		}
	}

	/**
	 * Inserts the entry at position pos in that drop-down; the drop-down index is bounds-checked
	 * here, but pos is not.
	 */
	public void specFuncInsertString2Drop(int index, String item, int pos) {
		if (index >= 0 && index < dropItems.size()) {
			dropItems.get(index).drop.insertItem(pos, item);
		}
	}

	/**
	 * The new text line's position in textViews is the index specFuncSetText uses. align packs
	 * horizontal placement in bits 0-1 and vertical placement in bits 2-3.
	 */
	public void specFuncInsertText(String text, int align, String textnum) {
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView label = new TextView(getContext());
		label.setTextAppearance(getContext(), ResourceIds.ResStyle.text_appearance);
		label.setText(text == null ? "" : text);
		textViews.add(label);
		int agravity = 0;
		// 1 means right, 2 means horizontal centre, and 0 or 3 mean left.
		switch (align & 0x3) {
		case 1:
			agravity = Gravity.RIGHT;
			break;
		case 2:
			agravity = Gravity.CENTER_HORIZONTAL;
			break;
		default:
			agravity = Gravity.LEFT;
			break;
		}

		// 0x4 means bottom, 0xc means vertical centre, and 0 or 0x8 mean top. For example, align
		// 0x6 gives horizontal centre plus bottom.
		switch (align & 0xc) {
		case 0x4:
			agravity |= Gravity.BOTTOM;
			break;
		case 0xc:
			agravity |= Gravity.CENTER_VERTICAL;
			break;
		default:
			agravity |= Gravity.TOP;
			break;
		}

		label.setGravity(agravity);
		int padding = getResources()
				.getDimensionPixelSize(ResourceIds.Dimen.item_padding);
		rootParams.setMargins(padding, padding, padding, padding);
		contentLayout.addView(label, rootParams);
	}

	/**
	 * This getter and the two check-box setters below check only the upper bound.
	 */
	public boolean specFuncIsCheckBoxSelected(int nIndex) {
		if (nIndex < checkBoxItems.size()) {
			return checkBoxItems.get(nIndex).checkBox.isChecked();
		}
		return false;
	}

	/**
	 * Returns false for any index outside the list.
	 */
	public boolean specFuncIsRadioSelected(int nIndex) {
		if (nIndex < 0 || nIndex >= radioItems.size())
			return false;
		return radioItems.get(nIndex).radioButton.isChecked();
	}

	public void specFuncSetCheckBoxSelected(int nIndex, boolean bSelect) {
		if (nIndex < checkBoxItems.size()) {
			checkBoxItems.get(nIndex).checkBox.setChecked(bSelect);
		}
	}

	public void specFuncSetCheckBoxText(int nIndex, String pszText) {
		if (nIndex < checkBoxItems.size()) {
			checkBoxItems.get(nIndex).checkBox.setText(pszText == null ? ""
					: pszText);
		}
	}

	/**
	 * Replaces all entries of an existing drop-down with the '$'-separated list, dropping empty
	 * pieces, and selects the first entry. It then installs a selection listener reporting code 2
	 * with nIndex; this is the only place group drop-downs get one.
	 */
	public void specFuncSetDropDownInfo(int nIndex, String pszDropItem) {
		if (nIndex >= 0 && nIndex < dropItems.size()) {
			List<String> dropChooses = new ArrayList<String>();
			String[] strs = pszDropItem.split("\\$");
			for (String str : strs) {
				if (!"".equals(str)) {
					dropChooses.add(str);
				}
			}
			CustomDrop spinner = dropItems.get(nIndex).drop;
			spinner.clearItems();
			for (String item : dropChooses) {
				spinner.addItem(item);
			}
			spinner.setSelected(0);
			final int id = nIndex;
			spinner.setOnItemSelectedListener(new CustomDrop.OnItemSelectedListener() {

				@Override
				public void onItemSelected(int position) {
					if (diagOnClickListener != null) {
						diagOnClickListener.onPairSelect(2,
								id);
					}
				}
				
			});
			
		}
	}
	
	/**
	 * Checking a button unchecks the others in its RadioGroup.
	 */
	public void specFuncSetRadioSelected(int nIndex) {
		if (nIndex < radioItems.size()) {
			radioItems.get(nIndex).radioButton.setChecked(true);
		}
	}

	public void specFuncSetRadioText(int nIndex, String pszText) {
		if (nIndex < 0 || nIndex >= radioItems.size())
			return;

		radioItems.get(nIndex).radioButton.setText(pszText);
	}

	/**
	 * After changing the selection, it reports code 2 itself, so the listener sees the change just
	 * as it would for a user pick.
	 */
	public void specFuncSetSelOfDrop(int index, int sel) {
		if (index >= 0 && index < dropItems.size()) {
			dropItems.get(index).drop.setSelected(sel);
			if (diagOnClickListener != null) {
				diagOnClickListener.onPairSelect(
						2, index);
			}
		}
	}

	/**
	 * Only the upper bound is checked; the text is set as given, including null.
	 */
	public void specFuncSetText(int nIndex, String pszText) {
		if (nIndex >= textViews.size())
			return;
		TextView item = textViews.get(nIndex);
		item.setText(pszText);
	}

	/**
	 * Index 0 and negative indices are ignored. The first call for an index creates the button and
	 * adds it to the bottom bar. Later calls reuse it and only change its text.
	 */
	public void specFuncSetUnderButton(final int index, String pszText) {
		if (index <= 0)
			return;
		UnderButtonItem mItem = findUnderButton(index);
		if (mItem == null) {
			Button btn = (Button) LayoutInflater.from(getContext()).inflate(
					ResourceIds.Layout2.spec_func_button, null);
			btn.setMinimumWidth(getResources().getDimensionPixelSize(
					ResourceIds.Dimen.button_min_width));
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					getResources().getDimensionPixelSize(
							ResourceIds.Dimen.button_height));
			// These margins are raw pixel values rather than dimension resources.
			btnParams.setMargins(5, 3, 5, 1);
			btnParams.gravity = Gravity.CENTER;

			mItem = new UnderButtonItem(index, btn);
			underButtons.add(mItem);
			bottomLayout.addView(mItem.button, btnParams);
		}
		mItem.button.setText(pszText);
		// The listener is replaced on every call. Clicks report code 100 with the caller's index,
		// which is always at least 1.
		mItem.button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(diagOnClickListener != null)
					diagOnClickListener.onPairSelect(
							100, index);
			}
		});
	}

	/**
	 * The form becomes visible only after the caller has finished adding widgets.
	 */
	public void specFuncShow() {
		rootView.setVisibility(View.VISIBLE);
	}
}
