/*
 * Shows an editable table of the merchandise that matches a where clause. Each varer result is
 * converted to a MerchandiseAtLocationObject, which is pre-checked when its id is in the
 * already-added set. The row is then given one shared listener that writes flag changes to
 * storage. The atLocation column becomes editable only after the table's loading reports that it
 * has finished.
 */
package com.garrevex.olfi.modules.lager.storagelocations.ui.maintenance.dialogs.merchandiseatlocation;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MerchandiseAtLocationTable extends BeanTable<MerchandiseAtLocationObject> {
	private final String where;
	private final Set<String> alreadyAddedMerchandise;
	/**
	 * One listener is bound to this table's storage and location, and every row shares it.
	 */
	private final MerchandiseAtLocationAtLocationPropertyListener listenerToAdd;
	
	public MerchandiseAtLocationTable(String where, int storageId, int locationId, Set<String> alreadyAddedMerchandise) {
		super("MerchandiseAtLocationTable", new MerchandiseAtLocationObject());
		System.out.println("where: " + where);
		this.where = where;
		this.alreadyAddedMerchandise = alreadyAddedMerchandise;

		listenerToAdd = new MerchandiseAtLocationAtLocationPropertyListener(storageId, locationId);
		addProgressListener(new ProgressListener() {

			@Override
			public void progressStarted() {
			}

			@Override
			public void progressFinished() {
				// Editing of the checkbox column is enabled only once loading has finished.
				getTableModel().addEditableColumn("atLocation");
			}
		});
	}
	
	@Override
	public List<MerchandiseAtLocationObject> initializeRows() {
		DBService<varerObject> dbService = new DBService<varerObject>(varerObject.class);
		dbService.addPersistentWhere(where);
		List<varerObject> result = dbService.getResult();
		List<MerchandiseAtLocationObject> merchandise = new ArrayList<>(result.size());
		for (Iterator<varerObject> it = result.iterator(); it.hasNext();) {
			varerObject merchandiseAtLocationObject = it.next();
			merchandise.add(createMerchandiseAtLocationObject(merchandiseAtLocationObject));
			// Each source object is removed from the result list once its copy is built, so the
			// list empties as the loop runs.
			it.remove();
		}
		return merchandise;
	}

	private MerchandiseAtLocationObject createMerchandiseAtLocationObject(varerObject o) {
		MerchandiseAtLocationObject merchandiseAtLocationObject = new MerchandiseAtLocationObject(o);
		if(alreadyAddedMerchandise.contains(merchandiseAtLocationObject.getVareid())) {
			merchandiseAtLocationObject.setAtLocation(true);
		}
		// The listener is attached after the pre-check, so marking already-linked rows does not
		// write anything to the database.
		merchandiseAtLocationObject.addPropertyChangeListener(listenerToAdd);
		return merchandiseAtLocationObject;
	}
	
}
