/*
 * Accepts only files longer than a size given at construction.
 */
package filter;

import java.io.File;

public class SizeAboveFilter implements FileFilter {

    private long threshold;
    public SizeAboveFilter(long size) {
        this.threshold = size;
    }

    @Override
    public boolean accept(File pathname) {
        // Strictly greater: a file of exactly threshold bytes is rejected.
        return (pathname.length() > threshold);
    }
}
