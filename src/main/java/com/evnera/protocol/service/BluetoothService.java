/*
 * Runs a background Android service that drives one BLE peripheral through RxAndroidBle, taking
 * Frame commands from EventBus and answering with EventBus events. SCAN streams filtered scan
 * results as ScanResultEvent, and CONNECT opens a connection by MAC address or from a scan result.
 * After connecting, it enables notifications, starts a 100 ms send timer and, 1.5 s later, starts
 * the chosen DeviceProtocol. WRITE only enqueues bytes into four queues shared under queueLock;
 * the timer drains one frame per tick, and sendBytes writes it in chunks of at most 20 bytes.
 * Incoming notifications are checksum-checked, mapped by sub-command to a typed packet and posted.
 * A connection-state subscription stops notifications, the connection and the timer and empties
 * the queues on DISCONNECTED or when it is itself disposed.
 */
package com.evnera.protocol.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.polidea.rxandroidble2.Timeout;

import com.evnera.protocol.frame.Frame;
import com.evnera.protocol.type.message.base.Message;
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
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.ble.state.ConnectStateEvent;
import app.ble.state.ScanResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ble.HandshakeManager;
import app.ble.KeepAliveSender;

import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import protocol.DeviceProtocol;

import io.reactivex.Observable;

import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.schedulers.Schedulers;

import health.packet.ByteSplitter;
import health.packet.PacketBuilder;
import health.packet.PacketParser;

public class BluetoothService extends Service {

    /**
     * Set by startScan; STOP_SCAN disposes only this, leaving any open connection up.
     */
    private Disposable scanSubscription;
    /**
     * Holds the establishConnection subscription; disposing it closes the BLE link, which is how
     * every teardown path ends a connection.
     */
    private Disposable connectSubscription;
    /**
     * Disposing this runs the teardown in its doOnDispose, so replacing it on a new connect also
     * shuts down the previous connection.
     */
    private Disposable connectionStateSubscription;
    private Disposable notifySubscription;
    /**
     * Drives the 100 ms send loop; it is never added to subscriptions, so only the explicit
     * dispose calls in the teardown paths and onDestroy stop it.
     */
    private Disposable timerSubscription;

    /**
     * Stores the latest connection; the send timer uses the connection captured in its own lambda
     * instead.
     */
    private RxBleConnection connection;
    private RxBleClient bleClient;

    /**
     * Chosen on each connect call and started by the 1.5 s timer after the link opens.
     */
    private DeviceProtocol protocol;

    // 待发送队列按 data[1] 分类，定时器按 cmd1、cmd4、default、cmd96 的顺序取出
    private LinkedList<byte[]> defaultQueue = new LinkedList<>();
    private LinkedList<byte[]> cmd1Queue = new LinkedList<>();
    private LinkedList<byte[]> cmd4Queue = new LinkedList<>();
    private LinkedList<byte[]> cmd96Queue = new LinkedList<>();
    /**
     * Guards the four queues between the main-thread WRITE handler and the io-thread timer; each
     * enqueue and each dequeue holds it.
     */
    private final Object queueLock = new Object();

