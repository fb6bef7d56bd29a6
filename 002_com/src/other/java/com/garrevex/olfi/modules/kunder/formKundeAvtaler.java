/*
 * Sub-form that lists a customer's price rows (priserObject) in a grid inside a tab, following the
 * customer held in the shared object data vd. The grid first loads with a filter on priserid
 * '-11'. It is then re-filtered by kundeid when the kundeid model changes or the tab selection
 * changes, but only while this form is the selected tab. masterDBKey records the customer key the
 * grid was last loaded for, so a tab switch reloads only when that key differs. New and edit open
 * a formKundeAvtalerEdit in the master's main panel.
 */
package com.garrevex.olfi.modules.kunder;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;

public final class formKundeAvtaler extends dataForm {
	/* Sub Form */

	dataGrid grid=null;

	DBService<priserObject> gridData = new DBService<priserObject>(priserObject.class);

	private JideTabbedPane tab;
	private ObjectData vd = null;
	private dataForm master =null;

	public formKundeAvtaler(ObjectData vd, JideTabbedPane tab, dataForm master ) {
		// Built with empty form names and no data service, then given a reduced toolbar without
		// save, navigation, search, grid and print, so it is not used to browse or save records.
		super("","",null);

		this.vd = vd;
		this.tab =tab;
		this.master = master;

		normalBar = getnormalBar();
		tpanel.add(normalBar, BorderLayout.NORTH);
		topMenu.removeButton(TopMenu.menuButton_save);

		topMenu.removeButton(TopMenu.menuButton_first);
		topMenu.removeButton(TopMenu.menuButton_previous);
		topMenu.removeButton(TopMenu.menuButton_next);
		topMenu.removeButton(TopMenu.menuButton_last);
		topMenu.removeButton(TopMenu.menuButton_search);
		topMenu.removeButton(TopMenu.menuButton_grid);
		topMenu.removeButton(TopMenu.menuButton_print);

		setMalVisible(false);

		gridData.setOrderBy("priserid");
		// doUpdate and doUpdate2 clear this starting filter and replace it with a kundeid filter.
		gridData.addPersistentWhere("priserid", "'-11'", "=");
		grid = new dataGrid(gridData);
		grid.setColumnProfile("kundepriser");
		hovedpanel.removeAll();
		hovedpanel.add(grid, BorderLayout.CENTER);
		// The right-click menu holds edit, new, a separator, delete and a trailing separator.
		grid.t.getMouseMenu().addMouseMenu(endre);
		grid.t.getMouseMenu().addMouseMenu(ny);
		grid.t.getMouseMenu().addMouseSeperator();
		grid.t.getMouseMenu().addMouseMenu(slett);
		grid.t.getMouseMenu().addMouseSeperator();

		vd.getPresentation().getModel("kundeid").addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The reload is skipped only when both values are non-null and equal. A change to
				// or from null always reloads.
				if(evt.getNewValue() != null && evt.getOldValue() != null) {
					if(evt.getNewValue().equals(evt.getOldValue())) {
						return;
					}
				}
				doUpdate2(evt.getNewValue());
			}
		});
		// Any tab change runs doUpdate. Its exceptions are swallowed, so a failed reload leaves
		// the previous rows in place.
		tab.getModel().addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				try {
					doUpdate();
				} catch (Exception e) {
				}
			}
		});
	}

	private void doUpdate() {
		try {
			if (tab.getSelectedComponent() == this) {
				// A reload happens when nothing has been loaded yet or the key differs, ignoring
				// case. For example, loaded for "42" and still "42" means no query.
				if (masterDBKey == null || masterDBKey.equalsIgnoreCase(((ObjectDataKey) vd.getModel()).getDbkey()) == false) {
					gridData.clearPersistentWhere();

					gridData.addPersistentWhere("kundeid", "" + ((ObjectDataKey) vd.getModel()).getDbkey(), "=");

					grid.UpdateGrid();
					masterDBKey = ((ObjectDataKey) vd.getModel()).getDbkey();
				}
			}
		} catch (Exception e) {
		}
	}

	private void doUpdate2(Object value) {
		try {
			if (tab.getSelectedComponent() == this) {
				gridData.clearPersistentWhere();

				// The filter uses the event's new value, and a null becomes the text "null".
				// masterDBKey is still read from the model's dbkey.
				gridData.addPersistentWhere("kundeid", "" + value, "=");

				grid.UpdateGrid();
				masterDBKey = ((ObjectDataKey) vd.getModel()).getDbkey();
			}
		} catch (Exception e) {
		}
	}


	@Override
	public void menuAction(String action) {
		// Only new and delete are handled here. Other actions do nothing.
		if (action.equals(TopMenu.menuButton_new)) {
			nySub();
		}
		if (action.equals(TopMenu.menuButton_delete)) {
			slette();
		}
	}


	/*
	 * MousePopup.
	 */

	public javax.swing.Action endre = new javax.swing.AbstractAction("Endre") {
		{
			putValue(javax.swing.Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			endreSub((priserObject) grid.t.getObject(grid.t.getSelectedRow()));
		}
	};


	public javax.swing.Action ny = new javax.swing.AbstractAction("Ny") {
		{
			putValue(javax.swing.Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			nySub();
		}
	};


	public javax.swing.Action slett = new javax.swing.AbstractAction("Slett") {
		{
			putValue(javax.swing.Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			slette();
		}
	};




	private void somStandard(final priserObject o) {
	}

	@Override
	public void activate() {
		// The grid is reloaded with its current filter before the base activation runs.
		grid.UpdateGrid();
		super.activate();
	}

	private void nySub() {
		// The edit form is activated and given a new record. The record's kundeid is then taken
		// from the customer in vd before the form is placed in the master's main panel.
		formKundeAvtalerEdit of = new formKundeAvtalerEdit(vd);
		of.activate();
		of.data.ny();
		((priserObject)((DBService)of.data).getModel()).setKundeid(((kundeObject) vd.getModel()).getKundeid());
		of.setSuperForm(master.getMainForm(), null);
		master.getMainForm().setNewMainPanel(null, of);
	}

	private void endreSub(priserObject o ) {
		formKundeAvtalerEdit of = new formKundeAvtalerEdit(vd);
		of.activate();
		// The selected row object itself becomes the edit form's current model.
		of.data.setCurrentModel(o);
		of.setSuperForm(master.getMainForm(),null);
		master.getMainForm().setNewMainPanel(null,of);
	}



	public void slette() {
		Model[] o;
		o = grid.t.getSelectedObjects();

		// With nothing selected, the method returns without showing a dialog.
		if(o.length==0) {
			return;
		}

		// The delete confirmation dialog works on the selected objects. The grid reloads
		// afterwards whatever the user chose.
		ZDialog dialog = Messages.getSletteBox(o);
		dialog.showDialog();

		grid.UpdateGrid();
	}

	@Override
	public dataForm getMainForm() {
		return this;
	}
}
