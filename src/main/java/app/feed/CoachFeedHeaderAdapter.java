/*
 * Supplies a fixed header row for a multi-type list keyed on the coach feed header item. Each
 * holder inflates item_profile_header, and the bound item is never read, so every header shows
 * only the layout's static content.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class CoachFeedHeaderAdapter extends ItemViewBinder<UserProfileListBean.CoachFeedHeader, CoachFeedHeaderAdapter.CoachFeedHeaderHolder>{

    public CoachFeedHeaderAdapter(){
    }

    class CoachFeedHeaderHolder extends RecyclerView.ViewHolder {
        CoachFeedHeaderHolder(View view) {
            super(view);
        }
    }

    @Override
    @NonNull
    protected CoachFeedHeaderHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_profile_header, parent, false);
        return new CoachFeedHeaderHolder(root);
    }

    /**
     * Left empty because nothing in the row depends on the item; any field added to the header
     * bean only shows up once it is set here.
     */
    @Override
    public void bindViewHolder(@NonNull CoachFeedHeaderHolder holder, @NonNull UserProfileListBean.CoachFeedHeader item) {

    }
}
