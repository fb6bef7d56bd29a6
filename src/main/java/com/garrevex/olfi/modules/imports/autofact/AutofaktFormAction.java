/*
 * Swing menu action that, when fired, opens the Autofakt administration panel as the new main
 * panel of the purchasing form's main window.
 */
package com.garrevex.olfi.modules.imports.autofact;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.imports.autofact.gui.AutofaktAdmin;
import com.garrevex.olfi.modules.innkjop.InnkjopMainForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AutofaktFormAction extends AbstractAction{
    private InnkjopMainForm f;
    
	public AutofaktFormAction(InnkjopMainForm f) {
		super("E2B Administrator");
		this.putValue(
			AbstractAction.SMALL_ICON,
			GarrevexIcons.getIcon("images/16/import.png")
		);
		this.f=f;
	}
	
	/**
	 * A fresh AutofaktAdmin panel is built on every invocation, so no panel state carries over
	 * between openings.
	 */
	public void actionPerformed(ActionEvent evt) {

        AutofaktAdmin fx = new com.garrevex.olfi.modules.imports.autofact.gui.AutofaktAdmin("Autofakt administrator");
        f.getMainForm().setNewMainPanel(fx,"Autofakt administrator");
	}
}
