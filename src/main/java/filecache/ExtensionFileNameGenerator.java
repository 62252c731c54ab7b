/*
 * Builds disk-cache file names by passing the URI to CacheUtils.toFileName and appending the URI's
 * extension when one is found.
 */
package filecache;

import android.text.TextUtils;

import cacheutil.CacheUtils;

/**
 * Generates names for files at disk cache. Generated names supports file extension.
 */
public class ExtensionFileNameGenerator implements FileNameGenerator
{

    private String extractExtension(String imageUri) {
        final int dotIndex = imageUri.lastIndexOf('.');
        final int slashIndex = imageUri.lastIndexOf('/');
        // Keeps the text after the last dot only when that dot follows the last slash and at most
        // four characters come after it. For example, ".../b.jpg" gives "jpg", while ".../a.b/c"
        // and ".../x.config1" give "".
        String extension = dotIndex != -1 && dotIndex > slashIndex && dotIndex + 6 > imageUri.length() ? imageUri.substring(dotIndex + 1) : "";
        return extension;
    }



	@Override
	public String generateName(String imageUri)
	{
        final String extension = extractExtension(imageUri);
        String name = CacheUtils.toFileName(imageUri);
        // An empty extension, including a URI that ends in a dot, returns the bare name without a
        // trailing dot.
        return !TextUtils.isEmpty(extension) ? (name + "." + extension) : name;
	}

}
