/*
 * Shows entrance barrages one at a time: each slides in from the right to the screen centre,
 * pauses, then slides off to the left. The bean on screen stays at the head of barrageQueue until
 * its animator set ends. The end callback then dequeues it, removes the view and calls
 * showNextBarrage, while the animating flag keeps addBarrage from starting a second view
 * meanwhile.
 */
package com.branenex.client.widget.custombarrage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.ImageUtils;

import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.BarrageClickListener;

import java.util.ArrayList;
import java.util.List;

public class GetInBarrageView extends RelativeLayout {
    /**
     * True from the animator set's start until its end or cancel.
     */
    private boolean animating;
    private List<PlayGroundChatBean> barrageQueue = new ArrayList<>();
    private BarrageClickListener clickListener;

    public GetInBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetInBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyBarrageClick(int type, String clickUserId) {
        if (clickListener != null) {
            clickListener.onBarrageClick(type, clickUserId);
        }
    }

    private void showBarrage(PlayGroundChatBean bean) {
        final PlayGroundGetInView barrageView = new PlayGroundGetInView(getContext(), bean);
        barrageView.setOnBarrageClickListener(
                (type, clickUserId) -> notifyBarrageClick(type, clickUserId));

        int parentWidth = getRight() - getLeft() - getPaddingLeft();
        int childWidth = ImageUtils.dpToPxWithContext(getContext(), 200);
        // Integer arithmetic centres the 200dp child on the screen; for a 1080 px screen and a 600
        // px child this gives 540 - 300 = 240.
        float parentCenterX = ImageUtils.getScreenWidthWithContext(getContext()) / 2 - childWidth / 2;
        // Ending at minus the child width puts the view just past the left edge.
        float parentLeftX = -childWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(barrageView, "TranslationX", parentWidth,
                parentCenterX);
        Animator animator2 =
                ObjectAnimator.ofFloat(barrageView, "TranslationX", parentCenterX,
                        parentLeftX);
        // As the second step of the set, this delay holds the view at the centre for 3000 ms
        // before it leaves.
        animator2.setStartDelay(3000);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).before(animator2);
        // Applies 800 ms to both moves.
        set.setDuration(800);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (barrageQueue.size() > 0) {
                    // Dequeues the bean just shown, which was left at the head while it was
                    // displayed.
                    barrageQueue.remove(0);
                }
                removeView(barrageView);
                showNextBarrage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel only the flag is reset; the bean stays queued and the view stays
                // attached.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
        try {
            addView(barrageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBarrage(PlayGroundChatBean bean) {
        barrageQueue.add(bean);
        showNextBarrage();
    }

    public void showNextBarrage() {
        // Shows the head without removing it; the end listener removes it.
        if (!animating && barrageQueue != null && barrageQueue.size() > 0 && barrageQueue.get(0) != null) {
            showBarrage(barrageQueue.get(0));
        }
    }

    public void setOnBarrageClickListener(BarrageClickListener listener) {
        this.clickListener = listener;
    }
}
