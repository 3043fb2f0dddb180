/*
 * Base list adapter that records selected row positions as decimal strings and handles view-holder
 * recycling for its subclasses. getView asks createItem for a holder only when no recycled view is
 * supplied, keeps that holder in the view's tag, and calls bindItem on every pass, so bindItem has
 * to reset every part of a row it touches. onItemSelected sends a tap to selectSingle or
 * toggleSelection. Those two and the bulk methods end with notifyDataSetChanged, so visible rows
 * rebind against the new selection.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is kept as position strings in this adapter's selectedItems list. Mode 1 is single
 * choice and mode 2 is multiple choice; any other mode ignores onItemSelected.
 */
public abstract class SelectableAdapter<VH extends SelectableAdapter.ViewHolder> extends BaseAdapter implements SelectionStore {
    /**
     * Positions are stored as strings, so every lookup compares String.valueOf(position), and
     * remove takes the Object overload, which removes by value, not by index.
     */
    protected final List<String> selectedItems = new ArrayList<>();
    private boolean allSelected = false;

    /**
     * A non-static inner class, so each holder needs an enclosing adapter instance; a holder
     * subclass built inside a subclass's createItem gets this adapter implicitly.
     */
    public abstract class ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            this.itemView = view;
        }
    }

    private int selectionMode = 0;

    public SelectableAdapter(int mode) {
        this.selectionMode = mode;
    }

    public void clearSelection() {
        selectedItems.clear();
        allSelected = false;
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        // Hands back the adapter's list itself, after dropping any "-1" entry. Changing the returned
        // list changes the selection.
        List<String> users = selectedItems;
        if (users.contains(String.valueOf(-1))) {
            users.remove(String.valueOf(-1));
        }
        return users;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    protected abstract VH createItem(int position, ViewGroup parent, int viewType);

    protected abstract void bindItem(VH holder, int position);

    /**
     * Rebuilds the list as "0" up to String.valueOf(getCount() - 1); with 4 rows it holds "0",
     * "1", "2", "3".
     */
    public void selectAll() {
        selectedItems.clear();
        for (int i = 0; i < getCount(); i++) {
            selectedItems.add(String.valueOf(i));
        }
        allSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Adds the position if it is absent and removes it if it is present, then derives allSelected
     * from the size. With 3 rows and "0", "2" selected, toggling 1 gives size 3 and true; toggling
     * 1 again gives size 2 and false.
     */
    protected void toggleSelection(int position) {
        List<String> selectedUsers = this.selectedItems;
        if (!selectedUsers.contains(String.valueOf(position))) {
            selectedUsers.add(String.valueOf(position));
        } else {
            selectedUsers.remove(String.valueOf(position));
        }
        allSelected = selectedUsers.size() == getCount();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = createItem(position, parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    public void setItemClickListener(View.OnClickListener listener) {
    }

    public void onItemSelected(int position) {
        if (selectionMode == 1) {
            selectSingle(position);
        } else if (selectionMode == 2) {
            toggleSelection(position);
        }
    }

    /**
     * Tapping the selected row empties the selection; any other row replaces it. With "3"
     * selected, position 3 leaves nothing selected and position 5 leaves only "5".
     */
    protected void selectSingle(int position) {
        List<String> selectedUser = this.selectedItems;
        if (selectedUser.contains(String.valueOf(position))) {
            selectedUser.clear();
        } else {
            selectedUser.clear();
            selectedUser.add(String.valueOf(position));
        }
        allSelected = false;
        notifyDataSetChanged();
    }
}
