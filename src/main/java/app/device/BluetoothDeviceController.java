/*
 * Bridges the DeviceController API and the EventBus, keeping two pieces of shared state: a
 * listener list and a single connection callback. The constructor must run first: it registers the
 * instance with the bus, starts BluetoothService and replaces RxJava's global error handler.
 * Command methods build a Frame, mostly a WRITE frame that carries a one-byte message payload, and
 * post it. Two main-thread subscribers turn incoming events back into calls: connection-state
 * events go to the stored callback, and recognized packets go to every listener as small value
 * objects.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.ble.state.ConnectStateEvent;
import app.ble.state.ScanResultEvent;
import app.metrics.Bounds;
import app.metrics.Counter;
import app.metrics.EventE;
import app.metrics.IntPair;
import app.metrics.Level2;
import app.metrics.Metrics;
import app.metrics.Rect2;
import app.metrics.Size;
import app.metrics.Tag;
import app.metrics.Tint;
import app.metrics.Weight;

import com.evnera.protocol.control.callback.ConnectCallback;
import com.evnera.protocol.device.packet.AckPacket;
import com.evnera.protocol.device.packet.CalibrationPacket;
import com.evnera.protocol.device.packet.CounterPacket;
import com.evnera.protocol.device.packet.DeviceInfoEntity;
import com.evnera.protocol.device.packet.DeviceParamsPacket;
import com.evnera.protocol.device.packet.DeviceRangeEntity;
import com.evnera.protocol.device.packet.DeviceStatusPacket;
import com.evnera.protocol.device.packet.EchoPacket;
import com.evnera.protocol.device.packet.HeartbeatPacket;
import com.evnera.protocol.device.packet.LevelPacket;
import com.evnera.protocol.device.packet.ModePacket;
import com.evnera.protocol.device.packet.ParameterPacket;
import com.evnera.protocol.device.packet.PingPacket;
import com.evnera.protocol.device.packet.StatusCodePacket;
import com.evnera.protocol.device.packet.VersionPacket;
import com.evnera.protocol.frame.Frame;
import com.evnera.protocol.type.message.base.Message;
import com.evnera.protocol.message.command.AckMessage;
import com.evnera.protocol.message.command.DataMessage;
import com.evnera.protocol.message.command.ModeMessage;
import com.evnera.protocol.message.command.ResetMessage;
import com.evnera.protocol.message.command.ScanMessage;
import com.evnera.protocol.service.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;

import sampling.ConnectionListener;

/**
 * Commands are sent as Frame objects posted on the EventBus for the Bluetooth service; device
 * replies arrive back on the bus as Message or state events.
 */
class BluetoothDeviceController extends DeviceController {


    /**
     * Listeners are notified by onInstruction in insertion order. The list accepts duplicates, so
     * a listener added twice is called twice for each packet. Do not add or remove listeners from
     * inside a callback: the for-each loops would throw ConcurrentModificationException.
     */
    private List<ConnectionListener> listeners = new ArrayList<>();

    /**
     * Only the callback from the latest connect call is kept. It stays null until connect runs,
     * and onConnectState ignores events while it is null.
     */
    private ConnectCallback connectCallback;

