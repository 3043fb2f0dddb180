/*
 * Shows a list of images with optional captions, or a text message when there are no items.
 * initViews inflates the layout, looks up the message, page index, arrow image, recycler, button
 * container and progress views, and hides the recycler and progress area. addItem and addButton
 * fill the items and the button bar, and showContent then chooses between the message and the
 * image display. In image mode a RecyclerView runs vertically or horizontally according to
 * picShowType. Its fling and scroll listeners snap to one item at a time while the page index
 * shows the first visible item out of the total.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltanex.diag.diagview.GUIDiagInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import resids.ColorIds;
import resids.DimenIds;
import resids.DrawableIds;
import resids.LayoutIds;
import resids.ViewIds;

public class MobileGUIImageListView extends GUIDiagInfo {
    public MobileGUIImageListView(Context context, String systemName) {
        super(context, systemName);
        Log.e(getClass().getSimpleName(), "GUIInit");
        initActionBar(false, false, false, false, false, false);

    }

    @Override
    protected int getTitleBgColor() {
        return getResources().getColor(ColorIds.titleBackground);
    }

    /**
     * A null label adds nothing. An existing view with this id is reused, so calling again with
     * the same id only replaces the text and click listener instead of adding a second button.
     */
    @Override
    public void addButton(String value, final int id) {
        if (value == null) {
            return;
        }
        Button btn = (Button) findViewById(id);
        if (btn == null) {
            btn = new Button(getContext());
            btn.setTextColor(Color.WHITE);
            btn.setSelected(true);
            btn.setBackgroundResource(DrawableIds.buttonBackground);
            btn.setMinWidth(btn.getContext().getResources().getDimensionPixelSize(DimenIds.buttonMinWidth));
            btn.setMaxWidth(btn.getContext().getResources().getDimensionPixelSize(DimenIds.buttonMaxWidth));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(DimenIds.buttonTextSize));
            btn.setSingleLine();
            btn.setId(id);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, btn.getContext().getResources().getDimensionPixelSize(DimenIds.buttonHeight));
            int margin = btn.getContext().getResources().getDimensionPixelSize(DimenIds.buttonMargin);
            lp.setMargins(margin, 0, margin, 0);
            btn.setLayoutParams(lp);
            // Only newly created buttons are added to container, keeping one button per id.
            container.addView(btn);
        }

        btn.setText(value);
        // A click reports the button's id through diagOnClickListener.onDataSelect, if one is set.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (MobileGUIImageListView.this.diagOnClickListener != null) {
                    MobileGUIImageListView.this.diagOnClickListener.onDataSelect(id);
                }
            }
        });
    }

    @Override
    protected void initViews(Context context) {
        // The lists are created before inflating, so items and messages exist before any data
        // arrives.
        messages = new ArrayList<>();
        items = new ArrayList<>();

        inflate(context, LayoutIds.imageListView, this);

        messageView = findViewById(ViewIds.messageText);
        pageIndexView = findViewById(ViewIds.pageIndex);
        imageView = findViewById(ViewIds.imageView);
        recycler = findViewById(ViewIds.recycler);
        recycler.setVisibility(GONE);
        container = findViewById(ViewIds.container);
        progressBar = findViewById(ViewIds.progress);
        this.totalView = findViewById(ViewIds.totalText);
        progressLayout = findViewById(ViewIds.progressLayout);
        progressLayout.setVisibility(GONE);
        initRows();
    }

    @Override
    protected void initRows() {
        // Both rows are horizontal LinearLayouts; the code shown gives them no children.
        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);

        bottomRow = new LinearLayout(getContext());
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void addItem(String key, String value) {
        super.addItem(key, value);
    }

    /**
     * Binds each ListItem as one page: the key is the image source passed to Glide and the value
     * is an optional caption.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ItemHolder> {
        private List<ListItem> items;
        private ImageOptions imageOptions;

        public ImageAdapter(List<ListItem> items, int picShowType) {
            this.items = items;
            imageOptions = new ImageOptions.Builder()
                    .setRadius((int) (DensityUtil.dip2px(x.app().getResources().getDimension(DimenIds.imageRadius)) / DensityUtil.getDensity()))
                    .setCrop(true)
                    .build();
        }

        @Override
        public void onBindViewHolder(ItemHolder holder
                , int position) {

            // An empty or null caption hides the label; a non-empty one is capped at 500 dp of
            // width and shown.
            String label = items.get(position).getValue();
            if (TextUtils.isEmpty(label)) {
                holder.label.setVisibility(GONE);
            } else {
                holder.label.setMaxWidth(DensityUtil.dip2px(500));
                holder.label.setText(items.get(position).getValue());
                holder.label.setVisibility(VISIBLE);
            }

            Glide.with(getContext())
                    .load(items.get(position).getKey())
                    .into(holder.icon);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            return new MobileGUIImageListView.ImageAdapter.ImageViewHolder(LayoutInflater.from(getContext())
                    .inflate(LayoutIds.imageItem, parent, false));
        }

        class ImageViewHolder extends ItemHolder {

            public ImageViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(ViewIds.label);
                icon = (ImageView) itemView.findViewById(ViewIds.icon);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }
    @Override
    public void showContent() {
        // With no items, all messages are joined by newlines, e.g. ["Done", "Retry"] becomes
        // "Done\nRetry"; with no messages the text is empty. The recycler, page index and arrow
        // are then hidden.
        if (this.items.size() == 0) {
            String message = "";
            if (messages.size() == 1) {
                message = messages.get(0);
            } else if (messages.size() > 1) {
                message = messages.get(0);
                for (int i = 1; i < messages.size(); i++) {
                    message += "\n" + messages.get(i);
                }
            }
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
            recycler.setVisibility(GONE);
            pageIndexView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        } else {
            // The adapter gets its own list, so later additions to items do not reach the shown
            // list until showContent runs again.
            List<ListItem> adapterList = new ArrayList<>();
            adapterList.addAll(items);
            boolean isVertical;
            // Even picShowType values give a vertical list and odd ones a horizontal list, e.g. 0
            // or 2 scroll down and 1 scrolls sideways.
            if(picShowType % 2 == 0) {
                isVertical = true;
            } else {
                isVertical = false;
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), isVertical ? LinearLayoutManager.VERTICAL: LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setReverseLayout(false);
            RecyclerView.Adapter adapter = new MobileGUIImageListView.ImageAdapter(adapterList, picShowType);
            pageIndexView.setVisibility(VISIBLE);
            // The index starts on the first page, e.g. "1/5" for five items.
            pageIndexView.setText("1/" + items.size());
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);

            recycler.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);

            if(isVertical) {
                recycler.setVerticalScrollBarEnabled(true);
                // The arrow points down for vertical lists and right for horizontal ones.
                imageView.setImageResource(DrawableIds.arrowDown);
            } else {
                recycler.setHorizontalScrollBarEnabled(true);
                imageView.setVisibility(GONE);
                imageView.setImageResource(DrawableIds.arrowRight);
            }
            // Since items is non-empty in this branch, the arrow ends up visible in both
            // orientations.
            imageView.setVisibility(items.size() > 0 ? VISIBLE : GONE);

            recycler.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            recycler.setScrollBarSize(10);

            recycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // A positive sum of the two velocities counts as a forward fling and snaps to
                    // the last visible item; otherwise the list snaps back to the first visible
                    // item. Returning true replaces the default fling.
                    if (velocityX + velocityY > 0) {
                        int pos = ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
                        recycler.smoothScrollToPosition(pos);
                    } else {
                        int pos = ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition();
                        recycler.smoothScrollToPosition(pos);
                    }
                    return true;
                }
            });
            recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.e("D_Log", "onScrollStateChanged:" + newState);
                    // Snapping and the page index update happen only once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止移动


                        LinearLayoutManager manager = (LinearLayoutManager) recycler
                                .getLayoutManager();


                        int firstPosition = manager.findFirstVisibleItemPosition();
                        View firstCompleteView = manager.findViewByPosition(firstPosition);//第一个可见的view
                        float offset;
                        int wh;
                        if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                            // The share of the viewport still covered by the first visible item is
                            // its bottom (or right) edge divided by the recycler's height (or
                            // width).
                            offset = firstCompleteView.getBottom() * 1.0f;
                            wh = recycler.getHeight();
                        } else {
                            offset = firstCompleteView.getRight() * 1.0f;
                            wh = recycler.getWidth();
                        }
                        float percent = offset / wh;
                        Log.e("D_Log", "onScrollStateChanged:" + newState + " offset:" + percent + " " + firstPosition);
                        // The index shows the first visible item, counted from 1, before the snap
                        // runs.
                        pageIndexView.setText((firstPosition + 1) + "/" + items.size());
                        // Example: in a 1000 px tall recycler whose first item ends at 700 the
                        // share is 0.7, so the list settles on that item; an edge at 300 gives
                        // 0.3, and the list moves on to the next item.
                        if (percent > 0.5) {//如果超过一半，将第一个item向上滑动

                            recycler.smoothScrollToPosition(firstPosition);

                        } else {//如果不足一半，将第二个item向上滑动

                            recycler.smoothScrollToPosition(firstPosition + 1);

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
}
