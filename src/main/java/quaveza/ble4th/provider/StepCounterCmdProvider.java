/*
 * Maps the provider calls onto the step_counter command classes. Mode, resistance level, max level
 * and workout status return null. Control state 3 is redirected to a total reset command, and ack
 * uses a step-counter-specific command instead of the shared AckCmd.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.step_counter.SCAckCmd;
import quaveza.ble4th.handler.step_counter.SCSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.step_counter.SCSetWorkoutParamCmd;
import quaveza.ble4th.handler.step_counter.SCTotalResetCmd;
import quaveza.ble4th.handler.step_counter.SCWorkoutStatusNotify;

import java.util.ArrayList;
import java.util.List;

public class StepCounterCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list with new handler instances is built on every call.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new SCAckCmd());
		list.add(new SCSetWorkoutControlStateCmd());
		list.add(new SCSetWorkoutParamCmd());
		list.add(new SCTotalResetCmd());
		list.add(new SCWorkoutStatusNotify());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// Only datatype is used, so value, time and calorie are ignored.
		return new SCSetWorkoutParamCmd(datatype);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return null;
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		// state 3 is sent as a dedicated total reset command
		if (state == 3) {
			return new SCTotalResetCmd();
		} else {
			// Every state other than 3 is passed through unchanged, including states such as 0, 1
			// and 2.
			return new SCSetWorkoutControlStateCmd(state);
		}
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		return null;
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Returns null, as does getWokroutStatus below, so callers get no query command for these.
		return null;
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return null;
	}

	@Override
	public CommandHandler ack() {
		// The step counter's own ack command replaces the shared AckCmd that the other providers
		// return.
		return new SCAckCmd();
	}

}
