/*
 * Abstract base for a course screen's machine controller. Subclasses must supply hiding, the first
 * control panel, the show-all step and the speed fragment. Every other method is an empty hook
 * that a subclass overrides as needed. Hosts hand an instance out through IInteractionView.
 */
package com.branenex.client.course.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.branenex.client.course.model.RTActionBean;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.course.setting.IMachineSetting;

public abstract class BaseMachineView {
    /**
     * Public flag that starts false; nothing in this class sets it, so subclasses or callers own
     * its value.
     */
    public boolean isInit = false;
    /**
     * mContext, mManager and mHomeView are never assigned here; subclasses must set them before
     * use.
     */
    protected Context mContext;
    protected FragmentManager mManager;
    protected IMachineSetting mHomeView;
    


    public BaseMachineView() {
    }

    protected abstract void hideAll(boolean isRecreate);

    protected abstract void showFirstControlPanl(String planId, String mDeviceType, boolean isSameMachine);

    protected abstract void showAllWhen();

    /**
     * From here the methods have empty bodies, so calling one on a subclass that does not override
     * it does nothing.
     */
    public void pauseProgressCoutDown() {
    }

    public void startProgressCoutDown() {
    }

    public void updateInteraction(RTInterActionData.RTInteractSelected rtInterActionData) {

    }

    public void getScore() {
    }

    public void startTimer() {
    }

    public void uploadInteraction() {

    }

    public void removeInteraction(Fragment interactionResultFragment) {
    }

    public void showInteraction() {
    }

    public void removeMotion(Fragment motionResultFragment) {
    }

    public void showMotion(RTActionBean rtActionBean) {
    }

    public void upDateDistanace() {

    }

    public void initSystemGestureController(View v, FrameLayout fl_status) {
    }

    public abstract void showSpeedFragment(int startSpeed);

    public void unregisterVolume() {

    }

    public void showInteraction(RTInterActionData rtInterActionData) {

    }

    public void initCacheUsers() {

    }

    public void updateBarrage(String barrageMsg) {

    }

    public void offSocketIo() {
    }

    public void initSocketIo() {
    }
}
