/*
 * Base class for receiving decoded treadmill messages, one method per message kind. Every method
 * has an empty body, so a subclass overrides only the events it needs. Any event it leaves alone
 * is silently ignored. Some events carry a bean with the decoded fields. Others, such as the
 * motor, running and cache-clear signals, carry no data.
 */
package com.evnera.protocol.control.callback;

import com.evnera.protocol.command.ErrorCode;
import com.evnera.protocol.command.HeartBeat;
import com.evnera.protocol.command.KeyCode;
import com.evnera.protocol.command.ResponCommand;
import com.evnera.protocol.command.TreadmillCache;
import com.evnera.protocol.command.TreadmillInfo;
import com.evnera.protocol.command.TreadmillOtherState;
import com.evnera.protocol.command.TreadmillRang;
import com.evnera.protocol.command.TreadmillSlope;
import com.evnera.protocol.command.TreadmillSpeed;
import com.evnera.protocol.command.TreadmillState;

public abstract class CommandCallback {

    public void onResponCommand(ResponCommand response) {

    }

    public void onHeartBeat(HeartBeat heartBeat) {

    }

    public void onTreadmillState(TreadmillState state) {

    }

    public void onTreadmillSpeed(TreadmillSpeed speed) {

    }

    public void onTreadmillSlope(TreadmillSlope slope) {

    }

    public void onTreadmillRang(TreadmillRang rang) {

    }

    public void onKeyCode(KeyCode keyCode) {

    }

    public void onTreadmillInfo(TreadmillInfo info) {

    }

    public void onTreadmillOtherState(TreadmillOtherState otherState) {

    }

    /**
     * Both codes are bitmasks; for example errorCode1 = 0x06 sets bits 1 and 2, meaning the speed
     * motor is stalled and not calibrated.
     */
    public void onError(ErrorCode errorCode) {

    }
    public void onTreadmillCache(TreadmillCache cache) {

    }

    /**
     * No payload; the call itself is the signal.
     */
    public void onSpeedMotor() {

    }

    public void onSlopeMotor() {

    }

    public void onTreadmillRunning() {

    }

    public void onTreadmillCacheClear() {

    }
}
