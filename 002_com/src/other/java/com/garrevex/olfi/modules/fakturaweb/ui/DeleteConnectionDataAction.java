/*
 * Swing action that removes the local link to the remote invoicing service and resets what was
 * synced. It first deactivates each module the manager reports as activated, printing any
 * activation failure and continuing with the next module. It then stores company id 0, clears the
 * synced counters and clears the accounting office. Finally it deletes the sync-tracking rows from
 * rep_props and blanks fakturaweb_id on wf_document.
 */
package com.garrevex.olfi.modules.fakturaweb.ui;

import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class DeleteConnectionDataAction extends AbstractAction {

    private final JComponent parent;

    public DeleteConnectionDataAction(JComponent parent) {
        super("Slett tilkoblingsdata", GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The loop runs over a copy of the activated modules, not over the manager's own
        // collection, while the modules are deactivated.
        List<FakturawebModule> moduleToShow = new ArrayList<>(FakturawebModuleManager.getModulesActivated());
        for (FakturawebModule m : moduleToShow) {
            try {
                FakturawebModuleManager.deactivateModule(m, true);
            } catch (ModuleActivationException ex) {
                // A module that fails to deactivate does not stop the reset; the remaining modules
                // and the steps below still run.
                ex.printStackTrace();
            }
        }
        // Company id 0 is the value FakturawebModuleMainView.refresh treats as "not connected", so
        // the next refresh shows the no-connection view.
        FakturaWebOptions.setGarrevexWsCompanyId(0l);
        FakturawebModuleManager.clearSyncedCounters();
        FakturaWebOptions.setAccountingOffice(null);

        // All statements share one jData instance, and the finally block closes it even if one of
        // the statements throws.
        jData sql = new jData();
        try {
            // slett synk-props og nullstill fakturaweb_id på wf_document

            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_id%'");
            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_version%'");
            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_version%'");
            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropsWebSyncDate%'");
            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_uuid%'");
            sql.queryUpdateInt("DELETE FROM rep_props WHERE PROP_TYPE_ID like '/ziriuspropsServerSyncDate%'");
            // There is no WHERE clause, so every document loses its fakturaweb_id, not only those
            // from one module.
            sql.queryUpdateInt("update wf_document set fakturaweb_id=null");
        } finally {
            sql.close();
        }
    }
}
