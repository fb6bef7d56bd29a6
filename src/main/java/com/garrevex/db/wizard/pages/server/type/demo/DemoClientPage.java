/*
 * Lets the user pick one demo client from a list fetched in the background and stores the choice
 * on the shared Constants.currentserver. Opening the page disables NEXT and BACK and starts the
 * task queued in the constructor, which fills the servers field and points the wizard's next page
 * at the create-database-name page. progressBarFinished then shows servers in the list, enabling
 * NEXT and selecting the first entry only when there is at least one. Closing with NEXT stores the
 * selected client, or keeps the page open when nothing is selected.
 */
package com.garrevex.db.wizard.pages.server.type.demo;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.Server;
import com.garrevex.db.components.ServerList;
import com.garrevex.db.wizard.ServerSetupDialog;
import com.garrevex.db.wizard.pages.WizardType;
import com.garrevex.gui.dialog.progress.ProgressWizardPage;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.domain.Constants;

import java.awt.Font;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DemoClientPage extends ProgressWizardPage{

  private DemoClientView view;
  private JLabel demoName;
  private JTextArea demoDescription;
  private ServerList demoList;
  private List<Server> servers;
  
  public DemoClientPage() {
    super(ServerSetupDialog.TYPE_DEMOCLIENT, ResourceManager.getString("serverSetup.type.demoClient.text"));
    addTask(new ProgressRunnable("Laster ned demoklienter", new ProgressWorker[]{this}) {
      @Override
      public void run() {
        setProgressText("Henter ned liste over klienter...");
        try {
          servers                   = ServerUtil.getDemoServers();
          // The count picks singular or plural: 1 gives "Fant 1 demoklient", 3 gives "Fant 3
          // demoklienter".
          if(!servers.isEmpty()) {
            setProgressText("Fant " + servers.size() + (servers.size()>1?" demoklienter":" demoklient"));
          }
          else {
            setProgressText("Fant ingen demoklienter");
          }
        } catch (IOException ex) {
          addErrorMessage("Kunne ikke hente list over demoklienter!", ex);
        }
        System.out.println("skal sette neste side...");
        // Runs after both the success and the failure branch, so the next page is set even when no
        // list was fetched.
        DemoClientPage.this.getOwner().setNextPage(DemoClientPage.this.getOwner().getPageByTitle(ServerSetupDialog.CREATE_DATABASE_NAME));
        System.out.println("satte siden til å bli opprett databasenavn...");
      }
    });
  }

  @Override
  public List getSteps() {
    return ServerSetupDialog.getStepsList(WizardType.DEMO_CLIENT);
  }

  @Override
  public int getSelectedStepIndex() {
    return 3;
  }
  
  @Override
  public JComponent createContent() {
    addPageListener(new PageListener() {

      @Override
      public void pageEventFired(PageEvent event) {
        if(event.getID() == PageEvent.PAGE_OPENED) {
          fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
          fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
          startProgress();
        }
        else if(event.getID() == PageEvent.PAGE_CLOSING && event.getSource() == getOwner().getButtonPanel().getButtonByName("NEXT")) {
          Server serv = demoList.getSelectedValue();
          if(serv == null) {
            setAllowClosing(false);
            setProgressText("Velg klient før du kan gå videre");

            demoList.requestFocusInWindow();
          }
          else {
            // Spaces are stripped and the name is lowercased before it is used as both client and
            // database name, e.g. "My Demo" becomes "mydemo"; the demo URL comes from the same
            // entry.
            String demo = serv.getClientName();
            demo = demo.replaceAll(" ", "");
            demo = demo.toLowerCase();
            Constants.currentserver.setClientName(demo);
            Constants.currentserver.setDatabaseName(demo);

            Constants.currentserver.setDemoUrl(serv.getDemoUrl());
          }
        }
      }
    });
    
    view = new DemoClientView();

    demoList = new ServerList();

    demoName = new JLabel(" ");
    demoName.setFont(new Font("Tahoma", Font.BOLD, 14));
    demoDescription = DialogUtil.createTextArea(" ");

    demoList.addListSelectionListener(new ListSelectionListener() {

      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events are skipped, and a cleared selection leaves the last shown name and
        // description in place.
        if(!e.getValueIsAdjusting()) {
          JList list = (JList) e.getSource();

          Server serv = (Server) list.getSelectedValue();
          if(serv != null) {
            demoName.setText(serv.getClientName());
            // The description area shows the entry's database name, not a separate description.
            demoDescription.setText(serv.getDatabaseName());
          }
        }
      }
    });

    replaceComponents();
    
    return view;
  }

  @Override
  public void setupWizardButtons() {
    fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, "NEXT");
  }

  @Override
  public void progressBarFinished(boolean wasStoppedByUser) {
    super.progressBarFinished(wasStoppedByUser);

    // No list when the download failed or was stopped
    if(servers == null) {
      servers = Collections.emptyList();
    }
    
    // A fresh model is set on every finish and reads the servers field on each call, so the list
    // reflects whatever servers holds at that moment.
    demoList.setModel(new AbstractListModel() {

      @Override
      public int getSize() {
        return servers.size();
      }

      @Override
      public Server getElementAt(int index) {
        return servers.get(index);
      }
    });
    
    if(!servers.isEmpty()) {
      fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
      // Selecting index 0 fires the selection listener above, which fills the name label and the
      // description area.
      demoList.setSelectedIndex(0);
    }
    else {
      fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT");
    }
  }
  
  private void replaceComponents() {
    // Needs demoList, demoName and demoDescription already created; the list and the description
    // are wrapped in scroll panes before being handed to the view.
    GroupUtil.replaceComponent(view, "demoList", new JScrollPane(demoList));
    GroupUtil.replaceComponent(view, "demoDescription", new JScrollPane(demoDescription));
    GroupUtil.replaceComponent(view, "demoName", demoName);
  }
}
