/*
 * Turns a stream of readings for one chart into a history plus axis settings for drawing it.
 * update resets the history when the item id changes and ignores readings that arrive within 500
 * ms of the last accepted one for the same id. It stores numeric or fallback values newest-first,
 * capped at 500. After each stored value it recomputes the axis range, the step, the segment count
 * and the formatter's decimal places, and sets a flag that consumePendingUpdate reports once.
 */
package com.jaltanex.diag.diagview.datastream;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class StreamValueTracker
{
    private StreamItem item;
    //base data -----
    private String indexText;
    private String name, unit;
    private final LinkedList<Float> history = new LinkedList<>();
    private int lastIndex = -1;
    private boolean dirty = false, pendingUpdate;
    private long lastUpdateTime = 0;
    //value param
    private int segments;
    private float min, max, step;
    private final DecimalFormat formatter = new DecimalFormat("0.00");

    /**
     * Only the first non-space character is checked: a sign or a digit counts as numeric, so
     * "12abc" passes, and the value used then comes from getNumericValue, which may be null.
     */
    private boolean isNumeric(StreamItem item){
        if(item.getRawValue() != null
                && !item.getRawValue().trim().isEmpty())
            return item.getRawValue().trim().charAt(0) == '+'
                    || item.getRawValue().trim().charAt(0) == '-'
                    || Character.isDigit(item.getRawValue().trim().charAt(0));
        return false;
    }

    public StreamItem getItem() {
        return item;
    }

    public LinkedList<Float> getHistory() {
        return history;
    }

    public DecimalFormat getFormatter() {
        return formatter;
    }

    public float getStep() {
        return step;
    }

    public float getMax() {
        return max;
    }

    /**
     * Returns a fixed 8 whatever segments holds, including the 1 used for fallback values.
     */
    public int getSegmentCount() {
        return 8;
    }

    public float getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getIndexText() {
        return indexText;
    }

    public int getSegments() {
        return segments;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getUnit() {
        return unit;
    }

    public StreamValueTracker update(StreamItem item) {
        if (item != null) {
            //basic initial----------------
            indexText = String.valueOf(item.getItemId() + 1);
            name = item.getDescription();
            unit = item.getLabel();
            //save info tag
            this.item = item;
            //save data to drawList---------
            //   index不一样，就清空旧数据
            if (lastIndex != item.getItemId()) {
                // A different id starts a new series and skips the 500 ms throttle.
                history.clear();
            } else {
                long now = System.currentTimeMillis();
                // Name, unit and item have already been refreshed above, but the history, range
                // and pending flag stay as they were.
                if (now - lastUpdateTime < 500) {
                    return this;
                }
            }
            //update time
            lastUpdateTime = System.currentTimeMillis();
            //update index
            lastIndex = item.getItemId();
            // The time and id are recorded even when this reading carries no usable value, so it
            // still opens a new 500 ms window.
            if ((isNumeric(item) || item.getFallbackValue() != null)) {
                Float fallbackValue = item.getFallbackValue();
                Float numberValue = item.getNumericValue();
                // A fallback value wins over the numeric value when both are present.
                Float val = fallbackValue != null ? fallbackValue : numberValue;
                if (val != null){
                    //实时曲线最多500条数据
                    history.addFirst(val);
                    // The 501st value removes the oldest one at the list's tail.
                    if (history.size() > 500) {
                        history.removeLast();
                    }
                    // Fallback values get a fixed 0 to 1 axis drawn as a single segment.
                    if (fallbackValue != null) {
                        // 固定使用 0~1
                        min = 0;
                        max = 1;
                        step = 1;
                        segments = 1;
                    } else {
                        //自动计算Max和Min值--------------------------
                        max = history.getFirst();
                        min = history.getFirst();
                        // The range spans the whole retained history, not only the new value.
                        for (float v : history) {
                            max = Math.max(max, v);
                            min = Math.min(min, v);
                        }
                        //主参数时用上下限扩展坐标轴范围
                        try{
                            // Primary items widen the range to their declared limits: a history of
                            // 10 to 20 with max "50" gives max 50. On a parse failure the range
                            // keeps whatever was applied before it.
                            if (item.isPrimary()) {
                                if (item.getMaxValue() != null) {
                                    float o = Float.parseFloat(item.getMaxValue());
                                    if (o > max) {
                                        max = o;
                                    }
                                }
                                if (item.getMinValue() != null) {
                                    float o = Float.parseFloat(item.getMinValue());
                                    if (o < min) {
                                        min = o;
                                    }
                                }
                            }
                        }catch (Exception err){
                            err.printStackTrace();
                        }
                        //防止数值相同
                        if(max == min){
                            // A flat history such as all 3.0 becomes 7 to -1, so the step of (max
                            // - min) / 8 is 1.
                            max = max + 4;
                            min = min - 4;
                        }
                        //每格坐标轴数值
                        step = (max - min) / 8.0F;
                        //segment
                        segments = 8;
                    }
                    //保留几位小数
                    int i = 0;
                    // Counts the digits after the last dot: for "12.345", the dot is at index 2,
                    // so i = 6 - 1 - 2 = 3. With no dot the loop ends at 0, which gives 0 digits.
                    for (i = item.getRawValue().length() - 1; i > 0; i--){
                        if (item.getRawValue().charAt(i) == '.')
                            break;
                    }
                    if (i != 0)
                        i = item.getRawValue().length() - 1 - i;
                    // A count of 0 lets the "0.00" pattern drop trailing zeros. A count above 2
                    // also raises the maximum to match.
                    formatter.setMinimumFractionDigits(i);
                    //数据更新
                    pendingUpdate = true;
                }
            }
        }
        return this;
    }

    /**
     * Reports true once per stored value, then false until update stores another one.
     */
    public boolean consumePendingUpdate() {
        if (pendingUpdate) {
            pendingUpdate = false;
            return true;
        } else {
            return false;
        }
    }


}
