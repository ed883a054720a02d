/*
 * Binder stub registered under the IBundleReceiver descriptor that turns incoming transactions
 * into receive(Bundle) calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Bundle receiver interface stub.
 */
public abstract class BundleReceiverStub extends BinderStub implements BundleReceiver {

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only FIRST_CALL_TRANSACTION is handled: the Bundle is read from data and passed to
        // receive, and then a no-exception marker is written to reply. Other codes return false.
        if (code == FIRST_CALL_TRANSACTION) {
            receive(ParcelCodec.readParcelable(data, Bundle.CREATOR));
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
