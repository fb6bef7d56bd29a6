/*
 * Builds the project material list table: accepted material lines for the order head held by the
 * DAO are loaded, then enriched in place by MaterialListUtil.fixMaterialList, then shown through a
 * persisted table recipe. One attachment finder serves both the preview on selection and the
 * attachment menu, so both show the same nodes. The invoice fields that fixMaterialList fills in
 * (invoiceType, journalnr, ordretypeid) decide which attachments are found and whether the "Åpne
 * ordre" popup entry appears. For that reason the enrichment runs before the table is created.
 */
package com.garrevex.olfi.modules.project.gui.subforms.materiallist;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

public class MaterialListFactory {

	/**
	 * The query runs synchronously inside this call, and the returned table holds the loaded list.
	 * This method attaches no reload of its own.
	 */
	public static GarrevexTable<MaterialRecord> createTable(final prosjektObject prosjekt, final OrdreDAO odao) {
		DBService<MaterialRecord> materialService = new DBService<MaterialRecord>(MaterialRecord.class);
		// The three persistent conditions are combined into one filter: rows of the DAO's current
		// head whose accepted flag is "1" and whose prosjektres is "0".
		materialService.addPersistentWhere("hodeid", odao.getHodeModel().getHodeid(), "=");
		materialService.addPersistentWhere("accepted", "1", "=");
		materialService.addPersistentWhere("prosjektres", "0", "=");

		List<MaterialRecord> records = materialService.getResult(0, true);

		// Must come before createTable. It fills sectionIdAndName and activityIdAndName, which the
		// filter pane below uses, and the invoice fields that the finder and popup menu read.
		MaterialListUtil.fixMaterialList(records, prosjekt.getProsjektid());

		/*
		 * Table recipe
		 */
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("ProjectMaterialList");
		// Entries are record property names, and their list order is the column order shown.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "kostpris", "antallbestilit", "sumkostpris", "belop"));
		// Every BigDecimal property of MaterialRecord is marked summable, which produces sum rows;
		// the editable querier below refuses those rows.
		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, MaterialRecord.class);

