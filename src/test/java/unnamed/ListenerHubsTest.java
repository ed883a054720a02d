/*
 * Checks that each listener hub passes every method of its interface to each listener in the order
 * they were added, and stops calling a listener once it is removed. Calls are made by reflection
 * with one sample argument per parameter type, and recording proxies log them as strings in one
 * shared list. It also checks how PercentProgressListener turns step counts into reported
 * percentages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;
import com.softproduct.mylbw.model.News;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ListenerHubsTest {

  private final List<String> calls = new ArrayList<>();

  /**
   * One sample value per parameter type; a type that has no entry here gets null as its argument.
   */
  private final Map<Class<?>, Object> samples = Map.of(long.class, 7L, double.class, 1.5,
      String.class, "text", List.class, List.of("item"),
      ApiException.class, new ApiException(null, "failed"),
      ReceiptDTO.class, new ReceiptDTO("{}", "signature", "order"), News.class, new News(),
      ListenerEvent.class, new ListenerEvent() {});

  private Object recorder(Class<?> type, String name) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          // equals is answered by identity and not logged, so comparing listeners adds nothing to
          // calls.
          if (method.getName().equals("equals")) {
            return proxy == args[0];
          }
          // A method with no parameters gets null args, logged as [].
          calls.add(name + "." + method.getName() + Arrays.toString(args == null ? new Object[0] : args));
          return null;
        });
  }

  private List<String> callEach(Class<?> type, Object hub) throws Exception {
    List<String> expected = new ArrayList<>();
    // Each interface method is invoked once on the hub, and the expected string is built in the
    // same form the recorder uses.
    for (Method method : type.getMethods()) {
      Object[] args = Arrays.stream(method.getParameterTypes()).map(samples::get).toArray();
      method.invoke(hub, args);
      expected.add(method.getName() + Arrays.toString(args));
    }
    return expected;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void checkHub(ListenerList hub, Class<?> type) throws Exception {
    Object first = recorder(type, "first");
    hub.addListener(first);
    hub.addListener(recorder(type, "second"));
    List<String> expected = new ArrayList<>();
    // Each call must reach first and then second before the next call is made.
    for (String call : callEach(type, hub)) {
      expected.addAll(List.of("first." + call, "second." + call));
    }
    assertEquals(expected, calls);

    calls.clear();
    hub.removeListener(first);
    expected.clear();
    for (String call : callEach(type, hub)) {
      expected.add("second." + call);
    }
    assertEquals(expected, calls);
    calls.clear();
  }

  @Test
  public void everyHubForwardsEachCallToEachListenerInOrderUntilRemoved() throws Exception {
    checkHub(new TelemetryListenerBroadcaster(), Telemetry.Listener.class);
    checkHub(new ReceiptListenerBroadcaster(), ReceiptService.Listener.class);
    checkHub(new EventListenerBroadcaster<>(), EventListener.class);
    checkHub(new NewsListenerBroadcaster(), NewsService.Listener.class);
    checkHub(new StringHandlerGroup(), StringHandler.class);
  }

  private List<Integer> percents(int max) {
    List<Integer> reported = new ArrayList<>();
    PercentProgressListener listener = new PercentProgressListener() {
      @Override
      public void reportPercent(long docId, long taskId, int percent) {
        reported.add(percent);
      }
    };
    for (int current = 1; current <= max; current++) {
      listener.onProgress(3, 4, max, current);
    }
    return reported;
  }

  @Test
  public void percentProgressReportsEachTwentiethAndTheEnd() {
    List<Integer> twentieths = new ArrayList<>();
    for (int percent = 5; percent <= 100; percent += 5) {
      twentieths.add(percent);
    }
    // With 40 steps a report comes every second step: step 2 gives 5, step 4 gives 10, up to 100.
    assertEquals(twentieths, percents(40));
    // 41 steps: every third step, and the last one
    assertEquals(Arrays.asList(7, 14, 21, 29, 36, 43, 51, 58, 65, 73, 80, 87, 95, 100), percents(41));
  }
}
