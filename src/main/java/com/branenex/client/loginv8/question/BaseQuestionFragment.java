/*
 * Shared base for questionnaire page fragments whose activity implements QuestionView. onAttach
 * captures that activity as the host, and onCreate parses the page description from the "page"
 * argument's JSON. Almost every helper delegates to the host and falls back to a default (null,
 * -1, 1006, an empty list or a new Promotion) when there is none. Pages read shared answers by key
 * through getDataByKey, write through saveParam or cacheParam, and leave through sendResultCode or
 * navigateBack. Enter animations drive hideOthers and onAnimationFinished, and a successful
 * payment event triggers a plan subscription that reports result 1003.
 */
package com.branenex.client.loginv8.question;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.presenter.FragmentPresenter;
import mvp.QuestionView;
import util.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.pojo.QuestionNaire;
import com.branenex.client.views.pay.AlipayEventBus;
import com.branenex.client.views.pay.WXpayEventBus;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import app.imageloader.ImageLoader2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import json.JsonUtils;

public abstract class BaseQuestionFragment extends BaseModelFragment<FragmentPresenter> {
    /**
     * Set in onAttach to the context the fragment was attached to.
     */
    protected Context context;
    /**
     * Parsed in onCreate and left null when the "page" argument is absent or empty.
     */
    protected QuestionNaire.Page page;
    /**
     * Stays null unless the attach context implements QuestionView; every host call below is then
     * skipped or returns its default.
     */
    protected QuestionView host;
    /**
     * Loaded in onAttach from a fixed animation resource and kept for subclasses.
     */
    protected Animation enterAnimation;

    public abstract String getPageName();

    /** The page this fragment shows; the pages read it under these names. */
    protected QuestionNaire.Page getQuestionConfig() {
        return page;
    }

    protected QuestionNaire.Page getQuestionData() {
        return page;
    }

    protected QuestionNaire.Page getQuestionInfo() {
        return page;
    }

    protected QuestionNaire.Page getQuestion() {
        return page;
    }

    /** The context the fragment was attached to. */
    protected Context getMContext() {
        return context;
    }

    protected android.app.Activity getMActivity() {
        return getActivity();
    }

