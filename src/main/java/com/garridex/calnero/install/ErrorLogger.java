/*
 * Appends one record per failed statement to data/error.log: a time line, the SQL line and the
 * message line, each prefixed by a localized label and ended with CR LF, then a blank line. All
 * the work happens in the constructor, so callers just construct it.
 */
package com.garridex.calnero.install;

import I18N.I18NTools;

import java.io.RandomAccessFile;
import java.util.Date;

/**
 * Error日志文件
 */
public class ErrorLogger {
    final String logfileName = "data/error.log";
    public ErrorLogger(String message,String sql) {
        String[] logStr = new String[]{
            I18NTools.getString("com.garridex.calnero.install","I18N.1")+new Date().toString(),
            I18NTools.getString("com.garridex.calnero.install","I18N.2")+sql,
            I18NTools.getString("com.garridex.calnero.install","I18N.3")+message
        };
        try{
            RandomAccessFile raFile = new RandomAccessFile(logfileName,"rw");
            // Seeking to the current length appends rather than overwrites; mode "rw" creates the
            // file if it is absent.
            raFile.seek(raFile.length());
            for (int i = 0 ; i < logStr.length ; i++){
                // getBytes uses the platform default charset.
                raFile.write(logStr[i].getBytes());
                raFile.write(new byte[]{13,10});
            }
            raFile.write(new byte[]{13,10});
            raFile.close();
        }catch(Exception e){
            // If the file cannot be opened or written, the message and SQL are printed to standard
            // output with no separator between them.
            System.out.println(message + sql);
        }
    }
}
