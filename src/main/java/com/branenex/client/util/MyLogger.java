/*
 * Sets up the XLog library with one printer that writes through android.util.Log under a fixed
 * tag. It also hands out loggers that carry their own tag. Call init before using the loggers.
 */
package com.branenex.client.util;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;

public final class MyLogger {

    private static final String LOG_PATH = "/sdcard/spax_logs/";

    private static final String TAG = "Spax";

    public static void init() {
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MAX_VALUE)     // 指定日志级别，低于该级别的日志将不会被打印
                .tag(TAG)                        // 指定 TAG
                .build();

        Printer androidPrinter = new AndroidPrinter();             // 通过 android.util.Log 打印日志的打印器

        XLog.init(config, androidPrinter);
    }

    /**
     * Builds a new logger on each call, using the given string as its tag.
     */
    public static Logger getLogger(String log) {
        return XLog.tag(log).build();
    }

}
