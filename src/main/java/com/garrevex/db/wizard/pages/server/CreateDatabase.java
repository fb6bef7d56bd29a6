/*
 * A progress page that shows the connection details held in Constants.currentserver and, when NEXT
 * is pressed, runs CreateDatabaseRunnable as its progress task against that server. A page
 * listener refreshes the labels each time the page opens. On a close triggered by NEXT it keeps
 * the page open, disables navigation and starts the task. progressBarFinished then either stores
 * the task log in ServerSetupDialog.DATABASE_LOG, re-enables NEXT and sets finished, or leaves
 * NEXT disabled. In both cases it points the next page at FINISHED.
 */
package com.garrevex.db.wizard.pages.server;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.util.CreateDatabaseRunnable;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizardCreateDatabasePageLayout;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class CreateDatabase extends ProgressWizardPage{

   private NewEmptyClientWizardCreateDatabasePageLayout view;
   private JLabel clientType;
   private JLabel clientName;
   private JLabel databaseType;
   private JLabel databaseName;
   private JLabel serverAddress;
   private JLabel userName;
   /**
    * Set only after a VERIFIED result. While it is false, each NEXT press starts creation again
    * instead of leaving the page.
    */
   private boolean finished = false;

   /**
    * Built during field initialization with this page, and registered as the page's task in the
    * constructor.
    */
   private CreateDatabaseRunnable createDb = new CreateDatabaseRunnable(this);

   public CreateDatabase(){
      super(ServerSetupDialog.CREATE_DATABASE, ResourceManager.getString("serverSetup.createdb.text"));
      addTask(createDb);
   }

   @Override
   public List getSteps(){
      return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
   }

   @Override
   public JComponent createContent(){
      addPageListener(new PageListener(){

         @Override
         public void pageEventFired(PageEvent event){
            // The labels are refreshed on every open because Constants.currentserver may have been
            // replaced after createContent ran, for example when DatabaseSettings assigns it on a
            // successful check.
            if(event.getID() == PageEvent.PAGE_OPENED){
               setProgressText(ResourceManager.getString("license.welcome.continue"));
               clientType.setText(Constants.currentserver.getServerType().getTitle());
               clientName.setText(Constants.currentserver.getClientName());
               databaseType.setText(Constants.currentserver.getDatabaseType().getTitle());
               serverAddress.setText(Constants.currentserver.getServerAddress());
               databaseName.setText(Constants.currentserver.getDatabaseName());
               userName.setText(Constants.currentserver.getUserName());
            }else if(event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")){
               if(!finished){
                  // Closing is blocked so the page stays up while the task runs. Navigation is
                  // redirected later in progressBarFinished.
                  setAllowClosing(false);
                  Constants.currentserver.setClientName(clientName.getText());
                  // The server is handed to the task just before it starts, so the task uses the
                  // current Constants.currentserver.
                  createDb.setServer(Constants.currentserver);
                  fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
                  fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
                  startProgress();
               }
            }
         }
      });
      // The labels below are read from Constants.currentserver when the content is created, so it
      // must already be set by then.
      view = new NewEmptyClientWizardCreateDatabasePageLayout();

      // Server settings
      clientType = new JLabel(Constants.currentserver.getServerType().getTitle());
      clientName = new JLabel(Constants.currentserver.getClientName());

      // Database settings
      databaseType = new JLabel(Constants.currentserver.getDatabaseType().getTitle());
      serverAddress = new JLabel(Constants.currentserver.getServerAddress());
      databaseName = new JLabel(Constants.currentserver.getDatabaseName());

      // User name settings
      userName = new JLabel(Constants.currentserver.getUserName());

      // This must run after all six labels exist, because it swaps them into the layout.
      replaceComponents();
      return view;

   }

   @Override
   public void setupWizardButtons(){
      fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
      fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
   }

   @Override
   public void progressBarFinished(boolean wasStoppedByUser){
      super.progressBarFinished(wasStoppedByUser);
      // NEXT is re-enabled only for a VERIFIED result. Any other result leaves it disabled and
      // finished false.
      if(createDb.getResult() == DBReplyEnum.VERIFIED){
         setProgressText("Databasen er opprettet!");
         // CompletionPage reads this log when it builds its content.
         ServerSetupDialog.DATABASE_LOG = getTasksDone();
         fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
         fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
         fireButtonEvent(ButtonEvent.CHANGE_BUTTON_FOCUS, "NEXT");
         finished = true;
      }else{
         fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
      }
      // The next page is set to FINISHED whatever the result was.
      getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.FINISHED));
   }

   /**
    * Each string must match a component name in the layout. For example, serverAddress goes into
    * the slot named "databaseAddress".
    */
   private void replaceComponents(){

      GroupUtil.replaceComponent(view, "clientType", clientType);
      GroupUtil.replaceComponent(view, "clientName", clientName);
      GroupUtil.replaceComponent(view, "databaseType", databaseType);
      GroupUtil.replaceComponent(view, "databaseName", databaseName);
      GroupUtil.replaceComponent(view, "databaseAddress", serverAddress);
      GroupUtil.replaceComponent(view, "userName", userName);

   }

}
