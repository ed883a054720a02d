/*
 * Annotation state holder built on StateHolder, starting in ANNOTATIONS_IDLE.
 */
package unnamed;

public class AnnotationStateHolder
        extends StateHolder<

        AnnotationStateSource,

        AnnotationStateSource.State>
        implements AnnotationStateSource {

    public AnnotationStateHolder() {
        super(AnnotationStateSource.State.ANNOTATIONS_IDLE);
    }

}
