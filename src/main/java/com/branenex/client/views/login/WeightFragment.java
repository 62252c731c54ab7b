/*
 * Lets the user pick a body weight on a ruler during the flow run by LoginActivity, reading and
 * writing the User that activity holds. onViewCreated binds the widgets, then bindUserWeight loads
 * the avatar, fills in a default weight when none is set and wires the ruler so each change
 * updates the User and the label. bindUserWeight runs again each time the page becomes visible to
 * the user, so the values follow the activity's User. The next button calls saveWeight, which
 * copies the weight onto the activity's User and asks the activity for the next step, or shows a
 * toast if no weight is set.
 */
package com.branenex.client.views.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b5.ImageLoadUtils;
import util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.User;
import com.branenex.client.util.Analytics;
import com.branenex.client.widget.RulerView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeightFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from LoginActivity.getUser() in bindUserWeight; the ruler listener and saveWeight
     * fetch it again while it is still null.
     */
    private User user;
    private ImageLoaderView avatarView;
    private TextView weightText;
    private RulerView weightRuler;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinding here keeps the ruler and label in step with the activity's User whenever this
        // page is shown again.
        if(isVisibleToUser){
            bindUserWeight();
        }
    }

    public LoginActivity getLoginActivity(){
        return (LoginActivity) getActivity();
    }

    private void bindUserWeight(){
        // getActivity() is null while the fragment is detached, so there is no User to read yet.
        if(getLoginActivity() == null){
            return;
        }
        user = getLoginActivity().getUser();
        if(user == null){
            LogUtils.log("WeightFragment", "assignViews() user is null");
            return;
        }
        ImageLoadUtils.loadImage(getContext(), avatarView, user.getAvatar(), 2131624096);
        // A weight of 0 counts as unset: gender 2 starts at 48 and any other gender at 70, and the
        // default is stored on the User so saveWeight's non-zero check passes even if the ruler is
        // never moved.
        if(user.getWeight()==0){
            int defaultWeight = user.getGender() ==2?48:70;
            user.setWeight(defaultWeight);
        }
        weightRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float v) {
                // Each ruler change truncates the float, e.g. 65.7 becomes 65, and writes it to
                // the User before redrawing the label.
                if(user ==null){
                    if(getLoginActivity()!=null){
                        user = getLoginActivity().getUser();
                    }
                }
                if(user !=null){
                    user.setWeight((int)v);
                }
                setWeightText(weightText, (int) v, " KG");
            }
        });
        // Label and ruler both start from the stored or defaulted weight.
        setWeightText(weightText, user.getWeight(), " KG");
        weightRuler.setValue(user.getWeight(), 25, 200, 1f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_user_weight, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //防止重复点击
        if(ImageLoadUtils.isFastDoubleClick(v)){
            // A repeated fast tap is still reported to click tracking but does nothing else.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.btn_next:{
                // Only the next button acts; the back icon is registered in initViews but falls to
                // the default branch here.
                saveWeight();
                // 埋点
                Analytics.getInstance().trackPageView("浏览设置身高页面");
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存体重
     */
    private void saveWeight(){
        // user stays null when bindUserWeight returned early, for example before the activity had
        // a User.
        if(user==null){
            user = getLoginActivity().getUser();
        }
        // A weight of 0 means nothing was chosen, so the flow does not advance.
        if(user!=null && user.getWeight() != 0){
            //同步数据 保存用户
            if(getLoginActivity().getUser() !=null
                    && user!=null){
                // Copies the weight onto whatever User the activity returns at this moment, before
                // the activity moves to the next step.
                getLoginActivity().getUser().setWeight(user.getWeight());
            }
            getLoginActivity().goNextStep();
        }else{
            ImageLoadUtils.showToast(getActivity(), "请选择体重");
        }
    }

    private void initViews(View root){
        avatarView = root.findViewById(R.id.riv_avatar);
        weightText = root.findViewById(R.id.tv_weight_value);
        weightRuler = root.findViewById(R.id.weight_Ruler);
        root.findViewById(R.id.btn_next).setOnClickListener(this);
        root.findViewById(R.id.iv_back).setOnClickListener(this);

        ImmersionBar.with(this)
                .titleBar(R.id.rl_heard_bar)
                .statusBarDarkFont(true, 0.1f)
                .init();

        bindUserWeight();
    }

    /**
     * 设置体重
     */
    private void setWeightText(TextView textView,int value,String unit){
        // Example: value 70 with unit " KG" gives "70 KG", length 5; characters 0 to 2 get
        // match_style and 2 to 5, the unit with its leading space, get unit_style.
        SpannableString spannableString = new SpannableString(value+unit);
        int len = spannableString.length();
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.match_style),0, len- unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.unit_style),len- unit.length(), len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

}
