/*
 * Passes each telemetry call, with its arguments unchanged, to every listener in the order
 * getListeners returns them. newArray lets the ListenerList base build a typed array of listeners.
 */
package unnamed;

public class TelemetryListenerBroadcaster extends ListenerList<Telemetry.Listener> implements Telemetry.Listener {
	@Override
	public void onMetric(long time, double value, String name, String units) {
		// A listener that throws ends the loop, so the listeners after it miss that call.
		for (Telemetry.Listener listener : getListeners()) {
			listener.onMetric(time, value, name, units);
		}
	}

	@Override
	public void onEvent(long time, String value) {
		for (Telemetry.Listener listener : getListeners()) {
			listener.onEvent(time, value);
		}
	}

	@Override
	public void onEvent(long time, String name, String value) {
		for (Telemetry.Listener listener : getListeners()) {
			listener.onEvent(time, name, value);
		}
	}

	@Override
	public void onError(long time, ApiException error) {
		for (Telemetry.Listener listener : getListeners()) {
			listener.onError(time, error);
		}
	}

	@Override
	protected Telemetry.Listener[] newArray(int size) {
		return new Telemetry.Listener[size];
	}
}
