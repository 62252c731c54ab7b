/*
 * Fills a section with a title and a nested two-column grid of course cards. Each bind gives the
 * inner RecyclerView a new GridLayoutManager, a single spacing decoration and a new
 * BaseQuickAdapter fed from bean.getData(). A card click goes to openItemAction, which routes the
 * action of the item at that position in the same list.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.util.GridSpacingItemDecoration;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.SchemeRouter2;

public class YoungCourseBinder extends ItemViewBinder<PreviousCourseBean.YoungCourseBean, YoungCourseBinder.YoungCourseViewHolder> {

    /**
     * Used for the grid's layout manager and for routing card actions.
     */
    private Context context;

    public YoungCourseBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected YoungCourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_classification, parent, false);
        return new YoungCourseViewHolder(root);
    }

    @Override
    public void bindViewHolder(@NonNull YoungCourseViewHolder holder, @NonNull final PreviousCourseBean.YoungCourseBean bean) {
        holder.titleView.setText(bean.getTitle());
        // The span count of 2 here must change together with the 2 passed to
        // GridSpacingItemDecoration below.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        holder.recyclerView.setLayoutManager(manager);
        // addItemDecoration appends instead of replacing, so decorations left by an earlier bind of
        // the same holder are removed before the 6dp spacing decoration is added. The false argument
        // leaves out edge spacing.
        while (holder.recyclerView.getItemDecorationCount() > 0) {
            holder.recyclerView.removeItemDecorationAt(0);
        }
        holder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, AppHelper.dpToPx(6.0F), false));
        // A new adapter is built on every bind. convert fills one card's image, title and content,
        // and mContext is the adapter's own context field, not this binder's.
        BaseQuickAdapter<PreviousCourseBean.YoungCourseBean.ItemsBean, BaseViewHolder> adapter = new BaseQuickAdapter<PreviousCourseBean.YoungCourseBean.ItemsBean, BaseViewHolder>(R.layout.item_young_course_fragment) {
            @Override
            protected void convert(BaseViewHolder helper, PreviousCourseBean.YoungCourseBean.ItemsBean item) {
                AppUtil.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.getImage(), R.drawable.default_item_image);
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.content, item.getContent());
            }
        };
        // The list passed here is the one openItemAction indexes, so adapter positions and list
        // indexes match.
        adapter.setNewData(bean.getData());
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openItemAction(bean, baseQuickAdapter, view, position));
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * position indexes courseBean.getData() directly: a click on the third card, at position 2,
     * routes the action of data[2].
     */
    private void openItemAction(PreviousCourseBean.YoungCourseBean courseBean, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SchemeRouter2.skipTo(context, courseBean.getData().get(position).getAction(), "");
    }

    /**
     * Holds only the title and the inner list; everything inside the list is rebuilt on each bind.
     */
    class YoungCourseViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView recyclerView;

        YoungCourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.course_list);
        }
    }

}
