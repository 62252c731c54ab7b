/*
 * Declares how callers drive and observe a fitness device: run-state commands, speed, slope and
 * level changes, a simulation toggle, an NFC unlock call, listener registration per event type,
 * and getters for limits and live values. The interface only fixes signatures; all state lives in
 * implementations.
 */
package com.brinetor.callback;

import com.brinetor.model.TreadmillCCountData;

import java.util.HashMap;

/**
 * 定义基本方式
 */
public interface IBaseDevice {

    void restart();
    void restore();
    void pause();
    void stop();
    void start();
    /**
     * Takes a single int, unlike ISPAXDevice.sendCommand, which takes a prebuilt byte array.
     */
    void sendCMD(int command);
    void accelerate();
    void decelerate();
    void slopeUp();
    void slopeDown();
    /**
     * Slope is a float here and in getCurrentSlope, getSlopeOnce and getMaxSlope, while speed
     * stays an int throughout.
     */
    void setSlope(float slope);
    void setSpeed(int speed);
    void setLevel(int level);
    void startSimulation();
    void stopSimulation();
    void scanNfcUnlock(String data);
    TreadmillCCountData getCurrentCountData();

    void addOnSpeedChangeListener(OnSpeedChangeListener listener);
    /**
     * Removal of speed, slope and device-state listeners takes no argument, while the other
     * listener types name the one to remove.
     */
    void removeOnSpeedChangeListener();

    int getCurrentSpeed();
    float getCurrentSlope();

    void addOnSlopeChangeListener(OnSlopeChangeListener listener);
    void removeOnSlopeChangeListener();
    void addOnDisCoverServiceListener(OnDiscoverListener onDisCoverServiceListener);
    void removeOnDisCoverServiceListener(OnDiscoverListener onDisCoverServiceListener);
    void addOnConnectorStateChangeListener(OnConnectStateChangeListener onConnectorStateChangeListener);
    void removeOnConnectorStateChangeListener(OnConnectStateChangeListener onConnectorStateChangeListener);
    void addSpaxErrorListener(OnSpaxErrorListener spaxErrorListener);
    void removeSpaxErrorListener(OnSpaxErrorListener spaxErrorListener);
    void addDevicStateChangeListener(OnDeviceStateChangeListener onDeviceStateChangeListener);
    void removeDevicStateChangeListener();
    void addTreadMillDataListener(OnTreadmillDataChangeListener onTreadmillDataChange);
    void removeTreadMillDataListener(OnTreadmillDataChangeListener onTreadmillDataChange);
    void clearOneTypeAllListeners(int type);

    HashMap<String,String> getMapExtraData();
    boolean getNoSupport();
    boolean getDeviceByCourseID(int mCourseID);
    int getType();
    int getConnectState();
    int getMinSpeed();
    int getMaxSpeed();
    int getSetSpeedSupportEx();
    int getSpeedGap();
    float getSlopeOnce();
    float getMaxSlope();
    int getMaxLevel();
    int getRuningState();
    int getBleInitializeState();

}
