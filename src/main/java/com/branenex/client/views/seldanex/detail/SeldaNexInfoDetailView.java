/*
 * Shows live workout figures as a grid of DortaNix records and drives a heart-rate widget.
 * configure picks a bitmask of visible fields by sport type, fills the ordered item list and sets
 * up a six-column grid. setInstantaneousData and setAccumulationData then update the shared
 * records from TreadmillDataInfo, marking each record finished when its flag bit is in that mask.
 * setAccumulationData rebuilds the adapter's list from the finished records in item order, so
 * changes made by setInstantaneousData appear on the next accumulation update. Count or time
 * targets also trigger one-off voice prompts.
 */
package com.branenex.client.views.seldanex.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.R;
import com.branenex.client.views.heartrate.HeartRateTrackData;

import app.seldanex.DortaNix;

import app.voice.VoicePlayer;

import app.util.DateUtils;
import app.util.PaceFormatter;

import heartrate.HeartRateHandler;

import java.util.ArrayList;
import java.util.List;

public class SeldaNexInfoDetailView extends RelativeLayout {
    /**
     * Field identifiers are distinct powers of two, so a profile combines them with | and
     * membership is tested with &.
     */
    private static int flagInterruptItem = 2, flagLevel = 4, flagCadence = 8, flagPower = 16, flagHeartRate = 32, flagDistance = 64, flagEnergy = 128, flagTime = 256,flagStepCount = 512, flagJumpRope = 1024, flagPace = 2048, flagCount = 4096, flagContinuous = 8192, flagInterrupt = 16384;
    private RecyclerView detailList;
    /**
     * Masks of fields shown per sport type; configure copies one of them into visibleFlags.
     */
    private int defaultFlags, cadenceFlags ,rpmFlags, ovalFlags, inclineFlags,inclineAltFlags, stepFlags,altStepFlags;
    private int sportType;
    /**
     * Each record is created once and changed in place by every update, so the adapter and items
     * hold the same instances.
     */
    private DortaNix distanceItem , timeItem , paceItem ,cadenceItem;
    private DortaNix energyItem, heartRateItem, levelItem, powerItem;
    private DortaNix countItem , stepCountItem ,interruptItem,continuousItem;
    private SeldaNexDataAdapter adapter;
    /**
     * Every record configure may display, in display order; the adapter receives only the finished
     * subset.
     */
    private List<DortaNix> items;
    /**
     * Mask checked by both update methods; it holds defaultFlags until configure picks a profile.
     */
    private int visibleFlags;
    private HeartRateHandler heartRateController;
    /**
     * In setAccumulationData, 2 means a count target and 1 a time target; configure adds the count
     * record only when the mode is not -1.
     */
    private int targetMode;
    private int targetValue;
    /**
     * Last duration from setInstantaneousData, reported to the heart-rate handler through
     * durationProvider.
     */
    private int currentDuration;




