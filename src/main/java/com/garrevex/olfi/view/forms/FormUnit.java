/*
 * Data form for enhetObject units that moves to the first record once it is built. When a company
 * id is configured, the form also gets a toolbar button that syncs the unit register. The callback
 * of that button reloads the form's data once a sync completes.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.enhetObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.EnhetSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.SwingUtilities;

public class FormUnit  extends dataForm {
    public FormUnit(){
        super(forms_2.getForm(forms_2.form_unit), new DBService(enhetObject.class), forms_2.form_unit, forms_2.form_unit);

        // With a company id of zero the form gets no sync button.
        if(FakturaWebOptions.getGarrevexWsCompanyId() != 0){
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(
                    EnhetSyncHandlerProvider.getInstance(),
                    new SyncModuleAction.SyncCompletedCallback() {
                        @Override
                        public void syncCompleted(SyncReceipt receipt) {
                            // The reload is queued on the Swing event thread, whatever thread
                            // reports the completion.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    updatedata();
                                }
                            });
                        }

                        @Override
                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

                        }
                    }
            );
            // Passing the current button count as the index places the sync button after every
            // existing toolbar button.
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }
        // Runs whether or not the sync button was added.
        forste();
    }
}
