/*
 * Base log file name generator whose files start with the "spaxble" prefix.
 */
package cache.file;

public class AppFileNameGenerator extends BaseFileNameGenerator {

    public AppFileNameGenerator(String directory, int maxCacheSize, int vipSize, TimeFormatter nameFormatter) {
        // vipSize becomes the base class's per-file size limit.
        super(directory, maxCacheSize,vipSize, nameFormatter);
    }

    @Override
    String getPrefix() {
        return "spaxble";
    }
}
