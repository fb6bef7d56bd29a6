/*
 * Shows remittance posts in the canceled state and lets the user edit one and send it back into
 * processing. It reuses the inherited table machinery, given this state's status id, and replaces
 * the recipe with one that adds error columns. Its formatTable installs an edit action as the
 * default open action, the inherited delete function and a history entry in the popup menu, then
 * chains to the superclass formatting. Saving an edit writes the payment to the invoice service
 * with a fresh initial status and then saves the local records.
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

@SuppressWarnings("serial")
public class CanceledRemittanceComponent extends AbstractRemitSearchDTOTable {
	/**
	 * Status id of the canceled state, handed to the superclass and used in the recipe key.
	 */
	public static final int FW_STATUS_ID = FWRemittanceStatus.canceled.getStatusId();

	public CanceledRemittanceComponent(final RefreshableProgressPanel parent, final Overlayable overlayable, BankAccountAgreementProxy proxy) throws Exception {
		super(parent, overlayable, FW_STATUS_ID, proxy);
	}

	@Override
	public GarrevexTablePersistableRecipe initalizeTableRecipe() {
		// The key includes the status id, so this state's table keeps column settings apart from
		// other states' tables.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remittable_" + FW_STATUS_ID);

		// The base columns plus error code and description at the end.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList("selected", "supplierIdAndName", "paymentAmount", "paymentDate", "paymentMode", "invoiceNo", "errorCode", "errorDescription"));

		garrevexTablePersistableRecipe.getEditableColumns().add("selected");

		List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(OnlinePaymentRow.class);
		for (String s : listAllBigDecimalFields) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		}

		return garrevexTablePersistableRecipe;
	}

	@Override
	protected void formatTable(final GarrevexTable<OnlinePaymentRow> table) {
		// Edits the focused row; a row with no local payment record is refused with a message and
		// left unchanged.
		table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Endre", GarrevexIcons.getIcon("images/16/edit.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final OnlinePaymentRow focusedRow = table.getRowManager().getFocusedRow();
				final telepayObject thisPayment = focusedRow.getWebRecord().getThisPaymentRecord();
				if (thisPayment == null) {
					MessageBox.createMessageBox(table.getView(), "Feil", "Denne betalingen stammer ikke fra Garrevex, og må endres på portal").showDialog();
					return;
				}
				PaymentRequestSearchResultDTO webRecord = focusedRow.getWebRecord().getWebRecord();
				FWRemittanceHelper.map(webRecord, thisPayment);

				final StandardDialog standardDialog = new StandardDialog(CanceledRemittanceComponent.this, "Endre post", null, GarrevexIcons.getIcon("images/32/edit.png"), true);

				ReskoPostInvoiceModel paymentDetailsInvoiceModel = new ReskoPostInvoiceModel(focusedRow.getWebRecord().getReskoPost());
				// The editor model is built from the row's local payment, supplier, invoice
				// balance and post.
				final PostEditorModel postEditorModel = new PostEditorModel(focusedRow.getWebRecord().getThisPaymentRecord(), focusedRow.getWebRecord().getSupplier(), focusedRow.getWebRecord()
						.getInvoiceBalance(), paymentDetailsInvoiceModel);

				final PostEditorComponent postEditorComponent = new PostEditorComponent(postEditorModel, getBankAccountAgreementProxy());
				standardDialog.setView(postEditorComponent);
				standardDialog.addDefaultAbortButton();
				AbstractOkAction abstractOkAction = new AbstractOkAction() {
					public void actionPerformed(ActionEvent e) {
						try {
							// Copies the editor's values into the model first, so the mapping
							// below works on the edited payment.
							postEditorComponent.bindToModel(postEditorModel);
							
							SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = FWRemittanceHelper.getPaymentModeMapping();
							InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
							// Fetches the request from the service by id, so the update starts
							// from the server's copy rather than the search result.
							InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(focusedRow.getWebRecord().getWebRecord().getPaymentRequestId());
							FWRemittanceHelper.map(thisPayment, paymentRequest, paymentModeMapping);
							// Resets the status to the initial status for the request's payment
							// mode, which moves it out of the canceled state.
							paymentRequest.setPaymentRequestStatusId(FWRemittanceHelper.getInitalStatusForPayment(TelepayService.paymentModeToPaymentModeEnum(paymentRequest.getPaymentMode())).getStatusId());
							// The server update comes before the local saves: if it throws,
							// nothing local is saved and the dialog stays open with the error; if
							// a save throws afterwards, the server already holds the change.
							inv.updatePaymentRequest(paymentRequest);
							EntityService.save(focusedRow.getWebRecord().getThisPaymentRecord());
							EntityService.save(focusedRow.getWebRecord().getReskoPost());

							// The dialog is disposed only after every step above has succeeded.
							standardDialog.dispose();
						} catch (Exception ex) {
							ex.printStackTrace();
							MessageBox.createErrorMessageBox(table.getView(), "Feil", "Kunne ikke endre dokumentet: " + ex.getMessage(), ex).showDialog();
						}
					}
				};
				standardDialog.addAffirmativeButton(abstractOkAction);
				// The refresh below is not part of the OK action, so it follows the dialog however
				// it ends, abort included.
				standardDialog.showDialogInCenter();
				// POST-EDITOR FERDIG

				refresh();
			}
		});

		addDelete();

		// Adds a separator and a history entry to the popup menu; the history dialog opens for the
		// focused row of the selection.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {

				menu.addSeparator();

				menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						HistoryDialog historyDialog = new HistoryDialog(selectionData.getFocusedRow());
						DialogHelper.showDialog(historyDialog);
					}
				});

			}
		});

		// Chained last, so the superclass formatting is added after these actions.
		super.formatTable(table);
	}

	/**
	 * Moves the post on the server to the initial status for its payment mode and returns true, or
	 * shows an error and returns false with the row left in place.
	 */
	private boolean resendPost(final OnlinePaymentRow d) {
		try {

			SyncRemit.movePost(d.getWebRecord().getWebRecord(), FWRemittanceHelper.getInitalStatusForPayment(d.getPaymentMode()));

			// The row removal is posted to the Swing event thread, so it runs there whichever
			// thread calls this method.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getTable().getRowManager().removeRow(d);
				}
			});
			return true;
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under flytting: " + ex.getMessage(), ex, false).showDialog();
		}
		return false;
	}
}
