/*
 * Shows a dialog, sized to 80% of the screen, in which the user switches stream items on or off.
 * With a null target path it edits clones of the caller's items and copies the enabled flags back
 * by id on confirm. With a path it edits the caller's items directly and writes the enabled ones
 * to that file as JSON lines. Confirm saves on a background thread and then calls
 * ConfirmCallback.onConfirm on the main thread; the optional action button passes the ids of
 * enabled, displayable items to onExportRequested. Taps on highlighted items are ignored.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import res.IdRes;
import res.LayoutRes;
import app.util.timer.TaskScheduler;

public class StreamSelectDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private List<StreamItem> items;
    private List<StreamItem> originalItems;
    private StreamItemAdapter adapter;
    private String filePath;
    private ListView listView;
    private View selectButton, deselectButton;
    private ConfirmCallback callback;
    private boolean showActionButton;

    /**
     * Shows deselect-all only when every item is enabled and select-all otherwise; an empty list
     * counts as all enabled.
     */
    private void updateSelectButtons() {
        boolean allSelected = true;
        for (StreamItem item : items) {
            if (!item.isEnabled()) {
                allSelected = false;
                break;
            }
        }
        deselectButton.setVisibility(allSelected ? View.VISIBLE : View.GONE);
        selectButton.setVisibility(allSelected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called at the end of the constructor, after items, activity and showActionButton are set,
     * because the adapter, the action button and the sizing read them.
     */
    public void initView() {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.dialog_stream_select, null);
        setContentView(view);
        deselectButton = view.findViewById(IdRes.btn_deselect_all);
        deselectButton.setOnClickListener(this);
        deselectButton.setVisibility(View.GONE);
        selectButton = view.findViewById(IdRes.btn_select_all);
        selectButton.setOnClickListener(this);
        selectButton.setVisibility(View.VISIBLE);
        view.findViewById(IdRes.btn_confirm).setOnClickListener(this);
        view.findViewById(IdRes.btn_cancel).setOnClickListener(this);
        view.findViewById(IdRes.btn_action).setVisibility(showActionButton ? View.VISIBLE : View.GONE);
        view.findViewById(IdRes.btn_action).setOnClickListener(this);
        listView = view.findViewById(IdRes.list_stream);
        // The adapter shares the items list, so toggles made here show after notifyDataSetChanged.
        adapter = new StreamItemAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlighted items ignore taps and keep whatever enabled state they already had.
                if (items.get(position).isHighlighted()) {
                    return;
                }
                items.get(position).toggleEnabled();
                adapter.notifyDataSetChanged();
                updateSelectButtons();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example a 1080 x 1920 screen gives an 864 x 1536 dialog; the cast drops any
        // fraction.
        params.width = (int) (metrics.widthPixels * 0.8);
        params.height = (int) (metrics.heightPixels * 0.8);
        window.setAttributes(params);
        updateSelectButtons();
        // A delayed refresh is posted to the list view so that notifyDataSetChanged runs on the UI
        // thread.
        TaskScheduler.start(new TimerTask() {
            @Override
            public void run() {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, 1000L);
    }

    /**
     * Writes one JSON object per enabled item, as {"id":...,"name":...} on its own line, replacing
     * the file's content. With no item enabled the file is deleted instead. A null path, which
     * means clone mode, does nothing.
     */
    public void saveToFile() {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        StringBuffer content = new StringBuffer();
        for (StreamItem item : items) {
            if (item.isEnabled()) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", item.getItemId());
                    json.put("name", item.getDescription());
                    content.append(json.toString());
                    content.append("\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (content.length() == 0) {
            file.delete();
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(content.toString());
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setCallback(ConfirmCallback confirmCallback) {
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Deselect-all skips highlighted items, while select-all enables every item, highlighted
        // or not.
        if (viewId == IdRes.btn_deselect_all) {
            for (StreamItem item : items) {
                if (!item.isHighlighted()) {
                    item.setEnabled(false);
                }
            }
            adapter.notifyDataSetChanged();
            deselectButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.VISIBLE);
        } else if (viewId == IdRes.btn_select_all) {
            for (StreamItem item : items) {
                item.setEnabled(true);
            }
            adapter.notifyDataSetChanged();
            deselectButton.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.GONE);
        } else if (viewId == IdRes.btn_cancel) {
            cancel();
        } else if (viewId == IdRes.btn_confirm) {
            // Only in clone mode: each clone's enabled flag goes to the first original with the
            // same id. In path mode the items are the caller's own objects, so nothing needs
            // copying.
            if (filePath == null && originalItems != null) {
                for (StreamItem mItem : items) {
                    for (StreamItem oItem : originalItems) {
                        if (oItem.getItemId() == mItem.getItemId()) {
                            oItem.setEnabled(mItem.isEnabled());
                            break;
                        }
                    }
                }
            }
            // The dialog is dismissed right away. The file write and the callback finish later,
            // and the callback runs on the main thread only after the write.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveToFile();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        }
                    });
                }
            }).start();
            dismiss();
        } else if (viewId == IdRes.btn_action) {
            // Collects the ids of items that are both enabled and displayable. The dialog closes
            // when there is no callback or the callback returns true, and stays open when it
            // returns false.
            List<Integer> selectedIds = new ArrayList<>();
            for (StreamItem item : items) {
                if (item.isEnabled() && item.isDisplayable()) {
                    selectedIds.add(item.getItemId());
                }
            }
            ConfirmCallback cb = this.callback;
            if (cb == null || cb.onExportRequested(selectedIds)) {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard starts hidden, and the window pans rather than resizes when the
        // keyboard appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * onConfirm runs after a confirm click once saving is done; the return value of
     * onExportRequested decides whether the dialog closes.
     */
    public interface ConfirmCallback {
        void onConfirm();

        boolean onExportRequested(List<Integer> selectedIds);
    }

    public StreamSelectDialog(Activity context, List<StreamItem> itemList, String targetPath) {
        this(context, itemList, targetPath, false);
    }

    public StreamSelectDialog(Activity context, List<StreamItem> itemList, String targetPath, boolean includeActionButton) {
        super(context);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        requestWindowFeature(1);
        this.activity = context;
        this.filePath = targetPath;
        this.showActionButton = includeActionButton;
        this.items = new ArrayList<>();
        this.originalItems = itemList;
        // Clone mode copies the id, texts, unit, format, enabled and highlighted flags and clears
        // hidden and primary, so edits leave the caller's items untouched until confirm.
        if (this.filePath == null) {
            for (StreamItem item : itemList) {
                StreamItem cloned = new StreamItem();
                cloned.setItemId(item.getItemId());
                cloned.setDescription(item.getDescription());
                cloned.setRawValue(item.getRawValue());
                cloned.setUnit(item.getUnit());
                cloned.setFormat(item.getFormat());
                cloned.setHidden(false);
                cloned.setPrimary(false);
                cloned.setEnabled(item.isEnabled());
                cloned.setHighlighted(item.isHighlighted());
                this.items.add(cloned);
            }
        } else {
            // Path mode shares the caller's item objects, so each toggle changes them at once,
            // even if the dialog is later cancelled.
            this.items.addAll(itemList);
        }
        initView();
    }
}
