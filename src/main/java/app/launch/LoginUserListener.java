/*
 * Callback that receives the RespLoginUser produced by a one-key login.
 */
package app.launch;

import com.branenex.client.models.resp.RespLoginUser;

/**
 * Hears of the user signed in by the one-key login (OneKeyLoginManager.login).
 */
public interface LoginUserListener {

    void onUserLoaded(RespLoginUser user);
}
