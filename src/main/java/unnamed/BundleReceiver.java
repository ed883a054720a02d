package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder interface that receives a bundle.
 */
public interface BundleReceiver extends IInterface {
    void receive(Bundle bundle);
}
