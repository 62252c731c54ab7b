package com.branenex.frame.util.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.branenex.frame.util.file.SDCardUtil;
import com.branenex.frame.util.phone.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 日志输出工具类，支持日志打印级别、日志策略设置
 *
 */
public class Logger {
    /**
     * Priority constant for the println method; use Logger.d.
     */
    public static final int DEBUG = 3;
    /**
     * Priority constant for the println method; use Logger.e.
     */
    public static final int ERROR = 6;
    /**
     * Priority constant for the println method; use Logger.i.
     */
    public static final int INFO = 4;
    /**
     * Priority constant for the println method; use Logger.v.
     */
    public static final int VERBOSE = 2;
    /**
     * Priority constant for the println method; use Logger.w.
     */
    public static final int WARN = 5;
    /**
     * Priority constant for the println method.
     */
    public static final int ASSERT = 7;
    public static final int WTF = 8;
    /**
     * 允许打印log
     */
    public static final int LOG_ALL = Integer.MIN_VALUE;
    /**
     * 禁止打印log
     */
    public static final int LOG_NON = Integer.MAX_VALUE;



    /**
     * Building the default config also sets Logger.isDebug to true, because LogConfig's
     * constructor writes that static flag. This default Builder has no loggers, so nothing is
     * registered yet.
     */
    private static LogConfig config = ((new Builder()).build());
    public static boolean isDebug = true;
    //LogManager map
    private static HashMap<String, ILogger> loggerHashMap = new HashMap<String, ILogger>();


    /**
     * Lazily rebuilds a default config if it is null. A rebuild resets isDebug to the Builder
     * default (true).
     */
    public static LogConfig getConfig() {
        if (config == null) {
            config = ((new Builder()).build());
        }
        return config;
    }

    /**
     * Only swaps the config reference. Loggers were already opened and registered when cfg was
     * built, and isDebug was set at that same time.
     */
    public static void init(LogConfig cfg) {
        config = cfg;
    }


    /**
     * 新加入
     *
     * @param logManager
     */
    private static void addLogger(ILogger logManager) {
        // Loggers are keyed by class name. A second instance of the same class is ignored and
        // never opened.
        String tag = logManager.getClass().getName();
        if (!loggerHashMap.containsKey(tag)) {
            // open() runs before registration, so a logger that throws in open() is never added.
            logManager.open();
            loggerHashMap.put(tag, logManager);
        }
    }

