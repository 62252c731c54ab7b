/*
 * Turns incoming speed suggestions into device commands, screen updates and report entries for a
 * live session. addSuggestSpeed is the entry point. For sport types 1000017 and 1000018 it hands
 * off to applySuggestion, which sets the resistance level over BLE and closes report actions when
 * the level changes. For other non-manual types it decides whether to show the suggestion, show
 * the no-connection view, or ask through AutoControlDialog. The dialog's answer comes back through
 * dialogListener, which can store it in preferences and replay the held suggestion. lastSpeed,
 * lastSuggestion and the reported seconds and steps baselines are shared across these paths, and
 * flushActions closes the last open action.
 */
package com.branenex.client.views.living.autoset;

import android.bluetooth.BluetoothProfile;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.PhilipsSport;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.views.living.LivingRoomNoConnectSuggestView;
import com.branenex.client.views.living.LivingRoomSpeedView;
import com.branenex.client.views.living.bean.LivingRoomSpeedSuggestBean;

import java.util.ArrayList;
import java.util.Calendar;

import com.branenex.frame.util.parser.JsonUtil;
import philips.mode.PhilipsModes;
import app.util.AppConstants;
import app.util.LevelConverter;
import util.Logger2;
import app.util.PrefsUtils;

public class AutoSetHandler {
    /**
     * Speed of the last applied suggestion; 0 means none is running, and it is the basis for both
     * change detection and closing actions.
     */
    private float lastSpeed = 0;
    /**
     * Report totals at the start of the current action; each closed action records the report
     * totals minus these baselines.
     */
    private int reportedSeconds;
    private int reportedSteps;
    /**
     * Set once the user answers the dialog, so shouldShowDialog never asks again for the lifetime
     * of this handler.
     */
    private boolean hasUserChoice;
    private final LivingRoomSpeedView speedView;
    private final AutoSetHost host;
    private final LivingRoomNoConnectSuggestView noConnectView;
    private AutoControlDialog.SpeedChoiceListener dialogListener = new AutoControlDialog.SpeedChoiceListener() {
        // Suggestion that triggered the dialog; it is replayed after the answer so the suggestion
        // is not lost while the dialog is open.
        private LivingRoomSpeedSuggestBean pendingSuggestion;
        @Override
        public void onChoice(boolean isEnable, boolean remember) {
            speedView.setAutoAdjust(isEnable, true);
            hasUserChoice = true;
            if (remember) {
                if (isSpeedMode()) {
                    // The answer is saved together with a timestamp only when remember is checked,
                    // so shouldShowDialog can suppress the dialog until MAX_ELAPSED has passed.
                    PrefsUtils.put(MyApplication.getContext(), "show_auto_speed_dialog", Calendar.getInstance().getTimeInMillis());
                    PrefsUtils.put(MyApplication.getContext(), "is_auto_speed_control", isEnable);
                }else if(isManualMode()){
                    // manual mode keeps no choice
                }else {
                    PrefsUtils.put(MyApplication.getContext(), "show_auto_dialog", Calendar.getInstance().getTimeInMillis());
                    PrefsUtils.put(MyApplication.getContext(), "is_auto_control", isEnable);
                }
            }
            // Replays the held suggestion only if auto adjust ended up enabled; hasUserChoice is
            // already true, so this replay cannot reopen the dialog.
            if (speedView.isAutoAdjustEnabled())
            {
                addSuggestSpeed(pendingSuggestion);
            }
        }

        @Override
        public void onSuggestion(LivingRoomSpeedSuggestBean suggestion) {
            pendingSuggestion = suggestion;
        }
    };
    /**
     * Kept so refreshShowType can re-run the latest suggestion after the panels or connection
     * change.
     */
    private LivingRoomSpeedSuggestBean lastSuggestion;


    public AutoSetHandler(LivingRoomSpeedView speedView, AutoSetHost host, LivingRoomNoConnectSuggestView noConnectView) {
        this.speedView = speedView;
        this.host = host;
        this.noConnectView = noConnectView;
        PhilipsModes.clearModeCache();
    }


