/*
 * Maps the provider calls onto the ski command classes, one fresh command per call, with no null
 * returns. handlers() lists two workout-status handlers and a client ID notify handler beside the
 * usual get and set handlers.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.ski.SKClientIDNotify;
import quaveza.ble4th.handler.ski.SKGetMaxLevelCmd;
import quaveza.ble4th.handler.ski.SKGetWorkoutStatus;
import quaveza.ble4th.handler.ski.SKGetWorkoutStatus2;
import quaveza.ble4th.handler.ski.SKSetResistanceLevelCmd;
import quaveza.ble4th.handler.ski.SKSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.ski.SKSetWorkoutMode;
import quaveza.ble4th.handler.ski.SKSetWorkoutParam;

import java.util.ArrayList;
import java.util.List;

public class SkiCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list with new handler instances is built on every call.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new SKGetMaxLevelCmd());
		list.add(new SKGetWorkoutStatus());
		// Both status handlers are listed, but getWokroutStatus returns only the first status
		// command.
		list.add(new SKGetWorkoutStatus2());
		list.add(new SKSetResistanceLevelCmd());
		list.add(new SKSetWorkoutControlStateCmd());
		list.add(new SKSetWorkoutMode());
		list.add(new SKSetWorkoutParam());
		// The client ID notify handler is listed here only, since no factory method returns it.
		list.add(new SKClientIDNotify());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The calorie argument is dropped.
		return new SKSetWorkoutParam(datatype, value, min, second);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new SKSetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new SKSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		return new SKSetResistanceLevelCmd(level);
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		return new SKGetMaxLevelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		// Only SKGetWorkoutStatus is built here, not SKGetWorkoutStatus2.
		return new SKGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
