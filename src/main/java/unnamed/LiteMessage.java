package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of every message: a message answers the kinds of call in InvokeKind through
 * dynamicMethod, is changed only through its builder and is frozen when the builder builds it.
 */
public abstract class LiteMessage<M extends LiteMessage<M, B>, B extends LiteMessageBuilder<M, B>>
        extends AbstractLiteMessage implements LiteMessageContract, Cloneable {

    private static final Map<Class<?>, LiteMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object dynamicMethod(int method, Object arg, Object arg2);

    final Object dynamicMethod(InvokeKind kind) {
        return dynamicMethod(MethodSwitchMap.ordinals[kind.ordinal()], null, null);
    }

    static <T extends LiteMessage<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /**
     * The default instance of a message class, once the class has registered it.
     */
    static LiteMessage<?, ?> defaultInstanceOf(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return defaultInstances.get(type);
    }

    static Object newMessageInfo(LiteMessage<?, ?> defaultInstance, String info, Object[] objects) {
        return new MessageCodec<>(defaultInstance, info, objects);
    }

    @SuppressWarnings("unchecked")
    final B createBuilder() {
        return (B) dynamicMethod(InvokeKind.NEW_BUILDER);
    }

    static LongList emptyLongList() {
        return LongList.EMPTY;
    }

    @SuppressWarnings("unchecked")
    static <E> MessageList<E> emptyMessageList() {
        return (MessageList<E>) MessageList.EMPTY;
    }

    static LongList mutableCopyOf(LongList list) {
        return new LongList(new ArrayList<>(list));
    }

    static <E> MessageList<E> mutableMessagesCopyOf(MessageList<E> list) {
        return new MessageList<>(new ArrayList<>(list));
    }

    /**
     * A copy that shares the lists, which are frozen once this message is built.
     */
    @SuppressWarnings("unchecked")
    final M copy() {
        try {
            return (M) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    final void makeImmutable() {
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (MessageList.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((MessageList<?>) field.get(this)).makeImmutable();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
