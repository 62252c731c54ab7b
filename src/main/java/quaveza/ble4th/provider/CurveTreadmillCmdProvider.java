/*
 * Maps the generic provider calls onto the curve_treadmill command classes, one fresh command per
 * call. handlers() returns the matching handler set, and the resistance calls go to real level
 * commands rather than to substitutes.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.curve_treadmill.ARCGetMaxLevelCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCGetWorkoutStatus;
import quaveza.ble4th.handler.curve_treadmill.ARCSetResistanceLevelCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutMode;
import quaveza.ble4th.handler.curve_treadmill.ARCSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class CurveTreadmillCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list with new handler instances is built on every call.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new ARCGetMaxLevelCmd());
		list.add(new ARCGetWorkoutStatus());
		list.add(new ARCSetResistanceLevelCmd());
		list.add(new ARCSetWorkoutControlStateCmd());
		list.add(new ARCSetWorkoutMode());
		list.add(new ARCSetWorkoutParam());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The calorie argument is dropped because this command takes no calorie value.
		return new ARCSetWorkoutParam(datatype, value, min, second);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new ARCSetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new ARCSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Unlike some other providers, max level has its own dedicated command here.
		return new ARCGetMaxLevelCmd();
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		// The level is passed through to the command unchanged.
		return new ARCSetResistanceLevelCmd(level);
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new ARCGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		// The shared ack command from the handler package is used, not a machine-specific one.
		return new AckCmd();
	}	
}
