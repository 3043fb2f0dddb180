/*
 * Application-wide entry point for feedback records. It creates, reads, updates and deletes them
 * through a FeedbackDbManager that is opened on first use, and it removes the log and attachment
 * files on disk when a record is deleted. getInstance builds the single instance from the
 * application context, and getDbManager opens the database in the app's external files directory.
 */
package feedback;

import android.content.Context;
import android.text.TextUtils;

import com.jaltanex.diag_log.data.FeedAttachBean;
import com.jaltanex.diag_log.data.FeedbackBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tools.FileTools;

public class FeedbackManager {
    private final Context context;

    private FeedbackManager(Context context) {
        // Keeping the application context means the singleton does not hold the caller's activity
        // or service.
        this.context = context.getApplicationContext();
    }

    public void addAttachments(List<FeedAttachBean> list) {
        if (getDbManager() != null) {
            getDbManager().addAttach2Feedback(list);
        }
    }

    public FeedbackBean createFeedback(String logDir, boolean isInternal, String sn, String carId, String carName,
                                       String carPath, String carVer, String databaseType) {
        FeedbackBean feedbackBean = new FeedbackBean();
        long time = new Date().getTime();
        feedbackBean.setTime(time);
        feedbackBean.setInternal(isInternal);
        feedbackBean.setSn(sn);
        feedbackBean.setCarId(carId);
        feedbackBean.setCarName(carName);
        feedbackBean.setCarPath(carPath);
        feedbackBean.setCarVer(carVer);
        feedbackBean.setDbType(databaseType);
        // The 14-digit yyyyMMddHHmmss string names the record Feedback_ plus that string, with a
        // log file of the same name plus .log inside logDir.
        String timeStr = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        feedbackBean.setTimeStr(timeStr);
        feedbackBean.setName("Feedback_" + timeStr);
        feedbackBean.setLogName(feedbackBean.getName() + ".log");
        feedbackBean.setLogPath(new File(logDir, feedbackBean.getLogName()).getAbsolutePath());
        if (getDbManager() != null) {
            // The record is saved before it is returned, so the caller gets a bean that already
            // has a row and can later pass it to updateFeedback.
            getDbManager().saveBindingId(feedbackBean);
        }
        return feedbackBean;
    }

    public void deleteAttachments(int feedbackId) {
        if (getDbManager() != null) {
            getDbManager().deleteAttach(feedbackId);
        }
    }

    public void deleteFeedbackById(int id) {
        if (getDbManager() != null) {
            deleteFeedback2(getDbManager().getFeedback(id));
        }
    }

    public void deleteFeedback2(FeedbackBean feedbackBean) {
        if (getDbManager() != null && feedbackBean != null) {
            // The log path is removed recursively first, so it may be either a file or a
            // directory.
            FileTools.deleteRecursively(new File(feedbackBean.getLogPath()));
            // Deletion is by time, so any other record created in the same millisecond is deleted
            // too.
            getDbManager().deleteFeedback(feedbackBean.getTime());
            // Attachment rows are read before deleteAttach removes them, because their file paths
            // are needed for the file cleanup.
            List<FeedAttachBean> attachList = getDbManager().getAttachList(feedbackBean.getId());
            if (attachList != null && attachList.size() > 0) {
                for (int i = 0, size = attachList.size(); i < size; i++) {
                    String filePath = attachList.get(i).getFilePath();
                    // Attachments with an empty or null path have no file to remove and are
                    // skipped.
                    if (!TextUtils.isEmpty(filePath)) {
                        FileTools.deleteRecursively(new File(filePath));
                    }
                }
            }
            getDbManager().deleteAttach(feedbackBean.getId());
        }
    }

    public List<FeedAttachBean> getAttachments(int feedbackId) {
        if (getDbManager() != null) {
            return getDbManager().getAttachList(feedbackId);
        }
        return null;
    }

    public FeedbackBean getFeedbackById(int id) {
        if (getDbManager() != null) {
            return getDbManager().getFeedback(id);
        }
        return null;
    }

    public FeedbackBean getFeedbackByLogPath(String logPath) {
        if (getDbManager() != null) {
            return getDbManager().getFeedback(logPath);
        }
        return null;
    }

    public synchronized FeedbackDbManager getDbManager() {
        if (dbManager == null) {
            // getExternalFilesDir may return null when external storage is unavailable, and
            // FeedbackDbManager then uses the bare database name.
            dbManager = FeedbackDbManager.createInstance(context.getExternalFilesDir(null));
        }
        return dbManager;
    }

    public List<FeedbackBean> getFeedbackList2() {
        if (getDbManager() != null) {
            return getDbManager().getFeedbackList(0);
        }
        return null;
    }

    public void saveFeedback(FeedbackBean feedbackBean) {
        if (getDbManager() != null) {
            getDbManager().save(feedbackBean);
        }
    }

    public void saveFeedbackWithId(FeedbackBean feedbackBean) {
        if (getDbManager() != null) {
            getDbManager().saveBindingId(feedbackBean);
        }
    }

    public void updateFeedback(FeedbackBean feedbackBean) {
        if (getDbManager() != null) {
            getDbManager().save(feedbackBean);
        }
    }

    private FeedbackDbManager dbManager;

    private static FeedbackManager instance;

    public static FeedbackManager getInstance(Context context) {
        // Double-checked: the check outside the lock skips locking once an instance exists.
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager(context);
                }
            }
        }
        return instance;
    }
}
