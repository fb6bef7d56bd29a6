/*
 * Builds a paginated table tab of merchandise totals whose rows come from
 * LagerlisteTrelastOrdrevarelistHandling rather than a generic entity query. A persistable recipe
 * sets default columns, bold diff columns, filter-pane columns and summed columns. An anonymous
 * EntityServiceSelectionPagination then wires in a selection model on the varer table, a popup
 * action that opens merchandise, a custom paginator and two remembered checkboxes. On each page
 * request the paginator passes the current where clause and both checkbox states to
 * getStorageTotalList. Whether the user has a default selection model is looked up once, when the
 * panel is built.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.db.entityservicepagination.custompagination.EntityServiceGarrevexCustomPagination;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePagination;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Tab listing woodwork order items (ordrevarer) with package and volume totals.
 */

@SuppressWarnings("serial")
public class LagerlisteTrelastOrdrevarelist extends OverlayPanel {
   
    /**
     * Shared by the recipe, the pagination and the conf_props lookup in
     * isDefaultModelIdForCurrentUserDefined, so all three refer to the same id.
     */
    private final String selectionSetID = "LagerlisteTrelastOrdrevarelist";
    private final String selectionPathID = "/LagerlisteTrelastOrdrevarelist";   
	/**
	 * These checkboxes are fields because getRowsForPage reads their selected state on every load,
	 * not once when the paginator is created.
	 */
	private final RememberingCheckBox groupByStorageChBx = new RememberingCheckBox("WoodworkStorageGroupByStorage", false, "Grupper på lager"); 
	private final RememberingCheckBox showLminOrderAsPakChBx = new RememberingCheckBox("showLminOrderAsPak", false, "Vis LM i ordre som PAK"); 


    public LagerlisteTrelastOrdrevarelist() {
        init();
    }

    /*
     * Initializes main panel
     */
    private void init() {
        final JPanel content = new JPanel(new BorderLayout());
        content.add(getTrelastOrdrevarelistPanel());
        setContentPane(content);
    }


