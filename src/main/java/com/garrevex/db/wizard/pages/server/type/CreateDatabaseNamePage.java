/*
 * Asks for the name of the database to create for a new client and checks it against the MySQL
 * server before the wizard moves on. On opening, the name field is filled from the current
 * server's database name, lowercased, with unsupported characters turned into underscores.
 * Pressing Next validates the text; a valid, not yet verified name is stored on
 * Constants.currentserver, the page is held open with Back and Next disabled, and the MySqlDbCheck
 * task runs. progressBarFinished then reads the check result. An unknown database means the name
 * is free, so the page marks itself verified and jumps to the create database page; any other
 * result flags the field. Editing the text, or setting up the buttons again, clears the verified
 * flag.
 */
package com.garrevex.db.wizard.pages.server.type;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.MySqlDbCheck;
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
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizardDatabaseNamePageLayout;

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

public class CreateDatabaseNamePage extends ProgressWizardPage
{
    private NewEmptyClientWizardDatabaseNamePageLayout view;
    private JTextField databaseName;
    /**
     * Registered as this page's progress task in the constructor. It is handed the current server
     * just before each run and asked for its result when progress ends.
     */
    private MySqlDbCheck mysqlChecker;

    /**
     * True only after a check found the name free; while true, a Next close is not blocked. Any
     * edit of the field and each call to setupWizardButtons clear it.
     */
    private boolean verified = false;

    public CreateDatabaseNamePage()
    {
        super(ServerSetupDialog.CREATE_DATABASE_NAME, ResourceManager.getString("serverSetup.createdbName.text"), null);

        mysqlChecker = new MySqlDbCheck(getThis());
        addTask(mysqlChecker);

        databaseName = new JTextField();
    }

    public List getSteps()
    {
        return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
    }


    public void setupWizardButtons()
    {
        verified = false;    
    }

    public JComponent createContent()
    {
        view = new NewEmptyClientWizardDatabaseNamePageLayout();

        addPageListener(new PageListener()
        {
            public void pageEventFired(final PageEvent event)
            {
                if(event.getID() == PageEvent.PAGE_OPENED)
                {
                    // Example: a stored name of "My Client.2" becomes "my client.2" and then
                    // "my_client_2", since only digits, lower-case letters, underscore and hyphen
                    // are kept.
                    String clientName = Constants.currentserver.getDatabaseName().toLowerCase();
                    clientName = clientName.replaceAll("[^0-9a-z_-]", "_");
                    databaseName.setText(clientName);
                }
                else
                if (event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT"))
                {

                    // An invalid name never reaches the server check; instead the page stays open
                    // and shows a message.
                    if (DatabaseInputVerifier.isValid(false, databaseName.getText()))
                    {
                        Constants.currentserver.setDatabaseName(databaseName.getText());
                        mysqlChecker.setDbServer(Constants.currentserver);
                        // When the name is already verified nothing is blocked and the close goes
                        // ahead. Otherwise closing is refused, both navigation buttons are
                        // disabled while the check runs, and startProgress starts the checker.
                        if (!verified)
                        {
                            setAllowClosing(false);
                            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
                            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
                            startProgress();
                        }
                    }
                    else
                    {
                        setProgressText("Databasenavnet er ikke støttet av MySQL");
                        setAllowClosing(false);
                    }
                }
            }
        });

        UiUtils.addIfNotDatabaseNameDisableComponents(this, false, new JTextComponent[]{databaseName});

        databaseName.getDocument().addDocumentListener(new DocumentListener()
        {
            private void update(DocumentEvent e)
            {
                // Any change to the text, including the setText done when the page opens, cancels
                // an earlier check, so Next will verify again.
                verified = false;
                setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));
            }

            public void insertUpdate(DocumentEvent e)
            {
                update(e);
            }

            public void removeUpdate(DocumentEvent e)
            {
                update(e);
            }

            public void changedUpdate(DocumentEvent e)
            {
                update(e);
            }
        });

        SelectAllUtils.install(databaseName);
        EnterNextFocus.applyFocusAdapter(new Component[]{databaseName});
        GroupUtil.replaceComponent(view, "databaseName", databaseName);

        ZPanel wrapper = new ZPanel();
        wrapper.add(view, BorderLayout.NORTH);

        ZPanel panel = new ZPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(Box.createVerticalStrut(10));

        IconMultilinePanel infoListLine = new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"),
                                                                 "Databasenavn må starte på bokstaver og kun inneholde a-Z 0-9 og _ samt være mellom 2 og 64 tegn.");
        panel.add(infoListLine);

        IconMultilinePanel warningList = new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"),
                                                                "OBS! Databasenavnet kan ikke være tomt!");
        panel.add(warningList);

        panel.add(Box.createVerticalGlue());

        wrapper.add(panel);

        return wrapper;
    }

    public void progressBarFinished(boolean wasStoppedByUser)
    {
        super.progressBarFinished(wasStoppedByUser);
        // UNKNOWN_DATABASE from the checker means no database of that name exists yet, which is
        // the wanted outcome when creating one.
        if (mysqlChecker.getResult() == DBReplyEnum.UNKNOWN_DATABASE)
        {
            setProgressText(ResourceManager.getString("serverSetup.createdbName.verified"));
            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
            fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "NEXT");
            verified = true;
            // The page change is queued on the event thread, so it runs after this callback has
            // returned.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    getOwner().setCurrentPage(ServerSetupDialog.CREATE_DATABASE);
                }
            });
        }
        else if (mysqlChecker.getResult() == DBReplyEnum.VERIFIED)
        {
            // VERIFIED means a database with this name already exists. The name is rejected, focus
            // returns to the field, the field gets an error border, and verified stays false.
            setProgressText(ResourceManager.getString("serverSetup.createdbName.dbNameTaken"));
            databaseName.requestFocusInWindow();
            ErrorBorder.setErrorBorder(databaseName);
        }
        else
        {
            // Any other result shows that result's own explanation and marks the field the same
            // way.
            setProgressText(mysqlChecker.getResult().getExplanation());
            databaseName.requestFocusInWindow();
            ErrorBorder.setErrorBorder(databaseName);
        }
    }
}
