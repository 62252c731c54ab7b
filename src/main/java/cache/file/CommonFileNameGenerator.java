/*
 * Base log file name generator whose files start with the "common" prefix; its getFileName
 * override only delegates, so naming matches the base class.
 */
package cache.file;

public class CommonFileNameGenerator extends BaseFileNameGenerator {
    public CommonFileNameGenerator(String directory, int maxCacheSize, int vipSize, TimeFormatter nameFormatter) {
        super(directory, maxCacheSize,vipSize, nameFormatter);
    }

    @Override
    public String getFileName(int type, long time) {
        return super.getFileName(type, time);
    }

    @Override
    String getPrefix() {
        return "common";
    }
}
