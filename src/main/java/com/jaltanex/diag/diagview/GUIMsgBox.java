/*
 * Builds a modal dialog with a message area capped at two-thirds of the screen height, an optional
 * input field, and a row of equal-width buttons split by one-pixel dividers. initViews must run
 * before the other setup calls, since it creates rootLayout, messageView, buttonContainer and the
 * buttons list. addButton ties each button to an id that is passed to the ButtonListener on click
 * and used by setButtonText. addTextButton adds a button with no id that hands the input field to
 * BaseDiagFragment.currentInstance. showInput inserts the input field between the message and the
 * buttons on its first call and reconfigures it on later ones.
 */
package com.jaltanex.diag.diagview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jaltanex.diag.diagview.Dimen;
import res.ResColor;

public class GUIMsgBox extends Dialog {
	
	/**
	 * Callers subclass this and override onButtonClicked, which receives the id given to
	 * addButton.
	 */
	public static class ButtonListener {
		
		// Not meant to be called on the base class
		public void onButtonClicked(int id) {
			
			throw null;
			
		}
		
	}
	
	/**
	 * Pairs a button with its id so addButton can reject duplicates and setButtonText can find it.
	 */
	public class ButtonEntry {
		
		public ButtonEntry(Button btn, int btnID) {
			
			button = btn;
			id = btnID;
			
		}
		
		public Button button;
		public int id;
		
	}
	
	public class MyScrollView extends ScrollView {
		private Context context;
		
		private DisplayMetrics dm;
		
		public MyScrollView(Context context) {
			
			super(context);
			init(context);
			
		}
		
		private void init(Context context) {
			
			this.context = context;
			
			this.dm = new DisplayMetrics();
			
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			
			// Needs the context to be an Activity; any other context throws here, the stack trace
			// is printed and the incoming height spec is kept.
			try {
				
				((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(this.dm);
				
				int specSize = this.dm.heightPixels;
				
				// Multiplying before dividing keeps precision: 1001 px gives 667, where dividing
				// first would give 666. AT_MOST lets shorter messages stay smaller.
				specSize *= 2;
				specSize /= 3;
				
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSize, MeasureSpec.AT_MOST);
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
		}
		
	}
	
	protected List<ButtonEntry> buttons;
	protected LinearLayout buttonContainer;
	protected ButtonListener listener;
	protected Context context;
	protected LinearLayout rootLayout;
	protected TextView messageView;
	protected EditText inputView;
	
	public GUIMsgBox(Context context) {
		
		super(context, android.R.style.Theme_Holo_Light_Dialog);
		
		// The back key and outside taps do not close the dialog, so closing is left to the caller.
		setCancelable(false);
		
		this.context = context;
		
	}
	
	public void addButton(String caption, final int id) {
		
		// A repeated id returns early, so the first button with that id stays and the new caption
		// is dropped.
		for (ButtonEntry entry : buttons) {
			
			if (id == entry.id) {
				
				return;
				
			}
			
		}
		
		Button button = new Button(getContext());
		button.setGravity(Gravity.CENTER);
		button.setText(caption);
		button.setBackground(createButtonBackground());
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.dialogTextSize));
		button.setClickable(false);
		button.setTextColor(Color.BLACK);
		button.setOnClickListener(new View.OnClickListener() {
            
			@Override
			public void onClick(View v) {
				
				if (listener != null) {
					
					listener.onButtonClicked(id);
					
				}
				
			}
			
		});
		buttons.add(new ButtonEntry(button, id));
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Zero width with weight 1 gives each button wrapper an equal share of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		
		// Every button after the first gets a 1 px wide divider before it, drawing a vertical line
		// between neighbours.
		if (buttonContainer.getChildCount() > 0) {
			
			TextView line = new TextView(getContext());
			line.setBackgroundColor(getContext().getResources().getColor(ResColor.divider));
			linearLayout.addView(line, 1, LayoutParams.MATCH_PARENT);
			
		}
		
		linearLayout.addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonContainer.addView(linearLayout, layoutParams);
		
	}
	
