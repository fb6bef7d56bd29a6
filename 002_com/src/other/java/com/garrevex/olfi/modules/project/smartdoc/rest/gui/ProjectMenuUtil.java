/*
 * Builds the Smartdok API menu on a project table and runs export and import jobs against that
 * service inside progress dialogs. addSmartDokMenu checks the license and the new-API option, then
 * reads the user, password and token once. It attaches actions that each check those values before
 * queuing a ProgressRunnable. The import loops retry after a MissingDataException whenever
 * missingProjectLogic can link the reported Smartdok item to a local project. missingProjectLogic
 * does this either by storing an external key on an existing project or by calling createProject,
 * which opens NewProjectDialog and, for sub-projects, copies head data from the parent project.
 * Because the credentials are captured when the menu is built, actions created earlier keep the
 * old values after the options change.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.gui;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SmartdokExporter;
import com.garrevex.olfi.modules.project.smartdoc.rest.SmartdokUserService;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSyncer;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokGoodsImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokHoursImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.importers.SmartdokTransportImportV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.MissingDataException;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.smartdok.invoker.ApiException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Holds only static methods and no fields, so each menu action works only with the locals it
 * captures and the shared services it calls.
 */
public class ProjectMenuUtil {
    
    /**
     * Adds Smartdok menu to menu root
     */
    public static void addSmartDokMenu(final ProjectTable table) {
      //TODO refactor this method (split main methods into new methods!)
        if (!LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
            // Without this license product the method returns before touching the menu root, so no
            // Smartdok entries appear at all.
            return;
        }
        // Only the new-API path adds entries; when the option is off the method adds nothing.
        if(SmartdokWSOptionsPage.isNewSmartdokAPI()) {
            //Ny API
            String user = SmartdokWSOptionsPage.getUser();
            // These three values are read once here and captured by every action below, so a
            // change in the options page is not seen by menu actions that already exist.
            String pwd = SmartdokWSOptionsPage.getPassword();
            String token = SmartdokWSOptionsPage.getToken();
            // All the following actions are added to this one collapsible menu in the right-hand
            // menu area, in the order they appear in the code.
            CollapsibleMenu collapsibleMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenu("projSmartdokNew", "Smartdok API", GarrevexIcons.getIcon("images/32/smartdok.png"));
            collapsibleMenu.addMenuAction(new AbstractAction("Eksporterer grunndata(nytt API)", GarrevexIcons.getIcon("images/16/transform.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each of the token, user and password must be non-null and non-empty;
                    // otherwise the action shows a message, opens the Smartdok options page and
                    // stops without starting any work.
                    if (token == null || token.isEmpty() || user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        // The last argument is true only when the options page type is the user
                        // page, which decides how ShowOptionsAction opens the page.
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }
                    final ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer grunndata med nytt API");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    // The export runs as a task of the progress dialog; the runnable passes itself
                    // to exportAll so the exporters can report progress through it.
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            try {
                                long start = System.currentTimeMillis();
                                StringBuilder sb = new StringBuilder();
                                setProgressText("Eksporterer grunndata");
                                // exportAll returns one count of changes for each syncer; each
                                // entry becomes a line of the form "name: count" in the report, in
                                // the map's iteration order.
                                Map<SmartdokSyncer, Integer> result = SmartdokExporter.exportAll(this, user, pwd);
                                sb.append("Eksportrapport (endringer)\n\n");
                                for (Entry<SmartdokSyncer, Integer> entrySet : result.entrySet()) {
                                    SmartdokSyncer key = entrySet.getKey();
                                    Integer value = entrySet.getValue();
                                    sb.append(key.getName() + ": " + value+"\n");
                                }
                                long runtime = System.currentTimeMillis() - start;
                                // Integer division truncates the time, so a run of 2999 ms is
                                // reported as 2 seconds and anything under one second as 0.
                                sb.append("\nTotal eksporttid: "+runtime/1000+" sekunder");
                                addCompletionMessage(sb.toString());
                            } catch (Exception ex) {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + ex.getMessage(), ex);
                            }

                        }
                    });
                    dialog.showDialog();
                }
            });
            // Runs the full export first and then the imports in a fixed order: hours, then goods,
            // then mass transport.
            collapsibleMenu.addMenuAction(new AbstractAction("Synkroniser alt (nytt API)", 
                    GarrevexIcons.getIcon("images/16/transform.png")){

                @Override
                public void actionPerformed(ActionEvent e) {
                    if(token == null || token.isEmpty() || user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }
                    final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            try {
                                long start = System.currentTimeMillis();
                                StringBuilder sb = new StringBuilder();
                                setProgressText("Eksporterer grunndata");
                                Map<SmartdokSyncer, Integer> result = SmartdokExporter.exportAll(this, user, pwd);
                                sb.append("Eksportrapport (endringer)\n\n");
                                for (Entry<SmartdokSyncer, Integer> entrySet : result.entrySet()) {
                                    SmartdokSyncer key = entrySet.getKey();
                                    Integer value = entrySet.getValue();
                                    sb.append(key.getName() + ": " + value+"\n");
                                }
                                long runtime = System.currentTimeMillis() - start;
                                sb.append("\nTotal eksporttid: "+runtime/1000+" sekunder");
                                // The timer is reset so that the import time reported at the end
                                // excludes the export time.
                                start = System.currentTimeMillis();
                                sb.append("\n\nImportrapport\n\n");
                                setProgressText("Henter timer");
                                boolean done = false;
                                int hours = 0;
                                int goods = 0;
                                int massTransports = 0;
                                // Retry loop: done becomes true only after importHours returns.
                                // Each MissingDataException that missingProjectLogic resolves
                                // sends the loop round again, so it can repeat once for each
                                // missing project. An unresolved one is rethrown and lands in the
                                // outer catch.
                                while(!done) {
                                    try {
                                        // The window runs from 93 days before now up to now, and
                                        // it is recomputed on every retry, so a later attempt
                                        // covers a slightly later window.
                                        OffsetDateTime from = OffsetDateTime.now().minusDays(93);
                                        // From minus 3 months
                                        OffsetDateTime to = OffsetDateTime.now();
                                        // Only a call that returns adds to the counter, and the
                                        // loop exits after the first such call, so the reported
                                        // figure is that call's return value.
                                        hours += SmartdokHoursImportV2.importHours(from, to);
                                        done = true;
                                        sb.append("Timeføringer: " + hours + "\n");
                                    } catch (MissingDataException ex) {
                                        ex.printStackTrace();
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                        // Prints a fixed message to standard output after a
                                        // missing project was handled, just before the loop tries
                                        // again.
                                        System.out.println("ok den er oppretta loop igjen");
                                    } catch (ApiException ex) {
                                        ex.printStackTrace();
                                        // The API error is wrapped with its response body so the
                                        // dialog's error text shows what the server answered
                                        // instead of a generic message.
                                        throw new SyncV2Exception(ex.getResponseBody(), ex);
                                    }
                                }

                                // Goods and mass transport use the same retry pattern as hours,
                                // but with no time window and no separate handling of
                                // ApiException.
                                setProgressText("Henter varerforbruk nytt API");
                                done = false;
                                while(!done) {
                                    try {
                                        goods += SmartdokGoodsImportV2.importGoods();
                                        done = true;
                                    } catch (MissingDataException ex) {
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                    }
                                }
                                sb.append("Varelinjer: " + goods + "\n");
                                done = false;
                                while(!done) {
                                    try {
                                        massTransports += SmartdokTransportImportV2.importTransport();
                                        done = true;
                                    } catch (MissingDataException ex) {
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                    }
                                }
                                // Counts are added to the report only after each loop ends, so a
                                // failure in one stage leaves the later lines out and shows the
                                // error instead.
                                sb.append("Massetransport: " + massTransports + "\n");
                                runtime = System.currentTimeMillis() - start;
                                sb.append("\n\nTotal importtid: "+runtime/1000+" sekunder");
                                addCompletionMessage(sb.toString());
                            }catch(Exception ex) {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + ex.getMessage(), ex);
                            }
                            
                        }
                    });
                    dialog.showDialog();
                }
            });
            // Imports only goods and mass transport; it runs no export and no hour import.
            collapsibleMenu.addMenuAction(new AbstractAction("Hent vareforbruk (nytt API)", 
                    GarrevexIcons.getIcon("images/16/package.png")){

                @Override
                public void actionPerformed(ActionEvent e) {
                    if(token == null || token.isEmpty() || user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }
                    final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            try {
                                long start = System.currentTimeMillis();
                                StringBuilder sb = new StringBuilder();
                                // The report starts with blank lines and the import heading even
                                // though no export section comes before it.
                                sb.append("\n\nImportrapport\n\n");
                                setProgressText("Henter timer");
                                boolean done = false;
                                int goods = 0;
                                int massTransports = 0;

                                setProgressText("Henter varerforbruk nytt API");
                                done = false;
                                // Same retry rule as in the full sync: a resolved missing project
                                // triggers another attempt, an unresolved one is rethrown.
                                while(!done) {
                                    try {
                                        goods += SmartdokGoodsImportV2.importGoods();
                                        done = true;
                                    } catch (MissingDataException ex) {
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                    }
                                }
                                sb.append("Varelinjer: " + goods + "\n");
                                done = false;
                                while(!done) {
                                    try {
                                        massTransports += SmartdokTransportImportV2.importTransport();
                                        done = true;
                                    } catch (MissingDataException ex) {
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                    }
                                }
                                sb.append("Massetransport: " + massTransports + "\n");
                                // Measured from the start of this task, so the figure covers both
                                // the goods and the transport imports.
                                long runtime = System.currentTimeMillis() - start;
                                sb.append("\n\nTotal importtid: "+runtime/1000+" sekunder");
                                addCompletionMessage(sb.toString());
                            }catch(Exception ex) {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + ex.getMessage(), ex);
                            }
                            
                        }
                    });
                    dialog.showDialog();
                }
            });
            // Imports only hour entries for the last 93 days, using the same retry and error
            // wrapping as the full sync.
            collapsibleMenu.addMenuAction(new AbstractAction("Hent timer (nytt API)", 
                    GarrevexIcons.getIcon("images/16/clock.png")){

                @Override
                public void actionPerformed(ActionEvent e) {
                    if(token == null || token.isEmpty() || user == null || user.isEmpty() || pwd == null || pwd.isEmpty()) {
                        MessageBox.createMessageBox("Fyll inn brukerinfo", "Du må fylle inn brukernavn og passord").showDialog();
                        new ShowOptionsAction(SmartdokWSOptionsPage.HOURS, "Smartdok", SmartdokWSOptionsPage.CLIENT_OPTIONS_PAGE == OptionsPageType.USER_OPTIONS_PAGE).actionPerformed(e);
                        return;
                    }
                    final ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer med nytt API");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                    dialog.addTask(new ProgressRunnable(dialog) {

                        @Override
                        public void run() {
                            try {
                                long start = System.currentTimeMillis();
                                StringBuilder sb = new StringBuilder();
                                sb.append("\n\nImportrapport\n\n");
                                setProgressText("Henter timer");
                                boolean done = false;
                                int hours = 0;
                                // The loop ends when importHours returns or when an exception
                                // leaves it; a MissingDataException that cannot be resolved is
                                // rethrown to the outer catch.
                                while(!done) {
                                    try {
                                        OffsetDateTime from = OffsetDateTime.now().minusDays(93);
                                        // From minus 3 months
                                        OffsetDateTime to = OffsetDateTime.now();
                                        hours += SmartdokHoursImportV2.importHours(from, to);
                                        done = true;
                                        sb.append("Timeføringer: " + hours + "\n");
                                    } catch (MissingDataException ex) {
                                        ex.printStackTrace();
                                        if (!missingProjectLogic(ex, dialog)) {
                                            throw ex;
                                        }
                                        System.out.println("ok den er oppretta loop igjen");
                                    } catch (ApiException ex) {
                                        ex.printStackTrace();
                                        throw new SyncV2Exception(ex.getResponseBody(), ex);
                                    }
                                }

                                // Runs after the hours loop ends, so the time covers every retry,
                                // including the time the user spent in any project dialogs opened
                                // by missingProjectLogic.
                                long runtime = System.currentTimeMillis() - start;
                                sb.append("\n\nTotal importtid: "+runtime/1000+" sekunder");
                                addCompletionMessage(sb.toString());
                            }catch(Exception ex) {
                                addErrorMessage("Det oppstod en feil under sync: \n\n" + ex.getMessage(), ex);
                            }
                            
                        }
                    });
                    dialog.showDialog();
                }
            });
            // Invites one seller as a Smartdok user: the user picks the seller, the code makes
            // sure there is a mobile number to use as the username, creates the user with a
            // generated password and opens an email with the login details.
            collapsibleMenu.addMenuAction(new AbstractAction("Opprett bruker Ny", 
                    GarrevexIcons.getIcon("images/16/user1.png")){

                @Override
                public void actionPerformed(ActionEvent e) {
                    IdNameJDataComboTable showInputBoxForComponent = (IdNameJDataComboTable) InputBox.showInputBoxForComponent(collapsibleMenu, 
                            "Ny Smartdok bruker", 
                            "Velg selger å invitere i listen under", new IdNameJDataComboTable("selgerid", "navn", "selger"));
                    // A null result means the input box was cancelled, and then nothing further
                    // happens.
                    if (showInputBoxForComponent != null) {
                        try {
                            String selgerId = showInputBoxForComponent.getSelectedId();
                            
                            selgerObject selgerObj = EntityService.get(selgerObject.class, selgerId);
                            // A non-null external key means this seller is already linked to a
                            // Smartdok user. Declining the question ends the action with no
                            // change; accepting clears the key before the user is created again.
                            String externalKey = SmartdokAPIHelper.getExternalKey(SmartdokUserService.class, selgerObj.getSelgerid());
                            if(externalKey != null) {
                                boolean answer = QuestionDialogHelper.showQuestionMessageBox(table, "Allerede synket", "Brukeren er allerede synket, ønsker du å oppheve kobling å sende ut bruker på nytt?");
                                if(!answer) {
                                    return;
                                }
                                SmartdokAPIHelper.setExternalKey(SmartdokUserService.class, selgerObj.getSelgerid(), null);
                            }
                            // The mobile number serves as the username. When it is missing the
                            // user is prompted, and only non-empty input is stored on the seller
                            // and saved; after an empty or cancelled prompt createUser still
                            // receives the missing value.
                            String mobil = selgerObj.getMobil();
                            if (mobil == null || mobil.isEmpty()) {
                                String mobilTxt = InputBox.showTextInputBoxSingleLine(table, "Mobilnr (brukernavn)", "Fyll inn mobilnr (brukernavn) for brukeren", null, null);
                                if(mobilTxt != null && !mobilTxt.isEmpty()) {
                                    selgerObj.setMobil(mobilTxt);
                                    mobil = mobilTxt;
                                    EntityService.save(selgerObj);
                                }
                            }
                            // The generated password is kept only in this local variable and is
                            // sent to the service and written into the email body below.
                            String password = PasswordGenerator.generateHumanPassword(10, 20, true, true);
                            
                            SmartdokWSOptionsPage.getUser();
                            SmartdokWSOptionsPage.getPassword();
                            
                            // The email composer is only opened if this call returns without
                            // throwing, so a failed creation never sends out login details.
                            SmartdokUserService.createUser(selgerObj, mobil, password);
                            
                            
                            EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                            emailComposerController.addDNDFileDrop();
                            emailComposerController.addDefaultAttachmentAdders();
                            emailComposerController.getEmailMessageController().setMessage("Hei\r\n" +
                                               "\r\n" +
                                               "Du er opprettet som bruker på http://www.smartdok.no\r\n" +
                                               "\r\n" +
                                               "Brukernavn: "+mobil+"\r\n" +
                                               "Passord: "+password+"\r\n");
                            emailComposerController.getEmailMessageController().setSubject("Smartdok bruker");
                            // The email goes to the seller's stored address; the composer is shown
                            // to the user instead of being sent directly, so the text can still be
                            // edited.
                            emailComposerController.getEmailMessageController().addToAddress(selgerObj.getEmail());
                            emailComposerController.showComposer(table);
                            
                        } catch (ApiException ex) {
                            // The API error shows the server's response body, while the other two
                            // exception types show their own message text.
                            MessageBox.createErrorMessageBox(table, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getResponseBody(), ex, true).showDialog();
                        } catch (SyncV2Exception ex) {
                            MessageBox.createErrorMessageBox(table, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, true).showDialog();
                        } catch(NotFoundException ex) {
                            MessageBox.createErrorMessageBox(table, "Feil", "Det oppstod en feil under opprettelse av bruker: " + ex.getMessage(), ex, true).showDialog();
                        }
                        
                    }
                }
            });
            // The last entry opens the Smartdok options page in the hours category, where the
            // user, password and token are entered.
            collapsibleMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.HOURS, "Smartdok", false));
        }
        
        
    }
    
    /**
     * Returns null when a parent id is given but no such project exists, and also when no project
     * with the suggested id exists after the dialog closes. Otherwise it returns that project,
     * linked to the parent and filled with the parent's head data when a parent was given.
     */
    private static prosjektObject createProject(Component parent, final String suggestedItemId, String suggestedItemName, final String parentProjectId) {
        prosjektObject parentProj = null;
        if(parentProjectId != null) {
            parentProj = EntityService.get(prosjektObject.class,parentProjectId);
            if(parentProj == null) {
                return null;
            }
        }
        final NewProjectDialog newProjectDialog = new NewProjectDialog(parent);
        newProjectDialog.init();
        // The dialog is prefilled with the id and name reported by the import, so the new project
        // matches the item that the import is missing.
        newProjectDialog.getProjectId().setValue(suggestedItemId);
        newProjectDialog.getProjectName().setValue(suggestedItemName);
        // The listener puts the suggested id back whenever the field changes to another value, so
        // the project can only be created under the id that the later lookup and the external-key
        // link expect. suggestedItemId must be non-null here, which missingProjectLogic checks
        // before calling.
        newProjectDialog.getProjectId().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(!suggestedItemId.equals(evt.getNewValue())) {
                    newProjectDialog.getProjectId().setValue(suggestedItemId);
                }
            }
        });
        newProjectDialog.showDialog();
        // The project is found by the suggested id once showDialog returns; if the user did not
        // create it, this lookup gives null and that null is returned.
        prosjektObject proobj = EntityService.get(prosjektObject.class, suggestedItemId);
        // Parent linking happens only for sub-projects, and only if the dialog actually created
        // the project.
        if (proobj != null && parentProj != null) {
            proobj.setParentprosjektid(parentProjectId);
            EntityService.save(proobj);
            
            OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(proobj);
            try {
                // Copies data from the parent project into the head model of the new project's
                // order, then saves that head model.
                ProjectUtil.copyDataFromMainProjectToSubProject(parentProj, orderObjectForProject.getHodeModel());
                orderObjectForProject.lagre(orderObjectForProject.getHodeModel());
            } catch (IllegalAccessException ex) {
                // Reflection errors from the copy are only logged (under the ProjectMenu logger),
                // so the project is still returned with its parent link set.
                Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ProjectMenu.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return proobj;
    }

    /**
     * Returns true when the reported Smartdok item is now linked to a local project, which tells
     * the caller's loop to retry the import. Returns false when nothing was linked, and the caller
     * then rethrows. Only the project and sub-project services are handled; an exception from any
     * other service always gives false.
     */
    private static boolean missingProjectLogic(MissingDataException ex, final ZProgressDialog dialog) {
        if(SmartdokProjectsServiceV2.class.equals(ex.getService())) {
            //Oprette prosjekt
            if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null) {
                boolean exist = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                // An existing project with the suggested id is linked directly, without any
                // dialog. For example, an exception for project "P1" that already exists stores
                // the key on "P1", returns true, and the import runs again.
                if (exist) {
                    SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    return true;
                }
                prosjektObject proobj = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), null);
                if (proobj != null) {
                    // The key is stored under the created project's id, which equals the suggested
                    // id because createProject pins the id field.
                    SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, proobj.getProsjektid(), ex.getSmartdokId());
                    return true;
                }
            }
        } else if (SmartdokSubProjectsServiceV2.class.equals(ex.getService())) {
            if (ex.getSuggestedItemId() != null && ex.getSmartdokId() != null) {
                boolean exist = EntityService.exist(prosjektObject.class, ex.getSuggestedItemId());
                if (exist) {
                    SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, ex.getSuggestedItemId(), ex.getSmartdokId());
                    return true;
                }
                // For sub-projects the extra data holds the parent project id and must be a String
                // or null. A parent id that does not exist makes createProject return null, so the
                // method returns false.
                prosjektObject proobj = createProject(dialog.getFrame(), ex.getSuggestedItemId(), ex.getSuggestedItemName(), (String) ex.getExtraData());
                if (proobj != null) {
                    SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, proobj.getProsjektid(), ex.getSmartdokId());
                    return true;
                }
            }
        }
        // Reached for other services, for missing ids, or when the user did not create the
        // project.
        return false;
    }
}
