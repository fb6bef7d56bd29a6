/*
 * Builds and shows the modal client setup wizard over the main frame, and supplies the list of
 * steps its pages display. The title constants are loaded from resources once, when the class
 * loads. They serve both as step names and as keys for finding pages by title, as
 * FindDatabasesRunnable does with FINISHED. showDialog appends every page in one fixed order,
 * while getStepsList returns only the steps that belong to a chosen client type.
 */
package com.garrevex.db.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.db.wizard.pages.server.CompletionPage;
import com.garrevex.db.wizard.pages.server.CreateDatabase;
import com.garrevex.db.wizard.pages.server.DatabaseSettings;
import com.garrevex.db.wizard.pages.server.ServerWelcomePage;
import com.garrevex.db.wizard.pages.server.type.ChooseClientType;
import com.garrevex.db.wizard.pages.server.type.CreateDatabaseNamePage;
import com.garrevex.db.wizard.pages.server.type.demo.DemoClientPage;
import com.garrevex.db.wizard.pages.server.type.empty.EmptyClientPage;
import com.garrevex.db.wizard.pages.server.type.existing.ExistingClientPage;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.WindowConstants;

public class ServerSetupDialog {

    public static final String WELCOMEPAGE = ResourceManager.getString("serverSetup.welcome.title");
    public static final String DATASETTINGS = ResourceManager.getString("serverSetup.server.title");
    public static final String CHOOSE_TYPE = ResourceManager.getString("serverSetup.type.title");
    public static final String TYPE_EMPTYCLIENT = ResourceManager.getString("serverSetup.type.emptyClient.title");
    public static final String TYPE_DEMOCLIENT =  ResourceManager.getString("serverSetup.type.demoClient.title");
    public static final String TYPE_EXISTINGCLIENT =  ResourceManager.getString("serverSetup.type.existingClient.title");
    public static final String CHOOSE_CLIENT_NAME =  ResourceManager.getString("serverSetup.createdbName.title");
    /**
     * Uses the same resource key as CHOOSE_CLIENT_NAME, so both constants hold the same title.
     */
    public static final String CREATE_DATABASE_NAME =  ResourceManager.getString("serverSetup.createdbName.title");
    public static final String CREATE_DATABASE =  ResourceManager.getString("serverSetup.createdb.title");
    public static final String FINISHED =  ResourceManager.getString("serverSetup.finished.title");

    /**
     * Static, so a single buffer is shared by every caller for as long as the class is loaded; it
     * starts with room for 1000 characters and grows as needed. StringBuffer synchronizes its
     * methods.
     */
    public static StringBuffer DATABASE_LOG = new StringBuffer(1000);

    public static void showDialog() {

        WizardStyle.setStyle(2);
        final WizardDialog wizard = new WizardDialog(SystemProperties.getMainFrame(), "Nordvik klientveiviser", true);
        wizard.setIconImage(GarrevexIcons.getIcon("images/16/data_new.png").getImage());
        wizard.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Closing the window also disposes the wizard explicitly, on top of the DISPOSE_ON_CLOSE
        // behavior.
        wizard.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                wizard.dispose();
            }

        });
        // Every type-specific page is in the list whichever client type is chosen, and
        // CompletionPage is appended last.
        PageList pageList = new PageList();
        pageList.append(new ServerWelcomePage());
        pageList.append(new DatabaseSettings());
        pageList.append(new ChooseClientType());
        pageList.append(new EmptyClientPage());
        pageList.append(new CreateDatabaseNamePage());
        pageList.append(new CreateDatabase());
        pageList.append(new DemoClientPage());
        pageList.append(new ExistingClientPage());
        pageList.append(new CompletionPage());

        wizard.setPageList(pageList);

        wizard.setFinishAction(new AbstractAction("Ferdig") {

            public void actionPerformed(ActionEvent e) {
                // closeCurrentPage lets the current page refuse to close, in which case the dialog
                // stays open; Cancel below follows the same rule.
                if (wizard.closeCurrentPage()) {
                    wizard.dispose();
                }
            }
        });

        wizard.setCancelAction(new AbstractAction("Avbryt") {

            public void actionPerformed(ActionEvent e) {
                if (wizard.closeCurrentPage()) {
                    wizard.dispose();
                }
            }
        });

        wizard.setMinimumSize(new Dimension(640, 420));
        wizard.pack();
        wizard.setResizable(true);
        JideSwingUtilities.globalCenterWindow(wizard);
        // The wizard is modal, so this call returns only after the wizard is disposed.
        wizard.setVisible(true);

    } // end showDialog

    /**
     * Gets the steps on a list to display while in this page.
     */
    public static List<String> getStepsList(WizardType wizardType) {
        // Every type starts with the same three steps. Example: NEW_CLIENT adds empty client,
        // database name, create database and finished, seven steps in all, while EXISTING_CLIENT
        // and DEMO_CLIENT each give five.
        ArrayList<String> stepsList = new ArrayList<String>();
        stepsList.add(ServerSetupDialog.WELCOMEPAGE);
        stepsList.add(ServerSetupDialog.DATASETTINGS);
        stepsList.add(ServerSetupDialog.CHOOSE_TYPE);

        if (wizardType == WizardType.EXISTING_CLIENT) {
            stepsList.add(ServerSetupDialog.TYPE_EXISTINGCLIENT);
            stepsList.add(ServerSetupDialog.FINISHED);

        } else if (wizardType == WizardType.NEW_CLIENT) {
            stepsList.add(ServerSetupDialog.TYPE_EMPTYCLIENT);
            stepsList.add(ServerSetupDialog.CREATE_DATABASE_NAME);
            stepsList.add(ServerSetupDialog.CREATE_DATABASE);
            stepsList.add(ServerSetupDialog.FINISHED);

        } else if (wizardType == WizardType.DEMO_CLIENT) {
            stepsList.add(ServerSetupDialog.TYPE_DEMOCLIENT);
            stepsList.add(ServerSetupDialog.FINISHED);

        }
        // Any other value, null included, matches no branch and leaves only the three common
        // steps.
        return stepsList;
    }
}
