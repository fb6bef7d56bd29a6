/*
 * Keeps a mail message as Base64 text of its raw MIME bytes. putMessage writes a Message into that
 * text, getMailMessage parses it back into a fresh MimeMessage, and getAttachments hands that
 * parsed message to MailUtil. On any failure both conversions print the stack trace;
 * getMailMessage then returns null, and putMessage leaves the earlier text unchanged.
 */
package com.garrevex.olfi.modules.email;

import com.garrevex.core.util.Base64;
import com.garrevex.olfi.modules.email.tools.MailUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;

public class MessageWrapper {
	private String message;

	/**
	 * Getter for property 'message'.
	 *
	 * @return Value for property 'message'.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Setter for property 'message'.
	 *
	 * @param message Value to set for property 'message'.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	public MimeBodyPart[] getAttachments()
	{
		
		// The message is re-parsed from the stored text on every call, and a null from a failed
		// parse is passed to MailUtil as is.
		return MailUtil.getAttachments(getMailMessage());
	}
	public void putMessage(Message mimemessage)
	{
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			mimemessage.writeTo(baos);
			byte[] bytearray=baos.toByteArray();
			this.message=Base64.encodeBytes(bytearray);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	public MimeMessage getMailMessage()
	{
		
		try {
			byte[] bytearray=Base64.decode(this.message);
			ByteArrayInputStream bais=new ByteArrayInputStream(bytearray);
			Properties mailprops=new Properties();
			mailprops.setProperty("mail.from", "Sender..?");
			Session session=Session.getInstance(mailprops, null);
			return new MimeMessage(session, bais);		
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		
	}
	
}
