/*
 * Runs a modal window that matches invoice lines against purchase lines. The invoice-line panel
 * and the purchase-line panel sit side by side in a split pane and call back into this class,
 * which does the matching, unmatching and refresh work between them. The change state lives in the
 * static flag on PurchaseMatchingSystemUtil: matching sets it, it is cleared when the panel is
 * built, and it is read when the window closes. createDialog must run before
 * setKonteringButtonAction or closeMatchingWindow, because both use the dialog it creates. Every
 * close path ends in closeMatchingWindow, which stores the purchase-order numbers and the checkbox
 * state.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.view.listeners.SplitPaneDividerListener;
import com.garrevex.gui.components.view.utils.SplitPaneUtils;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class PurchaseMatchingSystem extends JPanel {

	/**
	 * Source invoice; its documentRow is read and saved again when the window closes and when the
	 * preview is shown.
	 */
	InvoiceRow wfInvoice;
	StandardDialog dialog;

	/**
	 * Copied from wfInvoice in the constructor and passed to both panels, so the panels and the
	 * auto-match all work on the same invoice.
	 */
	int leverandorid = 0;
	int invoiceid = 0;
	String invoicenr = "";

	public Date invoiceDate;

	/**
	 * Preference key under which the dialog's size and location are stored and restored.
	 */
	private static final String DIALOG_REMEMBER_KEY = "innkjop_matching_dialog";
	private static final String MATCHING_SPLITPANE_KEY = "innkjop_matching_splitpane";

	PurchaseItemListFromFifoList purchaseItemListFromFifoList;

	InvoiceItemListMainPanel invoiceItemListMainPanel;
	PurchaseItemListFromFifoPanel purchaseListPanel;

	/**
	 * Starts selected, but setKonteringButtonAction replaces that with the value stored for this
	 * invoice, and closeMatchingWindow stores it again.
	 */
	JCheckBox oppdaterStandardInnkjopskostChBx = new JCheckBox("Oppdater standard Innkjøpskost", true);

	public PurchaseMatchingSystem(InvoiceRow wfInvoice) {
		super(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.black));

		this.wfInvoice = wfInvoice;
		leverandorid = wfInvoice.getLeverandorid();
		invoiceid = wfInvoice.getWf_invoice_id();
		invoicenr = wfInvoice.getFakturanr();
		invoiceDate = wfInvoice.getFakturadato();
		
		// Sets the supplier's country code globally before init, so the panels built there can use
		// it.
		PurchaseMatchingSystemUtil.setLeverandorslandskode(leverandorid);

		// Must run after the fields above are set, since the panels are built from them, and
		// before the next line, which reads the invoice panel that init creates.
		init();

		// Each of the three invoice header sums is passed through get_NotNull before the cast, so
		// a header value that is not set is not passed on as null.
		invoiceItemListMainPanel.totalPriceInfoPn.setInvoiceMainPriceInfo((BigDecimal) PurchaseMatchingSystemUtil.get_NotNull(wfInvoice.getMva_grl_sum()), (BigDecimal) PurchaseMatchingSystemUtil.get_NotNull(wfInvoice.getMva_sum()), (BigDecimal) PurchaseMatchingSystemUtil.get_NotNull(wfInvoice.getFakturabelop()));

		// Runs once the panels exist, because the check reads every invoice line; konteringBtn is
		// already built here, since field initializers run before the constructor body.
		setKonteringBtnEnabled();
	}

	private void init() {
		// Fills in line properties from the OCR data before either panel loads the lines.
		InvoiceItemListUtil.generateInvoiceProperties_FIRSTtimeOCR(wfInvoice);

		// Clears the change flag, so that only edits made in this window lead to the save prompt
		// on close.
		PurchaseMatchingSystemUtil.setEdited(false);

		purchaseListPanel = new PurchaseItemListFromFifoPanel(this, leverandorid, invoiceid, invoicenr);

		invoiceItemListMainPanel = new InvoiceItemListMainPanel(this, invoiceDate, leverandorid, invoiceid, invoicenr, wfInvoice.getValutaid());

		SplitPane splitPane = new SplitPane(MATCHING_SPLITPANE_KEY, JSplitPane.HORIZONTAL_SPLIT);

		int[] dividerLocations = SplitPaneUtils.getSplitPanePrefences(MATCHING_SPLITPANE_KEY);
		// Uses the stored divider position only when one exists and it is positive; otherwise the
		// divider starts at 400 pixels.
		if (dividerLocations.length > 0 && dividerLocations[0] > 0) {
			splitPane.setInitalDividerLocations(dividerLocations);
		} else {
			splitPane.setInitalDividerLocations(new int[]{400});
		}

		// Stores each divider move under the same key that was read above, so the next window
		// opens with the same split.
		splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new SplitPaneDividerListener(MATCHING_SPLITPANE_KEY));

		removeAll();
		add(splitPane, BorderLayout.CENTER);

		// The invoice panel is added before the purchase panel, so it gets the first side of the
		// split.
		splitPane.add(invoiceItemListMainPanel);
		splitPane.add(purchaseListPanel);

	}

	public StandardDialog createDialog() {
		dialog = new StandardDialog("Innkjøpsmatching", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true);
		// The exit value starts at 0; this method does not change it anywhere else.
		dialog.setExitValue(0);
		dialog.getButtonPanel().setLayout(new BorderLayout());

		JButton automatchAllBtn = new JButton("Koble ALLE", GarrevexIcons.getIcon("images/16/check.png"));
		// The button re-matches all lines: onlySelected is false, so every invoice line is
		// stripped of its matches and matched again.
		automatchAllBtn.addActionListener((ActionEvent e) -> {
			reSetInvoiceMatchingInfo(false);

		});

		JPanel automatchAllActionPanel = new JPanel(new GridBagLayout());
		automatchAllActionPanel.add(automatchAllBtn, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

		dialog.getButtonPanel().add(automatchAllActionPanel, BorderLayout.WEST);

		dialog.setView(this);
		dialog.setPreferredSize(new Dimension(800, 600));
		dialog.setLocationRelativeTo(getMainFrame());
		dialog.setRememberWindowPreferences(DIALOG_REMEMBER_KEY);
		dialog.setRememberSize(true);
		dialog.setRememberLocation(true);
		dialog.setModal(true);

		// The preview is opened before the dialog is shown, but only when the user setting for the
		// preview window is on.
		if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
			showInvoiceDocumentPreview();
		}

		// The window does not close on its own; the listener below decides whether to prompt, save
		// and dispose.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Clearing the focus owner lets focus-lost handling on the current editor finish,
				// and the deferred block below then reads the change flag after that work is done.
				KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

				SwingUtilities.invokeLater(() -> {
					if (PurchaseMatchingSystemUtil.isEdited()) // data er endret ....
					{
						if (Messages.showQuestionMessageBox(dialog, null, "Data endret", "", "Du har gjort endringer.\nVil du lagre?")) {
							// The user is asked only when the change flag is set; answering no
							// discards nothing extra, and the window closes either way.
							invoiceItemListMainPanel.invoiceItemListPanel.saveInvoiceLineListInfo(false);
						}
					}
					closeMatchingWindow();
				});
			}
		});
		return dialog;
	}

	public Component getMainFrame() {
		try {
			return dialog;
		} catch (Exception ex) {
			return Workbench.getMainFrame();
		}
	}

	private void updateDocumentPoNumberFromMatches() {
		try {
			// Builds the purchase-order number text from the current matches of this invoice.
			String poNumbers = PurchaseMatchingSystemUtiBokforing.getMatchedPurchaseOrderNumbers(invoiceid);

			// Saves the document only when it exists and its stored PO number differs from the new
			// text, which avoids writes when nothing changed; any error is printed and does not
			// stop the close.
			if (wfInvoice.documentRow != null && !poNumbers.equals(wfInvoice.documentRow.getPonumber())) {
				wfInvoice.documentRow.setPonumber(poNumbers);
				EntityService.save(wfInvoice.documentRow);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Enabled only while every invoice line is fully matched; setKonteringBtnEnabled keeps it in
	 * step.
	 */
	JButton konteringBtn = new JButton("Lagre og Oppdater kontering", GarrevexIcons.getIcon("images/16/check.png"));

	/**
	 * Adds the button and the checkbox to the centre of the dialog's button panel, so createDialog
	 * must already have run.
	 */
	public void setKonteringButtonAction(VoucherDataEditorComponent rowComponent, UserApprovalModel approvalModel, Workflow workflow, wf_stepObject step) {
		konteringBtn.addActionListener((java.awt.event.ActionEvent ev) -> {
			try {
				// Nothing is saved unless the user confirms; after confirming, the window closes
				// even when the save task throws.
				if (Messages.showQuestionMessageBox(getMainFrame(), null, "Lagre og Oppdater kontering", "", "Er du sikker på du vil oppdatere kontering?")) {
					try {
						ZProgressDialog pd = MessageBox.createProgressBar(getMainFrame(), "Oppdaterer kontering ...");

						pd.addTask(new ProgressRunnable(new ProgressWorker[0]) {
							@Override
							public void run() {
								setProgressText("Oppdaterer kontering ...");

								// Runs inside the progress task: the invoice lines are saved
								// first, so the account tab below is rebuilt from the saved
								// matching.
								invoiceItemListMainPanel.saveCurrentInvoiceLineListInfo();

								// Oppdaterer Kontering Tab;
								rowComponent.updateAccountListFromInnkjopKontering(approvalModel, workflow, step);
								rowComponent.setAutoSuggestVisible();
							}
						});
						pd.showDialog();

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					closeMatchingWindow();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});

		// Restores the checkbox from the setting stored for this invoice id.
		oppdaterStandardInnkjopskostChBx.setSelected(PurchaseMatchingSystemUtil.isOppdaterStandardInnkjopskost(invoiceid));

		JPanel konteringActionPanel = new JPanel(new GridBagLayout());
		konteringActionPanel.setBorder(BorderFactory.createLineBorder(Color.black));

		konteringActionPanel.add(oppdaterStandardInnkjopskostChBx, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		konteringActionPanel.add(konteringBtn, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

		JPanel actionPanel = new JPanel();
		actionPanel.add(konteringActionPanel);

		dialog.getButtonPanel().add(actionPanel, BorderLayout.CENTER);
	}

	public void setKonteringBtnEnabled() {
		// The same result drives both controls, so the checkbox can only be changed while the
		// button is usable.
		boolean isOKForKontering = checkIsOKForKontering();

		konteringBtn.setEnabled(isOKForKontering);
		oppdaterStandardInnkjopskostChBx.setEnabled(isOKForKontering);
	}

	public boolean checkIsOKForKontering() {
		try {
			List<InvoiceItemListObject> invoiceLineList = invoiceItemListMainPanel.getAllInvoiceItemList();

			// A null or empty line list counts as not ready.
			if (invoiceLineList == null) {
				return false;
			}

			if (invoiceLineList.isEmpty()) {
				return false;
			}

			for (InvoiceItemListObject invoiceline : invoiceLineList) {
				// The status must equal "fully_matched" after trimming. A null status throws, and
				// the catch below then returns false, so one such line blocks the button.
				if (!invoiceline.getMatched_status().trim().equals("fully_matched")) {
					return false;
				}
			}

			return true;

		} catch (Exception ex) {
			return false;
		}
	}

	public void closeMatchingWindow() {
		// Runs on every close: the PO number is updated first, then the checkbox is stored for
		// this invoice, and only then is the dialog disposed.
		updateDocumentPoNumberFromMatches();
		PurchaseMatchingSystemUtil.setOppdaterStandardInnkjopskost(invoiceid, oppdaterStandardInnkjopskostChBx.isSelected());

		dialog.dispose();
	}

	public void showInvoiceDocumentPreview() {
		WorkflowDocumentPreviewDialog.setDocumentToDisplay(wfInvoice.documentRow, null, null);

		// Excluding the preview from modal blocking keeps it usable while this application-modal
		// dialog is open.
		WorkflowDocumentPreviewDialog.getPreviewDialog().setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

		WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();
		WorkflowDocumentPreviewDialog.getPreviewDialog().toFront();
		WorkflowDocumentPreviewDialog.getPreviewDialog().requestFocus();
	}

	public void hideInvoiceDocumentPreview() {
		WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
	}

	public InvoiceItemListObject getSelectedInvoiceLine() {
		return invoiceItemListMainPanel.getSelectedInvoiceLine();
	}

	public InvoiceItemListObject[] getSelectedInvoiceLineList() {
		return invoiceItemListMainPanel.getSelectedInvoiceLineList();
	}

	public int[] getSelectedInvoiceLineRows() {
		return (invoiceItemListMainPanel.getSelectedInvoiceLineRows());
	}

	public InvoiceItemListObject getInvoiceLineAtRow(int row) {
		return invoiceItemListMainPanel.getInvoiceLineAtRow(row);
	}

	public void setMatchingTotalInfo() {
	}

	public void refreshInvoiceLineDataAndSubdata() {
		invoiceItemListMainPanel.refreshLineDataAndSubdata();
	}

	public void refreshAllDataAndSubdata() {
		invoiceItemListMainPanel.refreshAllDataAndSubdata();
	}

	public void refreshConnectionInfoOnPurchaseView() {
		purchaseListPanel.refreshTableView();
	}

	public void visPassendeKobling(InvoiceItemListObject invoiceLine) {
		try {
			// A line with no remaining quantity, zero or less, gets an error and no suggestion;
			// for example, a rest of 0 stops here.
			if (invoiceLine.getAntall_rest().compareTo(BigDecimal.ZERO) <= 0) {
				MessageBox.createErrorMessageBox(getMainFrame(), "Feil", "Feil: Fakturalinjen er FULT koblet ( ingen REST antall til kobling )!").showDialog();
				return;
			}

			String selectedVareid = invoiceLine.getVareid();

			// Stops when no unmatched purchase line exists for the line's item id.
			if (!purchaseListPanel.checkExistsUnmatchedLinjeForVareidForAllLines(selectedVareid)) {
				MessageBox.createErrorMessageBox(getMainFrame(), "Feil", "Ingen passende Innkjøpslinjer til kobling").showDialog();
				return;
			}

			purchaseListPanel.showSplitSuggestionFrameForFullPOLinjer(invoiceLine);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addPurchaseLineListToMatchInvoice() {
		try {
			InvoiceItemListObject selectedInvoiceLine = invoiceItemListMainPanel.getSelectedInvoiceLine();
			if (selectedInvoiceLine == null) {
				MessageBox.createErrorMessageBox(getMainFrame(), "Feil", "Feil: Fakturalinje er ikke valgt ennå !").showDialog();
				return;
			}

			BigDecimal purchaseSelectedUnmatched = BigDecimal.ZERO;
			// Index 1 of the totals holds the unmatched quantity of the selected purchase lines;
			// when no totals come back, it counts as zero and matching goes ahead.
			BigDecimal[] totalInfo = purchaseListPanel.getSelectedMatchingTotalInfo(selectedInvoiceLine.getVareid());
			if (totalInfo != null) {
				purchaseSelectedUnmatched = totalInfo[1];
			}

			BigDecimal fakturaTotalRest = selectedInvoiceLine.getAntall_rest();

			// Matching goes ahead only when the selection fits in what is left on the invoice
			// line. With a rest of 5 and a selection of 8 the split suggestion opens instead; with
			// 5 against 5 the lines are matched directly.
			if (purchaseSelectedUnmatched.compareTo(fakturaTotalRest) > 0) {
				DecimalFormat numberFormatter = new DecimalFormat("#,###0.00");

				String errorInfo = "Fakturalinjens restantall ( " + numberFormatter.format(fakturaTotalRest) + " ) er lavere enn totalt antallet på valgte innkjøpslinjene ( " + numberFormatter.format(purchaseSelectedUnmatched) + " )!";

				purchaseListPanel.showSplitSuggestionFrame(selectedInvoiceLine, errorInfo);
				return;
			}

			purchaseListPanel.addMatchedFromPOItemListManuallySelection(selectedInvoiceLine);

			// Only the selected line is refreshed after a manual match.
			invoiceItemListMainPanel.refreshLineDataAndSubdata();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void removePurchaseLineListFromMatchInvoice() {
		try {
			purchaseListPanel.removePurchaseLineListFromMatchInvoice();

			// The whole view is refreshed after a removal.
			refreshAllDataAndSubdata();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public List<Integer> unmatchInvoiceList() {
		List<Integer> selectedLineidList = new ArrayList();
		int[] invoiceLineRows = getSelectedInvoiceLineRows();

		// For each selected row, the line id is recorded before unmatching. Because
		// unmatchInvoiceLine catches its own errors, an id is returned even when its unmatch
		// failed; no selection gives an empty list.
		for (int i = 0; i < invoiceLineRows.length; i++) {
			int row = invoiceLineRows[i];

			InvoiceItemListObject invoiceLine = invoiceItemListMainPanel.getInvoiceLineAtRow(row);

			selectedLineidList.add(invoiceLine.getWf_invoice_line_id());

			unmatchInvoiceLine(invoiceLine, row);
		}

		return selectedLineidList;
	}

	public void unmatchInvoiceLine(InvoiceItemListObject invoiceLine, int row) {
		try {
			purchaseListPanel.removeAllMatchedFromInvoiceLine(invoiceLine.getWf_invoice_line_id());

			// Refreshes the given row instead of the current selection, so a loop over several
			// rows refreshes each of them.
			invoiceItemListMainPanel.refreshLineDataAndSubdata(invoiceLine, row);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void removeAllPurchaseLineListFromMatchInvoiceLine(boolean isUpdateInvoiceLine) {
		InvoiceItemListObject invoiceLine = getSelectedInvoiceLine();

		if (invoiceLine != null) {
			try {
				purchaseListPanel.removeAllMatchedFromInvoiceLine(invoiceLine.getWf_invoice_line_id());

				// The caller chooses whether to refresh the line, so it can skip the refresh when
				// it refreshes on its own afterwards.
				if (isUpdateInvoiceLine) {
					invoiceItemListMainPanel.refreshLineDataAndSubdata();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////// -- AI -- ///////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private void reSetInvoiceMatchingInfo(boolean onlySelected) {

		// The button passes false, so this runs over all invoice lines.
		List<InvoiceItemListObject> invoiceLineList = onlySelected ? invoiceItemListMainPanel.getSelectedInvoiceItemList() : invoiceItemListMainPanel.getAllInvoiceItemList();

		for (InvoiceItemListObject invoiceline : invoiceLineList) {
			// All matches are removed first, so the purchase lines they held are unmatched again
			// and can be picked for the new matching below.
			purchaseListPanel.removeAllMatchedFromInvoiceLine(invoiceline.getWf_invoice_line_id());
		}

		// All koblinger er nå fjernet fra tabellen ...
		refreshAllDataAndSubdata();

		for (InvoiceItemListObject invoiceline : invoiceLineList) {

			// Deactive listeners
			List<PropertyChangeListener> autoSaveListeners = InvoiceItemListUtil.removeAutoSaveListeners(invoiceline);

			try {
				// Extra-cost lines keep no matches and get no new item or account data.
				if (invoiceline.isEkstrakostnadsvare()) {
					continue;
				}

				varerObject vareObj = null;
				String sellerid = PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getSeller_item_id()).toString();

				// Item data is looked up only when a seller item id is present; otherwise vareObj
				// stays null for the account lookup.
				if (!sellerid.trim().equals("")) {
					vareObj = InvoiceItemListUtil.setVareInfo(invoiceline, leverandorid, sellerid, "", false);
				}

				InvoiceItemListUtil.setBasisUnitInfo(invoiceline);

				// Konteringsinfor og MVA info ...
				int kontoid = PurchaseMatchingSystemUtil.getKontoInfoForVare(invoiceline, vareObj, leverandorid);

				kontoObject account = regnskapUtil.getKontoById(kontoid);
				PurchaseMatchingSystemUtil.setMVAinfo(invoiceline, account, invoiceDate);

				invoiceline.setCalculatedInfo();

				String vareid = PurchaseMatchingSystemUtil.get_NotNull(invoiceline.getVareid()).toString();
				// Lines without an item id have their account and VAT data recomputed above, but
				// they are not matched.
				if (vareid.trim().equals("")) {
					continue;
				}

				List<PurchaseItemListFromFifoObject> viewListForVareid = purchaseListPanel.getSelectedUnMatchingInfoForSplit(vareid, false);

				if (viewListForVareid.isEmpty()) {
					continue;
				}

				// The candidate purchase lines are selected against the line's basic quantity, not
				// its remaining quantity; the matches were removed above, so the whole quantity is
				// open.
				BigDecimal checkFakturaRest = invoiceline.getBasic_quantity();

				PurchaseMatchingSystemUtil_AI.setMatchingSelection_AI(invoiceline, viewListForVareid, checkFakturaRest);

				for (PurchaseItemListFromFifoObject fromFifoObject : viewListForVareid) {
					try {
						if (!fromFifoObject.isSelected()) {
							continue;
						}

						// Each selected purchase line is matched with its split quantity when that
						// is above zero, and otherwise with its full basic quantity. For example,
						// split 3 of basis 10 matches 3, and split 0 matches 10.
						boolean isLineSplittet = fromFifoObject.find_Antall_split_NotNull().compareTo(BigDecimal.ZERO) > 0;
						BigDecimal splitAntall = isLineSplittet ? fromFifoObject.find_Antall_split_NotNull() : fromFifoObject.getAntall_basis();

						PurchaseMatchingSystemUtil.add_SplitLine_and_Match(invoiceline, fromFifoObject, splitAntall, invoicenr);

						// Set for each match that is added, so the save prompt appears on close.
						PurchaseMatchingSystemUtil.setEdited(true);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} // for

				// The purchase table is reloaded after each invoice line, so the next line sees
				// the quantities this line has just taken.
				purchaseListPanel.loadTableView();

			} catch (Exception ex) {
				ex.printStackTrace();

				// When one line fails, its error is shown and the loop goes on with the next line.
				MessageBox.createErrorMessageBox(this, "Endre Fakturalinje feilet", ex.getMessage()).showDialog();
			} finally {
				InvoiceItemListUtil.addPropertyChangeListeners(invoiceline, autoSaveListeners);
			}
		} // for loop(invoiceline)

		// After the loop, both views and the invoice totals are rebuilt, and the change flag is
		// set even when no match was added.
		invoiceItemListMainPanel.refreshAllDataAndSubdata();
		refreshConnectionInfoOnPurchaseView();

		PurchaseMatchingSystemUtil.setEdited(true);

		invoiceItemListMainPanel.setInvoiceTotalPriceInfo();
	}

} // class
