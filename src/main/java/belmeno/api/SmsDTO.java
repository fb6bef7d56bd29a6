package belmeno.api;

/**
 * One SMS for the SMS service: the receiving mobile number, the sender name, the user who sends it
 * and the text.
 */
public class SmsDTO {

	/**
	 * All fields start null, and nothing here checks the number's format or the text's length.
	 */
	private String cellular;
	private String sender;
	private String userId;
	private String msg;

	public String getCellular() {
		return cellular;
	}

	public void setCellular(String cellular) {
		this.cellular = cellular;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
