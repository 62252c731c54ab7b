/*
 * Binds LivingRankUserBean entries into leaderboard rows. The rank number is the adapter position
 * plus one, not a bean field, so the list must already be in ranking order. Setters choose the
 * avatar URL prefix, the score format and the highlighted rank. They are read during each bind, so
 * they only affect rows bound afterwards. Visibility and text colors are set in both branches of
 * each check, because holders are recycled and would otherwise keep an earlier row's look.
 */
package living;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.living.bean.LivingRankUserBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.imageloader.ImageLoader2;
import app.util.ImageUtils;

public class RankItemBinder extends ItemViewBinder<LivingRankUserBean, RankItemBinder.RankUserViewHolder> {

    /**
     * Image resource ids for the medal shown on the first three rows, indexed by adapter position
     * 0 to 2 and applied with setImageResource.
     */
    private int[] borderColors = new int[]{2131624863, 2131624864, 2131624865};
    private Context context;
    /**
     * Prepended to avatar values that do not contain "http"; it can be replaced through
     * setAvatarBaseUrl.
     */
    private String avatarBaseUrl = "https://static.fitness-app.example";
    /**
     * When true, scores are divided down and shown with two decimals; when false, the raw integer
     * is shown.
     */
    private boolean showScore;
    /**
     * A 1-based rank compared with position plus one, so 1 highlights the first row.
     */
    private int selectedRank;

    public RankItemBinder(Context context) {
        this.context = context;
    }

    class RankUserViewHolder extends RecyclerView.ViewHolder {

        private TextView rankView, nameView, scoreView;
        private ImageLoaderView avatarView;
        private ImageView selectedBorder, medalView;

        RankUserViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rank_item_rank_number);
            avatarView = (ImageLoaderView) itemView.findViewById(R.id.rank_item_avatar);
            nameView = (TextView) itemView.findViewById(R.id.rank_item_name);
            scoreView = (TextView) itemView.findViewById(R.id.rank_item_score);
            selectedBorder = (ImageView) itemView.findViewById(R.id.rank_item_selected_border);
            medalView = (ImageView) itemView.findViewById(R.id.rank_item_medal);
        }
    }

    @NonNull
    @Override
    protected RankUserViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.recyclerview_item_living_rank, parent, false);
        return new RankUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RankUserViewHolder holder, @NonNull LivingRankUserBean item) {
        // 名字
        holder.nameView.setText(item.getNickName() != null && item.getNickName().length() != 0 ? item.getNickName() : "匿名用户");
        // 排名
        holder.rankView.setText(String.valueOf(holder.getAdapterPosition() + 1));
        // 分数
        if (item.getScore() == 0) {
            // A zero score shows a dash placeholder in both score modes instead of 0 or 0.00.
            holder.scoreView.setText("--");
        } else {
            if (showScore) {
                // Divides by 10, floors, then divides by 100. For example, 12345 becomes 1234.5,
                // then 1234, then 12.34. Because of the floor, 12349 also shows 12.34 rather than
                // rounding up.
                holder.scoreView.setText(String.format("%.2f", (float) Math.floor(item.getScore() / 10f) / 100f));
            } else {
                holder.scoreView.setText(String.valueOf(item.getScore()));
            }
        }
        // 加载头像
        if (item.getAvatar() != null && item.getAvatar().length() > 0) {
            // Any value containing "http" is loaded as a full URL; other values are treated as
            // paths and appended to avatarBaseUrl. A null or empty avatar starts no load at all.
            if (item.getAvatar().contains("http")) {
                ImageLoader2.with(context)
                        .load(item.getAvatar())
                        .priority(Priority.NORMAL)
                        .into(holder.avatarView);
            } else {
                ImageLoader2.with(context)
                        .load(avatarBaseUrl + item.getAvatar())
                        .priority(Priority.NORMAL)
                        .into(holder.avatarView);
            }
        }
        // 选中名次高亮
        if (holder.getAdapterPosition() + 1 == selectedRank) {
            // The highlighted row gets a 1 dp avatar border, converted to pixels for this context.
            // The other branch sets the width to 0 but leaves the border color as it was.
            holder.selectedBorder.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#ff3f5c"));
            holder.rankView.setTextColor(Color.parseColor("#ff3f5c"));
            holder.avatarView.setRoundingBorderColor(Color.parseColor("#ff3f5c"));
            holder.avatarView.setRoundingBorderWidth(ImageUtils.dpToPxWithContext(context, 1.0F));
        } else {
            holder.selectedBorder.setVisibility(View.GONE);
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
            holder.rankView.setTextColor(Color.parseColor("#ffffff"));
            holder.avatarView.setRoundingBorderWidth(ImageUtils.dpToPxWithContext(context, 0.0F));
        }
        // 前三名奖牌视图
        if (holder.getAdapterPosition() < 3) {
            // 显示奖牌
            holder.medalView.setVisibility(View.VISIBLE);
            // Position 0 to 2 selects the matching medal image from the three-entry array.
            holder.medalView.setImageResource(borderColors[holder.getAdapterPosition()]);
            // 选中名次在前三名时重新设置名次颜色
            if (holder.getAdapterPosition() + 1 == selectedRank) {
                // Only the rank text reverts to white over the medal; the name color and avatar
                // border keep the highlight set above.
                holder.rankView.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            holder.medalView.setVisibility(View.GONE);
        }
    }

    public void setAvatarBaseUrl(String avatarBaseUrl) {
        this.avatarBaseUrl = avatarBaseUrl;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public void setSelectedRank(int selectedRank) {
        this.selectedRank = selectedRank;
    }
}
