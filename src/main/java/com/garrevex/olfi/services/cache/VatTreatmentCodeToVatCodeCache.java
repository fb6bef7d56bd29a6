/*
 * Caches the VAT code for each VAT treatment code and loads misses with one query. It clears
 * everything on login, on log-off start and on log-off, so entries from one session are dropped.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class VatTreatmentCodeToVatCodeCache extends AbstractCache<Integer, Integer> implements LogListener
{

	private static class SingletonHolder
	{
		private static final VatTreatmentCodeToVatCodeCache INSTANCE = new VatTreatmentCodeToVatCodeCache();
	}

	public static VatTreatmentCodeToVatCodeCache getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	private VatTreatmentCodeToVatCodeCache()
	{
		LogEventHandler.getInstance().addLogListener(this);
	}

	@Override
	public void loggedIn(LogEvent event)
	{
		clearCache();
	}

	@Override
	public void loggedOff(LogEvent event)
	{
		clearCache();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
	{
	}

	@Override
	public void logOffStarted(LogEvent event)
	{
		clearCache();
	}

	@Override
	protected Integer loadObject(Integer key)
	{
		// Treatment code 9 maps to 5 without a database query.
		if (key == Integer.valueOf(9))
		{
			return 5;
		}
		jData sql = new jData();
		try
		{
			// Only rows with DIREKTEFORING=0 match, and the integer key is appended as a number
			// literal.
			sql.query("select mvakodeid from mvabehandlingskode where DIREKTEFORING=0 and MVABEHANDLINGSKODEID= " + key);
			if (sql.gotoFirst())
			{
				return sql.getPropertyint("mvakodeid");
			}
		}
		finally
		{
			sql.close();
		}
		// When no row matches, the result is 0 rather than null.
		return 0;
	}
}
