/*
 * Collects a database type, server address, user name and password, and checks that they connect
 * before the wizard may move on. Pressing Next while unverified blocks the page change, builds a
 * Server from the fields, hands it to the DatabaseCheck task and starts the progress run.
 * progressBarFinished then reads the check result. On success it stores the server in
 * Constants.currentserver and jumps to the choose-type page; on failure it focuses the field that
 * matches the error. The verified flag is shared state: opening the page, picking another database
 * type or editing the password clears it, so the next Next press checks again.
 */
package com.garrevex.olfi.modules.startpage.wizards;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DatabaseCheck;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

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

public class NewClientWizardDatabaseSetupPage extends ProgressWizardPage
{

  public static final String NAME = "Databaseoppsett";

  private NewClientWizardDatabaseSetupPageLayout view;

  /**
   * Holds every DatabaseType constant; createContent selects MARIADB as the starting choice.
   */
  private JComboBox<DatabaseType> databaseType = new JComboBox<DatabaseType>(DatabaseType.values());

  private JTextField addressField = new JTextField("localhost");

  private JTextField userNameField = new JTextField();

  private JPasswordField passwordField = new JPasswordField();

  /**
   * The checker gets this page through getThis() and is registered as the page's progress task in
   * the constructor, which is what lets startProgress run the check.
   */
  private DatabaseCheck dbChecker = new DatabaseCheck(getThis());

  /**
   * Becomes true only when a check returns VERIFIED; while it is true, Next leaves the page
   * without checking again.
   */
  private boolean verified = false;

  public NewClientWizardDatabaseSetupPage()
  {
    super(NAME, "Du må nå velge mellom 2 typer databaser\n\nMariaDB og MySql.\n", GarrevexIcons.getIcon("images/logos/logo_48x48.png"));
    addTask(dbChecker);

    UiUtils.selectAllText(new Component[] { addressField, userNameField, passwordField });
    UiUtils.enterNextFocus(new Component[] { addressField, userNameField, databaseType });
  }

  /**
   * Sets up the default buttons for the page. Subclass can
   * override this to change or eliminate buttons, or
   * even change button names.
   */
  @Override
  public void setupWizardButtons()
  {
    // Finish stays hidden because more pages follow this one.
    fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
    fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
  }

  @Override
  public JComponent createContent()
  {

    addPageListener(new PageListener()
    {
      @Override
      public void pageEventFired(PageEvent event)
      {
        // Reopening the page, for example by coming back from a later page, forces a fresh check.
        if (event.getID() == PageEvent.PAGE_OPENED)
        {
          setVerified(false);
        }
        else if (event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT") && !verified)
        {
          // Keeps the wizard on this page. Navigation happens later from progressBarFinished, and
          // only if the check passes. Back, or Next after a successful check, skips this branch
          // and closes normally.
          setAllowClosing(false);

          // The first and fifth constructor arguments are left empty here. The password char array
          // is copied into a String.
          final Server serv = new Server("", addressField.getText(), userNameField.getText(), new String(passwordField.getPassword()), "", (DatabaseType) databaseType.getSelectedItem());

          // The server must be set on the checker before startProgress runs it.
          dbChecker.setDbServer(serv);

          // unable to navigate back or
          // forward before database is
          // verified
          fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
          fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
          startProgress();
        }
      }
    });

    view = new NewClientWizardDatabaseSetupPageLayout();

    databaseType.setRenderer(new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        // Shows each type's getTitle() text in the list instead of its toString().
        return super.getListCellRendererComponent(list, ((DatabaseType) value).getTitle(), index, isSelected, cellHasFocus);
      }
    });

    databaseType.addItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent e)
      {
        // Changing the selection also fires a DESELECTED event for the old item; filtering on
        // SELECTED resets the flag once per change.
        if (e.getStateChange() == ItemEvent.SELECTED)
          setVerified(false);
      }
    });

    // The item listener above is already attached, so if this changes the selection it also calls
    // setVerified(false).
    databaseType.setSelectedItem(DatabaseType.MARIADB);

    // Only the address and user name get the not-empty verifier; an empty password is allowed.
    ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[] { addressField, userNameField });

    passwordField.getDocument().addDocumentListener(new DocumentListener()
    {

      // Any password edit voids an earlier check and passes the field to ErrorBorder.fixBorder,
      // the same field that progressBarFinished marks with setErrorBorder on WRONG_PASSWORD.
      private void verify()
      {
        setVerified(false);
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

    // Must run after view is created, since it swaps the layout's placeholders for the fields
    // built here.
    replaceComponents();
    return view;
  }

  /**
   * Only the false case changes the progress text to the unverified message; progressBarFinished
   * sets the field directly on success.
   */
  public void setVerified(boolean verified)
  {
    if (!verified)
      setProgressText(ResourceManager.getString("serverSetup.createdbName.unverified"));

    this.verified = verified;
  }

  /**
   * The string names must match the component names in the layout class, or the placeholder stays
   * in place.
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
    super.progressBarFinished(wasStoppedByUser);
    // Results are tested one by one. A result other than these five leaves verified false and
    // moves focus nowhere.
    if (dbChecker.getResult() == DBReplyEnum.VERIFIED)
    {
      verified = true;
      // Publishes the checked server through a static field; the client name page reads it when it
      // opens.
      Constants.currentserver = dbChecker.getDbServer();
      // Deferred so the page switch happens after the progress callback has returned. The target
      // is picked by title rather than by list order.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          getOwner().setCurrentPage(ServerSetupDialog.CHOOSE_TYPE);
        }
      });
    }
    else if (dbChecker.getResult() == DBReplyEnum.CONNECTION_FAILED)
    {
      addressField.requestFocusInWindow();
      ErrorBorder.setErrorBorder(addressField);
    }
    else if (dbChecker.getResult() == DBReplyEnum.NO_ACCESS)
    {
      // A NO_ACCESS result only moves focus to the type selector, with no error border.
      databaseType.requestFocusInWindow();
    }
    else if (dbChecker.getResult() == DBReplyEnum.WRONG_PASSWORD)
    {
      passwordField.requestFocusInWindow();
      ErrorBorder.setErrorBorder(passwordField);
    }
    else if (dbChecker.getResult() == DBReplyEnum.WRONG_USER)
    {
      userNameField.requestFocusInWindow();
      ErrorBorder.setErrorBorder(userNameField);
    }
  }
}
