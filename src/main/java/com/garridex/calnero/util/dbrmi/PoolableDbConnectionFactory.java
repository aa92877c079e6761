/*
 * Creates, checks and closes JDBC connections for a commons-pool object pool, reading the user,
 * password, URL, driver, database kind and case mode from dbrmi.xml. makeObject opens connections
 * with settings chosen by database kind. validateObject runs a test query rewritten by convertSql,
 * and destroyObject closes connections. The mysql branch of makeObject sets a flag in
 * PropertiesSClass, and convertSql later reads that flag.
 */
package com.garridex.calnero.util.dbrmi;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.xml.PropertiesSClass;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.pool.PoolableObjectFactory;

public class PoolableDbConnectionFactory implements PoolableObjectFactory {
    private String user;
    private String pw;
    private String dbUrl;
    private int isSybase;
    private Properties info = new Properties();
    private String isDataBase;
    /**
     * Static, so every factory shares the value parsed by the most recently constructed one.
     */
    private static int sybase = -1;
    //When sybase=0,SQL is used unchanged;sybase=1,unquoted parts are lower-cased;sybase=2,unquoted parts are upper-cased.
    public PoolableDbConnectionFactory() throws
            ReadConfigException {
        PropertiesSClass pFile = PropertiesSClass.getInstance("dbrmi.xml");
        user = pFile.getDBUser();
        pw = pFile.getDBPassword();
        sybase = Integer.parseInt(pFile.getSyBase());
        // A non-empty password is read as Base64; if decoding throws IOException, the stored text
        // is used unchanged.
        if (!pw.equals("")) {
            BASE64Decoder dd = new BASE64Decoder();
            try {
                pw = new String(dd.decodeBuffer(pw));
            } catch (IOException ioe) {
            }
        }
        dbUrl = pFile.getDBURL();
        isDataBase = pFile.getDataBase();
        String jdbc_driver = pFile.getDBDriver();
        try {
            // Loads the driver class by name so DriverManager can use it; a failure here is only
            // printed.
            Class.forName(jdbc_driver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object makeObject() throws Exception {
        Connection conn;

        if (isDataBase.equals("sybase")) {
            // The Sybase properties are filled once per factory and reused for every later
            // connection.
            if (info.size() == 0) {
                info.setProperty("charset", "cp936");
                info.setProperty("jConnect version", "5");
                info.setProperty("user", user);
                info.setProperty("password", pw);
            }
            conn = DriverManager.getConnection(dbUrl, info);
            // Only Sybase connections have auto-commit turned off here; the other branches keep
            // the driver's setting.
            conn.setAutoCommit(false);
        } else if (isDataBase.equals("mysql")) {
            // Sets the global flag that makes convertSql double backslashes.
            PropertiesSClass.setMysqlFlag(1);
            conn = DriverManager.getConnection(dbUrl + "?useUnicode=true&characterEncoding=utf8", user, pw);
        } else {
            conn = DriverManager.getConnection(dbUrl, user, pw);
        }
        return conn;
    }

    public boolean validateObject(Object object) {
        if (object == null) {
            return false;
        }
        Connection con = (Connection) object;
        try {
            if (con.isClosed()) {
                return false;
            }
            Statement state = null;
            try {
                state = con.createStatement();
                // A test query that throws marks the connection invalid, so the pool discards it
                // on borrow or return.
                state.executeQuery(convertSql("select workitem_id from t_workitemnotif"));
            } catch (Exception ex) {
                return false;
            } finally {
                if (state != null) {
                    try {
                        state.close();
                    } catch (Exception ex1) {
                    }
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return true;
    }

    public void destroyObject(Object object) throws Exception {
        Connection conn = (Connection) object;
        conn.close();
    }

    /**
     * Nothing is reset between borrows, so auto-commit and other connection settings carry over to
     * the next borrower.
     */
    public void activateObject(Object object) throws Exception {
    }

    public void passivateObject(Object object) throws Exception {
    }

    public static void main(String[] arg) throws Exception {
        try {
            Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
            DriverManager.getConnection("jdbc:microsoft:sqlserver://dbserver.example:1433;databaseName=sflow32", "sa", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String convertSql(String sql) {
        String tempSql = sql;
        boolean up = false;
        // Each backslash is doubled, so a\b becomes a\\b.
        if (PropertiesSClass.getMysqlFlag() == 1) {
            tempSql = tempSql.replaceAll("\\\\", "\\\\\\\\");
        }
        if (sybase == 0) {
            return tempSql;
        } else if (sybase == 1) {
            up = false;
        } else if (sybase == 2) {
            // Any mode other than 0, 1 or 2 leaves up false, so the text is lower-cased as in mode
            // 1.
            up = true;
        }

        // Quote characters come back as their own tokens, and flag records whether the next piece
        // of text lies outside a literal. For x='AbC', the x= is case-changed while AbC is kept as
        // written. For 'it''s', the doubled quote sets flag false, so s is also kept as written.
        StringTokenizer tokenizer = new StringTokenizer(tempSql, "'", true);
        boolean flag = true;
        boolean last = false;
        boolean odd = false;
        String str = null;
        String finalSql = "";

        while (tokenizer.hasMoreTokens()) {
            str = tokenizer.nextToken();
            if (str.equalsIgnoreCase("'")) {
                finalSql += "'";
                odd = (odd) ? false : true;
                if ((last) && (odd)) {
                    flag = false;
                } else if ((last) && (!odd)) {
                    flag = true;
                } else {
                    last = true;
                }
            } else {
                if (flag) {
                    flag = false;
                    if (up) {
                        finalSql += str.toUpperCase();
                    } else {
                        finalSql += str.toLowerCase();
                    }
                    last = false;
                } else {
                    flag = true;
                    finalSql += str;
                    last = false;
                }
            }
        }
        return finalSql;
    }

}
