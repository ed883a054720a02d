package unnamed;

import android.os.IInterface;

/**
 * Binder interface through which the sign-in service answers a sign-in.
 */
public interface SignInCallback extends IInterface {
}
