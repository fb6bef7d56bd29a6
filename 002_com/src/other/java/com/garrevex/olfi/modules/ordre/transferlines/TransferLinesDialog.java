/*
 * Shows a dialog where the user picks a target order from an OrdersTable, either by clicking a row
 * or by typing its number. Confirming the dialog then moves the given lines from the current order
 * into that one. The typed number is matched against the table when the field loses focus or when
 * Enter is pressed. The confirm action first captures the selected order, then starts a progress
 * task. That task loads the order and calls TransferLinesUtil.transferLines, then closes the
 * dialog.
 */
package com.garrevex.olfi.modules.ordre.transferlines;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

public class TransferLinesDialog extends StandardDialog
{
	private final IntegerField orderNumber = new IntegerField(false);
	/**
	 * Field initialisers run in declaration order, so orderNumber already exists when it is handed
	 * to the table here.
	 */
	final OrdersTable ordersTable = new OrdersTable(orderNumber);

	public TransferLinesDialog(final List<linjeObject> lines, final OrdreDAO currentLineHead)
	{
		super("Flytt linjer til ny ordre", "Velg ordre i tabellen under", GarrevexIcons.getIcon("images/32/package_into.png"));
		UiUtils.selectAllText(new Component[]{orderNumber});

		// build UI
		OrderChooserLayout orderChooserLayout = new OrderChooserLayout();
		// The layout holds placeholders named "orderNumber" and "table", which these calls swap
		// for the live components.
		GroupUtil.replaceComponent(orderChooserLayout, "orderNumber", orderNumber);
		GroupUtil.replaceComponent(orderChooserLayout, "table", ordersTable);

		setView(orderChooserLayout);
		this.setPreferredSize(new Dimension(800, 600));
		addDefaultAbortButton();

		// Leaving the field and pressing Enter run the same lookup, so a typed number selects its
		// row either way.
		orderNumber.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				/*NOOP*/}

			@Override
			public void focusLost(FocusEvent e)
			{
				selectTypedOrder();
			}
		});
		orderNumber.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (KeyEvent.VK_ENTER == e.getKeyCode())
				{
					selectTypedOrder();
				}
			}
		});

		addAffirmativeButton(new AbstractSimpleProgressAction("Overfør linjer", GarrevexIcons.getIcon("images/16/package_into.png"))
		{
			// Set in actionPerformed before super.actionPerformed starts the progress work, and
			// read later inside run. Reordering those two steps would hand run a stale or null
			// order.
			hodeObject selectedObject;

			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					selectedObject = ordersTable.getSelectedObject();
				}
				catch (NotFoundException ex)
				{
					SimpleAlert.showAlert("Du må velge en ordre", ordersTable);
					return;
				}
				// Only reached when an order is selected, so run always has a target.
				super.actionPerformed(e);
			}

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				return new ProgressRunnable(new ProgressWorker[]{dialog})
				{
					@Override
					public void run()
					{
						setProgressText("Overfører linjer");
						OrdreDAO ordreDAO = new OrdreDAO();
						// Loads the chosen order into a fresh OrdreDAO by its head id, giving
						// transferLines a separate target object from currentLineHead.
						ordreDAO.hente(4, selectedObject.getHodeid());
						TransferLinesUtil.transferLines(lines, currentLineHead, ordreDAO);
						// Closes the dialog only after the transfer call has returned.
						TransferLinesDialog.this.dispose();
					}
				};
			}
		});
	}

	private void selectTypedOrder()
	{
		try
		{
			// getValueAsIntegerValidated throws NotFoundException when the field holds no usable
			// integer. That case gets its own alert, apart from the table's "not found" alert.
			ordersTable.selectOrderIfExists(orderNumber.getValueAsIntegerValidated());
		}
		catch (NotFoundException ex)
		{
			SimpleAlert.showAlert("Ugyldig ordrenummer", orderNumber);
		}
	}
}
