/*
 * Builds the database step of the new-company wizard: host, user and password fields that move to
 * and from NewCompanyModel. Validation connects to the server with the typed credentials and
 * checks that the user holds the required admin rights.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.awt.BorderLayout;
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
    /**
     * The password component is created with a null argument; the page reads and writes its text
     * through getField() and getText().
     */
    private final RememberingPasswordComponent password = new RememberingPasswordComponent(null);

    public DatabasePage() {
        super(new BorderLayout());
        add(view);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // Pressing Enter moves focus from host to user to password.
        UiUtils.enterNextFocus(hostname, username, password.getField());
    }

    public List<String> getValidationErrors() {
        List<String> errors = new ArrayList<>();
        try {
            // The same typed user name is passed twice to isAdmin. A failed connection becomes a
            // validation message rather than an exception, so the wizard stays on this page.
            if (!AgencyRemoteService.isAdmin(hostname.getText(), null, username.getText(), password.getField().getText(), username.getText())) {
                errors.add("Bruker mangler rettigheter! Påkrevde rettigheter: " + Arrays.toString(AgencyRemoteService.getAdminRights().toArray()));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
            errors.add("Kunne ikke koble til server grunnet feil: " + ex.getMessage());
        }
        return errors;
    }

    public void saveToModel(NewCompanyModel model) {
        model.setDatabaseHost(hostname.getText());
        model.setDatabaseUser(username.getText());
        // The password is read through the component's getText(), while setModel writes it through
        // getField().
        model.setDatabasePassword(password.getText());
    }

    public void setModel(NewCompanyModel model) {
        hostname.setText(model.getDatabaseHost());
        username.setText(model.getDatabaseUser());
        password.getField().setText(model.getDatabasePassword());
    }

    public JTextField getHostname() {
        return hostname;
    }

}
