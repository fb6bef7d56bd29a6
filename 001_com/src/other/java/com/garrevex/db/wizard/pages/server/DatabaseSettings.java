/*
 * Wizard page that collects a database type, address, user name and password and checks them with
 * a DatabaseCheck progress task before moving on. When the listener sees event id 3200 from the
 * NEXT button while the page is unverified, it builds a Server from the field values, gives it to
 * the checker and starts progress. When progress finishes, a VERIFIED result stores the server in
 * Constants.currentserver and switches to the CHOOSE_TYPE page; other results focus the field
 * linked to the failure. The verified flag is shared state: changing the database type, editing
 * the password or page event 3199 resets it, and only a VERIFIED check sets it.
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DatabaseCheck;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class DatabaseSettings extends ProgressWizardPage
{

    private DatabaseSettingsView view;
    private JComboBox databaseType = new JComboBox(DatabaseType.values());
    private JTextField addressField = new JTextField(ResourceManager.getString("serverSetup.server.address"));
    private JTextField userNameField = new JTextField(ResourceManager.getString("serverSetup.server.userName"));
    private JPasswordField passwordField = new JPasswordField(ResourceManager.getString("serverSetup.server.password"));
    /**
     * Built while the fields are initialised and registered as this page's task in the
     * constructor, so startProgress runs this check.
     */
    private DatabaseCheck databaseChecker = new DatabaseCheck(getThis());
    /**
     * Decides whether NEXT starts a new check; it is set true only in progressBarFinished, and
     * only on a VERIFIED result.
     */
    private boolean verified = false;

    public DatabaseSettings()
    {
        super(ServerSetupDialog.DATASETTINGS, ResourceManager.getString("serverSetup.server.text"),GarrevexIcons.getIcon("images/logos/logo_48x48.png"));
        // Registering the checker here lets the later startProgress call run it without further
        // setup.
        addTask(databaseChecker);
        SelectAllUtils.install(addressField);
        SelectAllUtils.install(userNameField);
        SelectAllUtils.install(passwordField);
    }

    public List getSteps()
    {
        return ServerSetupDialog.getStepsList(WizardType.UNKNOWN);
    }

    @Override
    public void setupWizardButtons()
    {
        fireButtonEvent(3301, "BACK");
        fireButtonEvent(3300, "FINISH");
    }

    public JComponent createContent()
    {
        this.addPageListener(new PageListener()
        {
            public void pageEventFired(PageEvent event)
            {
                if (event.getID() == 3199)
                {
                    setVerified(false);
                }
                else if (event.getID() == 3200 && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT"))
                {
                    // Once verified, NEXT does not run the check again until an edit resets the
                    // flag.
                    if (!verified)
                    {
                        //Gå til progressside
                        setAllowClosing(false);
                        // The password is copied from the field's char array into a String, and
                        // the first and fifth Server arguments are empty strings. The cast holds
                        // because the combo box model holds only DatabaseType values.
                        Server serv = new Server("", addressField.getText(), userNameField.getText(), new String(passwordField.getPassword()), "", (DatabaseType) databaseType.getSelectedItem());
                        databaseChecker.setDbServer(serv);
                        fireButtonEvent(3302, "NEXT");
                        fireButtonEvent(3302, "BACK");
                        // Runs last, so the checker already holds the server built above when the
                        // task starts.
                        startProgress();
                    }
                }
            }
        });
        view = new DatabaseSettingsView();

        databaseType.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows each type's getTitle text instead of its toString. The cast holds because
                // the combo box model is built from DatabaseType.values().
                return super.getListCellRendererComponent(list, ((DatabaseType) value).getTitle(), index, isSelected, cellHasFocus);
            }
        });
        databaseType.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                // A selection change fires one DESELECTED and one SELECTED event. Checking
                // SELECTED resets the flag once per change.
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    setVerified(false);
                }
            }
        });
        // This runs after the item listener is added. If MARIADB is not already selected, the
        // change fires that listener and resets verified.
        databaseType.setSelectedItem(DatabaseType.MARIADB);
        // Only the address and user name get the not-empty verifier; the password field is not
        // passed.
        ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[]{addressField, userNameField});

        passwordField.getDocument().addDocumentListener(new DocumentListener()
        {
            private void verify()
            {
                setVerified(false);
                // Pairs with the setErrorBorder call in the WRONG_PASSWORD branch of
                // progressBarFinished, so any password edit both unverifies the page and resets
                // that field's border.
                ErrorBorder.fixBorder(passwordField);
            }

            @Override
            public void insertUpdate(DocumentEvent e)
            {
                verify();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                verify();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                verify();
            }
        });
        replaceComponents();
        return view;
    }

    /**
     * Passing false also shows the unverified progress text. Passing true only stores the flag,
     * and progressBarFinished writes the field directly instead.
     */
    public void setVerified(boolean verified)
    {
        if (!verified)
            setProgressText(ResourceManager.getString("serverSetup.createdbName.unverified"));
        this.verified = verified;
    }

    /**
     * Puts the real fields into the view by component name. Each name must match the matching
     * placeholder in DatabaseSettingsView.
     */
    private void replaceComponents()
    {
        GroupUtil.replaceComponent(view, "addressField", addressField);
        GroupUtil.replaceComponent(view, "databaseField", databaseType);
        GroupUtil.replaceComponent(view, "passwordField", passwordField);
        GroupUtil.replaceComponent(view, "userNameField", userNameField);
    }

    @Override
    public void progressBarFinished(boolean wasStoppedByUser)
    {
        // The base class handles the end of progress before the result is read.
        super.progressBarFinished(wasStoppedByUser);
        if (databaseChecker.getResult() == DBReplyEnum.VERIFIED)
        {
            verified = true;
            Constants.currentserver = databaseChecker.getDbServer();
            // Deferred to the event queue so the page switch happens after this callback and the
            // base class have finished.
            SwingUtilities.invokeLater(new Runnable(){

                @Override
                public void run()
                {
                    getOwner().setCurrentPage(ServerSetupDialog.CHOOSE_TYPE);
                }
            });
        }
        else if (databaseChecker.getResult() == DBReplyEnum.CONNECTION_FAILED)
        {
            addressField.requestFocusInWindow();
            ErrorBorder.setErrorBorder(addressField);
        }
        else if (databaseChecker.getResult() == DBReplyEnum.NO_ACCESS)
        {
            // NO_ACCESS moves focus to the database type but sets no error border. Any result not
            // listed here only runs the base class handling.
            databaseType.requestFocusInWindow();
        }
        else if (databaseChecker.getResult() == DBReplyEnum.WRONG_PASSWORD)
        {
            passwordField.requestFocusInWindow();
            ErrorBorder.setErrorBorder(passwordField);
        }
        else if (databaseChecker.getResult() == DBReplyEnum.WRONG_USER)
        {
            userNameField.requestFocusInWindow();
            ErrorBorder.setErrorBorder(userNameField);
        }
    }

}
