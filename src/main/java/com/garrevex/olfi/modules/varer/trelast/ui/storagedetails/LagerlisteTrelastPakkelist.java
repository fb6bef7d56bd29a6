/*
 * Shows timber packages in stock as a paged, filterable table, with an optional preview pane for
 * the package in the focused row. getTrelastPakkelistPanel builds the column recipe and a
 * selection-driven paginator. Its custom paginator joins the package, stock, item and order tables
 * in SQL, adds the user's selection WHERE clause, and maps each result row into a table row by
 * reflection. Table selection writes currentFocusedPakkeid, and setPackageInfo reads it to refresh
 * the preview, but only while the preview checkbox is ticked.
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
import com.garrevex.gui.components.SplitPane;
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
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Overlay panel holding a split pane: the package table on one side, the package preview on the
 * other.
 */
public class LagerlisteTrelastPakkelist extends OverlayPanel{

	
	/**
	 * Used as the recipe id, the selection set id and the NODE_ID in the default-model lookup, so
	 * all three share one stored identity.
	 */
	private final String selectionSetID = "LagerlisteTrelastPakkelist"; 
	private final String selectionPathID = "/"+ selectionSetID;

	private final SplitPane splitPaneMain = new SplitPane();
	
	/**
	 * The tick state is remembered under its key and starts unticked; toggling it shows or hides
	 * the preview pane.
	 */
	private final RememberingCheckBox showPreviewChBx = new RememberingCheckBox("showPakkePreviewOnTrelastPakkelist", false, "Vis pakkeforhåndsvisning");
	private final PackageInformationComponent previewComponent = new PackageInformationComponent();
	
	/**
	 * Package id of the focused table row; 0 means no package, and setPackageInfo then shows an
	 * empty package object.
	 */
	int currentFocusedPakkeid = 0;
	

	public LagerlisteTrelastPakkelist(){
		init();
	}   
	
	/**
	 * The table is added before the preview, so the preview is the last split pane child that
	 * setLastDividerSize sizes. Calling showPreviewPackageInfo before adding the listener applies
	 * the remembered checkbox state once at startup.
	 */
	private void init() {
		splitPaneMain.add(getTrelastPakkelistPanel());
		splitPaneMain.add(previewComponent);
		splitPaneMain.setDoInitalLayoutOnPaint(true);
	
		JPanel content = new JPanel(new BorderLayout());
		content.add(splitPaneMain);
		
		setContentPane(content); 
		
		showPreviewPackageInfo();
        showPreviewChBx.addActionListener(e->showPreviewPackageInfo());
	}
	
	/**
	 * On tick, the minimum size is set to zero so the divider is not blocked by the preview's own
	 * minimum, the last divider is set to 470, and the current package is loaded. On untick the
	 * pane is only hidden and keeps its last model.
	 */
	private void showPreviewPackageInfo() {
		if(showPreviewChBx.isSelected()) {
			previewComponent.setMinimumSize(new Dimension(0, 0));
			splitPaneMain.setLastDividerSize(470);
			previewComponent.setVisible(true);
			setPackageInfo();
		} else {
			previewComponent.setVisible(false);
		}
	}
	

	/**
	 * Returns at once while the preview is off, so no package is fetched for a hidden pane.
	 */
	public void setPackageInfo() {
		if(!showPreviewChBx.isSelected()) {
			return;
		}
		if(currentFocusedPakkeid > 0) {
			previewComponent.setModel(TrelastUtil.getPakkeByPakkeid(currentFocusedPakkeid));
		} else {
			previewComponent.setModel(new trelast_pakkeObject());
		}
	}
	
