package com.garrevex.olfi.modules.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives the mail session the SMTP user name and password of a mail account.
 */
public class SMTPAuthenticator extends Authenticator {

	private final MailAccount account;

	public SMTPAuthenticator(MailAccount account) {
		this.account = account;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// Read from the account on each call, so later changes to the account are picked up.
		return new PasswordAuthentication(account.getSmtpusername(), account.getSmtppassword());
	}
}
