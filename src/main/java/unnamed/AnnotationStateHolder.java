package unnamed;

public class AnnotationStateHolder
        extends BaseStateHolder<

        AnnotationStateSource,

        AnnotationStateSource.State>
        implements AnnotationStateSource {

    public AnnotationStateHolder() {
        super(AnnotationStateSource.State.ANNOTATIONS_IDLE);
    }

}
