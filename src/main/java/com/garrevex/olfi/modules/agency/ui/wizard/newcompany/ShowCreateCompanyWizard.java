/*
 * Runs a wizard that collects details for a new agency client, then creates that client inside a
 * progress dialog. actionPerformed shows the wizard and hands the returned model to createCompany
 * as a progress task. createCompany checks the project id and database name, then builds the
 * database on a raw admin connection: template copy, upgrade, switch to the new database, optional
 * SQL user, server entry, company info. It then saves the customer, project and client records,
 * grants user roles, adds the row to the parent work list on the Swing event thread, and either
 * logs in or stores the row as the task result.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.Server;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.core.AgencyLoginUtil;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyModelHelper;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyClientService;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;
import com.garrevex.olfi.modules.agency.ui.exportuser.ExportUserDialog;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.olfi.modules.agency.ui.wizard.CompanyRequiredFieldsDialog;
import com.garrevex.olfi.modules.agency.ui.worklist.AgencyClientWorkListComponent;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Menu action that runs the new-client wizard and then creates the client in a progress dialog.
 */
public class ShowCreateCompanyWizard extends AbstractAction
{
    /**
     * Work list that gets the new row and parents every message box; createCompany checks it for
     * null before adding the row.
     */
    private final AgencyClientWorkListComponent parent;
    
