package com.garrevex.workflow.flow.tasks.email;

/**
 * The recipe of an email task, stored as XML on the task: the address to send to, the subject and
 * the body.
 */
public class EmailTaskProperty {

	/**
	 * All three fields start as null, and the setters store whatever they are given with no check
	 * or trimming.
	 */
	private String toAddress;
	private String subject;
	private String body;

	public String getToAddress() {
		return toAddress;
	}

	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
