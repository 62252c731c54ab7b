/*
 * Draws a running-track map on a SurfaceView: a closed cubic Bézier path scaled to the screen, a
 * background bitmap, a start icon, dots for other runners, and the user's avatar marker at the
 * current lap distance, with the covered part of the track stroked in a per-lap sweep gradient.
 * initView must run first, because it sets the map fields, scale, paints, path and PathMeasure
 * that everything else reads; it then starts Glide loads that later replace the default bitmaps.
 * startRun keeps a Handler loop on the calling thread that adds distance from the BLE speed
 * reading while playing. A separate thread started in surfaceCreated redraws roughly every 10 ms
 * until surfaceDestroyed, reading the same dis, mTotalDis and mRaceCount fields the Handler loop
 * writes.
 */
package com.branenex.client.playground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinetor.SPAXBleManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.playground.bean.PlayGroundMapBean;
import com.branenex.client.playground.bean.RandomPeopleBean;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Utils;

import java.util.ArrayList;

public class PlayGroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Each entry holds three colors with the first repeated last, so the SweepGradient built from
     * it joins without a seam; entries are picked by mRaceCount modulo the list size.
     */
    private ArrayList<int[]> mColorList = new ArrayList<>();
    private ArrayList<RandomPeopleBean> mRandomPeoples = new ArrayList<>();

    private long mSec = 0;//上一帧对应的时间戳
    /**
     * In path pixels summed over all laps, unlike dis; getTotalDis converts it back to race units.
     */
    private float mTotalDis = 0;//用过遍历所有传感器数据时间算出来的距离和
    private float mRaceLength = 400;//比赛长度
    private int mRaceCount = 0;//比赛圈数
    /**
     * Distance along the path within the current lap, in path pixels; the Handler loop resets it
     * to 0 once it passes mLength.
     */
    private float dis;

    private boolean isPlaying = false;

    private Handler mRunHandler;
    /**
     * Set by startRun so that onAttachedToWindow knows to resume the loop after a detach.
     */
    private boolean mRunActive = false;

    //宽高
    private float mScreenW;
    private float mScreenH;

    //拉伸放大的比例
    private float mScale = 1.3f;
    //拉伸放大的数值
    private float mMoveX;
    private float mMoveY;

    /**
     * In dp; setXPoint and setYPoint convert map coordinates from dp before scaling.
     */
    private float mMapWidth = 452;//地图宽度
    private float mMapHeight = 212;//地图高度
    //占屏幕百分比
    private static final float PERCENT_MAP = 0.7f;

    private SurfaceHolder mSurfaceHolder;
    private Bitmap mBg;//背景图
    private String mBgUrl;//背景图链接
    private Bitmap mStartIcon;//起点图标
    private String mStartUrl;//起点图标链接
    /**
     * Only valid on the drawing thread between lockCanvas and unlockCanvasAndPost; the draw
     * helpers all write through it.
     */
    private Canvas mCanvas;
    private Path mPath;//路径
    private PathMeasure mPathMeasure;//用于获取path每一帧对应的path数据
    private float mLength = 0;//path长度
    private Path mDst;//path截取后生成的path，用于绘制线路
    private float[] mOwnPos;//自己的坐标
    /**
     * Also used as throwaway tangent output by addRandPoint and getPos, since only positions are
     * read.
     */
    private float[] mOwnTan;//自己的方向

    private Paint mLinePaint;//path虚线paint
    private Paint mRaceBgPaint;//背景paint
    private Paint mRacePaint;//跑动轨迹paint
    private Paint mOwnPaint;//自己点paint
    private Paint mOwnLinePaint;//自己线paint
    private Paint mOwnAvatarBgPaint;//自己头像背景圈Paint
    private Paint mRandomPeoplePaint;//他人点Paint

    private Bitmap mOwnIcon;//自己头像图标

    private SweepGradient mSweepShader;//渐变圈
    private boolean hasColor = false;

    /**
     * Only used as a divisor in the distance formula in startRun, not as the draw rate.
     */
    private static final float FPS = 10;//帧数

    /**
     * Each point is one cubic segment; initPath uses only the first point's start and every
     * point's two controls and end.
     */
    private ArrayList<PlayGroundMapBean.MapPoint> mMapData = new ArrayList<>();

    public PlayGroundSurfaceView(Context context) {
        super(context);
    }

    public PlayGroundSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies map settings before init runs, because init derives scale, offsets and the path from
     * mMapWidth, mMapHeight and mMapData; with null data the defaults and built-in track are kept.
     */
    public void initView(PlayGroundMapBean data) {
        setKeepScreenOn(true);

        if (data != null) {
            mRaceLength = data.getLength();
            mMapWidth = data.getWidth();
            mMapHeight = data.getHeight();
            mBgUrl = data.getBackgroundUrl();
            mStartUrl = data.getStartingPointUrl();
            if (data.getColors() != null && data.getColors().size() > 0) {
                mColorList.clear();
                hasColor = true;
                for (int i = 0; i < data.getColors().size(); i ++) {
                    // Builds {first, second, first} from each two-color entry; Color.parseColor
                    // throws IllegalArgumentException on an unparsable string, which is not caught
                    // here.
                    mColorList.add(new int[] {Color.parseColor(data.getColors().get(i)[0]), Color.parseColor(data.getColors().get(i)[1]), Color.parseColor(data.getColors().get(i)[0])});
                }
            }
            if (data.getData() != null) {
                mMapData.clear();
                mMapData.addAll(data.getData());
            }
        }
        // init sets the bundled default bitmaps first, so getImageInUrl's results replace them
        // later instead of being overwritten.
        init();
        getImageInUrl();
    }

    private void init() {
        setBackgroundResource(R.drawable.ffffffff_bg);

        mScreenW = DisplayUtils.getScreenWidth(getContext());
        mScreenH = DisplayUtils.getScreenHeight(getContext());

        //创建背景图，头像和起点图标
        mBg = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_play_ground_surface2, null);
        mOwnIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.default_photo, null);
        mOwnIcon = createCircleImage(mOwnIcon);
        mStartIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_play_ground_start, null);

        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Chooses the scale so the map's pixel width fills PERCENT_MAP of the screen width; for
        // example, at density 3 a 452 dp map is 1356 px, 1356 / 0.7 ≈ 1937, and on a 1080 px
        // screen the scale is about 0.558, giving about 756 px of map.
        mScale = mScreenW / (Utils.dp2px(mMapWidth) / PERCENT_MAP);
        // Centers the scaled map; continuing the example, (1080 − 756) / 2 = 162 px of left
        // offset, and mMoveY is found the same way from the height.
        mMoveX = (mScreenW - DisplayUtils.dp2px(getContext(), (mMapWidth * mScale))) / 2;
        mMoveY = (mScreenH - DisplayUtils.dp2px(getContext(), (mMapHeight * mScale))) / 2;

        //颜色索引和paint初始化
        initColor();
        initRaceBgPaint();
        initLinePaint();
        initRacePaint();
        initRandomPeoplePaint();
        initOwnPaint();
        //路线设置
        initPath();
        mDst = new Path();
        mPathMeasure = new PathMeasure();
        // forceClosed is true, so mLength includes a closing segment back to the first point when
        // the last end does not meet the start.
        mPathMeasure.setPath(mPath, true);
        mLength = mPathMeasure.getLength();

        mOwnPos = new float[2];
        mOwnTan = new float[2];
    }

    /**
     * Each load stays asynchronous; until a callback fires, the bundled bitmap set in init is
     * drawn, and the empty onLoadCleared leaves the last bitmap in place.
     */
    private void getImageInUrl() {
        if (mBgUrl != null) {
            //背景图
            Glide.with(getContext()).asBitmap().load(mBgUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBg = resource;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) { }
            });
        }

        if (mStartUrl != null) {
            //起点图标
            Glide.with(getContext()).asBitmap().load(mStartUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mStartIcon = resource;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) { }
            });
        }


        if (APIManager.getInstance().getAccount() != null &&
                APIManager.getInstance().getAccount().getAvatar() != null) {

            String url = APIManager.getInstance().getAccount().getAvatar();
            if (url != null && url.length() > 0) {
                //自己头像
                Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The avatar is circle-cropped here, just as the default photo is in init.
                        mOwnIcon = createCircleImage(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) { }
                });
            }
        }
    }

    private void initColor() {
        // The five built-in lap colors are added only when initView got no colors, and they repeat
        // from lap six on through the modulo.
        if (!hasColor) {
            mColorList.add(new int[]{Color.parseColor("#0ee6ab"), Color.parseColor("#cce717"), Color.parseColor("#0ee6ab")});//第一圈颜色
            mColorList.add(new int[]{Color.parseColor("#1b8fca"), Color.parseColor("#0f35aa"), Color.parseColor("#1b8fca")});//第二圈颜色
            mColorList.add(new int[]{Color.parseColor("#db41dc"), Color.parseColor("#23e9e9"), Color.parseColor("#db41dc")});//第三圈颜色
            mColorList.add(new int[]{Color.parseColor("#11ecae"), Color.parseColor("#b868ff"), Color.parseColor("#11ecae")});//第四圈颜色
            mColorList.add(new int[]{Color.parseColor("#f9613f"), Color.parseColor("#e8fa56"), Color.parseColor("#f9613f")});//第五圈颜色
        }
    }

    private void initRaceBgPaint() {
        mRaceBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRaceBgPaint.setStyle(Paint.Style.STROKE);
        // Evaluates to 13 dp, the same as mRacePaint, so the progress stroke exactly covers the
        // dark track underneath.
        mRaceBgPaint.setStrokeWidth(Utils.dp2px(3f * 13f / 3f));
        mRaceBgPaint.setColor(Color.rgb(56, 57, 89));
        mRaceBgPaint.setAntiAlias(true);
        mRaceBgPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        mRaceBgPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private void initLinePaint() {
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setColor(Color.parseColor("#14FFFFFF"));
        // 10 dp dashes with 10 dp gaps, drawn as a faint center line over the track.
        mLinePaint.setPathEffect(new DashPathEffect(new float[] { Utils.dp2px(10), Utils.dp2px(10) }, 0));
    }

    private void initRacePaint() {
        mRacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRacePaint.setStyle(Paint.Style.STROKE);
        mRacePaint.setStrokeWidth(Utils.dp2px(3f * 13f / 3f));
        mRacePaint.setAntiAlias(true);
        mRacePaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        mRacePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private void initRandomPeoplePaint() {
        mRandomPeoplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRandomPeoplePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRandomPeoplePaint.setStrokeWidth(Utils.dp2px(2));
        mRandomPeoplePaint.setColor(Color.parseColor("#CCFFFFFF"));
        mRandomPeoplePaint.setAntiAlias(true);
        // The white shadow layer gives the dots a glow around their radius-1 dp core.
        mRandomPeoplePaint.setShadowLayer(Utils.dp2px(6f), 0, 0, Color.WHITE);
    }

    private void initOwnPaint() {
        mOwnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOwnPaint.setStyle(Paint.Style.STROKE);
        mOwnPaint.setStrokeWidth(Utils.dp2px(4));
        mOwnPaint.setColor(Color.WHITE);
        mOwnPaint.setAntiAlias(true);
        mOwnPaint.setShadowLayer(15, 0, 0, Color.WHITE);

        mOwnLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOwnLinePaint.setStyle(Paint.Style.STROKE);
        mOwnLinePaint.setStrokeWidth(Utils.dp2px(2));
        mOwnLinePaint.setColor(Color.WHITE);
        mOwnLinePaint.setAntiAlias(true);
        mOwnLinePaint.setShadowLayer(15, 0,  0, Color.WHITE);

        mOwnAvatarBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOwnAvatarBgPaint.setStyle(Paint.Style.STROKE);
        mOwnAvatarBgPaint.setStrokeWidth(Utils.dp2px(2));
        mOwnAvatarBgPaint.setAntiAlias(true);
        mOwnAvatarBgPaint.setColor(Color.parseColor("#cce717"));
    }

    private void initPath() {
        mPath = new Path();

        // Segments are chained end to end: after the first moveTo, each cubicTo starts where the
        // previous one ended, so each later point's own start is not used.
        if (mMapData != null &&  mMapData.size() > 0) {
            //添加起点
            mPath.moveTo(setXPoint(mMapData.get(0).getStart()[0]), setYPoint(mMapData.get(0).getStart()[1]));
            //添加点
            for (int i = 0; i < mMapData.size(); i ++) {
                mPath.cubicTo(setXPoint(mMapData.get(i).getCtrl1()[0]), setYPoint(mMapData.get(i).getCtrl1()[1]), setXPoint(mMapData.get(i).getCtrl2()[0]), setYPoint(mMapData.get(i).getCtrl2()[1]), setXPoint(mMapData.get(i).getEnd()[0]), setYPoint(mMapData.get(i).getEnd()[1]));
            }
        } else {
            //添加原点
            mPath.moveTo(setXPoint(90), setYPoint(150));
            // The built-in loop starts and ends at map point (90,150), where drawStart places the
            // start icon.
            mPath.cubicTo(setXPoint(100), setYPoint(150), setXPoint(180), setYPoint(160), setXPoint(190), setYPoint(170));
            mPath.cubicTo(setXPoint(200), setYPoint(180), setXPoint(200), setYPoint(170), setXPoint(210), setYPoint(180));
            mPath.cubicTo(setXPoint(220), setYPoint(190), setXPoint(220), setYPoint(180), setXPoint(230), setYPoint(190));
            mPath.cubicTo(setXPoint(240), setYPoint(200), setXPoint(260), setYPoint(190), setXPoint(270), setYPoint(200));
            mPath.cubicTo(setXPoint(280), setYPoint(210), setXPoint(300), setYPoint(180), setXPoint(310), setYPoint(180));
            mPath.cubicTo(setXPoint(320), setYPoint(180), setXPoint(320), setYPoint(170), setXPoint(330), setYPoint(170));
            mPath.cubicTo(setXPoint(340), setYPoint(170), setXPoint(420), setYPoint(150), setXPoint(440), setYPoint(140));
            mPath.cubicTo(setXPoint(460), setYPoint(130), setXPoint(440), setYPoint(20), setXPoint(400), setYPoint(10));
            mPath.cubicTo(setXPoint(360), setYPoint(0), setXPoint(340), setYPoint(0), setXPoint(330), setYPoint(20));
            mPath.cubicTo(setXPoint(320), setYPoint(40), setXPoint(360), setYPoint(30), setXPoint(360), setYPoint(60));
            mPath.cubicTo(setXPoint(360), setYPoint(90), setXPoint(220), setYPoint(70), setXPoint(210), setYPoint(40));
            mPath.cubicTo(setXPoint(200), setYPoint(10), setXPoint(120), setYPoint(20), setXPoint(110), setYPoint(10));
            mPath.cubicTo(setXPoint(100), setYPoint(0), setXPoint(60), setYPoint(0), setXPoint(60), setYPoint(20));
            mPath.cubicTo(setXPoint(60), setYPoint(40), setXPoint(80), setYPoint(40), setXPoint(80), setYPoint(50));
            mPath.cubicTo(setXPoint(80), setYPoint(60), setXPoint(50), setYPoint(50), setXPoint(40), setYPoint(60));
            mPath.cubicTo(setXPoint(30), setYPoint(70), setXPoint(20), setYPoint(90), setXPoint(10), setYPoint(110));
            mPath.cubicTo(setXPoint(0), setYPoint(130), setXPoint(60), setYPoint(150), setXPoint(90), setYPoint(150));
        }
    }

    /**
     * Uses mLength, so it must follow initView; called earlier, every bean gets 0. Any earlier
     * runners are replaced.
     */
    public void initRandomCount(int count) {
        mRandomPeoples.clear();
        for (int i = 0; i < count; i ++) {
            mRandomPeoples.add(new RandomPeopleBean((int)mLength, i+""));
        }
    }

    /**
     * Maps a map x in dp to screen pixels; with density 3, scale 0.558 and mMoveX 162, x = 90
     * gives 270 × 0.558 + 162 ≈ 312.7.
     */
    public float setXPoint(float x) {
        return Utils.dp2px(x) * mScale + mMoveX;
    }

    public float setYPoint(float y) {
        return Utils.dp2px(y) * mScale + mMoveY;
    }

    public void startRun() {
        // Each run re-posts itself on one Handler bound to the Looper of the thread that first
        // called startRun. A second call replaces the pending run instead of starting another
        // loop, and the loop pauses while the view is detached from its window.
        if (mRunHandler == null) {
            mRunHandler = new Handler();
        }
        mRunActive = true;
        mRunHandler.removeCallbacksAndMessages(null);
        mRunHandler.postDelayed(() -> {
            // Nothing is added until setPlaying(true) and the BLE manager has count data; the lap
            // check runs before adding, so dis may pass mLength for one frame, and the overshoot
            // is dropped when it is reset.
            if (isPlaying && SPAXBleManager.getInstance().getCurrentCountData() != null) {
                if (dis > mLength) {
                    // The avatar ring takes the middle color of the next lap's entry, while
                    // drawing picks the same entry for the gradient through mRaceCount.
                    mRaceCount ++;
                    //跑完一圈置零
                    dis = 0;
                    //一圈后换颜色
                    mOwnAvatarBgPaint.setColor(mColorList.get(mRaceCount % mColorList.size())[1]);
                }

                long now = SystemClock.elapsedRealtime();
                // Gaps over 20 s count as no time, so a long pause or the first tick after mSec =
                // 0 adds nothing (unless the device booted less than 20 s ago).
                long sec = now - mSec > 20 * 1000 ? 0 : now - mSec;
                //距离 = 速度 * 路程来的时间
                float distance = SPAXBleManager.getInstance().getCurrentCountData().getSpeed() * 0.2777778f / FPS * sec / 1000 * (mLength/mRaceLength);
                // Speed × 0.2777778 (1/3.6, km/h to m/s), then ÷ FPS × elapsed seconds × path
                // pixels per race unit; for example, 10 km/h over 10 ms with mLength 3000 and
                // mRaceLength 400 gives 2.778 ÷ 10 × 0.01 × 7.5 ≈ 0.0208 px.
                dis += distance;
                mTotalDis += distance;
            }
            // Updated even while not playing, so resuming measures from the last tick rather than
            // a stale time.
            mSec = SystemClock.elapsedRealtime();
            // Re-entering startRun clears any pending run before posting, keeping at most one tick
            // queued.
            startRun();
        }, 10);
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the tick loop only if startRun was called before the view was detached.
        if (mRunActive) {
            startRun();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued tick so no distance is added while detached.
        if (mRunHandler != null) {
            mRunHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    private boolean isDrawing;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag must be true before the thread starts, or run would exit at once; each new
        // surface gets its own thread.
        isDrawing = true;
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The drawing thread sees the cleared flag and exits after its current frame.
        synchronized (this) {
            isDrawing = false;
        }
    }

    @Override
    public void run() {
        // Each frame is followed by a 10 ms sleep, so the real rate depends on how long drawing
        // takes; an interrupt is logged and the loop goes on.
        while (isDrawing) {
            drawing();
            try {
                Thread.sleep(10);// 睡眠10毫秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void drawing() {
        // Also skips a frame queued just as the surface was destroyed.
        if (!isDrawing || mSurfaceHolder == null) {
            return;
        }

        // lockCanvas returns null when the surface cannot be drawn on, in which case the frame is
        // skipped.
        mCanvas = mSurfaceHolder.lockCanvas();
        if (mCanvas != null) {
            // The gradient is rebuilt every frame from the current lap's colors, centered on the
            // screen; drawing order puts the background at the bottom and the user's marker on
            // top. Any exception is swallowed so the thread keeps running, and the finally block
            // still posts the locked canvas.
            try {
                //渐变圈
                mSweepShader = new SweepGradient(mScreenW/2, mScreenH/2, mColorList.get(mRaceCount % mColorList.size()), null);

                //背景图
                drawBg();
                //路径
                drawRaceBg();
                //跑动轨迹
                drawRace();
                //起点
                drawStart();
                // Draws the other runners and advances each by one step per frame, so their speed
                // follows the frame rate, not the timer loop.
                addRandPoint();
                //自己
                drawMe();
            }
            catch (Exception e) {
            }
            finally {
                try {
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e) {
                }
            }
        }
    }

    public void drawBg() {
        try {
            // Stretches the bitmap over the full screen; a null bitmap throws, which the catch
            // absorbs.
            Rect rect = new Rect(0, 0, (int) mScreenW, (int) mScreenH);
            mCanvas.drawBitmap(mBg, null, rect, null);
        } catch (Exception e) {}
    }

    public void drawRaceBg() {
        try {
            // The wide dark stroke is drawn first and the dashed line on top of it.
            mCanvas.drawPath(mPath, mRaceBgPaint);
            mCanvas.drawPath(mPath, mLinePaint);
        } catch (Exception e) {}
    }

    private void drawRace() {
        try {

            // The track stays unlit until some distance has been added.
            if (mTotalDis > 0) {
                if (mRacePaint == null) {
                    initRacePaint();
                }

                mRacePaint.setShader(mSweepShader);
                // Without reset, getSegment would append to the previous frame's segment.
                mDst.reset();
                // Uses the current lap's dis only, so the lit stroke restarts from the start point
                // each lap in the new lap's colors.
                mPathMeasure.getSegment(0, dis, mDst, true);//获取从0到正常走的距离path
                mCanvas.drawPath(mDst, mRacePaint);
            }
        } catch (Exception e) {}
    }

    private void drawStart() {
        try {
            // A 16 × 28 dp map box around (90,150), scaled like the path.
            Rect rect = new Rect((int) setXPoint(82), (int) setYPoint(136), (int)setXPoint(98), (int)setYPoint(164));
            mCanvas.drawBitmap(mStartIcon, null, rect, null);
        } catch (Exception e) {}
    }

    public void addRandPoint() {
        try {
            for (int i = 0; i < mRandomPeoples.size(); i ++) {
                RandomPeopleBean bean = mRandomPeoples.get(i);
                float[] pos = new float[2];
                // PathMeasure clamps the distance to 0..mLength, so a bean past the end is drawn
                // at the end point.
                mPathMeasure.getPosTan(bean.getDistance(), pos, mOwnTan);
                // The bean's offsets shift its dot off the center line of the track.
                mCanvas.drawCircle((pos[0] + bean.getMoveX()), (pos[1] + bean.getMoveY()), Utils.dp2px(1), mRandomPeoplePaint);
                //加
                bean.addDistance();
            }
        } catch (Exception e) {}
    }

    private void drawMe() {
        try {
            //坐标
            mPathMeasure.getPosTan(dis, mOwnPos, mOwnTan);
            // A stem from 5 dp to 20 dp above the user's point, then a 5 dp ring on the point
            // itself.
            mCanvas.drawLine(mOwnPos[0], mOwnPos[1] - Utils.dp2px(5), mOwnPos[0], mOwnPos[1] - Utils.dp2px(20), mOwnLinePaint);
            mCanvas.drawCircle(mOwnPos[0], mOwnPos[1], Utils.dp2px(5), mOwnPaint);

            Rect rect = new Rect();
            // A 36 dp avatar box spanning y − 56 dp to y − 20 dp, centered horizontally on the
            // point; its center is 38 dp above it.
            rect.left = (int)mOwnPos[0] - Utils.dp2px(18);
            rect.right = (int)mOwnPos[0] - Utils.dp2px(18) + Utils.dp2px(36);
            rect.top = (int)mOwnPos[1] - Utils.dp2px(16) - Utils.dp2px(40);
            rect.bottom = (int)mOwnPos[1] - Utils.dp2px(16) - Utils.dp2px(40) + Utils.dp2px(36);

            mCanvas.drawBitmap(mOwnIcon, null, rect, null);
            // Radius 18 dp at y − 38 dp matches the avatar box, so the lap-colored ring frames the
            // avatar.
            mCanvas.drawCircle(mOwnPos[0], mOwnPos[1] - Utils.dp2px(38), Utils.dp2px(18), mOwnAvatarBgPaint);
        }
        catch(Exception ex) { }
    }

    /**
     * pathMeasure的长度
     * @return
     */
    public float getLength(){
        return mLength;
    }

    /**
     * 获取总距离
     * @return
     */
    public float getTotalDis(){
        // Converts path pixels back to race units by dividing by mLength / mRaceLength; before
        // initView, mLength is 0 and the result is NaN.
        return mTotalDis / (getLength()/mRaceLength);
    }

    /**
     * 获取坐标
     * @return
     */
    public float[] getPos(float length){
        float[] pos = new float[2];
        // Returns {0,0} before init creates the PathMeasure.
        if(mPathMeasure != null)
            mPathMeasure.getPosTan(length, pos, mOwnTan);
        return pos;
    }

    private Bitmap createCircleImage(Bitmap resource) {
        // The output matches the source size; the mode keeps only the pixels covered by the circle
        // drawn below.
        Bitmap bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);
        // Radius is half the width, so on a non-square source the circle is sized by width alone.
        canvas.drawCircle(resource.getWidth() / 2, resource.getHeight() / 2, resource.getWidth() / 2, paint);
        // SRC_IN keeps the avatar only where the opaque circle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(resource, 0, 0, paint);
        return bitmap;
    }

    public float getRaceLength() {
        // The race length from map data, or the default 400.
        return mRaceLength;
    }
}
