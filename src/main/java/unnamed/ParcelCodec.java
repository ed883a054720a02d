package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

/**
 * Writes and reads the values of binder calls. A parcelable goes with a leading 1, or 0 for null.
 */
final class ParcelCodec {

    private ParcelCodec() {
    }

    static void writeParcelable(Parcel parcel, @Nullable Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static void writeInterface(Parcel parcel, @Nullable IInterface value) {
        parcel.writeStrongInterface(value);
    }

    @Nullable
    static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
