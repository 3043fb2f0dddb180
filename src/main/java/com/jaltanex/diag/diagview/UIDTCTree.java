/*
 * Builds a page that lists diagnostic trouble codes in expandable groups and can turn them into a
 * report. uiDTCTreeInit must run first, because it inflates the layout, attaches the adapter and
 * creates the report button. uiDTCTreeAddGroup and uiDTCTreeAddChildItem then fill the shared
 * groups list, and uiDTCTreeShow refreshes the list and expands it. Three consumers read that same
 * groups list: the adapter while drawing, onClick when it flattens the groups into string rows for
 * the listener, and the ReportBean built by the report button. setHeadValue fills the report
 * header and makes the report button visible.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaltanex.diag.diagview.Id;
import com.jaltanex.diag.diagview.Layout2;
import res.ResString;

public class UIDTCTree extends BaseView {

    /**
     * Created in the constructor, before any list view exists, and it reads groups directly, so it
     * always reflects the current list.
     */
    DTCAdapter adapter;
    private ReportHead reportHead;
    /**
     * A group's position in this list is its index for uiDTCTreeAddChildItem and the adapter. The
     * same list object is handed to ReportBean, not a copy.
     */
    List<DTCGroup> groups;
    ExpandableListView listView;
    private Button reportButton;

    public UIDTCTree(Context context) {
        super(context);
        initActionBar(true,
                false,
                false,
                false,
                false,
                false,
                true);

        groups = new ArrayList<>();
        adapter = new DTCAdapter();
        reportHead = new ReportHead();
    }

    /**
     * 按序号设置报告头字段：0 VIN、1 名称、2 年份、3 车型、4 排量、5 发动机
     */
    public void setHeadValue(int key, String value) {
        // A key outside 0 to 5 changes no field, but the button below is still revealed.
        switch (key) {
            case 0:
                reportHead.setVin(value);
                break;
            case 1:
                reportHead.setName(value);
                break;
            case 2:
                reportHead.setYear(value);
                break;
            case 3:
                reportHead.setModel(value);
                break;
            case 4:
                reportHead.setDisplacement(value);
                break;
            case 5:
                reportHead.setEngine(value);
                break;
        }
        // reportButton is only assigned in uiDTCTreeInit, so this method must be called after it
        // or it dereferences null.
        reportButton.setVisibility(View.VISIBLE);
    }

    public void goBack() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onPageSelect(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Flattens each group into one list whose first entry is the group name, followed by one
        // JSON string per item with CODE and TEXT keys. For example, a group with two items
        // becomes a three-entry list.
        if (v.getId() == Id.action_bar_report) {
            if (diagOnClickListener != null) {
                List<List<String>> dataList = new ArrayList<>();
                for (DTCGroup group : groups) {
                    List<String> data = new ArrayList<>();
                    data.add(group.name);
                    for (DTCItem item : group.list) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("CODE", item.code);
                            json.put("TEXT", item.text);
                            // STATUS is written only for groups flagged by uiDTCTreeAddGroup, so
                            // export matches what the list shows.
                            if (group.hasStatus) {
                                json.put("STATUS", item.status);
                            }
                            data.add(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dataList.add(data);
                }
                diagOnClickListener.onReportDataChange(dataList);
            }
        } else {
            // Any other view id is left to BaseView's click handling.
            super.onClick(v);
        }
    }

    /**
     * 添加一个Item到特定组
     *
     * @param groupIndex 组索引
     * @param code       DTC 代码
     * @param text       DTC 描述
     * @param json       JSON 参数，可含 STATUS
     */
    public void uiDTCTreeAddChildItem(int groupIndex, String code, String text, String json) {
        // An index that has no group yet is silently ignored, so the group must be added before
        // its items.
        if (groupIndex >= 0 && groupIndex < groups.size()) {
            DTCGroup group = groups.get(groupIndex);
            if (group.hasStatus) {
                DTCItem item = new DTCItem(code, text);
                // Only a brace-wrapped string is parsed. Otherwise the item keeps its default
                // empty status.
                if (json != null && json.startsWith("{") && json.endsWith("}")) {
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.has("STATUS")) {
                            item.status = object.getString("STATUS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                group.list.add(item);
            } else {
                // For groups without status, any JSON argument is ignored.
                group.list.add(new DTCItem(code, text));
            }
        }
    }

    /**
     * 添加一个DTC组
     *
     * @param groupIndex 组索引
     * @param groupName  组名
     * @param json       JSON 参数，可含 STATUS
     */
    public void uiDTCTreeAddGroup(int groupIndex, String groupName, String json) {
        // The group is appended at the end of the list, not at groupIndex. With two groups, index
        // 5 becomes position 2, while index 1 is ignored and does not rename the existing group.
        if (groupIndex >= groups.size()) {
            DTCGroup group = new DTCGroup(groupName, new ArrayList<>());
            if (json != null && json.startsWith("{") && json.endsWith("}")) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("STATUS")) {
                        // org.json's getBoolean accepts a boolean or the strings "true"/"false".
                        // Anything else throws, which leaves hasStatus false.
                        group.hasStatus = object.getBoolean("STATUS");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            groups.add(group);
        }
    }

    /**
     * 添加DTC分组之前设置一些属性
     *
     * @param title    标题
     */
    public void uiDTCTreeInit(String title, String javaCase) {
        setTitle(title);
        // Inflated without a parent and attached by addView at the end of this method.
        View view = LayoutInflater.from(getContext()).inflate(Layout2.dtc_tree, null);
        listView = view.findViewById(Id.dtc_tree_list);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        // The list stays disabled until uiDTCTreeShow enables it after all groups are added.
        listView.setEnabled(false);
        listView.setBackgroundColor(Color.LTGRAY);

        reportButton = view.findViewById(Id.dtc_tree_report);
        // Hidden until setHeadValue supplies header data.
        reportButton.setVisibility(GONE);
        reportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean stores reportHead and groups by reference, so later edits to them show
                // up in it.
                ReportBean bean = new ReportBean();
                bean.setHead(reportHead);
                bean.setTitle(getResources().getString(ResString.dtc_report_title));
                Date date = new Date();
                // All three strings come from the same Date. The subtitle and name use a 12-hour
                // clock with AM/PM, so 14:05 appears as 02:05 PM here but as 14:05 in createTime.
                bean.setSubTitle("Date: " + new SimpleDateFormat("MM/dd/yyyy hh:mm a",
                        Locale.getDefault()).format(date));
                bean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm",
                        Locale.getDefault()).format(date));

                DateFormat format = new SimpleDateFormat(" MM-dd-yyyy hh:mm:ss a",
                        Locale.getDefault());
                // The leading space in the pattern above separates the title from the timestamp in
                // the name.
                bean.setName(bean.getTitle() + format.format(date));
                bean.setGroupList(groups);
                BaseDiagFragment.currentInstance.addDtcTreeReport(bean);
            }
        });
        addView(view);
    }


    /**
     * 展开所有分组并启用列表
     */
    public void uiDTCTreeShow() {
        // Refreshing first makes getGroupCount include every group added since init, so the loop
        // expands them all.
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Enables the list that uiDTCTreeInit left disabled.
        listView.setEnabled(true);
    }

    /**
     * Maps list positions straight onto indexes of groups and their item lists. It keeps no copy
     * of its own.
     */
    class DTCAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).list.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. Child ids restart at 0 in every group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupHolder holder;
            View view = convertView;
            // Reuses a recycled row and its cached holder, inflating a new one only when none is
            // supplied.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(Layout2.dtc_tree_group, parent, false);
                holder = new GroupHolder(view);
                view.setTag(holder);
            } else {
                holder = (GroupHolder) view.getTag();
            }
            holder.nameView.setText(groups.get(groupPosition).name);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildHolder holder;
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(Layout2.dtc_tree_child, parent, false);
                holder = new ChildHolder(view);
                view.setTag(holder);
            } else {
                holder = (ChildHolder) view.getTag();
            }
            holder.codeView.setText(groups.get(groupPosition).list.get(childPosition).code);
            holder.textView.setText(groups.get(groupPosition).list.get(childPosition).text);
            // Items start with an empty status, so the text is never null even for groups that
            // hide it.
            holder.statusView.setText(groups.get(groupPosition).list.get(childPosition).status);
            // Visibility is decided per group, so in a group flagged for status every row shows
            // the status column.
            holder.statusView.setVisibility(groups.get(groupPosition).hasStatus ?
                    View.VISIBLE : View.GONE);

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildHolder {
            public TextView textView;
            public TextView codeView;
            public TextView statusView;

            public ChildHolder(View view) {
                codeView = view.findViewById(Id.dtc_code);
                textView = view.findViewById(Id.dtc_text);
                statusView = view.findViewById(Id.dtc_status);
            }
        }

        class GroupHolder {
            public TextView nameView;

            public GroupHolder(View view) {
                nameView = view.findViewById(Id.dtc_group_name);
            }
        }
    }

    /**
     * Serializable so it can travel inside ReportBean. hasStatus stays false unless
     * uiDTCTreeAddGroup reads a true STATUS.
     */
    public static class DTCGroup implements Serializable {
        public String name;
        public List<DTCItem> list;
        public boolean hasStatus = false;

        public DTCGroup(String name, List<DTCItem> list) {
            this.name = name;
            this.list = list;
        }

        public List<DTCItem> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public boolean isHasStatus() {
            return hasStatus;
        }
    }

    public static class DTCItem implements Serializable {
        public String code;
        public String text;
        /**
         * Defaults to empty so rows and exports show nothing rather than null when no status was
         * parsed.
         */
        public String status = "";

        public DTCItem(String code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return "DTCItem{" +
                    "code='" + code + '\'' +
                    ", text='" + text + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    public static class ReportBean implements Serializable {
        /**
         * A fixed id keeps serialized reports tied to this class layout across builds.
         */
        static final long serialVersionUID = 4117635952421013721L;
        private String title;
        private String name;
        private String createTime;
        private String subTitle;
        private ReportHead head;
        private List<DTCGroup> groupList;

        public String getCreateTime() {
            return createTime;
        }

        public List<DTCGroup> getGroupList() {
            return groupList;
        }

        public ReportHead getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGroupList(List<DTCGroup> groupList) {
            this.groupList = groupList;
        }

        public void setHead(ReportHead head) {
            this.head = head;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Writes the bean's fields line by line, then each group's name and flag, then its
            // items indented by one space.
            StringBuilder str = new StringBuilder();
            str.append("ReportBean = ").append("\n");
            str.append("title = ").append(title).append("\n");
            str.append("subTitle = ").append(subTitle).append("\n");
            str.append("createTime = ").append(createTime).append("\n");
            str.append("title = ").append(title).append("\n");
            str.append("name = ").append(name).append("\n");
            str.append("head = ").append(head).append("\n");
            str.append("groupList = ").append("\n");
            for (DTCGroup group : groupList) {
                str.append(" name = ").append(group.getName()).append("\n");
                str.append(" hasStatus = ").append(group.hasStatus).append("\n");
                for ( DTCItem item: group.getList()) {
                    str.append(" ").append(item.toString()).append("\n");
                }
            }
            return str.toString();
        }
    }

    public static class ReportHead implements Serializable {
        /**
         * Every field starts as "--", so a header field that setHeadValue never sets shows this
         * placeholder.
         */
        private String vin = "--";
        private String name = "--";
        private String year = "--";
        private String model = "--";
        private String engine = "--";
        private String displacement = "--";

        public String getDisplacement() {
            return displacement;
        }

        public String getEngine() {
            return engine;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getVin() {
            return vin;
        }

        public String getYear() {
            return year;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
