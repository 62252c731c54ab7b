/*
 * Broadcast receiver that passes each received intent's action, together with the intent, to a
 * Handler. The handler can be given to the constructor or set later through setHandler, and it can
 * be replaced at any time.
 */
package com.branenex.client.views.living;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 直播间的本地广播：把收到的 action 交给注册时给出的处理者
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    public interface Handler {
        void onAction(String action, Intent intent);
    }

    private Handler handler;

    public MyBroadcastReceiver() {
    }

    public MyBroadcastReceiver(Handler handler) {
        this.handler = handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action is dropped without notice, and so is any broadcast that arrives
        // while no handler is set.
        if (intent == null || intent.getAction() == null || handler == null) return;
        handler.onAction(intent.getAction(), intent);
    }
}
