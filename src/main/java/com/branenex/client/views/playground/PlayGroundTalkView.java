/*
 * Inflates one of three talk-bubble layouts chosen by a style attribute and keeps references to
 * its label, name and value texts and to three digit image slots. setRunNum shows a number from 1
 * to 999 as digit images taken from digitResIds, filling the slots from the left.
 */
package com.branenex.client.views.playground;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;

public class PlayGroundTalkView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;
    private TextView nameView;
    private ImageView hundredsImage;
    private ImageView tensImage;
    private ImageView onesImage;

    private int style;

    //数字图象资源ID
    private int [] digitResIds=new int[]{
            R.mipmap.number_0_font_44_43,
            R.mipmap.number_1_font_44_43,
            R.mipmap.number_2_font_44_43,
            R.mipmap.number_3_font_44_43,
            R.mipmap.number_4_font_44_43,
            R.mipmap.number_5_font_44_43,
            R.mipmap.number_6_font_44_43,
            R.mipmap.number_7_font_44_43,
            R.mipmap.number_8_font_44_43,
            R.mipmap.number_9_font_44_43,
    };

    public PlayGroundTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context,attrs);
    }

    /**
     * Reads the first attribute of the styleable as the style. Style 0 and any unknown value fall
     * back to the same layout as style 2. Only style 3 binds labelView, so it stays null for the
     * other styles.
     */
    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayGroundTalkView);
        if(typedArray!=null)
        {
            //布局风格，默认0
            this.style =typedArray.getInteger(0,0);
            typedArray.recycle();
        }

        View view=null;
        if(this.style==1)
        {
            view = LayoutInflater.from(context).inflate(R.layout.playground_talk_layout_1, this);
        }
        else if(this.style==2)
        {
            view= LayoutInflater.from(context).inflate(R.layout.playground_talk_layout_2, this);
        }
        else if(this.style==3)
        {
            view= LayoutInflater.from(context).inflate(R.layout.playground_talk_layout_0, this);
            labelView =this.findViewById(R.id.tv_label);
        }
        else
        {
            view= LayoutInflater.from(context).inflate(R.layout.playground_talk_layout_2, this);
        }

        nameView=view.findViewById(R.id.tv_name);
        hundredsImage=view.findViewById(R.id.iv_number_1);
        tensImage=view.findViewById(R.id.iv_number_2);
        onesImage=view.findViewById(R.id.iv_number_3);
        valueView=view.findViewById(R.id.tv_value);

    }
    /**
     * 用数字图片显示 runNum（1~999）
    */
    private void setRunNum(int runNum) {
        hundredsImage.setVisibility(View.GONE);
        tensImage.setVisibility(View.GONE);
        onesImage.setVisibility(View.GONE);


        if (runNum > 0 && runNum < 10) {
            hundredsImage.setVisibility(View.VISIBLE);
            int one = runNum % 10;
            hundredsImage.setImageResource(digitResIds[one]);
        } else if (runNum >= 10 && runNum < 100) {
            hundredsImage.setVisibility(View.VISIBLE);
            tensImage.setVisibility(View.VISIBLE);
            int one = runNum % 10;
            int ten = runNum / 10 % 10;
            hundredsImage.setImageResource(digitResIds[ten]);
            tensImage.setImageResource(digitResIds[one]);

        } else if (runNum >= 100 && runNum < 1000) {
            hundredsImage.setVisibility(View.VISIBLE);
            tensImage.setVisibility(View.VISIBLE);
            onesImage.setVisibility(View.VISIBLE);
            int one = runNum % 10;
            int ten = runNum / 10 % 10;
            int huns = runNum / 100 % 10;
            hundredsImage.setImageResource(digitResIds[huns]);
            tensImage.setImageResource(digitResIds[ten]);
            onesImage.setImageResource(digitResIds[one]);

        }

    }

}
