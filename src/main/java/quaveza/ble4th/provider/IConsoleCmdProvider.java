/*
 * Maps every provider call onto the iconsole command classes, with no null returns. It is the only
 * provider here, besides the manual bike one, that passes the calorie argument through.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICGetMaxLevelCmd;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.iconsole.ICSetResistanceLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutMode;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class IConsoleCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list with new handler instances is built on every call.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new ICGetMaxLevelCmd());
		list.add(new ICGetWorkoutStatus());
		list.add(new ICSetResistanceLevelCmd());
		list.add(new ICSetWorkoutControlStateCmd());
		list.add(new ICSetWorkoutMode());
		list.add(new ICSetWorkoutParam());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// All five arguments, calorie included, are passed through to the command.
		return new ICSetWorkoutParam(datatype, value, min, second, calorie);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new ICSetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		// The state is handed through as is. No states are mapped to other commands here, unlike
		// the step counter provider.
		return new ICSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		return new ICSetResistanceLevelCmd(level);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		// Max level uses a dedicated command.
		return new ICGetMaxLevelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new ICGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		// The shared ack command is used.
		return new AckCmd();
	}

}
