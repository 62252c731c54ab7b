/*
 * Receives OPPO push data messages through the compatible callback service, lets the base class
 * process them, then logs the message content.
 */
package com.branenex.client.push.oppo.service;

import android.content.Context;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import util.Logger2;

import com.heytap.msp.push.mode.DataMessage;

public class AppPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The base class gets the application context, not the caller's context.
        super.processMessage(context.getApplicationContext(), dataMessage);
        String res = dataMessage.getContent();
        Logger2.info("OppoPushCompatibleDataMessageCallbackService", "OppoPush:" + res);
    }
}
