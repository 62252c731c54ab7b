/*
 * A lazily created singleton Handler on the main looper. Anything posted or sent to it runs on the
 * main thread, and handleMessage passes each message to all registered MessageCallback objects in
 * the order they were added. The callbacks are held in a copy-on-write list, so they can be added
 * or removed while a dispatch is iterating, even from inside a callback.
 */
package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One main-thread handler shared by the Bluetooth classes: it runs their delayed tasks and hands
 * each message it receives to every registered callback.
 */
public class CallbackHandler extends Handler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built handler to
     * other threads.
     */
    private static volatile CallbackHandler instance;
    private final CopyOnWriteArrayList<MessageCallback> callbacks = new CopyOnWriteArrayList<>();

    private CallbackHandler() {
        super(Looper.getMainLooper());
    }

    public static CallbackHandler getInstance() {
        if (instance == null) {
            synchronized (CallbackHandler.class) {
                if (instance == null) {
                    instance = new CallbackHandler();
                }
            }
        }
        return instance;
    }

    public void addCallback(MessageCallback callback) {
        // The contains check keeps a callback from being added twice, which would make it receive
        // every message twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(MessageCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        for (MessageCallback callback : callbacks) {
            callback.handleMessage(msg);
        }
    }
}
