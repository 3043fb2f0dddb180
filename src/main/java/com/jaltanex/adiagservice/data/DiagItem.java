/*
 * Holds one diagnostic entry: a type, a name and a raw text value, plus display state such as
 * level, selection, enablement, marking and pinning. Each time the text is set it is split into a
 * numeric part and a unit. Both constructors pass the text through setRawText, so number and unit
 * are always derived from the trimmed text. Equality and hashing depend on the type and, except
 * for type 1, on the name.
 */
package com.jaltanex.adiagservice.data;

public class DiagItem {
    private String label;      // 显示内容

    private int level = 0;      // 等级值
    private boolean selected = false;
    private boolean enabled = true;
    private boolean marked = false;
    private boolean top = false;    // pinned at the top of the stream list

    private int type;          // 数据类型
    private String name;       // 参数名称
    private String rawText;    // 完整基础信息 带单位

    private String number;     // 数值
    private String unit;       // 单位
    private String description;

    /**
     * Leaves label null; a null name becomes "".
     */
    public DiagItem(int type, String name, String rawText, boolean enabled) {
        this.type = type;
        this.name = name != null ? name : "";
        this.enabled = enabled;
        setRawText(rawText);
        this.description = "";
        this.level = 0;
    }

    public DiagItem(int type, String name, String label, String rawText, boolean selected, int level) {
        this.type = type;
        this.name = name != null ? name : "";
        this.label = label;
        setRawText(rawText);
        this.selected = selected;
        this.level = level;
        this.description = "";
    }

    /**
     * 分离数字 和 单位
     * */
    private void parseValue() {
        String number = "";
        String unit = "";

        if (this.rawText != null) {
            // Keeps only minus signs, dots and digits, so "12.5 km/h" gives "12.5". Because the
            // text starts with that number and is longer than it, the unit becomes "km/h".
            number = this.rawText.replaceAll("[^-.0-9]", "");
            // Otherwise the whole text is kept as the number and the unit is empty. "12.5" alone,
            // "ON" (no digits) and "V12" (digits not at the start) all keep their full text as the
            // number.
            if (!number.isEmpty() && this.rawText.startsWith(number) && this.rawText.length() > number.length())
                unit = this.rawText.substring(number.length()).trim();
            else
                number = this.rawText;
        }
        this.number = number;
        this.unit = unit;
    }


    /*****************************************
     * Get Functions
     ****************************************/
    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return this.level;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getRawText() {
        return this.rawText;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public boolean isMarked(){
        return this.marked;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isTop() {
        return this.top;
    }

    /*****************************************
     * Set Functions
     ****************************************/
    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public DiagItem setRawText(String rawText) {
        // Null becomes "" and other text is trimmed before parsing, so number and unit are
        // recomputed on every call; returns this so calls can be chained.
        this.rawText = rawText != null ? rawText.trim() : "";
        parseValue();
        return this;
    }

    @Override
    public int hashCode() {
        // All type 1 items hash to 1, which matches equals ignoring the name for type 1. Other
        // types combine type and name: type 2 with name "A" gives 31*2 + 65 = 127.
        if (this.type == 1)
            return 1;
        return 31 * this.type + (this.name != null ? this.name.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiagItem))
            return false;
        DiagItem other = (DiagItem) obj;
        // 类型 1 只比较类型，其余类型还要比较名称
        if (this.type == 1)
            return this.type == other.type;
        else
            return this.type == other.type && other.name.equals(this.name);
    }

    @Override
    public String toString() {
        // Joins the fields with "#@#", e.g. "true#@#2#@#A#@#12.5 km/h".
        return enabled + "#@#" + type + "#@#" + name + "#@#" + rawText;
    }
}
