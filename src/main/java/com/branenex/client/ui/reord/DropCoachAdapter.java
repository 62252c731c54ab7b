/*
 * Backs a drop-down list whose first row is a plain title and whose other rows show a coach
 * portrait and name. getViewTypeCount and getItemViewType split the rows into two view types, so
 * getView only receives convertViews of the matching layout and can reuse their tagged holders. A
 * single checkItemPosition marks the chosen row; setCheckItem updates it and triggers a redraw,
 * and fillTitle or fillValue styles each row from it.
 */
package com.branenex.client.ui.reord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class DropCoachAdapter extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMON = 1;
    private Context context;
    private List<Conditions.ConditionDetail> list;
    /**
     * Starts at 0, so the title row shows as checked until setCheckItem is called; with -1 neither
     * styling branch runs and recycled views keep their old color and icon.
     */
    private int checkItemPosition = 0;

    public DropCoachAdapter(Context context, List<Conditions.ConditionDetail> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the new checked index and refreshes every visible row.
     */
    public void setCheckItem(int position) {
        this.checkItemPosition = position;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; row data is read from list by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Position 0 gives TYPE_TITLE and every other position TYPE_COMMON, which picks the layout
        // and holder below.
        int type = getItemViewType(position);
        switch (type){
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = null;
                // A null convertView means a new row must be inflated and its holder stored as the
                // tag; otherwise the tag holds a holder of this same type.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
                    titleViewHolder = new TitleViewHolder(view);
                    view.setTag(titleViewHolder);
                } else {
                    titleViewHolder = (TitleViewHolder)convertView.getTag();
                }
                fillTitle(position, titleViewHolder);
                break;
            case TYPE_COMMON:
                ViewHolder holder = null;
                // Same reuse pattern as the title branch, using the coach row layout.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else  {
                    view = LayoutInflater.from(context).inflate(R.layout.item_list_drop_coach, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }
                fillValue(position, holder);
                break;
        }
        return view;
    }

    private void fillTitle(int position, TitleViewHolder holder) {
        holder.mTitle.setText(list.get(position).getDescription());
        // With position 3 checked, row 3 gets the selected color and check icon, and every other
        // row has both cleared.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
            } else {
                holder.mTitle.setTextColor(context.getResources().getColor(R.color.drop_down_itemunselected));
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    private void fillValue(int position, ViewHolder holder) {
        // Forced visible each time so a recycled row always shows its portrait.
        holder.mPortrait.setVisibility(View.VISIBLE);
        // Loads the row's icon URL into the portrait through Helper, passing default_photo as the
        // resource argument.
        Helper.urlToImageView2(context, holder.mPortrait, list.get(position).getIcon(), R.mipmap.default_photo);
        holder.mText.setText(list.get(position).getDescription());
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_itemunselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // The last row gets the content_bg drawable and all others plain white; both branches run
        // so recycled rows are reset. In a one-item list the last row is the title, so this never
        // applies.
        if (position == list.size() - 1) {
            holder.mRoot.setBackgroundResource(R.drawable.content_bg);
        } else {
            holder.mRoot.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_COMMON;
    }

    @Override
    public int getViewTypeCount() {
        // 两种 convertView 类型：标题和普通行
        return 2;
    }

    static class ViewHolder {
        TextView mText;
        ImageLoaderView mPortrait;
        LinearLayout mRoot;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);
            mPortrait = (ImageLoaderView) view.findViewById(R.id.iv_portrait);
            mRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }

    static class TitleViewHolder {
        TextView mTitle;

        TitleViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.text);
        }
    }
}
