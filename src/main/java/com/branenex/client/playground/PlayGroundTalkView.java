/*
 * Shows one line of text split into a prefix, up to three digit or avatar images, and a postfix.
 * initView picks the layout once from the first styleable attribute, so the talk type is fixed
 * when the view is built. It then binds child views that every showTalk overload reuses. The
 * numeric overloads pass counts to setRunNum, which draws 1 to 999 as digit images. The list
 * overload fills the same three image slots with avatars and can add a total count.
 */
package com.branenex.client.playground;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.ArrayList;

public class PlayGroundTalkView extends LinearLayout {

    private TextView mUserTalk;
    private ImageView mHasRunNum1;
    private ImageView mHasRunNum2;
    private ImageView mHasRunNum3;
    private TextView mHasRunDes;
    private TextView mHasRunDesNum;
    /**
     * Talk type read from the XML attribute, with a default of 0 when it is absent; 0 matches no
     * constant and falls to the small layout.
     */
    private int mTalkType;
    /**
     * These values are compared with the styleable integer to choose which layout initView
     * inflates.
     */
    public static final int TALK_OWN = 1;
    public static final int TALK_PEOPLE_ACHIEVE = 2;
    public static final int TALK_PEOPLE_CLAP_ME = 3;

    public PlayGroundTalkView(Context context) {
        super(context);
        initView(context,null);
    }

    public PlayGroundTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    /**
     * Digit drawables indexed by their value, so mNumArray[d] is the image for digit d; setRunNum
     * only indexes it with results of % 10, which stay in 0..9.
     */
    private int[] mNumArray = {R.mipmap.ic_play_ground_num_0,R.mipmap.ic_play_ground_num_1,
            R.mipmap.ic_play_ground_num_2, R.mipmap.ic_play_ground_num_3,R.mipmap.ic_play_ground_num_4,
            R.mipmap.ic_play_ground_num_5, R.mipmap.ic_play_ground_num_6,R.mipmap.ic_play_ground_num_7,
            R.mipmap.ic_play_ground_num_8,R.mipmap.ic_play_ground_num_9};

