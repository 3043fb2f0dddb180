/*
 * Builds a diagnostic info screen that shows either plain text or a paged list of image items,
 * with up to two rows of bottom buttons and an optional progress bar. Callers queue data with
 * addMessage/setMessage or addItem, may pick a picture mode with setPicShowType, then call
 * showContent. showContent shows the joined text when no items are queued; otherwise it builds a
 * RecyclerView backed by PicAdapter. Button clicks are forwarded by id to the inherited
 * diagOnClickListener. A fling listener and a scroll listener snap the list to whole pages and
 * update the "n/total" page counter.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import AppR.DimenIds;
import AppR.DrawableIds;
import AppR.LayoutIds;
import AppR.ViewIds;

/**
 * 系统资讯界面管理类
 */

public class GUIDiagInfo extends BaseView {
    /**
     * Even values give a vertical list and odd values a horizontal one; picShowType / 2 == 1
     * centers each item and hides its label in PicAdapter, so for example 3 means horizontal,
     * centered and without labels.
     */
    protected int picShowType = 0;
    /**
     * Items queued by addItem; a non-empty list switches showContent from text mode to image mode.
     */
    protected List<ListItem> items;
    /**
     * Lines queued by addMessage or setMessage, joined with newlines in text mode.
     */
    protected ArrayList<String> messages;
    protected RecyclerView recycler;
    protected TextView pageIndexView;
    protected TextView messageView;
    protected ImageView imageView;

    /**
     * container comes from the inflated layout; topRow and bottomRow are created in initRows and
     * each holds at most five buttons.
     */
    protected LinearLayout container, topRow, bottomRow;//按钮行的容器

    protected TextView totalView;//显示数据量
    protected LinearLayout progressLayout;
    protected ProgressBar progressBar;
    private Context context;

