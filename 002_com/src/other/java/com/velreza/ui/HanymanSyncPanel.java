/*
 * Builds a form that holds a single sync component over eight fixed syncers, whose rows appear in
 * the order listed, and refreshes it once after adding it. init clears the form first, so calling
 * it again replaces the component.
 */
package com.velreza.ui;

import com.velreza.sync.SyncAvdeling;
import com.velreza.sync.SyncKunde;
import com.velreza.sync.SyncLager;
import com.velreza.sync.SyncLonnsart;
import com.velreza.sync.SyncOrdre;
import com.velreza.sync.SyncSelger;
import com.velreza.sync.SyncStilling;
import com.velreza.sync.SyncVarer;
import com.garrevex.olfi.modules.dataForms.dataForm;

public class HanymanSyncPanel extends dataForm {
    public HanymanSyncPanel() {
        init();
    }

    public void init() {
        removeAll();

        final HandmanSyncComponent handmanSyncComponent = new HandmanSyncComponent(new SyncAvdeling(), new SyncKunde(), new SyncLager(), new SyncLonnsart(),
                new SyncSelger(), new SyncStilling(), new SyncVarer(), new SyncOrdre());

        add(handmanSyncComponent);
        handmanSyncComponent.refresh();
    }
}
