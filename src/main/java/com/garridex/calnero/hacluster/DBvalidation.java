/*
 * Health check that reports the database as invalid when no JDBC connection can be opened after
 * repeated tries. It reads the driver, URL, user and Base64-encoded password from the dbrmi.xml
 * settings through PropertiesSClass. Each successful test connection is closed at once.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Category;

public class DBvalidation implements ExceptionInf {

    private static Category Logger = Category.getInstance(DBvalidation.class.getName());

    public String getName()
    {
        // ExceptionCheck puts this text in its error log when this check reports a failure.
        return "database connection check";
    }

    /**
     * is Invald ,Invald then switch
     * @return if Invalid return true,else return false
     */
    public boolean isInvalid() throws ReadConfigException {
        Connection conn = null;
        PropertiesSClass propertiesSClass = PropertiesSClass.getInstance("dbrmi.xml");
        String className = propertiesSClass.getDBDriver();
        String conUrl = propertiesSClass.getDBURL();
        String username = propertiesSClass.getDBUser();
        String password = propertiesSClass.getDBPassword();
        BASE64Decoder decoder = new BASE64Decoder();
        // If decoding fails, the trace is printed and the configured value is used unchanged as
        // the password.
        try {
            password = new String(decoder.decodeBuffer(password));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        int loop = 0;
        // Up to eleven attempts are made (loop 0 through 10), with a one-second pause after each
        // of the first ten failures, so an unreachable database is reported after roughly ten
        // seconds plus connect time.
        while (loop <= 10) {
            try {
                Class.forName(className).newInstance();
                conn = DriverManager.getConnection(conUrl, username, password);
                //连接保持正常则返回不进行warning
                return false;
            }
            catch (Exception ex) {
                if (loop < 10) {
                    loop++;
                    try {
                        Logger.info("db conn is error，num＝" + loop);
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    //第10次 retry连接DB失败则返回true
                    return true;
                }
            } finally {
                // This finally block also runs after the return on success, so the test connection
                // is closed before the method returns.
                if (null != conn) {
                    try {
                        conn.close();
                    }
                    catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static void main(String[] args) throws ReadConfigException {
        DBvalidation dbValidation=new DBvalidation();
        dbValidation.isInvalid();
    }
}
