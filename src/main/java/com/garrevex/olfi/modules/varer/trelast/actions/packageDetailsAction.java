/*
 * Swing action that shows the package in the grid's selected row. It builds a new dataForm holding
 * a PackageInformationComponent, links it under the main form and swaps it in as main's panel.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class packageDetailsAction extends AbstractAction {
	dataGrid grid;
	dataForm main;

	public packageDetailsAction(dataForm main, dataGrid grid) {
		super("Vis pakkedata", GarrevexIcons.getIcon("images/16/view.png"));
		this.main = main;
		this.grid = grid;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Every grid row is expected to be a trelast_pakkeObject; any other object makes this cast
		// throw.
		endreSub((trelast_pakkeObject) grid.t.getObject(grid.t.getSelectedRow()));
	}

	private void endreSub(trelast_pakkeObject packageObject) {

		dataForm fj = new dataForm("pakke", "pakke", true);

		PackageInformationComponent packageComp = new PackageInformationComponent();

		packageComp.setModel(packageObject);
		fj.tpanel.add(packageComp, BorderLayout.CENTER);
		// The new form is activated with its content in place before it is linked to main as its
		// super form and shown in main's panel.
		fj.activate();

		fj.setSuperForm(main, null);
		main.setNewMainPanel(null, fj);

	}
}
