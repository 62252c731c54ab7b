/*
 * A RelativeLayout that inflates the rank stats tips layout into itself and shows a running count
 * and a rank count, each capped at a fixed maximum.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;

public class RankTipsView extends RelativeLayout {
    private TextView countView, rankView;

    public RankTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rank_stats_tips,this);
        countView = view.findViewById(R.id.tv_running_count);
        rankView = view.findViewById(R.id.tv_rank_count);
    }

    /**
     * A running count above 99999 shows the same text as exactly 99999, with no plus sign, so
     * 123456 gives 共99999人. A rank count above 9999 shows "9999+" (10000 does), while 9999 shows
     * "9999"; negative values pass through unchanged.
     */
    public void setCounts(int runningCount,int rankCount){
        String countS = "共"+runningCount+"人";
        if (runningCount > 99999) {
            countS = "共99999人";
        }
        countView.setText(countS);
        if (rankCount > 9999) {
            rankView.setText("9999+");
            return;
        }
        rankView.setText(String.valueOf(rankCount));
    }
}
