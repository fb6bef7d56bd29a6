/*
 * Dialog in which the user picks a target order for the given lines, by clicking in OrdersTable or
 * by typing an order number that is looked up on Enter or when the field loses focus. The table
 * gets the current order's hodeid so that order is left out. The affirmative button reads the
 * selection on the event thread, then its progress runnable loads the chosen order into a fresh
 * OrdreDAO, hands lines, current and target to TransferLinesUtil.transferLines and disposes the
 * dialog.
 */
package com.garrevex.olfi.modules.ordre.transferlines;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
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

public class TransferLinesDialog extends StandardDialog {

	private final IntegerField orderNumber = new IntegerField(false);
	final OrdersTable ordersTable;

	public TransferLinesDialog(final List<linjeObject> lines, final OrdreDAO currentOrder) {
		super("Flytt linjer til ny ordre", "Velg ordre i tabellen under", GarrevexIcons.getIcon("images/32/package_into.png"));
		ordersTable = new OrdersTable(orderNumber, currentOrder.getHodeModel().getHodeid());
		UiUtils.selectAllText(new Component[]{orderNumber});
		OrderChooserLayout orderChooserLayout = new OrderChooserLayout();
		GroupUtil.replaceComponent(orderChooserLayout, "orderNumber", orderNumber);
		GroupUtil.replaceComponent(orderChooserLayout, "table", ordersTable);
		setView(orderChooserLayout);
		setPreferredSize(new Dimension(800, 600));
		addDefaultAbortButton();

		// Enter and focus loss both run the lookup, so pressing Enter and then leaving the field
		// searches twice.
		orderNumber.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {

			}

			@Override
			public void focusLost(FocusEvent e) {
				selectTypedOrder();
			}
		});

		orderNumber.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					selectTypedOrder();
				}
			}
		});

		addAffirmativeButton(new AbstractSimpleProgressAction("Overfør linjer", GarrevexIcons.getIcon("images/16/package_into.png")) {
			// Set in actionPerformed before the progress run starts and read by the runnable; with
			// no selection the action returns early and nothing runs.
			hodeObject selectedObject;

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					selectedObject = ordersTable.getSelectedObject();
				} catch (NotFoundException ex) {
					SimpleAlert.showAlert("Du må velge en ordre", ordersTable);
					return;
				}
				super.actionPerformed(e);
			}

			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[]{dialog}) {
					@Override
					public void run() {
						setProgressText("Overfører linjer");
                        // The target is loaded by the selected row's hodeid into a new OrdreDAO,
                        // so transferLines works on that loaded order rather than on the grid's
                        // row object.
                        OrdreDAO ordreDAO=new OrdreDAO();
                        ordreDAO.hente(ModelObject.DATA_EQUAL,selectedObject.getHodeid());
						TransferLinesUtil.transferLines(lines, currentOrder, ordreDAO);
						TransferLinesDialog.this.dispose();

					}
				};
			}
		});
	}

	/**
	 * A value that fails validation shows an alert here; a valid number matching no row is handled
	 * inside selectOrderIfExists.
	 */
	private void selectTypedOrder() {
		try {
			ordersTable.selectOrderIfExists(orderNumber.getValueAsIntegerValidated());
		} catch (NotFoundException  ex) {
			SimpleAlert.showAlert("Ugyldig ordrenummer", orderNumber);
		}
	}
}
