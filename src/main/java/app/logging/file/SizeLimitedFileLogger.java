/*
 * Queued rolling-file logger like the plain one, but it names files with CommonFileNameGenerator
 * and adds a size cap. If the namer keeps returning the current name and that file already exceeds
 * the configured maximum size, the file is deleted and reopened empty. Otherwise the flow is the
 * same: choose or switch the file, delete stale files on a switch, apply the roll-to-backup test,
 * then append the formatted line.
 */
package app.logging.file;

import android.util.Log;

import java.io.File;

import app.log.Logger2;
import cache.file.CommonFileNameGenerator;
import printer.FileLogPrinter.LogConfig;
import storage.FileUtils;

/**
 * FileLogger中默认包含启动工作线程执行写日志的操作
 *
 */
public class SizeLimitedFileLogger extends FileLogger {


    public SizeLimitedFileLogger(LogConfig config) {
        this.logDir = config.logDir;
        this.rollStrategy = config.rollStrategy;
        this.cleanupPolicy = config.cleanupPolicy;
        this.formatter = config.formatter;
        // Same sizing as the plain logger: eight times the maximum and the maximum itself,
        // narrowed to int.
        this.fileNamer = new CommonFileNameGenerator(logDir, (int) ((8L * Logger2.getConfig().getMaxFileSize())), (int) (Logger2.getConfig().getMaxFileSize()), config.formatter);
        this.currentFile = new LogFile();
        this.writerThread = new LogWriterThread();
        ensureDirectory();
    }

    private void ensureDirectory() {
        File folder = new File(logDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    private void deleteStaleFiles() {
        File folder = new File(logDir);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (cleanupPolicy.shouldDelete(f)) {
                f.delete();
            }
        }
    }

    @Override
    public void writeRecord(long timestamp, int level, String tag, String message) {
        String fileName = currentFile.getFileName();

        // The size cap and the name switch are checked only when no file is open yet or the namer
        // reports a roll is due. Otherwise the open file is used as is.
        if (fileName == null || fileNamer.isRollable()) {
            String newFileName = fileNamer.getFileName(level, System.currentTimeMillis());
            if (newFileName == null || newFileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }

            try {
                if (newFileName.equals(fileName) && currentFile.getFile().exists()) {
                    File f = currentFile.getFile();
                    // the current file grew past the size limit: delete it and start over
                    if (f != null && f.length() > Logger2.getConfig().getMaxFileSize()) {

                        // The test is strictly greater. With a maximum of 1048576 bytes, a
                        // 1048577-byte file is discarded and reopened at zero length, while a file
                        // of exactly 1048576 bytes is kept.
                        if (currentFile.isOpen())
                            currentFile.close();
                        // Logs the discarded size to logcat under the tag "devlog" before
                        // deleting.
                        Log.e("devlog","log size = " + f.length());
                        FileUtils.deleteFile(f);
                        if (!currentFile.open(newFileName)) {
                            return;
                        }
                        fileName = newFileName;
                    }
                    //file exists, continue
                } else {
                    if (currentFile.isOpen()) {
                        currentFile.close();
                    }
                    // Stale-file cleanup runs only when switching to a different name, not after a
                    // size reset.
                    deleteStaleFiles();
                    if (!currentFile.open(newFileName)) {
                        return;
                    }
                    fileName = newFileName;
                }
            } catch (Exception e) {

            }
        }
        File file = currentFile.getFile();
        // The roll test applies to whichever file is open now, possibly one just emptied, and
        // keeps one ".bak" copy per name.
        if (rollStrategy.accept(file)) {
            currentFile.close();
            File f = new File(logDir, fileName + ".bak");
            if (f.exists()) {
                f.delete();
            }
            file.renameTo(f);
            if (!currentFile.open(fileName)) {
                return;
            }
        }
        String msg = formatter.format(timestamp, level, tag, message).toString();
        if (currentFile != null) {
            currentFile.writeLine(msg);
        }
    }

    @Override
    public void log(int level, String tag, String message) {
        // The time is taken before queuing, so it reflects the call and not the later write.
        long timestamp = System.currentTimeMillis();
        //在没有启动工作线程执行写日志到文件的情况时启动工作线程
        synchronized (writerThread) {
            if (!writerThread.isRunning()) {
                writerThread.start();
            }
        }
        //启动工作线程后，log将多个日志消息放一个无界缓冲队列中由工作线程写到文件中
        writerThread.enqueue(new LogRecord(timestamp, level, tag, message));
    }
}
