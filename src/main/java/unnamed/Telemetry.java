package unnamed;

/**
 * Measurements, events and errors, each reported with the time it happened.
 */
public interface Telemetry {

	interface Listener {
		void onMetric(long time, double value, String name, String units);

		void onEvent(long time, String value);

		void onEvent(long time, String name, String value);

		void onError(long time, ApiException error);
	}
}