    /**
     * 初始化设备控制器
     *
     * @param context 上下文环境，用于初始化控制器
     */
    protected BluetoothDeviceController(Context context) {
        super(context);
        // 注册事件总线以接收事件
        EventBus.getDefault().register(this);
        // 启动蓝牙服务以提供蓝牙功能支持
        context.startService(new Intent(context, BluetoothService.class));
        // 设置异常处理器，打印异常信息以供调试
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            // Helper that accept forwards to; it only prints the stack trace.
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void accept(Throwable throwable) {
                onError(throwable);
            }
        });
    }


    @Override
    public void addListener(ConnectionListener listener) {
        // Null listeners are ignored.
        if (null != listener) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void connect(String macAddress, ConnectCallback connectCallback) {
        // Stored before the frame is posted. Any earlier callback stops receiving state changes.
        this.connectCallback = connectCallback;
        // The CONNECT frame carries only the MAC address and no payload.
        Frame frame = new Frame(Frame.CommandType.CONNECT);
        frame.setMacAddress(macAddress);
        EventBus.getDefault().post(frame);
    }


    @Override
    public void setMode(int level) {
        // The int is narrowed to a byte, which keeps only its low 8 bits. So 300 is sent as 44,
        // and values from 128 to 255 become negative bytes.
        Message message = new ResetMessage((byte) level);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(message.getPayload());
        //数据包
        EventBus.getDefault().post(frame);
    }

    @Override
    public void setSpeed(int speed) {
        // Uses the same one-byte narrowing as setMode; the message payload travels inside a WRITE
        // frame.
        Message message = new AckMessage((byte) speed);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(message.getPayload());
        //数据包
        EventBus.getDefault().post(frame);
    }

    @Override
    public void setResistance(int resistance) {
        // Uses the same one-byte narrowing; only the payload bytes of the message go into the
        // frame.
        Message message = new ScanMessage((byte) resistance);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(message.getPayload());
        //数据包
        EventBus.getDefault().post(frame);
    }


    @Override
    public void disconnect() {
        // The DISCONNECT frame carries no data or address.
        Frame frame = new Frame(Frame.CommandType.DISCONNECT);
        //数据包
        EventBus.getDefault().post(frame);
    }

    @Override
    public void start() {
        // Always sends a ModeMessage with the fixed value 1 as a WRITE frame; it takes no
        // arguments.
        Message message = new ModeMessage((byte) 1);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(message.getPayload());
        //数据包
        EventBus.getDefault().post(frame);
    }

    @Override
    public void removeListener(ConnectionListener listener) {
        // Null is ignored. ArrayList.remove drops only the first matching entry, so a listener
        // added twice stays registered once.
        if (null != listener) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void setParameters(int mode, int c, int h) {
        // Each of the three ints is narrowed to one byte, as in setMode, before the single message
        // is built.
        Message message = new DataMessage((byte) mode, (byte) c, (byte) h);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(message.getPayload());
        //数据包
        EventBus.getDefault().post(frame);
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(ScanResultEvent result) {

    }


    /**
     * 当接收到设备连接状态事件时的回调方法
     * 该方法主要处理设备连接状态的变化，并根据事件的状态更新连接回调的状态
     * 如果当前没有连接回调设置，则直接返回
     *
     * @param event 连接状态事件，包含设备的连接状态信息
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(ConnectStateEvent event) {
        // 检查是否有连接回调设置，如果没有则直接返回
        if (connectCallback != null) {
            // 检查设备是否已连接
            if (event.isHandled()) {
                // 设备已连接，更新连接回调状态为已连接
                connectCallback.onConnectionStateChanged(ConnectCallback.ConnectionState.CONNECTED);
            } else {
                // 根据不同的连接状态事件，更新连接回调状态
                switch (event.getState()) {
                    // Only these three states are mapped; any other state reaching this branch
                    // produces no callback.
                    case CONNECTING:
                        // 设备正在连接，更新连接回调状态为连接中
                        connectCallback.onConnectionStateChanged(ConnectCallback.ConnectionState.CONNECTING);
                        break;
                    case DISCONNECTING:
                        // 设备正在断开连接，更新连接回调状态为断开连接中
                        connectCallback.onConnectionStateChanged(ConnectCallback.ConnectionState.DISCONNECTING);
                        break;
                    case DISCONNECTED:
                        // If the error's localized message contains the text "133", the callback
                        // gets GATT_ERROR. With no error, or with any other message, it gets
                        // DISCONNECTED.
                        if (null != event.getError() && event.getError().getLocalizedMessage().contains("133")) {
                            connectCallback.onConnectionStateChanged(ConnectCallback.ConnectionState.GATT_ERROR);
                        } else {
                            // 设备已断开连接，更新连接回调状态为断开连接
                            connectCallback.onConnectionStateChanged(ConnectCallback.ConnectionState.DISCONNECTED);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs on the main thread for every Message posted on the bus; each packet type becomes one
     * metrics object handed to every registered listener in registration order, and unmatched
     * types are dropped.
     */
    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstruction(Message message) {
        // Types are tested in this order and the first match wins, so a message that is an
        // instance of several listed types is handled only by the earliest branch.
        if (message instanceof DeviceStatusPacket) {
            DeviceStatusPacket packet = (DeviceStatusPacket) message;

            // One fresh Metrics object takes eight values copied from the packet. The same
            // instance goes to every listener, so a listener that changes it alters what later
            // listeners see.
            Metrics metrics = new Metrics();
            metrics.setDistance(packet.getMode());
            metrics.setSpeed(packet.getDistance());
            metrics.setTime(packet.getTime());
            metrics.setSteps(packet.getEnergy());
            metrics.setHeartRate(packet.getSteps());
            metrics.setCadence(packet.getHeartRate());
            metrics.setIncline(packet.getProgram());
            metrics.setCalories(packet.getLevel());

            for (ConnectionListener listener : listeners) {
                listener.onHeartBeat(metrics);
            }
        } else if (message instanceof DeviceParamsPacket) {
            DeviceParamsPacket packet = (DeviceParamsPacket) message;

            // The two values are packed into one IntPair, which each listener receives through
            // onError.
            int first = packet.getSpeed();
            int btc = packet.getSlope();

            IntPair pair = new IntPair(first, btc);

            for (ConnectionListener listener : listeners) {
                listener.onError(pair);
            }
        } else if (message instanceof StatusCodePacket) {
            StatusCodePacket codePacket = (StatusCodePacket) message;

            // status is read twice: one copy for the sign test and one to correct. Adding 256 to a
            // negative byte gives -1 → 255 and -128 → 128, while 0 to 127 pass through unchanged.
            int status = codePacket.getStatus();
            int counter = codePacket.getStatus();
            // 有符号字节转换为无符号值
            if (status < 0) {
                counter += 256;
            }

            Counter counter2 = new Counter(counter);
            for (ConnectionListener listener : listeners) {
                listener.onKeyCode(counter2);
            }

        } else if (message instanceof CalibrationPacket) {

            CalibrationPacket packet = (CalibrationPacket) message;
            // The raw value is wrapped unchanged in a Weight and passed to onTreadmillState.
            int value = packet.getValue();
            Weight weight = new Weight(value);
            for (ConnectionListener listener : listeners) {
                listener.onTreadmillState(weight);
            }
        } else if (message instanceof DeviceRangeEntity) {
            DeviceRangeEntity entity = (DeviceRangeEntity) message;
            // Four range values are copied into a single Rect2 before it is passed to
            // onTreadmillRange.
            Rect2 rect = new Rect2();
            rect.setBottom(entity.getMaxSlope());
            rect.setTop(entity.getMaxSpeed());
            rect.setRight(entity.getMinSlope());
            rect.setLeft(entity.getMinSpeed());
            for (ConnectionListener listener : listeners) {
                listener.onTreadmillRange(rect);
            }
        } else if (message instanceof DeviceInfoEntity) {
            DeviceInfoEntity entity = (DeviceInfoEntity) message;

            // Five info fields fill one Bounds object, which is shared by all listeners.
            Bounds bounds = new Bounds();
            bounds.setStartX(entity.getFactoryId());
            bounds.setStartY(entity.getDeviceModule());
            bounds.setEndX(entity.getMainVersion());
            bounds.setEndY(entity.getSoonVersion());
            bounds.setRadius(entity.getProtocolVersion());
            for (ConnectionListener listener : listeners) {
                listener.onBounds(bounds);
            }
        } else if (message instanceof ModePacket) {
            // ModePacket and LevelPacket each carry one int, wrapped as Level2 for onLevel and as
            // Size for onSize.
            int value = ((ModePacket) message).getMode();
            Level2 level = new Level2(value);
            for (ConnectionListener listener : listeners) {
                listener.onLevel(level);
            }
        } else if (message instanceof LevelPacket) {
            int value = ((LevelPacket) message).getLevel();
            Size size = new Size(value);
            for (ConnectionListener listener : listeners) {
                listener.onSize(size);
            }
        } else if (message instanceof PingPacket) {

            // Nothing is read from ping, echo or heartbeat packets; each only triggers a call with
            // no arguments (onPause, onStop or onTreadmillRunning).
            for (ConnectionListener listener : listeners) {
                listener.onPause();
            }
        } else if (message instanceof EchoPacket) {

            for (ConnectionListener listener : listeners) {
                listener.onStop();
            }
        } else if (message instanceof CounterPacket) {
            // The count is wrapped as a Tag and delivered through onTag.
            int count = ((CounterPacket) message).getCount();
            Tag counter2 = new Tag(count);

            for (ConnectionListener listener : listeners) {
                listener.onTag(counter2);
            }
        } else if (message instanceof HeartbeatPacket) {

            for (ConnectionListener listener : listeners) {
                listener.onTreadmillRunning();
            }
        } else if (message instanceof VersionPacket) {
            VersionPacket versionPacket = (VersionPacket) message;
            // The three version parts fill one Tint, which goes to onTreadmillOtherState.
            Tint tint = new Tint();
            tint.setRed(versionPacket.getMajor());
            tint.setGreen(versionPacket.getMinor());
            tint.setBlue(versionPacket.getRevision());
            for (ConnectionListener listener : listeners) {
                listener.onTreadmillOtherState(tint);
            }
        } else if (message instanceof ParameterPacket) {
            ParameterPacket packet = (ParameterPacket) message;
            // Four parameter fields fill one EventE, which goes to onEvent.
            EventE e = new EventE();
            e.setTotal(packet.getTotal());
            e.setCount(packet.getCount());
            e.setInterval(packet.getInterval());
            e.setOffset(packet.getOffset());
            for (ConnectionListener listener : listeners) {
                listener.onEvent(e);
            }
        } else if (message instanceof AckPacket) {
            // Nothing is read from an AckPacket; each listener just gets onStart.
            for (ConnectionListener listener : listeners) {
                listener.onStart();
            }
        }
    }


}