	/**
	 * Column ids in the recipe must match the column aliases of
	 * getStoragePackageList_sql_main_select, since rows are filled from those aliases. The
	 * paginator it returns holds the selection model, the table formatting and the custom SQL
	 * paging.
	 */
	public GarrevexTablePaginationImplementation<trelast_pakkeObject> getTrelastPakkelistPanel() {
		
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(selectionSetID);
        try {
        	//recipe with desired columns:
        	
        	garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodType");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodProfile");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("height");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("width");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("quality");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("treatment");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("embalasje");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("fuktighet");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("pakketype");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("series");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("meters");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("planks");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("averageLength");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("actualVolume");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("totalOrderVolume");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reservedVolume");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("notReservedVolume");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("diffVolume");
            
            // diffVolume is the only column flagged in both boldness maps.
            garrevexTablePersistableRecipe.getColumnBoldness().put("diffVolume", true);
            garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("diffVolume", true);

        	//filter pane fields:
            garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("storageId");
            garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("searchGroup");
            garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("merchandiseGroupId");
    
            //which columns to sum?
            garrevexTablePersistableRecipe.getColumnSum().put("nominalVolume", true);
            // Sum flags are keyed by column id, here meters and the volume columns, plus packages,
            // which is 1 per row, so its sum is the package count.
            garrevexTablePersistableRecipe.getColumnSum().put("meters", true);
            garrevexTablePersistableRecipe.getColumnSum().put("totalOrderVolume", true);
            garrevexTablePersistableRecipe.getColumnSum().put("reservedVolume", true);
            garrevexTablePersistableRecipe.getColumnSum().put("notReservedVolume", true);
            garrevexTablePersistableRecipe.getColumnSum().put("diffVolume", true);
            garrevexTablePersistableRecipe.getColumnSum().put("packages", true);
            
        } catch (Exception ex) {
			// A failure while filling the recipe is only printed, and the table is still built
			// with the columns added up to that point.
			ex.printStackTrace();
		}
        
        // Anonymous subclass: the selection model builder, table formatter, custom paginator and
        // extra button area below are all passed into or overridden on one object.
        EntityServiceSelectionPagination espr = new EntityServiceSelectionPagination(selectionSetID, selectionPathID, garrevexTablePersistableRecipe, null, null, null, null, new DefaultSelectionModelBuilder() {
			@Override
			public SelectionModel createNewModel() {
				
				// A fresh model over the single table varer drops any preset selections and holds
				// one VAREID BETWEEN condition with two empty bounds for the user to fill in.
				SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("varer"), selectionPathID);
				SetMap<String, SelectionField> selections = newModel.getSelections();
				
				selections.clear();
				selections.add("varer", 
						new SelectionField(SelectionService.findField(newModel, "varer", "VAREID"), ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList("","")));
				
				return newModel;
			}
			
			@Override
			public boolean isEditableModel() {
				return true;
			}
			
		}, varerObject.class, new GarrevexTableFormatter<StorageDetailsTableRow>() {
			@Override
			public void formatTable(GarrevexTable<StorageDetailsTableRow> table) {
				
				
				// Each time a table is formatted, the focus is reset to 0 and the preview is
				// cleared, so it never shows a package from the previous result.
				LagerlisteTrelastPakkelist.this.currentFocusedPakkeid = 0;
				setPackageInfo();
				
				// The popup menu gets an open-item entry only when a row is focused; its id comes
				// from that row's merchandiseId.
				table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<StorageDetailsTableRow>() {
					@Override
					public void  populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<StorageDetailsTableRow> selectionData) {
						if(selectionData.getFocusedRow() != null) {
							
							
							OpenMerchandise openmerchandise =  new OpenMerchandise(selectionData.getFocusedRow().getMerchandiseId(), false) {
								@Override
								public void actionPerformed(ActionEvent e) {
						        	// Opens the item form in an overlay with the id given to
						        	// OpenMerchandise, and does nothing if the focus was lost
						        	// before the click.
						        	if(selectionData.getFocusedRow() != null) {
					                    formVarer form = new formVarer();
					                    ((varerObject) form.data.getModel()).setVareid(getId());
					                    showOverlay(form, "Varer");
						        	}

								}
							};

							menu.add(openmerchandise);	

						}
					}
				});
				
