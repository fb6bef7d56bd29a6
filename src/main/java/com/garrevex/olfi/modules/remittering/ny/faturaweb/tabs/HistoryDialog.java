/*
 * Shows the transaction log of one portal payment request in a dialog, opened either from an
 * online payment row or from a local telepay record. Each constructor first puts the payment
 * request id into a field, then sets the title and subtitle, then builds the contents and the
 * buttons. createContents reads that field, so the id must be assigned before it runs. It fetches
 * the history through an InvoiceClient, maps each log entry to a HistoryVisualRow and hands the
 * list to a table built from a persisted recipe.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.HistoryVisualRow;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.PaymentRequestTransactionLogDTO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.xml.datatype.XMLGregorianCalendar;

public class HistoryDialog extends CustomDialog
{
	/**
	 * Assigned in createContents; it stays null if loading the history fails.
	 */
	private GarrevexTable<HistoryVisualRow> table;
	/**
	 * Id of the payment request whose history is loaded; it is zero until a constructor assigns
	 * it.
	 */
	private long getPaymentRequestId = 0;
	
	public HistoryDialog(OnlinePaymentRow focusedRow)
	{
		super(Workbench.getMainFrame());
		getPaymentRequestId = focusedRow.getWebRecord().getWebRecord().getPaymentRequestId();
		
		setTitleAndIcons("Betalingsoppdrag, historikk ("+focusedRow.getWebRecord().getWebRecord().getPaymentRequestId()+")", "Betaling til "+focusedRow.getWebRecord().getWebRecord().getSupplierName()+", "+focusedRow.getWebRecord().getWebRecord().getPayableAmount(), "images/16/history.png", "images/32/history.png");
		createContents();
		createButtons();
	}
	
	public HistoryDialog(telepayObject telepay)
	{
		super(Workbench.getMainFrame());
		// The portal key for this telepay comes from the sync cache and is unboxed into the long
		// field on the next step.
		Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(telepay);
		
		getPaymentRequestId = externalKey;
		
		// The supplier is loaded by the telepay's supplier id only to put its name in the
		// subtitle.
		leverandorObject leverandor = leverandorUtil.getLeverandor(telepay.getLeverandorid());
		
		setTitleAndIcons("Betalingsoppdrag, historikk ("+externalKey+")", "Betaling til "+leverandor.getNavn()+", "+telepay.getBelop(), "images/16/history.png", "images/32/history.png");
		createContents();
		createButtons();
	}

	public void createContents()
	{
		JPanel panel = new JPanel(new BorderLayout());
		 
		panel.setMinimumSize(new Dimension(500, 500));
		
		// A failure in connecting, fetching or building the table is printed and swallowed. The
		// dialog then opens without a table but still shows its buttons.
		try
		{
			InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
			List<PaymentRequestTransactionLogDTO> paymentRequestHistory = client.getPaymentRequestHistory(getPaymentRequestId);
			
			GarrevexTablePersistableRecipe initalizeTableRecipe = initalizeTableRecipe();
			
			List<HistoryVisualRow> hist = new ArrayList<HistoryVisualRow>();
		            			            	
        	for (PaymentRequestTransactionLogDTO paymentRequestTransactionLogDTO : paymentRequestHistory) {
        		HistoryVisualRow h = new HistoryVisualRow();
        		h.setAarsak(paymentRequestTransactionLogDTO.getReason());
        		h.setBrukernavn(paymentRequestTransactionLogDTO.getUserName());
        		h.setHendelse(paymentRequestTransactionLogDTO.getStatusName());
        		// The long log id is narrowed with intValue to serve as the row index.
        		h.setIndex(paymentRequestTransactionLogDTO.getPaymentTransactionLogId().intValue());
        		
        		XMLGregorianCalendar createdDateTime = paymentRequestTransactionLogDTO.getCreatedDateTime();
        		
				// The calendar goes through GregorianCalendar and Date to epoch milliseconds, so
				// the Timestamp keeps millisecond precision and includes the calendar's zone
				// offset.
				Timestamp p = new Timestamp(createdDateTime.toGregorianCalendar().getTime().getTime());
        		h.setTime(p);                  			
        			
        		hist.add(h);
        	}
            
         table = GarrevexTableFactory.createTable(initalizeTableRecipe, hist, new HistoryVisualRow());
         // Hook called once the table exists and before it is added to the panel; it is empty
         // here, so subclasses can override it to adjust the table.
         formatTable(table);
					
			panel.add(table.getView());
			
			getViewPanel().add(panel);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void formatTable(GarrevexTable<HistoryVisualRow> table)
	{
	}

	public void createButtons()
	{
		JButton okButton = new JButton(new AbstractAction("Ok")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The OK result is set before disposing, so code that reads the result after the
				// dialog closes sees OK.
				setResult(ZDialog.OK);
				dispose();
			}
		});
		DialogUtil.setCorrectButtonIconAndText(okButton);
		addButton(okButton, "AFFIRMATIVE");

		addDefaultCancelButton();
	}


	
	public GarrevexTablePersistableRecipe initalizeTableRecipe()
	{
		// Table settings are stored and restored under this recipe key.
		return new GarrevexTablePersistableRecipe("remittable_history");
	  
	}

	
	
}
