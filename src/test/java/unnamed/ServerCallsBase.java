package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The content server on the sample catalogue and a ServiceContext that calls it, shared by the
 * tests of the server calls.
 */
public abstract class ServerCallsBase {

  protected ContentServer server;
  protected ServiceContext context;

  @Before
  public void startServer() throws IOException {
    server = ContentServer.start(ContentServer.class.getResourceAsStream("catalogue.json"));
    context = new ServiceContext(RuntimeEnvironment.getApplication());
    context.getServers().setAddress(server.getAddress());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the task through the context's registry, waits until it is done, then runs the main looper. */
  protected void run(Attachable task) throws InterruptedException {
    CountDownLatch finished = new CountDownLatch(1);
    context.getRegistry().register(task, new ReadRights() {
      @Override
      public void onFinished() {
        finished.countDown();
      }
    });
    assertTrue(finished.await(10, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
  }
}
