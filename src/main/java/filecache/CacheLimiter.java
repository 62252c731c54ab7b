/*
 * Abstract contract with one protected method, so only subclasses and classes in the same package
 * can call accept.
 */
package filecache;

import java.io.File;

/**
 * Base of the cache limiters: decides from a cached file, the total size and the file count
 * whether the cache may keep it.
 */
public abstract class CacheLimiter {

    protected abstract boolean accept(File file, long fileSize, int fileCount);
}
