/*
 * Sets up the JIDE comparator registry at startup: it installs the defaults and then adds
 * comparators for table columns, tasks and rep_nodeObject.
 */
package com.garrevex.core.startup;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.garrevex.core.startup.comparators.TableColumnIdentifierComparator;
import com.garrevex.core.startup.comparators.TaskNameComparator;
import com.garrevex.core.startup.comparators.dagbok_logObjectCreatedComparator;
import com.garrevex.core.startup.comparators.rep_nodeObjectNameComparator;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.tasks.data.Task;

import javax.swing.table.TableColumn;

public class ComparatorInitializer 
{

	
	public static void initialize()
	{
		// The defaults are installed first so that the registrations below add to them.
		ObjectComparatorManager.initDefaultComparator();
		initTableColumnComparators();
		initTaskComparators();
		initRep_nodeObjectComparators();
	}

	private static void initTableColumnComparators() 
	{
		ObjectComparatorManager.registerComparator(TableColumn.class, new TableColumnIdentifierComparator());
	}
	
	private static void initTaskComparators()
	{
		ObjectComparatorManager.registerComparator(Task.class, new TaskNameComparator());
	}
	
	private static void initRep_nodeObjectComparators()
	{
		// Registered without a context, this becomes the default comparator for rep_nodeObject.
		ObjectComparatorManager.registerComparator(rep_nodeObject.class, new rep_nodeObjectNameComparator());
		// Registered under its own ComparatorContext, so it applies only where that context is
		// requested and does not replace the default above.
		ObjectComparatorManager.registerComparator(rep_nodeObject.class, new dagbok_logObjectCreatedComparator(), dagbok_logObjectCreatedComparator.dagbok_logObject_Opprettetdato);
	}
}
