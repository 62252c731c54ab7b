/*
 * Draws a runner's progress around a closed Bézier track on a SurfaceView, with a background
 * thread painting frames and a Handler loop moving the runner from the speed that SpaxBleManager
 * reports. setMapData has to run first: it copies the map size, colors and control points. It then
 * calls init, which builds the paints, the track path and its PathMeasure, and it starts Glide
 * loads that replace the default bitmaps when they finish. surfaceCreated starts the drawing
 * thread, which calls drawFrame every 10 ms until surfaceDestroyed clears playing. Once
 * scheduleNextFrame has been called, advance reposts itself and moves progressDistance and
 * totalDistance while setPlaying(true) is in effect. The drawing thread reads the fields that the
 * Handler loop writes.
 */
package com.branenex.client.views.playground;

import app.api.ApiManager;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinetor.SpaxBleManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.client.views.playground.bean.RandomPeopleBean;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.ImageUtils;

public class PlayGroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {


    /**
     * Sweep-gradient color sets, one per lap; drawFrame and advance pick the entry at colorIndex
     * modulo the list size.
     */
    private ArrayList<int[]> colors=new ArrayList<>();
    /**
     * Background dots drawn along the track by drawPeople; setPeopleCount rebuilds the list.
     */
    private ArrayList<RandomPeopleBean> people =new ArrayList<>();
    private SurfaceHolder holder;
    /**
     * Set by lockCanvas at the start of each drawFrame and used by every draw helper; it is only
     * valid until unlockCanvasAndPost in the same frame.
     */
    private Canvas canvas;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint dotPaint;
    private Paint dashPaint;
    private Path trackPath;        // 用贝塞尔曲线构建赛道路径
    private Path progressPath;     // 进度路径（已完成部分）
    private PathMeasure pathMeasure; // 测量路径长度

    private Paint carRingPaint;
    private Paint linePaint;
    private Paint avatarRingPaint;

    private boolean playing;    // 绘图线程是否运行中
    /**
     * Rebuilt on every frame from the current lap's color entry and centered on the screen.
     */
    private SweepGradient progressGradient;

    //跑道在背景上的偏移坐标
    private float offsetX;
    private float offsetY;
    /**
     * Overwritten by init from the screen width and mapWidth, so this starting value only matters
     * before setMapData.
     */
    private float scale=1.3f;

    //背景赛道图
    private Bitmap backgroundBitmap;
    //头像跑者
    private Bitmap avatarBitmap;
    //起始点图片
    private Bitmap startingPointBitmap;

    //背景和起始点的图片地址
    private String backgroundUrl;
    private String startingPointUrl;

    //当前位置
    private float [] carPosition;
    private float [] carTangent; // 切线方向
    private float progressDistance; // 当前进度距离
    private float pathLength; // 路径总长度
    /**
     * Starts at 0, so the first advance measures its gap from elapsedRealtime itself and drops it
     * once the device has been up for more than 20 s.
     */
    private long lastFrameTime;
    //屏幕宽
    private float screenWidth;
    //屏幕高
    private float screenHeight;
    //已跑的总距离（路径长度单位）
    private float totalDistance=0;
    //赛道距离（一圈的距离）
    private float raceLength=400;
    //标记比赛开始结束
    private boolean playingFlag=false;
    //当前颜色的位置（圈数）
    private int colorIndex;

    //是否限制最大距离
    private boolean limitMaxDistance;
    /**
     * Stored with 0.5 added by setMaxTotalDistance and compared against getTotalRaceLength, so it
     * is in race units, not path pixels.
     */
    private float maxTotalDistance;
    //当前是否是api传过来的颜色
    private boolean colorsFromBean;


    //数据部分
    private float mapWidth=452;
    private float mapHeight=212;
    /**
     * Cubic segments from the bean; when the list is empty, buildTrackPath falls back to the
     * built-in track.
     */
    private ArrayList<PlayGroundMapBean.MapPoint> mapPoints = new ArrayList<>();

