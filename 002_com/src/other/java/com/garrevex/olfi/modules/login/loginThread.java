/*
 * Finishes startup after login as a progress task, with the path chosen by
 * Workbench.getClientType. Client type 2 only gets a freshly built menu bar on the main frame, if
 * there is one. Every other type loads the firm record into Workbench, builds the menu, runs
 * CmsInit, runs the main page and then calls firmaogbruker on the kontroll created first. Both
 * paths end by refreshing the main page UI.
 */
package com.garrevex.olfi.modules.login;

import com.garrevex.cms.core.CmsInit;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.olfi.view.MenuBuilder;

import javax.swing.JFrame;

public class loginThread extends ProgressRunnable {

	public loginThread(ProgressWorker... progressDialog) {
		super("Logger på klient", progressDialog);
	}

	public void run() {
		setIndeterminate(true);
		int i = Workbench.getClientType();
		if (i == 2) {
			if (Workbench.getMainFrame() != null) {
				((JFrame) Workbench.getMainFrame())
						.setJMenuBar(new MenuBuilder().build());
			}
		} else {
			kontroll k = new kontroll(DefaultJDataProvider.getInstance(), this);
			DBService f = new DBService<>(firmaObject.class);
			f.hente(0, null);
			Workbench.setFirma((firmaObject) f.getModel());
			if (Workbench.getMainFrame() != null && Workbench.getMainFrame() instanceof MainFrame) {
				((JFrame) Workbench.getMainFrame()).setJMenuBar(new MenuBuilder().build());
			} else {
				// Without a MainFrame the menu is built but attached to no frame.
				new MenuBuilder().build();
			}
			CmsInit.doInit();

			UpdateManager.INSTANCE.getMainPage().main();
			k.firmaogbruker();
		}
		UpdateManager.INSTANCE.getMainPage().updateUI();
	}
}
