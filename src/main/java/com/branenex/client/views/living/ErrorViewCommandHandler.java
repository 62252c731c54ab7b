/*
 * Bridges BaseWebFragment's page-command callback to a living-room error view: each cmd call
 * forwards the command name and parameter, together with the stored view and feature-flag bean, to
 * LivingRoomErrorView.dispatchAction. The refer page is whatever WebViewUtils.resolveTitle returns
 * for this handler.
 */
package com.branenex.client.views.living;

import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.base.view.WebViewUtils;
import com.branenex.client.models.pojo.FeatureFlagBean;

public final class ErrorViewCommandHandler implements BaseWebFragment.PageCommandListener {
    public final LivingRoomErrorView errorView;
    public final FeatureFlagBean featureFlag;

    public ErrorViewCommandHandler(LivingRoomErrorView livingRoomErrorView, FeatureFlagBean featureFlagBean) {
        this.errorView = livingRoomErrorView;
        this.featureFlag = featureFlagBean;
    }

    @Override // com.branenex.client.base.view.BaseWebFragment.PageCommandListener
    public String getReferPage() {
        return WebViewUtils.resolveTitle(this);
    }

    @Override // com.branenex.client.base.view.BaseWebFragment.PageCommandListener
    public final void cmd(String cmd, String param) {
        LivingRoomErrorView.dispatchAction(this.errorView, this.featureFlag, cmd, param);
    }
}
