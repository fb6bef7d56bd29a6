/*
 * Shows and edits the package units (v_enhet rows) of the product held by data, in a grid placed
 * at the form's TABELL slot. The grid is built lazily by build the first time this tab is selected
 * or a new unit is requested, and init records that this has happened. Tab switches and vareid
 * changes both call doUpdate, which reloads the grid only while this form is the selected tab and
 * the product id differs from masterDBKey. build must run before updateGrid, since grid stays null
 * until then. The New unit action, the row action and the delete menu each refresh the grid when
 * done.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.nobb.NobbEditPanel;
import com.garrevex.olfi.modules.varer.nobb.NobbUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class SubformEnhet extends dataForm {

	/**
	 * Null until build runs; it is created only once, because init guards every call to build.
	 */
	dataGrid grid;
	DBService data;
	private JideTabbedPane tab;
	/**
	 * Set once build has run, so doUpdate and nyEnhet never build the grid twice.
	 */
	private boolean init = false;
	/**
	 * vareid of the product whose units the grid currently shows; doUpdate compares it
	 * case-insensitively to skip needless reloads.
	 */
	private String masterDBKey = "";

	/**
	 * Swaps the NY, BASISENHET and NOBB placeholders of the form layout for live components, then
	 * wires the listeners that keep the grid in step with the tab and the product.
	 */
	public SubformEnhet(final DBService data, JideTabbedPane tab) {
		super(forms_2.getForm(forms_2.form_vareenhet), data, forms_2.form_vareenhet, forms_2.form_vareenhet, false);
		this.data = data;
		this.tab = tab;
		JideButton ny = new JideButton();
		ny.setButtonStyle(0);
		replaceComponent("NY", ny);
		ny.setFocusable(false);
		ny.setAction(new AbstractAction("Ny enhet") {
			{
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
			}

			public void actionPerformed(ActionEvent e) {
				nyEnhet();
			}
		});
		// The label is bound to the product's enhetsalg model, so it follows whatever value the
		// bean holds.
		replaceComponent("BASISENHET",
				CustomComponentFactory.createJLabel(data.getPresentation().getModel("enhetsalg")));
		JideButton nobb = new JideButton();
		nobb.setButtonStyle(0);
		replaceComponent("NOBB", nobb);
		nobb.setFocusable(false);
		nobb.setAction(new AbstractAction("Oppdater fra Nobb") {
			{
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
			}

			public void actionPerformed(ActionEvent e) {
				// The Nobb update runs as a task of an indeterminate progress dialog, and the grid
				// is refreshed after showDialog.
				ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer enheter fra Nobb");
				dialog.setIndeterminate(true);
				dialog.addTask(new Runnable() {
					public void run() {
						updateFromNobb();
					}
				});
				dialog.showDialog();
				grid.refresh();
			}
		});
		// The Nobb button is visible only when Workbench.isNobb() is true.
		getJButton("NOBB").setVisible(Workbench.isNobb());
		// Every tab switch calls doUpdate, which ignores switches to other tabs itself.
		tab.getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				try {
					doUpdate();
				} catch (Exception e) {

				}
			}

		});
		// A product change also calls doUpdate, so loading another product reloads its units while
		// this tab is visible.
		data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				doUpdate();
			}
		});
	}

	/**
	 * Passes the current product bean to NobbUtil. An IOException is printed and not rethrown, so
	 * the caller goes on to refresh the grid.
	 */
	private void updateFromNobb() {
		try {
			NobbUtil.updateNobbEnehetOnVare((varerObject) data.getPresentation().getBean());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a new unit linked to the current vareid and numbers it after the units already
	 * listed. For example, three rows give pak_nr 4, and a null list gives 1.
	 */
	private void nyEnhet() {
		DBService<v_enhetObject> s = new DBService<>(v_enhetObject.class);
		s.ny();
		v_enhetObject model = s.getModel();
		model.setVareid(((varerObject) data.getModel()).getVareid());
		// The button's action is reachable before the tab was ever shown, so the grid is built and
		// loaded here when needed.
		if (!init) {
			build();
			init = true;
			updateGrid();
			// Recording the key after loading means a later doUpdate for the same product will not
			// load the grid again.
			masterDBKey = ((varerObject) data.getModel()).getVareid();
		}
		if (grid.t.getAllObjectsAsList() == null) {
			model.setPak_nr(1);
		} else {
			model.setPak_nr(grid.t.getAllObjectsAsList().size() + 1);
		}
		model.setAktiv(true);
		NobbEditPanel p = new NobbEditPanel((varerObject) data.getPresentation().getBean(), model) {
		};
		p.showDialogInCenter();
		// For any exit value other than 1, a GTIN the panel generated (if non-zero) is handed back
		// through revertGTIN.
		if (!(((Integer) p.getExitValue()).intValue() == 1)) {
			if (p.isGeneratedGTIN() && p.getGTIN() != 0) {
				IDBroker.getInstance().revertGTIN(p.getGTIN());
			}
		}
		grid.refresh();
	}

	/**
	 * Builds the grid if needed, then reloads it only for a non-null vareid that differs
	 * case-insensitively from masterDBKey. For example, a key of "a12" and a vareid of "A12" cause
	 * no reload. Any exception ends the call silently.
	 */
	private void doUpdate() {
		try {
			if (tab.getSelectedComponent() == this) {
				if (!init) {
					build();
					init = true;
				}
				if (((varerObject) data.getModel()).getVareid() != null) {
					if (!(masterDBKey == null)) {
						if (masterDBKey.equalsIgnoreCase(((varerObject) data.getModel()).getVareid())) {
							return;
						}
					}
					updateGrid();
					masterDBKey = ((varerObject) data.getModel()).getVareid();
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Builds a read-only v_enhet grid, places it at TABELL, and adds an edit action for the
	 * selected row and a Slett context menu entry.
	 */
	private void build() {
		grid = new dataGrid(new DBService(v_enhetObject.class), false);
		grid.t.setEditable(false);
		replaceComponent("TABELL", grid);
		grid.t.setAction(new AbstractAction("Rediger enhet") {
			public void actionPerformed(ActionEvent e) {
				DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
				// Fetches the selected unit again by its dbkey, and passes that object to the edit
				// panel.
				Model m = s.getObjectbyId(((v_enhetObject) grid.t.getSelectedObject()).getDbkey());
				NobbEditPanel p = new NobbEditPanel((varerObject) data.getPresentation().getBean(),
						(v_enhetObject) m);
				p.showDialogInCenter();
				if (!(((Integer) p.getExitValue()).intValue() == 1)) {
					if (p.isGeneratedGTIN() && p.getGTIN() != 0) {
						IDBroker.getInstance().revertGTIN(p.getGTIN());
					}
				}
				grid.refresh();
			}
		});

		grid.t.getMouseMenu().addMouseMenu(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
			public void actionPerformed(ActionEvent e) {
				// The prompt counts the selected rows. A result of 2 deletes each of them by
				// dbkey, then refreshes the grid once.
				Model[] m = grid.t.getSelectedObjects();
				ZDialog dialog = MessageBox.createQuestionMessageBox("Bekreft sletting",
						"\u00d8nsker du \u00e5 slette " + m.length + " Enhet(er)?");
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_delete.png"));
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_delete.png"));
				dialog.showDialog();
				if (dialog.getResult() == 2) {
					DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
					for (Model model : m) {
						s.slett(((v_enhetObject) model).getDbkey());
					}
					grid.refresh();
				}
			}
		});
	}

	public void updateGrid() {

		try {

			// The old filter is cleared first, so vareid conditions from earlier products do not
			// pile up. The grid is then filtered to the current product and ordered by pak_nr, and
			// any error is only printed.
			grid.getObjectData().clearPersistentWhere();

			grid.getObjectData().addPersistentWhere("vareid", ((varerObject) data.getModel()).getVareid(), "=");
			grid.getObjectData().setOrderBy("pak_nr");
			grid.UpdateGrid();

		} catch (Exception e) {
			System.out.println("Feil i grid: " + e);
		}
	}

}
