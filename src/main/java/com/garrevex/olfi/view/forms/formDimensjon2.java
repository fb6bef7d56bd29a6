/*
 * Editor for dimension-two records built on dataForm. It loads the first record, then keeps
 * poststed in step with postnrid through a subFieldEvent lookup against postnrObject. A toolbar
 * action turns the current record into a Dimension id/name pair for hour sync. A second sync
 * button is added only when a non-zero company id is configured, and its completion reloads the
 * form on the EDT.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.hourtracking.shared.Dimension;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionTwoSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public class formDimensjon2 extends dataForm {
	
	public formDimensjon2() {
		super(forms_2.getForm(forms_2.form_dimensjon2), new DBService(dimensjon2Object.class), forms_2.form_dimensjon2,
				forms_2.form_dimensjon2);

		forste();
		setFocus();

		// Refresh poststed ved endring av postnrid
		final ValueModel postnr = data.getPresentation().getModel("postnrid");
		final ValueModel poststed = data.getPresentation().getModel("poststed");
		// Each change of postnrid looks up the matching postnrObject and copies its poststed into
		// the poststed model.
		postnr.addValueChangeListener(new subFieldEvent(data, poststed, new DBService(postnrObject.class), "poststed"));

		// getIdNameReperesentation reads the model each time it is called, so it always reflects
		// the record currently shown, e.g. id from getDimensjon2id and name from getNavn.
		this.topMenu.addToolBarButton(new AddToAndroidHourSyncAction(SyncElementType.DIMENSION_TWO) {
			@Override
			public IDName getIdNameReperesentation() {
				dimensjon2Object ao = (dimensjon2Object) formDimensjon2.this.data.getModel();
				IDName id = new Dimension();
				id.setId(ao.getDimensjon2id());
				id.setName(ao.getNavn());
				return id;
			}
		}, this.topMenu.getButtonCount());

		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(DimensionTwoSyncHandlerProvider.getInstance(),
					new SyncModuleAction.SyncCompletedCallback() {
				@Override
				public void syncCompleted(SyncReceipt receipt) {
					// Move to EDT:
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							formDimensjon2.this.updatedata();
						}
					});
				}

				@Override
				public void beforeReport(SyncReceipt syncReceipt, ZProgressDialog dialog) {
				}
			});
			this.topMenu.addToolBarButton(syncRegisterAction, this.topMenu.getButtonCount());
		}
	}
	
	

}
