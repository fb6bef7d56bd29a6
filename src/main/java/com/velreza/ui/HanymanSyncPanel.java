/*
 * Builds the Handyman/Velreza sync screen. The department pilot option picks either the REST
 * syncers or the classic ones, and a single HandmanSyncComponent is built over that set. The order
 * of the arguments sets the order of the table rows, and in the REST list the first syncer also
 * fixes the component's mode.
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
import com.velreza.ui.options.HandymanOptionsPage;
import com.selmevik.sync.RestImportOrdre;
import com.selmevik.sync.RestSyncAvdeling;
import com.selmevik.sync.RestSyncKunde;
import com.selmevik.sync.RestSyncLager;
import com.selmevik.sync.RestSyncLonnsart;
import com.selmevik.sync.RestSyncOrdre;
import com.selmevik.sync.RestSyncSelger;
import com.selmevik.sync.RestSyncStilling;
import com.selmevik.sync.RestSyncVarer;
import com.garrevex.olfi.modules.dataForms.dataForm;

/**
 * Komponent for manuell synkronisering med Handyman
 *
 */
public class HanymanSyncPanel extends dataForm {

	/**
	 * Formaterer et komponent med synkronisering mot Handyman og oppdateringsknapper
	 */
	public HanymanSyncPanel() {
		super("Handyman/Velreza", "Handyman/Velreza");
		init();
	}

	public void init() {
            // Clears old children so init can rebuild the panel with a new syncer set without
            // stacking components.
            removeAll();
                if (HandymanOptionsPage.isRestDepartmentPilot()) {
                    // Only this REST list contains the order import; HandmanSyncRow leaves a
                    // RestImportOrdre unticked unless the property store already holds a ticked
                    // value for it.
                    HandmanSyncComponent pilot = new HandmanSyncComponent(new RestSyncAvdeling(), 
                            new RestSyncKunde(), 
                            new RestSyncLager(),
                            new RestSyncLonnsart(), 
                            new RestSyncStilling(),
                            new RestSyncSelger(), 
                            new RestSyncVarer(), 
                            new RestSyncOrdre(),
                            new RestImportOrdre());
                    add(pilot);
                    // Called after the component is added, so the row counts and states are loaded
                    // when the panel first appears.
                    pilot.refresh();
                }
                else {
			HandmanSyncComponent handmanSyncComponent = new HandmanSyncComponent(new SyncAvdeling(),
					new SyncKunde(),
					new SyncLager(),
					new SyncLonnsart(), 
					new SyncSelger(), 
					new SyncStilling(),
					new SyncVarer(), 
					new SyncOrdre());
			add(handmanSyncComponent);
			handmanSyncComponent.refresh();
		}
	}
}
