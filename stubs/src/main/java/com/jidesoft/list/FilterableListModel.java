/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Shows the elements of a list model that pass its filters.
 */
package com.jidesoft.list;

import com.jidesoft.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FilterableListModel extends MappedListModel {

    private final List<Filter> filters = new ArrayList<>();
    private boolean filtersApplied = true;

    public FilterableListModel(ListModel<?> model) {
        super(model);
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
        remap();
    }

    public void addFilters(List<? extends Filter> list) {
        filters.addAll(list);
        remap();
    }

    public void refresh() {
        remap();
    }

    @Override
    int[] computeIndices() {
        int n = model.getSize();
        if (!filtersApplied || filters.isEmpty()) {
            return identity(n);
        }
        List<Integer> kept = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Object e = model.getElementAt(i);
            boolean pass = true;
            for (Filter f : filters) {
                if (f.isValueFiltered(e)) {
                    pass = false;
                    break;
                }
            }
            if (pass) {
                kept.add(i);
            }
        }
        return kept.stream().mapToInt(Integer::intValue).toArray();
    }
}
