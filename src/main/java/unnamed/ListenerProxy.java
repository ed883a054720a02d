package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The listeners of one listener interface, with the broadcaster that hands each call of that
 * interface on to every listener added, in order.
 */
public class ListenerProxy<X> extends ListenerList<X> {

    private final Class<X> type;
    private final X broadcaster;

    public ListenerProxy(Class<X> type) {
        this.type = type;
        this.broadcaster = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            for (X listener : getListeners()) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        }));
    }

    public X getBroadcaster() {
        return broadcaster;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected X[] newArray(int size) {
        return (X[]) Array.newInstance(type, size);
    }
}
