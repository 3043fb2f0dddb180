/*
 * Shows an inflated icon and running-time label in a panel window added straight to the
 * WindowManager. addToWindow places the view near the bottom-left of the visible display frame,
 * without focus and letting touches outside it pass through. It records the view in a static field
 * so only one such view is attached at a time. removeFromWindow detaches whichever view that field
 * holds. Icon clicks go to the ClickListener given to setClicklistener.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReviewFloatView extends LinearLayout {

    public static class ClickListener{
        public void onClick2(){
            // must be overridden
            throw null;
        }
    }

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Removes the view held in the static instance, which may be a different object from this one,
     * and clears the record.
     */
    public void removeFromWindow() {
        if (instance != null) {
            instance.windowManager.removeView(instance);
        }

        instance = null;
    }


    public void addToWindow() {
        // A view already attached by any instance blocks a second add.
        if (instance != null) {
            return;
        }

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Panel type; FLAG_NOT_TOUCH_MODAL passes touches outside the view to windows behind it,
        // and FLAG_NOT_FOCUSABLE keeps key input away from it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        Rect outRect = new Rect();
        getWindowVisibleDisplayFrame(outRect);
        layoutParams.x = getResources().getDimensionPixelSize(AppR.DimenRes.floatViewOffsetX);
        // Y is the bottom of the visible frame minus an offset, so the view sits a fixed distance
        // above that edge.
        layoutParams.y = outRect.bottom - getResources().getDimensionPixelSize(AppR.DimenRes.floatViewOffsetY);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(this, layoutParams);

        instance = this;
    }

    private static ReviewFloatView instance;
    private ImageView iconView;
    private TextView runningTimeView;
    private ClickListener clickListener;
    public void setClicklistener(ClickListener l){
        this.clickListener = l;
    }
    public void setRunningTextColor(int color){
        // Both setters do nothing when the label view is absent.
        if(runningTimeView != null){
            runningTimeView.setTextColor(color);
        }
    }

    public void setRunningTime(String value) {
        if (runningTimeView != null) {
            runningTimeView.setText(value);
        }
    }

    public ReviewFloatView(Context context){
        super(context);
        initView();
    }

    private void initView()
    {
        View view = View.inflate(getContext(), AppR.LayoutIds.reviewFloatLayout, null);

        iconView = (ImageView) view.findViewById(AppR.IdRes.reviewIcon);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick2();
                }
            }
        });

        runningTimeView = (TextView) view.findViewById(AppR.IdRes.runningTime);

        this.addView(view);
    }
}
