package dao;

import org.xutils.DbManager;

/**
 * Access object of one table of a commercial-vehicle database (CommerDb): bound to the database
 * handle it works on.
 */
public abstract class BaseDao {
    protected DbManager db;

    public BaseDao bind(DbManager db) {
        this.db = db;
        return this;
    }
}
