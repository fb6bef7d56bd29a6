/*
 * Swing tab that lists remittance payments in the for-approval status and lets the user approve,
 * reject, delete, change the payment mode of, or view the history of those posts. The superclass
 * is built with this tab's status id; formatTable adds two popup-menu customizers and the default
 * delete action, and init adds a ticked-rows approve action before calling the superclass init.
 * Approval drops rows whose ledger post is already paid, moves non-OTP rows on the web to their
 * initial status, and sends OTP rows through a one-time-code dialog. Rejection and deletion each
 * call the web side per row and remove a row only after that call succeeds.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.PaymentModeEnumRenderer;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.sms.AuthPaymentsOTPDialog;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class RemittanceWaitingForApprovalComponent extends AbstractRemitSearchDTOTable {
	
	/**
	 * Status id handed to the superclass constructor as the status this tab works with.
	 */
	public static final int FW_STATUS_ID = FWRemittanceStatus.forApproval.getStatusId();
	
	/**
	 * Default delete action for the table. After confirmation it deletes each selected post from
	 * the web and removes its row. When a local payment record exists, that record is also reset
	 * to the proposal status and loses its cached external key.
	 */
	public static class DeleteOnlineTelepayPostAction extends AbstractDeleteAction {
		
		private final GarrevexTable<OnlinePaymentRow> table;
		
		public DeleteOnlineTelepayPostAction(GarrevexTable<OnlinePaymentRow> table) {
			super("Slett betaling", GarrevexIcons.getIcon("images/16/undo.png"));
			this.table = table;
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Nothing happens when no row is selected or the user answers no to the question.
			List<OnlinePaymentRow> selectedRows = table.getRowManager().getSelectedRows();
			if (!selectedRows.isEmpty()) {
				if (QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Bekreft sletting", "Ønsker du å avbryte betalingen av " + selectedRows.size() + " poster?")) {
					for (OnlinePaymentRow d : selectedRows) {
						telepayObject payObject = d.getWebRecord().getThisPaymentRecord();
						if (payObject != null) {
							try {
								// The web deletion runs first, so if it throws, the local record
								// keeps its status and key and the row stays in the table.
								FWRemittanceHelper.deletePostFromWeb(d.getWebRecord().getWebRecord());
								payObject.setStatus(RemitteringUtils.STATUS_FORSLAG);
								EntityService.save(payObject);
								// Clearing the cached external key after the save detaches the
								// local record from the web post that was just deleted.
								FakturawebSyncIdCacher.getInstance().setExternalKey(payObject, null);
								table.getRowManager().removeRow(d);
							} catch (Exception ex) {
								MessageBox.createErrorMessageBox(table.getView(), "Feil", "Det oppstod en kritisk feil under sletting: " + ex.getMessage(), ex).showDialog();
								// The return stops at the first failure: rows handled before it
								// stay removed, and later rows are left untouched.
								return;
							}
						} else {
							// Rows without a local payment record only need the web deletion and
							// the row removal.
							try {
								FWRemittanceHelper.deletePostFromWeb(d.getWebRecord().getWebRecord());
								table.getRowManager().removeRow(d);
							} catch (Exception ex) {
								ex.printStackTrace();
								MessageBox.createErrorMessageBox(table.getView(), "Feil", "Det oppstod en kritisk feil under sletting: " + ex.getMessage(), ex).showDialog();
								return;
							}
						}
					}
				}
			}
		}
		
	}
	
	public RemittanceWaitingForApprovalComponent(RefreshableProgressPanel parent, Overlayable overlayable, BankAccountAgreementProxy proxy) throws Exception {
		super(parent, overlayable, FW_STATUS_ID, proxy);
		addDelete();
	}
	
	@Override
	protected void formatTable(GarrevexTable<OnlinePaymentRow> table) {
		super.formatTable(table);
		// This customizer adds the approve, change-payment-mode and history entries only when at
		// least one row is selected.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
			
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
				if (!selectionData.getSelectedObjects().isEmpty()) {
					menu.add(new AbstractAction("Godkjenn (" + selectionData.getSelectedObjects().size() + " post)", GarrevexIcons.getIcon("images/16/check.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							approve(selectionData.getSelectedObjects());
						}
					});
					menu.addSeparator();
					menu.add(new AbstractAction("Endre betalingsmåte", GarrevexIcons.getIcon("images/16/edit.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The combo box offers only the modes the bank agreement supports and
							// preselects the focused row's mode, but the choice is applied to
							// every selected row.
							JComboBox paymentType = new JComboBox<>(TelepayService.getSupportedPaymentModes(getBankAccountAgreementProxy(), false).toArray());
							paymentType.setRenderer(new PaymentModeEnumRenderer());
							paymentType.setSelectedItem(selectionData.getFocusedRow().getPaymentMode());
							StandardDialog<List<Pair<String, Component>>> createInputDialog = StandardDialog.createInputDialog(paymentType, "Endre betalingstype", "Velg betalingstype for " + selectionData.getSelectedObjects().size() + " poster", "", paymentType);
							List<Pair<String, Component>> dialogResult = createInputDialog.showDialogInCenter();
							// A null dialog result is treated as cancel, and nothing is changed.
							if (dialogResult != null) {
								PaymentModeEnum selectedItem = (PaymentModeEnum) paymentType.getSelectedItem();
								List<OnlinePaymentRow> invalidPaymentModeForDocument = new ArrayList<>();
								for (OnlinePaymentRow o : selectionData.getSelectedObjects()) {
									// Each row is checked against the chosen mode on its own.
									// Unsupported rows are skipped and reported together in one
									// message. For example, with 5 rows selected and 2
									// unsupported, 3 rows are updated and the message names 2.
									if (TelepayService.isPaymentModeSupportedByRecord(o.getLocalRecord().getThisPaymentRecord(), selectedItem, getBankAccountAgreementProxy())) {
										try {
											InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
											// The payment request is fetched fresh from the web,
											// its mode is changed, and it is sent back. Only after
											// that succeeds are the local payment type and the
											// in-memory web record updated. A failure shows an
											// error for that row and the loop continues with the
											// next one.
											InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(o.getWebRecord().getWebRecord().getPaymentRequestId());
											paymentRequest.setPaymentMode(TelepayService.paymentModeEnumToPaymentMode(selectedItem));
											inv.updatePaymentRequest(paymentRequest);
											if (o.getWebRecord().getThisPaymentRecord() != null) {
												o.getWebRecord().getThisPaymentRecord().setPayment_type(TelepayService.getGarrevexIdForPaymentMode(selectedItem));
												EntityService.save(o.getWebRecord().getThisPaymentRecord());
											}
											o.getWebRecord().getWebRecord().setPaymentMode(selectedItem);
										} catch (Exception ex) {
											MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under endring av betalingsmåte: " + ex.getMessage(), ex).showDialog();
										}
									} else {
										invalidPaymentModeForDocument.add(o);
									}
								}
								if (!invalidPaymentModeForDocument.isEmpty()) {
									MessageBox.showMessageBox(table.getView(), "Ugyldig betalingsmåte", "Dette er ugyldig betalingsmåte for " + invalidPaymentModeForDocument.size() + " poster. Disse ble ikke endret!");
								}
							}
						}
					});
					menu.addSeparator();
					menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow());
							DialogHelper.showDialog(h);
						}
					});
				}
			}
		});
		table.getFunctionManager().setDefaultDeleteAction(new DeleteOnlineTelepayPostAction(table));
		// This second customizer adds the reject entry even when nothing is selected; rejecting an
		// empty selection then does nothing.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>() {
			
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData) {
				menu.add(new AbstractAction("Avvis", GarrevexIcons.getIcon("images/16/cancel.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// A null reason skips the rejection. Any other string, including an empty
						// one, is passed on.
						String reason = InputBox.showTextInputBoxSingleLine(table.getView(), "Årsak", "Angi en årsak til avvisning", "");
						if (reason != null) {
							reject(selectionData.getSelectedObjects(), reason);
						}
					}
				});
			}
		});
	}
	
	@Override
	protected void init() {
		// The menu action approves the ticked rows, not the selected ones. It is registered before
		// the superclass init runs.
		CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("RemittanceWaitingForPaymentComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		createCollapsibleMenu.setEmphasized(true);
		createCollapsibleMenu.addMenuAction(new AbstractOkAction("Godkjenn (merkede)") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				approve(getTickedRows());
			}
		});
		super.init();
	}
	
	/**
	 * Rejects each row on the web with the same reason. Unlike approve, a failure shows an error
	 * and the loop moves on to the next row.
	 */
	public void reject(List<OnlinePaymentRow> rows, String reason) {
		for (final OnlinePaymentRow d : rows) {
			try {
				SyncRemit.rejectPayment(d.getWebRecord().getWebRecord().getPaymentRequestId(), reason);
				// The row removal is queued onto the event thread, so the table changes after the
				// web call has returned.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						getTable().getRowManager().removeRow(d);
					}
				});
			} catch (Exception ex) {
				MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under godkjenning: " + ex.getMessage(), ex, false).showDialog();
			}
		}
	}
	
	/**
	 * Approves rows in three steps: it filters out already-paid rows, moves the non-OTP rows, then
	 * authorizes the OTP rows through one dialog. It reports the already-paid count last.
	 */
	private void approve(List<OnlinePaymentRow> selectedRows) {
		List<OnlinePaymentRow> alreadyPaid = new ArrayList<>();
		for (OnlinePaymentRow r : selectedRows) {
			// A zero ledger-post id means the row has no post to check, so it is never counted as
			// already paid.
			if (r.getReskontroPosterId() != 0) {
				// The query yields 1 only when the ledger post is flagged as paid.
				if (SqlUtil.getIntFromFirstColumn("select 1 from reskontroposter where betalt = 1 and reskontroposterid = ?", r.getReskontroPosterId()) == 1) {
					alreadyPaid.add(r);
				}
			}
		}
		// The rows are copied, so the caller's list, such as the table's selection, is not
		// modified.
		List<OnlinePaymentRow> rows = new ArrayList<>(selectedRows);
		rows.removeAll(alreadyPaid);
		List<OnlinePaymentRow> onlineBankRows = getOnlineBankRows(rows);
		List<OnlinePaymentRow> nonOnlineBankRows = getNonOnlineBankRows(rows);
		if (!nonOnlineBankRows.isEmpty()) {
			for (final OnlinePaymentRow d : nonOnlineBankRows) {
				try {
					// Each non-OTP post is moved to the initial status for its payment mode. Its
					// row is removed later on the event thread.
					SyncRemit.movePost(d.getWebRecord().getWebRecord(), FWRemittanceHelper.getInitalStatusForPayment(d.getPaymentMode()));
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							getTable().getRowManager().removeRow(d);
						}
					});
				} catch (Exception ex) {
					MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under godkjenning: " + ex.getMessage(), ex, false).showDialog();
					// This return aborts the whole approval: OTP rows are not sent to the dialog
					// and the already-paid message is not shown.
					return;
				}
			}
		}
		if (!onlineBankRows.isEmpty()) {
			// All OTP rows are authorized together by passing their payment request ids to a
			// single dialog.
			List<Long> ids = new ArrayList<>();
			for (OnlinePaymentRow p : onlineBankRows) {
				ids.add(p.getWebRecord().getWebRecord().getPaymentRequestId());
			}
			AuthPaymentsOTPDialog remitSmsDialog = new AuthPaymentsOTPDialog(this, ids);
			remitSmsDialog.showDialogInCenter();
			// 1337 is the exit value of a successfully authorized payment
			if (remitSmsDialog.getExitValue().intValue() == 1337) {
				// On success, the table is refreshed as a whole instead of having rows removed one
				// by one.
				refresh();
				MessageBox.createMessageBox(this, "Godkjent", "Betalingen er godkjent").showDialog();
			}
		}
		// Already-paid rows are reported only after the other rows have been processed, and only
		// if no move failed.
		if (!alreadyPaid.isEmpty()) {
			MessageBox.createMessageBox(this, "Feil", alreadyPaid.size() + " av postene er allerede betalt!").showDialog();
		}
	}
	
	public static List<OnlinePaymentRow> getOnlineBankRows(List<OnlinePaymentRow> rows) {
		// Returns the rows whose payment mode needs OTP authorization. The parallel stream still
		// keeps the list's order, because the source list is ordered.
		return rows.parallelStream().filter(u -> TelepayService.isOTPRow(u.getPaymentMode())).collect(Collectors.toList());
	}
	
	public static List<OnlinePaymentRow> getNonOnlineBankRows(List<OnlinePaymentRow> rows) {
		List<OnlinePaymentRow> nonOnlineRows = new ArrayList<>(rows);
		// This is the complement of getOnlineBankRows. removeAll compares by equals, so any row
		// equal to an OTP row is removed as well.
		nonOnlineRows.removeAll(getOnlineBankRows(rows));
		return nonOnlineRows;
	}
	
}
