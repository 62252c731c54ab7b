package com.branenex.client.push.oppo.service;

import android.content.Context;

import com.heytap.msp.push.service.DataMessageCallbackService;

import util.Logger2;

import y4.b_2;

public class PushMessageService extends DataMessageCallbackService {

    @Override
    public void a(Context context, b_2 dataMessage) {

        // Unlike the compatible service, the original callback context is passed through
        // unchanged.
        super.a(context, dataMessage);
        String message = dataMessage.b();
        Logger2.info("OppoPushDataMessageCallbackService", "OppoPush:" + message);
    }
}
