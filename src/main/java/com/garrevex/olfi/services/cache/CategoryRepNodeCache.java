/*
 * Caches category rep nodes by path, and services made through createService filter on the
 * category node type. A lookup that finds nothing creates the category and caches it, so
 * loadObject returns null only if creation does. The cache is emptied on each login through the
 * log listener it registers.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class CategoryRepNodeCache extends DBServiceCache<String, rep_nodeObject> implements LogListener
{
	private static class SingletonHolder
	{
		private static final CategoryRepNodeCache INSTANCE = new CategoryRepNodeCache();
	}

	public static CategoryRepNodeCache getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	private CategoryRepNodeCache()
	{
		super("path", rep_nodeObject.class);
		// Registering in the constructor subscribes the singleton from its first getInstance call.
		LogEventHandler.getInstance().addLogListener(this);
	}

	@Override
	public rep_nodeObject loadObject(String key)
	{
		rep_nodeObject loadObject = null;
		try
		{
			loadObject = super.loadObject(key);
		}
		catch (InexactWhere ex)
		{
			// On InexactWhere the whole cache is cleared and the load retried once; a second
			// failure propagates to the caller.
			ex.printStackTrace();
			clearCache();
			// retry with clean cache
			loadObject = super.loadObject(key);
		}
		if (loadObject == null)
		{
			// Stored right away, so the next lookup of this path hits the cache instead of
			// creating the category again.
			loadObject = CmsDbTools.createCategory(key);
			put(key, loadObject);
		}

		return loadObject;
	}

	@Override
	protected DBService<rep_nodeObject> createService(Class table)
	{
		DBService<rep_nodeObject> createService = super.createService(table);
		createService.addPersistentWhere("type", CmsDbTools.node_type_category, "=");
		return createService;
	}

	@Override
	public void loggedIn(LogEvent event)
	{
		clearCache();
	}

	@Override
	public void loggedOff(LogEvent event)
	{
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
	{
	}

	@Override
	public void logOffStarted(LogEvent event)
	{
	}

}
