/*
 * Shows a two-column grid of diagnostic menu entries above a short scrolling message area, and
 * lets the user filter the entries by typing in the search box. Entries enter mMenuList through
 * insertMenu or setMenuText, and createMenuItem turns each raw string into a DiagMenuItem typed 1
 * (fault code parsed from a JSON string) or 2 (fault code from an info file); cached items get
 * type 3, and isDtc and getDataForReport treat type 0 as plain menu text. Which fault-code branch
 * runs depends on dtcItem, which setDiagClickListener fills in, so items created before that call
 * take the JSON branch. A tap is resolved against the filtered list when it is non-empty,
 * otherwise the full list, and reports the item id and scroll offset to the listener.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.DiagMenuAdapter;
import app.DimenRes;
import app.DrawableIds;
import app.IdRes;
import app.util.timer.TaskScheduler;
import unitconv.StringCodec;

public class GUIDiagMenu extends BaseView {
	/**
	 * Stays GONE until setMenuMessage gets non-empty text; it is the only child of the
	 * AutoFitScrollView below the grid.
	 */
	protected TextView info;//菜单提示信息
	protected AbsListView mGridView = null;//主菜单
	/**
	 * Backing list of mAdapter, so each change must be followed by notifyDataSetChanged before the
	 * grid shows it.
	 */
	protected List<DiagMenuItem> mMenuList = new ArrayList<DiagMenuItem>();//菜单/信息 显示的集合
	/**
	 * Current search matches; reused and cleared rather than replaced, so curMenuList can point at
	 * it while its contents change.
	 */
	private List<DiagMenuItem> filtMenuList = null;//过滤后的集合
	/**
	 * Set by setCurMenuList just before a click is resolved, to whichever list the grid is
	 * showing.
	 */
	protected List<DiagMenuItem> curMenuList = null;//当前显示的菜单集合

	private Context mContext;
	/**
	 * A non-null value selects the info-file branch of createMenuItem.
	 */
	protected String dtcItem;//信息文件的路径, 第一个 '/' 之后为节点名
	protected DiagMenuAdapter mAdapter = null;
	protected PopupWindow popupWindow;
	/**
	 * Shared with ScrollTask, which cancels it once the scroll has run.
	 */
	TaskScheduler timer;
	
	public GUIDiagMenu(Context context, String title) {
		super(context);
		mContext = context;
		setTitle(title);
		initActionBar(true, true, false, false, true, true);
		// Must exist before diagMenuInit, which binds it to the grid.
		mAdapter = new DiagMenuAdapter(mContext, mMenuList);
		diagMenuInit(context);
	}

	/**
	 * 框架初始化
	 * @param context
	 */
	protected void diagMenuInit(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		info = new TextView(context);
		info.setTextColor(Color.BLACK);
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(DimenRes.menuTextSize));
		info.setPadding(10, 10, 10, 10);
		info.setGravity(Gravity.CENTER_VERTICAL);
		info.setVisibility(View.GONE);
		// diag_menu主界面菜单
		mGridView = new GridView(context);
		mGridView.setPadding(20, 1, 20, 1);
		mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		((GridView)mGridView).setNumColumns(2);// 这样才是2列
		// Zero height with weight 1 lets the grid take all the height the message area leaves.
		layout.addView(mGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		// dtc信息内容
		AutoFitScrollView infoScrollView = new AutoFitScrollView(context);
		infoScrollView.setBackgroundResource(DrawableIds.infoBackground);
		infoScrollView.addView(info);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 5, 20, 5);
		layout.addView(infoScrollView, lp);
		mGridView.setAdapter(mAdapter);
		mGridView.setSelector(DrawableIds.itemSelector);
		setGridFastScroll();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resolved on every click because a search may have swapped the adapter; position
				// counts within the list currently shown.
				setCurMenuList();
				if (diagOnClickListener != null) {
					// Only a MyGridView reports a scroll offset; the plain GridView built here
					// gives 0.
					int scrolled = mGridView instanceof MyGridView ? ((MyGridView) mGridView).getScrolledDistance() : 0;
					diagOnClickListener.onRegionSelect(curMenuList.get(position).getId(), scrolled);
				}
			}
		});
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Each long press builds a new popup with the item's full text; it is kept in the
				// field so the touch listener and onDetachedFromWindow can close it.
				popupWindow = createPopUpWindow(((DiagMenuItem) parent.getItemAtPosition(position)).getText());
				int[] location = new int[2];
				headView.getLocationOnScreen(location);
				// y is the header's top on screen plus its height, e.g. top 48 and height 56 give
				// 104, so the popup opens just under the header.
				popupWindow.showAtLocation(mGridView, Gravity.LEFT | Gravity.TOP, 0, headView.getHeight() + location[1]);
				return true;
			}
		});

		mGridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Closing on finger release keeps the long-press popup up only while it is held;
				// returning false leaves clicks and scrolling to the grid.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});

		//给搜索框添加监听,实现动态显示搜索的菜单
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming makes whitespace-only input restore the full menu instead of filtering
				// on spaces.
				String text = s.toString().trim();
				if ("".equals(text)) {
					setFullMenu();
				} else {
					findMenu(text);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Only positive offsets schedule a scroll; the previous timer is handed to
	 * TaskScheduler.restart with a new ScrollTask and delay 50, and the result replaces it.
	 */
	private void handlePos(final int pos) {
		if (pos > 0) {
			timer = TaskScheduler.restart(timer, new ScrollTask(this, pos), 50);
		}
	}

	@Override
	public boolean isDtcItem(Object obj) {
		return obj instanceof DiagMenuItem && ((DiagMenuItem) obj).isDtcItem();
	}

	/**
	 * Builds an item whose type, dtc and URL depend on dtcItem; a parse or lookup failure is
	 * printed and the item is returned with whatever fields were already set.
	 */
	protected DiagMenuItem createMenuItem(int id, String text) {
		DiagMenuItem item = new DiagMenuItem(id, text);
		if (dtcItem == null) {
			try {
				// Only strings shaped like a JSON object reach the parser; if "message" exists but
				// "code" does not, getString throws and the item keeps type 1 and its dtc but gets
				// no URL.
				if (text.startsWith("{") && text.endsWith("}") && text.contains(":")) {
					JSONObject jsonObject = new JSONObject(text);
					if (jsonObject.has("message")) {
						item.setType(1);
						item.setDtc(jsonObject.getString("message"));
						String carType = jsonObject.getString("code");
						String sysId = "";
						if (jsonObject.has("idstr")) {
							sysId = jsonObject.getString("idstr");
						}
						String carId;
						if (mDiagBundle != null) {
							carId = mDiagBundle.getString("carid");
						} else {
							// Without a bundle the car id in the URL is -1.
							carId = "-1";
						}
						String url = "http://www.vendor.example/guide/repair?car=" + carId + "&code=";
						url += (carType + "&idstr=");
						url += sysId;
						item.setUrl(url);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Info-file entries keep the whole line as their dtc; mDiagBundle is read without a
			// null check, so a missing bundle ends in the catch with no URL set.
			item.setType(2);
			item.setDtc(text);
			try {
				JsonObject dest = new JsonObject();
				dest.addProperty("lang", mDiagBundle.getString("lang"));
				dest.addProperty("sn", mDiagBundle.getString("sn"));
				dest.addProperty("apk", mDiagBundle.getString("apkver"));
				dest.addProperty("carId", mDiagBundle.getString("carid"));
				dest.addProperty("dbVer", mDiagBundle.getString("dbver"));
				dest.addProperty("title", getDtcTitle(mDiagBundle));
				// The code is the text before the first space, e.g. "P0101 Mass air flow" gives
				// "P0101"; text without a space gets no code property.
				int end = text.indexOf(" ");
				if (end > 0) {
					dest.addProperty("code", text.substring(0, end));
				}
				// "a.txt/node1" gives file "a.txt" and node "node1"; with no '/' start is -1, node
				// becomes the whole string, and substring(0, -1) throws before the URL is set.
				int start = dtcItem.indexOf("/");
				dest.addProperty("node", dtcItem.substring(start + 1));
				dest.addProperty("file", dtcItem.substring(0, start));
				// The JSON text goes through StringCodec.encode before it becomes the query value.
				item.setUrl("http://www.vendor.example/obd/load?cls=" + StringCodec.encode(dest.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	/**
	 * Replaces everything up to the database version in the title with group/name, e.g. title "X
	 * V1.2 Engine", dbver "V1.2", group "G", name "M" give "G/M Engine"; an absent version or an
	 * exception gives "".
	 */
	private String getDtcTitle(Bundle args) {
		String title = "";
		try {
			int index = getTitle().indexOf(args.getString("dbver"));
			if (index < 0) {
				return title;
			}
			String group = args.getString("group");
			String model = args.getString("name");
			title = group + "/" + model + getTitle().substring(index + args.getString("dbver").length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}

	/**
	 * 长按菜单项时显示完整文本的弹窗
	 */
	public PopupWindow createPopUpWindow(String text) {
		PopupWindow window = new PopupWindow(mContext);
		// Matches this view's width so the text wraps the same way as the screen.
		window.setWidth(getWidth());
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(getContext());
		button.setBackgroundResource(DrawableIds.itemSelector);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenRes.menuTextSize));
		button.setText(text);
		// Up to ten lines of text; it is not clickable, so it only displays.
		button.setMaxLines(10);
		button.setClickable(false);
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		window.setContentView(button);
		return window;
	}

	/**
	 * 清空信息集合(diagMenuAdapter)
	 */
	public void deleteAllItem() {
		mMenuList.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断原集合中是否进入错误码集合
	 * @return
	 */
	public boolean isDtc() {
		// Judged by the first item alone, so a list starting with a plain entry reads as not a
		// fault-code list.
		return mMenuList.size() > 0 && mMenuList.get(0).getType() != 0;
	}

	public List<DiagMenuItem> getMenuList() {
		return mMenuList;
	}

	/**
	 * 更新指定index的文本
	 * @param str	指定内容
	 * @param index	指定index
	 */
	public void setMenuText(String str, int index) {
		// An index at or past the end appends one item with that id at the end of the list, e.g.
		// size 3 and index 5 put id 5 at position 3, and the next check then skips setText since
		// the item already holds str.
		if (index >= mMenuList.size() && str != null && !"".equals(str)) {
			mMenuList.add(new DiagMenuItem(index, str));
		}
		if (index < mMenuList.size() && index >= 0) {
			mMenuList.get(index).setText(str);
		}
		int firstVisible = mGridView.getFirstVisiblePosition();
		int lastVisible = mGridView.getLastVisiblePosition();
		if (index >= firstVisible && index <= lastVisible) {
			try {
				// The child index is relative to the first visible row; the visible button is
				// updated directly without notifying the adapter, and any failure here is printed
				// and ignored.
				Button btn = (Button) mGridView.getChildAt(index - firstVisible).findViewById(IdRes.menuItemButton);
				btn.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 插入信息到集合
	 * @param str
	 * @param index
	 */
	public void insertMenu(String str, int index, int pos) {
		if (str == null) {
			return;
		}
		str = str.trim();
		// An index already in the list adds nothing, but the adapter is still notified and the
		// scroll still scheduled.
		if (index >= mMenuList.size()) {
			mMenuList.add(createMenuItem(index, str));
		}
		mAdapter.notifyDataSetChanged();
		handlePos(pos);
	}

	/**
	 * 添加缓存到集合
	 */
	public void insertMenu(DiagMenuItem menuItem, int pos) {
		if (menuItem == null) {
			return;
		}
		// Type 3 marks cached items, which isDtc and getDataForReport treat as fault-code entries.
		menuItem.setType(3);
		mMenuList.add(menuItem);
		mAdapter.notifyDataSetChanged();
		handlePos(pos);
	}

	public void setMenuMessage(String str) {
		if (str == null || str.isEmpty()) {
			return;
		}
		// Shown on the first message and not hidden again here; null or empty text leaves the
		// previous message.
		if (info.getVisibility() != View.VISIBLE) {
			info.setVisibility(View.VISIBLE);
		}
		info.setText(str);
	}

	protected void setGridFastScroll() {
		mGridView.setFastScrollEnabled(false);
	}

	public void setCurMenuList() {
		// An empty filter falls back to the full list, which also covers setFullMenu having
		// cleared it.
		if (filtMenuList != null && filtMenuList.size() > 0) {
			curMenuList = filtMenuList;
		} else {
			curMenuList = mMenuList;
		}
	}

	/**
	 * 筛选出符合搜索条件条目
	 * @param key   缓存搜索内容
	 */
	public void findMenu(String key) {
		if (key == null || key.isEmpty()) {
			return;
		}
		if (filtMenuList == null) {
			filtMenuList = new ArrayList<>();
		}
		filtMenuList.clear();
		for (DiagMenuItem item : mMenuList) {
			// Case-insensitive substring match, e.g. key "abs" matches "ABS module".
			if (item.getText().toLowerCase().contains(key.toLowerCase())) {
				filtMenuList.add(item);
			}
		}
		// A new adapter is built for each search from context and list only, while the listener
		// and extras are set on mAdapter alone.
		DiagMenuAdapter adapter = new DiagMenuAdapter(mContext, filtMenuList);
		mGridView.setAdapter(adapter);
	}

	/**
	 * 清空搜索缓存集合,并更新界面为未筛选状态 
	 */
	public void setFullMenu() {
		if (null != filtMenuList) {
			filtMenuList.clear();
		}
		// Switching back to mAdapter shows every entry, including ones added while filtering.
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes a long-press popup that is still open when the view leaves the window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	/**
	 * 记录已滚动距离的 ListView
	 */
	public static class MyListView extends ListView implements AbsListView.OnScrollListener {
		private int scrollOffset = 0;
		public MyListView(Context context) {
			super(context);
		}
		public int getScrolledDistance() {
			return scrollOffset;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			View topChild = getChildAt(0);
			// Offset within the top row only, e.g. a top child at -30 with top padding 0 gives 30.
			int scrollDistance = topChild == null ? 0 : topChild.getTop() - getPaddingTop();
			scrollOffset = -scrollDistance;
		}
	}

	/**
	 * 记录已滚动距离的 GridView
	 */
	public static class MyGridView extends GridView implements AbsListView.OnScrollListener {
		private int scrollOffset;
		public int getScrolledDistance() {
			return scrollOffset;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			View topChild = getChildAt(0);
			int scrollDistance = topChild == null ? 0 : topChild.getTop() - getPaddingTop();
			scrollOffset = -scrollDistance;
		}
		protected MyGridView() {
			super(null);
		}
	}

	/**
	 * 自动适应长度/高度 的ScrollView(用来显示具体检测信息)
	 */
	public class AutoFitScrollView extends ScrollView {
		public AutoFitScrollView(Context context) {
			super(context);
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			View child = getChildAt(0);
			// Relies on info, added in diagMenuInit, being the only child; the child is measured
			// with this view's own specs.
			child.measure(widthMeasureSpec, heightMeasureSpec);
			TextView tv = null;
			if (child instanceof TextView) {
				tv = (TextView) child;
			}
			int height = 0;
			/* 文本为空时高度为0, 否则最高120 */
			if (tv != null && !tv.getText().toString().trim().isEmpty()) {
				height = child.getMeasuredHeight();
			}
			// Blank text gives 0; otherwise the height is capped at 120 px and the rest scrolls.
			height = Math.min(height, 120);
			setMeasuredDimension(child.getMeasuredWidth(), height);
		}
	}

	@Override
	public List<String> getDataForReport() {
		List<String> data = new ArrayList<>();
		for (DiagMenuItem item : mMenuList) {
			// Plain entries report their text, all other types their dtc.
			if (item.getType() == 0) {
				data.add(item.getText());
			} else {
				data.add(item.getDtc());
			}
		}

		return data;
	}

	@Override
	public void setDiagClickListener(DiagClickListener listener) {
		super.setDiagClickListener(listener);
		// The adapter gets the listener and bundle, and the file name from the listener switches
		// createMenuItem to the info-file branch for items created after this call.
		mAdapter.listener = listener;
		mAdapter.extras = mDiagBundle;
		dtcItem = diagOnClickListener.getFileName();
	}

}
