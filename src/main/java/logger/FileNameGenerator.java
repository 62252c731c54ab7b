package logger;

/**
 * Names the file a log record goes to.
 */
public interface FileNameGenerator {

    /** Whether the name may change between records, so the writer asks again for each one. */
    boolean isRollable();

    /** The file name for a record of the given type written at the given time. */
    String getFileName(int type, long time);
}
