/*
 * Shows the Prilaren sync screen as a data form holding one sync component built from eleven table
 * handlers.
 */
package com.prilaren.ui;

import com.prilaren.sync.SyncAvdeling;
import com.prilaren.sync.SyncIndivid;
import com.prilaren.sync.SyncKunder;
import com.prilaren.sync.SyncLager;
import com.prilaren.sync.SyncLagerbeholdning;
import com.prilaren.sync.SyncLeverandor;
import com.prilaren.sync.SyncLonnsart;
import com.prilaren.sync.SyncOrdre;
import com.prilaren.sync.SyncProsjekt;
import com.prilaren.sync.SyncSelger;
import com.prilaren.sync.SyncVarer;
import com.garrevex.olfi.modules.dataForms.dataForm;

public class PrilarenSyncPanel extends dataForm {

    public PrilarenSyncPanel() {
        super("PrilarenSyncPanel", "Prilaren");
        init();
    }

    public void init() {
        // Clearing the form first means a second init call replaces the old component instead of
        // adding another one. refresh runs only after the new component has been added to the
        // form.
        removeAll();
        PrilarenSyncComponent comp = new PrilarenSyncComponent(
                new SyncIndivid(), new SyncAvdeling(), new SyncProsjekt(),
                new SyncLager(), new SyncLagerbeholdning(), new SyncLeverandor(),
                new SyncLonnsart(), new SyncVarer(), new SyncSelger(),
                new SyncKunder(), new SyncOrdre());
        add(comp);
        comp.refresh();
    }
    

}