    public SeldaNexInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultFlags = flagDistance | flagTime |flagEnergy | flagPace | flagHeartRate;
        cadenceFlags = flagDistance | flagTime | flagEnergy | flagCadence | flagHeartRate;
        rpmFlags = flagDistance | flagTime | flagEnergy | flagCadence | flagHeartRate;
        ovalFlags = flagDistance | flagTime | flagEnergy | flagCadence | flagHeartRate;
        inclineFlags = flagStepCount | flagTime | flagEnergy | flagCount | flagHeartRate;
        inclineAltFlags = flagStepCount | flagTime | flagEnergy | flagCount | flagHeartRate;
        stepFlags = flagStepCount | flagJumpRope | flagTime | flagEnergy | flagContinuous | flagInterrupt | flagCount | flagPace;
        altStepFlags = flagTime | flagStepCount | flagJumpRope | flagEnergy | flagContinuous | flagInterrupt | flagCount | flagPace;
        distanceItem = new DortaNix(flagDistance, "--", "距离km");
        timeItem = new DortaNix(flagTime, "--:--", "时间");
        paceItem = new DortaNix(flagPace, "--", "配速");
        cadenceItem = new DortaNix(flagCadence, "--:--", "频率");
        energyItem = new DortaNix(flagEnergy, "--:--", "千卡");
        heartRateItem = new DortaNix(flagHeartRate, "--:--", "心率");
        levelItem = new DortaNix(flagLevel, "--:--", "阻力");
        powerItem = new DortaNix(flagPower, "--:--", "功率");
        countItem = new DortaNix(flagCount, "--:--", "次");
        stepCountItem = new DortaNix(flagStepCount, "0", "次");
        interruptItem = new DortaNix(flagInterruptItem, "0", "中断次数");
        continuousItem = new DortaNix(flagContinuous, "0", "最大连跳");
        adapter = new SeldaNexDataAdapter();
        items = new ArrayList();
        visibleFlags = defaultFlags;
        heartRateController = new HeartRateHandler(3);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_seldanex_info, this);
        detailList = rootView.findViewById(R.id.data_panel);
        heartRateController.bindView(findViewById(R.id.heart_rate_view));
        heartRateController.setStepVisible(true);
        heartRateController.setListener(durationProvider);
    }
    /**
     * Shared by both prompt methods, and nothing resets it, so once either prompt has played,
     * neither plays again.
     */
    boolean reminderPlayed=false;
    private HeartRateHandler.TimeSource durationProvider = new HeartRateHandler.TimeSource() {
        @Override
        public int getTime() {
            return currentDuration;
        }
    };

    /**
     * Plays the speakDi prompt once, when a count target has been reached.
     */
    private void acquireWakeLock() {
        if (!reminderPlayed) {
            VoicePlayer.speakDi();
            reminderPlayed = true;
        }
    }

    /**
     * Plays the speakFiveDi prompt once, when a time target has five seconds or fewer left.
     */
    private void releaseWakeLock() {
        if (!reminderPlayed) {
            VoicePlayer.speakFiveDi();
            reminderPlayed = true;
        }
    }
    public void startHeartRateMonitor() {
        heartRateController.show(true);
    }

    public void stopHeartRateMonitor() {
        heartRateController.release2();
    }

    public void configure(int type, int mode, int count) {
        // In the six-column grid, records with a nonzero view type (seconds) span the full row.
        // Other records take 2 columns (three per row) for type 1000015, or 3 columns (two per
        // row) for any other type.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                if (SeldaNexInfoDetailView.this.adapter.getItemViewType(position) != 0) {

                    return 6;
                }
                return type == 1000015 ? 2 : 3;
            }
        });
        detailList.setLayoutManager(manager);
        detailList.setAdapter(adapter);
        sportType = type;
        targetMode = mode;
        targetValue = count;
        // Reset first so that an unlisted type falls back to the default profile.
        visibleFlags = defaultFlags;
        if (type == 1000000 || type == 1000008) {
            visibleFlags = defaultFlags;
        } else if (type == 1000002) {
            visibleFlags = cadenceFlags;
        } else if (type == 1000006) {
            visibleFlags = rpmFlags;
        } else if (type == 1000005) {
            visibleFlags = ovalFlags;
        } else if (type == 1000016) {
            if (mode != -1) {
                visibleFlags = inclineFlags;
            } else {
                visibleFlags = inclineAltFlags;
            }
        } else if (type == 1000015) {
            if (mode != -1) {
                visibleFlags = stepFlags;
            } else {
                visibleFlags = altStepFlags;
            }
        }

        // The first record of each layout gets seconds 1, so it fills a whole row with the large
        // layout; the count record gets 2 and fills a row with the half layout.
        if (type == 1000000||type == 1000008) {
            distanceItem.setSeconds(1);
            items.add(distanceItem);
            items.add(timeItem);
            items.add(energyItem);
            items.add(paceItem);
            items.add(heartRateItem);
        } else if (type == 1000016) {
            stepCountItem.setSeconds(1);
            items.add(stepCountItem);
            items.add(timeItem);
            items.add(energyItem);
            if (mode != -1) {
                // Mode 2 labels the remaining value as a count, and any other mode labels it as
                // seconds.
                countItem.setSubtitle(mode==2?"次":"秒");
                countItem.setFinished(true);
                countItem.setSeconds(2);
                items.add(countItem);
            }
            items.add(heartRateItem);
        } else if (type == 1000015) {

            String tipStr = mode==2?"次":"秒";
            stepCountItem.setSeconds(1);
            items.add(stepCountItem);
            // For type 1000015 the pace record is reused for average jumps per minute, which
            // setInstantaneousData computes.
            paceItem.setTitle("--");
            paceItem.setSubtitle("平均跳频\n（个/分钟）");
            items.add(paceItem);
            items.add(continuousItem);
            items.add(interruptItem);

            items.add(timeItem);
            items.add(energyItem);
            if (mode != -1) {
                countItem.setSubtitle(tipStr);
                countItem.setFinished(true);
                countItem.setSeconds(2);
                items.add(countItem);
            }
        } else {
            // Any other type leads with time and also lists cadence, level and power.
            timeItem.setSeconds(1);
            items.add(timeItem);
            items.add(distanceItem);
            items.add(energyItem);
            items.add(cadenceItem);
            items.add(heartRateItem);
            items.add(paceItem);
            items.add(levelItem);
            items.add(powerItem);
        }

        // Only the cadence label depends on the type: pedal, stroke or step frequency.
        if (type == 1000002 || type == 1000006) {
            cadenceItem.setSubtitle("踏频");
        } else if (type == 1000005) {
            cadenceItem.setSubtitle("桨频");
        } else if (type == 1000000) {
            cadenceItem.setSubtitle("步频");
        }
        adapter.notifyDataSetChanged();
    }

    public HeartRateHandler getHeartRateHandler() {
        return heartRateController;
    }

    public List<HeartRateTrackData> getTrackData() {
        return heartRateController.getTrackDatas();
    }
    public void setAccumulationData(TreadmillDataInfo treadmillDataInfo) {
        if ((visibleFlags & flagTime) != 0) {
            timeItem.setFinished(true);
            timeItem.setTitle(DateUtils.formatDuration(treadmillDataInfo.getDuration()));
        } else {
            timeItem.setFinished(false);
        }

        // Distance is truncated down to a multiple of 10 before conversion, e.g. 1234.5 becomes
        // 1230 and shows as "1.23". A value of -1 keeps the previous text but still marks the
        // record finished.
        if ((visibleFlags & flagDistance) != 0) {
            float distance = treadmillDataInfo.distance;
            int resultDistance = (int) (distance / 10);
            resultDistance *= 10;
            float metersValue = resultDistance / 1000f;
            if (Math.abs(-1-distance) > 0.001) {
                distanceItem.setTitle(String.format("%.2f",  metersValue));
            }
            distanceItem.setFinished(true);
        } else {
            distanceItem.setFinished(false);
        }
        if ((visibleFlags & flagEnergy) != 0) {
            energyItem.setFinished(true);
            energyItem.setTitle(String.valueOf(treadmillDataInfo.energy));
        } else {
            energyItem.setFinished(false);
        }
        if ((visibleFlags & flagStepCount) != 0) {
            stepCountItem.setFinished(true);
            stepCountItem.setTitle(String.valueOf(treadmillDataInfo.cadenceCount));
        } else {
            stepCountItem.setFinished(false);
        }
        if ((visibleFlags & flagCount) != 0) {
            countItem.setFinished(true);

            // Remaining count or time, clamped at 0. For example, a 60-second target at duration
            // 57 gives 3, plays the speakFiveDi prompt and shows "3". With any other mode the
            // value stays 0.
            int fiveOrZeroWhenTargetZero = 0;
            if (targetMode == 2) {
                //剩余次数
                fiveOrZeroWhenTargetZero = targetValue - treadmillDataInfo.cadenceCount;
                //次数变为0的时候播放提示音
                if (fiveOrZeroWhenTargetZero<=0){
                    acquireWakeLock();
                }
            } else if (targetMode == 1) {
                //剩余时间
                fiveOrZeroWhenTargetZero = targetValue - treadmillDataInfo.duration;
                if (fiveOrZeroWhenTargetZero <= 5) {
                    releaseWakeLock();
                }
            }
            if (fiveOrZeroWhenTargetZero <=0) {
                fiveOrZeroWhenTargetZero = 0;
            }
            countItem.setTitle(String.valueOf(fiveOrZeroWhenTargetZero));
        }

        // Rebuilds the visible list from items in configure order, keeping only finished records,
        // so a record's flag decides both whether it appears and where.
        adapter.getItems().clear();

        for (DortaNix record : items) {
            if (record.isFinished()) {
                adapter.getItems().add(record);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setHeartRateTips(HeartRateHandler.HeartRateCallback callback) {
        heartRateController.setCallback(callback);
    }

    /**
     * Only changes records and their finished state; the adapter list is rebuilt and redrawn by
     * setAccumulationData, not here.
     */
    public void setInstantaneousData(TreadmillDataInfo treadmillDataInfo) {
        if ((visibleFlags & flagCadence) != 0) {
            cadenceItem.setFinished(true);
            // The cadence source depends on the sport. Type 1000002 falls back to rpm when cadence
            // is unsupported, 1000006 shows "--" for non-positive readings, and 1000005 rounds
            // cadence up or shows oval speed in tenths, e.g. 125 as 12.5.
            if (sportType == 1000002) {
                if (treadmillDataInfo.isSupportCadence()) {
                    cadenceItem.setTitle(String.valueOf(treadmillDataInfo.getCadence()));
                } else {
                    cadenceItem.setTitle(String.valueOf(treadmillDataInfo.getRpm()));
                }
            } else if (sportType == 1000006) {
                if (treadmillDataInfo.isSupportCadence()) {
                    if (treadmillDataInfo.getCadence() > 0) {
                        cadenceItem.setTitle(String.valueOf(treadmillDataInfo.getCadence()));
                    } else {
                        cadenceItem.setTitle("--");
                    }
                } else if (treadmillDataInfo.isSupportRPM()) {
                    if (treadmillDataInfo.getRpm() > 0) {
                        cadenceItem.setTitle(String.valueOf(treadmillDataInfo.getRpm()));
                    } else {
                        cadenceItem.setTitle("--");
                    }
                }
            } else if (sportType == 1000005) {
                if (treadmillDataInfo.isSupportCadence()) {
                    int ceil = (int) Math.ceil((float) treadmillDataInfo.getCadence());
                    cadenceItem.setTitle(String.valueOf(ceil));
                } else if (treadmillDataInfo.isSupportOvalSpeed()) {
                    cadenceItem.setTitle(String.valueOf(treadmillDataInfo.getOvalSpeed() / 10.0));
                }
            }
        } else {
            cadenceItem.setFinished(false);
        }
        if ((visibleFlags & flagHeartRate) != 0) {
            heartRateItem.setFinished(true);
            int heartRate = treadmillDataInfo.heartRate;
            if (heartRate > 0) {
                heartRateItem.setTitle(String.valueOf(heartRate));
            } else {
                heartRateItem.setTitle("--");
            }
            // The duration is stored before refreshHeartRate, so durationProvider returns the
            // current time to the handler.
            currentDuration = treadmillDataInfo.duration;
            heartRateController.refreshHeartRate();
            heartRateController.setDeviceHeartRate(treadmillDataInfo.heartRate);
        } else {
            heartRateItem.setFinished(false);
        }
        if ((visibleFlags & flagPace) != 0) {
            if(sportType!=1000015) {
                paceItem.setTitle(PaceFormatter.formatPace(treadmillDataInfo.getSpeed()));
            }
            else{
                // Average jumps per minute with whole-number arithmetic, e.g. 150 jumps in 90 s
                // gives 9000 / 90 = 100; skipped at duration 0 so there is no division by zero.
                if (treadmillDataInfo.duration>0){
                    paceItem.setTitle(String.valueOf(treadmillDataInfo.cadenceCount*60/treadmillDataInfo.duration));
                }

            }
            paceItem.setFinished(true);
        } else {
            paceItem.setFinished(false);
        }
        // Power is updated only when its flag is set and the device reports support; otherwise it
        // is marked unfinished.
        if ((visibleFlags & flagPower) != 0 && treadmillDataInfo.isSupportWT()) {
            powerItem.setTitle(String.valueOf(treadmillDataInfo.getWt()));
        } else {
            powerItem.setFinished(false);
        }
        if ((visibleFlags & flagLevel) != 0) {
            levelItem.setFinished(true);
            levelItem.setTitle(String.valueOf(treadmillDataInfo.level));
        } else {
            levelItem.setFinished(false);
        }

        //中断次数
        if ((visibleFlags & flagInterrupt) != 0) {
            interruptItem.setFinished(true);
            interruptItem.setTitle(String.valueOf(treadmillDataInfo.getInterruptCount()));
        }else {
            interruptItem.setFinished(false);
        }
        //连跳次数
        if ((visibleFlags & flagContinuous) != 0) {
            continuousItem.setFinished(true);
            continuousItem.setTitle(String.valueOf(treadmillDataInfo.getContinuousCount()));
        }else {
            continuousItem.setFinished(false);
        }
    }
}
