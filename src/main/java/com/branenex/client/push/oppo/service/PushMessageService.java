/*
 * Receives OPPO push data messages through the standard callback service, lets the base class
 * process them with the caller's own context, then logs the content.
 */
package com.branenex.client.push.oppo.service;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;

import util.Logger2;

import com.heytap.msp.push.mode.DataMessage;

public class PushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {

        super.processMessage(context, dataMessage);
        String message = dataMessage.getContent();
        Logger2.info("OppoPushDataMessageCallbackService", "OppoPush:" + message);
    }
}
