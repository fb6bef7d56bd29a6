/*
 * Holds one flag per registry (departments, projects, sections, activities, two dimensions and
 * assets) telling whether it has data, so callers can check before showing related UI. The private
 * constructor runs once through the lazy holder and subscribes to UpdateManager data events for
 * each object class, raising the matching flag when any event arrives. On loggedIn a background
 * SwingWorker re-queries the tables and overwrites the flags. Event callbacks, that worker and the
 * public setters all write the same fields the getters read.
 */
package com.garrevex.olfi.services;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.eventhandler.dataEventInterface;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import javax.swing.SwingWorker;

/**
 * Keeps track of whether a registry object is used. The intended purpose for this service is to allow ui classes to only show relevant information. Use
 * event driven callbacks to listens for changes in {@link UpdateManager}
 * 
 *  
 */
public class RegistryInUseService implements LogListener
{
	private boolean usingDimensionOne;
	private boolean usingDimensionTwo;
	private boolean usingProjects;
	private boolean usingSections;
	private boolean usingActivities;
	private boolean usingDepartments;
	private boolean usingAssets;

	/**
	 * Listeners only ever set flags to true, so a flag returns to false only through loggedIn or a
	 * setter.
	 */
	private RegistryInUseService()
	{
		// mark a registry as used as soon as one of its objects is updated
		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			// The event itself is not inspected, so any event for a project object marks projects
			// as used.
			public void myEventOccurred(dataModelEvent evt)
			{
				usingProjects = true;
			}

			public Class getListenerClass()
			{
				return prosjektObject.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingSections = true;
			}

			public Class getListenerClass()
			{
				return avsnittObject.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingActivities = true;
			}

			public Class getListenerClass()
			{
				return aktivitetObject.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingDepartments = true;
			}

			public Class getListenerClass()
			{
				return avdelingObject.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingDimensionOne = true;
			}

			public Class getListenerClass()
			{
				return dimensjon1Object.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingDimensionTwo = true;
			}

			public Class getListenerClass()
			{
				return dimensjon2Object.class;
			}

		});

		com.garrevex.olfi.tool.UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface()
		{
			public void myEventOccurred(dataModelEvent evt)
			{
				usingAssets = true;
			}

			public Class getListenerClass()
			{
				return anleggsregisterObject.class;
			}

		});

	}

	/** Listener holder */
	private static class SingletonHolder
	{
		/** Singleton */
		public final static RegistryInUseService INSTANCE = new RegistryInUseService();
	}

	/**
	 * @return the singleton instance
	 */
	public static RegistryInUseService getInstance()
	{
		// The holder class is initialized, and the constructor's listeners registered, on the
		// first call only; the JVM runs that initialization once even across threads.
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Logging off leaves every flag as it is, and the values stay until the next loggedIn.
	 */
	public void loggedOff(LogEvent event)
	{
	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
	{
	}

	public void logOffStarted(LogEvent event)
	{
	}

	public void loggedIn(LogEvent event)
	{
		// The queries run off the event dispatch thread, so loggedIn returns at once. The getters
		// keep returning the previous values until the worker has written each flag.
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
		{

			@Override
			protected Void doInBackground() throws Exception
			{
				jData sql = new jData();

				try
				{

					// gotoFirst is true when the query returns at least one row. Departments,
					// dimensions and assets count only rows with passiv=0, while projects,
					// sections and activities count any row.
					sql.query("select 1 from avdeling where passiv=0");
					usingDepartments = sql.gotoFirst();

					sql.query("select 1 from prosjekt");
					usingProjects = sql.gotoFirst();

					// Sections depend on projects, and activities depend on sections. With an
					// empty prosjekt table both are set false without querying, even if avsnitt or
					// aktivitet hold rows.
					if (usingProjects)
					{
						sql.query("select 1 from avsnitt");
						usingSections = sql.gotoFirst();

						if (usingSections)
						{
							sql.query("select 1 from aktivitet");
							usingActivities = sql.gotoFirst();
						}
						else
							usingActivities = false;

					}
					else
					{
						usingActivities = false;
						usingSections = false;
					}

					sql.query("select 1 from dimensjon1 where passiv=0");
					usingDimensionOne = sql.gotoFirst();

					sql.query("select 1 from dimensjon2 where passiv=0");
					usingDimensionTwo = sql.gotoFirst();

					sql.query("select 1 from anleggsregister where passiv=0");
					usingAssets = sql.gotoFirst();

				}
				finally
				{
					// Closes the connection even when a query throws.
					sql.close();
				}

				return null;
			}
		};
		sw.execute();
	}

	public boolean isUsingActivities()
	{
		return usingActivities;
	}

	/**
	 * Setters overwrite a flag directly, and a later data event or loggedIn can overwrite it
	 * again.
	 */
	public void setUsingActivities(boolean usingActivities)
	{
		this.usingActivities = usingActivities;
	}

	public boolean isUsingDepartments()
	{
		return usingDepartments;
	}

	public void setUsingDepartments(boolean usingDepartments)
	{
		this.usingDepartments = usingDepartments;
	}

	public boolean isUsingDimensionOne()
	{
		return usingDimensionOne;
	}

	public void setUsingDimensionOne(boolean usingDimensionOne)
	{
		this.usingDimensionOne = usingDimensionOne;
	}

	public boolean isUsingDimensionTwo()
	{
		return usingDimensionTwo;
	}

	public void setUsingDimensionTwo(boolean usingDimensionTwo)
	{
		this.usingDimensionTwo = usingDimensionTwo;
	}

	public boolean isUsingProjects()
	{
		return usingProjects;
	}

	public void setUsingProjects(boolean usingProjects)
	{
		this.usingProjects = usingProjects;
	}

	public boolean isUsingSections()
	{
		return usingSections;
	}

	public void setUsingSections(boolean usingSections)
	{
		this.usingSections = usingSections;
	}

	public boolean isUsingAssets()
	{
		return usingAssets;
	}

	public void setUsingAssets(boolean usingAssets)
	{
		this.usingAssets = usingAssets;
	}
}
