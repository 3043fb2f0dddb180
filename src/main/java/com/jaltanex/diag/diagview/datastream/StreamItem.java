/*
 * Holds one data-stream entry: its id and key, description, raw text value and unit, the number
 * parsed from that value or a fallback default, optional limits read from a JSON object, and
 * display flags. Setters return the item so calls can be chained, and setRawValue reparses the
 * number each time. Limits feed updateOutOfRange and getValueRangeText, while the chart and
 * diagram views read the base value, display name, hidden and read-only flags, key, description
 * and display text. getKey exposes the item id as the DataCacheMap key.
 */
package com.jaltanex.diag.diagview.datastream;

import com.jaltanex.adiagservice.data.DataCacheMap;
import com.jaltanex.adiagservice.data.DefaultValues;
import com.jaltanex.adiagservice.data.JsonUtils;

import java.util.List;

import org.json.JSONObject;

import unitconv.UnitConverter;

/**
 * 数据流条目
 */
public class StreamItem implements DataCacheMap.Keyed<Integer> {

    /**
     * Used as the cache key and compared in equals.
     */
    private int itemId;

    private boolean primary;

    /**
     * 数据项键
     */
    private String itemKey;

    private String name;
    /**
     * 描述
     */
    private String description;

    private String displayName;
    /**
     * 单位
     */
    private String unit;
    /**
     * Set directly from the converter in the 7-argument constructor; setRawValue also reparses it.
     */
    private String rawValue;

    private String shortName;

    private boolean visible;

    private boolean enabled;

    private boolean readOnly;

    /**
     * 解析出来的数字值
     */
    private Float numericValue;

    /**
     * 解析出来的默认值
     */
    private Float fallbackValue;

    // 高亮
    private boolean highlighted;
    /**
     * Format passed to UnitConverter; parseScaledLimits reads it, so it must be set before that
     * call.
     */
    private String format;
    /**
     * Base value text; LineChartView parses it for the dashed base line.
     */
    private String baseValue;
    private String maxValue;// 最大值
    private String minValue;// 最小值
    private List<String> valueList; // 选项列表
    private boolean outOfRange; // 值越界

    /**
     * LineChartView draws the dashed base line only when this is true.
     */
    private boolean hidden = false;
    private Type type = Type.TEXT; // 显示类型

    /**
     * Defaults: not primary, not hidden, enabled and writable; visible starts false and type stays
     * TEXT.
     */
    public StreamItem() {
        primary = false;
        hidden = false;
        enabled = true;
        readOnly = false;
    }

    private boolean hasUnit() {
        return unit != null && !unit.isEmpty();
    }

    public String getValueOrEmpty() {
        return rawValue == null ? "" : rawValue;
    }

