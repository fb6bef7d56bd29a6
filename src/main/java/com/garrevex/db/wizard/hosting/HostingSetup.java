/*
 * Runs the hosting migration wizard as a modal dialog owned by the main workbench frame.
 * showDialog creates one list of user panels and hands that same list to the portal user, company,
 * start and finished pages, so entries one page adds are seen by the later ones. The wizard's
 * content pane is shown inside the modal JDialog. Cancel only disposes it, while finish runs the
 * wizard's own finish action, disposes the dialog and then logs the user out.
 */
package com.garrevex.db.wizard.hosting;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.Lm;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.db.wizard.hosting.pages.HostingWelcomePage;
import com.garrevex.db.wizard.hosting.pages.LicenseUser;
import com.garrevex.db.wizard.hosting.pages.MigrationFinished;
import com.garrevex.db.wizard.hosting.pages.StartMigration;
import com.garrevex.db.wizard.hosting.pages.Userpanel;
import com.garrevex.db.wizard.hosting.pages.GarrevexPortalPage;
import com.garrevex.db.wizard.hosting.pages.GarrevexPortalUserCompany;
import com.garrevex.db.wizard.hosting.pages.GarrevexPortalUserPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Wizard for migrating the client to Garrevex hosting.
 */
public class HostingSetup
{
	public static final int PAGE_COUNT = 13;
	public static final String WELCOMEPAGE = "Tittel";
	public static final String LICENSEPAGE = "UrlTilLisens";
	public static boolean licenseAccepted=true;
	

 
	/**
	 * Shows the migration wizard.
	 * 	 
	 */
	public static boolean showDialog()
	{
		 // Shared state for the pages below; it is empty when the wizard opens.
		 List<Userpanel> userpanels = new ArrayList<Userpanel>();

		Lm.verifyLicense("Example AS", "Garrevex", "YOUR_JIDE_LICENSE_KEY");

		WizardStyle.setStyle(2);
 
		final WizardDialog wizard = new WizardDialog();
		
		JDialog f = new JDialog(Workbench.getMainFrame(),
				"Migrering av klient", Dialog.ModalityType.APPLICATION_MODAL);
		final JDialog frame = f;
 
		// build pages
		PageList pages = new PageList();
		pages.append(new HostingWelcomePage());
		pages.append(new LicenseUser());
		pages.append(new GarrevexPortalPage());
		pages.append(new GarrevexPortalUserPage(userpanels));
		pages.append(new GarrevexPortalUserCompany(userpanels));
		pages.append(new StartMigration(userpanels));
		pages.append(new MigrationFinished(userpanels));

		// setup wizard pages
		wizard.setPageList(pages);
 
		// setup wizard dialog
		wizard.pack();
		wizard.setCancelAction(new AbstractAction("Avbryt")
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				frame.dispose();
			}
		});
 
		// Saved before it is replaced, so the wrapper can delegate to the wizard's own finish
		// handling.
		final AbstractAction action = wizard.getFinishAction();
		wizard.setFinishAction(new AbstractAction("Ferdig")
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				action.actionPerformed(actionEvent);
				frame.dispose();				
				// log off after the migration
				GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "LogOutAction", null));
				UpdateManager.INSTANCE.Logout();
				UpdateManager.INSTANCE.updateModel();
			}
		});
		frame.setIconImage(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage());
		frame.getContentPane().add(wizard.getContentPane());
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		frame.setMinimumSize(new Dimension(812, 584));
		frame.pack();
		// Centred after pack so the final size is used; setVisible then blocks until the dialog is
		// disposed.
		JideSwingUtilities.centerWindow(frame);
		frame.setVisible(true);

		return licenseAccepted;
	} 

}
