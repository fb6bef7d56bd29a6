/*
 * Registers a system routine with two progress actions that work on the whole database. Each one
 * fetches the set of table names from DBTableOptimizer.listAllTables and passes that set in one
 * call to DBTableOptimizer, either optimzeTable or repairTable. Neither run method catches
 * exceptions, so any failure leaves the run method to the progress action.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.database;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.optimizer.DBTableOptimizer;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.util.Set;

public class DatabaseRoutines extends DefaultActionRoutine
{
	public DatabaseRoutines()
	{
		setGroupId("System");
		setTitle("Database");
		setSubtitle("Rutiner koblet til databasen og hvordan den fungerer");
		setTitleIcon(GarrevexIcons.getIcon("images/32/server.png"));
		setListIcon(GarrevexIcons.getIcon("images/16/server.png"));
		addActionGroup(new ActionGroup("Ytelse", new AbstractSimpleProgressAction("Optimaliser alle tabeller")
		{
			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog)
			{
				return new ProgressRunnable(dialog)
				{
					
					@Override
					public void run()
					{
						setProgressText("Kjører optimalisering");
						// The table list is fetched fresh on each run, so tables added since the
						// last run are included.
						Set<String> listAllTables = DBTableOptimizer.listAllTables();
						DBTableOptimizer.optimzeTable(listAllTables);
					}
				};
			}
		}));
		addActionGroup(new ActionGroup("Reperasjon", new AbstractSimpleProgressAction("Kjør reparering av ødelagte tabeller")
		{
			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog)
			{
				return new ProgressRunnable(dialog)
				{
					
					@Override
					public void run()
					{
						setProgressText("Kjører repareringsrutine");
						// Same table set as the optimize action, handed as a whole to the repair
						// call.
						Set<String> listAllTables = DBTableOptimizer.listAllTables();
						DBTableOptimizer.repairTable(listAllTables);
					}
				};
			}
		}));
	}
}
