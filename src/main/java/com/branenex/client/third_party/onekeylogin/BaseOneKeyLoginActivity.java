package com.branenex.client.third_party.onekeylogin;

import com.branenex.client.base.view.BaseModelActivity;
import com.zennovan.frame.baseui.mvp.ViewAttachable;

import app.launch.LoginUserListener;
import app.launch.OneKeyLoginManager;

/**
 * Screen base that can sign the user in with the one-key (carrier number) login from any page:
 * pages and list items ask it whether login is needed and start the login through it.
 */
public abstract class BaseOneKeyLoginActivity<P extends ViewAttachable> extends BaseModelActivity<P> {
    private OneKeyLoginManager oneKeyLoginManager;

    private OneKeyLoginManager getOneKeyLoginManager() {
        if (oneKeyLoginManager == null) {
            oneKeyLoginManager = new OneKeyLoginManager();
            oneKeyLoginManager.init(this);
        }
        return oneKeyLoginManager;
    }

    /**
     * Whether the user still has to sign in (or bind a phone number) before the page may go on.
     */
    public boolean needLogin() {
        return getOneKeyLoginManager().isOneKeyLoginNeeded();
    }

    /**
     * Whether a tap on this page must first wait for a sign-in.
     */
    public boolean isAwaitingToken() {
        return needLogin();
    }

    /**
     * Starts the sign-in that a tap from the given page asked for.
     */
    public void onTokenReceived(String pageName) {
        startOneKeyLogin(pageName, null);
    }

    /**
     * Opens the one-key login; callback hears of the signed-in user. Falls back to the SMS login
     * screen when one-key login is not available.
     */
    public void startOneKeyLogin(String pageName, LoginUserListener callback) {
        getOneKeyLoginManager().login(pageName, callback);
    }

    public void finishOneKeyLogin() {
        if (oneKeyLoginManager != null) {
            oneKeyLoginManager.stopListening();
        }
    }

    @Override
    protected void onDestroy() {
        finishOneKeyLogin();
        super.onDestroy();
    }
}
