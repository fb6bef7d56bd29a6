/*
 * Shows OCR transactions marked deleted (slettet = 1, history = 0) in a table and lets the user
 * restore them. buildView builds the table once, with drill-down, preview and attachment menus
 * plus an undo-deletion popup item, and then fills it through refreshTable. refreshTable queries
 * on the calling thread and swaps the rows on the Swing event thread. currentTable stays null
 * until buildView has run, so refresh does nothing before the content exists.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class FakturawebOCRDeletedComponent extends ProgressPanel implements Refreshable {

	private final OverlayPanel overlay;

	/**
	 * Set at the end of buildView; refresh skips the reload while it is still null.
	 */
	private GarrevexTable<OCRTransRow> currentTable;

	public FakturawebOCRDeletedComponent(OverlayPanel overlay) {
		this.overlay = overlay;
	}

	@Override
	public Component initializeContent() {
		return buildView();
	}

	private Component buildView() {
		// The table starts empty and gets its rows from refreshTable at the end of buildView; its
		// recipe takes the name "OCR_Deleted", unlike the history tab's "OCR_Hist".
		final GarrevexTable<OCRTransRow> createTransTable = FakturawebOCRTableFactory
				.createTransTable(new ArrayList<OCRTransRow>(), FakturawebOCRInboxComponent.createDefaultRecipe(
						"OCR_Deleted"));

		// Add drill down functionality
		AccountPostDrillDownQueryBuilderImpl accountPostDrillDownQueryBuilderImpl = new AccountPostDrillDownQueryBuilderImpl();
		GarrevexTableMenuCustomizer<OCRTransRow> createDrilldownToKontoposterTableMenuCustomizer = CmsTableHelper
				.createDrilldownToKontoposterTableMenuCustomizer(createTransTable,
						accountPostDrillDownQueryBuilderImpl);
		createTransTable.getFunctionManager().addGarrevexTableMenuCustomizer(
				createDrilldownToKontoposterTableMenuCustomizer);

		// Enable preview
		CmsTableHelper.addPreviewOnSelection(createTransTable);

		// Add the attachment menu
		GarrevexTableMenuCustomizer<OCRTransRow> attachmentMenu = CmsTableHelper.getAttachmentMenu(createTransTable);
		createTransTable.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

		VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(createTransTable.getView());

		createTransTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OCRTransRow>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu,
					GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
				// The restore item is offered only when at least one row is selected.
				if (!selectionData.getSelectedObjects().isEmpty()) {
					menu.add(new AbstractAction("Opphev sletting", GarrevexIcons.getIcon("images/16/undo.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Each selected row is saved with slettet cleared, so the next
							// getDeletedRecords query no longer returns it. The row is also
							// removed from this table on the event thread at once, without waiting
							// for a refresh.
							DBService dbService = new DBService<OCRTransRow>(OCRTransRow.class);
							for (final OCRTransRow t : selectionData.getSelectedObjects()) {
								t.setSlettet(false);
								dbService.lagre(t);
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										createTransTable.getRowManager().removeRow(t);
									}
								});
							}
						}
					});
				}
			}
		});

		refreshTable(createTransTable);

		// Stored after the first load is queued, so later refresh calls reuse this table.
		currentTable = createTransTable;

		return menuWrapper;
	}

	private void refreshTable(final GarrevexTable<OCRTransRow> table) {
		final List<OCRTransRow> rowsList = FaktruawebOCRService.getDeletedRecords();

		// Rows without a remittance date come first, then the newest first: for r on the 5th and t
		// on the 10th, t.compareTo(r) is positive, so r sorts after t.
		Collections.sort(rowsList, new Comparator<OCRTransRow>() {

			@Override
			public int compare(OCRTransRow r, OCRTransRow t) {
				if (t.getRemittance_date() == null && r.getRemittance_date() == null) {
					return 0;
				}
				if (t.getRemittance_date() == null) {
					return 1;
				}
				if (r.getRemittance_date() == null) {
					return -1;
				}
				return t.getRemittance_date().compareTo(r.getRemittance_date());
			}
		});

		// Only the table change is posted to the Swing event thread; the query above has already
		// run on the caller's thread. Removing all rows before adding makes a refresh replace the
		// list instead of appending to it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				table.getRowManager().removeAllRows();
				table.getRowManager().addRows(rowsList);
				table.setLook(table.getTableRecipe());
			}
		});
	}

	private static class AccountPostDrillDownQueryBuilderImpl implements
			CmsTableHelper.AccountPostDrillDownQueryBuilder<OCRTransRow> {

		@Override
		public boolean showPreview(GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
			return selectionData.getFocusedRow() != null;
		}

		@Override
		public String getPreviewTitle(GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
			OCRTransRow focusedRow = selectionData.getFocusedRow();
			// Builds a title of the form "Føringer for <kundeid> - <kundenavn> <date> <amount>",
			// with the date and amount formatted by FormatHelper.
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("Føringer for ").append(focusedRow.getKundeid()).append(" - ")
					.append(focusedRow.getKundenavn());
			stringBuilder.append(" ").append(FormatHelper.formatDateAsDefault(focusedRow.getRemittance_date()));
			stringBuilder.append(" ").append(FormatHelper.formatDecimal(focusedRow.getAmount()));
			return stringBuilder.toString();
		}

		@Override
		public String getWhere(GarrevexTableFunctionManagerSelectionData<OCRTransRow> selectionData) {
			OCRTransRow focusedRow = selectionData.getFocusedRow();
			// Limits the drill-down to postings with the focused row's voucher and update numbers;
			// bilagsnr 123 and oppdateringsnr 7 give "BILAGSNR=123 and OPPDATERINGSNR=7".
			return "BILAGSNR=" + focusedRow.getBilagsnr() + " and OPPDATERINGSNR=" + focusedRow.getOppdateringsnr();
		}
	}

	@Override
	public void refresh() {
		if (currentTable != null) {
			refreshTable(currentTable);
		}
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}
}
