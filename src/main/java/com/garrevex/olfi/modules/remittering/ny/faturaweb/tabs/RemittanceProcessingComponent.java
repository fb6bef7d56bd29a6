/*
 * Shows online payment rows in the processing, in-transit and waiting-for-bank-approval statuses,
 * and adds delete, reject and history actions on top of the base search table. When file
 * remittance is turned on, it also offers a return-file import. The import runs as a progress
 * dialog task, then shows its results and refreshes every tab in the enclosing tabbed pane.
 * Deletion also runs inside a progress dialog. Both delete and reject queue each row's removal
 * onto the Swing event thread after the remote call succeeds.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.AutoRefreshTabbedHelper;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceStatus;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.OnlinePaymentRow;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class RemittanceProcessingComponent extends AbstractRemitSearchDTOTable
{

	/**
	 * These three status ids are passed to the base class, which uses them to pick the rows this
	 * tab shows.
	 */
	public static final List<Integer> FW_STATUS_ID = Arrays.asList(FWRemittanceStatus.processing.getStatusId(), FWRemittanceStatus.in_transit.getStatusId(), FWRemittanceStatus.waitingForBankApproval.getStatusId());

	public RemittanceProcessingComponent(RefreshableProgressPanel parent, Overlayable overlayable) throws Exception
	{
		super(parent, overlayable, FW_STATUS_ID);
	}

	@Override
	protected void formatTable(GarrevexTable<OnlinePaymentRow> table)
	{
		super.formatTable(table);

		// The delete key works on the selected rows, while "Slett (merkede)" in the routines menu
		// works on the ticked rows.
		table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				delete(table.getRowManager().getSelectedRows());
			}
		});

		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<OnlinePaymentRow>()
		{
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<OnlinePaymentRow> selectionData)
			{
				// The reject item is added whether or not rows are selected. Cancelling the input
				// box returns null and skips rejection, but an empty reason still rejects.
				menu.add(new AbstractAction("Avvis", GarrevexIcons.getIcon("images/16/cancel.png"))
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(table.getView(), "Årsak", "Angi en årsak til avvisning", "");
						if (showTextInputBoxSingleLine != null)
						{
							reject(selectionData.getSelectedObjects(), showTextInputBoxSingleLine);
						}
					}
				});

				menu.addSeparator();
				menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png"))
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// Shows history only for the focused row, even when several rows are
						// selected.
						HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow());
						DialogHelper.showDialog(h);
					}
				});
			}
		});
	}

	@Override
	protected void init()
	{
		CollapsibleMenu menu = getRightMenu().createCollapsibleMenu("RemittanceSentToBankComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));

		// The return-file import is offered only when the options page has file remittance turned
		// on.
		if (BankSendPaymentOptionsPage.useFileRemittance())
		{
			menu.addMenuAction(new AbstractAction("Les inn returfil", GarrevexIcons.getIcon("images/16/folder.png"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					try
					{
						ZProgressDialog dialog = MessageBox.createProgressBar("Leser filer");
						dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
						dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

						// The task stores the imported map as its result, so the code that runs
						// after the dialog can read it.
						ProgressRunnable<Map<File, RemitReturnClass>> progressRunnable = new ProgressRunnable<Map<File, RemitReturnClass>>(dialog)
						{
							@Override
							public void run()
							{
								setProgressText("Importerer filer");
								Map<File, RemitReturnClass> importTelepayFiles = RemitUtil.importTelepayFiles();
								setResult(importTelepayFiles);
							}
						};
						dialog.addTask(progressRunnable);
						// Showing the dialog and handling the result are queued on the event
						// thread. The result is read after showDialog returns: a null result ends
						// silently, an empty map shows "Ingen data", and otherwise the return
						// dialog is shown and the tabs are refreshed.
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								dialog.showDialog();
								Map<File, RemitReturnClass> importTelepayFiles = progressRunnable.getResult();
								if (importTelepayFiles == null)
									return;
								if (importTelepayFiles.isEmpty())
								{
									MessageBox.createMessageBox(menu, "Ingen data", "Det var ingen data å importere").showDialog();
									return;
								}
								FakturawebRemittanceTabbedComponent.showReturDialog(menu, importTelepayFiles);
								// This needs the panel's Swing parent to be a TabbedPane, or the
								// cast throws.
								AutoRefreshTabbedHelper.refreshAllTabs((TabbedPane) getRefreshableProgressPanel().getParent());
							}
						});
					}
					catch (Exception ex)
					{
						// This only catches failures while the dialog is built and the work is
						// queued; anything thrown later, inside the queued runnable, is not caught
						// here.
						MessageBox.createErrorMessageBox(getTable().getView(), "Feil", ex.getMessage(), ex).showDialog();
					}
				}
			});
		}

		menu.addMenuAction(new AbstractAction("Slett (merkede)", GarrevexIcons.getIcon("images/16/garbage.png"))
		{
			{
				// Alt+D triggers this menu action.
				this.putValue(MNEMONIC_KEY, KeyEvent.VK_D);
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				delete(getTickedRows());
			}
		});
		super.init();
	}

	/**
	 * One InvoiceClient serves the whole loop. For each row, the remote payment request is deleted
	 * first, then the local payment record, and then the row's removal from the table is queued.
	 * An exception stops the loop and is added to the dialog's error messages, so earlier rows are
	 * already gone and later ones stay in the table.
	 */
	private void delete(List<OnlinePaymentRow> rows)
	{
		ZProgressDialog dialog = MessageBox.createProgressBar("Sletter");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable<Object>(dialog)
		{
			@Override
			public void run()
			{
				try
				{
					InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
					for (OnlinePaymentRow r : rows)
					{
						setProgressText("Sletter " + FWRemittanceHelper.toHumanReadable(r.getWebRecord()));
						inv.deletePaymentRequest(r.getWebRecord().getWebRecord().getPaymentRequestId());
						EntityService.del(r.getWebRecord().getThisPaymentRecord());
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								getTable().getRowManager().removeRow(r);
							}
						});
					}
				}
				catch (Exception ex)
				{
					addErrorMessage(ex.getMessage(), ex);
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Rejection runs on the calling thread and catches errors per row. A failed row shows an error
	 * box and stays in the table, and the loop goes on with the next row.
	 */
	public void reject(List<OnlinePaymentRow> rows, String reason)
	{
		for (OnlinePaymentRow d : rows)
		{
			try
			{
				SyncRemit.rejectPayment(d.getWebRecord().getWebRecord().getPaymentRequestId(), reason);
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						getTable().getRowManager().removeRow(d);
					}
				});
			}
			catch (Exception ex)
			{
				MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under godkjenning: " + ex.getMessage(), ex, false).showDialog();
			}
		}
	}

}
