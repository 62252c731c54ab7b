/*
 * Holds a startup screen whose "go" image can be played as a one-second pop-in scale animation and
 * then hidden. The content view is inflated once and reused each time the fragment's view is
 * recreated. startAnimation depends on that inflation having happened and does nothing before it.
 */
package com.branenex.client.course.bluetooth;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.branenex.client.R;
import com.branenex.client.course.base.BaseCourseFragment;
import com.branenex.client.util.Empty;

public class TreadmillStartupFragment extends BaseCourseFragment {

    /**
     * Builds the fragment with an empty arguments bundle. No extra data is passed in.
     */
    public static TreadmillStartupFragment newInstance(){
        TreadmillStartupFragment fragment = new TreadmillStartupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View mContentView;
    private ImageView iv_go;
    private Animation animation_go;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On the first call, inflate the view and look up its parts. On later calls, reuse the
        // same view hierarchy.
        if(mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_treadmill_startup, container, false);
            iv_go = (ImageView) mContentView.findViewById(R.id.iv_go);
            animation_go = AnimationUtils.loadAnimation(mContext, R.anim.scale_go_anim);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is returned again. Otherwise adding it would throw
            // IllegalStateException.
            if(parent != null) parent.removeView(mContentView);
        }
        return mContentView;
    }

    public void startAnimation(){
        // Guards calls made before onCreateView has found the image.
        if(Empty.check(iv_go)) return;

        // The image is made visible first. Both scale values then run from 0 to 0.6 together,
        // linearly over 1000 ms.
        iv_go.setVisibility(View.VISIBLE);
        // 初始化
        AnimatorSet set = new AnimatorSet();

// 设置X轴变化
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv_go, "scaleX", 0F, 0.6f);
// 设置Y轴变化
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv_go, "scaleY", 0F, 0.6F);
// 设置持续时间
        set.setDuration(1000);
// 设置加速器
        set.setInterpolator(new LinearInterpolator());
// 将两个动画合为一个，同时执行
        set.play(animatorX).with(animatorY);
// 开始动画集合
        set.start();

        // The listener is added right after start(), but the end callback still fires because the
        // animation finishes later.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the image on end leaves it visible only during the pop. A later call
                // starts it again from scale 0.
                iv_go.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
