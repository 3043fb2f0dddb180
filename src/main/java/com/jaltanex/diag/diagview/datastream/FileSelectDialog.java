/*
 * Shows a dialog sized to 80% of the screen that lists the .db files directly inside one
 * directory, sorted by name, and lets the user mark one. Confirm hands the marked file's absolute
 * path to the listener and closes; delete removes the marked file from disk and reloads the list;
 * cancel just closes. Confirm and cancel both close through dismiss, which calls the listener's
 * onDismiss before the dialog goes away, so a confirm delivers onFileSelected first and onDismiss
 * second. The list is read once in the constructor, before the view is built, and again after each
 * delete.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Directory whose .db files are listed; only its direct children are considered.
     */
    String dirPath;
    FileListAdapter fileAdapter;
    /**
     * Files shown in the list; the adapter reads this list directly, so it must be notified after
     * each reload.
     */
    List<File> dbFiles;
    Context context;
    ListView listView;
    /**
     * Receives the chosen path and the dismiss notice; it may stay null.
     */
    OnFileSelectListener listener;

    public FileSelectDialog(Context context, String path) {
        super(context);
        // Requested before any content is set, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dbFiles = new ArrayList<>();
        dirPath = path;
        loadDbFiles();
        initView();
    }

    /**
     * Rebuilds dbFiles from scratch: a missing path, a non-directory or a failed listing leaves it
     * empty. Names are compared as plain strings, so 10.db sorts before 2.db.
     */
    private void loadDbFiles() {
        dbFiles.clear();
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Only regular files whose name ends in .db are kept; the match is case-sensitive,
                // so .DB is skipped.
                if (pathname.isFile() && pathname.getName().endsWith(".db")) {
                    return true;
                }
                return false;
            }
        });
        if (files == null) {
            return;
        }
        for (File file : files) {
            dbFiles.add(file);
        }
        Collections.sort(dbFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }


    public void initView() {
        View view = LayoutInflater.from(context).inflate(AppR.LayoutIds.dialog_file_select, null);
        view.findViewById(AppR.IdRes.btn_confirm).setOnClickListener(this);
        view.findViewById(AppR.IdRes.btn_cancel).setOnClickListener(this);
        view.findViewById(AppR.IdRes.btn_delete).setOnClickListener(this);
        fileAdapter = new FileListAdapter();
        listView = view.findViewById(AppR.IdRes.lv_files);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fileAdapter.setSelectedPosition(position);
            }
        });
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For a 1080 by 1920 display this gives 864 by 1536 pixels.
        params.width = (int) (displayMetrics.widthPixels * 0.8);
        params.height = (int) (displayMetrics.heightPixels * 0.8);
        window.setAttributes(params);
    }

    public void setOnFileSelectListener(OnFileSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppR.IdRes.btn_confirm) {
            // Nothing is passed on when no row is marked (-1) or the index is past the end, but
            // the dialog still closes and onDismiss still runs.
            int position = fileAdapter.getSelectedPosition();
            if (listener != null && position < dbFiles.size() && position >= 0) {
                listener.onFileSelected(dbFiles.get(position).getAbsolutePath());
            }
            dismiss();
        } else if (id == AppR.IdRes.btn_cancel) {
            dismiss();
        } else if (id == AppR.IdRes.btn_delete) {
            // After a delete the marked index is left as it was, so it then points at the file
            // that moved into that slot, or past the end; both buttons check the range before
            // using it.
            int position = fileAdapter.getSelectedPosition();
            if (position < 0 || position >= dbFiles.size()) {
                return;
            }
            File file = dbFiles.get(position);
            if (file.exists()) {
                file.delete();
            }
            loadDbFiles();
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens, and pans the window rather than
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public interface OnFileSelectListener {
        void onFileSelected(String path);

        void onDismiss();
    }

    class FileListAdapter extends BaseAdapter {
        /**
         * Index of the one marked row; -1 means none.
         */
        private int selectedPosition = -1;

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Refreshes the rows so only the new one shows a checked box.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dbFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return dbFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view's tag; the checkbox is set on
            // every bind so a recycled row does not keep an old mark.
            FileItemHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(AppR.LayoutIds.item_file_select, parent, false);
                holder = new FileItemHolder();
                holder.nameView = convertView.findViewById(AppR.IdRes.tv_file_name);
                holder.indexView = convertView.findViewById(AppR.IdRes.tv_file_index);
                holder.checkBox = convertView.findViewById(AppR.IdRes.cb_file_select);
                convertView.setTag(holder);
            } else {
                holder = (FileItemHolder) convertView.getTag();
            }
            File file = dbFiles.get(position);
            holder.nameView.setText(file.getName());
            // The index is shown 1-based, for example " 3." for position 2.
            holder.indexView.setText(" " + (position + 1) + ".");
            if (selectedPosition == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }

        class FileItemHolder {
            public TextView nameView = null;
            public TextView indexView = null;
            public CheckBox checkBox = null;
        }
    }
}
