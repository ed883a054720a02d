package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a hub, in the order they were added. The hub forwards each call to a copy of
 * the list, so a listener may remove itself while it is told.
 */
public abstract class ListenerList<X> {
	private final List<X> listeners = new ArrayList<>();

	public synchronized void addListener(X listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(X listener) {
		listeners.remove(listener);
	}

	protected synchronized X[] getListeners() {
		return listeners.toArray(newArray(listeners.size()));
	}

	protected abstract X[] newArray(int size);
}
