/*
 * Shows one inventory count in a form loaded from a form definition: a banner, handheld fields, an
 * action menu, responsible person and dates, a progress bar, value figures and unit counts. A
 * count is treated as ended when it has an accepting user, and an ended count gets only the
 * table-view action. init builds the banner and handheld labels and then calls DoinitComponents.
 * setOldMainPanel and closeSuperForm repeat that work after a child panel closes, so the figures
 * reflect changes made there. setImportCountForPDA opens a manual-count panel whose save first
 * tags the given PDA results as imported.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.varetelling.ItemCountUtil;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.android.PDATransferHelper;
import com.garrevex.olfi.modules.varer.varetelling.android.actions.CreateJob;
import com.garrevex.olfi.modules.varer.varetelling.android.actions.ImportResult;
import com.garrevex.olfi.modules.varer.varetelling.android.exception.DeletionException;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ApproveItemCountAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.DeleteItemCountAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ExportToExcelAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ImportFromExcelAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ManualRegisterAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ResetItemCountAction;
import com.garrevex.olfi.modules.varer.varetelling.gui.actions.ShowTableAction;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.tool.FormatterTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ItemCountDetails extends dataForm {

	private ItemCount itemCount;
	private Action manualRegistering;
	private Action showTableAction;
	private Action exportToExcelAction;
	private Action importFromExcelAction;
	private Action approve;
	private Action delete;
	private Action reset;
	final DBService<selgerObject> selgerService = new DBService<selgerObject>(selgerObject.class);
	/**
	 * Read from the form by name in init and filled only for handheld counts; for other counts
	 * they keep whatever the form shows.
	 */
	private JLabel handheldIndicator;
	private JLabel handheldPassword;
	private JLabel handheldOrganization;
	/**
	 * The owning menu, handed to the delete action.
	 */
	private ItemCountMenu menu;

	public ItemCountDetails(ItemCount itemCount, ItemCountMenu menu) {
		super("ItemCountDetailsx", "ItemCountDetailsx", "forms/FINALITEMCOUNTDETAILS.jfrm", false);
		this.itemCount = itemCount;
		this.menu = menu;

		// Every action must exist before init runs, because init disables reset for handheld
		// counts and DoinitComponents places the actions in button panels.
		manualRegistering = new ManualRegisterAction(this);
		showTableAction = new ShowTableAction(this);
		exportToExcelAction = new ExportToExcelAction(this);
		importFromExcelAction = new ImportFromExcelAction(this);
		approve = new ApproveItemCountAction(this);
		delete = new DeleteItemCountAction(this, menu);
		reset = new ResetItemCountAction(this);
		init();
	}

	public void init() {
		boolean ended = false;
		String title = "Varetelling";
		String acceptedById = itemCount.getAcceptedById();
		// This is the same non-null test the menu uses to put a count in its second tab.
		if (acceptedById != null) {
			title = "Avsluttet varetelling";
			ended = true;
		}
		BannerPanel headerPanel = new BannerPanel(title + ", " + itemCount.getName(), itemCount.getDescription());
		headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		headerPanel.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);
		replaceComponent("HEAD", headerPanel);

		handheldIndicator = getJLabel("handHeld");
		handheldPassword = getJLabel("handheldPassword");
		handheldOrganization = getJLabel("handheldOrganization");
		if (itemCount.isHandheld()) {
			// Handheld counts cannot be reset from this form; the same reset action object is
			// reused when the menu is rebuilt.
			reset.setEnabled(false);

			handheldIndicator.setText("Ja");
			handheldPassword.setText(itemCount.getHandheldPassword());
			handheldOrganization.setText(itemCount.getHandheldExportedOrganizationNumber());
		}
		DoinitComponents(ended);
	}

	public void DoinitComponents(boolean ended) {

		if (!ended) {
			// For open counts, the unit list's status is adjusted through VaretellingUtil before
			// the menu and figures are built, so the progress and values below read the adjusted
			// list.
			VaretellingUtil.fixVareListeStatus(itemCount, itemCount.getItemCountUnitList());
			VerticalButtonPanel mainFunctions = new VerticalButtonPanel("Hovedfunksjoner", new Action[]{showTableAction, manualRegistering, null, approve, reset, delete});
			VerticalButtonPanel exportFunctions = new VerticalButtonPanel("Eksport og import", new Action[]{exportToExcelAction, importFromExcelAction, null, new CreateJob(itemCount, this), new ImportResult(itemCount, this)});

			JPanel wrapper = new ZPanel();
			wrapper.add(mainFunctions, BorderLayout.NORTH);
			wrapper.add(UiUtils.wrapInBorderLayoutPanels(exportFunctions));
			replaceComponent("MENY", wrapper);
		} else {
			// Ended counts get a one-button menu with only the table view.
			replaceComponent("MENY", new VerticalButtonPanel("Hovedfunksjoner", new Action[]{showTableAction}));
		}

		getJLabel("ANS").setText(itemCount.getOwnerName());
		getJLabel("POPP").setText(DateUtil.formatDate(itemCount.getStartDate()));
		getJLabel("PFERD").setText(DateUtil.formatDate(itemCount.getDueDate()));

		ItemCountUtil util = new ItemCountUtil(itemCount);
		JProgressBar progressBar = (JProgressBar) getComponent("PRPGR");
		int finished = ItemCountUtil.getFinished(itemCount);
		// The maximum is the stock unit count and the value is that count minus getFinished. For
		// example, 40 units with 10 finished gives a bar at 30 of 40.
		progressBar.setMaximum(util.getGetStockUnitCount());
		progressBar.setValue(util.getGetStockUnitCount() - finished);
		progressBar.setStringPainted(true);

		//Verdiberegning
		BigDecimal preValue = ItemCountUtil.getPreLagerverdi(itemCount);

		BigDecimal value = ItemCountUtil.getLagerverdi(itemCount);
		try {
			// If formatting throws, the trace is printed and the remaining value labels are left
			// unchanged. ANTV and LAGER are set after the try, so they are updated either way.
			getJLabel("LVERDI").setText(FormatterTool.formatBigDecimal(preValue));
			getJLabel("LVERDI").setHorizontalAlignment(SwingConstants.RIGHT);

			getJLabel("tverdi").setText(FormatterTool.formatBigDecimal(value));
			getJLabel("tverdi").setHorizontalAlignment(SwingConstants.RIGHT);

			// The difference is the second figure minus the first: 950 against 1000 shows -50.
			getJLabel("diff").setText(FormatterTool.formatBigDecimal(value.subtract(preValue)));
			getJLabel("diff").setHorizontalAlignment(SwingConstants.RIGHT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getJLabel("ANTV").setText(util.getGetStockUnitCount() + "");
		getJLabel("LAGER").setText(util.getWarehouseCount() + "");

		ItemCountUtil.getPreLagerverdi(itemCount);

	}

	public void closeDetails2() {
	}

	/**
	 * resultIDs is final so the anonymous panel can use it. closeWindow is routed to
	 * closeSuperForm, so leaving the import panel restores and rebuilds this form.
	 */
	public void setImportCountForPDA(List<itemcountrecordObject> records, final HashSet<String> resultIDs) {
		ManualItemCount importForm = new ManualItemCount(itemCount, records) {
			@Override
			public void closeWindow() {
				ItemCountDetails.this.closeSuperForm();
			}

			@Override
			public void saveItems() {
				try {
					// Results are tagged as imported before the items are saved. If tagging fails,
					// super.saveItems is not reached. On a network error the user can retry, which
					// calls saveItems again, and each retry repeats the tagging step. A
					// DeletionException shows a critical error and nothing is saved.
					PDATransferHelper.tagResultAsImported(ItemCountDetails.this.itemCount, resultIDs);
					super.saveItems();
				} catch (IOException ex) {
					if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under kommunikasjon med PDA server, Ønsker du å prøve igjen?")) {
						saveItems();
					}
				} catch (DeletionException ex) {
					ErrorDialogHelper.showErrorMessageBox("Det oppstod en kritisk feil", ex.getMessage(), ex, true);
				}
			}
		};
		importForm.setSuperForm(this, "Varetelling detaljer");
		setNewMainPanel(importForm, "Import av telleliste");
	}

	public void closeSuperForm() {
		// setOldMainPanel already rebuilds the menu and figures; init then also redraws the banner
		// and handheld labels, which can change with the count's name, description or handheld
		// data.
		setOldMainPanel();
		init();
	}

	@Override
	public void setOldMainPanel() {
		super.setOldMainPanel();
		boolean ended = false;
		// acceptedById is read again here instead of being stored, so the menu follows the count's
		// current state when a child panel closes.
		String acceptedById = itemCount.getAcceptedById();
		if (acceptedById != null) {
			ended = true;
		}
		DoinitComponents(ended);
	}

	/**
	 * @return the itemCount
	 */
	public ItemCount getItemCount() {
		return itemCount;
	}
}
