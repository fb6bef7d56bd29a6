/*
 * Shows a paged grid of rep_node records whose parentpath equals the status passed in, newest
 * created first, as POSVisualNew rows. The constructor stores the status and then adds the
 * component from getPOSGrid, which joins four parts into one pagination source: a saved-layout
 * recipe for columns, a translator that turns each fetched page of nodes into display rows, a
 * selection model whose starting filter is a created-date range, and a formatter that adds a row
 * popup menu. The grid's where clause reads status while getPOSGrid runs, so status has to be set
 * before the grid is built.
 */
package com.garrevex.pos.session;

import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.pos.session.obj.POSVisualNew;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Paged grid of rep_node session records under one parentpath, shown as POSVisualNew rows.
 */
public class POSTableNewGrid extends JPanel {
	private final String tableId="brileVel";
	private static final int maxDefault=30;
	/**
	 * The page size is remembered under this key and defaults to 30.
	 */
	private RememberingIntegerSelector pageSizeComp=new RememberingIntegerSelector("brileVelPageSize",maxDefault);
	private OverlayPanel overlay;
	/**
	 * Placed as the quoted parentpath literal in the grid's where clause, so only nodes at exactly
	 * this path are listed.
	 */
	private final String status;

	public POSTableNewGrid(OverlayPanel overlay,String status) {
		super(new BorderLayout());
		this.overlay=overlay;
		// This assignment has to come before getPOSGrid on the next line; in the other order the
		// where clause would read parentpath='null', because Java string concatenation turns a
		// null reference into "null".
		this.status=status;
		// A BorderLayout add with no constraint puts the grid in the center, so it fills the
		// panel.
		add(getPOSGrid());
	}

	/**
	 * Each call builds a new pagination component with its own recipe, selection model and menus;
	 * nothing is cached on the panel.
	 */
	public GarrevexTablePaginationImplementation<rep_nodeObject> getPOSGrid() {
		// The recipe key stores the user's column layout, so renaming it drops saved layouts.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe=new GarrevexTablePersistableRecipe("posGridRecipe2019") {
			@Override
			public String translateColumnName(String column) {
				// Column names are matched ignoring case; only these three get fixed Norwegian
				// labels, and every other column falls through to the recipe's default
				// translation.
				if ("dateFirst".equalsIgnoreCase(column)) {
					return "Første salgstidspunkt";
				}
				if ("date".equalsIgnoreCase(column)) {
					return "Siste salgstidspunkt";
				}
				if("workstation".equalsIgnoreCase(column)) {
					return "Kassepunkt-ID";
				}
				return super.translateColumnName(column);
			}
		};
		// These names must match POSVisualNew bean properties, because the grid reads columns by
		// property name.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder()
				.addAll(Arrays.asList("dateFirst", "date","sessionId", "departmentid", "departmentname","workstation","username", "totalamount"));
		// The filter pane offers a subset of the visible columns, so each of these names must also
		// be a POSVisualNew property.
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("workstation","departmentname","sessionId"));
		garrevexTablePersistableRecipe.setAllowRowGrouping(true);
		// Rows are grouped by workstation by default, which needs row grouping allowed on the line
		// above.
		garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("workstation"));
		// Pages are fetched ordered by rep_node.created descending and restricted to the status
		// parentpath, and the translator then turns each page into display rows.
		EntityServiceSelectionPagination<rep_nodeObject, POSVisualNew> espr =
				new EntityServiceSelectionPagination<rep_nodeObject, POSVisualNew>("posTableGrid",
				garrevexTablePersistableRecipe,
				new EntityServicePaginationRowTranslator<rep_nodeObject, POSVisualNew>() {

					@Override
					public List<POSVisualNew> translate(List<rep_nodeObject> list) {
						// The grid waits for all rows of the page to be built, and building each
						// row runs its own session query.
						return POSVisualNew.fromList(list);
					}
				}, " rep_node.created desc ", " rep_node.parentpath='"+status+"' ", null,
				new DefaultSelectionModelBuilder() {

					@Override
					public SelectionModel createNewModel() {
						SelectionModel newModel =
								SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("rep_node"));
						SetMap<String, SelectionField> selections = newModel.getSelections();
						// Clears the default selections so the only starting filter is the created
						// range.
						selections.clear();
						// The range starts at the epoch, Date(0), and ends one day past the moment
						// the model is created: 24 * 60 * 60 * 1000 = 86,400,000 ms, well within
						// int range. In effect it covers every existing record plus any created
						// during the next 24 hours.
						selections.add("rep_node",
								new SelectionField(
										SelectionService.findField(newModel, "rep_node", "created"),
										ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(),
										Arrays.asList(new Timestamp(new Date(0).getTime()),
												new Timestamp(new Date().getTime() + 24 * 60 * 60 * 1000))));

						return newModel;
					}

					@Override
					public boolean isEditableModel() {
						return true;
					}
				}, rep_nodeObject.class, new GarrevexTableFormatter<rep_nodeObject>() {

					@Override
					public void formatTable(GarrevexTable<rep_nodeObject> table) {
						table.getFunctionManager()
								.addGarrevexTableMenuCustomizer(
										new GarrevexTableMenuCustomizer<rep_nodeObject>() {

											@Override
											public void populatePopupMenu(JPopupMenu menu,
													final GarrevexTableFunctionManagerSelectionData<rep_nodeObject> selectionData) {
												// Without a focused row the popup gets no entries.
												if (selectionData.getFocusedRow() != null) {
													// Adds an entry that opens the invoice-journal
													// reports linked to the focused row.
													menu.add(new AbstractAction("Fakturajournal",
															GarrevexIcons.getIcon("images/16/column-chart.png")) {
														@Override
														public void actionPerformed(ActionEvent e) {

															// Opens every related file whose parent path is the
															// invoice journal folder; a failed report is ignored
															// and the loop moves on.
															Collection<rep_nodeObject> childFolderList=CmsDbTools.getRelatedFiles(selectionData.getFocusedRow());


															for (rep_nodeObject childFolder : childFolderList) {
																rep_nodeObject fgs = childFolder;
																// Only files whose parent path equals this folder,
																// ignoring case, are printed; other related files
																// are skipped.
																if(fgs.getParentpath().equalsIgnoreCase("/garrevexRoot/garrevexClient/invoicejornal")) {
																	try {
																		CmsReportUtil.printCmsReportToScreen(fgs);
																	}catch(Exception ex) {}
																}
															}

														}
													});

													// Separates the journal action from the attachments
													// submenu added below.
													menu.addSeparator();


													// Attachment menu errors only print a stack trace so
													// the rest of the popup still shows.
													try {
														JMenu vedleggMenu = JcrGridMenu.getVedleggMenu(selectionData.getFocusedRow().getDbkey(), "rep_node");
														menu.add(vedleggMenu);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}


											}
										});

					}
				});
		// Wraps the pagination source in the component that the constructor adds to the panel.
		return new GarrevexTablePaginationImplementation<>(espr, true, true);
	}

}
