/*
 * Shows a wizard page where the user types the name of a new, empty client and stores it on the
 * shared Constants.currentserver. A single page listener does both halves of the work. On event ID
 * 3199 it fills the field and points the wizard's next page at the create-database-name page. On
 * event ID 3200 from the NEXT button it either blocks closing or writes the name into the server.
 */
package com.garrevex.db.wizard.pages.server.type.empty;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.wizard.DefaultWizardPage;
import com.jidesoft.wizard.IconMultilinePanel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.ComponentUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class EmptyClientPage extends DefaultWizardPage {

  private JTextField clientName;
  private ClientNameView view;
  
  public EmptyClientPage() {
    super(ServerSetupDialog.TYPE_EMPTYCLIENT, ResourceManager.getString("serverSetup.type.emptyClient.text"), null);
  }

  @Override
  public List getSteps() {
    return ServerSetupDialog.getStepsList(WizardType.NEW_CLIENT);
  }

  @Override
  protected void initContentPane() {
    addPageListener(new PageListener() {

      @Override
      public void pageEventFired(PageEvent event) {
        if(event.getID() == 3199) {
          String name = Constants.currentserver.getClientName();
          // A stored name is reused unless it is null, empty or exactly "mysql"; in those cases
          // the field gets the default text from the resource bundle instead.
          if(name != null && !name.isEmpty() && !name.equals("mysql")) {
            clientName.setText(name);
          }
          else {
            clientName.setText(ResourceManager.getString("serverSetup.type.emptyClient.clientName"));
          }
          // Queued to run after this listener returns, so the next-page choice is made on a later
          // pass of the Swing event queue.
          SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run() {
              getOwner().setNextPage(getOwner().getPageByTitle(ServerSetupDialog.CREATE_DATABASE_NAME));
            }
          });
        }
        else if(event.getID() == 3200 && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
          // An empty field keeps the page open; any other text is accepted as it stands.
          if(clientName.getText().isEmpty()) {
            setAllowClosing(false);
          }
          else {
            setAllowClosing(true);
            // The one text becomes both client and database name, and the demo URL is cleared so a
            // value set earlier by the demo page does not stay on the shared server.
            Constants.currentserver.setClientName(clientName.getText());
            Constants.currentserver.setDatabaseName(clientName.getText());
            Constants.currentserver.setDemoUrl(null);
          }
        }
      }
    });
    
    view            = new ClientNameView();
    
    clientName      = new JTextField();
    
    SelectAllUtils.install(clientName);
    
    ComponentUtil.addNotEmptyInputVerifier(this, new JTextComponent[]{clientName});
    
    replaceComponents();
    
    addComponent(view);
    addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/information.png"), "Klientnavnet er det beskrivende navnet til din klient og kan bestå av alle tegn."));
    addComponent(new IconMultilinePanel(GarrevexIcons.getIcon("images/16/warning.png"), "OBS! Klientnavnet kan ikke være tomt!"));
    addSpace();
    
    addText(ResourceManager.getString("license.welcome.continue"));
  }
  
  private void replaceComponents() {
    // Must run after clientName is created, otherwise null would be handed to the view.
    GroupUtil.replaceComponent(view, "clientName", clientName);
  }
}
