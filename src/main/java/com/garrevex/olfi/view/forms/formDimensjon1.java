/*
 * Form for dimensjon1 records that loads the first record, links the postnrid field to poststed
 * through subFieldEvent, and adds an Android hour-sync button that turns the current record into a
 * Dimension. When the company id is not zero, it also adds a sync button that reloads data after a
 * sync.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.dimensjon1Object;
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
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionOneSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public class formDimensjon1 extends dataForm {

	public formDimensjon1() {
		super(forms_2.getForm(forms_2.form_dimensjon1), new DBService<dimensjon1Object>(dimensjon1Object.class ), forms_2.form_dimensjon1, forms_2.form_dimensjon1);
		this.forste();
		this.setFocus();
		
		// Both value models come from the form's presentation model by property name.
		ValueModel  postnr = this.data.getPresentation().getModel("postnrid");
		ValueModel  poststed = this.data.getPresentation().getModel("poststed");		
		// The listener is attached after forste(), so a value change made by that first load is
		// not passed to it.
		postnr.addValueChangeListener( new subFieldEvent(this.data,poststed, new DBService<postnrObject>(postnrObject.class), "poststed" ) );

		topMenu.addToolBarButton(new AddToAndroidHourSyncAction(SyncElementType.DIMENSION_ONE) {
			@Override
			public IDName getIdNameReperesentation() {
				// Cast when the action asks for it, so it reflects the record shown at that
				// moment.
				dimensjon1Object ao = (dimensjon1Object) data.getModel();
				IDName id = new Dimension();
				id.setId(ao.getDimensjon1id());
				id.setName(ao.getNavn());
				return id;
			}
		}, topMenu.getButtonCount());
		
		// Inserted at a freshly computed count, so it lands after the hour-sync button added
		// above.
		if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
			SyncRegisterAction syncRegisterAction = new SyncRegisterAction(DimensionOneSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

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

			topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
		}
		
		
	}



}