	/**
	 * Not recorded in buttons, so it has no id, is not checked for duplicates and cannot be
	 * renamed by setButtonText.
	 */
	public void addTextButton(String caption) {
		
		Button button = new Button(getContext());
		button.setGravity(Gravity.CENTER);
		button.setText(caption);
		button.setBackground(createButtonBackground());
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.dialogTextSize));
		button.setClickable(false);
		button.setTextColor(Color.BLACK);
		button.setOnClickListener(new View.OnClickListener() {
            
			@Override
			public void onClick(View v) {
				
				// Passes the input field, which stays null until showInput has run.
				BaseDiagFragment.currentInstance.bindTitleView(inputView);
				
			}
			
		});
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		
		if (buttonContainer.getChildCount() > 0) {
			
			TextView line = new TextView(getContext());
			line.setBackgroundColor(getContext().getResources().getColor(ResColor.divider));
			linearLayout.addView(line, 1, LayoutParams.MATCH_PARENT);
			
		}
		
		linearLayout.addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonContainer.addView(linearLayout, layoutParams);
		
	}
	
	public String getInputText() {
		
		// Returns an empty string when showInput has never run.
		if (inputView == null) {
			
			return "";
			
		}
		
		return String.valueOf(inputView.getText());
		
	}
	
	public void initViews() {
		
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.dialogTextSize));
		messageView.setPadding(10, 15, 10, 15);
		messageView.setTextColor(Color.BLACK);
		messageView.setWidth(getContext().getResources().getDimensionPixelSize(Dimen.dialogWidth));
		messageView.setMinHeight(100);
		
		// The message scrolls once it is taller than two-thirds of the screen.
		ViewGroup vewGroup = new MyScrollView(context);
		vewGroup.addView(messageView);
		
		rootLayout.addView(vewGroup);
		
		buttons = new ArrayList<ButtonEntry>();
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		TextView line = new TextView(getContext());
		line.setBackgroundColor(getContext().getResources().getColor(ResColor.divider));
		// A 1 px tall divider across the full width, above the buttons.
		linearLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
		
		buttonContainer = new LinearLayout(context);
		
		linearLayout.addView(buttonContainer);
		// rootLayout now holds the message scroller first and this button block last; showInput
		// relies on that order.
		rootLayout.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		setContentView(rootLayout);
		
	}
	
	public StateListDrawable createButtonBackground() {
		
		StateListDrawable newDrawable = new StateListDrawable();
		// A StateListDrawable uses the first matching state set, so the pressed entry must come
		// before the plain enabled one, which would also match a pressed button. A disabled button
		// matches neither and gets no background.
		newDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
				             new ColorDrawable(getContext().getResources().getColor(ResColor.buttonPressed)));
		newDrawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(Color.TRANSPARENT));
		
		return newDrawable;
		
	}
	
	public void setListener(ButtonListener newListener) {
		
		this.listener = newListener;
		
	}
	
	public void showInput(String name, int type) {
		
		// Created once; later calls reuse the field and only reset its text, type, length limit
		// and focus.
		if (inputView == null) {
			
			inputView = new EditText(getContext());
			inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(Dimen.dialogTextSize));
			// Index childCount minus 1 puts the field just before the button block, under the
			// message.
			rootLayout.addView(inputView, rootLayout.getChildCount() - 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
		}
		
		int inputType;
		
		// Type 1 takes signed decimal numbers, anything else plain text
		if (type == 1) {
			
			inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			
		} else {
			
			inputType = InputType.TYPE_CLASS_TEXT;
			
		}
		
		inputView.setText(name);
		inputView.setInputType(inputType);
		// Input is cut off at 250 characters.
		inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
		inputView.setFocusable(true);
		inputView.requestFocus();
		
		InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the input method to show the keyboard at once for the focused field.
		imm.showSoftInput(inputView, 0);
		
	}
	
	public void setMessage(String caption) {
		
		messageView.setText(caption);
		
	}
	
	public void setButtonText(int id, String caption) {
		
		// Only ids 100 through 107 are accepted; 99 or 108 return without any change.
		if (id < 100 || id >= 108) {
			
			return;
			
		}
		
		for (ButtonEntry entry : this.buttons) {
			
			// addButton keeps ids unique, so at most one entry matches.
			if (id == entry.id) {
				
				entry.button.setText(caption);
				
			}
			
		}
		
	}
	
	public void setDialogTitle(String caption) {
		
		// Null becomes an empty title.
		setTitle(caption == null ? "" : caption);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
	}
	
}
