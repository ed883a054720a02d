package unnamed;

/**
 * The base of every builder: it holds the message it builds and copies it on the first write
 * after build(), so that a built message does not change.
 */
public abstract class LiteMessageBuilder<M extends LiteMessage<M, B>, B extends LiteMessageBuilder<M, B>> {
    protected M instance;
    protected boolean needsCopy;

    @SuppressWarnings("unchecked")
    protected LiteMessageBuilder(M defaultInstance) {
        instance = (M) defaultInstance.dynamicMethod(InvokeKind.NEW_MUTABLE_INSTANCE);
    }

    protected final void copyOnWrite() {
        instance = instance.copy();
    }

    public final M build() {
        if (!needsCopy) {
            instance.makeImmutable();
            needsCopy = true;
        }
        return instance;
    }
}
