/*
 * Drives the user profile screen through four server calls. These load calendar pages, load the
 * profile header, load extra feed items that are shown only on the user's own profile, and upload
 * a picture whose address is saved into the cached profile. Each response is delivered to the
 * activity through its bind or show methods. Apart from the image upload, callbacks on success
 * first check that the activity has not been destroyed.
 */
package app.profile.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppHelper;
import util.Logger2;
import app.util.SensorsTracker;

import com.qiniu.android.storage.UploadManager;

import com.branenex.client.models.pojo.QIniuTokenData;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.profile.bean.UserProfileCalInfoBean;
import com.branenex.client.views.profile.bean.UserProfileUserInfoBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import org.json.JSONException;

public class UserProfilePresenter extends BasePresenter<UserProfileActivity> {

    public void loadMore() {
        try {
            // The page number is sent as a string, and the same page value is read again on
            // success so the activity knows which page the data belongs to. If the page changes
            // while the request is in flight, the later value is the one passed.
            ApiManager.getInstance().getUserCalendar(getView().getUid(), String.valueOf(getView().getPage()), getView().getEndDate(), new ResponseCallback<UserProfileCalInfoBean>() {
                @Override
                public void onSucceed(int code, String msg, UserProfileCalInfoBean response) {
                    try {
                        if (getView() != null &&
                                getView().asActivity() != null &&
                                !getView().asActivity().isDestroyed()) {
                            if (response != null) {
                                getView().bindCalendarInfo(response, getView().getPage());
                            } else {
                                // No body means nothing to bind, so the activity is only told to
                                // end its refresh state.
                                getView().onDataRefreshed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object response) {
                    try {
                        getView().onDataRefreshed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void loadFirstPage() {
        try {
            // This header request and the feed request below run independently. The second is
            // issued right after the first is sent, not after it completes.
            ApiManager.getInstance().getUserProfileInfo(getView().getUid(), new ResponseCallback<UserProfileUserInfoBean>() {

                @Override
                public void onSucceed(int code, String msg, UserProfileUserInfoBean response) {
                    try {
                        if (getView() != null &&
                                getView().asActivity() != null &&
                                !getView().asActivity().isDestroyed()) {
                            if (response != null) {
                                getView().bindUserInfo(response);
                            } else {
                                getView().showEmptyState();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object response) {
                    try {
                        getView().showEmptyState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only the signed-in user's own profile gets the extra feed items. For anyone else the
            // method returns after the header request. A null uid throws here and is absorbed by
            // the outer catch.
            if (!getView().getUid().equals(ApiManager.getInstance().getUserId())) {
                return;
            }

            ApiManager.getInstance().getSfData("profile", new ResponseCallback<SFData>() {
                @Override
                public void onSucceed(int code, String msg, SFData response) {
                    try {
                        // There is no activity check on this callback; a null response is passed
                        // straight to showFeedItems.
                        getView().showFeedItems(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object response) {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * First obtains an upload token for the local file path, then uploads the file with that token
     * and a null key. Fields from AppHelper.buildUserParams go with the upload. On success the
     * resulting address is written into the profile through updateBackground.
     */
    public void uploadAvatar(String path) {
        final UploadManager uploader = new UploadManager();
        ApiManager.getInstance().getUploadToken(path, new ResponseCallback<QIniuTokenData>() {
            @Override
            public void onSucceed(int code, String msg, final QIniuTokenData response) {
                // Without a token there is nothing to upload, so the flow stops with no callback
                // to the view.
                if (response == null) {
                    return;
                }
                uploader.put(path, null, response.getUptoken(), (key, info, res) -> {
                    // Only when info.isOK() is true does the profile change; otherwise the upload
                    // result is ignored.
                    if (info.isOK()) {
                        //上传成功
                        try {
                            // The stored address is the token's domain, a slash, and the hash
                            // returned by the upload; a domain "d" and a hash "h" give "d/h". A
                            // missing hash field throws JSONException, which is printed, and the
                            // profile is left unchanged.
                            updateBackground(response.getDomain() + "/" + res.getString("hash"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, AppHelper.buildUserParams());
            }

            @Override
            public void onFailed(int code, String msg, Object response) {

            }
        });
    }

    /**
     * Updates the cached profile before the server responds, so the app sees the new URL even if
     * the update later fails. When no profile is cached, nothing is tracked or sent.
     */
    public void updateBackground(String url) {
        final UserProfile userProfile = ApiManager.getInstance().getUserProfile();
        if (userProfile != null) {
            userProfile.setBackgroundUrl(url);
            SensorsTracker.getInstance().trackMap("change_avatar", null);
            ApiManager.getInstance().setUserProfile(userProfile);
            ApiManager.getInstance().updateProfile(userProfile, new ResponseCallback<User>() {

                @Override
                public void onSucceed(int code, String msg, User response) {
                    Logger2.info("UserProfilePresent", "success");
                }

                @Override
                public void onFailed(int code, String msg, Object response) {
                    Logger2.info("UserProfilePresent", "success");
                }
            });
        }
    }
}
