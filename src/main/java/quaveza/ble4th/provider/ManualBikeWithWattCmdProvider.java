/*
 * Combines iconsole commands for limits, status, mode and params with OX30 bike commands for
 * workout control and watts. Resistance level returns null, so no level command is ever built
 * through this provider.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.AckCmd;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.handler.iconsole.ICGetMaxLevelCmd;
import quaveza.ble4th.handler.iconsole.ICGetWorkoutStatus;
import quaveza.ble4th.handler.iconsole.ICSetResistanceLevelCmd;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutMode;
import quaveza.ble4th.handler.iconsole.ICSetWorkoutParam;
import quaveza.ble4th.handler.ox30_bike.OX30BikeSetWattCmd;
import quaveza.ble4th.handler.ox30_bike.OX30BikeSetWorkoutControlStateCmd;

import java.util.ArrayList;
import java.util.List;

public class ManualBikeWithWattCmdProvider extends CmdProvider {

	@Override
	public List<CommandHandler> handlers() {
		// The iconsole resistance handler and the OX30 watt handler are both listed, but no
		// factory method below returns either of them.
		List<CommandHandler> list = new ArrayList<>();
		list.add(new ICGetMaxLevelCmd());
		list.add(new ICGetWorkoutStatus());
		list.add(new ICSetResistanceLevelCmd());
		list.add(new ICSetWorkoutMode());
		list.add(new ICSetWorkoutParam());
		list.add(new OX30BikeSetWorkoutControlStateCmd());
		list.add(new OX30BikeSetWattCmd());
		return list;
	}

	@Override
	public CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie) {
		// The calorie argument is passed through, as in the iconsole provider.
		return new ICSetWorkoutParam(datatype, value, min, second, calorie);
	}

	@Override
	public CommandHandler setWorkoutMode(int mode) {
		return new ICSetWorkoutMode(mode);
	}

	@Override
	public CommandHandler setWorkoutControlState(int state) {
		// Workout control uses the OX30 command instead of the iconsole one.
		return new OX30BikeSetWorkoutControlStateCmd(state);
	}

	@Override
	public CommandHandler setResistanceLevel(int level) {
		// Returns null, so any level the caller asks for is dropped.
		return null;
	}

	@Override
	public CommandHandler getMaxResistanceLevel() {
		return new ICGetMaxLevelCmd();
	}

	@Override
	public CommandHandler getWokroutStatus() {
		return new ICGetWorkoutStatus();
	}

	@Override
	public CommandHandler ack() {
		return new AckCmd();
	}

}
