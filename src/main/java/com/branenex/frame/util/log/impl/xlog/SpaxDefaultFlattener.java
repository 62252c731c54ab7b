/*
 * Formats log lines and chooses the log file name for each write so the files under fileDir stay
 * within size limits. generateFileName caches the current file name and the total size of the
 * other log files in volatile fields. When the cached name is missing or its file is gone,
 * checkCacheDir rescans the directory and adopts the newest matching file. Before returning a
 * name, it deletes the oldest files while old files plus the current file reach maxCacheSize. It
 * switches to a new dated name once the current file reaches maxFileSize.
 */
package com.branenex.frame.util.log.impl.xlog;

import android.text.TextUtils;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.branenex.frame.util.file.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SpaxDefaultFlattener implements Flattener2,FileNameGenerator{

    private final static String FILE_NAME_PREFIX = "log";
    private final static String FORMAT = "log";

    private volatile String curFileName;
    private volatile long curCacheSize;

    private final String fileDir;
    private final int maxCacheSize;
    private final int maxFileSize;

    ThreadLocal<SimpleDateFormat> mLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // One formatter per thread, because SimpleDateFormat keeps mutable state; its first
            // ten characters (yyyy-MM-dd) also form the date part of file names.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        }
    };

    public SpaxDefaultFlattener(String fileDir,int maxCacheSize,int maxFileSize){
        this.fileDir = fileDir;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
    }

    @Override
    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        // The line is the timestamp, the short level name and the message, separated by single
        // spaces; the tag is not written.
        return mLocalDateFormat.get().format(timeMillis) +
                " " + LogLevel.getShortLevelName(logLevel) +
                " " + message;
    }

    @Override
    public String generateFileName(int logLevel, long timesTamp) {
        // Rescan when nothing is cached yet or when the cached file was removed outside this
        // class.
        if(TextUtils.isEmpty(curFileName) || !FileUtil.isFileExists(fileDir +File.separator+curFileName)){
            curFileName = null;
            checkCacheDir(timesTamp);
        }

        if(!TextUtils.isEmpty(curFileName)){
            long curSize = FileUtil.getFileLength(fileDir+ File.separator+curFileName);
            // curCacheSize counts only files other than the current one, so the current size is
            // added. Example: maxCacheSize 100, curCacheSize 80, curSize 30 gives 110 >= 100, so
            // the oldest file is deleted and the sum is checked again.
            while (curCacheSize+curSize>=maxCacheSize){
                File oldFile = getOldFile();
                if(oldFile == null){
                    //no cache file
                    break;
                }
                // If the oldest file is the current one, deleting it empties the current slot, and
                // a fresh name is picked after the loop.
                if(oldFile.getName().equals(curFileName)){
                    if(FileUtil.deleteFile(oldFile)){
                        curFileName = null;
                        curSize = 0L;
                        continue;
                    }
                }else {
                    // The length is read before deletion, since it cannot be read afterwards.
                    long len = FileUtil.getFileLength(oldFile);
                    if(FileUtil.deleteFile(oldFile)){
                        if(len > 0){
                            this.curCacheSize -= len;
                            // Clamp so that a stale or overcounted total never goes negative.
                            if(curCacheSize<0){
                                curCacheSize = 0L;
                            }
                        }
                        continue;
                    }
                }
                //delete fail do exit from while()
                break;
            }
            // On rollover, the finished file becomes an old file, so its size moves into
            // curCacheSize.
            if(curSize >= maxFileSize){
                curFileName = getFileNameForUnique(timesTamp);
                curCacheSize += curSize;
            }else if(TextUtils.isEmpty(curFileName)){
                curFileName = getFileNameForUnique(timesTamp);
            }
        }else {
            curFileName = getFileNameForUnique(timesTamp);
            curCacheSize = 0L;
        }
        return curFileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return true;
    }

    /**
     * The file with the strictly greatest last-modified time becomes current, and every other
     * file's length is summed. On equal times, the earlier-listed file stays current. An empty or
     * unreadable directory gives a zero total and a fresh name.
     */
    private void checkCacheDir(long timesTamp) {
        List<File> fileList = getCacheFileList();
        if(fileList == null || fileList.size() == 0){
            curCacheSize = 0L;
            curFileName = getFileNameForUnique(timesTamp);
            return;
        }
        File mLastModifiedFile = null;
        long mLastModifiedTime = Long.MIN_VALUE;
        long cacheSize = 0L;
        for(int i=0;i<fileList.size();i++){
            long modified = FileUtil.getFileLastModified(fileList.get(i));
            if(modified > mLastModifiedTime){
                // the previously newest file is now an old one and counts towards the cache size
                if(mLastModifiedFile != null){
                    cacheSize += FileUtil.getFileLength(mLastModifiedFile);
                }
                mLastModifiedTime = modified;
                mLastModifiedFile = fileList.get(i);
            }else {
                cacheSize += FileUtil.getFileLength(fileList.get(i));
            }
        }
        curCacheSize = cacheSize;
        curFileName = mLastModifiedFile!=null ? mLastModifiedFile.getName() : getFileNameForUnique(timesTamp);
    }

    /**
     * Returns the file with the smallest last-modified time (the first listed wins ties), or null
     * when no log files exist.
     */
    private File getOldFile() {
        List<File> fileList = getCacheFileList();
        if(fileList == null || fileList.size() == 0){
            return null;
        }
        File file = null;
        long modifyTime = Long.MAX_VALUE;
        for(int i=0;i<fileList.size();i++){
            long t = FileUtil.getFileLastModified(fileList.get(i));
            if(t < modifyTime){
                modifyTime = t;
                file = fileList.get(i);
            }
        }
        return file;
    }

    private List<File> getCacheFileList() {
        return FileUtil.listFilesInDirWithFilter(fileDir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                // Matches names such as "log_<date>.log" or "log_<date>_42.log".
                return name.startsWith(FILE_NAME_PREFIX) && name.endsWith("." + FORMAT);
            }
        });
    }

    /**
     * Tries the plain dated name first, then random suffixes 0–9999 until no file with that name
     * exists. A suffix of 0 yields the plain name again, and the loop has no attempt limit.
     */
    private String getFileNameForUnique(long timesTamp){
        String fileName = formatFileName(timesTamp,0);
        Random random = new Random();
        while(FileUtil.isFileExists(fileDir+File.separator+fileName)){
            int i = random.nextInt(10000);
            fileName = formatFileName(timesTamp,i);
        }
        return fileName;
    }

    private String formatFileName(long timesTamp,int n){
        if(n > 0){
            return FILE_NAME_PREFIX + "_" + getDataFormat(timesTamp) + "_" + n + "." + FORMAT;
        }
        return FILE_NAME_PREFIX + "_" + getDataFormat(timesTamp) +"." + FORMAT;
    }

    private String getDataFormat(long timesTamp) {
        return mLocalDateFormat.get().format(timesTamp).substring(0, 10);
    }
}
