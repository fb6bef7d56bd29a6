/*
 * Passes the manual status id to its search-table superclass and adds two ways to confirm payment
 * requests as paid. The first is a menu action that works on all selected rows. The second is an
 * editor dialog opened on one row, which first writes the edited amount and payment date back to
 * the portal request. Both paths end in setAsPaid. That method makes sure each row has a local
 * telepay record and marks it synced on the portal. It then moves the requests to the paid state,
 * refreshes and saves the records, and removes the rows from the table. The menu action runs
 * inside a progress dialog.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankAccountAgreementProxy;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.manualonlineposteditor.ManualOnlinePostEditorComponent;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.PaymentRequestSearchResultDTOWrapper;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ManualRemittanceComponent extends AbstractRemitSearchDTOTable
{
	/**
	 * Status id of FWRemittanceStatus.manual, handed to the superclass constructor.
	 */
	public static final int FW_STATUS_ID=FWRemittanceStatus.manual.getStatusId();
	
	public ManualRemittanceComponent(RefreshableProgressPanel panel, Overlayable overlayable, BankAccountAgreementProxy bankAccountProxy) throws Exception
	{
		super(panel, overlayable, FW_STATUS_ID, bankAccountProxy);
		addDelete();
	}
	
	@Override
	protected void init()
	{
		// Adds a "Rutiner" group to the right menu holding the same mark-paid action the popup
		// menu offers, before the superclass init runs.
		CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("ManualRemittanceComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		createCollapsibleMenu.addMenuAction(new PaymentCompletedAction());
		createCollapsibleMenu.setEmphasized(true);
		super.init();
	}
	
    @Override
	protected void formatTable(final GarrevexTable<OnlinePaymentRow> table)
	{
		super.formatTable(table);
		
		// The table's popup menu always offers the mark-paid action for the current selection.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>()
		{
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData)
			{
				menu.add(new PaymentCompletedAction());
			}
		});

		// Opening a row edits its payment details in a wrapper dialog. Confirming pushes those
		// details to the portal, then marks just that row paid.
		table.getFunctionManager().setDefaultOpenAction(new AbstractEditAction()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				OnlinePaymentRow focusedRow = table.getRowManager().getFocusedRow();
				final ManualOnlinePostEditorComponent manualOnlinePostEditorComponent = new ManualOnlinePostEditorComponent(focusedRow);
				
				final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(table.getView(), "Betalingspost", "Fyll inn betalingsinformasjon", GarrevexIcons.getIcon("images/32/money2.png"), null,manualOnlinePostEditorComponent, true);
				createWrapperDialog.addAffirmativeButton(new AbstractOkAction("Betaling utført")
				{
					@Override
					public void actionPerformed(ActionEvent event)
					{
						
						try
						{
							// Edits are written to the model first, so the webRecord read below
							// carries the new amount and date.
							manualOnlinePostEditorComponent.saveToModel();
							
							InvoiceClient inv=new InvoiceClient(SyncConUtils.getConnection());
							
							PaymentRequestSearchResultDTO webRecord = manualOnlinePostEditorComponent.getModel().getWebRecord().getWebRecord();
							
							// The full request is fetched from the portal, and only its amount and
							// payment date are overwritten before it is sent back.
							InboundInvPaymentRequestDTO paymentRequest = inv.getPaymentRequest(webRecord.getPaymentRequestId());
							paymentRequest.setPayableAmount(webRecord.getPayableAmount());
							paymentRequest.setPaymentDate(webRecord.getPaymentDate());
							
							inv.updatePaymentRequest(paymentRequest);
							
							
							// The edited row is wrapped in a one-element list so it takes the same
							// paid path as the bulk action.
							setAsPaid(Arrays.asList(manualOnlinePostEditorComponent.getModel()));
							
							
							
							createWrapperDialog.dispose();
							
						}
						catch(Exception e)
						{
							// On failure the dialog closes and the table is refreshed. The rows
							// then show whatever state the portal and database reached before the
							// error.
							MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil: "+e.getMessage(), e).showDialog();
							createWrapperDialog.dispose();
							refresh();
						}
					}
				});
				
				createWrapperDialog.showDialogInCenter();
				
			}
		});
    }

	private class PaymentCompletedAction extends AbstractAction
	{
		PaymentCompletedAction()
		{
			super("Godkjenn betaling (merkede)", GarrevexIcons.getIcon("images/16/media_step_forward.png"));
			putValue(MNEMONIC_KEY, new Integer('O'));
			
			
		}

		public void actionPerformed(ActionEvent ae)
		{
			// The work runs as a task in the progress dialog. Exceptions from paySelected,
			// including those setAsPaid throws for partial failures, are shown in an error box
			// rather than propagated.
			ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
			dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog})
			{
				@Override
				public void run()
				{
					try
					{
						setProgressText("Merker post betalt");
						paySelected();
					}
					catch(Exception e)
					{
						MessageBox.createErrorMessageBox("Feil", "Det oppstod en uventet feil: "+e.getMessage(), e).showDialog();
					}
				}
			});
			dialog.showDialog();
		}
	}

	
	private void paySelected() throws Exception
	{
		setAsPaid(getTable().getRowManager().getSelectedRows());
	}

	private void setAsPaid(final List<OnlinePaymentRow> selectedRows) throws Exception
	{

		// An empty list returns at once, so none of the errors below are raised for it.
		if(selectedRows.isEmpty())
		{	
			return;
		}

		// First pass: each row gets a telepay record, built from the portal request when missing.
		// The record is saved with STATUS_TILGODKJENNING, and its request is marked as synced on
		// the portal, one call per row. An exception here propagates at once.
		for (OnlinePaymentRow selectedRow : selectedRows)
		{

			PaymentRequestSearchResultDTOWrapper webRecord = selectedRow.getWebRecord();

			telepayObject thisPaymentRecord = webRecord.getThisPaymentRecord();

			if(thisPaymentRecord == null)
			{
				Long paymentRequestId = webRecord.getWebRecord().getPaymentRequestId();

				InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(paymentRequestId);

				thisPaymentRecord = FWRemittanceHelper.getTelepayFromInboundInvPaymentRequestDTO(inboundInvPaymentRequestDTO, RemitteringUtils.STATUS_TILGODKJENNING);
				
				webRecord.setThisPayment(thisPaymentRecord);
			}

			thisPaymentRecord.setStatus(RemitteringUtils.STATUS_TILGODKJENNING);
			
			EntityService.save(thisPaymentRecord);
			
			InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
			
			List<Long> ids = new ArrayList<Long>();
			ids.add(webRecord.getWebRecord().getPaymentRequestId());
			
			inv.markPaidPaymentRequestsAsSync(ids);
		}
		
		
		// Second pass: ids are collected without touching storage. A row whose record is still
		// null is queued to go back to manual; a row that throws is remembered together with its
		// exception.
		List<OnlinePaymentRow> errorRows=new ArrayList<OnlinePaymentRow>();
		List<Exception> exceptionList=new ArrayList<Exception>();
		
		
		List<telepayObject> toSave=new ArrayList<telepayObject>();
		
		List<Long> toMovePaid=new ArrayList<Long>();
		List<Long> toMoveManual=new ArrayList<Long>();
		
		for (final OnlinePaymentRow selectedRow : selectedRows)
		{
			try
			{
				toMovePaid.add(selectedRow.getWebRecord().getWebRecord().getPaymentRequestId());
				
				telepayObject thisPayment = selectedRow.getWebRecord().getThisPaymentRecord();
				
				if(thisPayment!=null)
				{
					thisPayment.setStatus(RemitteringUtils.STATUS_FW_PAID);
					toSave.add(thisPayment);
				}
				else
				{ // we have to set back to manual
					toMoveManual.add(selectedRow.getWebRecord().getWebRecord().getPaymentRequestId());
				}
			}
			catch(Exception ex)
			{
				exceptionList.add(ex);	
				errorRows.add(selectedRow);
				ex.printStackTrace();
			}
		}
		
		
		// All collected ids move to paid in a single call. The records set to STATUS_FW_PAID are
		// saved only if that call succeeds; otherwise the whole batch fails here.
		if(!toMovePaid.isEmpty())
		{
			boolean movePost = SyncRemit.movePost(toMovePaid, FWRemittanceStatus.paid);
			if(movePost)
			{
				for (telepayObject t : toSave)
				{
					EntityService.save(t);
				}
			}
			else
			{
				throw new Exception("Klarer ikke å flytte betalinger på portal");
			}
		}
		
		// Rows without a telepay record are moved back to manual and the method stops with an
		// error. By this point the other rows have already moved to paid and been saved.
		if(!toMoveManual.isEmpty())
		{
			SyncRemit.movePost(toMoveManual, FWRemittanceStatus.manual);
			
			throw new Exception("Mangler telePay record.");
		}
		
		// Rows that threw in the second pass are dropped. Because the list was not empty on entry,
		// an empty list here means every row failed, so exceptionList holds at least one entry.
		// For example, 3 rows with 3 errors leave it empty and the first cause is thrown.
		for (OnlinePaymentRow x : errorRows)
		{
			selectedRows.remove(x);
		}
		
		if(selectedRows.isEmpty())
		{
			throw new Exception("Klarer ikke å flytte betalinger på portal", exceptionList.get(0));
		}
		
		
		
		// Third pass: each remaining request is reloaded from the portal, and its telepay record
		// is updated with STATUS_FW_PAID and saved again.
		for (final OnlinePaymentRow selectedRow : selectedRows)
		{
			PaymentRequestSearchResultDTOWrapper webRecord = selectedRow.getWebRecord();
			
			telepayObject thisPaymentRecord = webRecord.getThisPaymentRecord();

			InboundInvPaymentRequestDTO inboundInvPaymentRequestDTO = SyncRemit.getInboundInvPaymentRequestDTO(webRecord.getWebRecord().getPaymentRequestId());
			
			FWRemittanceHelper.updateTelepay(thisPaymentRecord, inboundInvPaymentRequestDTO, RemitteringUtils.STATUS_FW_PAID);

			EntityService.save(thisPaymentRecord);

			// Row removal is posted to the Swing event thread because this method can run inside
			// the progress task.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					getTable().getRowManager().removeRow(selectedRow);
				}

			});
		}
		
		// On partial success, the good rows are already saved and removed. Only the number of
		// failed rows is reported, with the first cause attached.
		if(!errorRows.isEmpty())
		{
			throw new Exception(errorRows.size()+" betalinger lot seg ikke flytte på portal.", exceptionList.get(0));
		}
	}

	@Override
	public List<PaymentRequestSearchResultDTOWrapper> initalizeData() throws Exception
	{
		// The superclass list is returned unchanged; the loop only prints a line to standard error
		// for each entry.
		List<PaymentRequestSearchResultDTOWrapper> initalizeData = super.initalizeData();
		
		for (Iterator<PaymentRequestSearchResultDTOWrapper> iterator = initalizeData.iterator(); iterator.hasNext();)
		{
			System.err.println("her kan vi fjerne de som ikke har betalingstatus manuell");
			
			PaymentRequestSearchResultDTOWrapper paymentRequestSearchResultDTOWrapper = iterator.next();
		}
		
		return initalizeData;
	}
}