				// A null focused row is ignored, so clearing the selection leaves the preview on
				// the last package.
				table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						
						GarrevexTableFunctionManagerSelectionData<StorageDetailsTableRow> selectionData = table.getFunctionManager().getSelectionData();
						StorageDetailsTableRow focusedRow = selectionData.getFocusedRow();
						if(focusedRow != null) {
							currentFocusedPakkeid = focusedRow.getPakkeid();
							setPackageInfo();
						}
					}
				});
				
				
		}}){
			@Override
			public GarrevexTablePagination getCustomPaginator(String id, GarrevexTableRecipe recipe,	GarrevexTableFormatter formatter, String sql_main_select,	String sql_main_fromAndWhere,	String sql_selectionWhere) {
				
		        // Paging is routed to this class's own SQL instead of the default paginator.
		        return getCustomPaginatorForLagerListe(id, recipe, formatter, sql_main_select, sql_main_fromAndWhere, sql_selectionWhere);
			}
			@Override
			public void buildAdditionalCustomSelectionArea(JPanel buttonPanel) {
				// The blank label only adds space before the preview checkbox in the button panel.
				buttonPanel.add(new JLabel("          "));
				buttonPanel.add(showPreviewChBx);
			}
		};

        // The third argument tells the pagination whether this user has a stored default selection
        // model for this list.
        return new GarrevexTablePaginationImplementation<trelast_pakkeObject>(espr, true, isDefaultModelIdForCurrentUserDefined());
		
	}
	
	/**
	 * True only if conf_props holds a matching row. Any query error is swallowed and yields false,
	 * and the connection is closed in every case.
	 */
	private boolean isDefaultModelIdForCurrentUserDefined() {

		boolean isDefaultModelDefined = false;

		jData sql = new jData();
		try {
			// Matches the default-selection-model property for this list's NODE_ID and the current
			// user's seller id in PROP_DESC2.
			String qr = " SELECT NODE_ID FROM `conf_props`  where PROP_TYPE_ID = '"+"/ziriusprops".trim()+"defaultSelectionModel' " +
					" and NODE_ID = '"+selectionSetID.trim()+"' " +
					" and PROP_DESC2 = '"+Workbench.getUser().getSelgerid()+"' ";
			sql.query( qr );
			isDefaultModelDefined = sql.gotoFirst();
		} catch (Exception e) {
		} finally {
			sql.close();
        }
		return isDefaultModelDefined;
	}	
	
	public GarrevexTablePagination getCustomPaginatorForLagerListe(String id, GarrevexTableRecipe recipe,	GarrevexTableFormatter formatter, String sql_main_select,	String sql_main_fromAndWhere,	String sql_selectionWhere) {

		// The sql_main_select and sql_main_fromAndWhere arguments are not used; this class's own
		// SELECT and FROM/WHERE go to the pagination instead. Each page is fetched with the
		// pagination's current getWhere() clause.
		return new EntityServiceGarrevexCustomPagination(id, recipe, new StorageDetailsTableRow(), formatter, getStoragePackageList_sql_main_select(),	getStoragePackageList_sql_main_fromAndWhere(), sql_selectionWhere) {

			@Override
			public List<StorageDetailsTableRow> getRowsForPage(int pageNo, int pageSize) {
				return getStoragePackageList_RowsForPage(getWhere(), pageNo, pageSize);
			}
		};
	}	
	
	public String getStoragePackageList_sql_main_select() {
		
		  // One row per package. averageLength is metres per plank; for 120 m and 40 planks it is
		  // 3, and with 0 planks it divides by 1, giving 120. A package counts as reserved when
		  // the order line id from linje2 (or, if none, from varefifo) is above 0. Its actual
		  // volume then goes to reservedvolume, otherwise to notReservedVolume; diffVolume holds
		  // the same value as notReservedVolume.
		  return " SELECT \n" +
				   "  varer.VAREID AS merchandiseId, \n" +
				   " varer.VARENAVN AS merchandiseName, \n" +
				   " varer.NOBBNR AS nobbNr, \n" +
			       " varer.VOL_TRESLAG AS woodType, \n" +
				   " varer.VOL_PROFIL AS woodProfile, \n" +
				   " varer.HOYDE AS height, \n" +
				   " varer.BREDDE AS width, \n" +
				   " varer.VOL_KVALITET AS quality, \n" +
				   " varer.VOL_BEHANDLING AS treatment, \n" +
				   " varer.VAREGRUPPEID AS merchandiseGroupId, \n" +
				   " varer.SOKEGRUPPE1ID AS searchGroup, \n" +
				   " 1 AS packages, \n" +
				   " ( ifnull(varefifo.KOSTPRIS, 0) * ifnull(trelast_pakke.LOPEMETER,0) ) AS sumfifokostpris, \n"  +
				   " trelast_pakke.LOPEMETER AS meters, \n" +
				   " CAST( trelast_pakke.ANTALL AS SIGNED )  AS planks, \n" +
				   " (trelast_pakke.LOPEMETER / "
				   + "(case when CAST( trelast_pakke.ANTALL AS SIGNED ) > 0 then CAST( trelast_pakke.ANTALL AS SIGNED ) else 1 end ) ) AS averageLength, \n" +			   
				   " trelast_pakke.AKTUELT_VOLUM  AS actualVolume, \n" +
				   " trelast_pakke.NOMINELT_VOLUM AS nominalVolume, \n" +
				   " IFNULL(linje2.HODEID,  varefifo.HODEID)  AS headId, \n" +
				   " IFNULL(linje2.LINJEID, varefifo.LINJEID) AS lineId, \n" +
				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 1 else 0 END ) AS packagesReserved, \n" +
				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else 1 END ) AS packagesNotReserved, \n" +
  				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else 1 END ) AS DiffPackages, \n" +
				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then trelast_pakke.AKTUELT_VOLUM else 0 END ) AS reservedvolume,    \n" +
				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else trelast_pakke.AKTUELT_VOLUM END ) AS notReservedVolume, \n" +
				   " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else trelast_pakke.AKTUELT_VOLUM END ) AS diffVolume, \n" +
				   " trelast_pakke.EMBALASJE_1 AS embalasje, \n" +
				   " trelast_pakke.FUKTIGHET_1 AS fuktighet, \n" +
				   " trelast_pakke.PAKKETYPE AS pakketype, \n" +
				   " trelast_pakke.FRITEKST_1 AS fritekst_1, \n" +
				   " trelast_pakke.AVDELINGID AS department, \n" +
				   " DATE_FORMAT( trelast_pakke.DATO_TID, '%d.%m.%Y' ) AS prodDato, \n" +
				   " varefifo.serienrid AS series, \n" +
				   " trelast_pakke.pakkeid AS pakkeid, \n" +
				   " trelast_pakke.sone_id AS soneid, \n" +
				   " trelast_sone.navn AS sonenavn, \n" +
				   " varefifo.LAGERID AS storageId, \n" +
				   " lager.navn AS lagernavn, \n" +
				   " varefifo.LOKASJONID AS lokasjonid, \n" +
				   " lokasjon.navn AS lokasjonsnavn \n";
	}

	public String getStoragePackageList_sql_main_fromAndWhere() {
			  
		    // Keeps only packages stored in unit 'PAK' with PASSIV = 0 and UKURANT = 0, linked to
		    // varefifo by item and package number. linje2 matches 'PAK' order lines for the same
		    // item and package whose head has an ORDRETYPEID other than 50000. Zone and location
		    // are left joins, so packages without them still appear.
		    return " FROM \n" +
				    "  lager, \n" +
				    "  trelast_pakke \n" +
				    " LEFT JOIN trelast_sone ON ( trelast_pakke.sone_id = trelast_sone.sone_id  ), " +
				    " \n varer, \n" +
				    " varefifo \n" +
				    " LEFT JOIN linje AS linje2 ON ( varefifo.vareid = linje2.vareid  and varefifo.SERIENRID = linje2.PAKKENR and linje2.enhet = 'PAK'  and  (select hodeid from hode where hode.hodeid = linje2.hodeid and hode.ORDRETYPEID <> 50000 ) > 0 ) " +
				    " \n LEFT JOIN lokasjon ON ( varefifo.lokasjonid = lokasjon.lokasjonid  ) " +
				    " \n WHERE \n" +
				    "  lager.LAGERID = varefifo.LAGERID \n"+
				    " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n" +
				    " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n" +
				    " and varefifo.vareid = trelast_pakke.vareid \n" +
				    " and trelast_pakke.PASSIV = 0 \n" +
				    " and trelast_pakke.UKURANT = 0 \n" +
				    
				    " and varefifo.VAREID = varer.VAREID \n";
	}
	
	/**
	 * Builds the statement from the select, the FROM/WHERE and the selection clause, in that
	 * order. A null clause becomes empty, and pageSize 0 drops the LIMIT so all rows are read.
	 */
	public List<StorageDetailsTableRow> getStoragePackageList_RowsForPage (String sql_selectionWhere, int pageNo, int pageSize) {
		
		sql_selectionWhere = sql_selectionWhere == null ? "" : sql_selectionWhere;
		
		List<StorageDetailsTableRow> storagePackageList  = new ArrayList<StorageDetailsTableRow>();
		
		try{
			
			// With LIMIT a, b, MySQL reads a as the row offset and b as the row count, so pageNo
			// goes in as the offset; pageNo 20 and pageSize 10 return rows 21 to 30.
			String sqlString = 
					getStoragePackageList_sql_main_select() + " " + 
					getStoragePackageList_sql_main_fromAndWhere() + " " + 
					sql_selectionWhere + 
					(pageSize != 0 ? "  LIMIT  " + pageNo + ", " +  pageSize : "") ;
			
			// Closed in finally. Any failure is printed by the outer catch and the rows read so
			// far are returned, so a failed query yields an empty or partial list, never null.
			jData sql = new jData();
			try {
				sql.query(sqlString);
				// An empty result set yields an empty list.
				if (sql.gotoFirst()) {
					do {
						StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();
						mapValues(storageDetailsTableRow, sql);
						
						storagePackageList.add(storageDetailsTableRow);
					} while (sql.gotoNext());
				}
	
			} finally {
				sql.close();
			}
		} catch(Exception ex){
			ex.printStackTrace();
		}
		

		return storagePackageList;
	}

	/**
	 * Only methods declared by the row's own class are scanned, not inherited ones. Each setter is
	 * handled in its own try, so one failing column leaves the other fields filled.
	 */
	private static void mapValues(Object storageDetailsTableRow, jData sql) {
		
		// fills every setter from the result column named after the setter
		for ( Method m : storageDetailsTableRow.getClass().getDeclaredMethods() ) {
			try {
				if ( m.getName().startsWith("set") ) {
					// The column name is the setter name minus its prefix, for example setPakkeid
					// reads column Pakkeid.
					String fieldName = m.getName().substring(3);
				
					Class c = m.getParameterTypes()[ 0 ];

					if ( c.isAssignableFrom(String.class) ) {
						m.invoke(storageDetailsTableRow, sql.getPropertyString(fieldName));
					}
					else if ( c.isAssignableFrom(BigDecimal.class)) {
						// A missing value is read as non-null and every decimal is rounded half-up
						// to two places, for example 0.125 becomes 0.13.
						m.invoke(storageDetailsTableRow,sql.getPropertyBigDecimalNotNull(fieldName).setScale(2, BigDecimal.ROUND_HALF_UP));
					}  else {  
						// Any parameter type other than String or BigDecimal is filled from the
						// column read as an int.
						int propertyint = sql.getPropertyint(fieldName);
						m.invoke(storageDetailsTableRow, propertyint);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
