package filecache;

import java.io.File;

/**
 * Accepts cached files while the file count does not exceed the specified limit.
 */
public class FileCountLimiter extends CacheLimiter
{




	private final int accept;

    public FileCountLimiter(int maxCount)
    {
        // Zero or negative limits are rejected at construction.
        if (maxCount <= 0)
        {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.accept = maxCount;
    }

	@Override
	protected boolean accept(File file, long fileSize, int fileCount) {
		// The count passed in is accepted while it is at most the limit, so a limit of 3 accepts
		// counts 1 to 3 and rejects the fourth.
		return fileCount <= accept;
    }
}
