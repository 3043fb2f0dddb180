/*
 * Serializable request bean naming a database, its password, a query string held in the sqlite
 * field and an autoClose flag. Setters return this, so a query can be built in one chained
 * expression.
 */
package com.jaltanex.adiagservice.data;

import java.io.Serializable;

public class SqlQuery implements Serializable {

    private String db;
    private String password;
    private String sqlite;
    private boolean autoClose;

    public boolean getAutoClose() {
        return autoClose;
    }

    public String getDb() {
        return db;
    }

    public String getPassword() {
        return password;
    }

    public String getSqlite() {
        return sqlite;
    }

    public SqlQuery setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    public SqlQuery setDb(String db) {
        this.db = db;
        return this;
    }

    public SqlQuery setPassword(String password) {
        this.password = password;
        return this;
    }

    public SqlQuery setSqlite(String sqlite) {
        this.sqlite = sqlite;
        return this;
    }

    @Override
    public String toString() {
        // The password is masked: null prints as null and any other value prints as ****.
        // autoClose is left out of the output.
        return "\n" +
                "    SqlQuery{\n" +
                "        db=\"" + db + "\"\n" +
                "        password=\"" + (password == null ? null : "****") + "\"\n" +
                "        sqlite=\"" + sqlite + "\"\n" +
                "    }SqlQuery\n";
    }
}
