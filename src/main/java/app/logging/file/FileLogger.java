/*
 * Base for loggers that hand records to a single background thread, which appends them to rolling
 * files under logDir. Callers wrap each call in a LogRecord and enqueue it on LogWriterThread. Its
 * run loop takes records in arrival order and passes each to the subclass's writeRecord.
 * writeRecord uses LogFile to open, append, flush and close the current file. The protected fields
 * hold the shared setup (file naming, roll test, cleanup rule and line formatter), which
 * subclasses fill in their constructors before any record is written.
 */
package app.logging.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import clean.CleanupPolicy;
import filter.FileFilter;
import format.LogFormatter;
import naming.FileNameGenerator;

public abstract class FileLogger{
    /**
     * Holds one call's arguments, with the timestamp taken at log time, so the written line shows
     * when the event was logged rather than when the thread got to it.
     */
    public static class LogRecord {
        long timestamp;
        int level;
        String tag;
        String message;

        public LogRecord(long timestamp, int level, String tag, String message) {
            this.timestamp = timestamp;
            this.level = level;
            this.tag = tag;
            this.message = message;
        }
    }

    public class LogWriterThread implements Runnable {
        /**
         * The queue is unbounded, so put never waits for space and log callers are not held up by
         * disk writes. Memory grows if writing falls behind.
         */
        private BlockingQueue<LogRecord> queue = new LinkedBlockingQueue<>();
        private volatile boolean running;

        void enqueue(LogRecord record) {
            try {
                queue.put(record);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        boolean isRunning() {
            synchronized (this) {
                return running;
            }
        }

        /**
         * Callers check isRunning and call start while holding this object's lock, as log does.
         * That way two concurrent first calls cannot both start a thread.
         */
        void start() {
            synchronized (this) {
                new Thread(this).start();
                running = true;
            }
        }

        @Override
        public void run() {
            LogRecord r;
            try {
                // take blocks until a record arrives and never returns null, so the loop ends only
                // through interruption.
                while ((r = queue.take()) != null) {
                    try {
                        writeRecord(r.timestamp, r.level, r.tag, r.message);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                synchronized (this) {
                    running = false;
                }
            }
        }
    }

    public class LogFile {
        private String fileName;
        private File file;
        private BufferedWriter writer;

        /**
         * Each line is flushed at once, so it reaches the file before the next record is taken, at
         * the cost of throughput.
         */
        void writeLine(String logMessage) {
            if (logMessage == null) return;
            try {
                writer.write(logMessage);
                writer.newLine();
                writer.flush();
            } catch (Exception e) {

            }


        }

        /**
         * writer, name and file are cleared even if closing throws, so isOpen reports false
         * afterwards. It returns false only on an IOException.
         */
        boolean close() {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    writer = null;
                    fileName = null;
                    file = null;
                }
            }
            return true;
        }

        File getFile() {
            return file;
        }

        String getFileName() {
            return fileName;
        }

        boolean isOpen() {
            return writer != null;
        }

        /**
         * Resolves the name under logDir, creating missing parent folders and the file if needed,
         * then opens it in append mode so existing lines are kept. On any failure the name and
         * file are reset and it returns false.
         */
        boolean open(String fileName) {
            this.fileName = fileName;
            file = new File(logDir, fileName);
            if (!file.exists()) {
                try {
                    File folder = file.getParentFile();
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    this.fileName = null;
                    file = null;
                    return false;
                }
            }

            try {
                writer = new BufferedWriter(new FileWriter(file, true));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                this.fileName = null;
                file = null;
                return false;
            }

        }

    }

    protected volatile LogWriterThread writerThread;
    protected LogFile currentFile;
    protected String logDir;
    protected FileNameGenerator fileNamer;
    protected FileFilter rollStrategy;
    protected CleanupPolicy cleanupPolicy;
    protected LogFormatter formatter;

    /**
     * Implementations queue the record for the writer thread instead of writing on the caller's
     * thread.
     */
    public abstract void log(int level, String tag, String message);
    /**
     * Does the actual file work; the writer thread calls it once per record, in queue order.
     */
    protected abstract void writeRecord(long timestamp, int level, String tag, String message);

}