    /**
     * Passes the menu label and a 16-pixel icon to AbstractAction.
     */
    public ShowCreateCompanyWizard(AgencyClientWorkListComponent parent) {
        super("Ny klient (Wizard)", GarrevexIcons.getIcon("images/16/document_new.png"));
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null model means the wizard gave no result, and nothing else happens.
        NewCompanyModel showWizard = NewCompanyWizard.showWizard(parent);
        if(showWizard != null)
        {
            // The task is added before showDialog, so the dialog has the work to run once it
            // opens.
            final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.addTask( new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() 
                {
                    // Runs as a task of the progress dialog; autologin is true, so the login
                    // question is skipped and the user is always logged in.
                    createCompany(parent, showWizard, this, true);
                }
            });
            dialog.showDialog();
        }
    }
    
    /**
     * Creates the database, copies the template, creates the server entry and SQL user, then saves
     * the customer, project and client and adds the row to the work list. Errors are reported with
     * message boxes and not thrown.
     */
    public static void createCompany(AgencyClientWorkListComponent parent,final NewCompanyModel model, ProgressRunnable p, boolean autologin)
    {
        // The project number from the wizard is used as typed; only null or empty falls back to
        // the sequence.
        String temp = model.getProjectNo();
        if (temp == null || temp.isEmpty()) 
        {
            // An empty project number takes the next id from the "PROSJEKT" sequence.
            temp = Integer.toString(IDBroker.getInstance().getNextID("PROSJEKT"));
        }

        String dbName = model.getDatabaseName();

        // This one id is checked, then used as the client's project id and as the id of the new
        // project record.
        final String project = temp;

        // A failed check skips every database step and only shows a message naming the id.
        if (AgencyHelper.isValidProjectId(project)) 
        {
            // The name is later joined straight into the "use" statement, so only names that pass
            // this check reach that SQL.
            if (AgencyHelper.isValidDatabaseName(dbName)) 
            {
                StringBuilder log = new StringBuilder();

                // The connection is opened without a default database; the statement after the
                // upgrade switches it to the new database.
                try (Connection c = AgencyRemoteService.getRawConnection(model.getDatabaseHost(), null, model.getDatabaseUser(), model.getDatabasePassword())) 
                {
                    log.append("Lager database");
                    p.setProgressText("Lager database");
                    // Creates the empty database on the admin connection before any template,
                    // upgrade or user step.
                    AgencyRemoteService.createDatabase(dbName, c);
                    
                    try 
                    {
                        AgencyWorkListDisplayModel selectedItem = model.getTemplatedatabase();
                        // With no template chosen, the database stays empty until the upgrade
                        // below.
                        if (selectedItem != null) 
                        {
                            AgencyClientModel agencyModel = selectedItem.getModel();
                            // Joining with "" turns the template's database id into the text shown
                            // in the progress line.
                            String selectedId = agencyModel.getClientModel().getDatabase().getByraa_klient_db_id()+"";
                            
                            log.append("Legger inn mal: "+selectedId);
                            p.setProgressText("Legger inn mal: "+selectedId);
                            log.append("Malklient log:\n" +selectedId);
                            AgencyTemplateService.createDatabaseCopy(c,agencyModel.getClientModel().getDatabase(), dbName);
                            
                            // Clear company props copied from the template
                            AgencyRemoteService.executeUpdatePreparedStatement(c, "delete FROM rep_props where rep_props.NODE_ID = ? ", "wsCompany");
                        }
                    } 
                    catch (Exception ex) 
                    {
                        // A template failure shows its own error box and does not stop creation;
                        // the upgrade and the remaining steps still run on the new database.
                        MessageBox.createErrorMessageBox(parent, "Mal", "Det oppstod en uventet feil ved innleggelse av mal!", ex).showDialog();
                    }
                    
                    // Takes the host, the new database name and the admin credentials, not the
                    // open connection c.
                    AgencyRemoteService.upgradeClient(model.getDatabaseHost(), dbName, model.getDatabaseUser(), model.getDatabasePassword());
                    // Later calls on this connection, such as the company info update, act on the
                    // current database, so this switch must come before them.
                    try(Statement createStatement = c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) 
                    {
                        createStatement.executeUpdate("use " + dbName);
                    }
                    try 
                    {
                        // A failure here is only printed, and creation goes on.
                        AgencyRemoteService.setDatabaseOptimized(c);
                    } 
                    catch (SQLException ex) 
                    {
                        ex.printStackTrace();
                    }

                    boolean autoCreateSqlUsers = AgencyAdminOptions.isAutoCreateSqlUsers();
                    Pair<String, String> uandPwd = null;
                    // Set in both branches, so it is never null when the client database entry is
                    // built.
                    Server createServer;
                    // A generated user and password replace the admin credentials in the stored
                    // server entry; the same pair is shown to the user at the end.
                    if (autoCreateSqlUsers) 
                    {
                        p.setProgressText("Lager mysql bruker for database");
                        log.append("Lager mysql bruker for database");
                        // The pair holds the user name first and the password second, and the
                        // grant and server entry below use it in that order.
                        uandPwd = AgencyRemoteService.createNewDBUserForDatabase(dbName, null, c);
                        AgencyRemoteService.grantDefaultPriveligesToDBUserAtDatabase(dbName, null, uandPwd.getFirst(), uandPwd.getSecond(), c);
                        createServer = AgencyRemoteService.createServer(dbName, model.getDatabaseHost(), uandPwd.getFirst(), uandPwd.getSecond(), model.getCustomer().getNavn());
                        ServerUtil.putServer(createServer);
                    } 
                    else 
                    {
                        // Without generated users, the stored server entry keeps the admin user
                        // and password from the wizard.
                        createServer = AgencyRemoteService.createServer(dbName, model.getDatabaseHost(), model.getDatabaseUser(), model.getDatabasePassword(), model.getCustomer().getNavn());
                        ServerUtil.putServer(createServer);
                    }
                    
                    p.setProgressText("Oppdaterer og oppgraderer database");
                    log.append("Oppdaterer og oppgraderer database");
                    
                    AgencyRemoteService.setDatabaseOptimized(c);

                    // These wizard values are read once and reused for the project record and the
                    // user roles.
                    String accountant = model.getAccountant();
                    String resonsible = model.getResonsible();
                    int type = model.getProjectType();
                    int group = model.getProjectGroup();

                    kundeObject c1 = model.getCustomer();
                    // The customer is saved before the required-fields check and saved again only
                    // if that dialog changed it.
                    EntityService.save(c1);
                    
                    log.append("Lagrer kundedata");
                    p.setProgressText("Lagrer kundedata");
                    
                    p.setProgressText("Eksporterer kundedata");
                    log.append("Eksporterer kundedata");
                    
                    // If the email, bank account number, bank account name or bank name is null or
                    // empty, the user must fill them in before the company info is written.
                    if (isMissing(c1.getEmail(), c1.getBankkontonr(), model.getBankAccountName(), model.getBankName())) 
                    {
                        // The dialog's texts are copied back as they stand once showDialogInCenter
                        // returns, and the customer is saved again.
                        CompanyRequiredFieldsDialog companyRequiredFieldsDialog = new CompanyRequiredFieldsDialog(parent, c1);
                        companyRequiredFieldsDialog.showDialogInCenter();
                        c1.setEmail(companyRequiredFieldsDialog.getEmail().getText());
                        model.setBankAccountName(companyRequiredFieldsDialog.getBankAccountName().getText());
                        model.getCustomer().setBankkontonr(companyRequiredFieldsDialog.getBankAccountNo().getText());
                        model.setBankName(companyRequiredFieldsDialog.getBankName().getText());
                        EntityService.save(c1);
                    }
                    // Writes the company details into the new database through c, which now points
                    // at that database.
                    AgencyRemoteService.setCompanyInfo(c, c1, model.getBankAccountName(), model.getCustomer().getBankkontonr(), model.getBankName());

                    byraa_klientObject klient = new byraa_klientObject();
                    klient.setProsjektid(project);

                    // Built from createServer, so the client's database entry holds the generated
                    // credentials whenever autoCreateSqlUsers is on.
                    byraa_klient_dbObject createDb = AgencyModelHelper.createDb(klient, createServer,model.isNoAutoConnect());

                    BasicClientModel basicClientModel = new BasicClientModel(klient, createDb);

                    // The customer id is passed as 0 when there is no customer.
                    Pair<prosjektObject, OrdreDAO> createOrUpdateProjectForClient = AgencyClientService.createProject(project, model.getCustomer().getNavn(), accountant, resonsible, c1 != null ? c1.getKundeid() : 0, group, type);

                    // Joins the client and database model, the order head from the project DAO,
                    // the project record and the customer into one model.
                    AgencyClientModel agencyClientModel = new AgencyClientModel(basicClientModel, createOrUpdateProjectForClient.getSecond().getHodeModel(), createOrUpdateProjectForClient.getFirst(), c1);

                    // The client is saved before the user roles are granted and before the display
                    // model is built from it.
                    AgencyClientService.save(agencyClientModel);

                    // An accountant id with no matching selgerObject is skipped without a message.
                    if (accountant != null) {
                        selgerObject get = EntityService.get(selgerObject.class, accountant);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, basicClientModel);
                        }
                    }

                    // The responsible user is given the same accountant role as the accountant.
                    if (resonsible != null) {
                        selgerObject get = EntityService.get(selgerObject.class, resonsible);
                        if (get != null) {
                            AgencyClientService.makeUserAccountantForClient(get, basicClientModel);
                        }
                    }

                    // The database was just created on this connection, so the row is marked
                    // reachable.
                    AgencyWorkListDisplayModel agencyWorkListDisplayModel = AgencyClientService.createDisplayModel(agencyClientModel, true);
                    agencyWorkListDisplayModel.setDatabaseUnreachable(false);

                    if (model.isExportUsers()) {
                        p.setProgressText("Eksporterer brukere");
                        log.append("Eksporterer brukere");

                        // Shown while the progress task runs, and the task goes on once it
                        // returns.
                        new ExportUserDialog(parent, agencyWorkListDisplayModel).showDialogInCenter();
                    }

                    // Guarded by the same flag that set uandPwd, so the pair is never null here.
                    if (autoCreateSqlUsers) {
                        MessageBox.createPrintBox(parent, "Opprett klient", null, "Klienten er opprettet:\n\n\nBrukernavn: " + uandPwd.getFirst() + "\nPassord: " + uandPwd.getSecond() + "\n").showDialog();
                    }

                    if (agencyWorkListDisplayModel != null && parent != null) 
                    {
                        try {
                            // The work list table must be changed on the Swing event thread;
                            // invokeAndWait makes this task wait until the row is added.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    parent.getTable().getRowManager().addRow(agencyWorkListDisplayModel);
                                }
                            });
                        } catch (InterruptedException | InvocationTargetException ex) {
                            Logger.getLogger(ShowCreateCompanyWizard.class.getName()).log(Level.WARNING, null, ex);
                        }
                    }

                    // Without autologin, answering no stores the display model as the task result;
                    // answering yes logs in.
                    if (!autologin && !QuestionDialogHelper.showQuestionMessageBox(parent, "Opprett klient", "Ønsker du å logge inn på klienten nå?")) 
                    {
                        // The stored row lets whoever ran the task pick up the new client without
                        // logging in.
                        p.setResult(agencyWorkListDisplayModel);
                    } 
                    else 
                    {
                        p.setProgressText("Logger inn");
                        log.append("Logger inn");
                        
                        // Logs in with the client model held by the new display model.
                        AgencyLoginUtil.loginFromMainClientToAgencyClient(agencyWorkListDisplayModel.getModel());
                    }
                } 
                catch (SQLException ex1) 
                {
                    // Any SQLException in the steps above ends creation here; steps already done
                    // are not undone in this method.
                    MessageBox.createErrorMessageBox(parent, "Opprett klient", "Det oppstod en uventet feil", ex1).showDialog();
                }
            } 
            else 
            {
                // Shown when the name fails isValidDatabaseName, before any connection is opened.
                MessageBox.createMessageBox(parent, "Opprett klient", "Databasen er ikke gyldig. Databasenavn må starte på bokstaver og kun inneholde a-Z 0-9 og _ og være kortere enn 64 tegn").showDialog();
            }
        } 
        else 
        {
            // Shown when isValidProjectId rejects the id, whether it came from the wizard or from
            // the sequence.
            MessageBox.createMessageBox(parent, "Opprett klient", "Klient id '" + project + "' er ikke unik").showDialog();
        }
    }
    
    /**
     * True if any value is null or empty; with no arguments it returns false.
     */
    private static boolean isMissing(String ...value)
    {
        for (String s : value) 
        {
            if (s == null || s.isEmpty()) 
            {
                return true;
            }
        }
        
        return false;
    }
    
}
