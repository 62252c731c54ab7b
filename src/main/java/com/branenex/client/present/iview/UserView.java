/*
 * Success and failure callbacks for following and unfollowing a user, in the shared four-argument
 * shape.
 */
package com.branenex.client.present.iview;

public interface UserView {

    void onFollowUserSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onFollowUserFailure(String requestFlag, Object result, int responseCode, Object userData);

    void onUnFollowUserSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onUnFollowUserFailure(String requestFlag, Object result, int responseCode, Object userData);
}
