/*
 * Builds a panel with a collapsible package-routines menu on the west side and a shared content
 * area filling the rest. Four of the ten menu entries are inline actions that swap a freshly built
 * form into that content area. The other six are action objects added as they are, and their
 * behaviour lives in their own classes.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageroutines;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.olfi.modules.varer.trelast.actions.ChangePackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.NewPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowTransferPackageDialogAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUndeleteWoodworkPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.SplitPackageAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker.ShowPackageBreakerDialogAction;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class PackageRoutinesComponent extends JPanel {

	/**
	 * Holds at most one form at a time, because every inline menu action clears it before adding a
	 * new one.
	 */
	private final JPanel contentPane = new JPanel(new BorderLayout());
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper();

	public PackageRoutinesComponent() {
		super(new BorderLayout());
		// Fills the wrapper's right menu before the wrapper is added to the panel; the returned
		// menu is not needed here.
		createMenu();
		add(verticalMenusWrapper, BorderLayout.WEST);
		// Added without a constraint, so BorderLayout places it in the centre and it takes all
		// space the west menu leaves.
		add(contentPane);
	}

	/**
	 * Creates the collapsible menu on the wrapper's right menu and registers all ten entries on
	 * it.
	 */
	private Component createMenu() {
		final CollapsibleMenu menu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("Pakkerutiner", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
		menu.addMenuAction(new NewPackageAction());
		menu.addMenuAction(new AbstractAction("Avregistrering", GarrevexIcons.getIcon("images/16/jar_bean.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click discards the previous form and builds a new one, so nothing entered
				// on an earlier visit survives; revalidate and repaint are needed because Swing
				// does not re-lay out or redraw a container by itself after its children change.
				contentPane.removeAll();
				// Opened with an empty list each time.
				contentPane.add(new PackageUnregisterForm(new ArrayList()));
				contentPane.revalidate();
				contentPane.repaint();
			}
		});
		menu.addMenuAction(new ShowTransferPackageDialogAction());
		menu.addMenuAction(new AbstractAction("Pakkeproduksjon", GarrevexIcons.getIcon("images/16/jar_bean.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				contentPane.add(new PackageProducerForm());
				contentPane.revalidate();
				contentPane.repaint();
			}
		});
		menu.addMenuAction(new ChangePackageAction());
		menu.addMenuAction(new SplitPackageAction());
		menu.addMenuAction(new AbstractAction("Pakkeoppslag", GarrevexIcons.getIcon("images/16/box_edit.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				contentPane.add(new PackageLookupComponent());
				contentPane.revalidate();
				contentPane.repaint();
			}
		});
		menu.addMenuAction(new ShowPackageBreakerDialogAction());
		menu.addMenuAction(new ShowUndeleteWoodworkPackageAction());
		menu.addMenuAction(new AbstractAction("Slett pakke", GarrevexIcons.getIcon("images/16/garbage.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				contentPane.removeAll();
				// Opened with an empty string each time.
				contentPane.add(new PackageDeleterForm(""));
				contentPane.revalidate();
				contentPane.repaint();
			}
		});
		menu.setEmphasized(true);
		return menu;
	}

}
