package com.branenex.client.push.oppo.service;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import util.Logger2;

import y4.b_2;

public class AppPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void a(Context context, b_2 dataMessage) {
        // The application context is passed up instead of the callback's context, so the parent
        // keeps no reference to a shorter-lived component.
        super.a(context.getApplicationContext(), dataMessage);
        // The payload is read only for logging; handling stays with the parent call above.
        String res = dataMessage.b();
        Logger2.info("OppoPushCompatibleDataMessageCallbackService", "OppoPush:" + res);
    }
}
