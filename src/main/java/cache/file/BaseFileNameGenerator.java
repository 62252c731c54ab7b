/*
 * Chooses which log file in a directory the next record is written to. It rolls to a new numbered
 * file when the current one reaches the per-file limit or the record's date no longer matches the
 * name. When the total passes the cache limit, it deletes the oldest log files first. getFileName
 * is the entry point; it rebuilds its state from disk through initCache whenever the remembered
 * file is missing. State lives in currentFileName and currentCacheSize, and the size holds the
 * total of the other log files, not the one being written. Subclasses supply only the name prefix
 * that selects and builds file names.
 */
package cache.file;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.List;

import files.FileUtils;
import logger.FileNameGenerator;

/**
 * 文件名生成器
 * 以指定格式的日期命名，日志当天创建。如：common_2017-07-28_1.log
 * vipSize/size 一个日期文件下会有多个的日志文件，超过指定大小的话再新建一个
 * 日志总大小超过上限时删除最旧的文件
 */
public abstract class BaseFileNameGenerator implements FileNameGenerator {
    private volatile long currentCacheSize;//当前存在的文件总大小
    private volatile String currentFileName;
    private final String directory;//文件保存路径
    private final int maxCacheSize;//最大文件总大小
    private final int maxFileSize;//最大单个文件大小
    private final TimeFormatter nameFormatter;//时间格式化类

    public BaseFileNameGenerator(String directory, int maxCacheSize, int maxFileSize, TimeFormatter nameFormatter) {
        this.directory = directory;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        this.nameFormatter = nameFormatter;
    }

    @Override
    public boolean isRollable() {
        return true;
    }

    /**
     * 获取日志文件名开头字符
     *
     * @return app log / common log
     */
    abstract String getPrefix();

    /**
     * The type argument is not used; the name depends only on the record time and the files on
     * disk.
     */
    @Override
    public String getFileName(int type, long time) { //time要写入的文件的数据时间

        // Rebuilds state on the first call, and again whenever the remembered file no longer
        // exists on disk.
        if (TextUtils.isEmpty(currentFileName)
                || !FileUtils.isFileExists(directory + File.separator + currentFileName)) {
            currentFileName = null;
            initCache(time);
            Log.d("FileNameGenerator", "init " + currentCacheSize);
        }

        if (TextUtils.isEmpty(currentFileName)) { //初始化为空 获取要写入的文件名
            currentFileName = nextFileName(time);
            currentCacheSize = 0;
        } else {
            long fileSize = FileUtils.getFileSize(directory + File.separator + currentFileName);//当前文件大小
            //如果当前存在的文件 和目前写入的文件 大小超过最大值  则按时间从旧到新删除日志文件直到不超过
            if (currentCacheSize + fileSize >= maxCacheSize) {
                // sortedLogFiles returns the prefixed logs ordered by last-modified time, oldest
                // first, or null when there are none.
                List<File> files = sortedLogFiles();
                if (null != files) { //遍历文件  删除最旧的文件 直到小于最大容量
                    for (File one : files) {
                        // Checked before each deletion. For example, with maxCacheSize 1000, a
                        // tracked total of 900 and a current file of 200, the sum is 1100 and
                        // cleanup starts; deleting a 150-byte oldest file leaves 750 + 200 = 950,
                        // and the next pass breaks.
                        if (currentCacheSize + fileSize < maxCacheSize) {
                            break;
                        }
                        if (one.getName().equals(currentFileName)) { //当前写入的文件 删除成功后需要新建
                            // Only fileSize drops here, because currentCacheSize never included
                            // the current file.
                            if (FileUtils.deleteFile(one)) {
                                currentFileName = null;
                                fileSize = 0;
                                continue;
                            }
                            // A failed delete of the current file ends cleanup, leaving the total
                            // as it is.
                            break;
                        }
                        // The length is read before deleting, while the file still exists.
                        long size = FileUtils.getFileLength(one);
                        if (FileUtils.deleteFile(one)) {
                            if (size > 0) {
                                currentCacheSize -= size;
                                // Clamped so that subtracting deleted sizes never drives the
                                // tracked total below zero.
                                if (currentCacheSize < 0) currentCacheSize = 0;
                                Log.d("FileNameGenerator", "delete file " + one.getName() +
                                        " size " + size + "curCacheSize " + currentCacheSize + " maxCacheSize " + maxCacheSize);
                            }
                        } else {
                            // Any failed delete stops cleanup rather than skipping on to newer
                            // files.
                            break;
                        }
                    }
                }
            }
            // Roll over at maxFileSize or when the date has changed. The old file's size moves into
            // the total before a new name is chosen.
            if (fileSize >= maxFileSize || (!TextUtils.isEmpty(currentFileName)
                    && !currentFileName.contains(formatDate(time)))) {
                currentCacheSize += fileSize;
                currentFileName = nextFileName(time);
            } else if (TextUtils.isEmpty(currentFileName)) { //删除了当前文件 则新建
                currentFileName = nextFileName(time);
            }
        }
        return currentFileName;
    }

