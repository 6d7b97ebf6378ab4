/* Stand-in for the Appodeal ad service's log settings (see ../Appodeal.java). */
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel { debug }
}