	/**
	 * Fills the recipe first and then builds the pagination around it. The recipe must be complete
	 * before it is passed to EntityServiceSelectionPagination. The returned panel is typed on
	 * trelast_pakkeObject, while the pagination's model class is varerObject and its rows are
	 * StorageDetailsTableRow.
	 */
	public GarrevexTablePaginationImplementation<trelast_pakkeObject> getTrelastOrdrevarelistPanel() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(selectionSetID);
		try {
			// The order of these add calls is the default left-to-right column order.
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodType");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodProfile");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("height");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("width");
			
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("quality");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("treatment");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("embalasje");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("fuktighet");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("pakketype");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("meters");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("planks");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("averageLength");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packages");
			
			
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packages_notacceptedorder");

			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packagesReserved");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packagesNotReserved");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("diffPackages");
			// diffPackages and diffVolume are marked both bold and bold-when-negative, which makes
			// shortfalls stand out in the two diff columns.
			garrevexTablePersistableRecipe.getColumnBoldness().put("diffPackages", true);
			garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("diffPackages", true);
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("actualVolume");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("totalOrderVolume");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reservedVolume");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("notReservedVolume");
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("diffVolume");
			garrevexTablePersistableRecipe.getColumnBoldness().put("diffVolume", true);
			garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("diffVolume", true);
			
			// These columns go to the filter pane in this order, separate from the visible table
			// columns.
			garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("storageId");
			garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("searchGroup");
			garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("merchandiseGroupId");
			
			 
			
			// Sums are keyed by column id, independent of visibility: nominalVolume gets a sum
			// entry although it is not among the default visible columns.
			garrevexTablePersistableRecipe.getColumnSum().put("nominalVolume", true);
			garrevexTablePersistableRecipe.getColumnSum().put("meters", true);			
			garrevexTablePersistableRecipe.getColumnSum().put("packagesReserved", true);
			garrevexTablePersistableRecipe.getColumnSum().put("packagesNotReserved", true);
			garrevexTablePersistableRecipe.getColumnSum().put("diffPackages", true);
			
			garrevexTablePersistableRecipe.getColumnSum().put("totalOrderVolume", true);
			garrevexTablePersistableRecipe.getColumnSum().put("reservedVolume", true);
			garrevexTablePersistableRecipe.getColumnSum().put("notReservedVolume", true);
			garrevexTablePersistableRecipe.getColumnSum().put("diffVolume", true);
			
			garrevexTablePersistableRecipe.getColumnSum().put("packages", true);
			
		} catch (Exception ex) {
			// Any exception while filling the recipe is only printed. The pagination is then built
			// with whatever entries were added before it occurred.
			ex.printStackTrace();
		}
        final EntityServiceSelectionPagination espr = new EntityServiceSelectionPagination(
                selectionSetID,
                selectionPathID,
        		garrevexTablePersistableRecipe,
                null,
                null,
                null,
                null,
                new DefaultSelectionModelBuilder() {					

					@Override
                    public SelectionModel createNewModel() {
                        // Starts from a model over the single varer table, then clears its default
                        // selections. After that, the only condition is the VAREID field added
                        // below.
                        final SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("varer"), selectionPathID);
                        final SetMap<String, SelectionField> selections = newModel.getSelections();
                        selections.clear();
                        // The VAREID condition is joined with AND and uses BETWEEN, with a
                        // two-element bounds list that the user fills in through the editable
                        // model.
                        selections.add("varer", new SelectionField(SelectionService.findField(newModel, "varer", "VAREID"),
                                ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), 
                                Arrays.asList(new Object[] { "", "" })
                                ));
                        return newModel;
                    }

                    @Override
                    public boolean isEditableModel() {
                        // Allows the user to change the selection conditions of models built here.
                        return true;
                    }

                    
                },
                varerObject.class,
                new GarrevexTableFormatter<StorageDetailsTableRow>() {

                    @Override
                    public void formatTable(final GarrevexTable<StorageDetailsTableRow> table) {
                        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<StorageDetailsTableRow>() {
							public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<StorageDetailsTableRow> selectionData) {
								// An entry is added only when a row has focus. With no focused
								// row, this customizer adds nothing to the popup.
								if (selectionData.getFocusedRow() != null)
									menu.add(new OpenMerchandise(selectionData.getFocusedRow().getMerchandiseId(), false) {
	
										@Override
										public void actionPerformed(ActionEvent e) {
											// Focus is checked again at click time, since it can
											// change after the menu was built. The new merchandise
											// form gets its vareid from getId() and is shown as an
											// overlay titled "Varer".
											if (selectionData.getFocusedRow() != null) {
												final formVarer form = new formVarer();
												((varerObject) form.data.getModel()).setVareid(getId());
												showOverlay(form, "Varer");
											}
										}
	
									});
							}
								});

                    }

                }) {

        	
        	
            @Override
            public GarrevexTablePagination<StorageDetailsTableRow> getCustomPaginator(final String id, final GarrevexTableRecipe recipe, final GarrevexTableFormatter formatter, final String select, final String from, final String where) {
                // The select and from arguments are dropped; only the where clause is passed on,
                // because rows are built by the handling class rather than by a query assembled
                // from these parts.
                return getCustomPaginatorForLagerListe(id, recipe, formatter, where);
            }

            @Override
            public void buildAdditionalCustomSelectionArea(final JPanel buttonPanel) {
                // The blank labels act as horizontal spacers before and between the two
                // checkboxes.
                buttonPanel.add(new JLabel("          "));
                buttonPanel.add(groupByStorageChBx);
                buttonPanel.add(new JLabel("     "));
                buttonPanel.add(showLminOrderAsPakChBx);            
              
            }
        };

        // The conf_props lookup runs here, once, when the panel is built. A default model saved
        // later is not seen by this instance.
        return new GarrevexTablePaginationImplementation<trelast_pakkeObject>(espr, true, isDefaultModelIdForCurrentUserDefined());
    }

    
    /**
     * Returns true when conf_props has a defaultSelectionModel property row whose NODE_ID is
     * selectionSetID and whose PROP_DESC2 is the current user's seller id. The result is whatever
     * sql.gotoFirst() returns after the query.
     */
    private boolean isDefaultModelIdForCurrentUserDefined() {
        boolean isDefaultModelDefined = false;
        final jData sql = new jData();
        try {
            final String qr = " SELECT NODE_ID FROM `conf_props`  where PROP_TYPE_ID = '"
                    + ("/ziriusprops").trim() + "defaultSelectionModel' "
                    + " and NODE_ID = '" + (selectionSetID).trim() + "' "
                    + " and PROP_DESC2 = '" + Workbench.getUser().getSelgerid() + "' ";
            sql.query(qr);
            isDefaultModelDefined = sql.gotoFirst();
        } catch (Exception e) {
            // Any exception returns false, because the flag is only assigned after the query
            // completes. The finally block still closes the connection.
            return isDefaultModelDefined;
        } finally {
            sql.close();
        }
        return isDefaultModelDefined;
    }

    /**
     * Builds a paginator whose rows do not depend on pageNo or pageSize. Every page request
     * rebuilds the full list from getStorageTotalList, using the current where clause and the two
     * checkbox states at that moment.
     */
    public GarrevexTablePagination<StorageDetailsTableRow> getCustomPaginatorForLagerListe(final String id, final GarrevexTableRecipe recipe, final GarrevexTableFormatter formatter,
            final String sql_selectionWhere) {
        return new EntityServiceGarrevexCustomPagination<varerObject, StorageDetailsTableRow>(id, recipe, new StorageDetailsTableRow(), formatter, sql_selectionWhere) {
            @Override
            public List<StorageDetailsTableRow> getRowsForPage(final int pageNo, final int pageSize) {
            	return LagerlisteTrelastOrdrevarelistHandling.getStorageTotalList(getWhere(), groupByStorageChBx.isSelected(), showLminOrderAsPakChBx.isSelected());
            }

            @Override
            public int getRecordCount() {
                // A fixed 10000, independent of how many rows getStorageTotalList actually
                // returns.
                return 10000;
            }

        };
    }

}
