/*
 * Holds a reply's integer receipt id and a text; receiptId reads 0 until setReceiptId is called.
 */
package com.garrevex.altinn2.dataobjects.reply;

public class SendShipmentReply {

	private int receiptId;
	private String text;
	
	public int getReceiptId() {
		return receiptId;
	}
	public void setReceiptId(int receiptId) {
		this.receiptId = receiptId;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	
}