    /**
     * A null url loads nothing. An "http"-prefixed url goes to the remote loader, but only for an
     * ImageLoaderView. Any other url is treated as a local name: ".png" and ".jpg" are removed and
     * a drawable named "ic_local_config_" plus that name is looked up, so "banner.png" resolves to
     * ic_local_config_banner.
     */
    public static void loadQuestionImage(Context context, String url, ImageView imageView) {
        if(url == null) return;
        if(imageView instanceof ImageLoaderView) {
            if(url.startsWith("http")) {
                ImageLoader2
                        .with(context)
                        .load(url)
                        .priority(Priority.NORMAL)
                        .into((ImageLoaderView)imageView);
            } else {
                if(url.contains(".png")) {
                    url = url.replace(".png", "");
                }
                if(url.contains(".jpg")) {
                    url = url.replace(".jpg", "");
                }
                try {
                    // getIdentifier returns 0 when no drawable has that name; exceptions from the
                    // lookup or the set are only printed.
                    int index = MyApplication.getInstance().getResources().getIdentifier("ic_local_config_" +url, "drawable", context.getPackageName());
                    imageView.setImageResource(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if(url.contains(".png")) {
                    url = url.replace(".png", "");
                }
                if(url.contains(".jpg")) {
                    url = url.replace(".jpg", "");
                }
                int index = MyApplication.getInstance().getResources().getIdentifier("ic_local_config_" +url, "drawable", context.getPackageName());
                imageView.setImageResource(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when an enter animation ends, so the host can hide the other pages behind this one.
     */
    private void notifyFragmentFinished(BaseQuestionFragment fragment) {
        if(host != null) {
            host.hideOthers(fragment);
        }
    }

    /**
     * Goes to the host's post data, which getDataByKey does not read; use cacheParam for values
     * later pages read by key.
     */
    protected void saveParam(String key, Object data) {
        if(host != null) {
            host.putPostData(key, data);
        }
    }

    /**
     * Writes through putShareData, the store that getDataByKey reads through getShareValue.
     */
    protected void cacheParam(String key, Object data) {
        if(host != null) {
            host.putShareData(key, data);
        }
    }

    /**
     * Visibility follows canGoBack, but the click listener is set in both cases.
     */
    protected void bindBackButton(View view) {
        if(view == null) return;
        if(canGoBack()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }

    /**
     * True only when the host reports this fragment as its top page, so submitCustomize acts for
     * just that page.
     */
    protected boolean canSubmitPage() {
        if(host != null) {
            return host.isTopFragment(this);
        }
        return false;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * Only asks the host to vibrate; moving to another page is done by sendResultCode.
     */
    protected void goNextStep() {
        if(host != null) {
            host.vibrate();
        }
    }

    /**
     * A page that failed to parse, or one marked noBack, cannot go back.
     */
    public boolean canGoBack() {
        if (page == null) return false;
        return !page.isNoBack();
    }

    /**
     * Strips brackets and quotes from the stored value's text and keeps the first comma-separated
     * item; ["a","b"] gives a, a single item is returned whole, and a missing key gives "".
     */
    protected String getDeviceType() {
        Object obj = getDataByKey("device_type");
        String results = "";
        if(obj != null) {
            results = obj.toString().replace("[", "").replace("]", "").replace("\"", "");
            String[] split = results.split(",");
            if (split.length > 1) {
                results = split[0];
            }
        }
        return results;
    }

    /**
     * Parses the stored value's text as an int, so non-numeric text throws NumberFormatException;
     * a missing key gives 0.
     */
    protected int getGender() {
        Object obj = getDataByKey("gender");
        if(obj != null) {
            return Integer.parseInt(obj.toString());
        }
        return 0;
    }

    /**
     * Result comes from the host's getEndGotoX; without a host it is 1006.
     */
    public int submitDevices(@Nullable List<String> devices) {
        if(host != null) {
            return host.getEndGotoX(devices);
        }
        return 1006;
    }

    /**
     * Same stripping as getDeviceType, applied to the "group_types" value.
     */
    protected String getGroupType() {
        Object obj = getDataByKey("group_types");
        String results = "";
        if(obj != null) {
            results = obj.toString().replace("[", "").replace("]", "").replace("\"", "");
            String[] split = results.split(",");
            if (split.length > 1) {
                results = split[0];
            }
        }
        return results;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * -1 means no page was parsed.
     */
    public int getPageIndex() {
        if (page != null) {
            return page.getIndex();
        }
        return -1;
    }

    protected NewUserCustomize getNewUserCustomize() {
        if(host != null) {
            return host.getPlan();
        }
        return null;
    }

    /**
     * Never returns null; a missing host or promotion yields a new empty Promotion.
     */
    protected QuestionNaire.Promotion getPromotion() {
        if(host != null) {
            QuestionNaire.Promotion promotion = host.getPromotion();
            if(promotion != null) return promotion;
        }
        return new QuestionNaire.Promotion();
    }

    /**
     * The stored value's text is parsed as a JSON string array and copied into a new list, which
     * is empty when the key is absent.
     */
    protected List<String> getAllDevices() {
        Object obj = getDataByKey("all_devices");
        List<String> cachedDevices = new ArrayList<>();
        if(obj != null) {
            String json = obj.toString();
            Type typeToken = new TypeToken<List<String>>(){}.getType();
            List<String> devices = JsonUtils.getInstance().fromJson(json, typeToken);
            cachedDevices.addAll(devices);
        }
        return cachedDevices;
    }

    protected Object getDataByKey(String key) {
        if(host != null) {
            return host.getShareValue(key);
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Only a QuestionView context becomes the host; the context itself is kept either way.
        if(context instanceof QuestionView) {
            host = (QuestionView) context;
        }
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_7f010068);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("BaseQuestionFragment", getClass().getSimpleName() + " onCreate");
        // Page data arrives as a JSON string under the "page" argument key.
        if(getArguments() != null) {
            String pageJson = getArguments().getString("page");
            if(!TextUtils.isEmpty(pageJson)) {
                page = JsonUtils.getInstance().fromJson(pageJson, QuestionNaire.Page.class);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Logger2.log("BaseQuestionFragment", getClass().getSimpleName() + " onCreateAnimation " +transit + " " + enter + " " + nextAnim);
        // An exit calls onFragmentExit, and an enter with no animation calls onAnimationFinished
        // at once; both return null.
        if(!enter || nextAnim == 0) {
            if(enter) {
                onAnimationFinished();
            } else {
                onFragmentExit();
            }
        } else {
            // An animated enter defers both hideOthers and onAnimationFinished until the animation
            // ends.
            Animation animation = AnimationUtils.loadAnimation(requireContext(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // hideOthers runs before the subclass hook, so other pages are already hidden
                    // when onAnimationFinished starts.
                    notifyFragmentFinished(BaseQuestionFragment.this);
                    onAnimationFinished();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return animation;
        }
        return null;
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    protected QuestionStartParams  getStartParams() {
        if(host != null) {
            return host.getStartParams();
        }
        return null;
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onPrepareData() {

    }

    protected void onAnimationFinished() {

    }

    public void onFragmentExit() {

    }

    protected void navigateBack() {
        if(host != null) {
            host.goBack();
        }
    }

    /**
     * Hands the code to the host's onNext, which picks the next step.
     */
    protected void sendResultCode(int resultCode) {
        if(host != null) {
            host.onNext(resultCode);
        }
    }

    /**
     * Runs on the main thread; of the three states checked, only "order_succ" leads to
     * submitCustomize.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAliPayResult(AlipayEventBus eventbus) {
        String alipay_status = eventbus.getState();
        if ("order_fail".equals(alipay_status)) {
        } else if ("fail".equals(alipay_status)) {
        } else if ("order_succ".equals(alipay_status)) {
            submitCustomize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showResultEvent(WXpayEventBus eventBus) {
        String wx_status = eventBus.getState();
        Logger2.log(getPageName(), ">>>>>>>>>>>> wexin status " + wx_status);
        if ("order_fail".equals(wx_status)) {
        } else if ("fail".equals(wx_status)) {
        } else if ("order_succ".equals(wx_status)) {
            submitCustomize();
        }
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Does nothing unless this is the host's top page and the shared "new_user_customize" value is
     * a NewUserCustomize.
     */
    private void submitCustomize() {
        if(!canSubmitPage()) return;
        Object obj =  getDataByKey("new_user_customize");
        if(obj instanceof NewUserCustomize) {
            NewUserCustomize newUserCustomize = (NewUserCustomize) obj;
            // The plan id is sent as a string, and both success and failure report result code
            // 1003.
            ApiManager.getInstance().subscribeNewUserPlan(newUserCustomize.getId()+"", new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String message, Object data) {
                    sendResultCode(1003);
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    sendResultCode(1003);
                }
            });
        }
    }
}
