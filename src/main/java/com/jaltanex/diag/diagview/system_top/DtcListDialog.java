/*
 * Shows a centered dialog that lists the trouble codes of one system, with the system name as its
 * title and a count line above the list. The constructor only stores its arguments. The views are
 * inflated, bound and filled in onCreate, which runs when showDtcList calls show. The help button
 * passes the stored SystemInfo to the OnConfirmListener and then dismisses, while the cancel
 * button only dismisses.
 */
package com.jaltanex.diag.diagview.system_top;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.adiagservice.data.DtcInfo;
import com.jaltanex.adiagservice.data.SystemInfo;

import java.util.List;

import adapter.BaseListAdapter;
import res.R;

public class DtcListDialog extends Dialog implements View.OnClickListener {
    public interface OnConfirmListener {
        void onConfirm(SystemInfo systemInfo);
    }

    /**
     * Row adapter that shows each DtcInfo's code and description in the dialog_dtc_list_item
     * layout; populate supplies its data through setData.
     */
    public static class DtcAdapter extends BaseListAdapter<DtcAdapter.DtcViewHolder> {
        @Override
        protected int getItemLayout(int i) {
            return R.layout.dialog_dtc_list_item;
        }

        @Override
        protected DtcViewHolder createViewHolder(View v) {
            return new DtcViewHolder(v);
        }

        public class DtcViewHolder extends BaseViewHolder2 {
            private final TextView codeView;
            private final TextView desView;

            public DtcViewHolder(View itemView) {
                super(itemView);
                codeView = itemView.findViewById(R.id.name);
                desView = itemView.findViewById(R.id.des);
            }

            @Override
            public void bind(int position) {
                // The cast assumes every entry given to setData is a DtcInfo, as it is when
                // populate passes the dialog's dtcs list.
                DtcInfo dtcInfo = (DtcInfo) DtcAdapter.this.getItem(position);
                codeView.setText(dtcInfo.getCode());
                desView.setText(dtcInfo.getDes());
            }
        }
    }

    private final Integer faultCount;
    private final SystemInfo systemInfo;
    private final List<DtcInfo> dtcs;
    private final OnConfirmListener listener;

    private TextView titleView;
    private TextView countView;
    private RecyclerView dtcListView;
    private Button confirmButton;

    public DtcListDialog(Context context, Integer faultCount, SystemInfo systemInfo, List<DtcInfo> dtcs, OnConfirmListener listener) {
        super(context, R.style.dialog);
        this.faultCount = faultCount;
        this.systemInfo = systemInfo;
        this.dtcs = dtcs;
        this.listener = listener;
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        countView = view.findViewById(R.id.count);
        dtcListView = view.findViewById(R.id.dtc_list);
        // The confirm button is the view with id help, and populate attaches its click listener
        // later, so both buttons end up in onClick.
        confirmButton = view.findViewById(R.id.help);

        view.findViewById(R.id.cancel).setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        // Guarding with isShowing turns a second dismiss into a no-op, such as the one in onClick
        // after a listener has already closed the dialog.
        if (isShowing())
            super.dismiss();
    }

    private String formatCountText(Integer faultCount, int dtcsCount) {
        // A null faultCount means the count could not be read and gets its own hint, and a
        // negative one shows the no-error text. Zero or more shows the number of listed codes
        // rather than faultCount itself: faultCount 5 with three DtcInfo entries prints 3.
        boolean noneDtcs = faultCount == null || faultCount < 0;
        if (noneDtcs)
            return getContext().getString(faultCount == null ? R.string.no_get_fault_count_hint : R.string.xpandable_none_error_num);

        return getContext().getString(R.string.xpandable_error_num, dtcsCount);
    }

    @Override
    public void onClick(View v) {
        // Only the help button notifies the listener; both buttons then dismiss.
        if (v.getId() == R.id.help && listener != null) listener.onConfirm(systemInfo);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating and filling the views here, instead of in the constructor, means the stored
        // constructor values are used when the dialog is first created.
        setupContent(getContext());
    }

    private void populate() {
        titleView.setText(systemInfo.getSys_name());
        // dtcs must not be null; an empty list hides the RecyclerView and leaves only the title
        // and count text.
        int dtcsCount = dtcs.size();

        if (dtcsCount > 0) {
            dtcListView.setVisibility(View.VISIBLE);
            dtcListView.setLayoutManager(new LinearLayoutManager(getContext()));
            DtcAdapter adapter = new DtcAdapter();
            adapter.setContext(getContext()).setData(dtcs);
            dtcListView.setAdapter(adapter);

            // From four rows on, the list height is fixed to alert_dialog_list_height so that it
            // scrolls instead of growing; up to three rows keep the layout's own height.
            if (dtcsCount > 3) {
                ViewGroup.LayoutParams layoutParams = dtcListView.getLayoutParams();
                layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.alert_dialog_list_height);
            }
        } else dtcListView.setVisibility(View.GONE);

        countView.setText(formatCountText(faultCount, dtcsCount));
        confirmButton.setOnClickListener(this);
    }

    private void setupContent(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_dtc_list, null, false);
        setContentView(content);

        // The window and its attributes are both checked before the gravity is set that centers
        // the dialog.
        if (getWindow() != null && getWindow().getAttributes() != null)
            getWindow().getAttributes().gravity = Gravity.CENTER;

        bindViews(content);
        populate();
    }

    /**
     * Creates and shows the dialog in one call and returns it so the caller can dismiss it later.
     */
    public static DtcListDialog showDtcList(Context context, Integer faultCount, SystemInfo systemInfo, List<DtcInfo> dtcs, OnConfirmListener listener) {
        DtcListDialog dialog = new DtcListDialog(context, faultCount, systemInfo, dtcs, listener);
        dialog.show();
        return dialog;
    }
}