    /**
     * Blank limit text becomes null; otherwise the first element of the converter's pair is kept,
     * the same element the 7-argument constructor uses as the value.
     */
    private String convertLimit(String raw, String format, int flag) {
        if (!JsonUtils.isBlank(raw)) {
            raw = UnitConverter.convertPair(raw, format, flag)[0];
        } else {
            raw = null;
        }
        return raw;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getBaseValue() {
        return baseValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public boolean hasNumericValue() {
        return numericValue != null;
    }

    public StreamItem setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public StreamItem setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public StreamItem setName(String name) {
        this.name = name;
        return this;
    }

    public StreamItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public StreamItem setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    public StreamItem setNumericValue(Float numericValue) {
        this.numericValue = numericValue;
        return this;
    }

    public StreamItem setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    public StreamItem setDescription(String val) {
        description = val;
        return this;
    }

    public StreamItem setFallbackValue(Float fallbackValue) {
        this.fallbackValue = fallbackValue;
        return this;
    }

    public StreamItem setPrimary(boolean isPrimary) {
        primary = isPrimary;
        return this;
    }

    public StreamItem setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public StreamItem setItemKey(String itemKey) {
        this.itemKey = itemKey;
        return this;
    }

    public StreamItem setVisible(boolean isVisible) {
        visible = isVisible;
        return this;
    }

    public StreamItem setType(Type type) {
        this.type = type;
        return this;
    }

    public StreamItem setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public StreamItem setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * Keeps the new text and reparses it, so numericValue and fallbackValue are updated together.
     */
    public StreamItem setRawValue(String newRawValue) {
        this.rawValue = newRawValue;
        parseValue(newRawValue);
        return this;
    }

    public StreamItem setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public StreamItem toggleEnabled() {
        this.enabled = !enabled;
        return this;
    }

    /**
     * 是否含有有效的用于展示的数据
     */
    public boolean isDisplayable() {
        // 含有数字且带有单位，或含有默认值的数据有效
        return (hasNumericValue() && hasUnit()) || getFallbackValue() != null;
    }

    /**
     * Checks rawValue against the limits in priority order: a non-empty option list wins, then
     * both bounds, then a single bound. With min 10 and max 20, a raw value of 25 sets the flag.
     * If the value or a bound fails to parse, the exception is caught and the flag keeps its
     * previous state.
     */
    public void updateOutOfRange() {
        if (valueList != null && !valueList.isEmpty()) {
            // Membership is an exact string match, so a null raw value counts as out of range
            // unless the list holds null.
            outOfRange = !valueList.contains(rawValue);
        } else if (minValue != null && maxValue != null) {
            try {
                float val = Float.parseFloat(rawValue);
                outOfRange = val < Float.parseFloat(minValue) || val > Float.parseFloat(maxValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (minValue != null) {
            try {
                float val = Float.parseFloat(rawValue);
                outOfRange = val < Float.parseFloat(minValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (maxValue != null) {
            try {
                float val = Float.parseFloat(rawValue);
                outOfRange = val > Float.parseFloat(maxValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            outOfRange = false;
        }
    }

    /**
     * 从 raw string 中解析出界面显示可以用的数值
     */
    public void parseValue(String text) {
        // Trims then parses, e.g. " 12.5 " gives 12.5 with no fallback. Any failure, including
        // null text, clears the number and takes the fallback from DefaultValues instead.
        try {
            Float d = Float.valueOf(text.trim());
            setNumericValue(d);
            setFallbackValue(null);
        } catch (Exception e) {
            setNumericValue(null);
            setFallbackValue(DefaultValues.defaultFloat(text));
        }
    }

    public void parseLimits(String limits) {
        // Only text starting with { and ending with } is parsed; anything else leaves the limits
        // unchanged. Fields are assigned one by one, so a failure part way keeps those already
        // set.
        if (limits != null && limits.startsWith("{") && limits.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(limits);
                maxValue = JsonUtils.getField(obj, "VMAX");
                minValue = JsonUtils.getField(obj, "VMIN");
                baseValue = JsonUtils.getField(obj, "VBASE");
                valueList = JsonUtils.getListField(obj, "VLIST");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as parseLimits, but VMAX, VMIN and VBASE go through convertLimit with the current
     * format and the given scale flag; VLIST is kept as read.
     */
    public void parseScaledLimits(String limits, int scale) {
        if (limits != null && limits.startsWith("{") && limits.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(limits);
                maxValue = convertLimit(JsonUtils.getField(obj, "VMAX"), format, scale);
                minValue = convertLimit(JsonUtils.getField(obj, "VMIN"), format, scale);
                baseValue = convertLimit(JsonUtils.getField(obj, "VBASE"), format, scale);
                valueList = JsonUtils.getListField(obj, "VLIST");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean equals(final Object obj) {
        // When this item's id is 0 only the ids are compared; otherwise the descriptions must
        // match too.
        final StreamItem that = (StreamItem) obj;
        if (this.itemId == 0) {
            return this.itemId == that.itemId;
        }
        return this.itemId == that.itemId && that.description.equals(description);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Unlike getDisplayText, a null value or unit shows here as the text null.
     */
    public String getLabel() {
        return getRawValue() + " " + getUnit();
    }

    public Float getNumericValue() {
        return numericValue;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public Integer getKey() {
        return getItemId();
    }

    /**
     * 获取详细描述
     */
    public String getDescription() {
        return description;
    }

    public Float getFallbackValue() {
        return fallbackValue;
    }

    public boolean isOutOfRange() {
        return outOfRange;
    }

    /**
     * An option list is joined by commas with the trailing comma removed, e.g. [A, B] gives A,B;
     * otherwise min~max, ≤max or ≥min, or an empty string when there are no limits.
     */
    public String getValueRangeText() {
        if (valueList != null && !valueList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String item : valueList) {
                sb.append(item).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } else if (maxValue != null && minValue != null) {
            return minValue.trim() + "~" + maxValue.trim();
        } else if (maxValue != null) {
            return "\u2264" + maxValue.trim();
        } else if (minValue != null) {
            return "\u2265" + minValue.trim();
        }
        return "";
    }

    public boolean isPrimary() {
        return primary;
    }

    public String getShortName() {
        return shortName;
    }

    public String getItemKey() {
        return itemKey;
    }

    public boolean isVisible() {
        return visible;
    }

    public Type getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Value and unit with nulls as empty strings, e.g. 12.5 and kPa give 12.5 kPa; the space is
     * present even when both are empty.
     */
    public String getDisplayText() {
        return getValueOrEmpty() + " " + getUnitOrEmpty();
    }

    public String getUnitOrEmpty() {
        return unit == null ? "" : unit;
    }

    public enum Type {
        TEXT, // 文本
        LINE_CHART, // 折线图
        DASHBOARD // 仪表盘
    }

    /**
     * Converts raw through UnitConverter with the given format and flag, keeping element 0 as the
     * value and element 1 as the unit. The value is not parsed here, so numericValue stays null
     * until setRawValue or parseValue runs.
     */
    public StreamItem(int index, String desc, String raw, String type, boolean primary, boolean hidden, int flag) {
        itemId = index;
        description = desc;
        format = type;
        String[] data = UnitConverter.convertPair(raw, type, flag);
        rawValue = data[0];
        unit = data[1];
        this.primary = primary;
        this.hidden = hidden;
        enabled = true;
        readOnly = false;
    }
}
