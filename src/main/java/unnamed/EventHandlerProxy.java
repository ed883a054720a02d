package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends ParcelProxy implements IEventService {

    EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    /**
     * Writes name, origin, bundle and timestamp in that order under transaction code 1. The
     * receiving side must read them in the same order.
     */
    @Override
    public final void sendEvent(String name, String origin, Bundle bundle, long timestamp) {
        Parcel parcel = obtainRequest();
        parcel.writeString(name);
        parcel.writeString(origin);
        ParcelCodec.writeParcelable(parcel, bundle);
        parcel.writeLong(timestamp);
        transactVoid(1, parcel);
    }

    @Override
    public final int getVersion() {
        // Transaction code 2. The reply parcel is recycled once its single int has been read.
        Parcel parcel = transactForResult(2, obtainRequest());
        int version = parcel.readInt();
        parcel.recycle();
        return version;
    }
}
