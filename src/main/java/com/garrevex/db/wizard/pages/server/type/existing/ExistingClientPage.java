/*
 * Shows the databases found by a FindDatabasesRunnable in a filterable check-box list and, on
 * NEXT, records each checked name on the shared Constants.currentserver. The constructor creates
 * the list and queues the search task, and opening the page starts it. NEXT starts disabled, is
 * enabled by a settled selection change, and is disabled again if the search finishes with an
 * empty model. The closing check also builds ServerSetupDialog.DATABASE_LOG with one line per
 * checked database.
 */
package com.garrevex.db.wizard.pages.server.type.existing;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.FindDatabasesRunnable;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.login.util.loginUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExistingClientPage extends ProgressWizardPage {
  
  private ExistingClientView view = new ExistingClientView();
  private CheckBoxList serverList;
  private AbstractAction selectAll;
  private AbstractAction selectNone;
  
  public ExistingClientPage() {
    super(ServerSetupDialog.TYPE_EXISTINGCLIENT, ResourceManager.getString("serverSetup.type.existingClient.text"));
    serverList             = new CheckBoxList();
    
    // quickFilter is declared below the constructor, but Java runs field initializers before the
    // constructor body, so it is already set when passed here.
    addTask(new FindDatabasesRunnable(this, quickFilter, serverList));
  }

  private QuickListFilterField quickFilter  = new QuickListFilterField();

  @Override
  public List getSteps() {
    return ServerSetupDialog.getStepsList(WizardType.EXISTING_CLIENT);
  }
  
  public int getSelectedStepIndex() {
    return 3;
  }

  @Override
  public JComponent createContent() {
    addPageListener(new PageListener() {

      @Override
      public void pageEventFired(PageEvent event) {
        if(event.getID() == PageEvent.PAGE_OPENED) {
          startProgress();
        }
        if(event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
          // List items are cast to String; a null or empty selected value keeps the page open.
          if(serverList.getCheckBoxListSelectedValue() == null || ((String) serverList.getCheckBoxListSelectedValue()).isEmpty()) {
            setProgressText("Du må velge en fra listen.");
            System.out.println("Serverlista er tom, kan ikke gå videre...");
            setAllowClosing(false);
          }
          else {
            // Initial capacity is 32 characters per checked name, e.g. 96 for three; the buffer
            // grows if the lines are longer.
            ServerSetupDialog.DATABASE_LOG = new StringBuffer(32 * serverList.getCheckBoxListSelectedValues().length);
            System.out.println(serverList.getCheckBoxListSelectedValues().length);

            // For each checked name the shared server's database and client name are both set to
            // it before loginUtil.lagreServerConfig is called, so after the loop the server holds
            // the last name.
            for(Object object : serverList.getCheckBoxListSelectedValues()) {
              String dbName = (String) object;
              Constants.currentserver.setDatabaseName(dbName);
              Constants.currentserver.setClientName(dbName);
              loginUtil.lagreServerConfig();
              
              ServerSetupDialog.DATABASE_LOG.append("Klienten " + dbName + " er opprettet!\n");
            }
          }
        }
      }

    });

    serverList.setClickInCheckBoxOnly(false);
    serverList.setVisibleRowCount(10);
    serverList.addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Any settled selection change enables NEXT; whether something is checked is tested only
        // when the page closes.
        if(!e.getValueIsAdjusting()) {
          fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        }
      }
    });  
    
    selectAll = new AbstractAction("Velg alle") {

      @Override
      public void actionPerformed(ActionEvent e) {
        serverList.selectAll();
      }
    };
    
    selectNone = new AbstractAction("Velg ingen") {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Does nothing when the list has no rows.
        if(serverList.getModel().getSize() == 0) {
          return;
        }
        else {
          serverList.selectNone();
        }
      }
    };
    
    
    
    replaceComponents();
    
    return view;
  }

  @Override
  public void setupWizardButtons() {
    // NEXT stays off until the selection listener enables it.
    fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
  }
  
  private void replaceComponents() {
    GroupUtil.replaceComponent(view, "quickFilter", quickFilter);
    GroupUtil.replaceComponent(view, "serverList", new JScrollPane(serverList));
    GroupUtil.replaceComponent(view, "selectAll", new JButton(selectAll));
    GroupUtil.replaceComponent(view, "selectNone", new JButton(selectNone));
  }
  
  @Override
  public void progressBarFinished(boolean wasStoppedByUser) {
    super.progressBarFinished(wasStoppedByUser);
    
    // Checks the size of the list model behind the check-box selection model, so NEXT stays off
    // when the search found nothing.
    if(serverList.getCheckBoxListSelectionModel().getModel().getSize() == 0) {
      fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
    }
  }
}
