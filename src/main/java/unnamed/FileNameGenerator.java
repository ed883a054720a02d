package unnamed;

/**
 * Names the disk cache's file of an image URI.
 */
public interface FileNameGenerator {
	String digest(String imageUri);
}
