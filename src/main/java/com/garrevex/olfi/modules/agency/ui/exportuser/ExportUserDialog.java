/*
 * Lets an operator pick users from a client's user list and insert them into that client's
 * database. The constructor decrypts the client's stored password, loads the users through
 * getRemoteUsers and shows them in ExportUserComponent. On OK, a progress task may first turn off
 * the client's shared user base; it asks on the event thread unless told to always do so. The task
 * then inserts each ticked user. getRemoteUsers chooses between the shared user base and the
 * EntityService list, and asks for administrator credentials when the server denies access.
 */
package com.garrevex.olfi.modules.agency.ui.exportuser;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyListSimpleDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.swing.SwingUtilities;

public class ExportUserDialog extends StandardDialog<Boolean>{

    /**
     * Returns the operator's answer to the question; the model only has to supply the project id
     * and customer name used in the text.
     */
    public static <T extends AgencyListSimpleDisplayModel> boolean askAboutDisablingCommonUserDatabase(T model){
        return QuestionDialogHelper.showQuestionMessageBox("Felles brukerbase", 
                "Klienten "+ model.getProsjektid() +" ("+ model.getKundenavn() +") har felles brukerbase, for at byråmodulen skal virke korrekt kan man ikke kjøre felles brukerbase.\n\n"
                + "Ønsker du å fortsette (sletter alle eksisterende brukere på denne klienten)?");
    }

    public ExportUserDialog(final AgencyListSimpleDisplayModel rowToExport) throws SQLException {
        this(null, rowToExport);
    }
    
    public ExportUserDialog(Component owner, final AgencyListSimpleDisplayModel rowToExport) throws SQLException {
        // Passing false means the operator is asked before a shared user base is turned off.
        this(owner, rowToExport, false);
    }
    
