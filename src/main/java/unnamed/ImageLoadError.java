package unnamed;

/**
 * Why an image could not be loaded.
 */
public enum ImageLoadError {
	IO_ERROR, DECODING_ERROR, UNKNOWN
}
