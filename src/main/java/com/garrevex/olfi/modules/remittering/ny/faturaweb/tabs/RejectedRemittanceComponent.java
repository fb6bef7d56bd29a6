/*
 * A table tab of payment requests the portal reports with the rejected status, built on
 * AbstractRemitSearchDTOTable with this status id and the bank account agreement. The open action
 * edits a rejected payment that has a local telepay record. It writes the changes to the portal
 * request, resets the request's status and saves the local records. A popup entry shows history,
 * and resendPost moves one post on the portal back to the initial status for its payment mode and
 * drops its row.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.PostEditorComponent;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.PostEditorModel;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.ReskoPostInvoiceModel;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class RejectedRemittanceComponent extends AbstractRemitSearchDTOTable {
	/**
	 * Passed to the superclass as the status to list and used in the recipe key.
	 */
	public static final int FW_STATUS_ID = FWRemittanceStatus.rejected.getStatusId();

	public RejectedRemittanceComponent(final RefreshableProgressPanel parent, final Overlayable overlayable,
			BankAccountAgreementProxy bankAccountAgreementProxy) throws Exception {
		super(parent, overlayable, FW_STATUS_ID, bankAccountAgreementProxy);
	}

	@Override
	public GarrevexTablePersistableRecipe initalizeTableRecipe() {
		// Adding the status id to the key keeps separate saved table settings for each status tab.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remittable_" + FW_STATUS_ID);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] { "selected", "supplierIdAndName",
				"paymentAmount", "paymentDate", "paymentMode", "invoiceNo", "errorCode", "errorDescription" }));

		// Only the selection checkbox column can be edited; every other column is read-only.
		garrevexTablePersistableRecipe.getEditableColumns().add("selected");

		// A column sum is turned on for each BigDecimal field of OnlinePaymentRow.
		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(OnlinePaymentRow.class);
		for (String s : listAllBigDecimalFields)
			garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		return garrevexTablePersistableRecipe;
	}

	@Override
	protected void formatTable(final GarrevexTable<OnlinePaymentRow> table) {
		table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Endre", GarrevexIcons.getIcon("images/16/edit.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final OnlinePaymentRow focusedRow = table.getRowManager().getFocusedRow();

				final telepayObject thisPayment = focusedRow.getWebRecord().getThisPaymentRecord();

				// Rows with no local payment record came from the portal alone, so editing stops
				// here with a message.
				if (thisPayment == null) {
					MessageBox.createMessageBox(table.getView(), "Feil", "Denne betalingen stammer ikke fra Garrevex, og må endres på portal")
							.showDialog();
					return;
				}

				PaymentRequestSearchResultDTO webRecord = focusedRow.getWebRecord().getWebRecord();
				// Mapping the portal search result together with the local payment comes before
				// the editor model is built, so the editor is created from the mapped record.
				FWRemittanceHelper.map(webRecord, thisPayment);

				StandardDialog standardDialog = new StandardDialog(RejectedRemittanceComponent.this, "Endre post", null,
						GarrevexIcons.getIcon("images/32/edit.png"), true);

				ReskoPostInvoiceModel paymentDetailsInvoiceModel = new ReskoPostInvoiceModel(focusedRow.getWebRecord().getReskoPost());
				final PostEditorModel postEditorModel = new PostEditorModel(focusedRow.getWebRecord().getThisPaymentRecord(), focusedRow
						.getWebRecord().getSupplier(), focusedRow.getWebRecord().getInvoiceBalance(), paymentDetailsInvoiceModel);

				final PostEditorComponent postEditorComponent = new PostEditorComponent(postEditorModel, getBankAccountAgreementProxy());
				standardDialog.setView(postEditorComponent);

				standardDialog.addDefaultAbortButton();
				AbstractOkAction abstractOkAction = new AbstractOkAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							// The editor's values are written into its model first, so the mapping
							// below sees the user's changes.
							postEditorComponent.bindToModel(postEditorModel);

							SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = FWRemittanceHelper.getPaymentModeMapping();
							InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
							// The full request is fetched again by id and not taken from the
							// search result, and it is the object sent back in the update.
							InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(focusedRow.getWebRecord().getWebRecord()
									.getPaymentRequestId());

							// Same helper as above, called in the other argument order with the
							// payment-mode mapping, to fill the portal request from the local
							// payment.
							FWRemittanceHelper.map(thisPayment, paymentRequest, paymentModeMapping);
							// The status is set to whatever getInitalStatusForPayment gives for
							// the request's payment mode, after converting the mode to
							// PaymentModeEnum.
							paymentRequest.setPaymentRequestStatusId(FWRemittanceHelper.getInitalStatusForPayment(
									TelepayService.paymentModeToPaymentModeEnum(paymentRequest.getPaymentMode())).getStatusId());
							// The portal update comes before the local saves, so when it throws,
							// nothing is saved locally and the dialog stays open showing the
							// error.
							inv.updatePaymentRequest(paymentRequest);

							EntityService.save(focusedRow.getWebRecord().getThisPaymentRecord());
							EntityService.save(focusedRow.getWebRecord().getReskoPost());
							standardDialog.dispose();
						} catch (Exception ex) {
							ex.printStackTrace();
							MessageBox.createErrorMessageBox(table.getView(), "Feil", "Kunne ikke endre dokumentet: " + ex.getMessage(), ex)
									.showDialog();
						}
					}
				};
				standardDialog.addAffirmativeButton(abstractOkAction);
				standardDialog.showDialogInCenter();
				// refresh follows showDialogInCenter whichever button closed the dialog.
				refresh();
			}
		});
		addDelete();

		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
				menu.addSeparator();
				menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Here history is opened for the row itself, where the paid tab passes the
						// row's telepay record.
						HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow());
						DialogHelper.showDialog(h);
					}
				});
			}
		});
		super.formatTable(table);
	}

	/**
	 * Returns true once the portal move succeeds and the row's removal is queued on the Swing
	 * thread; on failure it shows an error and returns false, leaving the row in place.
	 */
	private boolean resendPost(final OnlinePaymentRow d) {
		try {
			SyncRemit.movePost(d.getWebRecord().getWebRecord(), FWRemittanceHelper.getInitalStatusForPayment(d.getPaymentMode()));
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getTable().getRowManager().removeRow(d);
				}
			});
			return true;
		} catch (Exception ex) {
			MessageBox
					.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under flytting: " + ex.getMessage(), ex, false)
					.showDialog();
			return false;
		}
	}

}
