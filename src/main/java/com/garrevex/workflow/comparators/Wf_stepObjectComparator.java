package com.garrevex.workflow.comparators;

import com.garrevex.dataObjects.wf_stepObject;

import java.util.Comparator;

/**
 * This class is able to sort the wf_stepObject instances for a workflow.
 * <p>
 * We first sort on the wf_type_id value of the step and then on the wf_index (value) of the
 * step.
 */
public class Wf_stepObjectComparator implements Comparator<wf_stepObject> {
    @Override
    public int compare(wf_stepObject o1, wf_stepObject o2) {
        // Orders by type id first, then by index. E.g. type ids 2 and 5 give -3, so o1 comes
        // first.
        int typeSort = o1.getWf_type_id() - o2.getWf_type_id();
        if (typeSort != 0) {
            return typeSort;
        }
        return o1.getWf_index() - o2.getWf_index();
    }
}
