/*
 * Holds an unchangeable error code and a message formatted once at construction by String.format,
 * so any '%' in description is read as a format specifier.
 */
package com.brinetor.model;

public class SPAXError {
	private final int mCode;
	private final String mDescription;

	public SPAXError(int code, String description, Object...params){
		this.mCode = code;
		this.mDescription = String.format(description, params);
	}
	public int getCode() {
		return mCode;
	}
	public String getDescription() {
		return mDescription;
	}
}
