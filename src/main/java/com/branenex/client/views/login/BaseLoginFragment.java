/*
 * Base for the login-flow fragments that lets them read the entry step and source label from a
 * host activity implementing LoginHost, with 0 and the default registration-page label when there
 * is none.
 */
package com.branenex.client.views.login;

import android.content.Context;

import androidx.annotation.NonNull;

import com.branenex.client.base.view.BaseFragment;

import login.LoginHost;

public class BaseLoginFragment extends BaseFragment {
    private LoginHost loginHost;

    int getLoginStep() {
        return loginHost != null ? loginHost.getStep() : 0;
    }

    String getSource() {
        return loginHost != null ? loginHost.getSource() : "新用户注册登录页面";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that do not implement LoginHost leave loginHost null, so the fallback values above
        // apply.
        if(context instanceof LoginHost) {
            loginHost = (LoginHost)context;
        }
    }
}
