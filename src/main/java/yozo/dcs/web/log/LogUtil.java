/*
 * Logs an exception by printing its stack trace to standard error.
 */
package yozo.dcs.web.log;

/**
 * 日志
 */
public class LogUtil {

    public static void error(Exception e) {
        e.printStackTrace();
    }
}
