/*
 * Backs a single-type drop-down list of option descriptions. getView reuses the tagged ViewHolder
 * of a recycled row or inflates a new one, then fillValue sets the text. It marks the row at
 * checkItemPosition with the selected color and check icon, and gives the last row a distinct
 * background. setCheckItem moves the mark and refreshes all rows.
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

import java.util.List;

public class DropDownAdapter extends BaseAdapter {

    private Context context;
    private List<Conditions.ConditionDetail> list;
    /**
     * Starts at 0, so the first option appears checked by default; -1 skips the styling branches
     * entirely.
     */
    private int checkItemPosition = 0;

    public DropDownAdapter(Context context, List<Conditions.ConditionDetail> list) {
        this.context = context;
        this.list = list;
    }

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
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        DropDownAdapter.ViewHolder holder = null;
        // A recycled row already carries its holder as the tag; only a fresh row is inflated and
        // tagged.
        if (convertView != null) {
            holder = (DropDownAdapter.ViewHolder) convertView.getTag();
        } else  {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, null);
            holder = new DropDownAdapter.ViewHolder(view);
            view.setTag(holder);
        }

        fillValue(position, holder);
        return view;
    }

    private void fillValue(int position, DropDownAdapter.ViewHolder holder) {
        holder.mText.setText(list.get(position).getDescription());

        // Both inner branches set color and icon, so rows that lose the check are restyled on
        // refresh.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_itemunselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // With five options, only position 4 gets content_bg; positions 0 to 3 are painted white.
        if (position == list.size() - 1) {
            holder.mRoot.setBackgroundResource(R.drawable.content_bg);
        } else {
            holder.mRoot.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
    }

    static class ViewHolder {
        TextView mText;
        LinearLayout mRoot;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);
            mRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }
}
