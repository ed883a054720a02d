/*
 * Robolectric tests of the app's binder proxies and stubs. Values read by the stubs are collected
 * in received, and one assertion checks them in order. The tests check that a proxy's call reaches
 * its stub with arguments read back in the order they were written, and that a call with another
 * interface token is refused. They also check that asInterface gives the local stub or a proxy,
 * and that BinderCallHelper retries once after a SecurityException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {

  /**
   * Collects what the stubs read in arrival order, so the order of calls is part of the check.
   */
  private final List<Object> received = new ArrayList<>();

  @Test
  public void proxyCallsCrossABinderToTheirStubsWhole() throws Exception {
    BinderStub events = new BinderStub("com.google.android.gms.measurement.api.internal.IEventHandlerProxy") {
      @Override
      protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        if (code == 2) {
          reply.writeInt(73000);
          return true;
        }
        received.addAll(Arrays.asList(data.readString(), data.readString(),
            ParcelCodec.readParcelable(data, Bundle.CREATOR).getString("screen"), data.readLong()));
        return true;
      }
    };
    Bundle params = new Bundle();
    params.putString("screen", "Main");
    EventHandlerProxy eventHandler = new EventHandlerProxy(events);
    eventHandler.sendEvent("screen_view", "app", params, 42L);
    assertEquals(73000, eventHandler.getVersion());

    BundleReceiverStub receiver = new BundleReceiverStub() {
      @Override
      public void receive(Bundle bundle) {
        received.add(bundle.getString("screen"));
      }
    };
    ParcelProxy sender = new ParcelProxy(receiver, "com.google.android.gms.measurement.api.internal.IBundleReceiver") {};
    Parcel request = sender.obtainRequest();
    ParcelCodec.writeParcelable(request, params);
    // Transaction 1 delivers the Bundle written into the request to receive, which adds "Main" a
    // second time.
    sender.transactVoid(1, request);

    BinderStub signIn = new BinderStub("com.google.android.gms.signin.internal.ISignInService") {
      @Override
      protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // The expected list shows that signIn uses transaction code 12, and that the binder given
        // by the callback arrives as the same object.
        received.addAll(Arrays.asList(code, ParcelCodec.readParcelable(data, SignInRequest.CREATOR).accountName,
            data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
    };
    Binder callback = new Binder();
    new SignInServiceProxy(signIn).signIn(new SignInRequest("reader@example.org"), () -> callback);

    assertEquals(Arrays.asList("screen_view", "app", "Main", 42L, "Main", 12, "reader@example.org", callback), received);
    ParcelProxy stranger = new ParcelProxy(receiver, "com.example.IOther") {};
    try {
      stranger.transactVoid(1, stranger.obtainRequest());
      fail("a call with another interface token reached the stub");
    } catch (SecurityException expected) {
      // Eight values were collected before this call, so an unchanged size shows the receiver
      // never ran.
      assertEquals(8, received.size());
    }
  }

  @Test
  public void inAppBillingStubAnswersLocallyOrThroughAProxy() {
    InAppBillingStub local = new InAppBillingStub() {
      @Override
      protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Returning false handles no transaction; the test only needs the object to be a local
        // stub.
        return false;
      }
    };
    Binder remote = new Binder();
    IInAppBillingService proxied = InAppBillingStub.asInterface(remote);

    // A local stub is returned as itself, a plain Binder is wrapped in an InAppBillingProxy that
    // gives the Binder back, and null gives null.
    assertSame(local, InAppBillingStub.asInterface(local));
    assertTrue(proxied instanceof InAppBillingProxy);
    assertSame(remote, proxied.asBinder());
    assertNull(InAppBillingStub.asInterface(null));
  }

  @Test
  public void binderCallIsMadeAgainWithClearedIdentityAfterASecurityException() {
    // The counter is held in an array so the lambda can change it.
    int[] calls = {0};
    assertEquals("granted", BinderCallHelper.callWithIdentity(() -> {
      if (calls[0]++ == 0) {
        throw new SecurityException("caller not allowed");
      }
      return "granted";
    }));
    // The first call throws and the retry succeeds, so the call ran exactly twice.
    assertEquals(2, calls[0]);
    try {
      BinderCallHelper.callWithIdentity(() -> {
        throw new SecurityException("never allowed");
      });
      fail("the second SecurityException was swallowed");
    } catch (SecurityException expected) {
      // When the retry also throws, its SecurityException reaches the caller with its own message.
      assertEquals("never allowed", expected.getMessage());
    }
  }
}