    //构造器
    public PlayGroundSurfaceView(Context context, AttributeSet attrs) {
        // Does no setup beyond the superclass, and the surface callback is only registered in
        // init, so nothing draws until setMapData is called.
        super(context, attrs);
    }


    /**
     * Runs on the Handler thread. It converts the reported speed into path pixels moved since the
     * last frame and wraps the lap when the runner passes the path end. For example, 36 km/h gives
     * 10 m/s, which divided by 10 is 1. A 10 ms gap gives 0.01 m, and with a pathLength of 2000 px
     * and a raceLength of 400 that is 0.01 × 5 = 0.05 px added to both progressDistance and
     * totalDistance.
     */
    private void advance() {
        if (playingFlag && SpaxBleManager.getInstance().getCountData()!=null){
            // progressDistance is checked before it is moved, so it can run past pathLength for a
            // single frame before wrapping. The overshoot is dropped rather than carried into the
            // next lap, and the lap color cycles through the available color entries.
            if (progressDistance  > pathLength) {   //进度越过起点，一圈完成,换跑道
                //圈数加1
                colorIndex++;
                progressDistance=0;
                //切换跑道颜色
                avatarRingPaint.setColor(colors.get(colorIndex%colors.size())[1]);
            }

            //控制跑步速度
            long currentTime = SystemClock.elapsedRealtime();

            //间隔超过20秒（如切到后台）不计距离
            long offset = currentTime - lastFrameTime > 20000 ? 0 : currentTime - lastFrameTime;
            float speed = SpaxBleManager.getInstance().getCountData().getSpeed() * 0.2777778f;      //km/h 转 m/s
            float distance = speed / 10 * offset/1000 *(pathLength/raceLength) ;  //本次移动的距离（换算到路径长度）
            //limitMaxDistance是否有限制距离，false不限制直接走，true时不超过最大距离
            if(!limitMaxDistance)
            {
                progressDistance += distance;
                totalDistance += distance;
            }
            else if(getTotalRaceLength()<=maxTotalDistance)
            {
                progressDistance += distance;
                totalDistance += distance;
            }

        }
        // Updated even while not playing, so a pause does not turn into one large step when
        // playing resumes.
        lastFrameTime = SystemClock.elapsedRealtime();
        scheduleNextFrame();
    }


    /**
     * Starts up to three asynchronous Glide loads. Each callback swaps its bitmap field, so
     * drawFrame keeps drawing the defaults from init until a load finishes. The profile avatar is
     * passed through toCircleBitmap before it is stored.
     */
    private void getImageInUrl()
    {
        if(backgroundUrl!=null)
        {
            Glide.with(getContext()).asBitmap().load(backgroundUrl).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            backgroundBitmap = resource;
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

        }

        if(startingPointUrl!=null)
        {
            Glide.with(getContext()).asBitmap().load(startingPointUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    startingPointBitmap = resource;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        if(ApiManager.getInstance().getUserProfile()!=null &&  ApiManager.getInstance().getUserProfile().getAvatar()!=null ) {
            String head = ApiManager.getInstance().getUserProfile().getAvatar();
            if (head != null && head.length() > 0) {
                Glide.with(getContext()).asBitmap().load(head).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        avatarBitmap= toCircleBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });


            }
        }

    }