    /**
     * Returns false for every sport type other than 1000017 and 1000018, leaving the caller to
     * continue; returns true once it has handled one of them. A speed string that does not parse
     * as a float makes Float.parseFloat throw.
     */
    private boolean applySuggestion(LivingRoomSpeedSuggestBean b) {

        if (getSportType() != 1000017 && getSportType() != 1000018) {
            return false;
        }
        float newSpeed = Float.parseFloat(b.getSpeed());
        int speed = (int) newSpeed;
        float secondaryValue = SpaxBleManager.getInstance().getSecondaryValue();
        // The level is compared both as speed and as the mapped value against the device's
        // secondary value, so a device that drifted is corrected even when the suggestion is
        // unchanged.
        boolean levelChanged = !(lastSpeed == newSpeed);
        Pair<String, Integer> speedPair = getSpeedPair(speed);
        if (!levelChanged && speedPair.second == secondaryValue) {
            //ignore same speed
        } else {
            if (newSpeed > 0) {
                //adjust speed
                if ((speedPair.second != secondaryValue) && SpaxBleManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                    SpaxBleManager.getInstance().setResistanceLevel(speedPair.second);
                }
                //record in report.
                if (host != null && host.getReport() != null) {
                    if (levelChanged) {
                        //level changed.
                        PlayGroundReportBean report = host.getReport();
                        if (report.getActions() == null)
                            report.setActions(new ArrayList<>());
                        //close the previous level's action
                        if (lastSpeed > 0) {
                            Pair<String, Integer> pair = getSpeedPair((int) lastSpeed);
                            report.getActions().add(new PhilipsSport.PhilipsSportItem.TrainingData.Action(pair.first,
                                    pair.first,
                                    report.getSeconds() - reportedSeconds, report.getSteps() - reportedSteps));
                            Logger2.log("AutoSetHandler", "actions:" + JsonUtil.getInstance().toJson(report.getActions()));
                        }
                        // Resets the baselines so the next action counts only from this level
                        // change.
                        reportedSeconds = report.getSeconds();
                        reportedSteps = report.getSteps();
                    }
                }
            } else {
                // stop
                if (lastSpeed > 0 && host != null && host.getReport() != null) {
                    PlayGroundReportBean report = host.getReport();
                    if (report.getActions() == null)
                        report.setActions(new ArrayList<>());
                    if (lastSpeed > 0) {
                        Pair<String, Integer> pair = getSpeedPair((int) lastSpeed);
                        report.getActions().add(new PhilipsSport.PhilipsSportItem.TrainingData.Action(pair.first,
                                pair.first,
                                report.getSeconds() - reportedSeconds, report.getSteps() - reportedSteps));
                        Logger2.log("AutoSetHandler", "actions:" + JsonUtil.getInstance().toJson(report.getActions()));
                    }
                    reportedSeconds = report.getSeconds();
                    reportedSteps = report.getSteps();
                }
            }
        }

        // A speed of 0 also moves the baselines, so the time spent stopped is not added to the
        // next level's action.
        if (newSpeed == 0 && host != null && host.getReport() != null) {
            // start counting new action
            PlayGroundReportBean report = host.getReport();
            if (report.getActions() == null)
                report.setActions(new ArrayList<>());
            reportedSeconds = report.getSeconds();
            reportedSteps = report.getSteps();
        }
        lastSpeed = newSpeed;
        lastSuggestion = b;

        return true;
    }


    private int getSportType() {
        return host != null ? host.getSportType() : 0;
    }

    /**
     * Maps a whole-number speed to a mode name and level for the two supported types; other types
     * get an empty name and level 0.
     */
    private Pair<String, Integer> getSpeedPair(int speed) {
        if (getSportType() == 1000017)
            return PhilipsModes.getDumbbellMode(speed);
        if (getSportType() == 1000018)
            return PhilipsModes.getKettlebellMode(speed);
        return new Pair<>("", 0);
    }

