/*
 * Builds the server administration screen: a bannered overlay view whose body is a ServerGroupTab
 * over the given overlay, with a vertical menu group holding two wizard actions. Each action runs
 * its wizard, switches the current view to the login form through UpdateManager, and then
 * activates the active document's component if it is a dataForm.
 */
package com.garrevex.olfi.modules.login.serveradmin;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizard;
import com.garrevex.olfi.modules.startpage.wizards.existing.NewExistingClientWizard;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

public class ServerAdmin extends BanneredOverlayMenuView {

    public final static String CONFIG_ID = "serverAdmin";

    public ServerAdmin(Overlayable overLay) {
	super(CONFIG_ID, "Server Administrasjon", "Administrasjon av Servere og databasetilkoblinger.", GarrevexIcons.getIcon("images/32/data_warning.png"));

	addVerticalBarMenuGroup("Guide", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), new Action[]{new AbstractAction("Opprett ny klient", GarrevexIcons.getIcon("images/16/data_new.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
		    NewEmptyClientWizard.showDialog();
		    UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);

		    JComponent c = UpdateManager.INSTANCE.getDataPanel().getActiveDocument().getComponent();
		    // Only a dataForm component is activated; for any other component the first action
		    // prints a notice and the second does nothing.
		    if (c instanceof dataForm) {
			System.out.println(c.getClass().getSimpleName());
			((dataForm) c).activate();
		    } else {
			System.out.println("ingen active component");
		    }
		}
	    }, new AbstractAction("Finn eksisterende klient", GarrevexIcons.getIcon("images/16/find.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
		    NewExistingClientWizard.showDialog();
		    UpdateManager.INSTANCE.setCurrentView(forms_2.form_login);

		    JComponent c = UpdateManager.INSTANCE.getDataPanel().getActiveDocument().getComponent();
		    if (c instanceof dataForm) {
			((dataForm) c).activate();
		    }
		}
	    }});

	// The group tab is built over the same overlay that was passed to this view.
	setView(new ServerGroupTab(overLay));
    }

}
