/*
 * Builds a form whose only content is one PrilarenSyncComponent given ten syncers, one of each
 * imported Sync class. init clears the form first, so calling it again replaces the component
 * instead of adding a second one, and then refreshes the new component.
 */
package com.prilaren.ui;

import com.prilaren.sync.SyncAvdeling;
import com.prilaren.sync.SyncIndivid;
import com.prilaren.sync.SyncKunder;
import com.prilaren.sync.SyncLager;
import com.prilaren.sync.SyncLeverandor;
import com.prilaren.sync.SyncLonnsart;
import com.prilaren.sync.SyncOrdre;
import com.prilaren.sync.SyncProsjekt;
import com.prilaren.sync.SyncSelger;
import com.prilaren.sync.SyncVarer;
import com.garrevex.olfi.modules.dataForms.dataForm;

public class PrilarenSyncPanel extends dataForm {
    public PrilarenSyncPanel() {
        super("PrilarenSyncPanel","Prilaren");
        init();
    }

    public void init() {
        removeAll();
        PrilarenSyncComponent comp = new PrilarenSyncComponent(new SyncIndivid(), new SyncAvdeling(), new SyncProsjekt(), new SyncLager(), new SyncLeverandor(), new SyncLonnsart(), new SyncVarer(), new SyncSelger(), new SyncKunder(), new SyncOrdre());
        add(comp);
        comp.refresh();
    }
}
