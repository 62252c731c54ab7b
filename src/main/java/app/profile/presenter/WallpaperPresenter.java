/*
 * Loads the wallpaper choices for a category and saves the user's chosen wallpaper, reporting back
 * to the wallpaper selection activity. Selecting stores the given profile locally and then sends
 * it to the server. The activity is told which index succeeded, or is shown an error state.
 */
package app.profile.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.UserSelectWallpaperActivity;
import com.branenex.client.views.profile.bean.UserWallpaperInfoBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class WallpaperPresenter extends BasePresenter<UserSelectWallpaperActivity> {
    public void loadWallpaperInfo(String category) {
        ApiManager.getInstance().getUserBackground(category, new ResponseCallback<UserWallpaperInfoBean>() {
            @Override
            public void onSucceed(int code, String msg, UserWallpaperInfoBean response) {
                try {
                    // A null body is ignored without showing the error state. Only a failed
                    // request reaches showErrorState.
                    if (response != null && getView() != null &&
                            getView().getHostActivity() != null &&
                            !getView().getHostActivity().isDestroyed()) {
                        getView().onWallpaperInfoLoaded(response);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int code, String msg, Object response) {
                try {
                    getView().showErrorState();
                } catch (Exception e) {
                }
            }
        });
    }

    public void setWallpaper(final int index, final UserProfile userProfile) {
        // The local copy is replaced before the server call, and the failure path below does not
        // restore it. After a failed save, the cached profile already holds the new choice.
        ApiManager.getInstance().setUserProfile(userProfile);
        ApiManager.getInstance().updateProfile(userProfile, new ResponseCallback<User>() {
            @Override
            public void onSucceed(int code, String msg, User result) {
                try {
                    if (getView() != null && getView().getHostActivity() != null &&
                            !getView().getHostActivity().isDestroyed()) {
                        // The index is captured from the caller, so the activity can mark the
                        // selected item without tracking pending requests itself.
                        getView().onWallpaperSelected(index);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int code, String msg, Object response) {
                try {
                    if (getView() != null && getView().getHostActivity() != null &&
                            !getView().getHostActivity().isDestroyed()) {
                        getView().showErrorState();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
