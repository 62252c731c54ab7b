/*
 * Opens the exchange as a lazily created singleton by writing a packet built from one random byte.
 * It re-sends that packet every 2 s until a Message arrives. A 0x80/0xA9 reply of length 5 that
 * passes PacketBuilder.isValid and whose XOR over the payload equals its checksum hands control to
 * HandshakeManager.start(). Other 0x80/0xA9 replies restart this sender.
 */
package app.ble;

import com.evnera.protocol.frame.Frame;
import com.evnera.protocol.type.message.base.Message;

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

public class KeepAliveSender implements HandshakeStep {

    private Disposable timer;
    /**
     * Chosen once in 0..167, so every retry carries the same byte.
     */
    private int randomByte;

    private static KeepAliveSender instance;

    public static KeepAliveSender getInstance() {
        if (instance == null) {
            instance = new KeepAliveSender();
        }
        return instance;
    }

    private KeepAliveSender() {
        randomByte = new Random().nextInt(168);

        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        byte[] packet = PacketBuilder.buildRandomPacket((byte) randomByte);
        //事件总线回传
        Frame frame = new Frame(Frame.CommandType.WRITE);
        frame.setData(packet);
        EventBus.getDefault().post(frame);

        // Cancelling before rearming leaves at most one pending retry.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        // Sends the request again after 2 s unless an answer cancels the timer first
        timer = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public void onTimer(Long tick) {
                KeepAliveSender.getInstance().start();
            }

            @Override
            public void accept(Long tick) {
                onTimer(tick);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstruction(Message message) {
        if (message.getSubCommand() == (byte) 0x80 && message.getCommandId() == (byte) 0xA9) {
            // The XOR covers the payload from index 0 up to length minus 2 and is compared with
            // the message's checksum field.
            if (message.getLength() == 5 && PacketBuilder.isValid(message.getPayload()) && PacketBuilder.xorRange(message.getPayload(), 0, message.getPayload().length - 2) == message.getChecksum()) {
                HandshakeManager.getInstance().start();
            } else {
                KeepAliveSender.getInstance().start();
            }
        }
        // Any incoming message, whatever its ids, cancels the pending 2 s retry.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }
}
