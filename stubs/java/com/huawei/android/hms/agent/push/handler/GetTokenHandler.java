// Stand-in for Huawei HMS Push / HMSAgent (not served by Maven): only the members this app calls.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
