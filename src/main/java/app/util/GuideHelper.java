/*
 * Shows one-page overlay guides on the home screen that dim everything except a target view and
 * place an arrow image and a button around it. Each method reads the target's on-screen bounds
 * once. It uses them for the highlight rectangle and again, when the guide layout is inflated, to
 * set the margins of the arrow (R.id.iv_sport) and the button (R.id.btn_free_spot_know); the casts
 * require both to sit in a RelativeLayout. Both guides are built through GuideFactory with a label
 * and alwaysShow(false), and they report guide changes to the caller's GuideListener.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.guide.GuideFactory;
import overlay.GuideListener;
import overlay.HighlightDrawer;
import overlay.ViewAttacher;

import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.main.view.HomeFragment;

public class GuideHelper {


    /**
     * Nothing is shown for a null view. The bounds come from getGlobalVisibleRect, so the view
     * must already be laid out and visible for the highlight and the margins to land on it.
     */
    public static void showSeldaNexGuide(HomeFragment f,View v, GuideListener listener){
        if(v==null) return;
        // Clears the canvas and fills it with black at alpha 0xCC. It then paints a rounded
        // rectangle with the CLEAR transfer mode, which turns the target area into a fully
        // transparent hole with 6 dp corners.
        final HighlightDrawer drawer = new HighlightDrawer() {
            @Override
            public void draw(Canvas canvas, RectF rectF) {
                Paint eraser = new Paint();
                eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(eraser);
                canvas.drawColor(0xCC000000);
                canvas.save();
                rectF.set(rectF.left,rectF.top,rectF.right,rectF.bottom);
                eraser.setAntiAlias(true);
                eraser.setColor(0x00000000);
                //画个圆角矩形
                canvas.drawRoundRect(rectF,ImageUtils.dpToPxWithContext(MyApplication.getContext(),6),ImageUtils.dpToPxWithContext(MyApplication.getContext(),6),eraser);
            }
        };
        final Rect visibleBounds = new Rect();
        v.getGlobalVisibleRect(visibleBounds);
        RectF rectF = new RectF();
        rectF.set(visibleBounds.left,visibleBounds.top,visibleBounds.right,visibleBounds.bottom);
        // These options replace the default highlight painting with the drawer above.
        final HighlightOptions option = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(drawer)
                .build();
        GuideFactory.newBuilder(f)
                .setLabel("GUIDE_FREE_SPORT")
                .alwaysShow(false)
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLightWithOptions(rectF, HighLight.Shape.ROUND_RECTANGLE, v.getHeight()/2,option)
                                .setOnLayoutInflatedListener(new ViewAttacher(){
                                    @Override
                                    public void attach(View displaySpotView, com.app.hubert.guide.core.Controller controller) {
                                        ImageView imageView = displaySpotView.findViewById(R.id.iv_sport);
                                        View btnSpot = displaySpotView.findViewById(R.id.btn_free_spot_know);
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)btnSpot.getLayoutParams();

                                        // The target counts as being on the left half when its
                                        // right edge lies left of the screen centre, and the arrow
                                        // then sits 30 dp to its right. Example with 1 dp = 3 px,
                                        // screen width 1080 and bounds right 400, top 200, bottom
                                        // 350: since 400 < 540, the arrow gets leftMargin 400 + 90
                                        // = 490 and topMargin 350 − 150 = 200. The button gets
                                        // leftMargin 400 − 30 = 370 and topMargin 200 − 36 = 164.
                                        if(visibleBounds.right<ImageUtils.getScreenWidthWithContext(MyApplication.getContext())/2){
                                            //高亮区域在屏幕左半侧
                                            imageView.setImageResource(R.drawable.ic_guide_arrow_up_right);
                                            lp.leftMargin = visibleBounds.right+ImageUtils.dpToPxWithContext(MyApplication.getContext(),30);
                                            lp.topMargin = visibleBounds.bottom-ImageUtils.dpToPxWithContext(MyApplication.getContext(),50);

                                            // In both branches, the button is anchored near the
                                            // target's top-right corner, 10 dp left of the right
                                            // edge and 12 dp above the top.
                                            lp1.leftMargin = visibleBounds.right-ImageUtils.dpToPxWithContext(MyApplication.getContext(),10);
                                            lp1.topMargin = visibleBounds.top-ImageUtils.dpToPxWithContext(MyApplication.getContext(),12);
                                        }else{
                                            imageView.setImageResource(R.drawable.ic_guide_arrow_up_left);
                                            // Uses the arrow's own width, as showSceneGuide does,
                                            // so the arrow ends 30dp left of the target.
                                            lp.leftMargin = visibleBounds.left-ImageUtils.dpToPxWithContext(MyApplication.getContext(),30) - imageView.getWidth();
                                            lp.topMargin = visibleBounds.bottom-ImageUtils.dpToPxWithContext(MyApplication.getContext(),50);

                                            lp1.leftMargin = visibleBounds.right-ImageUtils.dpToPxWithContext(MyApplication.getContext(),10);
                                            lp1.topMargin = visibleBounds.top-ImageUtils.dpToPxWithContext(MyApplication.getContext(),12);
                                        }
                                    }
                                })
                                .setLayoutRes(
                                        R.layout.pop_guide_hand_skip
                                )
                )
                .setOnGuideChangedListener(listener)
                .show();
    }


    /**
     * Builds the same overlay as showSeldaNexGuide, but with the scene layout. The arrow is always
     * placed left of the target, offset by 30 dp plus its own width from the left edge and 20 dp
     * below the bottom, whichever side of the screen the target is on.
     */
    public static void showSceneGuide(HomeFragment f,View v, GuideListener listener) {
        if(v==null) return;
        final HighlightDrawer drawer = new HighlightDrawer() {
            @Override
            public void draw(Canvas canvas, RectF rectF) {
                Paint eraser = new Paint();
                eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(eraser);
                canvas.drawColor(0xCC000000);
                canvas.save();
                rectF.set(rectF.left,rectF.top,rectF.right,rectF.bottom);
                eraser.setAntiAlias(true);
                eraser.setColor(0x00000000);
                //画个圆角矩形
                canvas.drawRoundRect(rectF,ImageUtils.dpToPxWithContext(MyApplication.getContext(),6),ImageUtils.dpToPxWithContext(MyApplication.getContext(),6),eraser);
            }
        };
        final Rect visibleBounds = new Rect();
        v.getGlobalVisibleRect(visibleBounds);
        RectF rectF = new RectF();
        rectF.set(visibleBounds.left,visibleBounds.top,visibleBounds.right,visibleBounds.bottom);
        final HighlightOptions option = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(drawer)
                .build();
        GuideFactory.newBuilder(f)
                .setLabel("GUIDE_SCENCE")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                                .addHighLightWithOptions(rectF, HighLight.Shape.ROUND_RECTANGLE, v.getHeight()/2,option)
                                .setOnLayoutInflatedListener(new ViewAttacher(){
                                    @Override
                                    public void attach(View displaySpotView, com.app.hubert.guide.core.Controller controller) {
                                        ImageView imageView = displaySpotView.findViewById(R.id.iv_sport);
                                        View btnSpot = displaySpotView.findViewById(R.id.btn_free_spot_know);
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
                                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)btnSpot.getLayoutParams();
                                        // Example with 1 dp = 3 px, arrow width 120 and bounds
                                        // left 600, bottom 350: leftMargin is 600 − 90 − 120 = 390
                                        // and topMargin is 350 + 60 = 410.
                                        lp.leftMargin = visibleBounds.left-ImageUtils.dpToPxWithContext(MyApplication.getContext(),30) - imageView.getWidth();
                                        lp.topMargin = visibleBounds.bottom+ImageUtils.dpToPxWithContext(MyApplication.getContext(),20);

                                        lp1.leftMargin = visibleBounds.right-ImageUtils.dpToPxWithContext(MyApplication.getContext(),10);
                                        lp1.topMargin = visibleBounds.top-ImageUtils.dpToPxWithContext(MyApplication.getContext(),12);
                                    }
                                })
                                .setLayoutRes(R.layout.pop_scence_skip)
                )
                .setOnGuideChangedListener(listener)
                .show();
    }
}
