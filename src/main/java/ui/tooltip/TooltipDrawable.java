/*
 * Draws a Material tooltip bubble: one line of text inside a shape whose bottom edge carries an
 * arrow marker. create builds the drawable and then reads styled attributes for arrow size, text,
 * colors, padding and minimum sizes. attachToView records the anchor view's screen x and visible
 * display frame and refreshes them after each layout of that view. getOffsetX turns these values
 * into a horizontal shift. draw applies that shift to the whole bubble, and the arrow edge,
 * rebuilt on bounds changes, is shifted the opposite way so the arrow stays put. setRevealFraction
 * drives a scale-and-fade reveal.
 */
package ui.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;

import material.DimenIds;
import resources.ids.ResourceIds;
import material.StyleIds;
import material.ThemeIds;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.animation.AnimationUtils;

public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {
    private static final int DEFAULT_STYLE_RES = ThemeIds.tooltipStyle;
    private static final int TEXT_APPEARANCE_RES = StyleIds.Widget_MaterialComponents_Tooltip;
    private int arrowSize;
    private int horizontalPadding;
    private CharSequence text;
    private int minWidth;
    private int minHeight;
    private int edgePadding;
    /**
     * This metrics object is reused by getTextBaselineOffset on every draw instead of being
     * allocated each time.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final TextDrawableHelper textDrawableHelper = new TextDrawableHelper(this);
    /**
     * After each layout of the attached view, this listener refreshes anchorX and displayFrame.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            TooltipDrawable.this.updateAnchor(view);
        }
    };
    private final Context context;
    private final Rect displayFrame = new Rect();
    /**
     * The screen x of the anchor view's left edge, as stored by updateAnchor.
     */
    private int anchorX;
    private float scaleY = 1.0f;
    private float scaleX = 1.0f;
    private final float pivotX = 0.5f;
    private float pivotY = 0.5f;
    /**
     * This alpha is applied only to the text paint in drawText, not to the bubble fill.
     */
    private float alpha = 1.0f;

    private TooltipDrawable(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
        // Text is centered horizontally so that drawText can pass the bounds' center x as the draw
        // position.
        this.textDrawableHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        this.textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The arrow is shifted opposite to the body and clamped to plus or minus half of the width
     * left after the arrow's diagonal (arrowSize times root 2). For example, width 200 and
     * arrowSize 10 give a limit of about 92.9, so a body shift of -120 places the arrow at 92.9.
     */
    private EdgeTreatment createArrowEdge() {
        float offsetX = -getOffsetX();
        float maxOffset = (float) ((getBounds().width() - (this.arrowSize * Math.sqrt(2.0d))) / 2.0d);
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(this.arrowSize), Math.min(Math.max(offsetX, -maxOffset), maxOffset));
    }

    private void drawText(Canvas canvas) {
        // With no text, only the bubble is drawn.
        if (this.text == null) {
            return;
        }
        int textCenterY = (int) getTextCenterY(getBounds());
        // When a text appearance is set, the paint takes the drawable state for state-dependent
        // colors and the reveal alpha scaled to 0 to 255 before drawing.
        if (this.textDrawableHelper.getTextAppearance() != null) {
            this.textDrawableHelper.getTextPaint().drawableState = getState();
            this.textDrawableHelper.updateTextPaintDrawState(this.context);
            this.textDrawableHelper.getTextPaint().setAlpha((int) (this.alpha * 255.0f));
        }
        CharSequence charSequence = this.text;
        canvas.drawText(charSequence, 0, charSequence.length(), getBounds().centerX(), textCenterY, this.textDrawableHelper.getTextPaint());
    }

    // Horizontal shift that keeps the tooltip inside the visible display frame.
    private float getOffsetX() {
        int offset;
        // The result is negative when the bubble would pass the frame's right side. For example,
        // frame right 1080, bounds right 300, anchorX 850 and padding 16 give -86, a shift of 86
        // to the left.
        if (this.displayFrame.right - getBounds().right - this.anchorX - this.edgePadding < 0) {
            offset = (this.displayFrame.right - getBounds().right) - this.anchorX - this.edgePadding;
        } else {
            // Otherwise the result is positive only when the left side would come within the
            // padding. For example, frame left 0, bounds left 0, anchorX 5 and padding 16 give 11,
            // a shift right; in any other case there is no shift.
            if (this.displayFrame.left - getBounds().left - this.anchorX + this.edgePadding <= 0) {
                return 0.0f;
            }
            offset = (this.displayFrame.left - getBounds().left) - this.anchorX + this.edgePadding;
        }
        return offset;
    }

    private float getTextBaselineOffset() {
        this.textDrawableHelper.getTextPaint().getFontMetrics(this.fontMetrics);
        Paint.FontMetrics fontMetrics = this.fontMetrics;
        // This is the distance from the baseline to the text's vertical middle, since ascent is
        // negative. For example, ascent -30 and descent 10 give -10.
        return (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    private float getTextCenterY(Rect rect) {
        // Subtracting the offset puts the baseline where the glyphs center in the rect. For
        // example, centerY 50 with offset -10 gives a baseline of 60.
        return rect.centerY() - getTextBaselineOffset();
    }

    public static TooltipDrawable create(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TooltipDrawable tooltipDrawable = new TooltipDrawable(context, attributeSet, defStyleAttr, defStyleRes);
        // Attributes are applied after construction, so arrow size, text, colors and paddings are
        // set before the drawable is returned.
        tooltipDrawable.loadAttributes(attributeSet, defStyleAttr, defStyleRes);
        return tooltipDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving here and restoring at the end keeps the scale and translation from affecting
        // anything else drawn on the canvas.
        canvas.save();
        float offsetX = getOffsetX();
        // This moves the content up by root 2 times arrowSize minus arrowSize. For example,
        // arrowSize 10 gives about -4.14.
        float arrowOffsetY = (float) (-((Math.sqrt(2.0d) * this.arrowSize) - this.arrowSize));
        // Scaling pivots on the horizontal center and at pivotY of the height. setRevealFraction
        // sets pivotY to 1.2, just below the bottom.
        canvas.scale(this.scaleX, this.scaleY, getBounds().left + (getBounds().width() * 0.5f), getBounds().top + (getBounds().height() * this.pivotY));
        canvas.translate(offsetX, arrowOffsetY);
        super.draw(canvas);
        drawText(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // No vertical padding is added; the height is simply the text size or minHeight, whichever
        // is larger.
        return (int) Math.max(this.textDrawableHelper.getTextPaint().getTextSize(), this.minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        // For example, padding 16, text width 80 and minWidth 100 give 112.
        return (int) Math.max((this.horizontalPadding * 2) + getTextWidth(), this.minWidth);
    }

    private float getTextWidth() {
        CharSequence charSequence = this.text;
        return charSequence == null ? 0.0f : this.textDrawableHelper.getTextWidth(charSequence.toString());
    }

    private void loadAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(this.context, attributeSet, ResourceIds.Tooltip, defStyleAttr, defStyleRes);
        this.arrowSize = this.context.getResources().getDimensionPixelSize(DimenIds.mtrl_tooltip_arrowSize);
        // The arrow edge needs arrowSize, so it is built after arrowSize is read, and it is
        // rebuilt in onBoundsChange as the bounds change.
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowEdge()).build());
        setText(attributes.getText(ResourceIds.Tooltip_android_text));
        TextAppearance textAppearance = MaterialResources.getTextAppearance(this.context, attributes, ResourceIds.Tooltip_android_textAppearance);
        // An explicit textColor overrides the appearance's color, but only when an appearance
        // exists.
        if (textAppearance != null && attributes.hasValue(ResourceIds.Tooltip_android_textColor)) {
            textAppearance.setTextColor(MaterialResources.getColorStateList(this.context, attributes, ResourceIds.Tooltip_android_textColor));
        }
        setTextAppearance(textAppearance);
        Context context = this.context;
        String canonicalName = TooltipDrawable.class.getCanonicalName();
        int onBackgroundColor = MaterialColors.getColor(context, ThemeIds.colorOnBackground, canonicalName);
        // The default fill layers colorOnBackground at alpha 153 over colorBackground at alpha
        // 229, and it is used only when backgroundTint is absent.
        int defaultBackground = MaterialColors.layer(ColorUtils.setAlphaComponent(MaterialColors.getColor(context, android.R.attr.colorBackground, canonicalName), 229), ColorUtils.setAlphaComponent(onBackgroundColor, 153));
        setFillColor(ColorStateList.valueOf(attributes.getColor(ResourceIds.Tooltip_backgroundTint, defaultBackground)));
        setStrokeColor(ColorStateList.valueOf(MaterialColors.getColor(this.context, ThemeIds.colorSurface, TooltipDrawable.class.getCanonicalName())));
        this.horizontalPadding = attributes.getDimensionPixelSize(ResourceIds.Tooltip_android_padding, 0);
        this.minWidth = attributes.getDimensionPixelSize(ResourceIds.Tooltip_android_minWidth, 0);
        this.minHeight = attributes.getDimensionPixelSize(ResourceIds.Tooltip_android_minHeight, 0);
        // The layout margin becomes the edge padding that getOffsetX keeps between the bubble and
        // the frame.
        this.edgePadding = attributes.getDimensionPixelSize(ResourceIds.Tooltip_android_layout_margin, 0);
        attributes.recycle();
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Both the arrow clamp and getOffsetX depend on the bounds, so the edge must be rebuilt
        // whenever they change.
        setShapeAppearanceModel(getShapeAppearanceModel().toBuilder().setBottomEdge(createArrowEdge()).build());
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    /**
     * Scale follows the fraction directly, while alpha stays 0 up to fraction 0.19 and then rises
     * linearly to 1. For example, a fraction of 0.595 gives alpha 0.5.
     */
    public void setRevealFraction(float fraction) {
        this.pivotY = 1.2f;
        this.scaleX = fraction;
        this.scaleY = fraction;
        this.alpha = AnimationUtils.lerp(0.0f, 1.0f, 0.19f, 1.0f, fraction);
        invalidateSelf();
    }

    public void setText(CharSequence charSequence) {
        // Equal text is ignored. Otherwise the helper's cached width is marked dirty so
        // getTextWidth measures again.
        if (TextUtils.equals(this.text, charSequence)) {
            return;
        }
        this.text = charSequence;
        this.textDrawableHelper.setTextWidthDirty(true);
        invalidateSelf();
    }

    public void setTextAppearance(TextAppearance textAppearance) {
        this.textDrawableHelper.setTextAppearance(textAppearance, this.context);
    }

    public void attachToView(View view) {
        if (view == null) {
            return;
        }
        // Position is read at once, so the anchor is valid before the first layout callback.
        updateAnchor(view);
        view.addOnLayoutChangeListener(this.layoutChangeListener);
    }

    public void detachFromView(View view) {
        if (view == null) {
            return;
        }
        // Values already stored for the anchor stay in place after detaching.
        view.removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    private void updateAnchor(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.anchorX = location[0];
        // Nothing is invalidated here, so new anchor values take effect at the next draw.
        view.getWindowVisibleDisplayFrame(this.displayFrame);
    }
}
