package com.branenex.frame.util.log;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 默认的保存加密文件策略，这里把文件当做一般文件来对待，不加密处理。
 *
 */

public class DefaultLogFileHanlder implements ILogFileHandle {
    /**
     * 获取log文件的Uri
     *
     * @param logFile log文件
     * @return 文件的Uri
     */
    @Override
    public Uri getUri(String logFile) {
        return Uri.fromFile(new File(logFile));
    }

    /**
     * 对存储的文本内容实现加密操作。此类不进行加密操作直接返回原文本
     *
     * @param sourceStr 要存储的文本
     * @return 加密后要存储的文本
     */
    @Override
    public String encode(String sourceStr) {
        // Returns the same String object, so stored text is exactly the input text.
        return sourceStr;
    }

    /**
     * 对存储的文本内容实现加密操作。此类不进行加密操作直接返回原文本
     *
     * @param sourceStr 要存储的文本
     * @return 加密后要存储的文本
     */
    @Override
    public byte[] encode(byte[] sourceStr) {
        // Returns the same array, not a copy; a caller that changes it afterwards also changes
        // what is stored.
        return sourceStr;
    }

    /**
     * 获取存储文件的扩展名
     *
     * @return 文件扩展名
     */
    @Override
    public String getExpandedName() {
        // The dot is part of the value, so callers append it directly to a base name.
        return ".log";
    }

    /**
     * 把制定的log文件列表发送给指定应用
     *
     * @param context             上下文
     * @param shareLogStrategy 日志分享策略
     * @param logFile             log列表
     */
    @Override
    public void sendLogFile(Context context, ShareLogStrategy shareLogStrategy, List<File> logFile) {

    }


}
