/*
 * Maps each form template to its string code, read back through getFormCode.
 */
package belmeno.api;

public enum FormCode {
	GIRO_TEMPLATE("1"),
	BLANK_TEMPLATE("2");

	private final String formCode;

	FormCode(String formCode) {
		this.formCode = formCode;
	}

	public String getFormCode() {
		return this.formCode;
	}
}
