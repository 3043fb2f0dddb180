/*
 * Shows a horizontally scrolling chain of menu columns, read from a per-language cached copy of an
 * XML menu file. Tapping an item opens its child list as the next column, and the path of tapped
 * items becomes the title. childMenus (keyed by group name) and menuKeys (the same groups in
 * column order) are kept in step and shared with MenuAdapter. menuStack is static, so every
 * instance shares the selection path. When MenuListParser returns a CarModeInfo instead of a list,
 * the host is sent to that XML point and the menu is reset.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import AppR.LayoutIds;
import AppR.ViewIds;
import unitconv.FileUtil;

/**
 * 系统菜单界面管理
 */
public class GUIDiagListMenu extends BaseView {
    /**
     * Holds the bean tapped to open each column after the first; it is static, so it outlives any
     * single instance and must be cleared through clearMenu.
     */
    public  static List<MenuBean> menuStack = new ArrayList<>();
    protected Context context;
    protected RecyclerView menuRecycler;
    protected List<MenuBean> currentItems;
    protected String menuFile = Environment.getExternalStorageDirectory() + "/menu.xml";
    /**
     * Insertion order matches column order, and its size is the number of open columns.
     */
    protected Map<String, List<MenuBean>> childMenus = new LinkedHashMap<>();
    protected List<String> menuKeys = new ArrayList<>();
    protected MenuAdapter menuAdapter;
    protected Map<String, String> menuTitles = new HashMap<>();
    public boolean xmlPending = false;//true 特殊菜单项的命令需要解析
    /**
     * Field initializers run before the constructor body, so subclasses overriding
     * createClickListener must not rely on their own constructor-set fields.
     */
    protected MenuAdapter.MenuClickListener clickListener = createClickListener();
    protected BaseDiagFragment diagHost;

    public GUIDiagListMenu(Context context, BaseDiagFragment diagHost) {
        this(context);
        this.diagHost = diagHost;
    }

    /**
     * 清除菜单外层缓存
     */
    protected void clearMenuCache() {
        // Without a host there is no car database path, so nothing is deleted.
        if (diagHost == null) return;
        File xmlRoot = new File(diagHost.getCarDbPath(), "menu_list_xml");
        FileUtil.deleteFile(xmlRoot);
    }

