/*
 * Collects a database server address, an administrator user and a password in a panel, and turns
 * them into a connection description. The three input fields are handed over to the view when the
 * panel is built. connect checks the details by listing the server's databases before it packages
 * them, so a ConnectionInfo is returned only for details that worked at that moment.
 */
package com.garrevex.olfi.modules.agency.ui.databaseaccessor;

import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DatabaseAccessorComponent extends JPanel{

    /**
     * Starts out holding the address of the server the application is currently using.
     */
    private final JTextField dbAddress = new JTextField(Constants.currentserver.getServerAddress());
    /**
     * Starts with "root" as its default; the first argument is the key it is remembered under.
     */
    private final RememberingTextField adminUser = new RememberingTextField("newClientUserName", "root");
    private final RememberingPasswordComponent adminPassword = new RememberingPasswordComponent(null);
    private final DatabaseAccessorView view = new DatabaseAccessorView();
    
    public DatabaseAccessorComponent() {
        super(new BorderLayout());
        
        add(view);
        // Runs after the view is added; it passes this panel's fields to the view by field name,
        // so the field names above matter to it.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }
    
    public List<String> getDatabasesOnServer() throws SQLException{

        // Any failure to reach or log in to the server surfaces here as an SQLException for the
        // caller to handle.
        return AgencyRemoteService.getAllDatabases(dbAddress.getText(), adminUser.getText(), adminPassword.getText());
    }
    
    public ConnectionInfo connect() throws SQLException{
        // Listing the databases verifies that the connection details work
        getDatabasesOnServer();
        // Reached only when the listing succeeded; if it throws, no ConnectionInfo is built.
        return new ConnectionInfo(dbAddress.getText(), adminUser.getText(), adminPassword.getText());
    }
    
    /**
     * Immutable holder of the checked address, user name and password, with the password kept as
     * plain text.
     */
    public static class ConnectionInfo{
        
        private final String address;
        private final String username;
        private final String password;

        public ConnectionInfo(String address, String username, String password) {
            this.address = address;
            this.username = username;
            this.password = password;
        }

        public String getAddress() {
            return address;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
    
}
