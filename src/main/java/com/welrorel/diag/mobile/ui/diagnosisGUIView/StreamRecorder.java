/*
 * Records snapshots of live stream values over a fixed time window and saves them to a database
 * file. start2 starts an RxJava interval on an io thread. On every tick, collectSample turns the
 * current raw values of all stream items into one JSON string. Ticks are thinned and passed to the
 * listener on the main thread as a countdown. When the interval completes, or stop is called,
 * saveRecords copies the samples, reports completion, and writes the items, one extra info item
 * and all samples on a new thread. The recording flag and jsonRecords are shared with the sampling
 * thread and guarded by this object's lock.
 */
package com.welrorel.diag.mobile.ui.diagnosisGUIView;

import android.content.Context;
import android.util.Log;

import com.jaltanex.diag.diagview.datastream.StreamDatabase;
import com.jaltanex.diag.diagview.datastream.StreamItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

public class StreamRecorder {
    public interface RecordListener {
        void onStart();
        void onTick(int seek);
        void onComplete();
    }

    private Context context;
    private RecordListener listener;
    private List<StreamItem> streamItems;

    /**
     * sampleCount is computed from this value when the object is built. At 500 ms that gives
     * 120000 / 500 + 1 = 241 ticks, numbered 0 to 240.
     */
    private int intervalMs = 500;
    private final int maxRetries = 2;
    // number of ticks covering two minutes of recording
    private int sampleCount = 6 * 20 * 1000 / intervalMs + 1;
    private List<StreamItem> items = new ArrayList<>();

    /**
     * Holds one JSON string per tick. Both saveRecords and collectSample lock this object before
     * touching it.
     */
    private List<String> jsonRecords = new ArrayList<>();
    private boolean recording = false;
    private String dirPath = "";
    private String fileName = "";
    private String prefix = "";
    private String suffix = "";
    private String sourceInfo;

    private Disposable disposable;
    /**
     * Formats the save time stored in the extra item. The file name uses a separate compact
     * format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public boolean isRecording() {
        return recording;
    }

    public StreamRecorder(Context context,
                          List<StreamItem> streamItems,
                          String dirPath, String sourceInfo) {
        this.context = context;
        this.streamItems = streamItems;
        this.dirPath = dirPath;
        this.sourceInfo = sourceInfo;
    }

    /**
     * Waits 500 ms on a Timer thread, then deletes the .db-journal file left beside the database.
     * The timer cancels itself so its thread ends.
     */
    private void deleteJournal() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                File file = new File(dirPath + "/" + fileName + ".db-journal");
                if (file.exists()) {
                    file.delete();
                }
                timer.cancel();
            }
        }, 500);

    }

    private void saveRecords() {
        final List<String> records;
        // Clearing the flag makes any later collectSample return early. Copying under the lock
        // stops a tick running at the same moment from changing the list while it is being
        // written.
        synchronized (this) {
            recording = false;
            records = new ArrayList<>(jsonRecords);
        }
        // onComplete fires before the file is written, and it also fires when dirPath is null and
        // nothing is saved.
        if (listener != null) {
            listener.onComplete();
        }
        if (dirPath == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File savePath = new File(dirPath);
                if (!savePath.exists()) {
                    savePath.mkdirs();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                try {
                    // The name is built as prefix_suffix_yyyyMMddHHmmss. With no names set it
                    // becomes "__" followed by the timestamp.
                    fileName = prefix + "_" + suffix + "_"
                            + dateFormat.format(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName =  dateFormat.format(System.currentTimeMillis());
                }

                Log.d(getClass().getName(), "DebugLog run: " + savePath + " " + fileName);
                StreamDatabase database = StreamDatabase.create(context,
                        dirPath + "/" + fileName + ".db");
                for (StreamItem item : streamItems) {
                    database.insertItem(item);
                }
                // The extra item uses id 1000 and is built from suffix, sourceInfo and the current
                // time.
                StreamItem extraItem = new StreamItem(1000, suffix,
                        sourceInfo, StreamRecorder.this.dateFormat.format(new Date()), false, false, 0);
                database.insertItem(extraItem);
                for (String record : records) {
                    database.insertValue(record);
                }
                database.loadValueSets();
                deleteJournal();
            }
        }).start();
    }

    /**
     * Shares the lock with saveRecords. For example, an item with id 5 and a null raw value is
     * stored as {"5":""}.
     */
    private synchronized void collectSample() {
        if (!recording) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (StreamItem item : streamItems) {
            try {
                jsonObject.put(item.getItemId() + "", null == item.getRawValue() ? "" : item.getRawValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonRecords.add(jsonObject.toString());
    }

    private void startSampling() {
        if (listener != null) {
            listener.onStart();
        }
        // The zero initial delay takes the first sample at once. doOnNext runs before filter, so
        // every tick is sampled and the filter only throttles listener updates.
        disposable = Observable.interval(0L, intervalMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .take(sampleCount)
            .doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    collectSample();
                }
            })
            // at the default interval only every second tick is reported
            .filter(new Predicate<Long>() {
                @Override
                public boolean test(Long aLong) {
                    return intervalMs != 500 || aLong % 2 == 0;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    if (listener != null) {
                        // The countdown runs from 241 at tick 0 through 239, 237 and so on down to
                        // 1 at tick 240.
                        listener.onTick((int) (sampleCount - aLong));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }, new Action() {
                @Override
                public void run() {
                    // Runs only if the interval finishes on its own. Once stop disposes the
                    // interval this never fires, so stop saves the records itself.
                    saveRecords();
                }
            });
    }

    /**
     * A null argument leaves the earlier value in place.
     */
    public void setNames(String prefix, String suffix) {
        if (prefix != null) {
            this.prefix = prefix;
        }
        if (suffix != null) {
            this.suffix = suffix;
        }
    }

    public StreamRecorder setListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }

    public void start2() {
        // The flag is set before sampling starts because the first tick fires immediately and
        // would otherwise be dropped.
        recording = true;
        jsonRecords = new ArrayList<>();
        startSampling();
    }

    /**
     * The interval is disposed first so that no completion can trigger a second save.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
        }
        saveRecords();
    }
}