    /**
     * 初始化菜单列表
     */
    public void initMenuList(String fileName, String item, int depth) {
        this.menuFile = fileName.replace("\\", "/");
        Log.d("GUIDiagListMenu", "initMenuList: fileName:"+menuFile+" child:"+item);
        // depth arrives as the index of the tapped column, and the new column is placed at depth +
        // 1. Tapping column 0 drops every column from index 1 on; restoreMenuPath passes -1 first,
        // which clears all columns.
        depth = depth + 1;
        try {
            Object data = MenuListParser.getMenuList(getMenuFile(menuFile), item);
            Log.d("GUIDiagListMenu", "getMenuList:"+data);
            if (data == null) return;
            if (data instanceof List) {
                currentItems = (List<MenuBean>) data;
            } else if (data instanceof MenuListParser.CarModeInfo) {
                // A leaf item was reached: the bean just pushed for it is popped and control
                // passes to the host.
                removeStackItem(menuStack.size() - 1);
                executeXmlNote((MenuListParser.CarModeInfo) data);
                return;
            }
            // An empty child list leaves every open column unchanged.
            if (currentItems.size() < 1) return;
            while (depth < childMenus.size()) {
                childMenus.remove(menuKeys.get(depth));
                menuAdapter.removeGroup(menuKeys.get(depth));
                menuKeys.remove(depth);
            }
            // The group of the first item names the whole column, and it is also the key into
            // childMenus.
            menuKeys.add(currentItems.get(0).getGroup());
            updateTitle();
            childMenus.put(menuKeys.get(depth), currentItems);

            // The adapter is created once and reads the shared map and key list directly, so later
            // levels only need notifyDataSetChanged.
            if (menuAdapter == null) {
                menuAdapter = createAdapter();
                menuAdapter.setMenuClickListener(clickListener);
                menuRecycler.setAdapter(menuAdapter);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 获取实际的菜单文件
     * @param fileName 菜单文件名
     * @return 按语言缓存的菜单文件
     */
    protected File getMenuFile(String fileName)
    {
        // The cache lives under <car db>/menu_list_xml/<lang>/fileName. It is produced into a .tmp
        // file and renamed, so an existing destination is taken as complete and reused until
        // clearMenuCache deletes it.
        String carRoot = diagHost.getCarDbPath();
        File menuFilePath = new File(carRoot,fileName);
        File xmlRoot = new File(new File(carRoot, "menu_list_xml"), diagHost.getDiagParam().getLang());
        File menuFileDst = new File(xmlRoot, fileName);
        File menuFileTmp = new File(xmlRoot, fileName+".tmp");
        if (!menuFileDst.exists()) {
            diagHost.getXmlString(menuFilePath.getAbsolutePath(), menuFileTmp.getAbsolutePath());
            menuFileTmp.renameTo(menuFileDst);
        }
        return menuFileDst;
    }

    protected void executeXmlNote(MenuListParser.CarModeInfo carModeInfo) {
        Log.d("GUIDiagListMenu", "executeXMLNote: "+carModeInfo);
        if (carModeInfo == null) return;
        // Marks the jump so the click handler or restoreMenuPath resets the menu right after.
        xmlPending = true;
        diagHost.gotoXmlPoint(carModeInfo.carModeFile, carModeInfo.carModeXTABLE, carModeInfo.carModeID);
    }

    /**
     * Drops every column, the adapter and the shared stack; the next initMenuList builds a fresh
     * adapter.
     */
    public void clearMenu() {
        try {
            for (String key : menuKeys) {
                menuAdapter.removeGroup(key);
            }
            menuAdapter = null;
            xmlPending = false;
            menuKeys.clear();
            childMenus.clear();
            menuStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        inflate(context, LayoutIds.layoutDiagListMenu, this);
        initActionBar(false, false, false, false,
                false, false);
        menuRecycler = (RecyclerView) findViewById(ViewIds.menuRecyclerId);
        menuRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    public GUIDiagListMenu(Context context) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        this.context = context;
        initViews();
    }

    protected MenuAdapter createAdapter() {
        return new MenuAdapter(context, childMenus, menuKeys);
    }


    protected MenuAdapter.MenuClickListener createClickListener() {
        return new MenuAdapter.MenuClickListener() {
            @Override
            public void onItemClick(View v, int groupIndex, int itemIndex) {
                // Trims the stack to groupIndex entries before pushing. For example, with 3
                // entries, tapping in column 1 leaves 1 entry and then adds the tapped bean.
                int stackSize = menuStack.size();
                for (int i = groupIndex; i < stackSize; i++) {
                    menuStack.remove(menuStack.size() - 1);
                }
                String child = childMenus.get(menuKeys.get(groupIndex)).get(itemIndex).getChild();
                if (!menuStack.contains(childMenus.get(menuKeys.get(groupIndex)).get(itemIndex))) {
                    menuStack.add(childMenus.get(menuKeys.get(groupIndex)).get(itemIndex));
                }
                initMenuList(menuFile, child, groupIndex);
                // RecyclerView rejects data-change notifications during layout, so the refresh is
                // posted until layout ends.
                if (menuRecycler.isComputingLayout()) {
                    menuRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (menuAdapter != null) {
                                menuAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                }
                Log.d("GUIDiagListMenu", "onClick: "+menuAdapter.getItemCount());
                scrollToPosition(menuKeys.size() - 1);

                // A leaf was reached and the host has taken over, so the menu is cleared.
                if( xmlPending )
                {
                    resetMenu();
                }
            }
        };
    }

    /**
     * 按钮返回事件
     *
     * @return 始终为false
     */
    public boolean goBack() {
        // The menu is reset both before and after the host callback, so the host may touch the
        // menu in between; the method always returns false.
        resetMenu();
        if (diagHost != null) {
            diagHost.onListMenuButton(0);
        }
        resetMenu();
        return false;
    }

    public void resetMenu() {
        xmlPending = false;
        clearMenu();
        clearMenuCache();
    }

    protected void removeStackItem(int index) {
        try {
            // An out-of-range index, such as -1 on an empty stack, is caught and logged.
            menuStack.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void scrollToPosition(int pos) {
        menuRecycler.getLayoutManager().scrollToPosition(pos);
    }

    protected void updateTitle() {
        // Joins the stacked item values with ">", for example "A>B>C"; an empty stack leaves the
        // current title in place.
        if (menuStack.size() > 0) {
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < menuStack.size(); i++) {
                title.append(menuStack.get(i).getValue());
                if (i < menuStack.size() - 1) {
                    title.append(">");
                }
            }
            setTitle(title.toString());
        }
    }

    /**
     * 恢复位置信息
     *
     * @param fileHeader 菜单文件名
     * @param paths      各级菜单的子项名
     */
    public void restoreMenuPath(String fileHeader, String[] paths) {
        // paths[0] names the root list and each later entry names the child opened from the
        // previous column. For example, {root, X, Y} opens three columns, and the second loop
        // pushes the beans for X (found in column 0) and Y (found in column 1).
        if (paths.length < 1) return;
        for (int i = 0; i < paths.length; i++) {
            initMenuList(fileHeader, paths[i], i - 1);
        }
        try {
            for (int i = 1; i < paths.length; i++) {
                for (MenuBean menuBean : childMenus.get(menuKeys.get(i - 1))) {
                    if (menuBean.getChild().equals(paths[i])) {
                        if (!menuStack.contains(menuBean)) {
                            menuStack.add(menuBean);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (menuAdapter != null)
            menuAdapter.notifyDataSetChanged();
        scrollToPosition(menuKeys.size() - 1);
        updateTitle();
        // Some restored level reached a leaf, so the menu is cleared after the jump.
        if (xmlPending) {
            resetMenu();
        }
    }


}
