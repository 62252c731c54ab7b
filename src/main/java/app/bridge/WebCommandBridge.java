/*
 * Adapts a BaseWebViewActivity to the fragment's PageCommandListener. Each page command and its
 * arguments are forwarded to the activity's static dispatcher, and the refer page title is
 * resolved from this bridge.
 */
package app.bridge;

import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.base.view.WebViewUtils;
import com.branenex.client.views.web.BaseWebViewActivity;

/**
 * 基类 Activity 对 Fragment 的回调桥。
 * 把 {@link BaseWebViewActivity#dispatchJsCall(BaseWebViewActivity, String, String)}
 * 的执行适配成 {@link BaseWebFragment.PageCommandListener}。
 */
public final class WebCommandBridge implements BaseWebFragment.PageCommandListener {

    public final BaseWebViewActivity activity;

    public WebCommandBridge(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cmd(String cmd, String args) {
        BaseWebViewActivity.dispatchJsCall(activity, cmd, args);
    }

    @Override
    public String getReferPage() {
        // The bridge itself, not the activity, is passed to the title resolver.
        return WebViewUtils.resolveTitle(this);
    }
}
