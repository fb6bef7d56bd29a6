/*
 * Resets the client side of the connection. It deactivates every activated module, sets the stored
 * company id to 0, clears the synced counters and the accounting office, then deletes the
 * sync-related property rows and unlinks every document from its web id. Views that show
 * connection state have to be refreshed afterwards, as the developer menu in
 * FakturawebNoConnectionComponent does.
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

/**
 * Action used to delete all connections client side together with modules
 *
 */
public class DeleteConnectionDataAction extends AbstractAction {

    private final JComponent parent;

    public DeleteConnectionDataAction(JComponent parent) {
        super("Slett tilkoblingsdata", GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Iterates over a copy because deactivation can change the activated set. A failed
        // deactivation is only printed, and the loop moves on to the next module.
        List<FakturawebModule> moduleToShow = new ArrayList<>(FakturawebModuleManager.getModulesActivated());
        for (FakturawebModule m : moduleToShow) {
            try {
                FakturawebModuleManager.deactivateModule(m, true);
            } catch (ModuleActivationException ex) {
                ex.printStackTrace();
            }
        }
        // FakturawebModuleMainView.refresh treats 0 as "no connection", so after this the main
        // view rebuilds the no-connection panel.
        FakturaWebOptions.setGarrevexWsCompanyId(0L);
        FakturawebModuleManager.clearSyncedCounters();
        FakturaWebOptions.setAccountingOffice(null);
        jData sql = new jData();
        try {
            // Each pattern is a LIKE prefix, so every property whose type id starts with the given
            // path is removed, including suffixed variants.
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_id%'");
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_version%'");
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_version%'");
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropsWebSyncDate%'");
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropswebsync_uuid%'");
            sql.queryUpdateInt("DELETE FROM conf_props WHERE PROP_TYPE_ID like '/ziriuspropsServerSyncDate%'");
            // No WHERE clause, so the link is cleared on every document row.
            sql.queryUpdateInt("update wf_document set fakturaweb_id=null");
        } finally {
            // Runs even when a statement throws, so the database handle is always closed.
            sql.close();
        }
    }
}
