/*
 * Installs JIDE's default object comparators and then registers project comparators for
 * TableColumn, Task and rep_nodeObject. Later JIDE sorting of those types then uses these
 * comparators. All of this happens in the one static initialize call.
 */
package com.garrevex.core.startup;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.garrevex.core.startup.comparators.TableColumnIdentifierComparator;
import com.garrevex.core.startup.comparators.TaskNameComparator;
import com.garrevex.core.startup.comparators.rep_nodeObjectCreatedComparator;
import com.garrevex.core.startup.comparators.rep_nodeObjectNameComparator;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.tasks.data.Task;

import javax.swing.table.TableColumn;

public class ComparatorInitializer {

    public static void initialize() {
        // The defaults are installed first, so the class-specific registrations below are made
        // after them and are not lost to the default setup.
        ObjectComparatorManager.initDefaultComparator();

        initTableColumnComparators();
        initTaskComparators();
        initRep_nodeObjectComparators();
    }

    private static void initTableColumnComparators() {
        ObjectComparatorManager.registerComparator(TableColumn.class, new TableColumnIdentifierComparator());
    }

    private static void initTaskComparators() {
        ObjectComparatorManager.registerComparator(Task.class, new TaskNameComparator());
    }

    private static void initRep_nodeObjectComparators() {
        ObjectComparatorManager.registerComparator(rep_nodeObject.class, new rep_nodeObjectNameComparator());
        // This comparator is registered under the rep_nodeObject_Created context, so it sits
        // beside the name comparator above instead of taking its place. Only a lookup that asks
        // for that context gets creation ordering. A plain lookup for rep_nodeObject still gets
        // the name comparator.
        ObjectComparatorManager.registerComparator(rep_nodeObject.class, new rep_nodeObjectCreatedComparator(), rep_nodeObjectCreatedComparator.rep_nodeObject_Created);
    }

}
