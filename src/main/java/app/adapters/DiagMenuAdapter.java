/*
 * Builds menu rows from DiagMenuItem entries. Type 0 entries are drawn as non-clickable headers,
 * and every other type is a tappable item with an arrow. A header shows its hint view only when
 * the title text turns out to be ellipsized after layout. Tapping an item first checks for a
 * network connection and shows an error dialog when there is none. Otherwise it passes the item's
 * url to the listener's onTitleSet.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.diag.diagview.BaseView;

import java.util.List;

import res.IdRes;
import res.LayoutIds;
import res.ResString;
import unitconv.NetworkUtils;

public class DiagMenuAdapter extends BaseAdapter {
    protected Context context;
    protected List<DiagMenuItem> items;
    protected LayoutInflater inflater;
    public BaseView.DiagClickListener listener = null;
    public Bundle extras;

    public DiagMenuAdapter(Context context, List<DiagMenuItem> items) {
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
        final DiagMenuItem item = items.get(position);
        View view;
        // convertView is ignored and a fresh row is inflated on every call, so a header layout is
        // never reused for an item row or the other way round.
        if (item.getType() == 0) {
            view = inflater.inflate(LayoutIds.menuHeaderLayout, parent, false);
        } else {
            view = inflater.inflate(LayoutIds.menuItemLayout, parent, false);
        }
        final Button button = (Button) view.findViewById(IdRes.menuButtonId);
        button.setText(item.getMenu());
        if (item.getType() == 0) {
            // Headers take neither taps nor focus, and only item rows get a click handler.
            button.setClickable(false);
            button.setFocusable(false);
            final TextView hint = (TextView) view.findViewById(IdRes.menuHintId);
            hint.setVisibility(View.INVISIBLE);
            // Show the hint once the laid-out text turns out to be ellipsized
            button.post(new Runnable() {
                @Override
                public void run() {
                    Layout the_Layout = button.getLayout();
                    if (the_Layout != null) {
                        int lineCount = the_Layout.getLineCount();
                        if (lineCount > 0) {
                            // Only the last line is checked; a count above zero means some of its
                            // characters were replaced by the ellipsis, and zero lines or a null
                            // layout leave the hint invisible.
                            int ellipsisCount = the_Layout.getEllipsisCount(lineCount - 1);
                            if (ellipsisCount > 0) {
                                hint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        } else {
            view.findViewById(IdRes.menuArrowId).setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, not at bind time, so the result reflects connectivity
                    // at the moment of the tap.
                    boolean isOnline = NetworkUtils.isNetworkAvailable(context);
                    //region !isOnline
                    if (!isOnline) {
                        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle(context.getString(ResString.errorTitle))
                                .setMessage(context.getString(ResString.errorMessage))
                                .setPositiveButton(context.getString(ResString.okButton), null).show();
                        // Returning here means the listener is not told about taps made while
                        // offline.
                        return;
                    }
                    //endregion
                    if (listener != null) {
                        listener.onTitleSet(item.getUrl());
                    }
                }
            });
        }
        // A leading '#' is dropped and the title is aligned to the start
        String title = button.getText().toString();
        // The check reads the text back after setText, so it applies to headers and items alike;
        // for "#Setup" the button shows "Setup", aligned to the start and centered vertically.
        if (title.startsWith("#")) {
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            button.setText(title.substring(1));
        }
        return view;
    }
}
