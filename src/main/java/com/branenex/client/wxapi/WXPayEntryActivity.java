/*
 * Handles the WeChat SDK's response in onResp and posts it only for the pay command type, so other
 * response types close the screen with nothing posted.
 */
package com.branenex.client.wxapi;

import com.branenex.client.views.pay.WXpayEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

import util.Logger2;

/**
 * The screen the WeChat app starts with the answer to a pay request (WXEntryActivity hands the
 * intent to the SDK). The answer goes out on the EventBus as a WXpayEventBus ("succ" for ERR_OK,
 * "fail" otherwise, with the error code) to the pay screens, and this screen closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        Logger2.log("WXPayEntryActivity", "onResp() errCode => " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; every other code, including a cancel, is posted as
            // fail together with the code as text.
            String state = resp.errCode == BaseResp.ErrCode.ERR_OK ? "succ" : "fail";
            EventBus.getDefault().post(new WXpayEventBus(state, String.valueOf(resp.errCode)));
        }
        // Runs for every response, pay or not.
        finish();
    }
}
