/*
 * Android binder interface for reading a version and sending timestamped named events.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface IEventService extends IInterface {
    int getVersion();
    void sendEvent(String name, String origin, Bundle bundle, long timestamp);
}
