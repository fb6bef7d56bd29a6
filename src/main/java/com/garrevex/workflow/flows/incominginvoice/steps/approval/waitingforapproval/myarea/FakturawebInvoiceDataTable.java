/*
 * Shows the invoices that the current user has to attest on a remote invoice service, loaded
 * inside a ProgressPanel. The panel's initializeContent looks up the user's external key and
 * fetches the invoices through an InvoiceClient. It returns a table, a label when access is
 * denied, or an error component. The same client and key are captured by the table's default
 * action, which removes the focused invoice from the table and opens its attestation page in the
 * desktop browser. Both refresh() and the popup's refresh entry call setProgressStarted(false) on
 * the shared progressPanel.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.myarea;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvoiceSearchResultDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class FakturawebInvoiceDataTable extends JPanel implements Refreshable 
{
	/**
	 * The component that initializeContent returns becomes the panel's content: a table on
	 * success, otherwise a label or an error component.
	 */
	final ProgressPanel progressPanel = new ProgressPanel()
	{

		@Override
		public Component initializeContent() 
		{
			try
			{
				// A null key means the user has no synchronised external id, so no remote call is
				// made and an error component naming the user's seller id is returned.
				Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(Workbench.getUser());
				if (externalKey != null)
				{
					// One client is created per load, and the same instance is handed to the table
					// so that attestation URLs are built with it later.
					final InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection() );
					final List<InboundInvoiceSearchResultDTO> userAttestationInboundInvoices = inv.getUserAttestationInboundInvoices(externalKey);
					            
					return createApprovalTable(inv, userAttestationInboundInvoices, externalKey);
				}
				return createErrorComponent("Ikke synket", new Exception("Brukeren " + Workbench.getUser().getSelgerid() + " er ikke synkronisert"));
			}
			catch (Exception ex)
			{
				// Only an exception whose message equals this text exactly is shown as missing
				// access. Any other message, including a null one, falls through to the generic
				// error component that carries the exception.
				if ("Client received SOAP Fault from server: Access Denied! You are not authorized to perform this operation. Please see the server log to find more detail regarding exact cause of the failure.".equals(ex.getMessage()))
				{
					return new JLabel("Din brukr har ikke tilgang til online attestasjon!");
				}
			    return createErrorComponent("Det oppstod en feil i kommunikasjonen mot fakturaweb", ex, true);
			}
		}
	};
	
	public FakturawebInvoiceDataTable()
	{
		super(new BorderLayout());
		add(progressPanel);
	}
		
	private Component createApprovalTable(final InvoiceClient inv, List<InboundInvoiceSearchResultDTO> userAttestationInboundInvoices, final Long externalKey) {
		// The recipe is stored under the key "fwApproval". It shows these five columns in this
		// order, and every decimal field of the DTO is made summable.
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("fwApproval");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("referenceNo", "supplierName", "invoiceDate", "invoiceDueDate", "invoiceAmount"));
		
		GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, InboundInvoiceSearchResultDTO.class);
		
		final GarrevexTable<InboundInvoiceSearchResultDTO> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, userAttestationInboundInvoices, new InboundInvoiceSearchResultDTO());
		// The default open action works on the focused row only, and does nothing when there is
		// none.
		createTable.getFunctionManager().setDefaultOpenAction(new AbstractOkAction("Attester dokument på web")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				final InboundInvoiceSearchResultDTO focusedRow = createTable.getRowManager().getFocusedRow();
				if (focusedRow != null)
				{
					try
					{
						// Removal is queued before browse is called, so the row disappears even
						// when building the URL or opening the browser throws.
						SwingUtilities.invokeLater(new Runnable()
						{	
							@Override
							public void run()
							{
								createTable.getRowManager().removeRow(focusedRow);							
							}
						});
						
						// The attestation URL comes from the service and uses the invoice id and
						// the user's external key. It is opened in the platform's default browser.
						Desktop.getDesktop().browse(new URL(inv.getInboundInvoiceAttestationURL(focusedRow.getInboundInvoiceId(), externalKey)).toURI());
						
						
						
					} catch (Exception ex)
					{
						// Any failure is reported in an error box over the table view, with the
						// exception message added to the text.
						MessageBox.createErrorMessageBox(createTable.getView(), "Attester dokument på web", "Det oppstod en feil under åpning av dokument: " + ex.getMessage(), ex).showDialog();
					}
				}
			}
		});
		
		
		
		// The refresh item is added every time the popup menu is populated, whatever the selection
		// is.
		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InboundInvoiceSearchResultDTO>()
		{

			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InboundInvoiceSearchResultDTO> selectionData)
			{
				menu.add( new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")){
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Calls the same reset as refresh(), so both paths behave alike.
						progressPanel.setProgressStarted(false);
					}
					
					
				});
				
			}
			
		});
		return createTable.getView();
	}
	
	@Override
	public void refresh()
	{
		progressPanel.setProgressStarted(false);
	}

	@Override
	public boolean isRefreshable()
	{
		// Always true, so callers can always treat this panel as refreshable.
		return true;
	}


}
