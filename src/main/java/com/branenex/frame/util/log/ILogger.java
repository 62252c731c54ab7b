package com.branenex.frame.util.log;

import java.io.File;
import java.util.List;

/**
 * 日志实现接口
 *
 */
public interface ILogger {

    /**
     * 日志创建
     */
    void open();

    /**
     * 日志关闭
     */
    void close();

    /**
     * Send a {@link Logger#DEBUG} log message.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void d(String tag, String msg, Object... args);



    /**
     * Send an {@link Logger#INFO} log message.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void i(String tag, String msg, Object... args);

    /**
     * Send a {@link Logger#VERBOSE} log message.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void v(String tag, String msg, Object... args);

    /**
     * Send a {@link Logger#WARN} log message.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void w(String tag, String msg, Object... args);

    /**
     * Send an {@link Logger#ERROR} log message.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void e(String tag, String msg, Object... args);

    /**
     * Send an {@link Logger#ERROR} log message and a exception.
     *
     * @param tag The tag of the log, which will be used for this message only.
     * @param msg The message you would like logged.
     */
    void e(String tag, String msg, Throwable tr);

    /**
     * Send an default log message.
     *
     * @param level A constant in {@link Logger} to tell the println method
     *              what level to log.
     * @param tag   The tag of the log, which will be used for this message only.
     * @param msg   The message you would like logged.
     */
    void println(int level, String tag, String msg);

    /**
     * 是否支持分享
     *
     * @return 支持分享，返回 true，否则返回 false
     */
     boolean isSupportShare();

    /**
     * 获取保存日志的文件列表，用于分享
     *
     * @return 保存日志的文件列表
     */
     List<File> getLogFile();


}
