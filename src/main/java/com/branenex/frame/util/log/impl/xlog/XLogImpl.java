/*
 * Implements ILogger on top of XLog. Each level method prefixes the tag to the text and forwards
 * it to the matching XLog call. open() must run before logging works: it installs a configuration
 * that lets every level through, plus a logcat printer and a file printer. The file printer writes
 * to error.log or common.log in the configured log directory. getLogFile lists that directory by
 * extension. close and println do nothing.
 */
package com.branenex.frame.util.log.impl.xlog;

import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.branenex.frame.util.file.FileUtil;
import com.branenex.frame.util.log.ILogger;
import com.branenex.frame.util.log.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class XLogImpl implements ILogger {
    /**
     * Always true, so open() always adds the file printer.
     */
    public static final boolean IS_OPEN_WRITE_DATA_LOG = true;

    @Override
    public void v(String tag, String format, Object... args) {
        // Example: tag "Net" and format "start %d" become "Net-start %d". An empty or null tag
        // leaves the format unchanged.
        if (!TextUtils.isEmpty(tag)) {
            format = tag + "-" + format;
        }
        // A null or empty args array goes to the single-string overload, so the text is passed
        // with no format arguments.
        if (args == null || args.length == 0) {
            XLog.v(format);
        } else {
            XLog.v(format, args);
        }
    }

    @Override
    public void d(String tag, String format, Object... args) {
        if (!TextUtils.isEmpty(tag)) {
            format = tag + "-" + format;
        }
        if (args == null || args.length == 0) {
            XLog.d(format);
        } else {
            XLog.d(format, args);
        }
    }

    @Override
    public void i(String tag, String format, Object... args) {
        if (!TextUtils.isEmpty(tag)) {
            format = tag + "-" + format;
        }
        if (args == null || args.length == 0) {
            XLog.i(format);
        } else {
            XLog.i(format, args);
        }
    }

    @Override
    public void w(String tag, String format, Object... args) {
        if (!TextUtils.isEmpty(tag)) {
            format = tag + "-" + format;
        }
        if (args == null || args.length == 0) {
            XLog.w(format);
        } else {
            XLog.w(format, args);
        }
    }

    @Override
    public void e(String tag, String format, Object... args) {
        if (!TextUtils.isEmpty(tag)) {
            format = tag + "-" + format;
        }
        if (args == null || args.length == 0) {
            XLog.e(format);
        } else {
            XLog.e(format, args);
        }
    }

    /**
     * Same tag prefixing; the throwable is passed to XLog alongside the message.
     */
    @Override
    public void e(String tag, String msg, Throwable e) {
        if (!TextUtils.isEmpty(tag)) {
            msg = tag + "-" + msg;
        }
        XLog.e(msg, e);
    }

    @Override
    public void open() {
        Logger.LogConfig config = Logger.getConfig();
        // Integer.MIN_VALUE as the level lets every log call through, so filtering happens nowhere
        // in XLog.
        LogConfiguration logConfiguration = new LogConfiguration.Builder().logLevel(Integer.MIN_VALUE)
                .tag(config.getTag())
                .build();
        // Only flatten is used from this instance; file names come from the anonymous generator
        // given to the printer below.
        DefaultFlattener flattener = new DefaultFlattener();
        AndroidPrinter androidPrinter = new AndroidPrinter();

        SpaxFilePrinter filePrinter = new SpaxFilePrinter.Builder(Logger.getConfig().getLogDir())
                .fileNameGenerator(new FileNameGenerator() {
                    @Override
                    public String generateFileName(int logLevel, long timestamp) {
                        String fileName;
                        // Levels above WARN (error and assert) go to error.log, and all others go
                        // to common.log.
                        if (logLevel > LogLevel.WARN) {
                            fileName = "error.log";
                        } else {
                            fileName = "common.log";
                        }
                        File file = new File(Logger.getConfig().getLogDir(), fileName);
                        // Checked on every write: once a file grows past getLogFileLen, it is
                        // deleted and logging restarts in an empty file. With NeverBackupStrategy,
                        // no older copy is kept.
                        if (file.exists() && file.length() > Logger.getConfig().getLogFileLen()) {
                            FileUtil.delete(file);
                        }
                        return fileName;
                    }

                    @Override
                    public boolean isFileNameChangeable() {
                        return true;
                    }
                })
                .backupStrategy(new NeverBackupStrategy())
                .cleanStrategy(new FileLastModifiedCleanStrategy(TimeUnit.DAYS.toMillis(7)))
                .flattener(flattener)
                .build();
        List<Printer> printers = new ArrayList<>();
        printers.add(androidPrinter);
        if (IS_OPEN_WRITE_DATA_LOG) {
            printers.add(filePrinter);
        }
        // XLog.init takes an array, so the list is copied into one of matching size.
        Printer[] printersArray = new Printer[printers.size()];
        printers.toArray(printersArray);
        XLog.init(logConfiguration, printersArray);
    }

    @Override
    public List<File> getLogFile() {
        File file = new File(Logger.getConfig().getLogDir());
        if (file.exists()) {
            File[] files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    // With a file handle configured, only its extension is matched; otherwise
                    // ".log" and ".cvs" files are returned.
                    if (Logger.getConfig().getFileHandle() != null) {
                        return s.endsWith(Logger.getConfig().getFileHandle().getExpandedName());
                    } else {
//                        下面的两个条件已经写死了
                        return s.endsWith(".log") || s.endsWith(".cvs");
                    }
                }
            });
            // listFiles gives null when the path is not a readable directory, so callers get null
            // both then and when the directory is missing. The returned list is fixed-size.
            if (files != null) {
                return Arrays.asList(files);
            }
        }
        return null;
    }

    private ArrayList<String> getUploadFileList(int batchCount) {
        return new ArrayList<>();
    }

    @Override
    public void close() {

    }

    @Override
    public void println(int level, String tag, String msg) {

    }

    /**
     * Same line format as SpaxDefaultFlattener. Its generateFileName applies the same error/common
     * split and oversize deletion as the generator in open().
     */
    static class DefaultFlattener implements Flattener2, FileNameGenerator {

        ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
            }
        };

        @Override
        public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
            return mLocalDateFormat.get().format(timeMillis) +
                    " " + LogLevel.getShortLevelName(logLevel) +
                    " " + message;
        }

        @Override
        public String generateFileName(int logLevel, long timestamp) {
            String fileName;
            if (logLevel > LogLevel.WARN) {
                fileName = "error.log";
            } else {
                fileName = "common.log";
            }
            File file = new File(Logger.getConfig().getLogDir(), fileName);
            if (file.exists() && file.length() > Logger.getConfig().getLogFileLen()) {
                FileUtil.delete(file);
            }
            return fileName;
        }

        @Override
        public boolean isFileNameChangeable() {
            return true;
        }

    }

    @Override
    public boolean isSupportShare() {
        return true;
    }
}
