package com.branenex.frame.util.log;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 文件处理扩展接口，用于扩展文件夹存储方式、文件加密方式、分享方式
 *
 */

public interface ILogFileHandle {


    /**
     * 获取log文件的Uri
     *
     * @param logFile log文件
     * @return 文件的Uri
     */
    Uri getUri(String logFile);

    /**
     * 对存储的文本内容实现加密操作。
     *
     * @param sourceStr 要存储的文本
     * @return 加密后要存储的文本
     */
    String encode(String sourceStr);


    /**
     * 对存储的文本内容实现加密操作。
     *
     * @param sourceStr 要存储的文本
     * @return 加密后要存储的文本
     */
    byte[] encode(byte[] sourceStr);



    /**
     * 获取存储文件的扩展名  如 .log
     *
     * @return 文件扩展名
     */
    String getExpandedName();

    /**
     * 把制定的log文件列表发送给指定应用
     *
     * @param context             上下文
     * @param shareLogStrategy    日志分享策略
     * @param logFile             log列表
     */
    void sendLogFile(Context context, ShareLogStrategy shareLogStrategy, List<File> logFile);


}
