// Stand-in for Huawei HMS Push / HMSAgent (not served by Maven): only the members this app calls.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
