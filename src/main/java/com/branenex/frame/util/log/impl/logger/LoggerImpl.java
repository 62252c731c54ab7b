/*
 * Adapts the orhanobut logger library to ILogger. open() registers two library adapters: one
 * prints pretty-formatted output to the Android log, the other writes CSV lines to disk through a
 * DiskLogStrategy whose handler runs on its own HandlerThread. Both adapters read Logger.isDebug
 * on every call.
 */
package com.branenex.frame.util.log.impl.logger;

import android.os.HandlerThread;

import com.branenex.frame.util.log.ILogger;
import com.branenex.frame.util.log.Logger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.File;
import java.util.List;

public class LoggerImpl implements ILogger {

    /**
     * Passed to the disk write handler as its byte limit.
     */
    private static final int MAX_BYTES = 1024 * 1024; //1M


    @Override
    public void open() {
        //配置打印到手机输出日期
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(3)
                .tag(Logger.getConfig().getTag())
                .build();
        // Priority and tag are ignored, so Logger.isDebug alone gates output, and changing it
        // takes effect without reopening.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return Logger.isDebug;
            }
        });

        String dir = Logger.getConfig().getLogDir();
        // The thread must be started before getLooper(), since HandlerThread returns a null looper
        // while the thread is not alive.
        final HandlerThread ht = new HandlerThread("AndroidFileLogger." + dir);
        ht.start();
        final DiskLogStrategy.WriteHandler handler = new DiskLogStrategy.WriteHandler(ht.getLooper(), dir, MAX_BYTES);
        DiskLogStrategy diskStrategy = new DiskLogStrategy(handler);

        CsvFormatStrategy formatStrategy2 = CsvFormatStrategy.newBuilder()
                .logStrategy(diskStrategy) //策略
                .build();
        com.orhanobut.logger.Logger.addLogAdapter(new DiskLogAdapter(formatStrategy2) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return Logger.isDebug;
            }
        });
    }

    @Override
    public void close() {
        // clearLogAdapters removes every adapter in the library, not only the two added by open().
        com.orhanobut.logger.Logger.clearLogAdapters();
    }

    @Override
    public void d(String tag, String msg, Object... args) {

    }

    @Override
    public void e(String tag, String msg, Throwable tr) {

    }

    @Override
    public void i(String tag, String msg, Object... args) {

    }

    @Override
    public void v(String tag, String msg, Object... args) {

    }

    @Override
    public void w(String tag, String msg, Object... args) {

    }

    @Override
    public void e(String tag, String msg, Object... args) {

    }

    @Override
    public void println(int level, String tag, String msg) {

    }

    @Override
    public boolean isSupportShare() {
        return true;
    }

    @Override
    public List<File> getLogFile() {
        // Logger.sendAllLogFile skips a null list, so this logger contributes no files there.
        return null;
    }

}