    /**
     * initViews must run before any add, set or show call, because it creates the lists, the rows
     * and the view references they use.
     */
    public GUIDiagInfo(Context context, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false,
                false, false);
        this.context = context;
        initViews(context);
    }

    /**
     * 使用底部按钮
     *
     * @param key 按钮文字
     * @param id  按钮id
     */
    public void addButton(String key, final int id) {
        // A null label is ignored entirely: no button is created and no existing one is updated.
        if (key == null) return;
        // When a view with this id already exists, only its text and listener are replaced, so a
        // second call with the same id relabels the button instead of adding another one.
        Button button = (Button) findViewById(id);
        if (button == null) {
            button = new Button(getContext());
            button.setBackgroundResource(DrawableIds.buttonBackground);
            button.setMinWidth(getContext().getResources().getDimensionPixelSize(DimenIds.buttonMinWidth));
            button.setMaxWidth(getContext().getResources().getDimensionPixelSize(DimenIds.buttonMaxWidth));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenIds.buttonTextSize));
            button.setSingleLine();

            button.setId(id);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getContext().getResources().getDimensionPixelSize(DimenIds.buttonHeight)
            );
            // Left margin is 1px and right margin comes from the dimension resource, which spaces
            // buttons in a row.
            lp.setMargins(1, 0, getResources().getDimensionPixelSize(DimenIds.buttonMarginRight), 0);
            button.setLayoutParams(lp);
           // New buttons fill the top row up to five, then the bottom row up to five; an eleventh
           // new button is still configured but is added to neither row.
           if (topRow.getChildCount() < 5) {
               topRow.addView(button);
           } else if (bottomRow.getChildCount() < 5) {
               bottomRow.addView(button);
           }
            // The bottom row is hidden while it is empty so it takes no space under the top row.
            if (bottomRow.getChildCount() == 0) {
                bottomRow.setVisibility(View.GONE);
            } else {
                bottomRow.setVisibility(View.VISIBLE);
            }
        }
        button.setText(key);
        // The id is captured as final so the listener reports the id this button was added with.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (diagOnClickListener != null) {
                    diagOnClickListener.onDataSelect(id);
                }
            }
        });
    }

    /**
     * 添加列表数据
     * @param key drawable的名称
     * @param value 标题
     */
    public void addItem(String key, String value) {
        // The key is lowercased before it is later passed to loadImage as a drawable name; a null
        // key throws NullPointerException here.
        items.add(new ListItem(key.toLowerCase(), value));
    }

    /**
     * 添加文本信息
     *
     * @param msg 文本
     */
    public void addMessage(String msg) {
        this.messages.add(msg);
    }

    /**
     * Both rows are added to the vertical container, top above bottom, centered with 5px margins
     * on every side.
     */
    protected void initRows() {
        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow = new LinearLayout(getContext());
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 5, 5, 5);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(topRow, layoutParams);
        container.addView(bottomRow, layoutParams);
    }

    /**
     * Inflates the layout into this view; the recycler and the progress section start hidden until
     * showContent or setProgress shows them.
     */
    protected void initViews(Context context) {
        messages = new ArrayList<String>();
        items = new ArrayList<ListItem>();
        inflate(context, LayoutIds.layoutGuiDiagInfo, this);

        messageView = (TextView) findViewById(ViewIds.messageViewId);
        pageIndexView = (TextView) findViewById(ViewIds.pageIndexViewId);
        imageView = (ImageView) findViewById(ViewIds.imageViewId);
        recycler = (RecyclerView) findViewById(ViewIds.recyclerId);
        recycler.setVisibility(View.GONE);

        container = (LinearLayout) findViewById(ViewIds.containerId);
        progressBar = (ProgressBar) findViewById(ViewIds.progressBarId);
        totalView = (TextView) findViewById(ViewIds.totalViewId);
        progressLayout = (LinearLayout) findViewById(ViewIds.progressLayoutId);
        progressLayout.setVisibility(GONE);
        initRows();

    }

    /**
     * 显示单位信息
     */
    public void showContent() {
        // Text mode: with messages ["A","B","C"] the view shows "A\nB\nC", and with no messages it
        // shows an empty string.
        if (items.size() == 0) {
            String msg = "";
            if (messages.size() == 1) {
                msg = messages.get(0);
            } else if (messages.size() > 1) {
                msg = messages.get(0);
                for (int i = 1; i < messages.size(); i++) {
                    msg += "\n" + messages.get(i);
                }
            }
            messageView.setText(msg);
            messageView.setVisibility(VISIBLE);
            recycler.setVisibility(GONE);
            pageIndexView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        } else {
            //图片列表
            List<ListItem> tmpList = new ArrayList<ListItem>();
            // The adapter gets a copy, so items added later do not change what the list already
            // shows.
            tmpList.addAll(items);
            int mode = (this.picShowType % 2 == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), mode,false);
            layoutManager.setReverseLayout(false);//不要反转，
            PicAdapter adapter = new PicAdapter(tmpList, picShowType);
            pageIndexView.setVisibility(VISIBLE);
            // The counter starts at the first page, for example "1/4" with four items.
            pageIndexView.setText("1"+"/"+items.size());
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);
            recycler.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);
            if (mode == LinearLayoutManager.VERTICAL) {
                recycler.setVerticalScrollBarEnabled(true);
                imageView.setImageResource(DrawableIds.iconVertical);
            } else {
                recycler.setHorizontalScrollBarEnabled(true);
                imageView.setVisibility(View.GONE);
                imageView.setImageResource(DrawableIds.iconHorizontal);
            }
            // Items are non-empty in this branch, so the direction icon ends up visible in both
            // modes.
            imageView.setVisibility(items.size() > 0 ? VISIBLE : GONE);
            recycler.setScrollBarStyle(RecyclerView.SCROLL_AXIS_NONE);
            recycler.setScrollBarSize(10);
            // The sign of velocityX + velocityY picks the direction: positive scrolls to the last
            // visible item, otherwise to the first visible one. Returning true consumes the fling,
            // so the default fling does not also run.
            recycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    if (velocityX + velocityY > 0) {
                        int position = ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
                        recycler.smoothScrollToPosition(position);
                    }
                    else
                    {
                        int position = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();
                        recycler.smoothScrollToPosition(position );
                    }
                    return true;
                }
            });

            recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.e("D_Log","onScrollStateChanged:"+newState);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                        // Once scrolling stops, the first visible item tells how far the current
                        // page has moved, since each item is exactly as large as the recycler.
                        int position = layoutManager.findFirstVisibleItemPosition();
                        View child = layoutManager.findViewByPosition(position);
                        float offset = 0;
                        // offset is the part of the first visible item still on screen. For
                        // example, with a height of 600 and a child bottom of 400, offset is about
                        // 0.67, so the list scrolls back to that item; with a bottom of 200,
                        // offset is about 0.33, so it moves on to the next item.
                        if(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
                        {
                            offset = 1.0f * child.getBottom();//如果竖直，只需要根据item的底部距离recycler顶部的距离，即可得到，当前一页滚动了多少
                            //整个recycler的高度
                            offset = 1.0f * offset / recycler.getHeight();
                        }
                        else
                        {
                            // The horizontal case uses the child's right edge against the recycler
                            // width instead.
                            offset = 1.0f * child.getRight();
                            offset = 1.0f * offset / recycler.getWidth();
                        }
                        Log.e("D_Log","onScrollStateChanged:"+newState+" offset:"+offset);
                        // The counter only changes when the child edge equals the recycler size
                        // exactly, meaning the page is fully aligned.
                        if(offset == 1.0f)
                        {
                            pageIndexView.setText((position+1)+"/"+items.size());
                        }
                        else if(offset > 0.5)
                        {
                            recycler.smoothScrollToPosition(position);
                        }
                        else
                        {
                            recycler.smoothScrollToPosition(position+1);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }
            });
        }

    }

    /**
     * 适配器声明、创建、绑定三步骤
     */
    private class PicAdapter extends RecyclerView.Adapter<ItemHolder> {

        /**
         * Snapshot of items taken by showContent.
         */
        private List<ListItem> items;
        private int picShowType;
        private float density;//屏幕密度（0.75 / 1.0 / 1.5）

        public PicAdapter(List<ListItem> tmpList, int picShowType) {
            this.items = tmpList;
            this.picShowType = picShowType;
            // Screen density scales the label's vertical margins in onCreateViewHolder.
            density = getContext().getResources().getDisplayMetrics().density;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(20, 20, 20, 20);

            // Each item view is sized to the parent recycler, so one item fills one page; the
            // parent size is read at creation time.
            int height = parent.getHeight();//recycler的高度
            int width = parent.getWidth();
            layout.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            int showType = this.picShowType / 2;
            if (showType == 1) {
                layout.setGravity(Gravity.CENTER);//  图片和文字设置居中
            }

            ItemHolder holder = new ItemHolder(layout);
            //图片映射的drawable
            holder.icon = new ImageView(getContext());
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            //  图片的实际宽高
            height = height - 2 * 20;
            // height has already lost the 20px padding on top and bottom, and the image keeps a
            // 4:3 ratio, so a 640px-high recycler gives an image 800 wide by 600 high.
            width = height * 4 / 3;
            layout.addView(holder.icon, new LinearLayout.LayoutParams(
                    width, height
            ));
            //文字描述
            holder.label = new TextView(getContext());
            holder.label.setGravity(Gravity.CENTER_VERTICAL);
            holder.label.setTextSize(20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Vertical margins are 80dp converted to pixels, for example 120px at density 1.5.
            lp.setMargins(20, (int) (80 * density), 20, (int) (80 * density));
            layout.addView(holder.label, lp);
            if (showType == 1)
                holder.label.setVisibility(GONE);
            layout.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int i) {
            ListItem item = items.get(i);

            // Image loading is delegated to the static BaseDiagFragment.currentInstance, using the
            // lowercased key stored by addItem.
            BaseDiagFragment.currentInstance.loadImage(holder.icon, item.getKey());
            holder.label.setText(item.getValue());
        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * 界面显示消息
     */
    public void setMessage(String msg) {
        // Replaces all queued messages; a null or empty argument just clears them.
        messages.clear();
        if (msg != null)
            if(!msg.isEmpty())
                messages.add(msg);
    }


    /**
     * Only read by showContent, so it takes effect on the next showContent call.
     */
    public void setPicShowType(int showType) {
        this.picShowType = showType;
    }

    /**
     * icon and label are filled in by PicAdapter.onCreateViewHolder, not by this constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public ItemHolder(View v) {
            super(v);
        }

    }

    /**
     * 进度控制
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        // The progress section is shown on the first call and is not hidden again anywhere in this
        // class.
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
    }

    public void setProgressTotle(String msg) {
        // A null text leaves the current total unchanged.
        if (msg == null) return;
        totalView.setText(msg);
    }

    public void setTextAlign(int textAlign) {
        // textAlign is passed straight to setGravity, so it takes Gravity flag values.
        messageView.setGravity(textAlign);
    }

    /**
     * 列表项实体类
     */
    public class ListItem {
        private String key;//drawable的名称
        private String value;//标题

        public ListItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }

}
