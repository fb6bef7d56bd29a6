/*
 * Form for adding and removing commission lines that belong to the master record whose id is held
 * in masterid. A grid lists provisjon_linjeObject rows filtered on provisjonsid. The user picks a
 * seller into selgerid, the name is looked up into selgernavn, and LAGRE saves a new line and puts
 * it at the top of the grid. The grid filter is reapplied whenever masterid changes, and the Slett
 * action in the grid's context menu deletes the selected lines.
 */
package com.garrevex.olfi.modules.provisjon.subforms;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.provisjon_linjeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

public class AddSelgerForm extends dataForm {

	dataGrid g;
	/**
	 * Backs the grid; its persistent filter is reset to the current master id in build and again
	 * on each masterid change.
	 */
	DBService griddata = new DBService<provisjon_linjeObject>(provisjon_linjeObject.class);
	DBService varedata = new DBService<selgerObject>(selgerObject.class);
	/**
	 * Separate service used only for saving and deleting single lines.
	 */
	DBService provisjonslinjeData = new DBService<provisjon_linjeObject>(provisjon_linjeObject.class);
	
	ValueModel selgerid = new ValueHolder("");
	ValueModel selgernavn = new ValueHolder("");
	ValueModel stdpris = new ValueHolder(BigDecimal.ZERO);
	ValueModel pris = new ValueHolder(BigDecimal.ZERO);
	
	/**
	 * Supplied by the caller; its value must be an Integer when a line is saved, because the save
	 * handler casts it.
	 */
	ValueModel masterid = null;
	
	JTextField vnr=null;
	
	public AddSelgerForm(ValueModel masterid) {
		super("Fastprisvarer", "fastprisvarer", "forms/PROVISJON_SELGER_LINJE.jfrm", false);

		this.masterid=masterid;
		build();
	}
	
	public void refresh() {
		g.UpdateGrid();
	}
	
	private void build() {
		griddata.clearPersistentWhere();
		// Clearing first keeps exactly one provisjonsid condition; the id is compared in its
		// string form, so 42 becomes "42".
		griddata.addPersistentWhere("provisjonsid", masterid.getValue() + "", "=");
		
		g = new dataGrid(griddata, false);
		g.UpdateGrid();
		replaceComponent("GRID", g);

		// slett is an instance field initialised before the constructor body runs, so it is
		// already set when added to the menu here.
		g.t.getMouseMenu().addMouseMenu(slett);
		
		vnr = CustomComponentFactory.createTextField(selgerid, true);
		JTextField vnavn = CustomComponentFactory.createTextField(selgernavn, true);
		JFormattedTextField sp = CustomComponentFactory.createBigDecimalField(stdpris, true);

		vnavn.setFocusable(false);
		sp.setFocusable(true);
		
		replaceComponent("VARENR", vnr);
		replaceComponent("VARENAVN", vnavn);
		replaceComponent("STDPRIS", sp);

		// Attaches a seller search to the number field, bound to selgerid.
		sokObject.addSearch(new DBService<selgerObject>(selgerObject.class), vnr, "selger", selgerid);

		selgerid.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// An id with no matching name (null or empty) clears all inputs and puts focus
				// back on the number field.
				selgernavn.setValue(RecordNameUtil.getSelgerNavn((String) selgerid.getValue()));

				if (selgernavn.getValue() == null || ((String) selgernavn.getValue()).length() == 0) {
					blankAndFocus();
				}
			}
		});


		UiUtils.enterPressesWhenFocused((JButton)getComponent("LAGRE"));
		
		((JButton) getComponent("LAGRE")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Nothing is saved while no seller is chosen.
				if (selgerid.getValue() == null || ((String) selgerid.getValue()).length() == 0) {
					return;
				}

				provisjon_linjeObject o = new provisjon_linjeObject();
				o.setProvisjonsid((Integer)masterid.getValue());
				o.setAktorid((String) selgerid.getValue());
				o.setProvisjon((BigDecimal) stdpris.getValue());
				o.setProvisjonstype(0);
				o.setNavn(selgernavn.getValue() + "");

				provisjonslinjeData.lagre(o);

				// A missing database key after lagre is treated as a failed insert, and the dialog
				// reports the seller as already present in the agreement.
				if (o.getDbkey() != null) {
					List l = g.t.getAllObjectsAsList();

					if (l == null) {
						l = new ArrayList();
					}
					// The new line goes first, and the grid is refilled from the in-memory list
					// rather than re-queried.
					l.add(0, o);
					g.UpdateGridCustomData(l.toArray());
				} else {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Aktøren eksisterer i avtalen fra før").showDialog();
				}

				// Inputs are cleared after both success and failure so the next seller can be
				// entered.
				blankAndFocus();
			}
		});

		masterid.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				griddata.clearPersistentWhere();
				griddata.addPersistentWhere("provisjonsid", masterid.getValue() + "", "=");
				// Keeps the grid showing only the lines of the newly set master.
				g.UpdateGrid();
			}
		});
	}
	
	private void blankAndFocus() {
		selgerid.setValue("");
		selgernavn.setValue("");
		stdpris.setValue(BigDecimal.ZERO);
		vnr.requestFocus();
	}

	public Action slett = new AbstractAction("Slett") {

		{
			putValue(Action.SHORT_DESCRIPTION, "Slett");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
			putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			Object v[] = g.t.getSelectedObjectsAsObject();

			for (int i = 0; i < v.length; i++) {
				provisjon_linjeObject o = (provisjon_linjeObject) v[i];
				if (o != null) {
					List l = g.t.getAllObjectsAsList();

					if (l == null) {
						l = new ArrayList();
					}

					// Each selected line is deleted from the database, removed from the grid's
					// current list, and the grid is redrawn; this repeats once per selected line.
					provisjonslinjeData.delete(o);
					l.remove(o);

					g.UpdateGridCustomData(l.toArray());
				}

			}
		}
	};

}
