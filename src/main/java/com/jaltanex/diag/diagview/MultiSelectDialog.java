/*
 * Dialog that shows DiagItems in a list where each tap toggles an item's enabled flag, with one
 * visible button to enable or disable all at once. On confirm, the enabled items are written one
 * per line to filePath on a background thread, the listener is notified on the main looper
 * afterwards, and the dialog closes immediately. The select-all and clear-all views are kept so
 * that exactly one is visible, matching whether every item is enabled.
 */
package com.jaltanex.diag.diagview;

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

import app.adapters.DataItemAdapter;
import resource.LayoutIds;
import resource.ViewIds;
import app.util.timer.TaskScheduler;

import com.jaltanex.adiagservice.data.DiagItem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private ListView listView;
    private List<DiagItem> items;
    private ConfirmListener listener;
    private View selectAllView, clearAllView;
    private DataItemAdapter adapter;
    private String filePath;

    public MultiSelectDialog(Activity context, List<DiagItem> lists, String filePath) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = context;
        this.filePath = filePath;
        // Only the list is copied; the DiagItem objects are shared with the caller, so toggling
        // enabled here changes the caller's items too.
        items = new ArrayList<DiagItem>();
        items.addAll(lists);
        // initViews must run after items is filled, because the adapter is built around that list.
        initViews();
    }

    /**
     * When every item is enabled (which includes an empty list), selectAllView is shown and
     * clearAllView is hidden; a single disabled item reverses that. For example, three items with
     * one disabled shows clearAllView.
     */
    private void updateButtonVisibility() {
        boolean allSelected = true;
        for (DiagItem item : items) {
            if (!item.isEnabled()) {
                allSelected = false;
                break;
            }
        }

        selectAllView.setVisibility(allSelected ? View.VISIBLE : View.GONE);
        clearAllView.setVisibility(allSelected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void initViews() {
        View rootView = LayoutInflater.from(activity).inflate(LayoutIds.multiSelectDialog, null);
        setContentView(rootView);

        selectAllView = rootView.findViewById(ViewIds.allChecked);
        selectAllView.setOnClickListener(this);
        // These initial visibilities assume not every item is enabled; updateButtonVisibility at
        // the end of initViews corrects them to the real state.
        selectAllView.setVisibility(View.GONE);

        clearAllView = rootView.findViewById(ViewIds.allUnchecked);
        clearAllView.setOnClickListener(this);
        clearAllView.setVisibility(View.VISIBLE);

        rootView.findViewById(ViewIds.confirm).setOnClickListener(this);
        rootView.findViewById(ViewIds.cancel).setOnClickListener(this);
        listView = (ListView) rootView.findViewById(ViewIds.itemList);
        adapter = new DataItemAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap flips that one item's flag, then the list and the two buttons are
                // refreshed to match.
                items.get(position).setEnabled(!items.get(position).isEnabled());
                adapter.notifyDataSetChanged();
                updateButtonVisibility();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The window is sized to 80% of the screen in each dimension; for example, a screen 1080
        // pixels wide gives a dialog 864 pixels wide.
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = (int) (dm.heightPixels * 0.8);
        window.setAttributes(params);
        updateButtonVisibility();
        // The scheduled task posts to the list view, so the adapter refresh runs on the UI thread
        // whichever thread TaskScheduler uses.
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
     * The target file is rewritten from scratch with the enabled items. If none are enabled, the
     * file is deleted instead, so a missing file stands for an empty selection. Write errors are
     * printed and then ignored.
     */
    public void saveSelected() {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        StringBuffer buf = new StringBuffer();
        for (DiagItem item : items) {
            if (item.isEnabled()) {
                // Each line is the item's toString(); for example, two enabled items give two
                // lines, each ending in a newline.
                buf.append(item.toString() + "\n");
            }
        }
        if (buf.length() == 0) {
            file.delete();
            return;
        }

        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(buf.toString());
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

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This enables nothing: every item is disabled, and the button pair is switched the same
        // way updateButtonVisibility would switch it for a not-all-enabled list.
        if (v.getId() == ViewIds.allChecked) {
            // 全不选
            for (DiagItem item : items) {
                item.setEnabled(false);
            }
            adapter.notifyDataSetChanged();
            selectAllView.setVisibility(View.GONE);
            clearAllView.setVisibility(View.VISIBLE);
        } else if (v.getId() == ViewIds.allUnchecked) {
            // 全选
            for (DiagItem item : items) {
                item.setEnabled(true);
            }
            adapter.notifyDataSetChanged();
            selectAllView.setVisibility(View.VISIBLE);
            clearAllView.setVisibility(View.GONE);
        } else if (v.getId() == ViewIds.cancel) {
            // 取消
            this.cancel();
        } else if (v.getId() == ViewIds.confirm) {
            // 确定
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveSelected();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }
                    });
                }
            }).start();
            this.dismiss();
        }
    }

    /**
     * This is a class rather than an interface, so callers subclass it and override onConfirm,
     * which runs on the main thread after the file is written.
     */
    public static class ConfirmListener {

        public void onConfirm() {
            throw null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard starts hidden, and the window pans rather than resizes when the
        // keyboard does appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
