/*
 * Main POS panel. On every activate it clears tpanel and rebuilds it as a BorderLayout holding a
 * POSMenu. In developer mode the menu gets an extra group with the rapp action, which replaces the
 * main panel with a POSReportPanel.
 */
package com.garrevex.pos.gui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PosMainPanel extends dataForm{

	public PosMainPanel(){
		super("Kasse", "Kasse", true);
	}
	
	@Override
	public void activate(){
		init();
	}

	public void init() {
		// Clearing first keeps repeated activations from stacking several menus.
		tpanel.removeAll();
		tpanel.setBackground(null);
		
		tpanel.setLayout(new BorderLayout(0, 0));

		POSMenu pos = new POSMenu();
		if(Workbench.isDeveloperMode()){
			pos.addVerticalBarMenuGroup("Developer", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), new Action[] { rapp });
		}

		tpanel.add(pos);

	}

	private Action rapp = new AbstractAction("Rapporter") {
		{
			putValue(Action.SHORT_DESCRIPTION, "Rapporter");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/pie-chart.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			setNewMainPanel(new POSReportPanel());
		}
	};
}
