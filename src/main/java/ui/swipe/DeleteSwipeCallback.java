/*
 * Makes RecyclerView rows swipeable to the left only, with no drag, and draws a delete icon at the
 * right edge while a row is swiped. The paint and icon are built once in the constructor and
 * reused on every frame in onChildDraw. Subclasses still supply onSwiped.
 */
package ui.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import res.DimenIds;
import res.DrawableIds;

public abstract class DeleteSwipeCallback extends ItemTouchHelper.Callback {
    private Paint clearPaint;
    private Drawable deleteIcon;
    private Context context;

    public DeleteSwipeCallback(Context context) {
        this.context = context;
        clearPaint = new Paint();
        // CLEAR mode makes drawRect erase pixels to transparent instead of painting a colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = ContextCompat.getDrawable(context, DrawableIds.deleteIcon);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A swipe counts only once the row passes 70% of its width; shorter swipes spring back.
        return 0.7f;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itmHeight = itemView.getHeight();
        // A zero offset with no finger down means the row has settled back in place.
        boolean isCancelled = dX == 0 && !isCurrentlyActive;
        if (isCancelled) {
            drawBackground(canvas, itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        int deleteIconMargin = context.getResources().getDimensionPixelSize(DimenIds.deleteIconMargin);
        // The icon sits one margin in from the right edge and is centred vertically. For example,
        // right 1080, margin 48, a 72 by 72 icon and a 200 pixel row at top 100 give bounds 960,
        // 164, 1032, 236.
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - deleteIcon.getIntrinsicWidth();
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconTop = itemView.getTop() + (itmHeight - deleteIcon.getIntrinsicHeight()) / 2;
        int deleteIconBottom = deleteIconTop + deleteIcon.getIntrinsicHeight();
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        // The icon lands on the RecyclerView canvas beneath the row, so it shows only where the
        // row's translation uncovers it.
        deleteIcon.draw(canvas);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void drawBackground(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

}
