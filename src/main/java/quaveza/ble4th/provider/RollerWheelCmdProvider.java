/*
 * Maps the provider calls onto the roller_wheel command classes. The max-level call is answered
 * with a diameter query, and param and resistance level return null. Mode, control state, status
 * and ack each build a command.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.roller_wheel.RWGetDiameterCmd;
import quaveza.ble4th.handler.roller_wheel.RWGetWorkoutStatus;
import quaveza.ble4th.handler.roller_wheel.RWSetDiameterCmd;
import quaveza.ble4th.handler.roller_wheel.RWSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.roller_wheel.RWSetWorkoutModeCmd;

import java.util.ArrayList;
import java.util.List;

public class RollerWheelCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// RWSetDiameterCmd is listed here but is not returned by any factory method.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new RWGetDiameterCmd());
		list.add(new RWGetWorkoutStatus());
		list.add(new RWSetWorkoutModeCmd());
		list.add(new RWSetDiameterCmd());
		list.add(new RWSetWorkoutControlStateCmd());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// Returns null, so no workout param command is built.
		return null;
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new RWSetWorkoutModeCmd(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new RWSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		// Returns null, so the level argument is dropped.
		return null;
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Diameter is read through the max-level call, because the contract has no separate call
		// for it.
		return new RWGetDiameterCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new RWGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
