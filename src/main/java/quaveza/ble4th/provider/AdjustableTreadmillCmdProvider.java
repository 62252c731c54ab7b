/*
 * Maps the generic provider calls onto the treadmill_d5 command classes. handlers() lists the
 * handlers this machine uses, and each factory method returns one fresh command built from its
 * arguments. The resistance-level calls are answered with incline and limits commands. setSpeed is
 * added on top of the base contract.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.treadmill_d5.TMD5GetLimitsCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5GetWorkoutStatus;
import quaveza.ble4th.handler.treadmill_d5.TMD5MachineErrorNotify;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetInclineLevelCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetSpeedCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutControlStateCmd;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutMode;
import quaveza.ble4th.handler.treadmill_d5.TMD5SetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class AdjustableTreadmillCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list is built on every call, so callers get fresh handler instances and can change
		// the list freely. The error-notify handler appears only here, because no factory method
		// below returns it.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new TMD5GetLimitsCmd());
		list.add(new TMD5GetWorkoutStatus());
		list.add(new TMD5MachineErrorNotify());
		list.add(new TMD5SetWorkoutControlStateCmd());
		list.add(new TMD5SetWorkoutMode());
		list.add(new TMD5SetWorkoutParam());
		list.add(new TMD5SetInclineLevelCmd());
		list.add(new TMD5SetSpeedCmd());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The calorie argument is dropped because this command takes only datatype, value, minutes
		// and seconds.
		return new TMD5SetWorkoutParam(datatype, value, min, second);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new TMD5SetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new TMD5SetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Max level is read through the limits command, since the base contract has no separate
		// call for limits.
		return new TMD5GetLimitsCmd();
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		// Resistance level is sent as the incline level, so setResistanceLevel(5) builds an
		// incline command for level 5.
		return new TMD5SetInclineLevelCmd(level);
	}

	/**
	 * setSpeed is not declared on CmdProvider, so it can only be reached through a reference of
	 * this concrete type.
	 */
	public CommandHandler setSpeed(double speed) {
		return new TMD5SetSpeedCmd(speed);
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new TMD5GetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}
}
