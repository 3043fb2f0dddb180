package scan;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welrorel.ancel.mobile.R;

/**
 * Asks the user to confirm the start of a scan. The dialog's confirm button (btn_confirm) is
 * handed to the listener after the dialog closes; cancel only closes it.
 */
public final class VciWorkState {

    private VciWorkState() {
    }

    public static AlertDialog showConfirm(Context context, final View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
