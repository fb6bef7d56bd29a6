/*
 * Fills a prebuilt view with a voucher date picker, an account combo, year and month fields, and
 * Generate and OK buttons, swapping each one in by component name. Generate parses the period and
 * asks DeprecateFactory for deprecation objects and dagbok rows, either for a given list of assets
 * or for the asset shown in an AssetModel, then shows them in a tabbed pane. OK hands the lists
 * from the latest Generate to DeprecateAccountUpdate and then regenerates. The two generated lists
 * are the state shared by the buttons, so OK posts only what Generate last produced.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisteravskrivingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateAccountUpdate;
import com.garrevex.olfi.modules.assets.deprecate.DeprecateFactory;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DeprecateAssetsController {


	private final Container view;
	/**
	 * Null when a list of assets is given. Only the single-asset constructor sets it.
	 */
	private final AssetModel currentAsset;
	/**
	 * Null in single-asset mode. createTable uses this null to choose which source of assets to
	 * deprecate.
	 */
	private final List<anleggsregisterObject> assetsToDeprecate;
	
	
	private JComponent voucherDate;
	private	 JTextField year;
	private JTextField month;
	
	private JButton generate;

	private JPanel tableArea;
	private JPanel tableWrapper;
	
	private JButton ok;
	
	/**
	 * Defaults to the moment this controller is created. createTable reads it as the voucher date.
	 */
	private ValueHolder voucherDateHolder = new ValueHolder(new Date());

	private IdNameJDataComboTable fordelingskonto;
	private AbstractValueModel fordelingskontoVH;
	
	/**
	 * Loaded once for all instances and passed to the account combo table.
	 */
	private static final ImageIcon accountIcon = GarrevexIcons.getIcon("images/16/address_book.png");
	

	public DeprecateAssetsController(Container view,
			List<anleggsregisterObject> assetsToDeprecate) {
		this.assetsToDeprecate = assetsToDeprecate;
		this.view = view;
		this.currentAsset = null;
		// Looked up before init, because init hides this area until a suggestion has been
		// generated.
		this.tableArea = (JPanel) GroupUtil.getComponentByName(view, "tableArea");
		init();
		replace();
	}

	public DeprecateAssetsController(Container view, AssetModel currentAsset) {
		assetsToDeprecate  = null;
		this.currentAsset = currentAsset;
		this.view = view;
		this.tableArea = (JPanel) GroupUtil.getComponentByName(view, "tableArea");
		init();
		replace();
	}
	
	private void init() {
		voucherDate = CustomComponentFactory.createDateComboBox(voucherDateHolder, "voucherDate");
		// Starts from the account stored in the deprecation options page.
		fordelingskontoVH = new ValueHolder(AssetDeprecationOptionPage.getAccount());
		fordelingskonto = new IdNameJDataComboTable("KONTOID", "NAVN", "konto",null,false,accountIcon, null, true, fordelingskontoVH);
		year = new JTextField();
		month = new JTextField();
		JTextFieldLimit yearLimiter = new JTextFieldLimit();
		JTextFieldLimit monthLimiter = new JTextFieldLimit();
		yearLimiter.setLengthLimit(4);
		monthLimiter.setLengthLimit(2);
		yearLimiter.setIntegerOnly(true);
		monthLimiter.setIntegerOnly(true);
		// The year and month fields start at today's year and month.
		year.setText(Integer.toString(getCurrentYear()));
		month.setText(Integer.toString(getCurrentMonth()));
		generate = new JButton(new AbstractAction("Generer") {

			public void actionPerformed(ActionEvent e) {
				generateSuggestion();				
			}
		});
		
		tableArea.setVisible(false);
		tableWrapper = new ZPanel();
		
		ok = new JButton(new AbstractOkAction() {

			public void actionPerformed(ActionEvent e) {
				generateDeprecation();
				
			}
		});
		
		// Angår laging av periode. Månedlig eller bare årlig, etter innstillingene
		if (AssetDeprecationOptionPage.getAccumulateMonthly()) {
			UiUtils.enterNextFocus(new Component[]{voucherDate, fordelingskonto, year, month});
			UiUtils.selectAllText(new Component[]{voucherDate, fordelingskonto, year, month});
		} else {
			UiUtils.enterNextFocus(new Component[]{voucherDate, fordelingskonto, year});
			UiUtils.selectAllText(new Component[]{voucherDate, fordelingskonto, year});
		}
		
		UiUtils.enterPressesWhenFocused(new AbstractButton[]{generate, ok});
	}

	/**
	 * Each name must match a placeholder component in the view. As in init, the month placeholder
	 * is replaced only when monthly accumulation is on.
	 */
	private void replace() {
		GroupUtil.replaceComponent(view, "voucherDate", voucherDate);
		GroupUtil.replaceComponent(view, "fordelingsKonto", fordelingskonto);
		GroupUtil.replaceComponent(view, "year", year);
		if (AssetDeprecationOptionPage.getAccumulateMonthly()) {
			GroupUtil.replaceComponent(view, "month", month);
		}
		GroupUtil.replaceComponent(view, "generate", generate);
		GroupUtil.replaceComponent(view, "tableWrapper", tableWrapper);
		GroupUtil.replaceComponent(view, "ok", ok);
	}
	
	private int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
	
	private int getCurrentMonth() {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so March gives 2 and this returns 3.
		return cal.get(Calendar.MONTH)+1;
	}

	public boolean validateInput()  {
		return true;
	}
	
	private void generateSuggestion() {
		
		// Text that is not an integer leaves the value at 0, and that 0 is passed on to the
		// factory. The month also stays 0 whenever monthly accumulation is off.
		int yearToGenerateFor = 0;
		int monthToGenerateFor = 0;
		
		try {
			yearToGenerateFor = Integer.parseInt(year.getText());
		} catch (NumberFormatException ex) {
			
		}
		ErrorBorder.fixBorder(year);
		
		if (AssetDeprecationOptionPage.getAccumulateMonthly()) {
			try {
				monthToGenerateFor = Integer.parseInt(month.getText());
			} catch (NumberFormatException ex) {
			}
			ErrorBorder.fixBorder(month);
		}
		
		
		
		// createTable also refills the two lists that OK posts, so the table shown and the data
		// posted come from the same run.
		JComponent createdTable = createTable(yearToGenerateFor,monthToGenerateFor);
		// The old table is removed first, so only the latest suggestion is shown.
		tableWrapper.removeAll();
		tableWrapper.add(createdTable);
		tableArea.setVisible(true);

	}
	
	private void generateDeprecation() {
		//Validering
		if (validateInput()) {
			try {
				// Posts the lists from the latest Generate. Before any Generate, they are the
				// empty initial lists.
				DeprecateAccountUpdate.doUpdate(generatedAnleggsregister, generatedDagbok, true);
				// Regenerer 
				generateSuggestion();
				// The suggestion has just been rebuilt from the current fields. In single mode,
				// the asset is then read again by id and set on the model.
				if (currentAsset != null) {
					currentAsset.setCurrentAssetObject(AssetUtils.getAnleggFromId(currentAsset.getAssetId()));	
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// A failure while posting is reported in a dialog with the exception message
				// instead of escaping the button action.
				MessageBox.createErrorMessageBox(view, "Feil", "Bokføring av avskriving feilet: " + ex.getMessage()).showDialog();
			}

		}
	}

	/**
	 * Package-private and shared: createTable replaces both lists and generateDeprecation reads
	 * them.
	 */
	List<anleggsregisteravskrivingObject> generatedAnleggsregister = new ArrayList<anleggsregisteravskrivingObject>();
	List<dagbokObject> generatedDagbok = new ArrayList<dagbokObject>();
	private JComponent createTable(int yearToGenerateFor, int period) {

		TabbedPane tabbedPane = new TabbedPane("DeprecateAssetsController");

		List<anleggsregisterObject> anlegglisteToDepricate = new ArrayList<anleggsregisterObject>();
		dataGrid dagbokGrid;
		dagbokGrid = new dataGrid(dagbokObject.class);

		dagbokGrid.setShowAllRecords(true);

		// For single mode
		if (assetsToDeprecate == null) {			
			// In single mode, the displayed asset is wrapped in a one-element list.
			anlegglisteToDepricate.add(this.currentAsset.getCurrentDisplayedAssetObject());
		} else {
			// The given list itself is used, not a copy.
			anlegglisteToDepricate = assetsToDeprecate;
		}


		try {
			generatedAnleggsregister = DeprecateFactory.generateDepricateObjects(yearToGenerateFor, period, anlegglisteToDepricate);
			// The account value is cast to Integer and the voucher date to Date, so the holders
			// must contain those types. If generation fails, both lists are emptied.
			generatedDagbok = DeprecateFactory.generateDagbokFromDepricateObjects(AssetDeprecationOptionPage.getArt(), (Integer)this.fordelingskontoVH.getValue(), (Date)voucherDateHolder.getValue(), yearToGenerateFor, generatedAnleggsregister, anlegglisteToDepricate);
			dagbokGrid.setColumnProfile("dagbokavskriving");
			dagbokGrid.setReadOnly(true);
			dagbokGrid.UpdateGridCustomData(generatedDagbok.toArray());
			dagbokGrid.formatGrid();
		} catch (Exception e) {
			e.printStackTrace();
			// If either factory call fails, both lists are cleared together, so OK cannot post
			// deprecation objects without their dagbok rows. The grid stays empty, but both tabs
			// are still added.
			generatedAnleggsregister = new ArrayList<anleggsregisteravskrivingObject>();
			generatedDagbok = new ArrayList<dagbokObject>();
		}
		
		tabbedPane.add("Dagbok",dagbokGrid);

		// The details tab reads generatedAnleggsregister after the try block, so it is empty when
		// generation failed.
		tabbedPane.add("Detaljer",new WhiteScroll(new DeprecateAssetsHierarchialTable(generatedAnleggsregister)));

		return tabbedPane;

	}
	
	
}
