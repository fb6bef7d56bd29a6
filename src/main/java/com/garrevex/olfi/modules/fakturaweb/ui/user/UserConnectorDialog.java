/*
 * A modal dialog asks for the portal web-service credentials, prefilled from the saved options. OK
 * checks the credentials with a live call and stays open if the check fails. On success it stores
 * both values in the options, sets USER_CONNECTED_EXIT_VALUE as the exit value and closes. An
 * extra button opens a signup page in the desktop browser.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.user;

import com.garrevex.client.UsersClient;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class UserConnectorDialog extends IntegerStandardDialog {

	/**
	 * Callers compare the dialog's exit value with this to learn that working credentials were
	 * saved.
	 */
	public static final int USER_CONNECTED_EXIT_VALUE = 1338;

	private final JTextField username = new JTextField(FakturaWebOptions.getGarrevexWsUserName(), 50);
	private final JPasswordField password = new JPasswordField(FakturaWebOptions.getGarrevexWsPassword(), 50);
	private final UserConnectorView view = new UserConnectorView();

	public UserConnectorDialog() {
		this(null);
	}

	public UserConnectorDialog(Component parent) {
		super(parent, "Fakturawebbrukeroppsett", "Fyll inn brukernavn og passord", GarrevexIcons.getIcon("images/32/question.png"), true);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		UiUtils.enterNextFocus(new Component[]{username, password});

		setView(view);

		// Browser or URI errors are only logged, and the dialog stays open.
		addOtherButton(new AbstractAction("Ny bruker", GarrevexIcons.getIcon("images/16/document_new.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Desktop.getDesktop().browse(new URI("https://www.signup.example/"));
				} catch (URISyntaxException ex) {
					Logger.getLogger(UserConnectorDialog.class.getName()).log(Level.SEVERE, null, ex);
				} catch (IOException ex) {
					Logger.getLogger(UserConnectorDialog.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Credentials are saved only after a test call succeeds, so a rejected pair never
				// overwrites the stored one.
				if (testUser(username.getText(), password.getText())) {
					FakturaWebOptions.setGarrevexWsUserName(username.getText());
					FakturaWebOptions.setGarrevexWsPassword(password.getText());
					setExitValue(USER_CONNECTED_EXIT_VALUE);
					dispose();
				}
			}
		});
		addDefaultAbortButton();
	}

	/**
	 * Returns true when a request with these credentials succeeds; on any exception it shows an
	 * error box and returns false, so callers do not need their own message.
	 */
	public static boolean testUser(String username, String password) {
		try {
			// The beta endpoint replaces production when the client is set to beta.
			String url = EndpointService.getEndpoint("prod.soap.zerp");
			if (FakturaWebOptions.isBetaClient()) {
				url = EndpointService.getEndpoint("beta.soap.zerp");
			}
			UsersClient usersClient = new UsersClient(SyncConUtils.getConnection(username, password, url));
			// Used only as a probe: its result is discarded, and success means the connection and
			// credentials were accepted.
			usersClient.getAllCompanies();
			return true;
		} catch (Exception ex) {
			String string = ex.getMessage();
			ex.printStackTrace();
			// A message containing "Invalid Credentials" gets a fixed wrong-username-or-password
			// text, and any other failure shows its own message.
			if (string != null && string.contains("Invalid Credentials")) {
				MessageBox.createErrorMessageBox("Feilmelding", "Ingen tilgang.\nFeil brukernavn eller passord").showDialog();
			} else {
				MessageBox.createErrorMessageBox("Feilmelding", ex.getMessage()).showDialog();
			}
		}
		return false;
	}

}
