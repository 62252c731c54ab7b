/*
 * Binds the header row of a user feed: its background shows the logged-in user's avatar, and its
 * click area forwards taps to a listener given at construction. The item itself is not read; the
 * profile comes from the API singleton on each bind.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.User;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.api.ApiManager;
import app.util.AppUtil;

public class UserFeedHeaderAdapter extends ItemViewBinder<UserProfileListBean.UserFeedHeader,
        UserFeedHeaderAdapter.UserFeedHeaderViewHolder> {

    private Context context;
    private View.OnClickListener clickListener;

    public UserFeedHeaderAdapter(Context mContext, View.OnClickListener listener) {
        context = mContext;
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull UserFeedHeaderViewHolder holder,
                      @NonNull UserProfileListBean.UserFeedHeader data) {
        User user = ApiManager.getInstance().getUserProfile();
        // With no logged-in user or no avatar the background is left untouched, so a recycled
        // header keeps any image it showed before.
        if (user != null && user.getAvatar() != null) {
            AppUtil.loadImage(context, holder.background, user.getAvatar(), 2131624167);
        }
        // Tap handling belongs wholly to the constructor's listener; this adapter adds no debounce
        // or position check.
        holder.headerClickArea.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    protected UserFeedHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(2131493679, parent, false);
        return new UserFeedHeaderViewHolder(v);
    }

    class UserFeedHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView background;
        private View headerClickArea;

        UserFeedHeaderViewHolder(View itemView) {
            super(itemView);
            background = (ImageLoaderView) itemView.findViewById(R.id.header_bg);
            headerClickArea = itemView.findViewById(R.id.header_click_area);
        }
    }
}
