/*
 * Inflates an achievement barrage row with a user's avatar, nickname, a leading text, up to four
 * digit images and a trailing text. The constructor that takes a bean fills the row and reports
 * row clicks to the barrage listener as type 0 with the user id. The XML constructor inflates the
 * layout but leaves it empty and unclickable. setContent writes both texts and, for positive
 * counts, setRunNum draws the count as one image per digit, most significant first.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.BarrageClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

/**
 * @Description 成就通知弹幕
 */
public class PlayGroundAchieveView extends RelativeLayout {
    private TextView preContentView;
    private TextView contentView;
    private ImageLoaderView avatarView;
    private TextView userNameView;
    /**
     * The four digit views in display order; firstDigitView always holds the most significant
     * digit shown.
     */
    private ImageView firstDigitView;
    private ImageView secondDigitView;
    private ImageView thirdDigitView;
    private ImageView fourthDigitView;
    /**
     * Digit images indexed by digit value, 0 to 9.
     */
    private int[] digitResIds;
    private BarrageClickListener clickListener;

    public PlayGroundAchieveView(Context context, PlayGroundChatBean bean) {
        super(context);
        digitResIds = new int[] {
            R.mipmap.playground_achieve_digit_0,
            R.mipmap.playground_achieve_digit_1,
            R.mipmap.playground_achieve_digit_2,
            R.mipmap.playground_achieve_digit_3,
            R.mipmap.playground_achieve_digit_4,
            R.mipmap.playground_achieve_digit_5,
            R.mipmap.playground_achieve_digit_6,
            R.mipmap.playground_achieve_digit_7,
            R.mipmap.playground_achieve_digit_8,
            R.mipmap.playground_achieve_digit_9,
        };
        initView(context, bean);
    }

    public PlayGroundAchieveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        digitResIds = new int[] {
            R.mipmap.playground_achieve_digit_0,
            R.mipmap.playground_achieve_digit_1,
            R.mipmap.playground_achieve_digit_2,
            R.mipmap.playground_achieve_digit_3,
            R.mipmap.playground_achieve_digit_4,
            R.mipmap.playground_achieve_digit_5,
            R.mipmap.playground_achieve_digit_6,
            R.mipmap.playground_achieve_digit_7,
            R.mipmap.playground_achieve_digit_8,
            R.mipmap.playground_achieve_digit_9,
        };
        initView(context, null);
    }

    private void initView(Context context, PlayGroundChatBean bean) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With this as root, the layout is attached here and the returned view is this view, so
        // the click listener below covers the whole row.
        View view = mInflater.inflate(R.layout.playground_item_achieve_widget,this);
        avatarView = (ImageLoaderView) findViewById(R.id.head_icon);
        userNameView = (TextView) findViewById(R.id.tv_nick_name);
        firstDigitView = (ImageView) findViewById(R.id.run_digit1);
        secondDigitView = (ImageView) findViewById(R.id.run_digit2);
        thirdDigitView = (ImageView) findViewById(R.id.run_digit3);
        fourthDigitView = (ImageView) findViewById(R.id.run_digit4);
        preContentView = (TextView) findViewById(R.id.run_tv);
        contentView = (TextView) findViewById(R.id.content);
        // Null only from the XML constructor, in which case the row stays as the layout defines
        // it.
        if (bean != null) {
            setContent(bean.getPreContent(), bean.getContent(), bean.getValue());
            userNameView.setText(bean.getUserName());
            // Loads the bean's avatar into avatarView at normal request priority.
            ImageLoader2
                .with(getContext())
                .load(bean.getAvatar())
                .priority(Priority.NORMAL)
                .into(avatarView);
            view.setOnClickListener(v -> handleClick(bean, v));
        }
    }

    /**
     * The annotation and trackViewOnClick report the click to the Sensors Data analytics SDK; the
     * barrage listener is called first when one is set.
     */
    @SensorsDataInstrumented
    private void handleClick(PlayGroundChatBean bean, View v) {
        if (clickListener != null) {
            clickListener.onBarrageClick(0, bean.getUserId());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setRunNum(int runNum) {
        // All digits are hidden first so a shorter number never leaves stale digits; values of
        // zero or less, or 10000 and above, match no branch and leave every digit hidden.
        firstDigitView.setVisibility(View.GONE);
        secondDigitView.setVisibility(View.GONE);
        thirdDigitView.setVisibility(View.GONE);
        fourthDigitView.setVisibility(View.GONE);
        if (runNum > 0 && runNum < 10) {
            //一位数
            firstDigitView.setVisibility(View.VISIBLE);
            // Below 10, runNum % 10 is the number itself.
            int digit1 = runNum % 10;
            firstDigitView.setImageResource(digitResIds[digit1]);
        } else if (runNum >= 10 && runNum < 100) {
            //两位数
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);
            int digit1 = runNum % 10;
            int digit2 = (runNum / 10) % 10;
            firstDigitView.setImageResource(digitResIds[digit2]);
            secondDigitView.setImageResource(digitResIds[digit1]);
        } else if (runNum >= 100 && runNum < 1000) {
            //三位数
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);
            thirdDigitView.setVisibility(View.VISIBLE);
            int digit1 = runNum % 10;
            int digit2 = (runNum / 10) % 10;
            // Example: 527 gives digit3 = 5, digit2 = 2, digit1 = 7, shown left to right as 5, 2,
            // 7.
            int digit3 = (runNum / 100) % 10;
            firstDigitView.setImageResource(digitResIds[digit3]);
            secondDigitView.setImageResource(digitResIds[digit2]);
            thirdDigitView.setImageResource(digitResIds[digit1]);
        } else if (runNum >= 1000 && runNum < 10000) {
            //四位数(最大显示9999)
            fourthDigitView.setVisibility(View.VISIBLE);
            firstDigitView.setVisibility(View.VISIBLE);
            secondDigitView.setVisibility(View.VISIBLE);
            thirdDigitView.setVisibility(View.VISIBLE);
            int digit1 = runNum % 10;
            int digit2 = (runNum / 10) % 10;
            int digit3 = (runNum / 100) % 10;
            // Example: 4096 gives digit4 = 4, digit3 = 0, digit2 = 9, digit1 = 6.
            int digit4 = (runNum / 1000) % 10;
            firstDigitView.setImageResource(digitResIds[digit4]);
            secondDigitView.setImageResource(digitResIds[digit3]);
            thirdDigitView.setImageResource(digitResIds[digit2]);
            fourthDigitView.setImageResource(digitResIds[digit1]);
        }
    }

    public void setContent(String preContent, String content, int runNum) {
        preContentView.setText(preContent);
        contentView.setText(content);
        // A count of zero or less skips setRunNum, so the digit views keep whatever visibility
        // they already have.
        if (runNum > 0) {
            setRunNum(runNum);
        }
    }

    public void setOnBarrageClickListener(BarrageClickListener listener) {
        this.clickListener = listener;
    }
}
