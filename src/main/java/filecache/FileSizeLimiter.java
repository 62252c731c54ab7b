package filecache;

import java.io.File;

/**
 * Accepts cached files while the total cache size does not exceed the specified limit.
 */
public class FileSizeLimiter extends CacheLimiter{

	private final long maxSize;

	public FileSizeLimiter(long maxCacheSize)
	{
        // Zero or negative limits are rejected at construction.
        if (maxCacheSize <= 0)
        {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
		this.maxSize = maxCacheSize;
	}

	@Override
	protected boolean accept(File file, long fileSize, int fileCount) {
		// The size passed in is compared inclusively, so a size equal to the limit is still
		// accepted.
		return fileSize <= maxSize;
	}
}
