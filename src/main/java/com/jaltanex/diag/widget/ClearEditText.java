/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties its text when that icon is tapped. The icon is taken from the right compound drawable or
 * from a default resource. The view registers itself as its own focus listener and text watcher,
 * and those callbacks add or remove the right drawable through setClearIconVisible.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import res.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;//删除按钮的引用

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_textfield_delete);
            // With no icon at all the method returns before registering the listeners, so the view
            // acts as a plain EditText.
            if(clearIcon == null) return;
        }

        // The bounds must be set because setCompoundDrawables draws each drawable with its own
        // bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //默认设置为不显示删除图标
        setClearIconVisible(false);

        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件,
     *
     * 所以我们用记住我们按下的位置来模拟点击事件
     *
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     *
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标, 竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only while the icon is shown. Example: with width 300, right padding
        // 10 and a 24 px icon, a release at x between 266 and 290 clears the text. The event still
        // reaches super.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus on an empty field does not show the icon.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