    /**
     * Converts path pixels back into race units by dividing by the pixels per unit. For example, a
     * totalDistance of 3000 px with a pathLength of 2000 and a raceLength of 400 gives 3000 / 5 =
     * 600.
     */
    private float getTotalRaceLength()
    {
        return totalDistance/(getLength()/raceLength);
    }
    /**
     * Paints an opaque circle and then draws the source with SRC_IN, so only the source pixels
     * inside the circle survive. The radius is half the width, so a source taller than it is wide
     * is cropped top and bottom.
     */
    private Bitmap toCircleBitmap(Bitmap source) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }
    /**
     * Finds the point at progressDistance and draws a stem from 5 to 20 dp above it, then the
     * white ring. It then draws a 36 dp avatar box whose top sits 56 dp above the point, which
     * centers the box 38 dp up, exactly where the 18 dp ring is drawn. Any exception skips the
     * rest of the marker for that frame.
     */
    private void drawCar() {
        try
        {
            pathMeasure.getPosTan(progressDistance, carPosition, carTangent);
            canvas.drawLine(carPosition[0], carPosition[1]-AppHelper.dpToPx(5f), carPosition[0], carPosition[1]-AppHelper.dpToPx(20f), linePaint);


            canvas.drawCircle(carPosition[0], carPosition[1], AppHelper.dpToPx(5f), carRingPaint);

            Rect targetSrcRect = new Rect();
            targetSrcRect.left = (int) carPosition[0]-AppHelper.dpToPx(18f);//目标图像显示的矩形的左上角相对于显示Canvas左上角的X轴位移
            targetSrcRect.right = (int) carPosition[0]-AppHelper.dpToPx(18f) +AppHelper.dpToPx(36f);//目标图像显示的矩形的有上角相对于显示Canvas左上角X轴的位移
            targetSrcRect.top = (int) carPosition[1]-AppHelper.dpToPx(16f)-AppHelper.dpToPx(40f);//目标图像显示的矩形的左上角相对于显示Canvas左上角的Y轴位移
            targetSrcRect.bottom = (int) carPosition[1]-AppHelper.dpToPx(16f)-AppHelper.dpToPx(40f) +AppHelper.dpToPx(36f);//目标图像显示矩形的右下角相对于显示Canvas左上角Y轴的位移
            canvas.drawBitmap(avatarBitmap, null, targetSrcRect, null);

            canvas.drawCircle(carPosition[0], carPosition[1]-AppHelper.dpToPx(38f), AppHelper.dpToPx(18f), avatarRingPaint);

        }catch (Exception e){}
    }

    /**
     * Extracts only the current lap's segment, from 0 to progressDistance, so after a wrap the
     * colored stroke restarts at the start line in the next lap's gradient. Nothing is drawn until
     * some distance has been covered.
     */
    private void drawProgress() {
        try
        {
            if (totalDistance>0) {
                if (progressPaint == null){
                    initProgressPaint();
                }
                progressPaint.setShader(progressGradient);
                progressPath.reset();
                pathMeasure.getSegment(0, progressDistance, progressPath, true);
                canvas.drawPath(progressPath, progressPaint);
            }
        }catch (Exception e){}

    }


    /**
     * 绘制起始位置
     */
    private void drawStartingPoint() {
        // The map rectangle from (82,136) to (98,164) in dp brackets the built-in track's start at
        // (90,150).
        try
        {
            Rect rect=new Rect(
                    (int)toScreenX(82f),
                    (int)toScreenY(136f),
                    (int)toScreenX(98f),
                    (int)toScreenY(164f));
            //参数2 原始图片裁剪的范围， 如果为null，默认时原始图片区域
            //参数3 待显示图片的区域
            canvas.drawBitmap(startingPointBitmap, null, rect, null);
        }catch (Exception e){}

    }


    /**
     * 绘制一帧
     */
    private void drawFrame() {

        // Each frame paints the layers in order: background, track, progress, start sign, dots,
        // then the runner, so later layers cover earlier ones.
        if (playing) {
            if (holder == null) {
                return;
            }
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try
            {
                // Built before any drawing, so the progress stroke always uses the color entry of
                // the current lap.
                progressGradient = new SweepGradient(
                        screenWidth / 2, screenHeight / 2, colors.get(colorIndex %colors.size()), null);

                drawBackground();
                drawTrack();
                drawProgress();
                drawStartingPoint();
                drawPeople();
                drawCar();

            }catch (Exception e){
            }finally {
                // Runs in finally so a canvas locked above is always posted even when a draw step
                // throws.
                try
                {
                    holder.unlockCanvasAndPost(canvas);
                 }catch (Exception e){
                }
            }

        }

    }


    private void init() {
        this.setBackgroundResource(R.drawable.rainbow_background);
        screenWidth = (float) ImageUtils.getScreenWidthWithContext(getContext());
        screenHeight = ImageUtils.getScreenHeight(getContext());


        // Sizes the map to 70% of the screen width. For example, at density 3 with a 1080 px
        // screen and a mapWidth of 452, 1356 / 0.7 ≈ 1937 gives a scale of about 0.558. The map is
        // then about 756 px wide, and offsetX becomes (1080 − 756) / 2 = 162.
        scale = screenWidth  / (AppHelper.dpToPx(mapWidth)/0.7f);
        //居中偏移
        offsetX=(screenWidth - ImageUtils.dpToPxWithContext(getContext(),mapWidth*scale))/2;
        offsetY=(screenHeight - ImageUtils.dpToPxWithContext(getContext(),mapHeight*scale))/2;
        backgroundBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.rainbow_background);
        avatarBitmap=toCircleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.avatar_default_male_50));
        startingPointBitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.playground_start_sign);

        // 获得持有者
        holder = getHolder();

        // 添加回调
        holder.addCallback(this);

        // 设置可获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);

        //先设置默认，在判断是否从后台传递颜色过来
        initColors();
        // Paints are created before buildTrackPath, and scale and offsets are set before it too,
        // because toScreenX and toScreenY read them.
        initTrackPaint();
        initDashPaint();
        initProgressPaint();
        initDotPaint();

        this.initPaints();

        buildTrackPath();
        progressPath = new Path();
        pathMeasure = new PathMeasure();
        // forceClosed is true, so the measured length and positions include a closing segment back
        // to the first point.
        pathMeasure.setPath(trackPath, true);
        pathLength = pathMeasure.getLength();

        carPosition = new float[2];
        carTangent = new float[2];

    }

    private void initColors() {
        //如果colors数据不是从后台接收来的，那么就挨个给
        if(!colorsFromBean)
        {
            // Each entry holds three colors for the sweep gradient, with the first repeated last
            // so the sweep has no seam. Lap indices wrap over the number of entries.
            colors.add(new int[]{Color.parseColor("#0ee6ab"), Color.parseColor("#cce717"),Color.parseColor("#0ee6ab")});
            colors.add(new int[]{Color.parseColor("#1b8fca"), Color.parseColor("#0f35aa"),Color.parseColor("#1b8fca")});
            colors.add(new int[]{Color.parseColor("#db41dc"), Color.parseColor("#23e9e9"),Color.parseColor("#db41dc")});
            colors.add(new int[]{Color.parseColor("#11ecae"), Color.parseColor("#b868ff"),Color.parseColor("#11ecae")});
            colors.add(new int[]{Color.parseColor("#f9613f"), Color.parseColor("#e8fa56"),Color.parseColor("#f9613f")});

        }

    }

    private void initDashPaint() {
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);//抗锯齿
        dashPaint.setStrokeWidth(2);
        dashPaint.setColor(Color.parseColor("#14FFFFFF"));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{AppHelper.dpToPx(10), AppHelper.dpToPx(10)}, 0));// 10为实线的长度，10为空白的长度（虚线）

    }

    /**
     * Creates the runner stem, ring and avatar ring paints; avatarRingPaint's color is changed per
     * lap by advance.
     */
    private void initPaints(){
        carRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        carRingPaint.setStyle(Paint.Style.STROKE);
        carRingPaint.setStrokeWidth(AppHelper.dpToPx(4f)); // 设置画笔宽度
        carRingPaint.setColor(Color.WHITE); // 设置画笔颜色
        carRingPaint.setAntiAlias(true);
        carRingPaint.setShadowLayer(15, 0, 0, Color.WHITE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AppHelper.dpToPx(2f)); // 设置画笔宽度
        linePaint.setColor(Color.WHITE); // 设置画笔颜色
        linePaint.setAntiAlias(true);
        linePaint.setShadowLayer(15, 0, 0, Color.WHITE);

        avatarRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        avatarRingPaint.setStyle(Paint.Style.STROKE);
        avatarRingPaint.setStrokeWidth(AppHelper.dpToPx(2f)); // 设置画笔宽度
        avatarRingPaint.setAntiAlias(true);
        avatarRingPaint.setColor(Color.parseColor("#cce717")); // 设置画笔颜色

    }

    /**
     * 构建赛道路径（用贝塞尔曲线）
     * 你可以修改控制点来改变赛道形状
     */
    private void buildTrackPath() {
        // With bean data, only the first segment's start point is used; every later cubic starts
        // at the previous segment's end. The built-in track ends at (90,150), where it began.
        trackPath = new Path();
        //获得要绘制的轨迹，如果为空，那么就使用默认位置
        if(mapPoints!=null && mapPoints.size()>0) {
            //先移动到起始点进行绘制
            trackPath.moveTo(toScreenX(mapPoints.get(0).getStart()[0]), toScreenY(mapPoints.get(0).getStart()[1]));
            for(int i=0;i<mapPoints.size();i++)
            {
                //三次贝塞尔曲线需要四个点，起始点是上一段的终点，其余三个点在这里传入

                //cubicTo()方法是五个参数的方法，绘制三阶贝塞尔曲线，x1、y1是第一个控制点的坐标；x2、y2是第二个控制点的坐标；x3、y3是结束点的坐标。
                trackPath.cubicTo(
                        toScreenX(mapPoints.get(i).getCtrl1()[0]), toScreenY(mapPoints.get(i).getCtrl1()[1]),
                        toScreenX(mapPoints.get(i).getCtrl2()[0]), toScreenY(mapPoints.get(i).getCtrl2()[1]),
                        toScreenX(mapPoints.get(i).getEnd()[0]), toScreenY(mapPoints.get(i).getEnd()[1]));
            }
        }
        else {
            //默认赛道，一圈闭合路径
            trackPath.moveTo(toScreenX(90), toScreenY(150));
            trackPath.cubicTo(toScreenX(100), toScreenY(150), toScreenX(180), toScreenY(160), toScreenX(190), toScreenY(170));
            trackPath.cubicTo(toScreenX(200), toScreenY(180), toScreenX(200), toScreenY(170), toScreenX(210), toScreenY(180));
            trackPath.cubicTo(toScreenX(220), toScreenY(190), toScreenX(220), toScreenY(180), toScreenX(230), toScreenY(190));
            trackPath.cubicTo(toScreenX(240), toScreenY(200), toScreenX(260), toScreenY(190), toScreenX(270), toScreenY(200));
            trackPath.cubicTo(toScreenX(280), toScreenY(210), toScreenX(300), toScreenY(180), toScreenX(310), toScreenY(180));
            trackPath.cubicTo(toScreenX(320), toScreenY(180), toScreenX(320), toScreenY(170), toScreenX(330), toScreenY(170));

            trackPath.cubicTo(toScreenX(340), toScreenY(170), toScreenX(420), toScreenY(150), toScreenX(440), toScreenY(140));
            trackPath.cubicTo(toScreenX(460), toScreenY(130), toScreenX(440), toScreenY(20), toScreenX(400), toScreenY(10));

            trackPath.cubicTo(toScreenX(360), toScreenY(0), toScreenX(340), toScreenY(0), toScreenX(330), toScreenY(20));
            trackPath.cubicTo(toScreenX(320), toScreenY(40), toScreenX(360), toScreenY(30), toScreenX(360), toScreenY(60));
            trackPath.cubicTo(toScreenX(360), toScreenY(90), toScreenX(220), toScreenY(70), toScreenX(210), toScreenY(40));

            trackPath.cubicTo(toScreenX(200), toScreenY(10), toScreenX(120), toScreenY(20), toScreenX(110), toScreenY(10));
            trackPath.cubicTo(toScreenX(100), toScreenY(0), toScreenX(60), toScreenY(0), toScreenX(60), toScreenY(20));
            trackPath.cubicTo(toScreenX(60), toScreenY(40), toScreenX(80), toScreenY(40), toScreenX(80), toScreenY(50));
            trackPath.cubicTo(toScreenX(80), toScreenY(60), toScreenX(50), toScreenY(50), toScreenX(40), toScreenY(60));

            trackPath.cubicTo(toScreenX(30), toScreenY(70), toScreenX(20), toScreenY(90), toScreenX(10), toScreenY(110));

            trackPath.cubicTo(toScreenX(0), toScreenY(130), toScreenX(60), toScreenY(150), toScreenX(90), toScreenY(150));
        }
    }

    /**
     * 初始化赛道背景画笔
     * 这个画笔画的是灰色的未完成的赛道底色
     */
    private void initTrackPaint() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(AppHelper.dpToPx(13f)); // 设置画笔宽度
        trackPaint.setColor(Color.rgb(56, 57, 89)); // 设置画笔颜色
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
    }


    /**
     * 初始化进度画笔
     */
    private void initProgressPaint() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(AppHelper.dpToPx(13f)); // 设置画笔宽度
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
    }
    /**
     * 初始化跑者点画笔
     */
    private void initDotPaint() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(AppHelper.dpToPx(2f)); // 设置画笔宽度
        dotPaint.setColor(Color.parseColor("#CCFFFFFF")); // 设置画笔颜色
        dotPaint.setAntiAlias(true);
        dotPaint.setShadowLayer(AppHelper.dpToPx(6f), 0, 0, Color.WHITE);
    }

    /**
     * Must be called before the view can draw. A null bean keeps the default sizes, colors and
     * built-in track.
     */
    public void setMapData(@Nullable PlayGroundMapBean bean) {
        //保持屏幕常亮
        this.setKeepScreenOn(true);

        //添加地图数据
        if(bean!=null) {
            this.raceLength = bean.getLength();
            this.mapWidth = bean.getWidth();
            this.mapHeight = bean.getHeight();
            this.backgroundUrl = bean.getBackgroundUrl();
            this.startingPointUrl = bean.getStartingPointUrl();
            // Replacing the colors and setting colorsFromBean stops initColors from adding the
            // default sets as well.
            if(bean.getColors() != null && bean.getColors().size() > 0) {
                this.colors.clear();
                colorsFromBean = true;
                for(int i = 0; i < bean.getColors().size(); i++) {
                    // Only two colors are read per bean entry; the first is repeated last to close
                    // the sweep. Lap indices wrap over however many entries the bean gives.
                    colors.add(new int[]{Color.parseColor(bean.getColors().get(i)[0]), Color.parseColor(bean.getColors().get(i)[1]), Color.parseColor(bean.getColors().get(i)[0])});
                }
            }

            if(bean.getData() != null) {
                this.mapPoints.clear();
                this.mapPoints.addAll(bean.getData());
            }
        }

        // Runs after the bean fields are copied because init reads mapWidth, mapHeight and
        // mapPoints to build the path.
        this.init();
        this.getImageInUrl();
    }

    /**
     * Converts a map coordinate in dp to a screen pixel. For example, 90 dp at density 3 with a
     * scale of 0.558 and an offsetX of 162 gives 270 × 0.558 + 162 ≈ 312.7.
     */
    public float toScreenX(float dp) {
        // 调整偏移让所有坐标都在可视区域(注意，这里真的要转dp为px,要真实的像素点比例)
        return AppHelper.dpToPx(dp)*scale+offsetX;
    }
    public float toScreenY(float dp) {
        return AppHelper.dpToPx(dp)*scale+offsetY;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Every call starts a new drawing thread; all of them stop once playing is cleared.
        playing = true;
        // 启动绘图线程
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this) {
            // The run loop sees this on its next check and exits after its current frame.
            playing = false;
        }
    }



    /**
     * Created lazily by scheduleNextFrame and bound to that caller's Looper; frameLoopOn records
     * that the advance loop was started.
     */
    private Handler frameHandler;
    private boolean frameLoopOn;

    public void scheduleNextFrame() {
        // One Handler on the thread that first calls this, which has to be a Looper thread; each
        // advance() posts the next one. A second call replaces the pending frame instead of
        // starting another loop, and the loop pauses while the view is detached from its window.
        if (frameHandler == null) {
            frameHandler = new Handler();
        }
        frameLoopOn = true;
        frameHandler.removeCallbacksAndMessages(null);
        frameHandler.postDelayed(() -> advance(), 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the advance loop that onDetachedFromWindow stopped by removing its pending
        // callbacks.
        if (frameLoopOn) {
            scheduleNextFrame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (frameHandler != null) {
            frameHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 添加跑者
     */
    public void setPeopleCount(int count) {
        // Each dot gets the path length as an int and its index as a string. pathLength is 0 until
        // init has run, so this belongs after setMapData.
        people.clear();
        for(int i=0;i<count;i++)
        {
            this.people.add( new RandomPeopleBean((int)pathLength,i+""));
        }
    }
    public void drawPeople(){
        try
        {
            // Runs on the drawing thread: each dot is placed at its distance plus its own offset,
            // then advanced once per frame, so the dots move at frame rate rather than by speed.
            // carTangent is used only as scratch space here.
            for(int i=0;i<people.size();i++){
                RandomPeopleBean people = this.people.get(i);
                float [] temp=new float[2];
                pathMeasure.getPosTan(people.getDistance(), temp, carTangent);
                canvas.drawCircle(temp[0]+people.getMoveX(), temp[1]+people.getMoveY(), AppHelper.dpToPx(1f), dotPaint);
                people.addDistance();
            }

        }catch (Exception e){}

    }



    public float getLength() {
        return pathLength;
    }

    public float getRaceLength() {
        return raceLength;
    }

    //获得总距离（取决于是否有距离限制）
    public float getTotalDis() {
        if(!limitMaxDistance)
        {
            return getTotalRaceLength();
        }
        else
        {
            return maxTotalDistance;
        }
    }

    public void drawBackground(){
        try
        {
            // Stretches the background to the screen size, not the view size.
            Rect rect=new Rect(0,0,(int)screenWidth,(int)screenHeight);
            //参数2 原始图片裁剪的范围， 如果为null，默认时原始图片区域
            //参数3 待显示图片的区域
            canvas.drawBitmap(backgroundBitmap, null, rect, null);
        }catch (Exception e){}

    }

    public void drawTrack(){
        try
        {
            // The dashed paint is drawn over the solid track stroke.
            canvas.drawPath(trackPath, trackPaint);
            canvas.drawPath(trackPath, dashPaint);

        }catch (Exception e){}
    }

    @Override
    public void run() {
        // Sleeps 10 ms between frames; an interrupt is only logged and the loop continues.
        while (playing) {
            drawFrame();
            //控制绘制速度
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLimitMaxDistance(boolean limitMaxDistance) {
        this.limitMaxDistance = limitMaxDistance;
    }

    public void setMaxTotalDistance(float maxTotalDistance) {
        // With the <= check in advance, a limit of 5 is stored as 5.5, and movement continues
        // while the converted total is at most 5.5.
        this.maxTotalDistance = maxTotalDistance+0.5f;
    }

    public float[] getPositionAt(float progressDistance) {
        // Returns (0,0) if setMapData has not yet built the PathMeasure, and it overwrites the
        // shared carTangent.
        float []carPositionTemp=new float[2];
        if(pathMeasure!=null)
            pathMeasure.getPosTan(progressDistance,carPositionTemp,carTangent);
        return carPositionTemp;
    }

    public void setPlaying(boolean playing) {
        // Gates only distance updates in advance; the drawing thread keeps painting either way.
        this.playingFlag = playing;
    }
}
