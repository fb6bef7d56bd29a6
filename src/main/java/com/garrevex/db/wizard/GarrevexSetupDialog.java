/*
 * Runs the client installation wizard as a modal dialog. showDialog registers the JIDE license,
 * builds a WizardDialog from a fixed list of pages, and moves the wizard's content pane into a
 * separate application-modal JDialog that has no owner window. Cancel disposes that dialog, and
 * finish first runs the wizard's own finish action and then disposes it. Because the dialog is
 * modal, setVisible blocks until it is disposed, and only then is the static licenseAccepted flag
 * returned.
 */
package com.garrevex.db.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.utils.Lm;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardStyle;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.wizard.pages.GarrevexWelcomePage;
import com.garrevex.db.wizard.pages.server.CreateDatabase;
import com.garrevex.db.wizard.pages.server.DatabaseSettings;
import com.garrevex.db.wizard.pages.server.type.ChooseClientType;
import com.garrevex.db.wizard.pages.server.type.CreateDatabaseNamePage;
import com.garrevex.db.wizard.pages.server.type.demo.DemoClientPage;
import com.garrevex.db.wizard.pages.server.type.empty.EmptyClientPage;
import com.garrevex.db.wizard.pages.server.type.existing.ExistingClientPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmDetailsPage;
import com.garrevex.olfi.modules.firma.wizard.pages.FirmWelcomePage;
import com.garrevex.olfi.modules.firma.wizard.pages.OrgNumberPage;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Setup wizard for installing a Garrevex client.
 */
public class GarrevexSetupDialog
{
	public static final int PAGE_COUNT = 13;
	public static final String WELCOMEPAGE = ResourceManager.getString("license.welcome.title");
	public static final String LICENSEPAGE = ResourceManager.getString("license.page.title");
	/**
	 * Returned by showDialog once the dialog closes; it starts as true and nothing in this class
	 * writes it.
	 */
	public static boolean licenseAccepted=true;
	

 
	/**
	 * Shows the setup wizard.
	 * 	 
	 */
	public static boolean showDialog()
	{
		// Registers the JIDE license before any JIDE wizard class is used in this method.
		Lm.verifyLicense("Example AS", "Garrevex", "YOUR_JIDE_LICENSE_KEY");

		WizardStyle.setStyle(2);
 
		// The wizard's own window is never shown; only its content pane is placed in frame, so
		// closing frame is what ends the wizard.
		final WizardDialog wizard = new WizardDialog();
		
		JDialog f = new JDialog(null,
				"Installasjon av Garrevex", Dialog.ModalityType.APPLICATION_MODAL);
		final JDialog frame = f;
 
		// build pages
		PageList pages = new PageList();
		pages.append(new GarrevexWelcomePage());
		pages.append(new DatabaseSettings());
		pages.append(new ChooseClientType());
		pages.append(new EmptyClientPage());
		pages.append(new CreateDatabaseNamePage());
		pages.append(new CreateDatabase());
		pages.append(new FirmWelcomePage());		
		pages.append(new OrgNumberPage());
		pages.append(new FirmDetailsPage());

		
		pages.append(new DemoClientPage());
		pages.append(new ExistingClientPage());
 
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
 
		// Captured before setFinishAction replaces it, so the wrapper can still run the wizard's
		// built-in finish behaviour before closing the dialog.
		final AbstractAction action = wizard.getFinishAction();
		wizard.setFinishAction(new AbstractAction("Ferdig")
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				action.actionPerformed(actionEvent);
				frame.dispose();				
 
			}
		});
		frame.setIconImage(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage());
		frame.getContentPane().add(wizard.getContentPane());
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Keeps the dialog at least 512 by 384 pixels even when the packed preferred size is
		// smaller.
		frame.setMinimumSize(new Dimension(512, 384));
		frame.pack();
		frame.revalidate();
		frame.repaint();
		// Blocks here until cancel, finish or the window close button disposes the modal dialog.
		frame.setVisible(true);	
		return licenseAccepted;
	} 

}
