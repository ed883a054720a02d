/*
 * Binder proxy that hands ParcelProxy its IBinder together with the IStringProvider interface
 * descriptor.
 */
package unnamed;

import android.os.IBinder;

final class StringProviderProxy extends ParcelProxy implements StringProviderService {

    StringProviderProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");

    }
}