    private String getHostState() {
        return host != null ? host.getState() : "";
    }

    /**
     * Asks only while connected and before any answer in this handler. Because the stored
     * timestamp defaults to now, a missing entry gives a difference of 0 and the dialog is shown.
     * A stored one is honoured until MAX_ELAPSED passes.
     */
    private boolean shouldShowDialog(boolean isSpeedMode) {
        if (hasUserChoice)
            return false;
        if (SpaxBleManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED)
            return false;

        long time = Calendar.getInstance().getTimeInMillis();
        long lastTime = isSpeedMode ? (Long) PrefsUtils.get(MyApplication.getContext(), "show_auto_speed_dialog", time) : (Long) PrefsUtils.get(MyApplication.getContext(), "show_auto_dialog", time);
        long exceedValue = time - lastTime;
        if ((AppConstants.TimeConstants.MAX_ELAPSED < exceedValue) || (exceedValue == 0)) {
            return true;
        }
        return false;
    }

    private boolean isSpeedMode() {
        return getSportType() == 1000000 || getSportType() == 1000008;
    }

    private boolean isManualMode(){
        return  getSportType() == 1000015||getSportType() == 1000016;
    }

    /**
     * The flag needSaved, as named, means the suggestion is not offered through the dialog or
     * shown as the new suggestion. Each check below can set it, and only if none does is the
     * dialog or panel update reached.
     */
    public void addSuggestSpeed(LivingRoomSpeedSuggestBean b) {
        Logger2.log("AutoSetHandler", "addSuggestSpeed: " + b.getSpeed());
        if(isManualMode())
            return;
        if (applySuggestion(b)) return;
        boolean needSaved = false;

        // While disconnected, the suggestion is shown as a score in the no-connection view
        // instead.
        if (SpaxBleManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
            noConnectView.showScore(Float.parseFloat(b.getSpeed()), isSpeedMode());
            needSaved = true;
        } else {
            noConnectView.hide();
        }

        boolean isSpeedMode = isSpeedMode();

        // In speed mode, a suggestion is acted on only while the host state is "connect_start".
        if (isSpeedMode && !getHostState().equals("connect_start")) {
            needSaved = true;
        }

        float speed = Float.parseFloat(b.getSpeed());
        if(speed==0){
            speedView.hideAutoAdjustButtons();
            speedView.hideSuggestPanels();
            needSaved =true;
        }else {
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            int state = SpaxBleManager.getInstance().getStateValue();
            // The adjust buttons appear only when the state value is 0 and the current device
            // reports shouldResendOnFailure; otherwise the suggestion goes no further.
            if (state == 0 && device!= null && device.shouldResendOnFailure()) {
                    speedView.showAutoAdjustButtons();
            } else {
                needSaved = true;
            }
        }


        // If the suggestion equals the last one or what the host is already running, it is shown
        // without auto adjust. Outside speed mode the current speed is a fraction, so the
        // suggestion is converted to a level and divided by the device maximum before comparing.
        if (lastSpeed == speed || (host.getCurrentSpeed() == speed && isSpeedMode())
                || (!isSpeedMode() && host.getCurrentSpeed() == (LevelConverter.scaleToLevel((int) speed) / (SpaxBleManager.getInstance().getMaxValue() * 1.0f)))) {
            speedView.updateSuggestion(speed, false);
            needSaved = true;
        }


        // Either asks the user first, holding the suggestion in the listener for replay, or shows
        // it and applies auto adjust according to the current setting. lastSpeed advances only in
        // this second case.
        if (!needSaved) {
            if (shouldShowDialog(isSpeedMode)) {
                dialogListener.onSuggestion(b);
                AutoControlDialog.show(host.getFragmentManager(), dialogListener, isSpeedMode ? 1 : 2, host.getRange());
            } else {
                speedView.updateSuggestion(speed, speedView.isAutoAdjustEnabled());
                lastSpeed = speed;
            }
        }
        lastSuggestion =b;
    }

