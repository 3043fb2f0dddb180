/*
 * Records a data stream shown in a RecyclerView into an SQLite file. A click on the toggle button
 * sets the recording flag and asks for a file name. startRecording then shows a floating timer and
 * schedules a task that samples the rows currently on screen at each tick. Each sample adds one
 * JSON text of id-to-value pairs, and each item seen for the first time joins recordedItems.
 * stopRecording is reached from the button, the floating view or the timer's own limit. It cancels
 * the task and passes both lists to a background thread, which writes them through StreamDatabase.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.diag.diagview.ReviewFloatView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import res.DrawableRes;
import res.StringRes;
import app.util.timer.TaskScheduler;

public class StreamRecorder {
    /**
     * When true the counter counts up from zero with no limit and only a stop ends the recording;
     * when false it counts down and the recording ends once the counter drops below zero.
     */
    private final boolean countingUp;
    private Context context;
    private ImageView toggleButton;
    List<StreamItem> streamList;
    ReviewFloatView reviewFloatView;
    private TaskScheduler scheduledTask;
    private String fileName = "";
    private String saveDir = "";
    List<StreamItem> recordedItems;
    List<String> jsonRecords;
    private Dialog nameDialog;
    boolean recording = false;
    RecyclerView recyclerView;
    String itemName;
    String itemUnit;
    /**
     * Counted in 500 ms ticks, so 240 gives a two-minute countdown.
     */
    private final int countdownSeconds = 240;
    private final int sampleIntervalMs = 500;
    /**
     * Holds half-seconds; startRecording resets it and each tick changes it once on the UI thread.
     */
    int remainingSeconds = 240;
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public StreamRecorder(Context context, ImageView toggleButton, RecyclerView recyclerView,
                          List<StreamItem> streamList, String saveDir, String itemName, String itemUnit, boolean countingUp) {
        this.context = context;
        this.toggleButton = toggleButton;
        this.saveDir = saveDir;
        this.recyclerView = recyclerView;
        this.streamList = streamList;
        this.itemName = itemName;
        this.itemUnit = itemUnit;
        this.countingUp = countingUp;
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recording is set before the name dialog opens, so the icon switches at once; the
                // dialog's cancel button sets it back.
                if (recording) {
                    stopRecording();
                } else {
                    recording = true;
                    showNameDialog();
                }
                updateToggleIcon(toggleButton);
            }
        });
    }

    /**
     * Deletes the SQLite journal file that sits next to the saved database, checking for it after
     * a 500 ms delay.
     */
    private void deleteJournal() {
        TaskScheduler.start(new TimerTask() {
            @Override
            public void run() {
                File journal = new File(saveDir + "/" + fileName + ".db-journal");
                if (journal.exists()) {
                    journal.delete();
                }
            }
        }, 500L);
    }

    /**
     * Runs on a background thread started by stopRecording. It writes each recorded item, then one
     * extra item holding the given name, the given unit and the current time as yyyy-MM-dd
     * HH:mm:ss, then every JSON sample in order. A null saveDir skips saving altogether.
     */
    private void saveRecording(List<StreamItem> recordedItems, List<String> jsonRecords) {
        if (saveDir == null) {
            return;
        }
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The database name is built as saveDir/fileName.db, and each insert opens and closes that
        // database again.
        StreamDatabase db = StreamDatabase.create(context, saveDir + "/" + fileName + ".db");
        for (StreamItem item : recordedItems) {
            db.insertItem(item);
        }
        StreamItem timeItem = new StreamItem(1000, itemName, itemUnit, timeFormat.format(new Date()), false, false, 0);
        db.insertItem(timeItem);
        for (String jsonString : jsonRecords) {
            db.insertValue(jsonString);
        }
        db.loadValueSets();
        deleteJournal();
    }

    public void showNameDialog() {
        final EditText editText = new EditText(context);
        nameDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getResources().getString(StringRes.record_name_title))
                .setView(editText)
                .setPositiveButton(context.getResources().getString(StringRes.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String enteredName = editText.getText().toString().trim();
                        // An empty entry falls back to the current time formatted as
                        // yyyyMMddHHmmss, which contains none of the characters removed below.
                        if ("".equals(enteredName)) {
                            enteredName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
                        }
                        // Removes whitespace and the characters \ / : * ? " < > | from the name;
                        // for example "run 1:a" becomes "run1a". A name made only of those
                        // characters ends up empty.
                        Matcher matcher = Pattern.compile("[\\s\\\\/:\\*\\?\"<>\\|]").matcher(enteredName);
                        fileName = matcher.replaceAll("");
                        // The cap is 250 characters; the .db suffix is added when saving.
                        if (fileName.length() > 250) {
                            fileName = fileName.substring(0, 250);
                        }
                        Toast.makeText(context, context.getResources().getString(StringRes.recording_started), 0).show();
                        startRecording();
                        nameDialog.dismiss();
                    }
                }).setNegativeButton(context.getResources().getString(StringRes.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling undoes the recording flag set by the toggle click, and no
                        // timer is started.
                        recording = false;
                        updateToggleIcon(toggleButton);
                        nameDialog.dismiss();
                    }
                }).create();
        nameDialog.show();
    }

    public void startRecording() {
        reviewFloatView = new ReviewFloatView(context);
        reviewFloatView.addToWindow();
        // The timer ticks every 500 ms, so the counter holds half-seconds.
        remainingSeconds = countingUp ? 0 : countdownSeconds;
        // A countdown starts at 240, which shows as 02:00 because 240 / 2 = 120 seconds; counting
        // up starts at 00:00.
        reviewFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d",
                Integer.valueOf(((remainingSeconds / 2) / 60)), Integer.valueOf((remainingSeconds / 2) % 60)));
        reviewFloatView.setClicklistener(new ReviewFloatView.ClickListener() {
            @Override
            public void onClick2() {
                stopRecording();
            }
        });
        reviewFloatView.setBackgroundResource(DrawableRes.bg_review_float);
        reviewFloatView.setRunningTextColor(Color.RED);

        // Fresh lists are made so each recording starts empty.
        recordedItems = new ArrayList<>();
        jsonRecords = new ArrayList<>();

        // The new task is kept in scheduledTask so that stopRecording can cancel it.
        scheduledTask = TaskScheduler.restart(scheduledTask, new TimerTask() {
            @Override
            public void run() {
                // The counter update and the sampling run on the UI thread through the floating
                // view, because they read the RecyclerView's layout manager.
                reviewFloatView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The label changes only on even counts, so once per second. Counting
                        // down, it shows 02:00 at 240 and 01:59 at 238, and so on down to 00:00 at
                        // 0.
                        if (remainingSeconds % 2 == 0 && remainingSeconds >= 0) {
                            reviewFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d",
                                    ((remainingSeconds / 2) / 60), (remainingSeconds / 2) % 60));
                        }
                        remainingSeconds += countingUp ? 1 : -1;
                        if (recording) {
                            // Only rows on screen at this tick are sampled, and only positions
                            // that exist in streamList are taken. A list with no laid-out rows
                            // gives an empty sample.
                            List<StreamItem> visibleItems = new ArrayList<>();
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            if (lastVisible != -1 && layoutManager.getItemCount() > 0) {
                                for (int i = firstVisible; i <= lastVisible; i++) {
                                    if (i < streamList.size()) {
                                        visibleItems.add(streamList.get(i));
                                    }
                                }
                            }
                            JSONObject jsonObject = new JSONObject();
                            for (StreamItem visibleItem : visibleItems) {
                                // An item joins recordedItems the first time it is seen. After
                                // that, the first recorded entry with the same id takes the new
                                // value only if its own is null or blank, so the first non-blank
                                // value seen is kept.
                                if (!recordedItems.contains(visibleItem)) {
                                    recordedItems.add(visibleItem);
                                } else {
                                    for (StreamItem recorded : recordedItems) {
                                        if (recorded.getItemId() == visibleItem.getItemId()) {
                                            if (recorded.getRawValue() == null || recorded.getRawValue().trim().isEmpty()) {
                                                recorded.setRawValue(visibleItem.getRawValue());
                                                break;
                                            }
                                            break;
                                        }
                                    }
                                }
                                try {
                                    // The sample maps the id, as a string, to the current value,
                                    // with null stored as empty text; for example id 3 with value
                                    // 12.5 gives {"3":"12.5"}.
                                    jsonObject.put(visibleItem.getItemId() + "", visibleItem.getRawValue() != null ? visibleItem.getRawValue() : "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // One JSON text is added per tick while recording, even when no rows
                            // were visible and the text is {}.
                            jsonRecords.add(jsonObject.toString());
                        }
                    }
                });
                // This check runs on the timer thread after the UI work is posted. The task
                // continues while recording is on and the counter is not negative; otherwise it
                // stops the recording and cancels itself.
                if (recording && remainingSeconds >= 0) {
                    return;
                }
                stopRecording();
                cancel();
            }
        }, 1000L, 500L);
    }

    public void stopRecording() {
        // The task is cancelled on every call, even when recording is already off; the rest runs
        // only once per recording because recording is cleared next.
        TaskScheduler.cancelTask(scheduledTask);
        if (!recording) {
            return;
        }
        recording = false;
        updateToggleIcon(toggleButton);
        // Window removal and the toast run on the UI thread. The list references are read there,
        // and the database write runs on a new thread so it stays off the UI thread.
        toggleButton.post(new Runnable() {
            @Override
            public void run() {
                if (reviewFloatView != null) {
                    reviewFloatView.removeFromWindow();
                }
                Toast.makeText(context, context.getResources().getString(StringRes.recording_saved), 0).show();
                final List<StreamItem> items = recordedItems;
                final List<String> records = jsonRecords;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveRecording(items, records);
                    }
                }).start();
            }
        });
        // A stop while the name dialog is still open also closes it.
        if (nameDialog != null && nameDialog.isShowing()) {
            nameDialog.dismiss();
        }
    }

    /**
     * The icon is chosen when the posted runnable runs, from the value of recording at that
     * moment.
     */
    protected void updateToggleIcon(final ImageView icon) {
        if (icon == null) {
            return;
        }
        icon.post(new Runnable() {
            @Override
            public void run() {
                if (!recording) {
                    icon.setImageResource(DrawableRes.ic_record);
                } else {
                    icon.setImageResource(DrawableRes.ic_recording);
                }
            }
        });
    }
}
