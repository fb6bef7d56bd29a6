/*
 * Form for payment-term records on dataForm. It adds a sync button whose finished callback reloads
 * data on the Swing thread when the company id is not zero, then loads the first record and sets
 * focus.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BetBetSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public final class formBetalingsbet extends dataForm {

	public formBetalingsbet() {
		// The third argument is a literal title, whereas the sibling forms pass the forms_2
		// constant in that position.
		super(forms_2.getForm(forms_2.form_betalingsbet), new DBService<betalingsbetObject>(betalingsbetObject.class),
				"Betalings betingelser",forms_2.form_betalingsbet);
		if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(BetBetSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

				@Override
				public void syncCompleted(SyncReceipt receipt) {

					// updatedata is queued to the event thread because the sync callback may run
					// elsewhere.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							updatedata();
						}
					});
				}

				@Override
				public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) { }
			});

			topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}
		forste();
		this.setFocus();

	}

}