    public ExportUserDialog(Component owner, final AgencyListSimpleDisplayModel rowToExport, final boolean alwaysDisableExternalUserDatabase) throws SQLException {
        super(owner, "Eksporter brukere", "Velg brukere i listen under som skal eksporteres til klienten\n"
                + "Obs du trenger ikke å eksportere regnskapsførere som kjører byrå!", GarrevexIcons.getIcon("images/32/user1.png"), true);
        
        try {
            final BasicClientModel clientModel = rowToExport.getModel().getClientModel();
            final byraa_klient_dbObject database = clientModel.getDatabase();
            
            // The first attempt tries the application's current connection; a wrong stored
            // password makes decryption throw, which ends up in the catch at the bottom.
            List<selgerObject> validRowsForExport = getRemoteUsers(database.getIp_address(), database.getDatabase_name(), database.getUsername(), AgencyPasswordService.decryptPassword(database.getPassword()), true);
            // Set before any button exists, so aborting or closing the dialog yields false.
            setExitValue(false);
            
            final ExportUserComponent exportUserComponent = new ExportUserComponent(validRowsForExport);
            setView(exportUserComponent);
            
            addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    
                    ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer brukere");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
                    
                    dialog.addTask(new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            // The ticked rows are read when the task runs, not when the dialog was
                            // built.
                            List<ExportUserComponent.SelectableUser> selectedUsers = exportUserComponent.getSelectedUsers();
                            
                            AgencyClientModel model = rowToExport.getModel();
                            BasicClientModel clientModel = model.getClientModel();
                            byraa_klient_dbObject database = clientModel.getDatabase();

                            setProgressText("Eksporterer til " + rowToExport.getProsjektid() + " (" + rowToExport.getKundenavn() + ")");
                            
                            try {
                                if(AgencyRemoteService.isUsingExternalSalesDatabase(database)){
                                    
                                    try {
                                        // The question dialog has to run on the event thread, and
                                        // invokeAndWait keeps this worker waiting for the answer
                                        // before any user is inserted.
                                        SwingUtilities.invokeAndWait(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Short-circuits, so no question is shown when
                                                // alwaysDisableExternalUserDatabase is true.
                                                if(alwaysDisableExternalUserDatabase ||askAboutDisablingCommonUserDatabase(rowToExport)){
                                                    try {
                                                        AgencyRemoteService.disableExternalSalesDatbase(database);
                                                    } catch (SQLException ex) {
                                                        // A failure here is only logged; the insert loop
                                                        // below still runs.
                                                        Logger.getLogger(ExportUserDialog.class.getName()).log(Level.SEVERE, null, ex);
                                                    }
                                                }
                                            }
                                        });
                                    } catch (InterruptedException ex) {
                                        Logger.getLogger(ExportUserDialog.class.getName()).log(Level.SEVERE, null, ex);
                                    } catch (InvocationTargetException ex) {
                                        Logger.getLogger(ExportUserDialog.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                                
                                // The first SQLException stops the loop, so users after the
                                // failing one are not inserted, and the error goes to the progress
                                // dialog.
                                for(ExportUserComponent.SelectableUser u : selectedUsers){
                                    AgencyRemoteService.insertUser(database, u);
                                }
                                
                            } catch (SQLException ex) {
                                
                                addErrorMessage("Det oppstod en feil ved eksport:\n"+ ex.getMessage(), ex);
                            }
                        }
                    });
                    
                    dialog.showDialog();
                    
                    // Set once OK has been handled, even when the task recorded an error.
                    setExitValue(true);
                    dispose();
                }
            });
            addDefaultAbortButton();
            
            // Gives the user table a 640 by 480 starting size.
            setPreferredSize(new Dimension(640, 480));
            
        } catch (IllegalBlockSizeException | BadPaddingException ex) {
            // A password that cannot be decrypted stops construction, so no dialog is shown.
            throw new RuntimeException("Passord er feil på klient!");
        }
    }

    // Reads the users from the client's shared user database if it has one, otherwise the local users;
    // asks for administrator credentials when access is denied
    private List<selgerObject> getRemoteUsers(String hostname, String database, String username, String password, boolean tryCurrentConnection) throws SQLException{
        // try-with-resources closes the raw connection on every path, including the recursive
        // retries.
        try(Connection rawConnection = AgencyRemoteService.getRawConnection(hostname, database, username, password)){
            String externalSalesDatabase = AgencyRemoteService.getExternalSalesDatabase(rawConnection);
            // A null or empty name means the client has no shared user base.
            if(externalSalesDatabase !=null && !externalSalesDatabase.isEmpty()){

                if(tryCurrentConnection){
                    // The application's own connection is tried first; the jData is closed when
                    // the block ends.
                    try(jData sql = new jData()){
                        ResultSet rs = sql.queryPreparedStatment("select * from "+ quoteIdentifier(externalSalesDatabase) + ".selger");
                        // An empty result falls through to the raw-connection query below instead
                        // of returning an empty list.
                        if(rs.first()){
                            return AgencyRemoteService.getUsersFromResultSet(rs);
                        }

                    }catch(SQLException ex){
                        System.err.println("current connection does not have access to the database?");
                        ex.printStackTrace();
                        getRemoteUsers(hostname, database, username, password, false);
                    }
                }
                
                
                return AgencyRemoteService.getUsersFromRemoteDatabase(rawConnection, externalSalesDatabase);
            }else{
                // Without a shared user base, users come from EntityService rather than from the
                // raw connection.
                return EntityService.getAll(selgerObject.class);
            }
        } catch (SQLException ex) {
            // Only login refusals are retried: the operator enters administrator credentials, and
            // the retry skips the current connection; cancelling the input box rethrows the
            // original error.
            if(ex.getMessage().contains("Access denied for user")){
                Pair<String, String> showUsernamePasswordInputBox = InputBox.showUsernamePasswordInputBox("Administrator bruker", "Fyll inn administrator brukernavn og passord for mysql");
                if(showUsernamePasswordInputBox == null) throw ex;
                else return getRemoteUsers(hostname, database, showUsernamePasswordInputBox.getFirst(), showUsernamePasswordInputBox.getSecond(), false);
            }
            throw ex;
        }
    }

    /**
     * Quotes a name with backticks and doubles any backtick inside it, so a`b becomes `a``b` and
     * cannot end the identifier early in the query string.
     */
    private static String quoteIdentifier(String identifier){
        return "`" + identifier.replace("`", "``") + "`";
    }
    
}
