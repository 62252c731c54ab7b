/*
 * File filter that rejects every path it is asked about.
 */
package filter;

import java.io.File;

public class RejectAllFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return false;
    }
}
