/*
 * Runs a seed-based handshake over the event bus as a lazily created singleton. start() writes a
 * short packet carrying the current seed every 300 ms. onInstruction inspects each incoming
 * Message: a four-byte 0xA9 reply is checked by computeNextSeed to derive a new seed, which
 * sendSeedResponse writes back. The seed, the connected flag and two RxJava timers are shared by
 * these handlers, and all of them run on the main thread. Each 0xA9 message rearms a 6 s watchdog,
 * and a DISCONNECT frame cancels the watchdog and clears connected.
 */
package app.ble;

import android.annotation.SuppressLint;

import app.ble.state.ConnectStateEvent;

import com.evnera.protocol.frame.Frame;
import com.evnera.protocol.type.message.base.Message;
import com.evnera.protocol.message.command.DataMessage;

import handshake.HandshakeStep;

import health.packet.PacketBuilder;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HandshakeManager implements HandshakeStep {

    /**
     * Set by the first message whose subcommand is none of 0x80, 0xFE or 0x08, so
     * ConnectStateEvent(true) is posted once until a DISCONNECT frame clears it.
     */
    private boolean connected;
    /**
     * Starts in 0..167 and later takes either a matched reply byte (0..255) or a new random
     * 0..167, so it is never negative and is truncated to a byte when sent.
     */
    private int seed;
    private Disposable sendTimer;
    private Disposable disconnectTimer;

    private static HandshakeManager instance;

    /**
     * The constructor registers the instance on the bus, so it receives Frame and Message events
     * from its first getInstance call onward.
     */
    public static HandshakeManager getInstance() {
        if (instance == null) {
            instance = new HandshakeManager();
        }
        return instance;
    }

    private HandshakeManager() {
        connected = false;
        seed = new Random().nextInt(168);

        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {

        // Dropping any running sender first keeps exactly one periodic writer alive when start is
        // called again.
        if (sendTimer != null && !sendTimer.isDisposed()) {
            sendTimer.dispose();
        }

        // Built once per start call, so a seed change made later reaches the wire only after start
        // runs again.
        final byte[] packet = PacketBuilder.buildShortPacket((byte) 8, (byte) seed);

        // Writes the packet every 300 ms until the timer is disposed
        sendTimer = Observable.interval(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public void onTick(Long tick) {
                Frame frame = new Frame(Frame.CommandType.WRITE);
                frame.setData(packet);
                EventBus.getDefault().post(frame);
            }

            @Override
            public void accept(Long tick) {
                onTick(tick);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleActionEvent(Frame frame) {
        switch (frame.getType()) {
            case DISCONNECT:
                if (disconnectTimer != null && !disconnectTimer.isDisposed()) {
                    disconnectTimer.dispose();
                }
                connected = false;
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onInstruction(Message message) {
        // True by default so that any message stops the periodic sender; only the 0xFF restart
        // request keeps it running.
        boolean killTimer = true;
        byte cmd = message.getSubCommand();

        if (cmd == (byte) 0x80 || cmd == (byte) 0xFE) {
            //回复数据
        } else if (cmd == 0x08) {
            if (message.getCommandId() == (byte) 0xA9) {
                // computeNextSeed reads payload indices 3 to 6, so this path expects a payload of
                // at least seven bytes.
                if (message.getLength() == 4) {
                    seed = computeNextSeed(message.getPayload());
                    sendSeedResponse();
                } else if (message.getLength() == 1 && message.getBody()[0] == (byte) 0xFF) {
                    if (sendTimer == null || sendTimer.isDisposed()) {
                        start();
                    }
                    killTimer = false;
                }
            }

        } else if (!connected) {
            connected = true;
            EventBus.getDefault().post(new ConnectStateEvent(true));
        }

        // For messages without command id 0xA9 the watchdog is cancelled here and not rearmed
        // afterwards.
        if (disconnectTimer != null && !disconnectTimer.isDisposed()) {
            disconnectTimer.dispose();
        }

        if (killTimer && sendTimer != null && !sendTimer.isDisposed()) {
            sendTimer.dispose();
        }

        // Disconnects if no further message arrives within 6 s
        if (message.getCommandId() == (byte) 0xA9) {
            disconnectTimer = Observable.timer(6000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                // The DISCONNECT frame also reaches this instance's onBleActionEvent, which clears
                // connected; both timers are then stopped.
                public void onTimeout(Long tick) {
                    Frame frame = new Frame(Frame.CommandType.DISCONNECT);
                    EventBus.getDefault().post(frame);

                    if (disconnectTimer != null && !disconnectTimer.isDisposed()) {
                        disconnectTimer.dispose();
                    }
                    if (sendTimer != null && !sendTimer.isDisposed()) {
                        sendTimer.dispose();
                    }
                }

                @Override
                public void accept(Long tick) {
                    onTimeout(tick);
                }
            });
        }

    }

    // Checks the device's answer against the rule picked by the current seed;
    // if it matches, the last byte becomes the next seed, otherwise a new random one
    private int computeNextSeed(byte[] payload) {
        // Seed is never negative, so this yields 0..5 and picks one of six checks.
        final int modeIndex = seed % 6;
        int nextSeed;
        int a = new Random().nextInt(168);
        // Maps a signed byte to 0..255, for example byte -1 gives 255.
        int b = payload[3] >= 0 ? payload[3] : payload[3] + 256;
        int c = payload[4] >= 0 ? payload[4] : payload[4] + 256;
        int d = payload[5] >= 0 ? payload[5] : payload[5] + 256;
        int e = payload[6] >= 0 ? payload[6] : payload[6] + 256;
        // Cases 0–1 derive d and e from b and c; cases 2–3 derive b and e from c and d; cases 4–5
        // derive b and c from d and e. Even cases test the sum first and the product second, and
        // odd cases test the product first.
        switch (modeIndex) {
            case 0:
                // Example: with b=3 and c=5, d must be 8 and e must be 15; the next seed is then
                // 15, and 15 % 6 selects case 3 next time.
                if (d == (b + c) % 256 && e == b * c % 256) {
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            case 1:
                if (d == b * c % 256 && e == (b + c) % 256) {
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            case 2:
                if (b == (c + d) % 256 && e == c * d % 256) {
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            case 3:
                if (b == c * d % 256 && e == (c + d) % 256) {
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            case 4:
                if (b == (d + e) % 256 && c == d * e % 256) {
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            case 5:
                if (b == d * e % 256 && c == (d + e) % 256) {
                    // In every matching case e becomes the seed, even in cases 4–5 where e is an
                    // operand rather than a result.
                    nextSeed = e;
                } else {
                    nextSeed = a;
                }
                break;
            default:
                nextSeed = a;
                break;
        }
        return nextSeed;
    }

    public void sendSeedResponse() {
        // Writes the newly computed seed back in its own packet, ahead of the data message.
        byte[] packet = PacketBuilder.buildMixedPacket((byte) seed);
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(packet);
        EventBus.getDefault().post(frame);

        Message message = new DataMessage((byte) 0, (byte) 0, (byte) 0);

        frame = new Frame(Frame.CommandType.WRITE);

        frame.setData(message.getPayload());
        // Posted sticky, so the last such frame is also delivered to subscribers that register
        // later.
        EventBus.getDefault().postSticky(frame);
    }
}
