package filecache;

/**
 * Name generator for cached files.
 */
public interface FileNameGenerator
{

	/** Generates a file name for the given URI */
	String generateName(String imageUri);

}
