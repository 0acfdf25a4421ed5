/*
 * Tests reading a device id from a bound service under Robolectric. One case binds the component
 * to a stub binder and expects its id; the other marks the component unbindable and expects null.
 * Both run the provider through readOffMainThread and expect exactly one unbound connection
 * afterwards.
 */
package deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import samsung.DeviceIdService;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class SamsungDeviceIdProviderTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ComponentName service = new ComponentName("com.samsung.android.deviceidservice",
      "com.samsung.android.deviceidservice.DeviceIdService");

  /**
   * The test waits on Future.isDone before calling get, so get returns at once with the id or
   * rethrows the provider's exception.
   */
  private String readOffMainThread() throws Exception {
    // The binder arrives on the main thread, so the read runs on another one.
    Future<String> id = Executors.newSingleThreadExecutor()
        .submit(() -> new SamsungDeviceIdProvider().getDeviceId(app));
    Await.until(id::isDone);
    return id.get();
  }

  @Test
  public void readsTheIdFromTheBoundServiceAndUnbinds() throws Exception {
    DeviceIdService.Stub binder = new DeviceIdService.Stub();
    // Robolectric answers bindService for this component with the stub binder.
    Shadows.shadowOf(app).setComponentNameAndServiceForBindService(service, binder);

    assertEquals(binder.getId(), readOffMainThread());
    // One unbound connection shows the provider released the service after reading.
    assertEquals(1, Shadows.shadowOf(app).getUnboundServiceConnections().size());
  }

  @Test
  public void answersNullWhenTheServiceCannotBeBound() throws Exception {
    Shadows.shadowOf(app).declareComponentUnbindable(service);

    assertNull(readOffMainThread());
    // A refused bind still leaves the connection to unbind.
    assertEquals(1, Shadows.shadowOf(app).getUnboundServiceConnections().size());
  }
}