    private void initView(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute of the PlayGroundTalkView styleable; recycle hands the
        // array back, so it is not read after this block.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayGroundTalkView);
        if (typedArray != null) {
            mTalkType = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
        View view;
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the lookups below search those children.
        if(mTalkType == TALK_OWN) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_been_run_big,
                    this);
        }else if(mTalkType == TALK_PEOPLE_ACHIEVE){
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_been_run_small,
                    this);
        }else if(mTalkType == TALK_PEOPLE_CLAP_ME){
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_been_run_avatar,
                    this);
            // The avatar layout carries an extra count text that the list overload of showTalk
            // uses.
            mHasRunDesNum = findViewById(R.id.play_ground_has_bean_run_num);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.layout_play_ground_been_run_small,
                    this);
        }
        // The same ids are looked up whichever layout was inflated, so each layout is expected to
        // provide them.
        mUserTalk = view.findViewById(R.id.play_ground_user_talk);
        mHasRunNum1 = view.findViewById(R.id.play_ground_has_bean_run_num1);
        mHasRunNum2 = view.findViewById(R.id.play_ground_has_bean_run_num2);
        mHasRunNum3 = view.findViewById(R.id.play_ground_has_bean_run_num3);
        mHasRunDes = view.findViewById(R.id.play_ground_has_bean_run_des);
    }

    /**
     * Text comes from the bean's prefix and postfix, and the value is cast to int before it is
     * drawn. For example, 45 shows the digits 4 and 5; a value of 0 or less skips setRunNum and
     * leaves the digit images as they were.
     */
    public void showTalk(PlayGroundPeopleBean playGroundPeopleBean){
        mUserTalk.setVisibility(VISIBLE);
        mUserTalk.setText(playGroundPeopleBean.getMessagePrefix());
        mHasRunDes.setText(playGroundPeopleBean.getMessagePostfix());
        if(playGroundPeopleBean.getValue()>0){
            setRunNum((int) playGroundPeopleBean.getValue());
        }
    }

    /**
     * Fills the three slots with the first three avatars in list order and hides unused slots. The
     * count text appears only for more than three people: five people show three avatars and "5".
     * An empty list hides everything and only sets the fixed caption.
     */
    public void showTalk(ArrayList<PlayGroundPeopleBean> playGroundPeopleBeans){
        mHasRunNum1.setVisibility(GONE);
        mHasRunNum2.setVisibility(GONE);
        mHasRunNum3.setVisibility(GONE);
        mHasRunDesNum.setVisibility(GONE);
        if(playGroundPeopleBeans.size()>0){
            mHasRunNum1.setVisibility(VISIBLE);
            ImageLoaderHelper.with(getContext()).load(playGroundPeopleBeans.get(0).getAvatar()).priority(Priority
                    .NORMAL).into((ImageLoaderView) mHasRunNum1);
        }
        if(playGroundPeopleBeans.size()>1){
            mHasRunNum2.setVisibility(VISIBLE);
            ImageLoaderHelper.with(getContext()).load(playGroundPeopleBeans.get(1).getAvatar()).priority(Priority
                    .NORMAL).into((ImageLoaderView) mHasRunNum2);
        }
        if(playGroundPeopleBeans.size()>2){
            mHasRunNum3.setVisibility(VISIBLE);
            ImageLoaderHelper.with(getContext()).load(playGroundPeopleBeans.get(2).getAvatar()).priority(Priority
                    .NORMAL).into((ImageLoaderView) mHasRunNum3);
        }
        if(playGroundPeopleBeans.size()>3){
            mHasRunDesNum.setVisibility(VISIBLE);
            mHasRunDesNum.setText(String.valueOf(playGroundPeopleBeans.size()));
        }
        // The caption is fixed here whatever the list size.
        mHasRunDes.setText("跟你击掌加油");
    }

    /**
     * Same as the bean overload but with plain arguments; num of 0 or less leaves the digit images
     * untouched.
     */
    public void showTalk(String prefix,String postfix,int num){
        mUserTalk.setText(prefix);
        mHasRunDes.setText(postfix);
        if(num > 0){
            setRunNum(num);
        }
    }

    /**
     * Hides the postfix and passes -1, which matches no branch in setRunNum, so all three digit
     * images end hidden and only the prefix remains.
     */
    public void showTalk(String prefix){
        mHasRunDes.setVisibility(GONE);
        mUserTalk.setText(prefix);
        setRunNum(-1);
    }

    /**
     * Hides all three slots first, then shows one slot per digit with the most significant digit
     * in slot 1. Example: 305 gives num3=3, num2=0, num1=5, so the slots show 3, 0, 5. A value of
     * 0, a negative value, or 1000 and above matches no branch and leaves every slot hidden.
     */
    private void setRunNum(int runNum){
        mHasRunNum1.setVisibility(GONE);
        mHasRunNum2.setVisibility(GONE);
        mHasRunNum3.setVisibility(GONE);
        if(runNum>0&&runNum<10) {
            mHasRunNum1.setVisibility(VISIBLE);
            // For a single digit, runNum % 10 equals runNum itself.
            int num1 = runNum % 10;
            mHasRunNum1.setImageResource(mNumArray[num1]);
        }else if(runNum>=10&&runNum<100){
            mHasRunNum1.setVisibility(VISIBLE);
            mHasRunNum2.setVisibility(VISIBLE);
            int num1 = runNum % 10;
            int num2 = (runNum / 10) % 10;
            mHasRunNum1.setImageResource(mNumArray[num2]);
            mHasRunNum2.setImageResource(mNumArray[num1]);
        }else if(runNum>=100&&runNum<1000){
            mHasRunNum1.setVisibility(VISIBLE);
            mHasRunNum2.setVisibility(VISIBLE);
            mHasRunNum3.setVisibility(VISIBLE);
            int num1 = runNum % 10;
            int num2 = (runNum / 10) % 10;
            int num3 = (runNum / 100) % 10;
            mHasRunNum1.setImageResource(mNumArray[num3]);
            mHasRunNum2.setImageResource(mNumArray[num2]);
            mHasRunNum3.setImageResource(mNumArray[num1]);
        }
    }

}
