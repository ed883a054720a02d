package unnamed;

/**
 * Tells whether the annotations are being synchronized.
 */
public interface AnnotationStateSource {

    State getState();

    enum State {
        ANNOTATIONS_IDLE,
        ANNOTATIONS_SYNCING
    }
}
