/*
 * Provides the handlers for this bike type but sends almost no control commands. Workout control
 * is turned into calls on the static IBikingHelper, and the param, mode and resistance factories
 * return null. Only max level, workout status and ack produce commands.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.ibiking.IBAskWheelCmd;
import quaveza.ble4th.handler.ibiking.IBGetPulseStateCmd;
import quaveza.ble4th.handler.ibiking.IBGetWorkoutStatus;
import quaveza.ble4th.util.IBikingHelper;

import java.util.ArrayList;
import java.util.List;

public class IBikingCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// The list holds only the wheel, pulse-state and workout-status handlers.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new IBAskWheelCmd());
		list.add(new IBGetPulseStateCmd());
		list.add(new IBGetWorkoutStatus());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		return null;
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return null;
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		// control is handled locally by IBikingHelper, no command is sent
		if (state == 1) {
			// clear() runs before start(), so state 1 always begins from cleared helper data.
			IBikingHelper.clear();
			IBikingHelper.start();
		} else if (state == 2) {
			IBikingHelper.pause();
		} else if (state == 0) {
			// State 0 clears the helper without starting it. Any state other than 0, 1 or 2
			// changes nothing. The method returns null in every case.
			IBikingHelper.clear();
		}
		return null;
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		return null;
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Max level is answered with the wheel query command.
		return new IBAskWheelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new IBGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
