/*
 * Wraps an xUtils SQLite database of feedback records and their attachments, stored in a file
 * under a given directory. createInstance keeps one static instance and shuts down the previous
 * one before opening a new database; shutdown closes the database and clears that reference.
 * Queries and writes catch their exceptions, so a failed or unopened database gives null, an empty
 * list or a silent no-op. Opening an older database runs onUpgrade, which adds columns step by
 * step.
 */
package feedback;

import android.util.Log;

import com.jaltanex.diag_log.data.FeedAttachBean;
import com.jaltanex.diag_log.data.FeedbackBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class FeedbackDbManager implements DbManager.DbUpgradeListener {
    private DbManager db;

    private FeedbackDbManager(File dbDir) {
        if (db != null) {
            try {
                db.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                db = null;
            }
        }

        // With no directory, the bare file name is passed to xUtils; otherwise the absolute path
        // under dbDir is used.
        String dbPath = DB_NAME;
        if (dbDir != null) {
            dbPath = new File(dbDir, DB_NAME).getAbsolutePath();
        }
        // The listener is this object, so opening an older database calls onUpgrade with its
        // stored version and DB_VERSION.
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(dbPath)
                .setDbVersion(DB_VERSION)
                .setDbUpgradeListener(this);

        // Stock xUtils 3.8.5 declares DbException here; db stays null when opening fails.
        try {
            db = x.getDb(config);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes rows of the given entity whose time column is strictly below timestamp.
     */
    private void deleteOlderThan(Class<?> clz, long timestamp) {
        try {
            db.delete(clz, WhereBuilder.b("time", "<", timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAttach2Feedback(List<FeedAttachBean> list) {
        try {
            // The whole loop shares one try, so a failure stops it, leaving earlier beans saved
            // and later ones unsaved.
            for (FeedAttachBean feedAttachBean : list) {
                feedAttachBean.setId(0);
                db.saveBindingId(feedAttachBean);
            }
        } catch (Exception ignored) {
        }
    }

    public void deleteAttach(int feedbackId) {
        try {
            db.delete(FeedAttachBean.class, WhereBuilder.b("feedbackId", "=", feedbackId));
        } catch (Exception ignored) {
        }
    }

    public void deleteExpiredFeedback(long timestamp) {
        deleteOlderThan(FeedbackBean.class, timestamp);
        deleteOlderThan(FeedAttachBean.class, timestamp);
    }

    /**
     * Matches on exact time, so every feedback row with that timestamp is deleted.
     */
    public void deleteFeedback(long timestamp) {
        try {
            db.delete(FeedbackBean.class, WhereBuilder.b("time", "=", timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<FeedAttachBean> getAttachList(int feedbackId) {
        List<FeedAttachBean> list = null;
        try {
            list = db.selector(FeedAttachBean.class).where("feedbackId", "=", feedbackId).findAll();
        } catch (Exception ignored) {
        }
        // Never returns null: no rows, an unopened database or a query error all give an empty
        // list.
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }

    public FeedbackBean getFeedback(int id) {
        try {
            return db.selector(FeedbackBean.class).where("id", "=", id).findFirst();
        } catch (Exception e) {
            return null;
        }
    }

    public List<FeedbackBean> getFeedbackList(int limit) {
        List<FeedbackBean> list = null;
        try {
            // Ordered by time, newest first; FeedbackManager passes 0 as the limit.
            list = db.selector(FeedbackBean.class).orderBy("time", true).limit(limit).findAll();
        } catch (Exception ignored) {
        }
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public FeedbackBean getFeedbackWithAttach(int id) {
        try {
            FeedbackBean feedbackBean = db.selector(FeedbackBean.class).where("id", "=", id).findFirst();
            // If no row matches, findFirst gives null and the getId call throws, which the catch
            // turns into a null result.
            feedbackBean.setFeedAttachBeanList(getAttachList(feedbackBean.getId()));
            return feedbackBean;
        } catch (Exception e) {
            return null;
        }
    }

    // Adds the columns introduced by each schema version the old database is missing
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        // Steps are cumulative: a version 1 database runs all three blocks in order, and a version
        // 3 database runs only the last.
        if (oldVersion < 2) {
            try {
                db.addColumn(FeedbackBean.class, "car_id");
                db.addColumn(FeedbackBean.class, "car_name");
                // A null where clause updates every existing row, so the new columns get explicit
                // values.
                db.update(FeedbackBean.class, null, new KeyValue("car_id", null), new KeyValue("car_name", null));
            } catch (DbException ex) {
                ex.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            try {
                db.addColumn(FeedbackBean.class, "internal");
                db.addColumn(FeedbackBean.class, "car_path");
                db.addColumn(FeedbackBean.class, "car_ver");
                db.addColumn(FeedbackBean.class, "db_type");
                db.update(FeedbackBean.class, null,
                        new KeyValue("internal", false),
                        new KeyValue("car_path", null),
                        new KeyValue("car_ver", null),
                        new KeyValue("db_type", null)
                );
            } catch (DbException ex) {
                ex.printStackTrace();
            }
        }
        if (oldVersion < 4) {
            try {
                db.addColumn(FeedbackBean.class, "contact");
                db.addColumn(FeedbackBean.class, "remarks");
                db.update(FeedbackBean.class, null,
                        new KeyValue("contact", null),
                        new KeyValue("remarks", null)
                );
            } catch (DbException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void save(Object entity) {
        try {
            db.saveOrUpdate(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveBindingId(Object entity) {
        try {
            db.saveBindingId(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also clears the static instance, so the next createInstance does not shut this object down
     * again; a db that is already null only raises a caught exception.
     */
    public void shutdown() {
        Log.v("FeedbackDbMgr", "DbMgr->shutdown Database Manager...");
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db = null;
        }
        instance = null;
    }

    /**
     * Looks up by the logPath column; returns null when no row matches or the query fails.
     */
    public FeedbackBean getFeedback(String logPath) {
        try {
            return db.selector(FeedbackBean.class).where("logPath", "=", logPath).findFirst();
        } catch (Exception e) {
            return null;
        }
    }

    public static final String DB_NAME = "DiagFeedback.db";
    public static final int DB_VERSION = 4;

    private static FeedbackDbManager instance;

    public static FeedbackDbManager createInstance(File dbDir) {
        // The old database is closed before the new one is opened.
        if (instance != null) instance.shutdown();
        instance = new FeedbackDbManager(dbDir);
        return instance;
    }
}