    public static void removeAllLogger() {
        Iterator<Entry<String, ILogger>> iterator = loggerHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            try {
                String name = iterator.next().getKey();
                if (loggerHashMap.containsKey(name)) {
                    ILogger logger = loggerHashMap.get(name);
                    logger.close();
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loggerHashMap.clear();
    }

    public static void removeLogger(ILogger logManager) {
        if (logManager != null) {
            removeLogger(logManager.getClass().getName());
        }
    }

    public static void removeLogger(String tag) {
        // The entry is removed from the map before close(), so no message is dispatched to it
        // after closing starts.
        ILogger logManager = loggerHashMap.remove(tag);

        if (logManager != null) {
            logManager.close();
        }
    }

    /**
     * Send a {@link #DEBUG} log message.
     *
     * @param msg   The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void d(String msg, Object... args) {
        if (isDebug) {
            printLoger(DEBUG, null, msg, args);
        }
    }


    /**
     * Send a {@link #DEBUG} log message.
     *
     * @param tag   The tag of the log, which will be used for this message only.
     * @param msg   The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void d(String tag, String msg, Object... args) {
        if (isDebug) {
            printLoger(DEBUG, tag, msg, args);
        }
    }


    /**
     * Send an {@link #ERROR} log message.
     *
     * @param msg  The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void e(String msg, Object... args) {
        printLoger(ERROR, null, msg, args);
    }

    /**
     * Send an {@link #ERROR} log message  and log the exception.
     *
     * @param msg The message you would like logged.
     * @param t   An exception to log
     */
    public static void e(String msg, Throwable t) {
        // The Throwable travels as a single format argument, so it reaches the e(tag, msg, args)
        // overload of each logger, not e(tag, msg, tr).
        printLoger(ERROR, null, msg, t);
    }



    /**
     * Send an {@link #INFO} log message.
     *
     * @param msg  The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void i(String msg, Object... args) {
        if (isDebug) {
            printLoger(INFO, null, msg, args);
        }
    }


    /**
     * Send a {@link #VERBOSE} log message.
     *
     * @param msg  The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void v(String msg, Object... args) {
        if (isDebug) {
            printLoger(VERBOSE, null, msg, args);
        }
    }



    /**
     * Send a {@link #WARN} log message.
     *
     * @param msg  The message you would like logged.
     * @param arg  Arg to format the message with.
     */
    public static void w(String msg, Object arg) {
        if (isDebug) {
            printLoger(WARN, null, msg, arg);
        }
    }


    /**
     * Send an {@link #ERROR} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param args Args to format the message with.
     */
    public static void e(String tag, String msg, Object... args) {
        if (isDebug) {
            printLoger(ERROR, tag, msg, args);
        }
    }

    /**
     * Send an {@link #ERROR} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            printLoger(ERROR, tag, msg);
        }
    }

    /**
     * Send an {@link #INFO} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            printLoger(INFO, tag, msg);
        }
    }

    /**
     * Send an {@link #INFO} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg   The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void i(String tag, String msg, Object... args) {
        if (isDebug) {
            printLoger(INFO, tag, msg, args);
        }
    }


    /**
     * Send a {@link #VERBOSE} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        if (isDebug) {
            printLoger(VERBOSE, tag, msg);
        }
    }

    /**
     * Send a {@link #VERBOSE} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg   The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void v(String tag, String msg, Object... args) {
        if (isDebug) {
            printLoger(VERBOSE, tag, msg, args);
        }
    }

    /**
     * Send a {@link #WARN} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        if (isDebug) {
            printLoger(WARN, tag, msg);
        }
    }

    /**
     * Send a {@link #WARN} log message.
     *
     * @param tag  The tag of the log, which will be used for this message only.
     * @param msg   The message you would like logged.
     * @param args Args to format the message with.
     */
    public static void w(String tag, String msg, Object... args) {
        if (isDebug) {
            printLoger(WARN, tag, msg, args);
        }
    }


    //私有输出函数
    private static void printLoger(final int type, String tag, String msg, final Object... args) {
        // A message passes only when its level is strictly above logLeve. With logLeve = DEBUG
        // (3), only INFO (4) and higher pass. LOG_ALL (Integer.MIN_VALUE) lets every level
        // through, and LOG_NON (Integer.MAX_VALUE) blocks all of them.
        if (!isDebug || type <= getConfig().logLeve) {
            return;
        }

        Iterator iterator = loggerHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, ILogger> entry = (Entry) iterator.next();
            ILogger value = entry.getValue();
            if (value != null) {
                // Each logger is isolated, so an exception in one still lets the remaining loggers
                // receive the message.
                try {
                    printLogerInterNal(value, type, tag, msg, args);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("spax", "print Log error internal");
                }
            }
        }
    }

    //私有输出函数
    private static void printLogerInterNal(ILogger logger, final int type, String tag, String msg, final Object... args) {
        // Only VERBOSE through ERROR are dispatched. ASSERT, WTF and any other value fall through
        // and are dropped.
        switch (type) {
            case VERBOSE:
                logger.v(tag, msg, args);
                break;
            case DEBUG:
                logger.d(tag, msg, args);
                break;
            case INFO:
                logger.i(tag, msg, args);
                break;
            case WARN:
                logger.w(tag, msg, args);
                break;
            case ERROR:
                logger.e(tag, msg, args);
                break;

        }
    }


    public static String buildMessage(String msg, Object... args) {
        try {
            // Compute the message
            String messageString = (args == null) ? msg : String.format(Locale.US, msg, args);

            // Trim two extra method frames off the stack -- buildMessage() and the Debug.* method.
            String caller = "<unknown>";
            StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
            for (int i = 2; i < trace.length; i++) {
                Class<?> clazz = trace[i].getClass();
                if (!clazz.equals(Logger.class)) {
                    String callingClass = trace[i].getClassName();
                    // Strips the package, then any outer-class part. For example,
                    // "a.b.Outer$Inner" becomes "Inner".
                    callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                    callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                    caller = callingClass + "." + trace[i].getMethodName();
                    break;
                }
            }
            // Produces text such as "[12] Inner.run: hello", where 12 is the current thread id.
            return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, messageString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any formatting failure, for example a pattern that does not match args, an empty
        // string is returned instead of throwing.
        return "";
    }


    private static void shareQQ(Context context, String logPath) {
        Intent sending = new Intent(Intent.ACTION_SEND);
        sending.setPackage("com.tencent.mobileqq");
        sending.setType("text/plain");
        Uri uri = Uri.fromFile(new File(logPath));
        sending.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(sending);
    }

    private static void shareWX(Context context, String logPath) {
        Intent sending = new Intent(Intent.ACTION_SEND);
        sending.setPackage("com.tencent.mobileqq");
        sending.setType("text/plain");
        Uri uri = Uri.fromFile(new File(logPath));
        sending.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(sending);
    }

    /**
     * 把日志发送给QQ 好友
     *
     * @param context 上下文信息
     */
    public static void sendLogToQQ(Context context, String logPath) {
        // Nothing happens when storage is unavailable or the file is missing; only a missing app
        // produces user feedback.
        if (SDCardUtil.detectAvailable()) {
            File file = new File(logPath);
            if (file.exists()) {
                //检测是否安装QQ
                if (!AppUtil.isApkInstalled(context, "com.tencent.mobileqq")) {
                    Toast.makeText(context, "请安装QQ", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareQQ(context, logPath);
            }
        }
    }

    /**
     * 把日志发送给QQ
     *
     * @param context 上下文信息
     */
    public static void sendLogToWx(Context context, String logPath) {
        if (SDCardUtil.detectAvailable()) {
            File file = new File(logPath);
            if (file.exists()) {
                //检测是否安装QQ
                if (!AppUtil.isApkInstalled(context, "com.tencent.mobileqq")) {
                    Toast.makeText(context, "请安装QQ", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareQQ(context, logPath);
            }
        }
    }


    /**
     * 把指定日志发送给其他APP
     *
     * @param tag                 日志程序的标签
     * @param context             上下文
     * @param shareLogStrategy 分享日志的策略 参加 {@link ShareLogStrategy}
     */
    public static void sendLogFile(final String tag, Context context, ShareLogStrategy shareLogStrategy) {
        // The tag must be the logger's class name, because addLogger keys the map that way.
        ILogger loger = loggerHashMap.get(tag);
        if (loger == null || !loger.isSupportShare()) {
            return;
        }
        // The list may be null (LoggerImpl returns null); it is passed to the handler unchanged.
        List<File> files = loger.getLogFile();
        ILogFileHandle fileHandler = config.getFileHandle();
        if (fileHandler == null) {
            return;
        }
        fileHandler.sendLogFile(context, shareLogStrategy, files);
    }

    /**
     * 把所有支持分享的日志文件通过分析策略分享给其它APP
     *
     */
    public static void sendAllLogFile(Context context, ShareLogStrategy shareLogStrategy){
        Set<Entry<String, ILogger>> set = loggerHashMap.entrySet();
        ArrayList<File> fileArrayList = new ArrayList<>();
        Iterator<Entry<String, ILogger>> itor = set.iterator();
        while (itor.hasNext()) {
            Entry<String, ILogger> entry = itor.next();
            ILogger loger = entry.getValue();
            if (loger == null || !loger.isSupportShare()) {
                continue;
            }
            List<File> files = loger.getLogFile();
            // Loggers that return null are skipped. The handler may receive an empty list.
            if (files != null) {
                fileArrayList.addAll(files);
            }
        }
        ILogFileHandle fileHandler = config.getFileHandle();
        if (fileHandler == null) {
            return;
        }
        fileHandler.sendLogFile(context, shareLogStrategy, fileArrayList);
    }

    public static class Builder {

        /**
         * Evaluated when each Builder is created, so the external storage path is resolved at that
         * moment.
         */
        private String logDir = Environment.getExternalStorageDirectory()+File.separator+"spaxlog";
        private ILogFileHandle secret = new DefaultLogFileHanlder();

        private String tag = "Spax";
        private int logLeve = LOG_ALL;
        /**
         * 是否打印日志
         */
        private boolean isPrintLog = true;


        /**
         * 1024 * 1024 * 4 = 4194304 bytes.
         */
        private long logFileLen = 1024 * 1024 * 4; //4M

        List<ILogger> loggers = new ArrayList<ILogger>();

        public Builder() {
        }

        public Builder logDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder addLog(ILogger logger) {
            if (logger == null) {
                return this;
            }
            // Duplicates are judged by equals(). Distinct instances of the same class both stay in
            // the list, but addLogger later keeps only the first one.
            if (!this.loggers.contains(logger)) {
                this.loggers.add(logger);
            }
            return this;
        }


        public Builder fileHandler(ILogFileHandle secret) {
            this.secret = secret;
            return this;
        }


        public Builder isPrintLog(boolean isPrintLog) {
            this.isPrintLog = isPrintLog;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logLeve(int level) {
            this.logLeve = level;
            return this;
        }


        public Builder logFileLen(long len) {
            this.logFileLen = len;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }

    public static class LogConfig {
        private String logDir;
        private ILogFileHandle fileHandle;
        private String tag;
        private int logLeve;//要打印的日志级别
        private long logFileLen;


        /**
         * Constructing a LogConfig has global effects: it overwrites Logger.isDebug and opens and
         * registers every builder logger. This happens even if the config is never passed to
         * init().
         */
        public LogConfig(Builder builder) {
            this.logDir = builder.logDir;
            this.fileHandle = builder.secret;
            this.tag = builder.tag;
            Logger.isDebug = builder.isPrintLog;
            this.logLeve = builder.logLeve;
            this.logFileLen = builder.logFileLen;

            if (builder.loggers != null) {
                Iterator iterator = (builder.loggers).iterator();
                while (iterator.hasNext()) {
                    ILogger logger = (ILogger) iterator.next();
                    addLogger(logger);
                }
            }
        }

        public long getLogFileLen() {
            return logFileLen;
        }

        public String getLogDir() {
            return logDir;
        }

        public ILogFileHandle getFileHandle() {
            return fileHandle;
        }

        public String getTag() {
            return tag;
        }
    }
}
