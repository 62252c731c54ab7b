/*
 * Maps the provider calls onto the rower command classes. Every factory except setResistanceLevel
 * always returns a command. setResistanceLevel first checks the rower type flags on the
 * WorkoutStatus singleton, so the result depends on state that is shared outside this class.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.rower.ROGetMaxLevelCmd;
import quaveza.ble4th.handler.rower.ROGetWorkoutStatusCmd;
import quaveza.ble4th.handler.rower.ROSetResistanceLevelCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutControlStateCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutModeCmd;
import quaveza.ble4th.handler.rower.ROSetWorkoutParamCmd;

import java.util.ArrayList;
import java.util.List;

public class RowerCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// A new list with new handler instances is built on every call.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new ROGetMaxLevelCmd());
		list.add(new ROGetWorkoutStatusCmd());
		list.add(new ROSetResistanceLevelCmd());
		list.add(new ROSetWorkoutControlStateCmd());
		list.add(new ROSetWorkoutModeCmd());
		list.add(new ROSetWorkoutParamCmd());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The calorie argument is dropped because this command does not take one.
		return new ROSetWorkoutParamCmd(datatype, value, min, second);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new ROSetWorkoutModeCmd(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		return new ROSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		// A command is built only when both flags are false. With isManualRower true, or
		// isExternalLevelAdjustRower true, the method falls through and returns null. So
		// setResistanceLevel(8) yields a command only for a rower that is neither manual nor
		// externally adjusted.
		if (!WorkoutStatus.getInstance().isManualRower() 
				&& !WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
			return new ROSetResistanceLevelCmd(level);
		}
		return null;
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		return new ROGetMaxLevelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new ROGetWorkoutStatusCmd();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
