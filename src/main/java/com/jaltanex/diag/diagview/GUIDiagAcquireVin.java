/*
 * Lets the user enter a VIN by typing, reading it, or picking from a history list shown under a
 * toggle. The read, confirm and exit buttons report codes 0, 1 and 3 through
 * diagOnClickListener.onTabSelect, and exitVinInput sends the same 3 as the exit button. Callers
 * fill the info line, the edit text and the history through setters that ignore null.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GUIDiagAcquireVin extends BaseView {

    protected TextView vinInfoText;
    protected EditText vinEdit;
    protected ListView vinListView;
    protected BaseAdapter vinAdapter;
    protected List<String> vinHistory;
    protected ImageView historyToggleView;

    protected Button readVinButton;
    protected Button confirmButton;
    protected Button exitButton;

    public GUIDiagAcquireVin(Context context, String title) {
        super(context);
        Log.e(getClass().getSimpleName(), "GUIInit");
        setTitle(title);
        initActionBar(true, false, false, false, false, false);
        initViews(context);
    }

    public String getVinText() {
        // Surrounding spaces are removed, so " ABC " returns "ABC".
        return vinEdit.getText().toString().trim();
    }

    public void addVinHistory(String vin) {
        // Null is ignored. Other values are appended even when already present, so duplicates can
        // appear.
        if (vin == null) {
            return;
        }
        vinHistory.add(vin);
        vinAdapter.notifyDataSetChanged();
    }

    protected void initViews(Context context) {
        inflate(context, R.layout.vinLayout, this);

        vinInfoText = findViewById(R.id.vinInfoText);
        vinEdit = findViewById(R.id.vinEdit);
        vinListView = findViewById(R.id.vinListView);

        vinHistory = new ArrayList<>();
        // The adapter wraps vinHistory directly, so addVinHistory only needs to notify it after
        // adding.
        vinAdapter = new ArrayAdapter<>(context, R.layout.simpleListItem, vinHistory);
        vinListView.setAdapter(vinAdapter);
        vinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history entry copies its text into the edit field. It does not confirm
                // or send anything.
                vinEdit.setText(vinHistory.get(position));
            }
        });

        historyToggleView = findViewById(R.id.historyToggle);
        historyToggleView.setOnClickListener(this);
        readVinButton = findViewById(R.id.readVinButton);
        confirmButton = findViewById(R.id.confirmButton);
        exitButton = findViewById(R.id.exitButton);
        readVinButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    public void exitVinInput() {
        if (diagOnClickListener != null) {
            diagOnClickListener.onTabSelect(3);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the buttons here are matched by
        // resource id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.readVinButton) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onTabSelect(0);
            }
        } else if (id == R.id.confirmButton) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onTabSelect(1);
            }
        } else if (id == R.id.exitButton) {
            if (diagOnClickListener != null) {
                diagOnClickListener.onTabSelect(3);
            }
        } else if (id == R.id.historyToggle) {
            // Each tap flips the history list between visible and gone.
            vinListView.setVisibility(vinListView.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    public void setVinInfo(String vinInfo) {
        // Null leaves the previous text unchanged.
        if (vinInfo == null) {
            return;
        }
        vinInfoText.setText(vinInfo);
    }

    public void setVinText(String vinNumber) {
        if (vinNumber == null) {
            return;
        }
        vinEdit.setText(vinNumber);
    }

}
