/*
 * Holds whether a module was bought, its name, a message and an integer instruction code, along
 * with the public constant INVALID_USER_ERROR_CODE, whose value is 1.
 */
package com.garrevex.license.client.http.responses;

/**
 * Reply of the order and request calls for Belmeno and modules.
 */
public class PurchaseResponseObject{
	public static final int INVALID_USER_ERROR_CODE = 1;
	private boolean moduleBought;
	private String moduleName;
	private String message;
	/**
	 * This is a primitive int, so it is 0 until set, and moduleBought is likewise false until set.
	 */
	private int instructions;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getInstructions() {
		return instructions;
	}

	public void setInstructions(int instructions) {
		this.instructions = instructions;
	}

	public boolean isModuleBought() {
		return moduleBought;
	}

	public void setModuleBought(boolean moduleBought) {
		this.moduleBought = moduleBought;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
