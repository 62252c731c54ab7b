/*
 * Turns a stream of treadmill samples into live callbacks and an end-of-run summary. initEmitter
 * builds eight RxJava pipelines and stores their emitters in fields. emitInfo pushes every sample
 * into all of them, and each pipeline's distinct key lets through only the first sample of each
 * 30-second bucket, each distance band or each whole multiple of a race distance. Samples that
 * pass fill mData and the speedRecords lists or fire IShowModel callbacks, on the thread that
 * calls emitInfo. destory completes the pipelines and builds a SportData from the collected lists,
 * while clearRecord resets the lists, pipelines and clocks for a new run.
 */
package com.branenex.client.course.data;

import com.branenex.client.api.APIManager;
import com.branenex.client.course.model.TreadmillBean;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.util.DateUtils;
import com.branenex.frame.util.log.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class DataController {
    private static final String TAG = DataController.class.getSimpleName();
    /**
     * Set by the Flowable.create callbacks in initEmitter, which run as soon as each pipeline is
     * subscribed; each emitter feeds one pipeline and is replaced by clearRecord.
     */
    private FlowableEmitter<TreadmillBean> normal;
    private FlowableEmitter<TreadmillBean> distanceEmitter;
    private FlowableEmitter<TreadmillBean> speedEmitter1km;
    private FlowableEmitter<TreadmillBean> speedEmitter3km;
    private FlowableEmitter<TreadmillBean> speedEmitter5km;
    private FlowableEmitter<TreadmillBean> speedEmitter10km;
    private FlowableEmitter<TreadmillBean> speedEmitter21_0975km;
    private FlowableEmitter<TreadmillBean> speedEmitter42_195km;
    /**
     * Receiver of all callbacks; it may stay null, and every use checks it first, so samples are
     * still recorded without it.
     */
    private IShowModel mShowModel;

    /**
     * Cumulative duration at each whole multiple of the list's distance, one entry per multiple
     * reached, e.g. the 1 km list holds [300, 590] when kilometres end at 300 and 590.
     */
    private ArrayList<Integer> speedRecords1km = new ArrayList<>();
    private ArrayList<Integer> speedRecords3km = new ArrayList<>();
    private ArrayList<Integer> speedRecords5km = new ArrayList<>();
    private ArrayList<Integer> speedRecords10km = new ArrayList<>();
    private ArrayList<Integer> speedRecords21_0975km = new ArrayList<>();
    private ArrayList<Integer> speedRecords42_195km = new ArrayList<>();
    /**
     * First sample of each 30-second duration bucket, in arrival order; getEndData builds the pace
     * and step series from it.
     */
    private ArrayList<TreadmillBean> mData = new ArrayList<>();
    /**
     * Holds a wall-clock start in milliseconds until destory overwrites it with the elapsed
     * milliseconds.
     */
    private long mStartTime;
    private Date mStartDate;
    /**
     * Duration at the last whole kilometre, so on1km can report the time of just that kilometre;
     * clearRecord resets it to 0.
     */
    private long mLastDuration;

    /**
     * Screen callbacks: showModel for the first sample of a new distance band, on1km for each new
     * kilometre, and onEndDateComplete once the summary is built.
     */
    public static interface IShowModel {
        void showModel(float distance);

        void on1km(long duration);

        void onEndDateComplete(SportData data);
    }

    /**
     * Pipelines are built before the start time is taken, so emitInfo works as soon as the
     * constructor returns.
     */
    public DataController() {
        initEmitter();
        mStartTime = System.currentTimeMillis();
        mStartDate = new Date();
    }

    /**
     * Each pipeline decides on its own whether the sample counts, so one sample can land in mData,
     * trigger a popup and record a kilometre at once; after completeEmitter the emitters drop
     * further samples until initEmitter replaces them.
     */
    public void emitInfo(TreadmillBean data) {
        emitNormal(data);
        emitDistance(data);
        emitSpeed(data);
    }

    private void emitNormal(TreadmillBean data) {
        if (normal != null)
            normal.onNext(data);
    }

    private void emitDistance(TreadmillBean data) {
        if (distanceEmitter != null)
            distanceEmitter.onNext(data);
    }

    private void emitSpeed(TreadmillBean data) {
        if (speedEmitter1km != null)
            speedEmitter1km.onNext(data);
        if (speedEmitter3km != null)
            speedEmitter3km.onNext(data);
        if (speedEmitter5km != null)
            speedEmitter5km.onNext(data);
        if (speedEmitter10km != null)
            speedEmitter10km.onNext(data);
        if (speedEmitter21_0975km != null)
            speedEmitter21_0975km.onNext(data);
        if (speedEmitter42_195km != null)
            speedEmitter42_195km.onNext(data);
    }

    public void setShowModel(IShowModel model) {
        mShowModel = model;
    }

    /**
     * Order: elapsed time first, then the pipelines are completed so no later sample changes the
     * lists, then the summary is built and handed to the callback.
     */
    public void destory() {
        mStartTime = System.currentTimeMillis() - mStartTime;//累积时间:毫秒
        completeEmitter();
        getEndData();
    }

    /**
     * Builds the summary in one of two exclusive branches: full series when at least one 30-second
     * sample exists, base fields only when none does; with no callback set, nothing is built.
     */
    private void getEndData() {
        Logger.d(TAG, "getEndData", new Object[0]);
        if (mShowModel != null && mData.size() > 0) {//判断有回调，但是0数据不回调
            Logger.d(TAG, "getEndData===mShowModel", new Object[0]);
            SportData data = new SportData();
            data.setFeel(0);//feel
            data.setFeel_coach(0);//feel_coach
            data.setBelong_camp_id(-1L);//belong_camp_id
            data.setAvg_stride(0f);//avg_stride
            //SERVER_FORMAT=yyyy-MM-dd HH:mm:ss
            data.setStart_time(DateUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm:ss"));
            //jointime是时间差值秒
            data.setJoin_time(TimeUnit.MILLISECONDS.toSeconds(new Date().getTime()) -
                    TimeUnit.MILLISECONDS.toSeconds(mStartDate.getTime()));

            // Speed of each 30-second sample, serialized with List.toString, e.g. "[8, 9, 10]".
            List<Integer> bpm = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                bpm.add(mData.get(i).getSpeed());
            }
            //配速
            data.setPace_data(bpm.toString());

            //步数
            List<Integer> steps = new ArrayList<>();
            // The first sample has no predecessor, so its slot is 0; each later slot is the step
            // increase over the previous sample times two, e.g. steps 0, 40, 95 give [0, 80, 110].
            steps.add(0, 0);
            if (mData.size() > 1) {
                for (int i = 1; i < mData.size(); i++) {
                    int stepDelta = mData.get(i).getSteps() - mData.get(i - 1).getSteps();
                    steps.add(stepDelta * 2);
                }
            }
            data.setSteps_data(steps.toString());

            //公里配速
            data.setSpeed_records(getBestSpeed());

            //公里速度折线图
            ArrayList<Integer> speeds = new ArrayList<>();
            // getBestSpeed has just inserted a 0 at the front of speedRecords1km through getMin,
            // so starting at index 1 skips that 0 and copies the cumulative duration at each
            // kilometre; moving the getBestSpeed call after this loop would change the result.
            // With an empty list getMin inserts nothing, so speeds stays empty.
            if (speedRecords1km.size() > 1) {
                for (int i = 1; i < speedRecords1km.size(); i++) {
                    speeds.add(speedRecords1km.get(i));
                }
            }
            data.setSpeed_data(speeds.toString());

            mShowModel.onEndDateComplete(data);
        }
        // Runs only when no 30-second sample was collected, so the callback still gets start and
        // join time for an empty run.
        if (mShowModel != null && mData.size() == 0) {
            Logger.d(TAG, "getEndData===mData.size()", new Object[0]);
            SportData data = new SportData();
            data.setFeel(0);//feel
            data.setFeel_coach(0);//feel_coach
            data.setBelong_camp_id(-1L);//belong_camp_id
            data.setAvg_stride(0f);//avg_stride
            //SERVER_FORMAT=yyyy-MM-dd HH:mm:ss
            data.setStart_time(DateUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm:ss"));
            //jointime是时间差值秒
            data.setJoin_time(TimeUnit.MILLISECONDS.toSeconds(new Date().getTime()) -
                    TimeUnit.MILLISECONDS.toSeconds(mStartDate.getTime()));
            mShowModel.onEndDateComplete(data);
        }
    }

    /**
     * Maps a distance in metres to the lower edge of its band, e.g. 4200 gives 3000 and 160000
     * gives 150000; the distance pipeline uses it as its distinct key so the popup fires at most
     * once per band.
     */
    private Float getMedalDistinctFloat(float distance) {
        if (distance < 3000) {
            return 0f;
        } else if (distance < 5000 && distance >= 3000) {
            return 3000f;
        } else if (distance < 10000 && distance >= 5000) {
            return 5000f;
        } else if (distance < 21097.5 && distance >= 10000) {
            return 10000f;
        } else if (distance < 42195 && distance >= 21097.5) {
            return 21097.5f;
        } else if (distance < 100000 && distance >= 42195) {
            return 42195f;
        } else if (distance < 150000 && distance >= 100000) {
            return 100000f;
        } else {
            return 150000f;
        }
    }

    /**
     * Maps a distance to the lower edge of its band from 1000 upward; negative input gives 0, and
     * 100000 or more gives 100000.
     */
    @Deprecated
    private Float getBestDistinct(float distance) {
        if (distance < 0) {
            return 0f;
        } else if (distance >= 1000 && distance < 3000) {
            return 1000f;
        } else if (distance < 5000 && distance >= 3000) {
            return 3000f;
        } else if (distance < 10000 && distance >= 5000) {
            return 5000f;
        } else if (distance < 21097.5 && distance >= 10000) {
            return 10000f;
        } else if (distance < 42195 && distance >= 21097.5) {
            return 21097.5f;
        } else if (distance < 100000 && distance >= 42195) {
            return 42195f;
        } else {
            return 100000f;
        }
    }

    /**
     * 计算最快用时
     */
    public static int getMin(List<Integer> time) {
        // Returns the shortest gap between consecutive cumulative times, i.e. the fastest single
        // segment; null or empty input gives 0.
        if (time == null || time.isEmpty()) {
            return 0;
        }
        List<Integer> newTime = new ArrayList<>();
        // Prepending 0 makes the first gap equal to the first segment itself; it inserts into the
        // caller's list, which grows by one. Example: [300, 590, 900] becomes [0, 300, 590, 900],
        // gaps 300, 290, 310, result 290.
        time.add(0, 0);
        for (int i = 1; i < time.size(); i++) {//避免出现越界异常
            int offset = time.get(i) - time.get(i - 1);
            newTime.add(offset);
        }
        // Ascending sort puts the smallest gap first; the list has at least one gap here because
        // the input was not empty.
        Collections.sort(newTime);
        return newTime.get(0);
    }

    /**
     * Starts a fresh run without building a summary.
     */
    public void clearRecord() {
        mData.clear();
        speedRecords1km.clear();
        speedRecords3km.clear();
        speedRecords5km.clear();
        speedRecords10km.clear();
        speedRecords21_0975km.clear();
        speedRecords42_195km.clear();
        //重新开始数据发射
        completeEmitter();
        initEmitter();
        mStartTime = System.currentTimeMillis();
        mStartDate = new Date();
        // The next on1km reports the first kilometre measured from a duration of 0.
        mLastDuration = 0;
    }

    private void completeEmitter() {
        if (normal != null)
            normal.onComplete();
        if (distanceEmitter != null)
            distanceEmitter.onComplete();
        if (speedEmitter1km != null)
            speedEmitter1km.onComplete();
        if (speedEmitter3km != null)
            speedEmitter3km.onComplete();
        if (speedEmitter5km != null)
            speedEmitter5km.onComplete();
        if (speedEmitter10km != null)
            speedEmitter10km.onComplete();
        if (speedEmitter21_0975km != null)
            speedEmitter21_0975km.onComplete();
        if (speedEmitter42_195km != null)
            speedEmitter42_195km.onComplete();
    }

    /**
     * Fastest segment for each of the six distances, in order 1, 3, 5, 10, 21.0975 and 42.195 km.
     * Distances not reached give 0 and are left out, so positions shift; e.g. a 4 km run gives two
     * entries.
     */
    private List<Integer> getBestSpeed() {
        List<Integer> mMin = new ArrayList<>();
        int record1 = getMin(speedRecords1km);
        if (record1 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record1);
        int record2 = getMin(speedRecords3km);
        if (record2 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record2);
        int record3 = getMin(speedRecords5km);
        if (record3 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record3);
        int record4 = getMin(speedRecords10km);
        if (record4 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record4);
        int record5 = getMin(speedRecords21_0975km);
        if (record5 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record5);
        int record6 = getMin(speedRecords42_195km);
        if (record6 > 0)//if 避免0公里记录出现在结果里
            mMin.add(record6);
        return mMin;
    }

    /**
     * Synchronized so two calls can't interleave their assignments to the emitter fields. Each
     * Flowable.create is subscribed at once, which stores its emitter; no scheduler is used, so
     * onNext runs on the thread calling emitInfo.
     */
    private synchronized void initEmitter() {
        //30秒采集一次的
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                normal = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(new Function<TreadmillBean, Integer>() {
            @Override
            public Integer apply(TreadmillBean data) throws Exception {
                // Integer division puts durations 0–29 under key 0 and 30–59 under key 1, so only
                // the first sample of each 30-second bucket reaches mData.
                return data.duration / 30;
            }
        }).subscribe(new Subscriber<TreadmillBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, so the BUFFER strategy never holds samples back.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                mData.add(bpmBean);
                Logger.i(TAG, "正常30秒采集一次" + bpmBean.toString());
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });

        //距离采集的，50米后，对应成绩单位为米
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                distanceEmitter = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(bean -> getMedalDistinctFloat(bean.distance)).subscribe(new Subscriber<TreadmillBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                // Only the first sample in each medal band gets here. Under 50 m nothing is shown,
                // and because that sample has already used key 0, later samples up to 2999 m are
                // filtered, so the next popup comes at 3000 m.
                if (mShowModel != null && bpmBean.distance >= 50) {
                    // With no logged-in account the popup is skipped.
                    if (APIManager.getInstance().getAccount() == null)
                        return;//匿名用户不会弹框
                    mShowModel.showModel(bpmBean.distance);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });

        // One pipeline per race distance, each keyed by whole multiples of that distance.
        createSpeedRecord1km();
        createSpeedRecord3km();
        createSpeedRecord5km();
        createSpeedRecord10km();
        createSpeedRecord21_0975km();
        createSpeedRecord42_195km();
    }

    /**
     * 创建公里数最佳时间的管道
     */
    private void createSpeedRecord1km() {
        //整公里采集,公里数单位为米
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            // In the distinct key the cast applies before the division, so 999.9 m gives 0 and
            // 1000.0 to 1999.9 m give 1; only the first sample of each kilometre passes.
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter1km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 1000).subscribe(new Subscriber<TreadmillBean>() {

            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {

                // Key 0 covers the stretch before the first kilometre, so its sample is dropped
                // here.
                if (bpmBean.distance >= 1000) {
                    speedRecords1km.add(bpmBean.duration);
                    long duration = bpmBean.duration;
                    // Reports the time since the previous kilometre, e.g. marks at 300 and 590
                    // report 300, then 290.
                    if (mShowModel != null)
                        mShowModel.on1km(duration - mLastDuration);// 回调时间差 单位是s
                    mLastDuration = duration;
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //3km
    private void createSpeedRecord3km() {
        //3km采集
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter3km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 3000).subscribe(new Subscriber<TreadmillBean>() {

            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                // Same scheme as 1 km with 3000 m multiples but without a callback; the entries
                // feed getBestSpeed only.
                if (bpmBean.distance >= 3000) {
                    speedRecords3km.add(bpmBean.duration);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //5km
    private void createSpeedRecord5km() {
        //5km采集
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter5km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 5000).subscribe(new Subscriber<TreadmillBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                if (bpmBean.distance >= 5000) {
                    speedRecords5km.add(bpmBean.duration);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //10km
    private void createSpeedRecord10km() {
        //10km采集
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter10km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 10000).subscribe(new Subscriber<TreadmillBean>() {

            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                if (bpmBean.distance >= 10000) {
                    speedRecords10km.add(bpmBean.duration);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //21.0975km
    private void createSpeedRecord21_0975km() {
        //21.0975km采集
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter21_0975km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 21097).subscribe(new Subscriber<TreadmillBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                // 21097 m serves as both key divisor and threshold, so 21097.0 m already counts as
                // a completed half marathon.
                if (bpmBean.distance >= 21097) {
                    speedRecords21_0975km.add(bpmBean.duration);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //42.195km
    private void createSpeedRecord42_195km() {
        //42.195km采集
        Flowable.create(new FlowableOnSubscribe<TreadmillBean>() {
            @Override
            public void subscribe(FlowableEmitter<TreadmillBean> e) throws Exception {
                speedEmitter42_195km = e;
            }
        }, BackpressureStrategy.BUFFER).distinct(data -> (int) data.distance / 42195).subscribe(new Subscriber<TreadmillBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(TreadmillBean bpmBean) {
                // An entry appears once the whole 42195 m has been covered, and one more for each
                // further multiple.
                if (bpmBean.distance >= 42195) {
                    speedRecords42_195km.add(bpmBean.duration);
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
