/*
 * Shows bookkept OCR transactions (history = 1, slettet = 0) whose remittance date falls in a
 * period the user picks. Two ValueHolders hold that period, and date combo boxes in the toolbar
 * edit them. The first build, the refresh button and tab refresh all read the holders and pass the
 * dates to refreshTable. refreshTable queries FaktruawebOCRService.getBookkeepedRecords and swaps
 * the table rows on the Swing event thread. Rows are grouped by header through a recipe that is
 * changed before the table is created.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class FakturawebOCRHistoryComponent extends ProgressPanel implements Refreshable {

	private final OverlayPanel overlay;

	private GarrevexTable<OCRTransRow> currentTable;

	// Default period starts two weeks back
	private final ValueHolder fromDate = new ValueHolder(new Date(System.currentTimeMillis() - 14L * 24 * 60 * 60 * 1000));
	/**
	 * Set to the creation time, so the default period is the two weeks before the component was
	 * built. Both holders must keep Date values, because every read casts them.
	 */
	private final ValueHolder toDate = new ValueHolder(new Date(System.currentTimeMillis()));

	public FakturawebOCRHistoryComponent(OverlayPanel overlay) {
		this.overlay = overlay;
	}

	@Override
	public Component initializeContent() {
		return buildView();
	}

	/**
	 * The query runs on the calling thread. A click on the toolbar button therefore does the
	 * database work on the event thread before it posts the row swap.
	 */
	private void refreshTable(final GarrevexTable<OCRTransRow> table, Date fromDate, Date toDate) {
		final List<OCRTransRow> rowsList = FaktruawebOCRService.getBookkeepedRecords(fromDate, toDate);

		// Same order as the deleted tab: undated rows first, then remittance dates from newest to
		// oldest.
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

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Clearing first makes each period change replace the rows instead of adding to
				// them.
				table.getRowManager().removeAllRows();
				table.getRowManager().addRows(rowsList);
				table.setLook(table.getTableRecipe());
			}
		});
	}

	private Component buildView() {
		final GarrevexTablePersistableRecipe createDefaultRecipe = FakturawebOCRInboxComponent
				.createDefaultRecipe("OCR_Hist");
		// Grouping is cleared before "header" is added, so rows are grouped only by that field,
		// whatever the default recipe listed.
		createDefaultRecipe.getRowGroupingInOrder().clear();
		createDefaultRecipe.getRowGroupingInOrder().addAll(Arrays.asList("header"));

		final GarrevexTable<OCRTransRow> createTransTable = FakturawebOCRTableFactory
				.createTransTable(new ArrayList<OCRTransRow>(), createDefaultRecipe);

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

		// Add from and to date
		createTransTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new JLabel(" Fra "));
		createTransTable.getToolbar(GarrevexTableToolbars.TopLeft)
				.add(CustomComponentFactory.createDateComboBox(fromDate));
		createTransTable.getToolbar(GarrevexTableToolbars.TopLeft).add(new JLabel(" Til "));
		createTransTable.getToolbar(GarrevexTableToolbars.TopLeft).add(CustomComponentFactory.createDateComboBox(toDate));

		// Add refresh button
		createTransTable.getToolbar(GarrevexTableToolbars.TopLeft).add(
				new AbstractAction("", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Re-reads both holders, so the period used is whatever the combo boxes
						// hold at the moment of the click.
						refreshTable(currentTable, (Date) fromDate.getValue(), (Date) toDate.getValue());
					}
				});

		VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(createTransTable.getView());

		refreshTable(createTransTable, (Date) fromDate.getValue(), (Date) toDate.getValue());

		currentTable = createTransTable;

		return menuWrapper;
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
			// Same where clause as the deleted tab, built from the focused row's BILAGSNR and
			// OPPDATERINGSNR.
			return "BILAGSNR=" + focusedRow.getBilagsnr() + " and OPPDATERINGSNR=" + focusedRow.getOppdateringsnr();
		}
	}

	@Override
	public void refresh() {
		// Called by the main view when this tab is selected; currentTable stays null until
		// buildView has run.
		if (currentTable != null) {
			refreshTable(currentTable, (Date) fromDate.getValue(), (Date) toDate.getValue());
		}
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}
}
