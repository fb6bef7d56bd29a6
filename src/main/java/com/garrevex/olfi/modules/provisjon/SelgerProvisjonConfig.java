/*
 * Form for seller commission setups, stored as provisjonObject records and laid out by
 * "forms/PROVISJON_SELGER_CONFIG.jfrm". build puts the placeholder components in place (a tab
 * holding AddSelgerForm bound to the record's provisjonsid, a scrolling description area and a
 * status panel) and puts a "Rutiner" menu bar to the left of the normal toolbar. Only then does
 * forste load the first record. The grid menu action is intercepted to open a fixed-price grid
 * sub-form; all other actions go to the superclass. Both the grid sub-form and the copy routine
 * refresh the seller tab afterwards.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.provisjonObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.provisjon.subforms.AddSelgerForm;
import com.garrevex.olfi.modules.varer.fastpris.CopyPricingAgreement;
import com.garrevex.olfi.modules.varer.fastpris.grid.PrisGridTableTab;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelgerProvisjonConfig extends dataForm {

	JideTabbedPane tab = null;
	String tab1 = "Selgere - provisjon";
	AddSelgerForm m1;

	public SelgerProvisjonConfig() {
		// The trailing true is passed to the dataForm constructor; the other two strings are the
		// window's names.
		super("forms/PROVISJON_SELGER_CONFIG.jfrm", new DBService<provisjonObject>(provisjonObject.class),
				"Selger provisjon", "Selger provisjon", true);
		// build binds components to the presentation models before forste loads the first record
		// into them.
		build();
		forste();

	}

	private void build() {
		try {

			tab = new JideTabbedPane();
			// AddSelgerForm gets the provisjonsid value model, so it follows whichever record the
			// form currently shows.
			m1 = new AddSelgerForm(data.getPresentation().getModel("provisjonsid"));
			ZPanel statusPanel = new ZPanel();
			tab.add(tab1, m1);

			JScrollPane ps = new JScrollPane(
					CustomComponentFactory.createTextArea(data.getPresentation().getModel("beskrivelse")));
			// The description area is wrapped in a scroll pane and replaces the component named
			// BESKRIVELSE in the layout.
			replaceComponent("BESKRIVELSE", ps);

			replaceComponent("tab", tab);
			replaceComponent("STATUS", statusPanel);
			getDropDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getDropDown() {
		JMenuBar bar = new JMenuBar();
		// JGoodies look-and-feel hints so that the menu bar is drawn as a header with separator
		// borders.
		bar.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		bar.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		bar.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);

		JMenu menu = new ExtMenu("Rutiner", 'R');

		JMenuItem m = new JMenuItem(new AbstractAction() {
			{
				putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
				putValue(Action.NAME, "Kopier eksisterende priser");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the copy dialog for the current record and then refreshes the seller list
				// so that copied data shows up.
				new CopyPricingAgreement((fastprisavtaleObject) data.getModel()).setVisible(true);
				m1.refresh();
			}
		});

		menu.add(m);

		bar.add(menu);
		JPanel topWrapper = new ZPanel();
		topWrapper.add(bar, BorderLayout.WEST);
		// Moves the existing toolbar into a wrapper with the menu bar to its west, then puts the
		// wrapper back at the top of the panel; validate redoes the layout after the swap.
		tpanel.remove(normalBar);
		topWrapper.add(normalBar, BorderLayout.CENTER);
		tpanel.add(topWrapper, BorderLayout.NORTH);
		tpanel.validate();
	}

	@Override
	public void menuAction(String action) {

		// Only the grid button gets its own handling; every other action falls through to the
		// superclass in the else branch.
		if (action.equals(TopMenu.menuButton_grid)) {

			TabbedDataForm f = new TabbedDataForm("Fastpris Tabell", "Fastpris Tabell") {

				@Override
				public void saveBeforeSubClose() {
					// Runs the normal save on close and then refreshes the seller tab, so edits
					// made in the grid become visible here.
					super.saveBeforeSubClose();
					System.out.println("saveBeforeSubClose");
					m1.refresh();
				}

			};

			f.addTab("Prisavtaler", new PrisGridTableTab(f));
		
			DataFormUtil.setSubForm(this, f);
		}

		else {
			super.menuAction(action);

		}

	}

}
