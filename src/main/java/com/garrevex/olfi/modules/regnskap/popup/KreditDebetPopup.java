/*
 * Shows a dialog where the user picks dimension values (department, project, section, activity,
 * dimension 1 and 2, asset, employee) for a journal line and writes the chosen ids into that
 * line's presentation model. Callers set the property names through the setters and then call
 * createTablePanel. createTablePanel builds a combo table for each dimension the account enables
 * and preselects a default taken from the model or the account. On Ok, save runs once per table in
 * a fixed order. A missing required value stops that chain with SaveException, which points the
 * user at the table and keeps the dialog open.
 */
package com.garrevex.olfi.modules.regnskap.popup;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class KreditDebetPopup extends InputDialog {

	/**
	 * Journal line model. Defaults are read from it and saved ids are written to it, keyed by the
	 * configured property names.
	 */
	private PresentationModel dagBokModel;
	/**
	 * Account whose plain and Tv flags decide which tables are shown. Its Tv flags are also passed
	 * as the forced argument in saveAction, which makes a value required.
	 */
	private kontoObject konto;

	private DepartmentIdNameComboTable depTable;
	private AssetIdNameComboTable assetTable;
	private IdNameComboTable projectTable;
	private IdNameComboTable projectSectionTable;
	private IdNameComboTable projectActivityTable;
	private SelgeridnameComboTable selgerTable;
	private Dimension1IdNameComboTable dim1Table;
	private Dimension2IdNameComboTable dim2Table;
	/**
	 * Tables are saved in this order, so the first required table without a value is the one
	 * reported. Ids from tables saved before it are already in the model when the exception stops
	 * the chain. Only a full pass sets OK and closes the dialog. The section table uses the
	 * activity Tv flag as its forced argument, the same flag the activity table uses.
	 */
	private Action saveAction = new AbstractAction("Ok") {

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				save(depTable, avdelingProperty, depTable.getSelectedItem(), isShowAvdeling(), konto.getTvavdeling());
				save(assetTable, assetProperty, assetTable.getSelectedItem(), isShowAsset(), konto.getTvanleggsmiddel());
				save(projectTable, prosjektProperty, projectTable.getSelectedItem(), isShowProsjekt(), konto.getTvprosjekt());
				save(projectSectionTable, sectionProperty, projectSectionTable.getSelectedItem(), isShowProjectSection(), konto.getTvaktivitet());
				save(projectActivityTable, activityProperty, projectActivityTable.getSelectedItem(), isShowProjectActivity(),
						konto.getTvaktivitet());
				save(dim1Table, dimensjon1Property, dim1Table.getSelectedItem(), isShowDimensjon1(), konto.getTvdimensjon1());
				save(dim2Table, dimensjon2Property, dim2Table.getSelectedItem(), isShowDimensjon2(), konto.getTvdimensjon2());
				save(selgerTable, selgerProperty, selgerTable.getSelectedItem(), isShowSelger(), false);
				setResult(ZDialog.OK);
				dispose();
			} catch (SaveException ex) {
				// The exception carries the failing table, so the alert can use the name
				// createTable gave it and the user lands in that table's open dropdown.
				IdNameComboTable table = ex.getTable();
				SimpleAlert.showAlert("Du må fylle inn verdi på " + table.getName(), table);
				table.showPopup();
				table.requestFocus();
			}
		}
	};
	/**
	 * Property names in dagBokModel, one per dimension. Each stays null until its setter runs.
	 * They must be set before createTablePanel, because the default lookups, save and the F6/plus
	 * copy all use them.
	 */
	private String assetProperty;
	private String avdelingProperty;
	private String prosjektProperty;
	private String sectionProperty;
	private String activityProperty;
	private String dimensjon1Property;
	private String dimensjon2Property;
	private String selgerProperty;
	/**
	 * Model of the previous journal line; the copy keys read the same property name from it.
	 */
	private final PresentationModel lastLine;

	/**
	 * Only stores its inputs. No tables exist yet, so createTablePanel must follow once the
	 * property names are set.
	 */
	public KreditDebetPopup(PresentationModel model, kontoObject konto, PresentationModel lastLine) {
		super(SystemProperties.getMainFrame());
		setTitle("Dimensjoner");
		this.konto = konto;
		this.dagBokModel = model;
		this.lastLine = lastLine;
	}

	public String getAssetProperty() {
		return assetProperty;
	}

	public void setAssetProperty(String assetProperty) {
		this.assetProperty = assetProperty;
	}

	public String getAvdelingProperty() {
		return avdelingProperty;
	}

	public String getSelgerProperty() {
		return selgerProperty;
	}

	public void setSelgerProperty(String selgerProperty) {
		this.selgerProperty = selgerProperty;
	}

	public void setAvdelingProperty(String avdelingProperty) {
		this.avdelingProperty = avdelingProperty;
	}

	public String getDimensjon1Property() {
		return dimensjon1Property;
	}

	public void setDimensjon1Property(String dimensjon1Property) {
		this.dimensjon1Property = dimensjon1Property;
	}

	public String getDimensjon2Property() {
		return dimensjon2Property;
	}

	public void setDimensjon2Property(String dimensjon2Property) {
		this.dimensjon2Property = dimensjon2Property;
	}

	public String getProsjektProperty() {
		return prosjektProperty;
	}

	public void setProsjektProperty(String prosjektProperty) {
		this.prosjektProperty = prosjektProperty;
	}

	public String getActivityProperty() {
		return activityProperty;
	}

	public void setActivityProperty(String activityProperty) {
		this.activityProperty = activityProperty;
	}

	public String getSectionProperty() {
		return sectionProperty;
	}

	public void setSectionProperty(String sectionProperty) {
		this.sectionProperty = sectionProperty;
	}

	/**
	 * Every table field is assigned even when its table is hidden, because saveAction reads each
	 * one. The project, section and activity tables all come from one ActivityChooser built from
	 * their three defaults.
	 */
	public void createTablePanel() {
		depTable = new DepartmentIdNameComboTable(true);
		createTable("Avdeling: ", depTable, getDefaultAvdelingValue(), isShowAvdeling(), avdelingProperty);

		ActivityChooser activityChooser = new ActivityChooser(getDefaultProsjektValue(), getDefaultSectionValue(), getDefaultActivityValue(), GeneralWorkflowOptionsPage.isAllowPassiveProjects());
		projectTable = activityChooser.getProjects();
		createTable("Prosjekt: ", projectTable, getDefaultProsjektValue(), isShowProsjekt(), prosjektProperty);
		projectSectionTable = activityChooser.getSections();
		createTable("Avsnitt: ", projectSectionTable, getDefaultSectionValue(), isShowProjectSection(), sectionProperty);
		projectActivityTable = activityChooser.getActivities();
		createTable("Aktivtet: ", projectActivityTable, getDefaultActivityValue(), isShowProjectActivity(), activityProperty);

		dim1Table = new Dimension1IdNameComboTable(true);
		createTable("Dimensjon 1: ", dim1Table, getDefaultDimensjon1Value(), isShowDimensjon1(), dimensjon1Property);
		dim2Table = new Dimension2IdNameComboTable(true);
		createTable("Dimensjon 2: ", dim2Table, getDefaultDimensjon2Value(), isShowDimensjon2(), dimensjon2Property);
		assetTable = new AssetIdNameComboTable(true);
		createTable("Anleggsmiddel: ", assetTable, getDefaultAssetValue(), isShowAsset(), assetProperty);
		selgerTable = new SelgeridnameComboTable(true);
		createTable("Ansatt: ", selgerTable, getDefaultSelgerValue(), isShowSelger(), selgerProperty);

		addAffirmativeButton(saveAction);
		// Focus is requested only after the events already queued have been processed.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				requestFocusProperly();
			}
		});
	}

	/**
	 * Only when add is true is the table named, preselected, wired so Enter moves focus on, given
	 * the copy keys and added to the dialog. A hidden table is still constructed, and save still
	 * reads its selection.
	 */
	private void createTable(String name, IdNameComboTable table, String defaultValue, boolean add, final String property) {
		if (add) {
			table.setName(name);
			table.selectValue(defaultValue);
			UiUtils.enterNextFocus(table);
			// F6 or plus copies the value from the previous line
			KeyAdapter keyAdapter = new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					if (e.getKeyChar() == '+') {
						e.consume();
					} else {
						super.keyTyped(e);
					}
				}

				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_F6 || e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_PLUS) {
						e.consume();
					} else {
						super.keyReleased(e);
					}
				}

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_F6 || e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_PLUS) {
						Object value = lastLine.getValue(property);
						// If the previous line has no value for this property, nothing changes and
						// focus stays put, but the key is still consumed.
						if (value != null) {
							table.selectValue(value.toString());
							// Moving focus on after a copy lets the user fill several fields in a
							// row with repeated F6.
							table.transferFocus();
						}
						e.consume();
					}
				}
			};
			table.addKeyListener(keyAdapter);
			table.getEditor().getEditorComponent().addKeyListener(keyAdapter);
			addInputField(name, table);
		}
	}

	private void requestFocusProperly() {
		// Tables are tried in this order, and the first one with entries gets focus. The section
		// and activity tables are not tried. If every table is empty, focus is left where it is.
		if (!requestFocusProperly(depTable) && !requestFocusProperly(projectTable) && !requestFocusProperly(dim1Table) && !requestFocusProperly(dim2Table)
				&& !requestFocusProperly(assetTable) && !requestFocusProperly(selgerTable)) {

		}
	}

	/**
	 * A table with no entries is skipped because there is nothing to pick in it.
	 */
	private boolean requestFocusProperly(IdNameComboTable table) {
		if (table.getModel().getSize() > 0) {
			table.requestFocus(true);
			table.grabFocus();
			return true;
		}
		return false;
	}

	/**
	 * The value must be an IdNameRow or null, otherwise the cast fails. A row with an id is
	 * written only when add is true. A row with a null id throws if forced and otherwise writes
	 * nothing. No row throws if forced and otherwise writes null, even when add is false. Example:
	 * a shown department table holding id "12" writes "12" to avdelingProperty, while a hidden
	 * employee table with no selection writes null to selgerProperty.
	 */
	public void save(IdNameComboTable table, String propertyName, Object value, boolean add, boolean forced) throws SaveException {
		IdNameRow row = (IdNameRow) value;
		if (row != null) {
			String id = row.getId();
			if (add && id != null) {
				dagBokModel.setValue(propertyName, id);
			} else if (id == null && forced) {
				throw new SaveException(table);
			}
		} else if (row == null && forced) {
			throw new SaveException(table);
		} else {
			dagBokModel.setValue(propertyName, value);
		}
	}

	public String getDefaultAvdelingValue() {
		// The model value is cast to String, so this property must hold a String or null.
		String department = (String) dagBokModel.getValue(avdelingProperty);
		// A non-empty model value other than "0" wins, because "0" counts as unset. Example: the
		// model holds "0" and the account enables department with default "5", so "5" is returned.
		if (department != null && !department.isEmpty() && !department.equals("0")) {
			return department;
		} else if (konto.getTvavdeling() || konto.getAvdeling()) {
			return konto.getDefaultavdeling();
		} else {
			return null;
		}
	}

	/**
	 * Only an existing model value is returned. Both other branches give null, so the account
	 * offers no asset default.
	 */
	public String getDefaultAssetValue() {
		String asset = (String) dagBokModel.getValue(assetProperty);
		if (asset != null && !asset.isEmpty() && !asset.equals("0")) {
			return asset;
		} else if (konto.getTvanleggsmiddel() || konto.getAnleggsmiddel()) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Uses the same rule as department: a model value wins, then the account default when either
	 * project flag is set.
	 */
	public String getDefaultProsjektValue() {
		String project = (String) dagBokModel.getValue(prosjektProperty);
		if (project != null && !project.isEmpty() && !project.equals("0")) {
			return project;
		} else if (konto.getTvprosjekt() || konto.getProsjekt()) {
			return konto.getDefaultprosjekt();
		} else {
			return null;
		}
	}

	/**
	 * Only the Tv section flag enables the account default here, while department and project also
	 * accept their plain flag.
	 */
	public String getDefaultSectionValue() {
		String section = (String) dagBokModel.getValue(sectionProperty);
		if (section != null && !section.isEmpty() && !section.equals("0")) {
			return section;
		} else if (konto.getTvavsnitt()) {
			return konto.getDefaultavsnitt();
		} else {
			return null;
		}
	}

	/**
	 * As with section, only the Tv activity flag brings in the account default.
	 */
	public String getDefaultActivityValue() {
		String activity = (String) dagBokModel.getValue(activityProperty);
		if (activity != null && !activity.isEmpty() && !activity.equals("0")) {
			return activity;
		} else if (konto.getTvaktivitet()) {
			return konto.getDefaultaktivitet();
		} else {
			return null;
		}
	}

	/**
	 * A non-empty model value other than "0" wins; otherwise the account default is used when
	 * either dimension 1 flag is set.
	 */
	public String getDefaultDimensjon1Value() {
		String dim = (String) dagBokModel.getValue(dimensjon1Property);
		if (dim != null && !dim.isEmpty() && !dim.equals("0")) {
			return dim;
		} else if (konto.getTvdimensjon1() || konto.getDimensjon1()) {
			return konto.getDefaultdimensjon1();
		} else {
			return null;
		}
	}

	/**
	 * Works like dimension 1, using the dimension 2 flags and default.
	 */
	public String getDefaultDimensjon2Value() {
		String dim2 = (String) dagBokModel.getValue(dimensjon2Property);
		if (dim2 != null && !dim2.isEmpty() && !dim2.equals("0")) {
			return dim2;
		} else if (konto.getTvdimensjon2() || konto.getDimensjon2()) {
			return konto.getDefaultdimensjon2();
		} else {
			return null;
		}
	}

	/**
	 * Returns null every time, so the employee table is preselected with null.
	 */
	public String getDefaultSelgerValue() {
		return null;
	}

	/**
	 * A dimension is shown when either its plain or its Tv flag is set. Because saveAction passes
	 * only the Tv flag as forced, a shown field is required only when its Tv flag is set.
	 */
	public boolean isShowAvdeling() {
		return konto.getAvdeling() || konto.getTvavdeling();
	}

	public boolean isShowAsset() {
		return konto.getAnleggsmiddel() || konto.getTvanleggsmiddel();
	}

	public boolean isShowProsjekt() {
		return konto.getProsjekt() || konto.getTvprosjekt();
	}

	public boolean isShowDimensjon1() {
		return konto.getDimensjon1() || konto.getTvdimensjon1();
	}

	public boolean isShowDimensjon2() {
		return konto.getDimensjon2() || konto.getTvdimensjon2();
	}

	public boolean isShowSelger() {
		return konto.getSelger() || konto.getTvselger();
	}

	/**
	 * The section table appears when either activity flag or the avsnitt flag is set.
	 */
	private boolean isShowProjectSection() {
		return konto.getAktivitet() || konto.getTvaktivitet() || konto.getAvsnitt() || konto.getAvsnitt();
	}

	private boolean isShowProjectActivity() {
		return konto.getAktivitet() || konto.getTvaktivitet();
	}

	/**
	 * Checked exception that carries the table lacking a required value back to saveAction; it
	 * sets no message.
	 */
	private class SaveException extends Exception {
		private IdNameComboTable table;

		public SaveException(IdNameComboTable table) {
			this.table = table;
		}

		public IdNameComboTable getTable() {
			return table;
		}

	}

}
