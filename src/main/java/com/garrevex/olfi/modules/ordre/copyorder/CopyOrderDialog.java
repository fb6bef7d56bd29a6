/*
 * Dialog for copying one chosen order to many customers at once. It builds the layout and its
 * controller, adds an abort button, and adds a "Kopier ordre" button backed by a progress action.
 * That button first checks that an order is selected. It then runs CopyOrderUtil.copyOrders with
 * the controller's current values and closes the dialog when all copies are done.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

public class CopyOrderDialog extends StandardDialog {

	public CopyOrderDialog(kundeObject kundeOrdre[]) {
		super("Kopier ordre", "Massekopi av ordre", GarrevexIcons.getIcon("images/32/copy.png"));
		
		final CopyOrderDialogLayout copyOrderDialogLayout = new CopyOrderDialogLayout();
		final CopyOrderDialogLayoutController copyOrderDialogLayoutController = new CopyOrderDialogLayoutController(copyOrderDialogLayout);
		
		setView(copyOrderDialogLayout);
		
		addDefaultAbortButton();

		addAffirmativeButton(new AbstractSimpleProgressAction("Kopier ordre", GarrevexIcons.getIcon("images/16/copy.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Called only to check that an order is selected; the result is discarded, and
					// on failure the alert is anchored to the orders table and no progress run
					// starts.
					copyOrderDialogLayoutController.getOrderToCopy();
				} catch (NotFoundException ex) {
					SimpleAlert.showAlert("Du må velge en ordre", copyOrderDialogLayoutController.getOrdersTable());
					return;
				}
				
				// The superclass action starts the progress run, which obtains its work from
				// getProgressRunnable below.
				super.actionPerformed(e);
			}

			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[0]) {
					@Override
					public void run() {
						try {
							// The controller is read again here, so the values used are those at
							// run time; getOrderToCopy declares NotFoundException, hence the
							// second catch. The department checkbox value goes to the parameter
							// that decides whether department is overwritten.
							CopyOrderUtil.copyOrders(kundeOrdre, copyOrderDialogLayoutController.getOrderToCopy(), 
												copyOrderDialogLayoutController.getOrderDate(), 
												copyOrderDialogLayoutController.getSalesPerson(), 
												copyOrderDialogLayoutController.getDepartment(), 
												copyOrderDialogLayoutController.useSalesPersonFromCustomer(),
												copyOrderDialogLayoutController.useDepartmentFromSalesPerson(),
												copyOrderDialogLayoutController.getOrderTypeStatus(),
												dialog
										);
							// Closes the dialog only after every customer has been processed.
							CopyOrderDialog.this.dispose();
						} catch (NotFoundException ex) {
							SimpleAlert.showAlert("Du må velge en ordre", copyOrderDialogLayoutController.getOrdersTable());
							return;
						}
					}
				};
			}
		});
	}

}
