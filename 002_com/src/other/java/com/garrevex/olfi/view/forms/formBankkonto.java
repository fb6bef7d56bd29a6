/*
 * Form for bank account records, built on dataForm with a DBService for bankkontoObject. When the
 * configured company id is not zero, it inserts a sync toolbar button whose completion callback
 * reloads the form data. It then registers three name lookups and loads the first record with
 * forste() before setting focus.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public class formBankkonto extends dataForm {
	public formBankkonto() {
		super(forms_2.getForm(forms_2.form_bankkonto), new DBService<bankkontoObject>(bankkontoObject.class), forms_2.form_bankkonto, forms_2.form_bankkonto);

		if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(BankkontoSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

				@Override
				public void syncCompleted(SyncReceipt receipt) {

					// The callback may arrive off the event thread, so updatedata is queued onto
					// the Swing thread.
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

		// Each call pairs a one-parameter name query with an upper-case key and the lower-case id
		// column named in its WHERE clause.
		this.putDataField("SELECT navn FROM valuta where valutaid= ?", "VALUTANAVN", "valutaid", true);
		this.putDataField("SELECT navn FROM land where landid= ?", "LANDNAVN", "landid", true);
		this.putDataField("SELECT navn FROM konto where kontoid= ?", "KONTONAVN", "kontoid", true);
		
	forste();
	  this .setFocus();
	}
}
