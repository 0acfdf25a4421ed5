/*
 * Stand-in for the device maker's device-id service (a bound Android service) and its binder interface.
 * The service answers one id per device, kept in this process.
 */
package samsung;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.UUID;

public class DeviceIdService extends Service {

    private static final String ID = UUID.randomUUID().toString();

    public interface DeviceIdInterface extends IInterface {
        String DESCRIPTOR = "samsung.DeviceIdService.DeviceIdInterface";

        String getId() throws RemoteException;

        static DeviceIdInterface asInterface(IBinder binder) {
            return binder == null ? null : (DeviceIdInterface) binder.queryLocalInterface(DESCRIPTOR);
        }
    }

    /** The service's binder: a local object that hands out the id. */
    public static class Stub extends Binder implements DeviceIdInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public String getId() {
            return ID;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Stub();
    }
}
