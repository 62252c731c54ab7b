/*
 * Abstract command and listener API for a device. Callers obtain an instance through create, which
 * always returns a BluetoothDeviceController, so they depend only on this type. Subclasses pass
 * the Context up at construction.
 */
package app.device;

import android.content.Context;

import com.evnera.protocol.control.callback.ConnectCallback;

import sampling.ConnectionListener;

public abstract class DeviceController {

    private Context context;

    protected DeviceController(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new controller. Construction of the Bluetooth implementation registers it
     * with the EventBus, starts the service and replaces the RxJava error handler again.
     */
    public static DeviceController create(Context context) {
        return new BluetoothDeviceController(context);
    }

    public abstract void addListener(ConnectionListener listener);

    public abstract void connect(String macAddress, ConnectCallback callback);

    public abstract void setMode(int mode);

    public abstract void setSpeed(int speed);

    public abstract void setResistance(int resistance);

    public abstract void disconnect();

    public abstract void start();

    public abstract void removeListener(ConnectionListener listener);

    public abstract void setParameters(int mode, int c, int h);


}
