package com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.http.Header;

/**
 * Stand-in for the embedded browser that runs the BankID approval of payments against the
 * payment portal. The BankID sign-in service is not part of this installation, so the user
 * check and every portal call fail with an IOException, which the dialog shows as a login
 * error. The callbacks are left to the dialog's subclass.
 */
public abstract class BankIdBrowser extends JPanel implements BrowserInterface {

	/**
	 * Both arguments are ignored, so the panel looks the same whatever is passed.
	 */
	public BankIdBrowser(boolean beta, int type) {
		super(new BorderLayout());
	}

	@Override
	public void initComponents(List<Long> rowsToApprove) {
		// Only the count is shown; rowsToApprove must not be null, since size() is called on it.
		add(new JLabel("BankID godkjenning av " + rowsToApprove.size() + " betalinger er ikke tilgjengelig"));
	}

	@Override
	public boolean validateUser(String username, String password) throws Exception {
		throw new IOException("BankID innlogging er ikke tilgjengelig i denne installasjonen");
	}

	@Override
	public String postData(String userName, String url, String data) throws Exception {
		// The url goes into the message so the error shown says which portal call failed.
		throw new IOException("BankID tjenesten er ikke tilgjengelig: " + url);
	}

	@Override
	public Header[] getUserSessionConstant(String userName, String url, String postData, Header[] defaultConstantHeaders) throws Exception {
		throw new IOException("BankID tjenesten er ikke tilgjengelig: " + url);
	}

	@Override
	public Header[] changeCompany(String companyid, String companyname, String companysid, String companyctag,
			Header[] defaultConstantHeaders) throws Exception {
		throw new IOException("BankID tjenesten er ikke tilgjengelig");
	}

	@Override
	public void dispose() {
		// Removes every child; a later initComponents call adds a fresh label.
		removeAll();
	}
}
