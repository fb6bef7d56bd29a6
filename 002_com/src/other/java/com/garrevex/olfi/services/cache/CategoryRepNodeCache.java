/*
 * Caches category nodes by path, loading each through the generic database cache and narrowing its
 * services to the category node type. A lookup that matches several rows leads to a category
 * repair, a full cache clear and one retry. A path that is still missing after that gets a new
 * category created and stored. The single instance registers for login events when it is built and
 * empties its cache on each login.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.commonroutines.systemroutines.repaircategory.RepairCategories;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class CategoryRepNodeCache extends DBServiceCache<String, rep_nodeObject> implements LogListener {

	public static CategoryRepNodeCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {

		private static final CategoryRepNodeCache INSTANCE = new CategoryRepNodeCache();
	}

	private CategoryRepNodeCache() {
		super("path", rep_nodeObject.class);
		LogEventHandler.getInstance().addLogListener(this);
	}

	@Override
	public rep_nodeObject loadObject(String key) {
		rep_nodeObject loadObject;
		try {
			loadObject = super.loadObject(key);
		} catch (DBServiceCache.InexactWhere ex) {
			ex.printStackTrace();
			System.err.println("Repairing categories");
			// The retry runs only after the repair and clearCache, so no entry from before the
			// repair survives. A second InexactWhere from the retry is not caught and reaches the
			// caller.
			RepairCategories.repairCategories(null);
			clearCache();
			loadObject = super.loadObject(key);
		}
		// Null means no row matched the path. The created node is put under the same key, and
		// AbstractCache.get then stores the returned value under that key too, so both entries
		// hold the same node.
		if (loadObject == null) {
			loadObject = CmsDbTools.createCategory(key);
			put(key, loadObject);
		}
		return loadObject;
	}

	@Override
	protected DBService<rep_nodeObject> createService(Class table) {
		DBService<rep_nodeObject> createService = super.createService(table);
		// Each service this cache creates carries a type filter for category nodes, on top of any
		// other where clause.
		createService.addPersistentWhere("type", CmsDbTools.node_type_category, "=");
		return createService;
	}

	@Override
	public void loggedIn(LogEvent event) {
		clearCache();
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}


}
