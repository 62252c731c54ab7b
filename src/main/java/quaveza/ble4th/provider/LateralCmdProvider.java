/*
 * Maps the provider calls onto the lateral command classes. handlers() returns get and notify
 * handlers, and resistance level and workout control state are sent through dedicated set
 * commands. Param, mode and workout status return null. Max level is answered with the device info
 * command.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.lateral.LMGetDeviceInfoCmd;
import quaveza.ble4th.handler.lateral.LMGetLimitCmd;
import quaveza.ble4th.handler.lateral.LMGetResistanceLevelCmd;
import quaveza.ble4th.handler.lateral.LMGetWorkoutControlStatusCmd;
import quaveza.ble4th.handler.lateral.LMNotifyResistanceLevel;
import quaveza.ble4th.handler.lateral.LMNotifyWorkoutControlState;
import quaveza.ble4th.handler.lateral.LMNotifyWorkoutStatus;
import quaveza.ble4th.handler.lateral.LMSetResistanceLevelCmd;
import quaveza.ble4th.handler.lateral.LMSetWorkoutControlStateCmd;

import java.util.ArrayList;
import java.util.List;

public class LateralCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// The two set command classes returned by the factory methods below are not added to this
		// list.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new LMGetDeviceInfoCmd());
		list.add(new LMGetLimitCmd());
		list.add(new LMGetResistanceLevelCmd());
		list.add(new LMGetWorkoutControlStatusCmd());
		list.add(new LMNotifyResistanceLevel());
		list.add(new LMNotifyWorkoutControlState());
		list.add(new LMNotifyWorkoutStatus());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// Returns null, so callers get no param command for this machine.
		return null;
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		// Returns null, so no mode command is ever built here.
		return null;
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new LMSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		return new LMSetResistanceLevelCmd(level);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// The device info command stands in for the max-level query.
		return new LMGetDeviceInfoCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		// Returns null, even though a workout-status notify handler is listed in handlers().
		return null;
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
