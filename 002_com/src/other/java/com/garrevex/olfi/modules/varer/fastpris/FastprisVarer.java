/*
 * Shows and edits the fixed-price items of one price agreement, whose id is read from the masterid
 * model. The grid is loaded through griddata with persistent conditions: the agreement id,
 * fra_dato and til_dato compared against NOW(), and aktiv = 1. These are rebuilt whenever masterid
 * changes. Typing an item number looks the item up and fills in its name and standard price. LAGRE
 * adds a new entry to the grid's in-memory list and saves it, and the Slett action removes the
 * selected entries from the list and deletes them in the database.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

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

public class FastprisVarer extends dataForm {
	dataGrid g;

	/**
	 * griddata feeds the grid, varedata is only used for item lookups, and priser is only used to
	 * store new entries.
	 */
	DBService griddata = new DBService(fastprisObject.class);
	DBService varedata = new DBService(varerObject.class);
	DBService priser = new DBService(fastprisObject.class);

	ValueModel varenr = new ValueHolder("");
	ValueModel varenavn = new ValueHolder("");
	ValueModel stdpris = new ValueHolder(BigDecimal.ZERO);
	ValueModel pris = new ValueHolder(BigDecimal.ZERO);
	/**
	 * Supplied by the caller and read as an Integer when saving, so it must hold the agreement id
	 * before the form is built.
	 */
	ValueModel masterid = null;

	JTextField vnr = null;

	/**
	 * build() reads masterid at once, so a null model fails here.
	 */
	public FastprisVarer(ValueModel masterid) {
		super("Fastprisvarer", "fastprisvarer", "forms/FASTPRISAVTALE_VARER.jfrm", false);
		this.masterid = masterid;

		build();

	}

	/**
	 * Reloads with whatever persistent conditions griddata holds at the time.
	 */
	public void refresh() {
		g.UpdateGrid();
	}

	private void build() {
		griddata.clearPersistentWhere();
		// String concatenation turns a null id into the text "null". These four conditions are
		// repeated in the masterid listener below, and both copies must stay alike.
		griddata.addPersistentWhere("fastprisavtaleid", masterid.getValue() + "", "=");
		griddata.addPersistentWhere("fra_dato", "NOW()", "<=");
		griddata.addPersistentWhere("til_dato", "NOW()", ">=");
		griddata.addPersistentWhere("aktiv", "1", "=");

		g = new dataGrid(griddata, false);
		g.UpdateGrid();
		replaceComponent("GRID", g);

		// Field initializers run before the constructor body, so slett is already assigned when
		// build() is called.
		g.t.getMouseMenu().addMouseMenu( slett );

		// Kept as a field because blankAndFocus() moves the focus back to it.
		this.vnr = CustomComponentFactory.createTextField(varenr, true);
		JTextField vnavn = CustomComponentFactory.createTextField(varenavn, true);
		JFormattedTextField sp = CustomComponentFactory.createBigDecimalField(stdpris, true);
		JFormattedTextField p = CustomComponentFactory.createBigDecimalField(pris, true);
		// Name and standard price come only from the lookup, so the user cannot tab into them.
		vnavn.setFocusable(false);
		sp.setFocusable(false);

		replaceComponent("VARENR", vnr);
		replaceComponent("VARENAVN", vnavn);
		replaceComponent("STDPRIS", sp);
		replaceComponent("PRIS", p);

		sokObject.addSearch(new DBService(varerObject.class), vnr, "varer", varenr);

		// Runs on every change, including the reset to "" in blankAndFocus(). That lookup finds
		// nothing and resets again, but ValueHolder only fires when the value actually differs, so
		// the repeat stops.
		varenr.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				varedata.clearPersistentWhere();
				varedata.hente(4, (String) varenr.getValue());
				varerObject vx = (varerObject) varedata.getModel();

				// A null key means no item matched the number, so the entry fields are cleared.
				if (vx.getDbkey() != null) {
					varenavn.setValue(vx.getVarenavn());
					stdpris.setValue(vx.getSalgspris());
				} else {
					blankAndFocus();
				}

			}
		});

		// Lets Enter activate the save button while it has focus.
		UiUtils.enterPressesWhenFocused(((JButton) getComponent("LAGRE")));
		((JButton) getComponent("LAGRE")).addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				
				// Duplicate check against the database for this item and agreement. It runs before
				// the empty-number test below, so an empty number is also queried.
				if (SqlUtil.getIntFromFirstColumn("select 1 from fastpris where vareid = ? and fastprisavtaleid = ?", (String) varenr.getValue(), (Integer) masterid.getValue()) == 1) {
					MessageBox.showMessageBox("Varen finnes", "Varen finnes fra før på avtalen!");
					return;
				}
				
				// With no item number nothing is saved, and the fields are left as they are.
				if (varenr.getValue() != null && ((String) varenr.getValue()).length() != 0) {

					DBService s = new DBService(fastprisObject.class);
					s.ny();

					fastprisObject o = (fastprisObject) s.getModel();

					o.setAktiv(true);
					o.setFastprisavtaleid((Integer) masterid.getValue());
					o.setPris((BigDecimal) pris.getValue());
					o.setVareid((String) varenr.getValue());
					o.setVarenavn((String) (String) varenavn.getValue());
					o.setStdpris((BigDecimal) stdpris.getValue());
					priser.lagre(o);

					// A key is only present if the save produced a row. Without one, the user is
					// told the item already exists.
					if (o.getDbkey() != null) {
						List l = g.t.getAllObjectsAsList();
						if (l == null)
							l = new ArrayList();

						// Inserted at index 0 so the new entry shows first without reloading from
						// the database.
						l.add(0, o);

						g.UpdateGridCustomData(l.toArray());
					} else {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Varen eksisterer i avtalen fra før").showDialog();
					}
					// Runs whether or not the save succeeded. The price field is not cleared, so
					// the last price carries over to the next item.
					blankAndFocus();
				}
			}
		});

		masterid.addValueChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Switching agreement rebuilds the filter from scratch and reloads the grid.
				griddata.clearPersistentWhere();
				griddata.addPersistentWhere("fastprisavtaleid", masterid.getValue() + "", "=");
				griddata.addPersistentWhere("fra_dato", "NOW()", "<=");
				griddata.addPersistentWhere("til_dato", "NOW()", ">=");
				griddata.addPersistentWhere("aktiv", "1", "=");

				g.UpdateGrid();
			}
		});
	}

	private void blankAndFocus() {
		varenr.setValue("");
		varenavn.setValue("");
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

			Object[] v = g.t.getSelectedObjectsAsObject();
			for (int i = 0; i < v.length; i++) {
				fastprisObject o = (fastprisObject) v[i];

				if (o != null) {

					// The grid list is read again on each pass, so rows removed earlier in the
					// loop stay removed.
					List l = g.t.getAllObjectsAsList();
					if (l == null)
						l = new ArrayList();

					l.remove(o);

					g.UpdateGridCustomData(l.toArray());

					// The delete matches only the item id and agreement id, so every row for that
					// pair goes, whatever its dates. The connection is closed even if the
					// statement throws.
					jData jdata = new jData();
					try {
						// Quotes in the item id are doubled so they stay inside the SQL literal
						jdata.queryUpdateInt("delete from fastpris where vareid='" + String.valueOf(o.getVareid()).replace("'", "''") + "' and fastprisavtaleid=" + o.getFastprisavtaleid());
					} finally {
						jdata.close();
					}

				}
			}

		}

	};

}
