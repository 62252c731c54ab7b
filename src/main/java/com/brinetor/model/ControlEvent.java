/*
 * Carries an event's type code with optional text and float values; each valueOf overload writes
 * into one shared static instance and returns it.
 */
package com.brinetor.model;

public class ControlEvent {
	public int type;
	public String valueString;
	public float floatValue;
	public boolean stop;

	/**
	 * Fields a call does not set keep their earlier values, e.g. valueOf(5) after valueOf(4, "x")
	 * still yields valueString "x".
	 */
	private static final ControlEvent event = new ControlEvent();

	public static ControlEvent valueOf(int type) {
		event.setType(type);
		return event;
	}
	public static ControlEvent valueOf(int type, String valueString) {
		event.setType(type);
		event.valueString = valueString;
		return event;
	}

	public static ControlEvent valueOf(int type, float value) {
		event.setType(type);
		event.floatValue = value;
		return event;
	}

	public static ControlEvent valueOf(int type, float value, String valueString) {
		event.setType(type);
		event.floatValue = value;
		event.valueString = valueString;
		return event;
	}

	public int getType() {
		return type;
	}

	public ControlEvent setType(int type) {
		this.type = type;
		return this;
	}

}
