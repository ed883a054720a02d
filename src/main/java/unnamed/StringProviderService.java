package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the measurement string provider.
 */
interface StringProviderService extends IInterface {
}
