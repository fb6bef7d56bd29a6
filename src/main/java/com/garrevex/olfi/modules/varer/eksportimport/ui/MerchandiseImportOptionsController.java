/*
 * Shows a dialog that collects options for importing a parsed merchandise file, then runs the
 * import with a progress dialog. The constructor puts a template combo and a supplier combo in
 * place of the view's placeholders. It preselects the last saved supplier and, when the summary
 * reports missing merchandise groups, locks the group choice to "never". The import action checks
 * both combos, saves the chosen supplier id, maps the three radio groups to importer enums and
 * loads the template's data. It then feeds every ImportedLine of the summary to one
 * MerchandiseImporter inside a ProgressRunnable and disposes this dialog.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.MalStore.MalObject;
import com.garrevex.olfi.modules.dataForms.malData;
import com.garrevex.olfi.modules.leverandor.ui.SupplierIDNameRow;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseImporter;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseImporter.GroupOptions;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseImporter.ImportType;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseImporter.SystemSupplierOptions;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportedLine;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class MerchandiseImportOptionsController extends CustomDialog {
	/**
	 * Category under which the default supplier id is read and written in the property store.
	 */
	private static String PROPERTY_CATEGORY = "MerchandiseImportOptions";
	private final MerchandiseImportOptionsView view = new MerchandiseImportOptionsView();
	/**
	 * Takes the place of the view's "templateMerchandise" placeholder in the constructor; on
	 * import its selected item is cast to MalObject.
	 */
	private JComboBox templateMerchandise = MalStore
			.getNewMalCombo(true, "varer");
	/**
	 * Takes the place of the view's "standardSupplier" placeholder; its rows are IdNameRow, whose
	 * string id is parsed into the int supplier id.
	 */
	private IdNameComboTable standardSupplier = new IdNameComboTable(
			SupplierIDNameRow.getAllActiveSuppliers());
	private String defaultStandardSupplier;
	/**
	 * Parsed file whose lines the runnable feeds to the importer; the constructor also uses it to
	 * decide whether the group options stay enabled.
	 */
	private final ImportSummary summary;

	private final Action importAction = new AbstractAction("Importer") {
		{
			putValue(AbstractAction.SMALL_ICON,
					GarrevexIcons.getIcon("images/16/import.png"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			boolean halt = false;
			int supplierId = 0;

			// Both checks run before returning, so both alerts can appear together; a supplier may
			// be left empty only when the "never" option is selected.
			if (templateMerchandise.getSelectedItem() == null) {
				SimpleAlert.showAlert("Du må velge malvare",
						templateMerchandise);
				halt = true;
			}
			if (standardSupplier.getSelectedItem() == null
					&& !getUseStandardSupplierNever().isSelected()) {
				SimpleAlert.showAlert("Du må velge standardleverandør",
						standardSupplier);
				halt = true;
			}

			if (halt) {
				return;
			}

			// The id is saved as the next default before it is parsed; an id that does not parse
			// leaves supplierId at 0 here.
			if (standardSupplier.getSelectedItem() != null) {
				saveDefaultStandardSupplier(((IdNameRow) standardSupplier
						.getSelectedItem()).getId());
				try {
					supplierId = Integer.parseInt(((IdNameRow) standardSupplier
							.getSelectedItem()).getId());
				} catch (Exception eee) {
					// leave supplierId as 0
				}
			}

			// Each chain tests two buttons and falls back to the third, e.g. neither never nor
			// always selected gives USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER.
			SystemSupplierOptions supplierOption;
			if (getUseStandardSupplierNever().isSelected()) {
				supplierOption = SystemSupplierOptions.NEVER_USE_SYSTEM_SUPPLIER;
			} else if (getUseStandardSupplierAlways().isSelected()) {
				supplierOption = SystemSupplierOptions.ALWAYS_USE_SYSTEM_SUPPLIER;
			} else {
				supplierOption = SystemSupplierOptions.USE_SYSTEM_SUPPLIER_IF_IMPORT_DOES_NOT_CONTAIN_SUPPLIER;
			}

			// The "update and insert" button is never read; that choice is implied when neither
			// insert nor update is selected.
			ImportType importOption;
			if (getInsertMerchandise().isSelected()) {
				importOption = ImportType.INSERT;
			} else if (getUpdateMerchandise().isSelected()) {
				importOption = ImportType.UPDATE;
			} else {
				importOption = ImportType.UPDATE_AND_INSERT;
			}
			
			GroupOptions groupOptions;
			if (getAlwaysUseMerchandiseGroup().isSelected()) {
				groupOptions = GroupOptions.ALWAYS_USE_FILE_DATA;
			} else if (getNeverUseMerchandiseGroup().isSelected()) {
				groupOptions = GroupOptions.NEVER_USE_FILE_DATA;
			} else {
				groupOptions = GroupOptions.USE_FILE_DATA_IF_NONE_EXIST_ON_MERCHANDISE;
			}
			
			// The check above returns early on an empty selection, so template is set here; its
			// data is fetched by id as a Hashtable for the importer.
			MalObject template = (MalObject) templateMerchandise
					.getSelectedItem();
			Hashtable merchandiseTemplate = malData.getmal(template.getMalid());

			boolean setSupplierAsStandard = getSetAsStandard().isSelected();

			// Reads the selection again; with "never" and no supplier chosen, supplierId stays 0.
			IdNameRow systemSupplier = (IdNameRow) standardSupplier
					.getSelectedItem();
			if (systemSupplier != null) {
				supplierId = Integer.parseInt(systemSupplier.getId());
			}

			MerchandiseImporter inserter = new MerchandiseImporter(
					setSupplierAsStandard, supplierOption, importOption, groupOptions, merchandiseTemplate,
					supplierId);

			ZProgressDialog dialog = MessageBox
					.createProgressBar("Importerer varer");
			dialog.getProgressTipLogViewController().showTabArea();

			// The runnable reports to the dialog, and the importer gets the same dialog as a
			// progress worker when the task starts.
			ProgressRunnable runnable = new ProgressRunnable(new ProgressWorker[] { dialog }) {
				@Override
				public void run() {
					inserter.addProgressWorker(dialog);
					// One progress step per line, e.g. 250 lines give a maximum of 250; an empty
					// summary sets 0 and only the completion text is set.
					setMaximumProgress(summary.getMerchandise().size());
					for (ImportedLine line : summary.getMerchandise()) {
						inserter.parseImportedLine(line);
						addProgress();
					}
					inserter.setCompletionText();
				}
			};

			// The task is registered before the dialog is shown; this options dialog is disposed
			// afterwards.
			dialog.addTask(runnable);
			dialog.showDialog();

			dispose();
		}
	};

	public MerchandiseImportOptionsController(final ImportSummary summary) {
		super("MerchandiseImportOptionsController");
		this.summary = summary;
		setTitle("Importer varer");
		setSubTitle("Importer data fra Garrevex vare-fil");
		setBannerIcon(GarrevexIcons.getIcon("images/32/package_into.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/package.png"));

		// Read before the combo is placed in the view; selectValue is called only when an id was
		// stored.
		defaultStandardSupplier = getDefaultStandardSupplier();
		GroupUtil.replaceComponent(view, "templateMerchandise",
				templateMerchandise);
		GroupUtil.replaceComponent(view, "standardSupplier", standardSupplier);
		if (defaultStandardSupplier != null) {
			standardSupplier.selectValue(defaultStandardSupplier);
		}
		getViewPanel().add(view);
		addAffirmativeButton(importAction);
		addCancelButton();

		// With any group missing, the user can keep only "never use file data" selected, so the
		// action yields NEVER_USE_FILE_DATA.
		if (!summary.isAllMerchandiseGroupExist()) {
			getNeverUseMerchandiseGroup().setSelected(true);
			getAlwaysUseMerchandiseGroup().setEnabled(false);
			getUseMerchandiseGroupIfNoneExist().setEnabled(false);
		}
	}

	public JRadioButton getUseStandardSupplierNever() {
		return view.getUseStandardSupplierNever();
	}

	public JRadioButton getUseStandardSupplierIfNoneExist() {
		return view.getUseStandardSupplierIfNoneExist();
	}

	public JRadioButton getUseStandardSupplierAlways() {
		return view.getUseStandardSupplierAlways();
	}

	public JRadioButton getUseMerchandiseGroupIfNoneExist() {
		return view.getUseMerchandiseGroupIfNoneExist();
	}

	public JRadioButton getUpdateMerchandise() {
		return view.getUpdateMerchandise();
	}

	public JComboBox getTemplateMerchandise() {
		return view.getTemplateMerchandise();
	}

	public JComboBox getStandardSupplier() {
		return view.getStandardSupplier();
	}

	public JCheckBox getSetAsStandard() {
		return view.getSetAsStandard();
	}
	
	public JRadioButton getNeverUseMerchandiseGroup() {
		return view.getNeverUseMerchandiseGroup();
	}

	public JRadioButton getInsertMerchandise() {
		return view.getInsertMerchandise();
	}

	public JRadioButton getImportAndInsertMerchandise() {
		return view.getImportAndInsertMerchandise();
	}

	public JRadioButton getAlwaysUseMerchandiseGroup() {
		return view.getAlwaysUseMerchandiseGroup();
	}

	// <editor-fold defaultstate="collapsed" desc="PROPERTY HANDLING">
	private String getDefaultStandardSupplier() {
		// The constructor treats a null result as "no saved default".
		return ConfigManager.getPropertyStore().getValue(false, false,
				"defaultStandardSupplier", PROPERTY_CATEGORY);
	}

	/**
	 * Written on each accepted import that has a supplier selected, so the next dialog preselects
	 * it.
	 */
	private void saveDefaultStandardSupplier(String id) {
		ConfigManager.getPropertyStore().putValue(false, false,
				"defaultStandardSupplier", id, PROPERTY_CATEGORY);
	}

	// </editor-fold>
}
