/*
 * Form for department records on dataForm with a DBService for avdelingObject. It always inserts
 * an Android hour-sync button that turns the current record into a Department. It adds a sync
 * button only when the company id is not zero, and it adds a bank account combo before loading the
 * first record.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.hourtracking.shared.Department;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AvdelingSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public class formAvdeling extends dataForm {

	public formAvdeling() {
		super(forms_2.getForm(forms_2.form_avdeling), new DBService<avdelingObject>(avdelingObject.class), forms_2.form_avdeling, forms_2.form_avdeling);
		
		// The insert index is taken from getButtonCount at call time.
		topMenu.addToolBarButton(new AddToAndroidHourSyncAction(SyncElementType.DEPARTMENT) {
			@Override
			public IDName getIdNameReperesentation() {
				// Reads the record on screen when the action asks for it, so the id and name match
				// what the user currently sees.
				avdelingObject ao = (avdelingObject) data.getModel();
				IDName id = new Department();
				id.setId(ao.getAvdelingid());
				id.setName(ao.getNavn());
				return id;
			}
		}, topMenu.getButtonCount());
		
		if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(AvdelingSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

				@Override
				public void syncCompleted(SyncReceipt receipt) {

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

			// getButtonCount is evaluated again after the hour-sync insert, so the index is one
			// higher. For example, 8 components give index 3, then 9 give index 4, placing this
			// button after the other.
			topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}

		// Binds a bank account combo to the BANKKONTOID field using bankkontoid.
		this.putIntCombo(zCombo.bankkonto, "BANKKONTOID", "bankkontoid", false, "bankkontoid", null, bankkontoObject.class);
		this.forste();
		
	}


}