    /**
     * Collects the scan, connect, notification and state subscriptions; clear() disposes them all
     * but keeps the container usable for the next connect, while dispose() in onDestroy makes it
     * dispose anything added later.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    // ==================== 扫描 ====================
    private void startScan() {
        // Every result matching the service UUID filter is posted as a ScanResultEvent; a scan
        // error is posted through the same event type carrying the throwable, and the scan then
        // ends.
        scanSubscription = bleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(2)
                        .setCallbackType(1)
                        .build(),
                new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("0000FFF0-0000-1000-8000-00805F9B34FB"))
                        .build()
        ).subscribe(result -> {
            EventBus.getDefault().post(new ScanResultEvent(result));
        }, throwable -> {
            throwable.printStackTrace();
            EventBus.getDefault().post(new ScanResultEvent(throwable));
        });
        subscriptions.add(scanSubscription);
    }

    // ==================== 通知订阅 ====================
    private void subscribeNotifications(RxBleConnection connection) {
        // setupNotification emits an inner Observable once notifications are enabled; flatMap
        // flattens it so each notification arrives here as one byte array, parsed and dispatched
        // on an io thread.
        notifySubscription = connection.setupNotification(UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(observable -> observable)
                .subscribe(bytes -> {
                            Message uartMessage = new Message(bytes);
                            dispatchPacket(uartMessage);
                        },
                        Throwable::printStackTrace
                );
        subscriptions.add(notifySubscription);
    }

    // ==================== 发送 ====================
    @SuppressLint("CheckResult")
    private void sendBytes(RxBleConnection conn, byte[] value) {
        // Values of up to 20 bytes go out in one write, so exactly 20 bytes takes the else branch;
        // a 21-byte value takes this path and is written as the pieces ByteSplitter.split returns
        // for size 20.
        if (value.length > 20) {
            // 超过 20 字节时分包写入
            for (byte[] bytes : ByteSplitter.split(value, 20)) {
                // Each chunk write is subscribed in turn without waiting for the previous one;
                // RxAndroidBle runs the queued operations on one connection one after another, and
                // errors are only printed.
                conn.writeCharacteristic(UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB"),
                        bytes)
                        .doFinally(() -> {
                        })
                        .subscribe(bytes1 -> {
                        }, Throwable::printStackTrace);
            }
        } else {
            conn.writeCharacteristic(UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB"),
                    value)
                    .doFinally(() -> {
                    })
                    .subscribe(bytes -> {
                    }, Throwable::printStackTrace);
        }
    }

    // ==================== 按地址连接 ====================
    private void connectByAddress(String macAddress) {
        // With no scan record to inspect, a connection by address always uses KeepAliveSender.
        protocol = KeepAliveSender.getInstance();
        // Disposing the old state subscription runs its doOnDispose teardown, which reads
        // connectSubscription and timerSubscription; doing it before those fields are reassigned
        // stops the old connection and timer rather than the new ones.
        if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
            connectionStateSubscription.dispose();
        }
        connectSubscription = bleClient.getBleDevice(macAddress).establishConnection(false,
                new Timeout(30, TimeUnit.SECONDS))
                .subscribe(connection -> {
                    // Runs once the link is up: it keeps the connection, enables notifications,
                    // then replaces any earlier send timer.
                    BluetoothService.this.connection = connection;
                    subscribeNotifications(connection);
                    if (timerSubscription != null && !timerSubscription.isDisposed()) {
                        timerSubscription.dispose();
                    }
                    // Each tick sends at most one queued frame, taking cmd1 first, then cmd4,
                    // default and cmd96. For example, with one cmd1 frame and three default frames
                    // queued, tick 1 sends the cmd1 frame and ticks 2 to 4 send the defaults,
                    // about 400 ms in all.
                    timerSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.io()).subscribe(aLong -> {
                                synchronized (queueLock) {
                                    if (cmd1Queue.size() != 0) {
                                        sendBytes(connection, cmd1Queue.getFirst());
                                        // The head is removed inside the same lock as the send, so
                                        // the WRITE handler cannot replace it in between.
                                        cmd1Queue.removeFirst();
                                    } else if (cmd4Queue.size() != 0) {
                                        sendBytes(connection, cmd4Queue.getFirst());
                                        cmd4Queue.removeFirst();
                                    } else if (defaultQueue.size() != 0) {
                                        sendBytes(connection, defaultQueue.getFirst());
                                        defaultQueue.removeFirst();
                                    } else if (cmd96Queue.size() != 0) {
                                        sendBytes(connection, cmd96Queue.getFirst());
                                        cmd96Queue.removeFirst();
                                    } else {
                                        // Nothing is queued, so this tick does nothing.
                                        return;
                                    }
                                }
                            });
                    // The protocol starts 1.5 s after the connection is emitted, once
                    // notifications and the send timer have been set up.
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> {
                                protocol.start();
                            });

                }, throwable -> {
                    // On a connect failure or a later connection error, clear() disposes every
                    // tracked subscription, including any running scan. It then posts DISCONNECTED
                    // with the error attached.
                    throwable.printStackTrace();
                    subscriptions.clear();
                    ConnectStateEvent event = new ConnectStateEvent(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                    event.setError(throwable);
                    EventBus.getDefault().post(event);
                });
        subscriptions.add(connectSubscription);

        // doOnDispose runs whenever this subscription is disposed, whether by DISCONNECT clearing
        // subscriptions, by the next connect call, or by the handler below. Each of those paths
        // stops notifications, the connection and the timer, and empties the queues.
        connectionStateSubscription = bleClient.getBleDevice(macAddress).observeConnectionStateChanges().doOnDispose(
                () -> {
                    if (notifySubscription != null && !notifySubscription.isDisposed()) {
                        notifySubscription.dispose();
                    }
                    if (connectSubscription != null && !connectSubscription.isDisposed()) {
                        connectSubscription.dispose();
                    }
                    if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
                        connectionStateSubscription.dispose();
                    }
                    if (timerSubscription != null && !timerSubscription.isDisposed()) {
                        timerSubscription.dispose();
                    }
                    cmd1Queue.clear();
                    cmd4Queue.clear();
                    defaultQueue.clear();
                    cmd96Queue.clear();
                }
        ).subscribe(state -> {
                    // On DISCONNECTED the same teardown runs here before the event is posted;
                    // other states are only forwarded.
                    if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                        if (notifySubscription != null && !notifySubscription.isDisposed()) {
                            notifySubscription.dispose();
                        }
                        if (connectSubscription != null && !connectSubscription.isDisposed()) {
                            connectSubscription.dispose();
                        }
                        if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
                            connectionStateSubscription.dispose();
                        }
                        if (timerSubscription != null && !timerSubscription.isDisposed()) {
                            timerSubscription.dispose();
                        }
                        cmd1Queue.clear();
                        cmd4Queue.clear();
                        defaultQueue.clear();
                        cmd96Queue.clear();
                    }
                    // Posted for every state change, so listeners see connecting and connected as
                    // well as disconnected.
                    EventBus.getDefault().post(new ConnectStateEvent(state));

                },
                throwable -> {
                    throwable.printStackTrace();
                });
        subscriptions.add(connectionStateSubscription);
    }

    // ==================== 连接扫描到的设备 ====================
    private void connectDevice(ScanResult scanResult) {
        // Reads the raw advertising record of the scanned device; PacketParser.extractPayload
        // picks out the bytes tested below.
        byte[] advertisingData = scanResult.getScanRecord().getBytes();
        byte[] extractData = PacketParser.extractPayload(advertisingData);
        // 广播数据为 E8 2A 时使用 KeepAliveSender，否则使用 HandshakeManager
        if (extractData.length == 2 && extractData[0] == (byte) 0xE8 && extractData[1] == (byte) 0x2A) {
            // This is the same protocol that connectByAddress always uses.
            protocol = KeepAliveSender.getInstance();
        } else {
            // Any other payload, of any length including zero, selects HandshakeManager.
            protocol = HandshakeManager.getInstance();
        }

        // As in connectByAddress, the old state subscription is torn down before
        // connectSubscription and timerSubscription are reassigned.
        if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
            connectionStateSubscription.dispose();
        }
        // From here the flow matches connectByAddress, except that the device comes from the scan
        // result rather than a MAC lookup.
        connectSubscription = scanResult.getBleDevice().establishConnection(false, new Timeout(30, TimeUnit.SECONDS))
                .subscribe(connection -> {
                    BluetoothService.this.connection = connection;
                    subscribeNotifications(connection);
                    if (timerSubscription != null && !timerSubscription.isDisposed()) {
                        timerSubscription.dispose();
                    }
                    // Same priority drain as connectByAddress: one frame per 100 ms tick, cmd1
                    // before cmd4 before default before cmd96.
                    timerSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.io()).subscribe(aLong -> {
                                synchronized (queueLock) {
                                    if (cmd1Queue.size() != 0) {
                                        sendBytes(connection, cmd1Queue.getFirst());
                                        cmd1Queue.removeFirst();
                                    } else if (cmd4Queue.size() != 0) {
                                        sendBytes(connection, cmd4Queue.getFirst());
                                        cmd4Queue.removeFirst();
                                    } else if (defaultQueue.size() != 0) {
                                        sendBytes(connection, defaultQueue.getFirst());
                                        defaultQueue.removeFirst();
                                    } else if (cmd96Queue.size() != 0) {
                                        sendBytes(connection, cmd96Queue.getFirst());
                                        cmd96Queue.removeFirst();
                                    } else {
                                        return;
                                    }
                                }
                            });
                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .subscribe(aLong -> {
                                // Starts whichever protocol the advertising data selected above.
                                protocol.start();
                            });

                }, throwable -> {
                    throwable.printStackTrace();
                    // As in connectByAddress, a failure drops every tracked subscription and
                    // reports DISCONNECTED with the error.
                    subscriptions.clear();
                    ConnectStateEvent connectStateEvent = new ConnectStateEvent(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                    connectStateEvent.setError(throwable);
                    EventBus.getDefault().post(connectStateEvent);
                });
        subscriptions.add(connectSubscription);

        // Teardown on dispose and on DISCONNECTED mirrors connectByAddress, watching the scanned
        // device's state.
        connectionStateSubscription =
                scanResult.getBleDevice().observeConnectionStateChanges()
                        .doOnDispose(
                                () -> {
                                    if (notifySubscription != null && !notifySubscription.isDisposed()) {
                                        notifySubscription.dispose();
                                    }
                                    if (connectSubscription != null && !connectSubscription.isDisposed()) {
                                        connectSubscription.dispose();
                                    }
                                    if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
                                        connectionStateSubscription.dispose();
                                    }
                                    if (timerSubscription != null && !timerSubscription.isDisposed()) {
                                        timerSubscription.dispose();
                                    }
                                    cmd1Queue.clear();
                                    cmd4Queue.clear();
                                    defaultQueue.clear();
                                    cmd96Queue.clear();
                                })
                        .subscribe(state -> {
                                    if (state == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                                        if (notifySubscription != null && !notifySubscription.isDisposed()) {
                                            notifySubscription.dispose();
                                        }
                                        if (connectSubscription != null && !connectSubscription.isDisposed()) {
                                            connectSubscription.dispose();
                                        }
                                        if (connectionStateSubscription != null && !connectionStateSubscription.isDisposed()) {
                                            connectionStateSubscription.dispose();
                                        }
                                        if (timerSubscription != null && !timerSubscription.isDisposed()) {
                                            timerSubscription.dispose();
                                        }
                                        cmd1Queue.clear();
                                        cmd4Queue.clear();
                                        defaultQueue.clear();
                                        cmd96Queue.clear();
                                    }
                                    EventBus.getDefault().post(new ConnectStateEvent(state));
                                },
                                Throwable::printStackTrace
                        );
        subscriptions.add(connectionStateSubscription);
    }

    // ==================== 指令分发 ====================
    private void dispatchPacket(Message frame) {
        // Called on an io thread for each notification.
        byte[] payload = frame.getPayload();
        // XOR over the payload with bounds 0 and length minus 2, compared with the frame's
        // checksum; for a 10-byte payload xorRange receives 0 and 8.
        int checksum = PacketBuilder.xorRange(payload, 0, payload.length - 2);
        // 校验不通过的数据直接丢弃
        if (checksum != frame.getChecksum()) return;

        // The sub-command selects the typed packet, and each typed case is built from getBody()
        // rather than the full payload.
        int sub = frame.getSubCommand();
        // 未识别的子命令按原始消息发出
        Message packet = frame;

        switch (sub) {
            case -81:
                packet = new EchoPacket(frame.getBody());
                break;

            case -65:
                packet = new AckPacket(frame.getBody());
                break;

            case -24:
                packet = new HeartbeatPacket(frame.getBody());
                break;

            case -14:
                packet = new DeviceRangeEntity(frame.getBody());
                break;

            case -2:
                packet = new LevelPacket(frame.getBody());
                break;

            case 5:
                packet = new DeviceParamsPacket(frame.getBody());
                break;

            case 30:
                packet = new DeviceInfoEntity(frame.getBody());
                break;

            case 2:
                packet = new CounterPacket(frame.getBody());
                break;

            case 3:
                packet = new CalibrationPacket(frame.getBody());
                break;

            case 9:
                packet = new VersionPacket(frame.getBody());
                break;

            case 10:
                packet = new DeviceStatusPacket(frame.getBody());
                break;

            case -32:
                packet = new StatusCodePacket(frame.getBody());
                break;

            case -31:
                packet = new ParameterPacket(frame.getBody());
                break;

            case -30:
                packet = new ModePacket(frame.getBody());
                break;

            case -29:
                packet = new PingPacket(frame.getBody());
                break;

            default:
                break;
        }

        // Every frame that passes the checksum is posted, either typed or as the raw Message.
        EventBus.getDefault().post(packet);
    }

    // ==================== BLE 事件 ====================
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleActionEvent(Frame event) {
        // With sticky=true, the last posted Frame is delivered right after register in onCreate,
        // so a command posted before the service started is still handled; handlers run on the
        // main thread.
        switch (event.getType()) {
            case SCAN:
                // Starts a new scan subscription that STOP_SCAN can end.
                startScan();
                break;

            case STOP_SCAN:
                if (scanSubscription != null && !scanSubscription.isDisposed()) {
                    scanSubscription.dispose();
                }
                break;

            case CONNECT:
                // TextUtils.isEmpty also covers null, so a missing MAC address means connecting to
                // the scan result the Frame carries; otherwise the connection is made by address.
                if (TextUtils.isEmpty(event.getMacAddress())) {
                    connectDevice(event.getListener());
                } else {
                    connectByAddress(event.getMacAddress());
                }
                break;

            case DISCONNECT:
                // clear() disposes the connection and state subscriptions, and the state
                // subscription's doOnDispose then stops the timer and empties the queues.
                // DISCONNECTED is posted directly because the disposed state subscription no
                // longer reports changes.
                subscriptions.clear();
                EventBus.getDefault().post(new ConnectStateEvent(RxBleConnection.RxBleConnectionState.DISCONNECTED));

                break;

            case WRITE:
                synchronized (queueLock) {
                    // The second byte of the frame picks its queue, so data must hold at least two
                    // bytes.
                    if (event.getData()[1] == (byte) 0xA0) {
                        cmd96Queue.addLast(event.getData());
                    } else if (event.getData()[1] == 1) {
                        // 只保留最新一条
                        cmd1Queue.clear();
                        // If two frames with second byte 1 arrive within one tick, only the later
                        // one is sent; the same holds for second byte 4.
                        cmd1Queue.addLast(event.getData());
                    } else if (event.getData()[1] == 4) {
                        // 只保留最新一条
                        cmd4Queue.clear();
                        cmd4Queue.addLast(event.getData());
                    } else {
                        // All other frames keep their arrival order, and each is sent.
                        defaultQueue.addLast(event.getData());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // bleClient is null until onCreate has run, and every scan and connect uses it.
        bleClient = RxBleClient.create(this);

        // Registered after bleClient exists, because sticky delivery can call onBleActionEvent
        // during register.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to the analytics SDK, then keeps the default start behaviour.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops new Frame commands during teardown. dispose() then ends the
        // tracked subscriptions, and the untracked send timer is disposed separately.
        EventBus.getDefault().unregister(this);
        subscriptions.dispose();
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; callers reach the service only through EventBus.
        return null;
    }
}
