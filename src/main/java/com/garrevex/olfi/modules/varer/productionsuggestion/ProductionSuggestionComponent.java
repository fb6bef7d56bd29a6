/*
 * Builds the production suggestion report view on an overlay panel. The view has a date picker, a
 * merchandise selection, display checkboxes, read-only order type settings, a help button and a
 * tree table set up from a persistable recipe. Pressing the report button reloads the order type
 * display and applies or clears raw material grouping. It then replaces the table rows with those
 * from ProductionSuggestionTableView.getReportRows and reapplies the table look. The table's
 * context menu opens the product or the raw material in a product form shown as an overlay over
 * this view, and saving the form closes the overlay again.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class ProductionSuggestionComponent extends OverlayPanel{
	/**
	 * Assigned in init; the menu actions and the report handler read this field only when they
	 * fire, so init must have run first.
	 */
	private  GarrevexTable<ProductionSuggestionTableObject> table = null;
	
	
	public ProductionSuggestionComponent() {
		
		init();
		
	}

	
	/**
	 * The date range runs from the current moment up to the end of a fixed year, and the picker
	 * starts at today. The none button is hidden.
	 */
	private DateExComboBox createDateComboBox(){
		DefaultDateModel model = new DefaultDateModel();
		Calendar calendar =  Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2030);
	    // getActualMaximum returns 365 or 366 depending on leap year, so the maximum date falls on
	    // the last day of that year.
	    calendar.set(Calendar.DAY_OF_YEAR,     calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        model.setMaxDate(calendar);
	    calendar = Calendar.getInstance();
	    model.setMinDate(Calendar.getInstance());
	    
	    DateExComboBox dateExComboBox = new DateExComboBox(model);
	    dateExComboBox.setShowNoneButton(false);
    	
	    dateExComboBox.setCalendar(Calendar.getInstance());
	    dateExComboBox.setPreferredSize(new Dimension(120, 20));
	    return dateExComboBox;
	}
	public void init() {
		JPanel lagerbeholdningPn = new JPanel(new BorderLayout());
		
		// Both combos are preselected with the order type ids from the system settings and are
		// disabled further down, so they only display those settings.
		final IdNameComboTable varerPaaLagerFraOrdretype = new IdNameComboTable(OrderVisualController.getVarerPaaLagerFraOrdretype(),OrderTypeIdNameRow.getAllOrdertypes());
		final IdNameComboTable varerUtAvLagerFraOrdretype = new IdNameComboTable(OrderVisualController.getVarerUtAvLagerFraOrdretype(),OrderTypeIdNameRow.getAllOrdertypes(),true);
		final DateExComboBox productionDate = createDateComboBox();
		final WoodworkMerchandiseSelectionBuilder vareSelectionBuilder = new WoodworkMerchandiseSelectionBuilder();
		// The default fields must be added before buildComponent is called for the layout. The
		// same builder is later passed to the report query as the merchandise filter.
		vareSelectionBuilder.addDefaultWoodworkFields();
		final JCheckBox visBareVarerMedProdOppskrift = new JCheckBox("vis bare varer med produksjonsoppskrift");
		final JCheckBox grupperEtterRåvarer = new JCheckBox("grupper varelisten etter råvarer");
		
		final ProductionSuggestionTableView tableInfoObject = new ProductionSuggestionTableView();
		final GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("ProductionSuggestionTableMain");
		
		// Column ids are listed in their initial display order; the table object's properties come
		// first, then the raw material columns.
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(

				"lagerIdAndName"
				,"vareid"
				,"vareNavn"
				,"enhetId"
				
				
				,"antall_Ordre_til_produksjon"
				,"antall_LagerResNotAcceptedOrder"
				,"antall_Ordre_ikke_reservert_tildato_PAK"
				,"antall_Ordre_reservert_tildato"
				,"antall_LagerReservertOrder"
				,"antall_Lager"
				,"antall_LagerLedig"
				,"antall_LagerDisponibelt"
				
				,"min_Bestilling"
				,"max_Bestilling"
				,"bestill_antall"

				//RAWMATERIAL
				,"rawMaterial_Vareid"
				,"rawMaterial_Varenavn"
				,"rawMaterial_begrenseEnhet"
				,"order_produksjonsdato"
                ,"antall_Til_produksjon"
				
				,"rawMaterial_antall_Disponibelt_PAK"
				,"antall_Mulig_Produksjon"
				,"antall_Rest_Produksjon"

				
				,"rawMaterial_antall_Behov_LM"
				,"rawMaterial_antall_Behov_PAK"
				,"rawMaterial_antall_Disponibelt_LM"
				
				));
		
		recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
				"lagerid"
				,"order_produksjonsdato"
				,"rawMaterial_Vareid"
			));
		// Grouping through the recipe is switched off here, but the report button still writes raw
		// material grouping into the recipe's grouping list directly.
		recipe.setAllowRowGrouping(false);
		// The table starts empty, with a ProductionSuggestionTableObject passed as the row
		// prototype; rows appear only after the report button runs.
		table = new GarrevexTreeTableMainImplementation<>(recipe, SystemProperties.getMainFrame(),new ArrayList<>(), new ProductionSuggestionTableObject());
		lagerbeholdningPn.add(table.getView(),BorderLayout.CENTER);
		
		// The menu item is added only when there is a focused row. The action itself opens the
		// first entry of the selected-rows list, which can differ from the focused row that
		// enabled the menu.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ProductionSuggestionTableObject>() {
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ProductionSuggestionTableObject> selectionData) {

				final ProductionSuggestionTableObject focusedRow = selectionData.getFocusedRow();
				if (focusedRow == null){
					return;
				}
				menu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {

					public void actionPerformed(ActionEvent e) {
						List<ProductionSuggestionTableObject> selectedRows = table.getRowManager().getSelectedRows();
						if (selectedRows.isEmpty()){
							return;
						}
						ProductionSuggestionTableObject selectedObject = selectedRows.get(0);
						String vareid = selectedObject.getVareid();
						// Rows without a product id do nothing when the action is chosen.
						if (vareid == null){
							return ;
						}

						// Overriding saveAndClose removes the overlay after saving, which returns
						// the user to the table.
						formVarer form = new formVarer(){
							public void saveAndClose() {
								super.saveAndClose();
								closeOverlay();
							};
						};
						((varerObject)form.data.getModel()).setVareid(vareid);
						form.addSaveAndCose();
						// Shows the form on top of this panel's content; closeOverlay in the
						// override above hides it again.
						showOverlay(form,"Varer");
					}
				});
			}
		});
		// Works the same way as the first customizer but uses the raw material id. A row whose raw
		// material id is null does nothing when the action is chosen.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ProductionSuggestionTableObject>() {
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ProductionSuggestionTableObject> selectionData) {

				final ProductionSuggestionTableObject focusedRow = selectionData.getFocusedRow();
				if (focusedRow == null){
					return;
				}
				menu.add(new AbstractAction("Åpne råvare", GarrevexIcons.getIcon("images/16/package.png")) {

					public void actionPerformed(ActionEvent e) {
						List<ProductionSuggestionTableObject> selectedRows = table.getRowManager().getSelectedRows();
						if (selectedRows.isEmpty()){
							return;
						}
						ProductionSuggestionTableObject selectedObject = selectedRows.get(0);
						String vareid = selectedObject.getRawMaterial_Vareid();
						if (vareid == null){
							return ;
						}

						formVarer form = new formVarer(){
							public void saveAndClose() {
								super.saveAndClose();
								closeOverlay();
							};
						};
						((varerObject)form.data.getModel()).setVareid(vareid);
						form.addSaveAndCose();
						showOverlay(form,"Varer");
					}
				});
			}
		});
		
		final JCheckBox visAlleVarer = new JCheckBox ("<html>vis <B><U>alle</U></B> varer</html>");
		
		JButton reportBtn = new JButton ("Vis produksjonsforslag");
		reportBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The display combos are reset to the current system settings on each run, so the
				// read-only view matches what the settings hold when the report is generated.
				varerPaaLagerFraOrdretype.selectValue(Integer.toString(OrderVisualController.getVarerPaaLagerFraOrdretype()));
				varerUtAvLagerFraOrdretype.selectValue(Integer.toString(OrderVisualController.getVarerUtAvLagerFraOrdretype()));
				
				try {
					if (grupperEtterRåvarer.isSelected()){
						// Grouping by raw material id is set on each run while the box is
						// checked, and cleared when it is not; any failure here is ignored so the
						// report still loads.
						table.getTableRecipe().getRowGroupingInOrder().clear();
						table.getTableRecipe().getRowGroupingInOrder().addAll(Arrays.asList("rawMaterial_Vareid"));
					}else {
						table.getTableRecipe().getRowGroupingInOrder().clear();
					}
				}catch(Exception ex) {}
				
				
				
				// The rows are replaced rather than appended, so each run shows only the latest
				// report.
				table.getRowManager().removeAllRows();
				// The grouping flag is passed to the query as well as applied to the recipe above.
				table.getRowManager().addRows(tableInfoObject.getReportRows(
						productionDate.getDate(), vareSelectionBuilder, visBareVarerMedProdOppskrift.isSelected(),grupperEtterRåvarer.isSelected(),visAlleVarer.isSelected()
						));
				
				// The last-year-sold column title depends on the period used by the report query.
				((GarrevexTablePersistableRecipe)table.getTableRecipe()).getColumnTranslations().put("antall_lastYearSold", "solgt " + tableInfoObject.lastYearSoldColumnName);
				// Reapplies the recipe so the new grouping and column title take effect. It must
				// run after both have been changed.
				table.setLook(table.getTableRecipe());
			}
		});
		
				
		
		// Places the date label and date picker on row 0, the merchandise selection across all
		// three columns on row 1, and the show-all checkbox and report button on row 2.
		JPanel selectionPanel = new JPanel(new GridBagLayout());
		
		selectionPanel.add(new JLabel("Produksjonsforslag for dato:"),new GridBagConstraints(0,0,1,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(17,20,0,0),0,0));
		selectionPanel.add(productionDate,new GridBagConstraints(1,0,2,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(15,5,0,10),0,0));
		selectionPanel.add(vareSelectionBuilder.buildComponent(),new GridBagConstraints(0,1,3,1,1.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(12,20,0,10),0,0));
		selectionPanel.add(visAlleVarer,new GridBagConstraints(1,2,1,1,1,0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,new Insets(10,20,0,10),0,0));
		selectionPanel.add(reportBtn,new GridBagConstraints(2,2,1,1,0.0,0,GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,new Insets(10,0,0,10),0,0));
		

		// The labels are greyed to match the disabled combos they describe.
		final JLabel varerPaaLagerLb = new JLabel ("Varer på lager fra og med");
		varerPaaLagerLb.setForeground(ColorConstants.TEXT_DISABLED_COLOR);
		
		varerPaaLagerFraOrdretype.setPreferredSize(new Dimension(200,20));
		varerPaaLagerFraOrdretype.setEnabled(false);
		final JLabel varerUtAvLagerLb = new JLabel ("Varer ut av lager fra og med");
		varerUtAvLagerLb.setForeground(ColorConstants.TEXT_DISABLED_COLOR);
		varerUtAvLagerFraOrdretype.setPreferredSize(new Dimension(200,20));
		varerUtAvLagerFraOrdretype.setEnabled(false);
		

		JPanel systemParametersPn = new JPanel (new GridBagLayout());
		systemParametersPn.setBorder(BorderFactory.createLineBorder(Color.black));
		systemParametersPn.add(varerPaaLagerLb,new GridBagConstraints(0,0,1,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,10,0,0),0,0));
		systemParametersPn.add(varerPaaLagerFraOrdretype,new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(10,10,0,10),0,0));
		systemParametersPn.add(varerUtAvLagerLb,new GridBagConstraints(0,1,1,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(10,10,10,0),0,0));
		systemParametersPn.add(varerUtAvLagerFraOrdretype,new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));

		
		JPanel visningsParametersPn = new JPanel (new GridBagLayout());


		
		
		visningsParametersPn.add(visBareVarerMedProdOppskrift,new GridBagConstraints(0,0,1,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		visningsParametersPn.add(grupperEtterRåvarer,new GridBagConstraints(0,1,1,1,0.0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		
		// The selection panel fills the left side across two rows; system parameters sit to its
		// top right and display options to its bottom right, both 40 pixels from it.
		JPanel selectionPn = new JPanel(new GridBagLayout());
		selectionPn.add(selectionPanel,new GridBagConstraints(0,0,1,2,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,10,0),0,0));
		selectionPn.add(systemParametersPn,new GridBagConstraints(1,0,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(15,40,0,0),0,0));
		selectionPn.add(visningsParametersPn,new GridBagConstraints(1,1,1,1,1,0,GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,new Insets(5,40,10,00),0,0));
		
		//INFO btn
		final JButton helpBtn = new JButton(GarrevexIcons.getIcon("images/24/help2.png"));
		helpBtn.setBorderPainted(false);
		helpBtn.setContentAreaFilled(false);
		helpBtn.setToolTipText("Vis rapport info");
		helpBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {getHelpInfo();}
		});
		// The blank label takes all spare space with weights 1.0, which keeps the help button
		// pinned at the top right.
		JPanel infoPn = new JPanel (new GridBagLayout());
		infoPn.add(helpBtn,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		infoPn.add(new JLabel(" "),new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTHEAST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		
		
		JPanel selectionPanelMain = new JPanel(new BorderLayout());
		selectionPanelMain.add(selectionPn,BorderLayout.WEST);
		selectionPanelMain.add(infoPn,BorderLayout.EAST);
		
		lagerbeholdningPn.add(selectionPanelMain,BorderLayout.NORTH);
		
		// This assembled panel is the overlay's base content that showOverlay covers and
		// closeOverlay reveals.
		this.setContentPane(lagerbeholdningPn);
	}
	
	
	/**
	 * Each call creates a new editor pane and listener, so every click of the help button loads
	 * the page again and opens its own dialog. Exceptions other than IOException are ignored.
	 */
	private void getHelpInfo(){
		try{
			final JEditorPane infoPn = new JEditorPane();
			infoPn.setText("ToolTipText");
			infoPn.setContentType("text/html");
			infoPn.setEditable(false);
			infoPn.setMargin(new Insets(10, 10, 0, 10));
			// The dialog is shown once the help page has finished loading.
			infoPn.addPropertyChangeListener("page", evt -> {
				// A fixed width of 450 with unbounded height makes getPreferredSize report the
				// height of the text wrapped at that width, and the dialog is sized from that.
				infoPn.setSize(450, Integer.MAX_VALUE);
				final CustomDialog dialog = new CustomDialog();
				dialog.setTitle("Rapport: Produksjonsforslag");
				dialog.setTitleIcon(GarrevexIcons.getIcon("images/16/storage.png"));
				dialog.getViewPanel().add(new JScrollPane(infoPn));
				dialog.setPreferredSize(infoPn.getPreferredSize());
				dialog.showDialog();
			});
			try {
				// A failure to open the page is printed to the console, not shown to the user.
				infoPn.setPage(ResourceManager.getURL("resources/trelast/varer_produksjonsforslag/produksjonsforslag.html"));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}catch(Exception ex){}
	}
}
