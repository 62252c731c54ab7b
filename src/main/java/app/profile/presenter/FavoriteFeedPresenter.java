/*
 * Asks the server for the next page of the user's favourite courses and passes the result to the
 * list fragment this presenter is attached to. The page number comes from the fragment when the
 * call is made. On success, data reaches the fragment only if its activity still exists.
 */
package app.profile.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.views.my.bean.FavoriteCoursesBean;
import com.branenex.client.views.profile.FavoriteFeedListFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class FavoriteFeedPresenter extends BasePresenter<FavoriteFeedListFragment> {
    public void loadFavoriteCourses() {
        try {
            // If the view is already detached, reading the page number throws, the empty catch
            // below absorbs it, and no request is sent.
            ApiManager.getInstance().getFavoriteCourses(getView().getNextPage(),
                    new ResponseCallback<FavoriteCoursesBean>() {
                        @Override
                        public void onSucceed(int code, String msg, FavoriteCoursesBean response) {
                            try {
                                if (getView() != null &&
                                        getView().getActivity() != null &&
                                        !getView().getActivity().isDestroyed()) {
                                    // A null body is reported as a failure, so the fragment gets
                                    // onLoadFailed instead of a success with nothing to show.
                                    if (response != null) {
                                        getView().onLoadSuccess(response);
                                    } else {
                                        getView().onLoadFailed();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg, Object response) {
                            try {
                                // The activity is not checked here; if the view is gone, the
                                // exception is caught and printed.
                                getView().onLoadFailed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}
