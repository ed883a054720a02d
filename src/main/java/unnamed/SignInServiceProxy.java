/*
 * Client proxy for a remote sign-in service reached through an IBinder. signIn writes the request
 * and then the callback interface into a new request parcel, matching the order in which they are
 * read back. It sends the parcel as transaction code 12.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends ParcelProxy implements IInterface {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInRequest signInRequest, SignInCallback signInCallback) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelCodec.writeParcelable(parcel, signInRequest);
        ParcelCodec.writeInterface(parcel, signInCallback);
        transactVoid(12, parcel);
    }
}
