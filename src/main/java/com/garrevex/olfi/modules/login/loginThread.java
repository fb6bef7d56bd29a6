/*
 * Runs after login as a progress task with an indeterminate bar. For client type 2 it only
 * installs a freshly built menu bar. For other types it loads the first company record into
 * Workbench and builds the menu. It then starts the main page and finally runs kontroll's
 * firmaogbruker step. Both branches end by refreshing the main page UI.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.olfi.view.MenuBuilder;

import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * <p>Beskrivelse: Laster firma, bygger menyen og starter hovedsiden etter pålogging</p>
 */

public class loginThread extends ProgressRunnable{

  public loginThread(ProgressWorker... dialog) {
    // "Logger på klient" is the progress label, and any given dialogs are passed on to
    // ProgressRunnable.
    super("Logger på klient",dialog);
  }

  public void run() {
    long startTime=new Date().getTime();
    setIndeterminate(true);
    Date d=new Date();
    int i = Workbench.getClientType();
    if (i==2) {
      if (Workbench.getMainFrame()!=null)
        ((JFrame)Workbench.getMainFrame()).setJMenuBar(new MenuBuilder().build());
    } else {
      // The kontroll is created up front, but its firmaogbruker step runs only after the main page
      // has started.
      kontroll k = new kontroll(DefaultJDataProvider.getInstance(),this);
      DBService f = new DBService(firmaObject.class);
      // DATA_FIRST with null criteria loads the first company record, whose model is then cast to
      // firmaObject.
      f.hente(ModelObject.DATA_FIRST, null);
      Workbench.setFirma((firmaObject) f.getModel());
      if (Workbench.getMainFrame()!=null && Workbench.getMainFrame() instanceof MainFrame) {
    	  // The worker first installs an empty menu bar and builds the real one off the event
    	  // thread. done() then queues a Runnable on the event thread to attach it.
    	  SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
    		  JMenuBar build = new JMenuBar();
				@Override
				protected Void doInBackground() throws Exception {
					((JFrame)Workbench.getMainFrame()).setJMenuBar(build);
					build = new MenuBuilder().build();
					return null;
				}
				@Override
				protected void done() {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							((JFrame)Workbench.getMainFrame()).setJMenuBar(build);
						}
					});
				}
			};
			sw.execute();
      } else {
    	  // Here the built menu bar is not attached to any frame.
    	  new MenuBuilder().build();
      }
      // The main page is started before firmaogbruker runs.
      UpdateManager.INSTANCE.getMainPage().main();
      k.firmaogbruker();
    }
    // Runs for every client type, after either branch.
    UpdateManager.INSTANCE.getMainPage().updateUI();
  }

}
