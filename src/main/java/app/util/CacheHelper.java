/*
 * Keeps a disk-backed string cache with one instance per directory and process, storing each value
 * in a file named after the key's hash code. Writes go through putString, which deletes any old
 * file, writes the new text, then lets the inner store record it and evict the least recently
 * touched files until both the file-count and byte-size limits hold. Reads touch the file so it
 * counts as recent, and drop values whose optional "save time-seconds " header says they have
 * expired. Objects are stored as JSON via JsonUtil, and a background scan at construction fills
 * the store's counters from files already on disk.
 */
package app.util;

import android.content.Context;

import java.util.Collections;

import com.branenex.frame.util.parser.JsonUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheHelper {
    /**
     * Keyed by the directory's absolute path plus "_" and the process id, so each process gets its
     * own instance for a directory.
     */
    private static Map<String, CacheHelper> instances = new HashMap<>();

    private CacheStore store;

    private CacheHelper(File cacheDir, long sizeLimit, int countLimit) {
        // exists() is checked first so an existing directory is not rejected when mkdirs() returns
        // false for it.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        store = new CacheStore(cacheDir, sizeLimit, countLimit);
    }

    public static CacheHelper getDefault(Context ctx) {
        return getNamed(ctx, "ACache");
    }

    public static CacheHelper getNamed(Context ctx, String name) {
        File cacheDir = new File(ctx.getCacheDir(), name);
        // Named caches live under the app's cache directory with a 50,000,000-byte limit and in
        // effect no file-count limit.
        return getInstance(cacheDir, 50000000L, Integer.MAX_VALUE);
    }

    public static CacheHelper getInstance(
            final File cacheDir, long sizeLimit, int countLimit) {
        // Concatenating the absolute File gives its path string, so this lookup key matches the
        // one stored below.
        CacheHelper instance = instances.get(cacheDir.getAbsoluteFile() + processSuffix());
        if (null == instance) {
            instance = new CacheHelper(cacheDir, sizeLimit, countLimit);
            instances.put(cacheDir.getAbsolutePath() + processSuffix(), instance);
        }
        return instance;
    }

    private static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Tracks total bytes, file count and a last-use time per file for the cache directory; the
     * times drive eviction, oldest first.
     */
    public class CacheStore {
        protected File cacheDir;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        /**
         * Wrapped as a synchronized map because the loader thread, readers and writers all update
         * it; iterating it still needs the map's own lock, as in evictOldest.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<>());
        private final long sizeLimit;
        private final int countLimit;

        private void loadExistingFiles() {
            // The scan runs on its own thread, so totalSize and fileCount stay 0 until it finishes
            // and then are overwritten with the scanned totals.
            new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    File[] files = cacheDir.listFiles();
                                    if (null != files) {
                                        int totalSize = 0;
                                        int fileCount = 0;
                                        for (File file : files) {
                                            totalSize += fileSize(file);
                                            fileCount += 1;
                                            // Uses each file's modification time as its last use,
                                            // matching what touchFile and trackNewFile set.
                                            fileTimes.put(file, file.lastModified());
                                        }
                                        CacheStore.this.totalSize.set(totalSize);
                                        CacheStore.this.fileCount.set(fileCount);
                                    }
                                }
                            })
                    .start();
        }

        private long fileSize(File file) {
            return file.length();
        }

        private File touchFile(String key) {
            File file = fileForKey(key);
            Long currentTime = System.currentTimeMillis();
            // Setting the time on disk as well keeps the order across restarts, since the startup
            // scan reads lastModified.
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
            return file;
        }

        private File fileForKey(String key) {
            // The file name is the decimal hash code, so key "a" (hash 97) maps to "97" and
            // negative hashes give names like "-5".
            return new File(this.cacheDir, key.hashCode() + "");
        }

        /**
         * Called after a file is written. Count comes first: with countLimit 3 and 3 files
         * tracked, one oldest file is evicted and the count drops to 2 before being raised to 3
         * again.
         */
        private void trackNewFile(File file) {
            int currCount = fileCount.get();
            while (currCount + 1 > countLimit) {
                long removedSize = evictOldest();
                totalSize.addAndGet(-removedSize);
                currCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);

            // Then bytes: with sizeLimit 100, 90 bytes tracked and a 30-byte file, files are
            // evicted oldest first until current size plus 30 is at most 100.
            long fileSize = fileSize(file);
            long currSize = totalSize.get();
            while (currSize + fileSize > sizeLimit) {
                long removedSize = evictOldest();
                currSize = totalSize.addAndGet(-removedSize);
            }
            totalSize.addAndGet(fileSize);

            // The new file enters fileTimes only now, so the eviction loops above cannot pick it.
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        private boolean removeFile(String key) {
            File file = fileForKey(key);
            // Length is read before delete because a deleted file reports 0.
            long size = fileSize(file);
            boolean deleted = file.delete();
            // Counters change only if the file was both deleted and tracked, so removing an absent
            // or not yet scanned file leaves them alone; the return value reports only the delete.
            if (deleted && fileTimes.remove(file) != null) {
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
            }
            return deleted;
        }

        private long evictOldest() {
            // Returns 0 when nothing is tracked, which leaves the callers' totals unchanged.
            if (fileTimes.isEmpty()) return 0;
            File oldestFile = null;
            Long oldestFileTime = null;
            Set<Map.Entry<File, Long>> hashEntries =
                    fileTimes.entrySet();
            // Iterating a synchronized map's entry set needs the map's lock held by hand; the scan
            // is linear and keeps the entry with the smallest time.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : hashEntries) {
                    if (null == oldestFile) {
                        oldestFile = entry.getKey();
                        oldestFileTime = entry.getValue();
                    } else {
                        Long storedFileTime = entry.getValue();
                        if (storedFileTime < oldestFileTime) {
                            oldestFile = entry.getKey();
                            oldestFileTime = storedFileTime;
                        }
                    }
                }
            }
            // The size is read before deleting, since length() of a deleted file is 0. If the
            // delete fails and the file still exists, the entry stays and its size is still
            // returned.
            long fileSize = fileSize(oldestFile);
            // The entry is dropped when this call deleted the file or the file was already gone.
            if (oldestFile.delete() || !oldestFile.exists()) {
                fileTimes.remove(oldestFile);
            }
            return fileSize;
        }

        private CacheStore(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // Started last so every field the loader thread updates is already set.
            loadExistingFiles();
        }
    }

    public String getAsString(String key) {
        // Lines are joined without line breaks. touchFile runs before reading, so even an expired
        // value is marked recent just before it is removed.
        File file = store.fileForKey(key);
        if (file.exists()) {
            store.touchFile(key);
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // Text without a valid header is never treated as expired and is returned
                // unchanged by stripExpiry.
                if (!CacheExpiry.isExpiredString(sb.toString())) {
                    return CacheExpiry.stripExpiry(sb.toString());
                } else {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The reader is closed first so the file is not held open while remove deletes
                    // it; the finally block then closes it again and the method returns null.
                    remove(key);
                }
            } catch (IOException e) {
                // Read errors are printed and also end in null.
                e.printStackTrace();
            } finally {
                try {
                    if (null != reader) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public <T> T getAsObject(String key, Class<T> tClass) {
        String data = getAsString(key);
        // A missing, expired or empty value gives null instead of being parsed.
        return data != null && !data.isEmpty() ? JsonUtil.getInstance().fromJson(data, tClass) : null;
    }

    public void putString(String key, String value) {
        // Removing first lowers the counters for the old value so trackNewFile does not count the
        // key twice.
        store.removeFile(key);
        File file = store.fileForKey(key);
        BufferedWriter out = null;
        try {
            // FileWriter creates or truncates the file; the writer buffers 1024 chars.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs in finally, so the file is tracked even when writing threw, with whatever
            // length it has then.
            store.trackNewFile(file);
        }
    }

    /**
     * Cache an object to disk as JSON.
     *
     * @param key The key to store with the object
     * @param jsonObject The object to be cached.
     */
    public void putObject(String key, Object jsonObject) {
        String strJson = JsonUtil.getInstance().toJson(jsonObject);
        putString(key, strJson);
    }

    public boolean remove(String key) {
        // Returns true only if a file was actually deleted.
        return store.removeFile(key);
    }


    /**
     * Parses an optional header of a 13-digit save time in milliseconds, a '-', the lifetime in
     * seconds and a space, e.g. "0000000001000-60 text".
     */
    private static class CacheExpiry {
        private static String stripExpiry(String strInfo) {
            String mInfo = strInfo;
            if (null != mInfo) {
                byte[] bInfo = mInfo.getBytes();
                if (isValidHeader(bInfo)) {
                    // Keeps everything after the first space; for "0000000001000-60 text" that is
                    // "text".
                    mInfo = mInfo.substring(mInfo.indexOf(' ') + 1, mInfo.length());
                }
            }
            return mInfo;
        }

        /**
         * Works like Arrays.copyOfRange: if to passes the end, the tail of the copy stays zero
         * bytes.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(
                    original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }

        private static String[] splitHeader(final byte[] strInfo) {
            if (!isValidHeader(strInfo)) {
                return null;
            }
            // Bytes 0 to 12 are the save time; bytes 14 up to the first space are the lifetime.
            final String expiryStr = new String(copyRange(strInfo, 0, 13));
            final String expiryMillisStr = new String(copyRange(strInfo, 14, indexOfByte(strInfo, ' ')));
            return new String[]{expiryStr, expiryMillisStr};
        }

        private static boolean isValidHeader(byte[] bInfo) {
            // A header needs more than 15 bytes, a '-' at index 13 and its first space after index
            // 14, so at least one lifetime digit.
            if (bInfo == null || bInfo.length <= 15) {
                return false;
            } else if (bInfo[13] != '-') {
                return false;
            } else {
                int index = indexOfByte(bInfo, ' ');
                return index > 14;
            }
        }

        private static int indexOfByte(final byte[] cInfo, char c) {
            for (int i = 0; i < cInfo.length; i++) {
                if (cInfo[i] == c) {
                    return i;
                }
            }
            // -1 when absent, which isValidHeader rejects.
            return -1;
        }

        private static boolean isExpiredString(String str) {
            return isExpiredBytes(str.getBytes());
        }

        /**
         * Judge the data is expired
         * @param bData The byte array to be judged
         *
         * @return true: out-of-date the data, otherwise not
         */
        private static boolean isExpiredBytes(byte[] bData) {
            String[] header = splitHeader(bData);
            if (header != null && header.length == 2) {
                String saveTimeStr = header[0], expiryMillisStr = header[1];
                // Leading zeros are stripped before parsing, so "0000000001000" becomes "1000".
                while (saveTimeStr.startsWith("0")) {
                    saveTimeStr = saveTimeStr.substring(1, saveTimeStr.length());
                }
                long saveTimeMillis = Long.valueOf(saveTimeStr);
                long expiresMillis = Long.valueOf(expiryMillisStr);
                // Lifetime is in seconds: with save time 1000 and lifetime 60, the value expires
                // once the clock passes 1000 + 60 * 1000 = 61000 ms.
                if (System.currentTimeMillis() > saveTimeMillis + expiresMillis * 1000L) {
                    return true;
                }
            }
            return false;
        }
    }
}
