/*
 * Turns the publisher page's picked images into hosted URLs, then posts the feed entry.
 * uploadImages asks the API for an upload token for each image and hands each token to a shared
 * upload manager. Every result goes back to the page through publisher(), which drops it once the
 * page is gone or destroyed. publishPost is a separate, later call: it reads the successUrl
 * already set on each image, removes duplicate mentioned users and calls createFeed. On success it
 * echoes the sent values back to the page.
 */
package presenter;

import com.branenex.client.models.pojo.QIniuTokenData;
import com.branenex.client.views.publisher.PublisherActivity;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.views.publisher.bean.PublishResultBean;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.multitype.Items;
import com.qiniu.android.storage.UploadManager;
import com.zennovan.frame.baseui.mvp.BasePresenter;
import com.zennovan.frame.baseui.mvp.MvpView;

import org.json.JSONException;

import java.util.ArrayList;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppHelper;

/**
 * Presenter of the publisher screens (PublisherActivity, LocationActivity): uploads the chosen
 * images one by one and publishes the post with the uploaded URLs and the mentioned users. The
 * results go to PublisherActivity; LocationActivity sends nothing through it.
 */
public class LocationPresenter extends BasePresenter<MvpView> {

    /**
     * Created on the first uploadImages call and reused for every later image and call.
     */
    private UploadManager uploadManager;

    /**
     * Every callback looks up the view through here at the moment it fires. A result that arrives
     * after the page closed, or while another view type is attached, is therefore dropped rather
     * than delivered.
     */
    private PublisherActivity publisher() {
        MvpView view = getViewOrNull();
        if (view instanceof PublisherActivity && !((PublisherActivity) view).isDestroyed()) {
            return (PublisherActivity) view;
        }
        return null;
    }

    /**
     * Uploads every image; each success reports its URL with the image's index, a failure of the
     * token or the upload reports onUploadFailed.
     */
    public void uploadImages(ArrayList<ImageItem> images) {
        // A null list starts nothing and reports nothing back; an empty list likewise runs no
        // iteration.
        if (images == null) {
            return;
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // All token requests are fired at once without waiting, so uploads can finish in any order
        // and each one reports separately. Two failed images produce two onUploadFailed calls.
        for (int i = 0; i < images.size(); i++) {
            // Copied per iteration so each callback reports the index and path of its own image,
            // whichever finishes first.
            final int position = i;
            final String path = images.get(i).path;
            ApiManager.getInstance().getUploadToken(path, new ResponseCallback<QIniuTokenData>() {
                @Override
                public void onSucceed(int code, String msg, QIniuTokenData token) {
                    // A success without a token is routed to onFailed, so the page sees it as an
                    // upload failure.
                    if (token == null) {
                        onFailed(code, msg, null);
                        return;
                    }
                    uploadManager.put(path, null, token.getUptoken(), (key, info, res) -> {
                        PublisherActivity view = publisher();
                        if (view == null) {
                            return;
                        }
                        try {
                            // The hosted URL is the token's domain, a slash and the hash field of
                            // the upload response; a domain d and a hash h give d/h.
                            if (info.isOK() && res != null) {
                                view.onImageUploaded(token.getDomain() + "/" + res.getString("hash"), position);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when the upload is not OK, the response is null or its hash
                        // cannot be read.
                        view.onUploadFailed();
                    }, AppHelper.buildUserParams());
                }

                @Override
                public void onFailed(int code, String msg, Object object) {
                    PublisherActivity view = publisher();
                    if (view != null) {
                        view.onUploadFailed();
                    }
                }
            });
        }
    }

    /**
     * Publishes the post. Images are sent by their uploaded URLs; mentioned users are the
     * FocusBean entries of focusList, each id once, in order.
     */
    public void publishPost(final String content, ArrayList<ImageItem> images, final String address, String lng,
                            String lat, String courseId, String channelType, boolean isRelateCourse, Items focusList) {
        // Only images with a non-empty successUrl are sent; an image without one is left out
        // instead of failing the publish.
        final ArrayList<String> imageUrls = new ArrayList<>();
        if (images != null) {
            for (ImageItem item : images) {
                if (item.successUrl != null && !item.successUrl.isEmpty()) {
                    imageUrls.add(item.successUrl);
                }
            }
        }
        final ArrayList<String> uidList = new ArrayList<>();
        final ArrayList<FocusBean> focusBeans = new ArrayList<>();
        if (focusList != null) {
            for (Object item : focusList) {
                // Keeps the first FocusBean of each id and skips other item types. Items A(1), a
                // text row, B(2), A(1) give the uid list [1, 2] and the beans A and B, in that
                // order.
                if (item instanceof FocusBean && !uidList.contains(((FocusBean) item).getId())) {
                    uidList.add(((FocusBean) item).getId());
                    focusBeans.add((FocusBean) item);
                }
            }
        }
        ApiManager.getInstance().createFeed(content, imageUrls, address, lng, lat, courseId, channelType,
                isRelateCourse, uidList, new ResponseCallback<PublishResultBean>() {
                    @Override
                    public void onSucceed(int code, String msg, PublishResultBean result) {
                        PublisherActivity view = publisher();
                        if (view == null) {
                            return;
                        }
                        // A success without a result body is shown as a publish failure.
                        if (result == null) {
                            view.onPublishFailed();
                            return;
                        }
                        // The page gets the new post id and the coach flag, together with the
                        // exact content, URLs, address and de-duplicated beans that were sent.
                        view.onPublishSucceeded(result.getId(), result.getIsCoach(), content, imageUrls, address, focusBeans);
                    }

                    @Override
                    public void onFailed(int code, String msg, Object object) {
                        PublisherActivity view = publisher();
                        if (view != null) {
                            view.onPublishFailed();
                        }
                    }
                });
    }
}
