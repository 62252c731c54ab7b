package filter;

/**
 * A java.io.FileFilter of this package, so the filters here can be passed to File.listFiles.
 */
public interface FileFilter extends java.io.FileFilter {
}
