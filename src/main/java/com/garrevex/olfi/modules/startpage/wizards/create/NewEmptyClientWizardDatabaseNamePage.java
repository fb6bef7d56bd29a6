/*
 * Lets the user pick a database name and checks it against the server before the creation page. On
 * opening, the name field is filled from currentserver's database name, lowercased with
 * unsupported characters replaced. A Next press with a name that passes DatabaseInputVerifier
 * stores it in currentserver. Unless the name was already verified, it then vetoes the close,
 * locks navigation and runs DatabaseCheck. progressBarFinished treats UNKNOWN_DATABASE (no such
 * database yet) as success: it sets verified and jumps straight to the CREATE_DATABASE page, while
 * VERIFIED means the name is taken. Any edit to the field clears verified, so a changed name is
 * always checked again.
 */
package com.garrevex.olfi.modules.startpage.wizards.create;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DatabaseCheck;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.inputverifiers.DatabaseInputVerifier;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class NewEmptyClientWizardDatabaseNamePage extends ProgressWizardPage {

    // Layout
    private NewEmptyClientWizardDatabaseNamePageLayout view;

    // Components
    private JTextField databaseName;

    // Runnable
    private DatabaseCheck dbChecker;

    // Content
    private boolean verified = false;

    public NewEmptyClientWizardDatabaseNamePage() {
        super(ServerSetupDialog.CREATE_DATABASE_NAME, ResourceManager.getString("serverSetup.createdbName.text"), null);
        // The checker gets this page and is registered as its only progress task; its result
        // drives progressBarFinished.
        dbChecker = new DatabaseCheck(getThis());
        addTask(dbChecker);

        databaseName = new JTextField();
    }

    @Override
    public List getSteps() {
        // The step list shown is the one for the new-client wizard.
        return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
    }

    @Override
    public void setupWizardButtons() {
        // Reset whenever the buttons are set up, so returning to this page forces a fresh check.
        verified = false;
    }

    @Override
    public JComponent createContent() {

        view = new NewEmptyClientWizardDatabaseNamePageLayout();

        addPageListener(new PageListener() {

            @Override
            public void pageEventFired(PageEvent e) {
                if (e.getID() == PageEvent.PAGE_OPENED) {

                    // Example: "My Client.AS" lowercases to "my client.as", and the space and dot
                    // become underscores, giving "my_client_as"; non-ASCII letters are replaced
                    // too, so "Bøker" becomes "b_ker".
                    String clientName = Constants.currentserver.getDatabaseName().toLowerCase();
                    clientName = clientName.replaceAll("[^0-9a-z_-]", "_");

                    databaseName.setText(clientName);

                } else if (e.getID() == PageEvent.PAGE_CLOSING && e.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
                    // A name failing the local syntax check never reaches the server; the close is
                    // vetoed and a message is shown instead.
                    if (DatabaseInputVerifier.isValid(false, databaseName.getText())) {
                        Constants.currentserver.setDatabaseName(databaseName.getText());
                        // The checker receives the server settings already carrying the new name.
                        dbChecker.setDbServer(Constants.currentserver);

                        // When already verified the close is not vetoed, so Next proceeds
                        // normally.
                        if (!verified) {
                            setAllowClosing(false);

                            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
                            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");

                            startProgress();
                        }
                    } else {
                        setProgressText("Databasenavnet er ikke støttet av databaseserver");
                        setAllowClosing(false);
                    }
                }
            }
        });

        UiUtils.addIfNotDatabaseNameDisableComponents(this, false, new JTextComponent[]{databaseName});

        databaseName.getDocument().addDocumentListener(new DocumentListener() {
            private void update(DocumentEvent e) {
                // Every change clears verified, including the setText done on page open.
                verified = false;

                setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                update(e);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                update(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                update(e);
            }
        });

        SelectAllUtils.install(databaseName);
        EnterNextFocus.applyFocusAdapter(new Component[]{databaseName});

        // The layout's "databaseName" placeholder is swapped for the real field.
        GroupUtil.replaceComponent(view, "databaseName", databaseName);

        ZPanel wrapper = new ZPanel();

        wrapper.add(view, BorderLayout.NORTH);

        ZPanel panel = new ZPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(10));

        panel.add(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"),
                "Databasenavn må begynne med en bokstav og kan bare inneholde tall, under/binde-strek og bokstaver!\nDatabasenavnet må i tillegg være på fler enn en bokstav."));

        panel.add(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"),
                "OBS! Databasenavnet kan ikke være tomt!"));

        // The glue pushes the two notes to the top of the panel.
        panel.add(Box.createVerticalGlue());

        wrapper.add(panel);

        return wrapper;
    }

    @Override
    public void progressBarFinished(boolean wasStoppedByUser) {
        super.progressBarFinished(wasStoppedByUser);

        // UNKNOWN_DATABASE means no database of that name exists, which is the wanted case since
        // the next page creates it.
        if (dbChecker.getResult() == DBReplyEnum.UNKNOWN_DATABASE) {
            setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));

            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");

            fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "NEXT");

            verified = true;

            // The page switch is deferred with invokeLater so it runs after this progress callback
            // returns, not inside it.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    getOwner().setCurrentPage(ServerSetupDialog.CREATE_DATABASE);
                }
            });
        } else if (dbChecker.getResult() == DBReplyEnum.VERIFIED) {
            // VERIFIED here means a database with this name already exists; the field is flagged
            // and must be edited, which clears verified.
            setProgressText(ResourceManager.getString("serverSetup.createdbName.dbNameTaken"));

            databaseName.requestFocusInWindow();
            ErrorBorder.setErrorBorder(databaseName);
        } else {
            // Any other result shows the reply's own explanation and flags the field.
            setProgressText(dbChecker.getResult().getExplanation());

            databaseName.requestFocusInWindow();
            ErrorBorder.setErrorBorder(databaseName);
        }
    }
}
