/*
 * Loads the merchandise group records through a DBService and builds a MerchandiseGroupComponent
 * from them and three level values read from the current company, which becomes this progress
 * panel's content.
 */
package com.garrevex.olfi.modules.varer.group;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressPanel;

import java.awt.Component;
import java.util.List;

public class DefaultMerchandiseGroupComponent extends ProgressPanel {
	public Component initializeContent() {
		DBService<varegruppeObject> dbService = new DBService<varegruppeObject>(varegruppeObject.class);
		List<varegruppeObject> result = dbService.getResult();
		firmaObject firma = Workbench.getFirma();
		// The three company values are passed in level-one, level-two, level-three order.
		MerchandiseGroupComponent merchandiseGroupComponent = new MerchandiseGroupComponent(result,
				firma.getVgrnivaa1(), firma.getVgrnivaa2(), firma.getVgrnivaa3());
		return merchandiseGroupComponent;
	}
}
