/*
 * Wraps log4j loggers, looked up by name or by class, in Log4jLogger, so callers see only the
 * LoggerIfc interface.
 */
package com.garridex.calnero.log;

public class LogFactory {
   public static String fileName = "config/log4j.xml";
   public static LoggerIfc getLogger(String clazz){
       org.apache.log4j.Logger logger =
               org.apache.log4j.LogManager.getLogger(clazz);
       // Each call builds a new wrapper, though log4j hands back the same underlying logger for
       // the same name.
       Log4jLogger l = new Log4jLogger(logger);
       return l;
   }
   public static LoggerIfc getLogger(Class clazz){
       org.apache.log4j.Logger logger =
               org.apache.log4j.LogManager.getLogger(clazz);
       Log4jLogger l = new Log4jLogger(logger);
       return l;
   }
}
