/*
 * Base class for each machine's command factory. handlers() gives the handler set for a machine,
 * and the other methods each build a single command. Subclasses return null where their machine
 * has no such command, so callers must be ready for null.
 */
package quaveza.ble4th.provider;

import quaveza.ble4th.handler.CommandHandler;

import java.util.List;

public abstract class CmdProvider {

	/**
	 * Every subclass shown here builds a new list on each call.
	 */
	public abstract List<CommandHandler> handlers();
	/**
	 * The calorie argument is used only by some subclasses, and others ignore it.
	 */
	public abstract CommandHandler setWorkoutParam(int datatype, double value, int min, int second, double calorie);
	public abstract CommandHandler setWorkoutMode(int mode);
	public abstract CommandHandler setWorkoutControlState(int state);
	public abstract CommandHandler setResistanceLevel(int level);

	public abstract CommandHandler getMaxResistanceLevel();
	public abstract CommandHandler getWokroutStatus();
	public abstract CommandHandler ack();	
}
