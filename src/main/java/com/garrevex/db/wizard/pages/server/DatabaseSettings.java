/*
 * Collects database type, server address, user name and password, and checks them by running
 * MySqlDbCheck as a progress task when NEXT is pressed. The verified flag controls leaving the
 * page. A NEXT-triggered close while unverified blocks closing, builds a Server from the fields,
 * disables navigation and starts the check. Opening the page, selecting a database type or editing
 * the password clears the flag. progressBarFinished acts on the check result: VERIFIED stores the
 * checked server in Constants.currentserver and jumps to CHOOSE_TYPE, while each listed failure
 * focuses the related field and, for some, sets an error border.
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.MySqlDbCheck;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.startpage.wizards.NewClientWizardDatabaseSetupPageLayout;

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

public class DatabaseSettings extends ProgressWizardPage{

   private NewClientWizardDatabaseSetupPageLayout view;
   /**
    * The items are all DatabaseType constants. The renderer set in createContent shows each one's
    * title.
    */
   private JComboBox databaseType = new JComboBox<DatabaseType>(DatabaseType.values());
   /**
    * The text fields start with default values read from ResourceManager.
    */
   private JTextField addressField = new JTextField(ResourceManager.getString("serverSetup.server.address"));
   private JTextField userNameField = new JTextField(ResourceManager.getString("serverSetup.server.userName"));
   private JPasswordField passwordField = new JPasswordField(ResourceManager.getString("serverSetup.server.password"));
   private MySqlDbCheck mysqlChecker = new MySqlDbCheck(getThis());
   /**
    * While this is false, pressing NEXT runs the check instead of closing the page.
    */
   private boolean verified = false;

   public DatabaseSettings(){
      super(ServerSetupDialog.DATASETTINGS, ResourceManager.getString("serverSetup.server.text"), GarrevexIcons.getIcon("images/logos/logo_48x48.png"));
      addTask(mysqlChecker);
      SelectAllUtils.install(addressField);
      SelectAllUtils.install(userNameField);
      SelectAllUtils.install(passwordField);
   }

   @Override
   public List getSteps(){
      return ServerSetupDialog.getStepsList(WizardType.UNKNOWN);
   }

   @Override
   public void setupWizardButtons(){
      fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "BACK");
      fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
   }

   @Override
   public JComponent createContent(){
      addPageListener(new PageListener(){

         @Override
         public void pageEventFired(PageEvent event){
            if(event.getID() == PageEvent.PAGE_OPENED){
               // Each open resets the flag, so coming back to this page always forces a new check.
               setVerified(false);
            }else if(event.getID() == PageEvent.PAGE_CLOSING){
               if(event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")){
                  if(!verified){
                     setAllowClosing(false);
                     // The password char array is turned into a String for the Server. The other
                     // values come straight from the fields and the selected combo item.
                     Server serv = new Server("", addressField.getText(), userNameField.getText(), new String(passwordField.getPassword()),"",
                                               (DatabaseType)databaseType.getSelectedItem());
                     mysqlChecker.setDbServer(serv);
                     fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
                     fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
                     startProgress();
                  }
               }
            }
         }
      });
      view = new NewClientWizardDatabaseSetupPageLayout();
      databaseType.setRenderer(new DefaultListCellRenderer(){

         @Override
         public Component getListCellRendererComponent(JList list, Object value, int i, boolean bln, boolean bln1){
            // Each value is cast to DatabaseType, and its title is displayed instead of its
            // toString.
            return super.getListCellRendererComponent(list, ((DatabaseType)value).getTitle(), i, bln, bln1);
         }
      });
      databaseType.addItemListener(new ItemListener(){

         @Override
         public void itemStateChanged(ItemEvent e){
            // Only SELECTED is handled, so a single change of selection, which also fires
            // DESELECTED for the old item, clears the flag just once.
            if(e.getStateChange() == ItemEvent.SELECTED){
               setVerified(false);
            }
         }
      });
      // This runs after the item listener is attached. If MYSQL is not already selected, it fires
      // that listener and sets the unverified text.
      databaseType.setSelectedItem(DatabaseType.MYSQL);
      // Address and user name get the non-empty verifier. The password is watched by the document
      // listener below instead.
      ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[]{addressField, userNameField});
      passwordField.getDocument().addDocumentListener(new DocumentListener(){

         private void verify(){
            setVerified(false);
            // Every password edit clears verification and applies ErrorBorder.fixBorder to the
            // field, which a WRONG_PASSWORD result marks with an error border.
            ErrorBorder.fixBorder(passwordField);
         }

         @Override
         public void insertUpdate(DocumentEvent e){
            verify();
         }

         @Override
         public void removeUpdate(DocumentEvent e){
            verify();
         }

         @Override
         public void changedUpdate(DocumentEvent e){
            verify();
         }
      });
      replaceComponents();
      return view;

   }

   /**
    * The progress text changes only when clearing the flag. Passing true leaves the text as it is.
    */
   public void setVerified(boolean verified){
      if(!verified){
         setProgressText(ResourceManager.getString("serverSetup.createdbName.unverified"));
      }
      this.verified = verified;
   }

   /**
    * The slot names differ from the field names in one case: the type combo goes into
    * "databaseField".
    */
   private void replaceComponents(){

      GroupUtil.replaceComponent(view, "addressField", addressField);
      GroupUtil.replaceComponent(view, "databaseField", databaseType);
      GroupUtil.replaceComponent(view, "passwordField", passwordField);
      GroupUtil.replaceComponent(view, "userNameField", userNameField);

   }

   @Override
   public void progressBarFinished(boolean wasStoppedByUser){
      super.progressBarFinished(wasStoppedByUser);
      if(mysqlChecker.getResult() == DBReplyEnum.VERIFIED){
         // The field is set directly, skipping setVerified, so the progress text stays as the task
         // left it.
         this.verified = true;
         Constants.currentserver = mysqlChecker.getDbServer();
         // The page switch is queued with invokeLater, so it runs after this callback and the
         // progress handling return.
         SwingUtilities.invokeLater(new Runnable(){

            @Override
            public void run(){
               // It jumps straight to CHOOSE_TYPE rather than taking the default next page.
               getOwner().setCurrentPage(ServerSetupDialog.CHOOSE_TYPE);
            }
         });
      }else if(mysqlChecker.getResult() == DBReplyEnum.CONNECTION_FAILED){
         addressField.requestFocusInWindow();
         ErrorBorder.setErrorBorder(addressField);
      }else if(mysqlChecker.getResult() == DBReplyEnum.NO_ACCESS){
         // NO_ACCESS only moves focus to the type combo and sets no error border. A result not
         // listed here does nothing beyond the super call.
         databaseType.requestFocusInWindow();
      }else if(mysqlChecker.getResult() == DBReplyEnum.WRONG_PASSWORD){
         passwordField.requestFocusInWindow();
         ErrorBorder.setErrorBorder(passwordField);
      }else if(mysqlChecker.getResult() == DBReplyEnum.WRONG_USER){
         userNameField.requestFocusInWindow();
         ErrorBorder.setErrorBorder(userNameField);
      }
   }
}