    // 计算该目录下所有文件总大小  并且获取最新时间的文件
    private void initCache(long time) {
        List<File> files = listLogFiles();
        if (files == null || files.size() == 0) {
            currentCacheSize = 0;
            currentFileName = nextFileName(time);
            return;
        }
        //计算该目录下所有文件总大小  并且获取最新时间的文件
        File lastModifiedFile = null;
        // Starting at Long.MIN_VALUE lets the first file with any later timestamp become the
        // newest.
        long lastModified = Long.MIN_VALUE;
        long sizes = 0;
        for (int i = 0; i < files.size(); i++) {
            long modified = FileUtils.getLastModified(files.get(i));
            if (modified > lastModified) {
                lastModifiedFile = files.get(i);
                lastModified = modified;
            }
            sizes += FileUtils.getFileLength(files.get(i));
        }
        currentCacheSize = sizes;
        if (null != lastModifiedFile) { // 最新的文件
            String timeString = formatDate(time);
            // The newest file is reused only if its name carries the record's date. In that case
            // its length is taken out of the total, because getFileName measures the current file
            // separately.
            if (!lastModifiedFile.getName().contains(timeString)) {
                currentFileName = nextFileName(time);
            } else {
                currentFileName = lastModifiedFile.getName();
                currentCacheSize = sizes - FileUtils.getFileLength(lastModifiedFile);
            }
        } else {  // 找不到文件   获取下一个生成的文件名
            currentFileName = nextFileName(time);
        }
    }

    // 按日期生成文件名
    private String buildFileName(long time, int num) {
        if (num > 0) { // common_2017-07-28_1.log
            return getPrefix() + "_" + formatDate(time) + "_" + num + ".log";
        }
        // common_2017-07-28.log
        return getPrefix() + "_" + formatDate(time) + ".log";
    }

    // 获取该目录下所有app/common日志文件
    private List<File> listLogFiles() {
        // Files are matched only by prefix and the .log suffix, so every such file counts toward
        // the total and can be deleted.
        return FileUtils.listFilesInDir(directory, new FileFilter() {
            @Override
            public boolean accept(File dir) {
                String name = dir.getName();
                return name.startsWith(getPrefix()) && name.endsWith(".log");
            }
        });
    }

    // 返回当前日期
    private String formatDate(long time) {
        // The first 10 characters of the per-thread formatter's output form the date part of every
        // file name; any output shorter than that throws.
        return nameFormatter.threadLocalFormat.get().format(time).substring(0, 10);
    }

    private static int compareByTime(File f1, File f2) {
        // Returns only the sign of the difference, because casting a long timestamp difference to
        // int could overflow and flip the order.
        long diff = FileUtils.getLastModified(f1) - FileUtils.getLastModified(f2);
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }
        return 0;
    }

    // 生成下一个文件名
    // common_2017-07-28_1.log、 common_2017-07-28_2.log、common_2017-07-29.log、common_2017-07-29_1.log
    private String nextFileName(long time) {
        String timeString = formatDate(time);//获取日志年月日
        int num = 0;
        List<File> files = listLogFiles();
        if (files != null) {
            // 获取该目录下所有app/common日志文件
            for (File one : files) {
                String fileName = one.getName();
                if (fileName.startsWith(getPrefix() + "_" + timeString) && fileName.endsWith(".log")) {
                    // 获取序号
                    try {
                        String start = getPrefix() + "_" + timeString;
                        // Strips ".log" and splits on the prefix-and-date head. For
                        // prefix_<date>_3.log the pieces are "" and "_3", so substring(1) parses
                        // 3. For prefix_<date>.log there is one piece, which counts as 0.
                        String[] strings = fileName.substring(0, fileName.length() - 4).split(start);
                        int tmp = strings.length >= 2 && !strings[1].isEmpty() ? Integer.parseInt(strings[1].substring(1)) : 0;
                        // Names whose suffix does not parse, such as prefix_<date>_x.log, fall
                        // into the catches below and leave num unchanged.
                        if (tmp > num) {  //  获取当前时间串的同一个日期下的序号最大值
                            num = tmp;
                        }
                    } catch (NumberFormatException ignore) {
                    } catch (IndexOutOfBoundsException ignore) {
                    }
                }
            }
        }
        //common_2017-07-28  不存在且无序号时直接使用
        String next = buildFileName(time, 0);
        // The bare name is used only when no numbered file exists for the date and the bare file
        // is absent. Otherwise numbering goes past the highest found: with only the bare file
        // present the result is _1, and with the bare file and _2 present it is _3.
        if (num == 0 && !FileUtils.isFileExists(directory + File.separator + next)) {
            return next;
        }
        //common_2017-07-28_num
        return buildFileName(time, ++num);
    }

    // 获取app/common日志文件且是按时间顺序排列
    private List<File> sortedLogFiles() {
        List<File> files = listLogFiles();
        if (files == null || files.isEmpty()) {
            return null;
        }

        // 文件按修改时间从小到大排序
        Collections.sort(files, (lhs, rhs) -> compareByTime(lhs, rhs));
        return files;

    }

}