		// These two columns exist only through the labels built in fixMaterialList; a record
		// without avsnittid or aktivitetid has null there.
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("sectionIdAndName", "activityIdAndName"));
		// Marking columns editable in the recipe only sets the upper bound; the editable handler
		// added later still decides per row.
		if (ProjectOptionsPage.isGridEditEnabled()) {
			// Add "enhetspris" and "rabattprosent" to the list of editable columns
			garrevexTablePersistableRecipe.getEditableColumns().add("enhetspris");
			garrevexTablePersistableRecipe.getEditableColumns().add("rabattprosent");
		}

		/*
		 * Create table
		 */
		final GarrevexTable<MaterialRecord> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, records, new MaterialRecord());

		/*
		 * Title builder
		 */
		CmsTableHelper.TitleBuilder<MaterialRecord> titleBuilder = new CmsTableHelper.TitleBuilder<MaterialRecord>() {
			// Only the row's vareid and varenavn are used; both node lists are ignored.
			public String buildTitle(MaterialRecord row, List<rep_nodeObject> relatedNodesTooObject, List<rep_nodeObject> enhancedList) {
				return "Vedlegg til vareforbruk av " + row.getVareid() + " - " + row.getVarenavn();
			}
		};

		/*
		 * Attachment finder
		 */
		CmsTableHelper.AttachmentFinder<MaterialRecord> attachmentFinder = new CmsTableHelper.AttachmentFinder<MaterialRecord>() {
			// Invoice attachments are looked up first and purchase attachments are appended after
			// them. A row that is neither invoiced nor has an innkjopsnr gets an empty list.
			public List<rep_nodeObject> getAttachments(MaterialRecord row) {
				List<rep_nodeObject> nodes = new ArrayList<rep_nodeObject>();

				// Fakturert 
				if (row.getFakturert() && row.getFakturert_hodeid() != 0) {
					if (row.getJournalnr() != 0) {
						// Key combines journal and head, e.g. journalnr 12 and fakturert_hodeid
						// 345 give "12:345", looked up under the invoiceType set by
						// fixMaterialList.
						nodes = CmsDbTools.getRelatedNodesTooObject(row.getJournalnr() + ":" + row.getFakturert_hodeid(), row.getInvoiceType());
					} else {
						// Without a journal number the key is just the head id, e.g. "345".
						nodes = CmsDbTools.getRelatedNodesTooObject("" + row.getFakturert_hodeid(), row.getInvoiceType());
					}
				}

				// Innkjøp
				if (row.getInnkjopsnr() != 0) {
					// The "innkjopstathode" lookup comes first; the "hode" lookup runs only when
					// it finds nothing, so at most one of the two sets is appended.
					List<rep_nodeObject> needs = CmsDbTools.getRelatedNodesTooObject("" + row.getInnkjopsnr(), "innkjopstathode");
					if (!needs.isEmpty()) {
						nodes.addAll(needs);
					} else {
						needs = CmsDbTools.getRelatedNodesTooObject("" + row.getInnkjopsnr(), "hode");
						if (!needs.isEmpty()) {
							nodes.addAll(needs);
						}
					}
				}

				return nodes;
			}
		};

		/*
		 * Preview mode
		 */
		CmsTableHelper.addPreviewOnSelection(createTable, attachmentFinder, titleBuilder);

		/*
		 * Menu
		 */
		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(CmsTableHelper.getAttachmentMenu(createTable, attachmentFinder));

		/*
		 * Editable
		 */
		createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<MaterialRecord>() {
			@Override
			public boolean isEditable(MaterialRecord row, String columnName) {
				// Sum footer rows are never editable, whatever the column.
				if (row instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
					return false;
				}

				// Once a row is invoiced it is read-only in every column; otherwise only
				// enhetspris and rabattprosent can be edited.
				if (!row.getFakturert() && ("enhetspris".equals(columnName) || "rabattprosent".equals(columnName))) {
					return true;
				} else {
					return false;
				}
			}
		});

		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<MaterialRecord>() {
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<MaterialRecord> selectionData) {
				final MaterialRecord focusedRow = selectionData.getFocusedRow();
				// Shown only for an invoiced row from the hode branch of the fixMaterialList
				// query. Rows from the stathode branch get ordretypeid 999, so the "< 900" test
				// rejects them, e.g. 999 fails while 10 passes. A journalnr of 0 is also what the
				// hode branch sets.
				if (focusedRow != null && focusedRow.getFakturert_hodeid() != 0 && focusedRow.getJournalnr() == 0 && focusedRow.getOrdretypeid() < 900) {
					menu.add(new AbstractSimpleProgressAction("Åpne ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
						@Override
						public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
							// Empty worker array: the whole job runs in run() with only a progress
							// text.
							return new ProgressRunnable(new ProgressWorker[0]) {
								@Override
								public void run() {
									setProgressText("Åpner ordre " + focusedRow.getFakturert_hodeid());
									try {
										OrdreForm ordreForm = new OrdreForm(true);
										// The head filter is set before activate(), so the form
										// activates on that one order head.
										ordreForm.data.addPersistentWhere("hodeid", focusedRow.getFakturert_hodeid(), "=");
										ordreForm.activate();
										// The form opens as an overlay on the table view, titled
										// with the ordrenr of the model it loaded.
										createTable.getView().showOverlay(ordreForm, "Ordre " + ((hodeObject) ordreForm.data.getModel()).getOrdrenr());
									} catch (OrderLockerUtil.OrderLockedException e) {
										// A locked order shows an error box with the exception
										// message instead of the overlay.
										MessageBox.createErrorMessageBox("Låst", e.getMessage()).showDialog();
									}
								}
							};
						}
					});
				}
			}
		});

		return createTable;
	}

}
