/*
 * Swing panel for the wizard's first step. It collects server host, user and password, and checks
 * them by asking AgencyRemoteService whether that user has admin rights. It also copies the values
 * to and from an ExistingCompanyModel. The wizard calls setModel when it shows the page, then
 * getValidationErrors, and calls saveToModel only when that list is empty.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DatabasePage extends JPanel {
	private final DatabaseView view = new DatabaseView();
	private final JTextField hostname = new JTextField();
	private final JTextField username = new JTextField();
	private final RememberingPasswordComponent password = new RememberingPasswordComponent(
	        null);

	public DatabasePage() {
		super(new BorderLayout());
		add(view);
		// Swaps the view's placeholder components for this class's fields, matched by field name,
		// so field names must keep matching the view.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		// Pressing Enter moves focus from host to user to password.
		UiUtils.enterNextFocus(new Component[] { hostname, username,
		        password.getField() });
	}

	public List<String> getValidationErrors() {
		List<String> errors = new ArrayList<String>();

		try {
			// One remote call covers both reaching the server and checking rights; a failed
			// connection ends in the catch as a user-facing message rather than an exception.
			if (!AgencyRemoteService.isAdmin(hostname.getText(), null,
			        username.getText(), password.getField().getText(),
			        username.getText())) {
				errors.add("Bruker mangler rettigheter! Påkrevde rettigheter: "
				        + Arrays.toString(AgencyRemoteService.getAdminRights()
				                .toArray()));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			errors.add("Kunne ikke koble til server grunnet feil: "
			        + ex.getMessage());
		}

		// An empty list lets the wizard advance.
		return errors;
	}

	public void saveToModel(ExistingCompanyModel model) {
		model.setDatabaseHost(hostname.getText());
		model.setDatabaseUser(username.getText());
		model.setDatabasePassword(password.getText());
	}

	public void setModel(ExistingCompanyModel model) {
		hostname.setText(model.getDatabaseHost());
		username.setText(model.getDatabaseUser());
		password.getField().setText(model.getDatabasePassword());
	}

	public JTextField getHostname() {
		return hostname;
	}
}
