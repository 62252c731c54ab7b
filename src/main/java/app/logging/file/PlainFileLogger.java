/*
 * Concrete queued logger that names its files with AppFileNameGenerator. For each record,
 * writeRecord first makes sure the right file is open. It switches to a newly named file when none
 * is open yet or the namer reports a roll is due, and deletes stale files on each switch. It then
 * applies the roll test, which moves a full file to a ".bak" copy and reopens an empty one under
 * the same name. Only after that does it append the formatted line.
 */
package app.logging.file;

import java.io.File;

import app.log.Logger2;
import cache.file.AppFileNameGenerator;
import printer.FileLogPrinter.LogConfig;

/**
 * FileLogger中默认包含启动工作线程执行写日志的操作
 *
 */
public class PlainFileLogger extends FileLogger {

    public PlainFileLogger(LogConfig config) {
        this.logDir = config.logDir;
        this.rollStrategy = config.rollStrategy;
        this.cleanupPolicy = config.cleanupPolicy;
        this.formatter = config.formatter;
        // The namer gets eight times the configured maximum file size plus the maximum itself. The
        // product is computed as a long before both are narrowed to int.
        this.fileNamer = new AppFileNameGenerator(logDir, ((int)(8L * Logger2.getConfig().getMaxFileSize())), (int) (Logger2.getConfig().getMaxFileSize()), config.formatter);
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

    /**
     * Asks the cleanup policy about every entry in logDir. listFiles returns null when the folder
     * is missing or unreadable, and then nothing is deleted.
     */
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
        // A file must be chosen on the first write (no name yet) or whenever the namer reports it
        // is rollable.
        if (fileName == null || fileNamer.isRollable()) {
            String newFileName = fileNamer.getFileName(level, System.currentTimeMillis());
            if (newFileName == null || newFileName.trim().length() == 0) {
                throw new IllegalArgumentException("File name should not be empty.");
            }
            try {
                // Same name and the file is still on disk: keep appending to the file already
                // open.
                if (newFileName.equals(fileName) && currentFile.getFile().exists()) {
                    //file exists, continue
                } else {
                    if (currentFile.isOpen()) {
                        currentFile.close();
                    }
                    // Runs after the old file is closed, so that file can also be removed if the
                    // policy says so.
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
        // For example, a full "app.log" is renamed to "app.log.bak", replacing any older backup,
        // and an empty "app.log" is reopened. Only one backup per name is kept.
        if (rollStrategy.accept(file)) {
            currentFile.close();
            File f = new File(logDir, fileName + ".bak");
            if(f.exists()){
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
        // The time is captured on the caller's thread, before queuing, so the line reflects when
        // log was called.
        long timestamp = System.currentTimeMillis();
        //在没有启动工作线程执行日志写入时启动工作线程
        synchronized (writerThread) {
            if (!writerThread.isRunning()) {
                writerThread.start();
            }
        }
        //启动工作线程后，log持续将加到无界缓冲队列中的日志消息由工作线程写到文件中
        writerThread.enqueue(new LogRecord(timestamp, level, tag, message));
    }

}
