/*
 * Wizard page that lists databases on the model's host that no client is linked to yet, and turns
 * the chosen database into customer data. setModel must run first: it stores the model and fills
 * the combo after filtering. getValidationErrors connects to the chosen database, reads the first
 * row of its firma table and sets or fills the model's customer from it, so validating has side
 * effects on the model. saveToModel stores only the database name.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

import com.jidesoft.swing.SearchableUtils;
import com.garrevex.dataObjects.changeListeners.kundeListener;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.agency.models.AgencyListSimpleDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class DatabaseNamePage extends JPanel {
    private final DatabaseNameView view = new DatabaseNameView();
    private final JComboBox database = new JComboBox();
    
    /**
     * Set by setModel, which supplies the host and credentials used by getValidationErrors.
     */
    private ExistingCompanyModel model;

    public DatabaseNamePage() {
        super(new BorderLayout());
        add(view);
        
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        
        UiUtils.enterNextFocus(database);
        SearchableUtils.installSearchable(database);
    }
    
    public List<String> getValidationErrors() {
        List<String> errors = new ArrayList<>();
        
        String dbName = (String) database.getSelectedItem();
        
        // Null when the list is empty or nothing is chosen; no connection is attempted then.
        if(dbName == null) {
            errors.add("Du må velge en database!");
        } else {
            try {
                // Both the connection and the statement are closed by the try blocks even when
                // reading fails.
                try(Connection con = AgencyRemoteService.getRawConnection(model.getDatabaseHost(), dbName, model.getDatabaseUser(), model.getDatabasePassword())) {
                    try(Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
                        ResultSet executeQuery = createStatement.executeQuery("select * from firma");
                        // Only the first row is used; an empty firma table leaves the model's
                        // customer unchanged and adds no error.
                        if(executeQuery.next()) {
                            String string = executeQuery.getString("ORGNR");
                            //Look for existing customer with orgnr
                            int customerIdByOrgnr = KundeUtils.getCustomerIdByOrgnr(string);
                            // A result of 0 means no stored customer has this orgnr; otherwise
                            // that customer is loaded and the company data below overwrites its
                            // fields.
                            if(customerIdByOrgnr != 0) {
                                kundeObject get = EntityService.get(kundeObject.class, customerIdByOrgnr);
                                model.setCustomer(get);
                            } else {
                                //Create a new dummy customer from the information
                                model.setCustomer(EntityService.newObject(kundeObject.class));
                                // Defaults are applied before the company values, so non-blank
                                // columns below take precedence over them.
                                MalStore.setDefaultMalOnObject(model.getCustomer());
                                
                                if(isNotEmptyOrNull(executeQuery.getString("orgnr"))) {
                                    
                                    // The orgnr check on the new customer's listeners is switched
                                    // off before the company orgnr is assigned below, so setting
                                    // it does not run that check.
                                    PropertyChangeListener[] propertyChangeListeners = model.getCustomer().getPropertyChangeListeners();
                                    for (PropertyChangeListener p : propertyChangeListeners) {
                                        if(p instanceof kundeListener) {
                                            ((kundeListener)p).setOrgNrCheckEnabled(false);
                                        }
                                    }
                                    
                                    model.getCustomer().setOrgnr(executeQuery.getString("orgnr"));
                                }
                            }
                            //Fill in the customer fields from the company data
                            if(isNotEmptyOrNull(executeQuery.getString("navn"))) model.getCustomer().setNavn(executeQuery.getString("navn"));
                            if(isNotEmptyOrNull(executeQuery.getString("adresse1"))) model.getCustomer().setAdresse1(executeQuery.getString("adresse1"));
                            if(isNotEmptyOrNull(executeQuery.getString("adresse2"))) model.getCustomer().setAdresse2(executeQuery.getString("adresse2"));
                            if(isNotEmptyOrNull(executeQuery.getString("adresse3"))) model.getCustomer().setAdresse3(executeQuery.getString("adresse3"));
                            if(isNotEmptyOrNull(executeQuery.getString("postnrid"))) model.getCustomer().setPostnrid(executeQuery.getString("postnrid"));
                            if(isNotEmptyOrNull(executeQuery.getString("poststed"))) model.getCustomer().setPoststed(executeQuery.getString("poststed"));
                            if(isNotEmptyOrNull(executeQuery.getString("email"))) model.getCustomer().setEmail(executeQuery.getString("email"));
                        }
                    }
                }
            } catch (SQLException ex) {
                // Failures are logged and returned as a validation error with the driver's
                // message.
                Logger.getLogger(DatabaseNamePage.class.getName()).log(Level.SEVERE, null, ex);
                errors.add("Kunne ikke lese selskapsdata fra databasen: " + ex.getMessage());
            }
        }
        
        return errors;
    }

    /**
     * Stores just the selected name, which may be null.
     */
    public void saveToModel(ExistingCompanyModel model) {
        Object selectedItem = database.getSelectedItem();
        model.setDatabaseName((String) selectedItem);
    }
    
    public void setModel(ExistingCompanyModel model) {
        this.model = model;
        try {
            List<String> allDatabases = AgencyRemoteService.getAllDatabases(model.getDatabaseHost(), model.getDatabaseUser(), model.getDatabasePassword());
            List<AgencyListSimpleDisplayModel> allClients = AgencyClientService.getAllClients();
            
            for (Iterator<String> iterator = allDatabases.iterator(); iterator.hasNext();) {
                String next = iterator.next();
                boolean remove = false;
                // The server's own schema database is never offered.
                if(next.equalsIgnoreCase("information_schema")) {
                    remove = true;
                } else {
                    //Remove databases already linked to a client
                    for (AgencyListSimpleDisplayModel c : allClients) {
                        // A database is hidden when a client points to the same host and database
                        // name, both compared ignoring case. Example: with host 'Db1' and a client
                        // on 'db1'/'Acme', the entry 'ACME' is removed, while 'Acme' on another
                        // host does not count.
                        if(c.getModel().getClientModel().getDatabase().getIp_address().equalsIgnoreCase(model.getDatabaseHost())) {
                            if(c.getModel().getClientModel().getDatabase().getDatabase_name().equalsIgnoreCase(next)) {
                                remove = true;
                                break;
                            }
                        }
                    }
                }
                
                if(remove) {
                    iterator.remove();
                }
            }
            
            // Replaces the previous combo model, so calling setModel again rebuilds the list.
            database.setModel(new DefaultComboBoxModel(allDatabases.toArray()));
        } catch (SQLException ex) {
            // On failure the combo keeps its previous contents and the user sees an error dialog.
            MessageBox.createErrorMessageBox(view, "Feil", "Kunne ikke laste databaseliste: " + ex.getMessage(), ex).showDialog();
        }
    }

    public JComboBox getCombo() {
        return database;
    }
    
    /**
     * Treats whitespace-only text as empty: '  ' gives false, ' a ' gives true.
     */
    private boolean isNotEmptyOrNull(String string) {
        return string != null && !string.trim().isEmpty();
    }
}
