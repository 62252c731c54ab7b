/*
 * Maps the generic console calls of CmdProvider onto treadmill command handlers. Each factory
 * method returns a new handler built from its arguments, and handlers() lists one fresh instance
 * of every treadmill handler type.
 */
package quaveza.ble4th.provider;

import java.util.ArrayList;
import java.util.List;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.treadmill.TMGetMaxLevelCmd;
import quaveza.ble4th.handler.treadmill.TMGetWorkoutStatus;
import quaveza.ble4th.handler.treadmill.TMMachineErrorNotify;
import quaveza.ble4th.handler.treadmill.TMSetRouteInclineCmd;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutMode;
import quaveza.ble4th.handler.treadmill.TMSetWorkoutParam;

/**
 * Command handlers for the treadmill console (meter id 0xD2) that is not adjustable; incline is
 * sent through the resistance-level call.
 */
public class TreadmillCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// Builds a new list with new instances on every call, so no two callers share handler
		// objects.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new TMGetMaxLevelCmd());
		list.add(new TMGetWorkoutStatus());
		list.add(new TMMachineErrorNotify());
		list.add(new TMSetWorkoutControlStateCmd());
		list.add(new TMSetWorkoutMode());
		list.add(new TMSetWorkoutParam());
		list.add(new TMSetRouteInclineCmd());
		return list;
	}

	/**
	 * datatype and second are not used. value goes through unchanged, and calorie is truncated, so
	 * 120.9 is sent as 120.
	 */
	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The treadmill takes whole minutes, the distance target in km and calories; pulse, speed
		// and incline targets are left at 0.
		return new TMSetWorkoutParam(min, value, (int) calorie, 0, 0, 0);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new TMSetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new TMSetWorkoutControlStateCmd(state);
	}

	/**
	 * The level is passed unchanged to the incline command.
	 */
	@Override
	public CommandHandler setResistanceLevel(int level) {
		return new TMSetRouteInclineCmd(level);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		return new TMGetMaxLevelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new TMGetWorkoutStatus();
	}

	/**
	 * The acknowledgement is the shared AckCmd handler, not a treadmill-specific type.
	 */
	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}
}
