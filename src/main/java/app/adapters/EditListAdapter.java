/*
 * Shows one editable row per ParamInfo, with a 1-based index, the parameter name and an input
 * field. Text typed into the field is written back into that item's value as the user types. Each
 * recycled row owns one TextWatcher, created along with the row, and the holder's position field
 * tells that watcher which item it currently edits. Focus changes on the field send its trimmed
 * text, when not empty, to the listener's onNameChange.
 */
package app.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.ParamInfo;
import com.jaltanex.diag.diagview.BaseView;

import java.util.List;

import res.IdRes;
import res.LayoutIds;

public class EditListAdapter extends BaseAdapter {
    public BaseView.DiagClickListener listener = null;
    private Context context = null;
    private List<ParamInfo> items = null;
    private LayoutInflater inflater;

    public EditListAdapter(Context context, List<ParamInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EditHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.editRowLayout, parent, false);
            holder = new EditHolder();
            holder.indexView = convertView.findViewById(IdRes.editIndexId);
            holder.nameView = convertView.findViewById(IdRes.editNameId);
            holder.editView = convertView.findViewById(IdRes.editId);
            // The watcher reads holder.position on every change instead of capturing a position,
            // which is why one watcher can serve a row across many binds.
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the whole current text as the value on every edit, including an empty
                    // string when the field is cleared.
                    items.get(holder.position).setValue(s.toString());
                }
            };
            convertView.setTag(holder);
        } else {
            holder = (EditHolder) convertView.getTag();
        }
        // The watcher writes to the item currently bound to this row
        holder.position = position;
        // Positions start at 0, so the first row is labeled "1".
        holder.indexView.setText((position + 1) + "");
        holder.nameView.setText(items.get(position).getName());
        // The item's code becomes the field's maximum width in ems.
        holder.editView.setMaxEms(items.get(position).getCode());
        // A count of 1 gives a numeric field that accepts a sign and a decimal point, such as
        // "-3.5"; any other count gives plain text input.
        int inputType = (items.get(position).getCount() == 1) ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL) : InputType.TYPE_CLASS_TEXT;
        holder.editView.setInputType(inputType);
        // hasFocus is not checked, so the text is reported on gaining focus as well as on losing
        // it, and blank text is never reported.
        holder.editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String name = holder.editView.getText().toString().trim();
                if (!"".equals(name)) {
                    if (listener != null) {
                        listener.onNameChange(name);
                    }
                }
            }
        });
        // Detach the watcher while filling in the stored value
        holder.editView.removeTextChangedListener(holder.watcher);
        holder.editView.setText(items.get(position).getValue());
        holder.editView.addTextChangedListener(holder.watcher);
        return convertView;
    }

    class EditHolder {
        public TextView indexView;
        public TextView nameView;
        public EditText editView;
        public TextWatcher watcher;
        /**
         * Must be updated on each bind before the watcher is re-attached, since the watcher uses
         * it to pick the item to write.
         */
        public int position;
    }
}
