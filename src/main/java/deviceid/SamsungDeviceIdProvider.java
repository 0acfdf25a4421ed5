/*
 * Reads a device identifier from a vendor system service. It binds to that service by explicit
 * component, waits up to five seconds for the binder, calls getId through its AIDL interface and
 * unbinds again. A refused bind, a timeout or a remote error all end in a null result rather than
 * an exception.
 */
package deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import idprovider.DeviceIdProvider;
import samsung.DeviceIdService.DeviceIdInterface;

public class SamsungDeviceIdProvider implements DeviceIdProvider {

  @Override
  public String getDeviceId(Context context) {
    BinderFuture future = new BinderFuture();
    Intent intent = new Intent();
    intent.setClassName("com.samsung.android.deviceidservice",
        "com.samsung.android.deviceidservice.DeviceIdService");
    // If binding fails, the connection is still unbound, and the method returns null.
    if (context.bindService(intent, future, Context.BIND_AUTO_CREATE)) {
      try {
        // On timeout, takeBinder returns null, asInterface yields null and getId throws; the catch
        // turns that into a null result.
        return DeviceIdInterface.asInterface(future.takeBinder()).getId();
      } catch (Exception ignored) {
      } finally {
        context.unbindService(future);
      }
    } else {
      context.unbindService(future);
    }
    return null;
  }

  /**
   * One-shot bridge that carries the binder from the asynchronous connection callback to the
   * waiting caller through a queue.
   */
  public static final class BinderFuture implements ServiceConnection {
    public boolean taken = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    public IBinder takeBinder() throws InterruptedException {
      // Each instance may be waited on only once; a second call throws.
      if (taken) {
        throw new IllegalStateException();
      }
      taken = true;
      // Blocks the calling thread for up to five seconds; null means no connection arrived in
      // time.
      return binderQueue.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        // The queue is unbounded, so put does not wait here.
        binderQueue.put(service);
      } catch (InterruptedException ignored) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }
}
