/*
 * Shows a read-only summary of the connection settings held in Constants.currentserver and, when
 * the user presses Next, runs a CreateDatabaseRunnable as this page's progress task. The page
 * listener refreshes the labels each time the page opens. On a Next-triggered close it vetoes the
 * close, locks navigation and starts the task. progressBarFinished reads the task result: VERIFIED
 * unlocks Next, records the server as last used, sets finished and, if a SAF-T audit file was
 * loaded on the client name page, imports it. The finished flag lets the following Next press
 * leave the page normally.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.util.CreateDatabaseRunnable;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.regnskap.saft.financial13.SaftFinancial13Import;
import com.garrevex.saft.financial13.AuditFile;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class NewEmptyClientWizardCreateDatabasePage extends ProgressWizardPage {

    // Layout
    private NewEmptyClientWizardCreateDatabasePageLayout view;

    // Components
    private JLabel clientType;
    private JLabel clientName;

    private JLabel databaseType;
    private JLabel databaseName;

    private JLabel serverAddress;
    private JLabel userName;
    private JLabel password;

    // Runnable
    private CreateDatabaseRunnable createDb;
    /**
     * Stays false until creation succeeds; while false, pressing Next starts the task instead of
     * leaving the page.
     */
    private boolean finished = false;

    public NewEmptyClientWizardCreateDatabasePage() {
        super(ServerSetupDialog.CREATE_DATABASE, ResourceManager.getString("serverSetup.createdb.text"));
        // The runnable is handed this page and registered as its task; its result is read in
        // progressBarFinished.
        createDb = new CreateDatabaseRunnable(this);
        addTask(createDb);
    }

    @Override
    public JComponent createContent() {

        addPageListener(new PageListener() {

            @Override
            public void pageEventFired(PageEvent e) {
                // Labels are refreshed on every opening because earlier pages can change
                // currentserver after createContent built them.
                if (e.getID() == PageEvent.PAGE_OPENED) {

                    setProgressText(ResourceManager.getString("license.welcome.continue"));

                    String title = getSelectedSaftTitle();

                    clientType.setText(title);
                    clientName.setText(Constants.currentserver.getClientName());


                    databaseType.setText(Constants.currentserver.getDatabaseType().getTitle());
                    serverAddress.setText(Constants.currentserver.getServerAddress());

                    databaseName.setText(Constants.currentserver.getDatabaseName());

                    userName.setText(Constants.currentserver.getUserName());
                    // The password is never shown, only a fixed mask.
                    password.setText("**********");

                } else if (e.getID() == PageEvent.PAGE_CLOSING
                        && e.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT") && !finished) {
                    // Only a close started by the Next button before success is vetoed, so the
                    // page stays put while the database is created.
                    setAllowClosing(false);

                    // The label text is written back to the server settings before they are handed
                    // to the task.
                    Constants.currentserver.setClientName(clientName.getText());

                    createDb.setServer(Constants.currentserver);

                    // Both buttons stay locked during the run; only Next is re-enabled, and only
                    // on success.
                    fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
                    fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");

                    startProgress();
                }
            }
        });

        view = new NewEmptyClientWizardCreateDatabasePageLayout();

        String title = getSelectedSaftTitle();

        // Labels are built with the same values PAGE_OPENED sets, so replaceComponents has
        // non-null components to insert.
        clientType = new JLabel(title);
        clientName = new JLabel(Constants.currentserver.getClientName());

        databaseType = new JLabel(Constants.currentserver.getDatabaseType().getTitle());
        serverAddress = new JLabel(Constants.currentserver.getServerAddress());

        databaseName = new JLabel(Constants.currentserver.getDatabaseName());

        userName = new JLabel(Constants.currentserver.getUserName());
        password = new JLabel("**********");

        replaceComponents();

        return view;
    }

    @Override
    public void setupWizardButtons() {
        // Finish is hidden because this is not the last page.
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
        fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
    }

    @Override
    public void progressBarFinished(boolean wasStoppedByUser) {
        super.progressBarFinished(wasStoppedByUser);
        // Only VERIFIED counts as success; any other result leaves Next disabled.
        if (createDb.getResult() == DBReplyEnum.VERIFIED) {
            setProgressText("Databasen er opprettet!");

            // The task log is kept in a static field on ServerSetupDialog so later pages can read
            // it.
            ServerSetupDialog.DATABASE_LOG = getTasksDone();

            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");

            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
            fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "NEXT");

            ServerUtil.setLastUsed(Constants.currentserver);
            // Set before the import so a failing import cannot cause the next Next press to rerun
            // creation.
            finished = true;


            if (finished && NewEmptyClientWizardClientNamePage.saftFinancial13Import != null
                    && NewEmptyClientWizardClientNamePage.saftFinancial13Import.getAuditFile() != null) {
                AuditFile auditFile = NewEmptyClientWizardClientNamePage.saftFinancial13Import.getAuditFile();

                // Runs only after the database task reported VERIFIED.
                SaftFinancial13Import.ImportAll(auditFile);
            }
        } else {
            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
        }

        // The next page is the FINISHED page whatever the outcome.
        getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.FINISHED));
    }

    /**
     * With a loaded SAF-T import whose audit file exists, returns a label with the XML file's
     * absolute path; otherwise returns the server type title.
     */
    private String getSelectedSaftTitle() {
        // Type
        if (NewEmptyClientWizardClientNamePage.saftFinancial13Import != null
                && NewEmptyClientWizardClientNamePage.saftFinancial13Import.getAuditFile() != null) {
            String title = "SAF-T 1.3 fil : "
                    + NewEmptyClientWizardClientNamePage.saftFinancial13Import.getSaftXml().getAbsolutePath();

            return title;
        } else {
            return Constants.currentserver.getServerType().getTitle();
        }
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "clientType", clientType);

        GroupUtil.replaceComponent(view, "clientName", clientName);
        GroupUtil.replaceComponent(view, "databaseType", databaseType);

        GroupUtil.replaceComponent(view, "databaseName", databaseName);

        // The layout's "databaseAddress" slot receives the server address label.
        GroupUtil.replaceComponent(view, "databaseAddress", serverAddress);

        GroupUtil.replaceComponent(view, "userName", userName);
        GroupUtil.replaceComponent(view, "password", password);
    }
}
