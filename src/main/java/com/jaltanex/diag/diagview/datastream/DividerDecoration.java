package com.jaltanex.diag.diagview.datastream;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a 1 px grey line after each child: below it in a vertical list, to its right in a
 * horizontal one. Any other orientation value gets no offset and no line.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    Paint paint;
    int thickness = 1; // 线条宽度，单位是像素
    int orientation; // 分割线是水平的还是垂直的

    /**
     * 实例化分割线
     * @param orientation 分割线的方向只能输入 LinearLayout.HORIZONTAL (竖直线) 或者 LinearLayout.VERTICAL(水平线)
     */
    public DividerDecoration(int orientation) {
        super();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#AAAAAA")); // 分割线颜色

        this.orientation = orientation;
    }

    /**
     * 确定分割线的位置
     *
     * @param outRect Rect to receive the output.
     * @param view    内容 {@link View} whose layout parameters should be used to compute offsets.
     * @param parent  RecyclerView this ItemDecoration is drawing into
     * @param state   The current state of RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // LinearLayout and RecyclerView orientation constants share values (HORIZONTAL 0, VERTICAL
        // 1), so either works here. Space is reserved after every item, including the last, so the
        // line falls outside the child.
        if (this.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, thickness, 0); // 竖直线
        } else if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, thickness); // 水平线
        }
    }

    /**
     * 绘制分割线 （对比getItemOffets, 这里的绘制行为发生在getItemOffsets之后）
     * By the way, 往屏幕上绘制对象的顺序决定了对象之间的"遮挡"，"层级"关系
     * 一般来说，我们需要捕捉的一些用于衡量特征量的数据都可以从parent下手
     *
     * @param c      要附加{@link RecyclerView.ItemDecoration}到画布。
     * @param parent 画的
     * @param state  当前{@link RecyclerView}的状态。是否处于动画中，各种标志量
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                // Every RecyclerView child carries RecyclerView.LayoutParams, so this cast holds.
                // Margins are added so the line sits outside them.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the bottom margin and spans the child's width, side
                // margins included.
                final int left = child.getLeft() - params.leftMargin,
                        top = child.getBottom() + params.bottomMargin,
                        right = child.getRight() + params.rightMargin,
                        bottom = top + this.thickness;

                //绘制水平分界线
                c.drawLine(left, top, right, bottom, paint); // 绘制水平线
            }
        } else if (orientation == RecyclerView.HORIZONTAL) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin,
                        top = child.getTop() - params.topMargin,
                        right = left + this.thickness,
                        bottom = child.getBottom() + params.bottomMargin;
                c.drawLine(left, top, right, bottom, paint); // 绘制竖直线
            }
        }
    }
}
