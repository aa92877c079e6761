package com.garridex.calnero.monitor;

import com.garridex.calnero.testsupport.TestDb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Test support: rows the tests write to and read from TestDb's database over JDBC. */
public final class WebData {

    private WebData() {
    }

    private static Connection connect() throws Exception {
        TestDb.rmiUrl();
        // Each call opens and closes its own connection, so successive calls never share a
        // transaction.
        return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + TestDb.DB, "root", "");
    }

    /** Runs one statement with the given values. */
    public static void exec(String sql, Object... values) throws Exception {
        try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
            // JDBC parameter indexes start at 1.
            for (int i = 0; i < values.length; i++)
                s.setObject(i + 1, values[i]);
            s.execute();
        }
    }

    /** The first column of the first row, or null. */
    public static String value(String sql, Object... values) throws Exception {
        try (Connection c = connect(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                s.setObject(i + 1, values[i]);
            try (ResultSet r = s.executeQuery()) {
                // Only the first row is read; an SQL NULL also gives null, which cannot be told
                // apart from no row.
                return r.next() ? r.getString(1) : null;
            }
        }
    }
}
