package unnamed;

/**
 * The callback of a service request (ServiceRequest.setCallback): told how far the answer has
 * been read.
 */
public interface ServiceCallback {

    /**
     * @param percent the share of the answer read so far, 0 to 100
     */
    void onProgress(double percent);
}