    /**
     * Loads the remembered choice for the current mode, defaulting to disabled; manual mode stores
     * none and is left unchanged.
     */
    public void restoreChoice() {
        if (isSpeedMode()) {
            boolean isEnable = (boolean) PrefsUtils.get(MyApplication.getContext(), "is_auto_speed_control", false);
            speedView.setAutoAdjust(isEnable, false);
        }else if(isManualMode()){
            // manual mode keeps no choice
        } else {
            boolean isEnable = (boolean) PrefsUtils.get(MyApplication.getContext(), "is_auto_control", false);
            speedView.setAutoAdjust(isEnable, false);
        }
    }

    /**
     * Rebuilds the panels and buttons for the current device state, then replays the last
     * suggestion. In speed mode this happens only while the state is "connect_start".
     */
    public void refreshShowType() {
        Logger2.log("AutoSetHandler", "refreshShowType");
        if(isManualMode())
            return;
        speedView.refreshPanels();
        SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
        int state =  SpaxBleManager.getInstance().getStateValue();

        // Unlike addSuggestSpeed, any state value other than 1 keeps the buttons; otherwise auto
        // adjust is switched off along with hiding them.
        if (state != 1 && device!= null && device.shouldResendOnFailure()) {
            speedView.showAutoAdjustButtons();
        } else {
            speedView.setAutoAdjust(false, false);
            speedView.hideAutoAdjustButtons();
        }

        boolean isSpeedMode = isSpeedMode();

        if (isSpeedMode && getHostState().equals("connect_start")){
            if(lastSuggestion!=null){
                addSuggestSpeed(lastSuggestion);
            }
        }else if(!isSpeedMode){
            if(lastSuggestion!=null){
                addSuggestSpeed(lastSuggestion);
            }
        }
    }

    /**
     * Closes the action for the level still running, using the same baseline difference as a level
     * change, then moves the baselines to the current totals. Nothing is added when lastSpeed is
     * 0.
     */
    public void flushActions() {
        if (getSportType() == 1000017 || getSportType() == 1000018) {
            if (host != null && host.getReport() != null) {
                PlayGroundReportBean report = host.getReport();
                if (report.getActions() == null)
                    report.setActions(new ArrayList<>());
                if (lastSpeed > 0) {
                    Pair<String, Integer> pair = getSpeedPair((int) lastSpeed);
                    report.getActions().add(new PhilipsSport.PhilipsSportItem.TrainingData.Action(pair.first,
                            pair.first,
                            report.getSeconds()-reportedSeconds, report.getSteps()-reportedSteps));
                    Logger2.log("AutoSetHandler", "actions:" + JsonUtil.getInstance().toJson(report.getActions()));
                }
                reportedSeconds = report.getSeconds();
                reportedSteps = report.getSteps();
            }
        }
    }


    /**
     * Any setter left uncalled passes null to the constructor; the host-based helpers then fall
     * back to sport type 0 and an empty state.
     */
    public static class Builder {
        private LivingRoomSpeedView speedView;
        private AutoSetHost host;
        private LivingRoomNoConnectSuggestView noConnectView;

        public AutoSetHandler build() {
            return new AutoSetHandler(speedView, host, noConnectView);
        }

        public Builder setSpeedView(LivingRoomSpeedView speedView) {
            this.speedView = speedView;
            return this;
        }

        public Builder setNoConnectView(LivingRoomNoConnectSuggestView noConnectView) {
            this.noConnectView = noConnectView;
            return this;
        }

        public Builder setHost(AutoSetHost host) {
            this.host = host;
            return this;
        }

    }

    /**
     * Supplies the session data the handler reads: sport type, connection state string, report to
     * append actions to, fragment manager and range for the dialog, and the running speed for
     * comparison.
     */
    public interface AutoSetHost {
        int getSportType();

        String getState();

        PlayGroundReportBean getReport();

        FragmentManager getFragmentManager();

        Course.Range getRange();

        float getCurrentSpeed();
    }


}
