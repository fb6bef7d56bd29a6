/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Shows the elements of a list model sorted ascending (order 1), descending (order 2) or as they
 * are (order 0), compared by the comparator set or, else, by the comparator registered for
 * their class.
 */
package com.jidesoft.list;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.comparator.ObjectComparatorManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SortableListModel extends MappedListModel {

    private int sortOrder;
    private Comparator comparator;
    private ComparatorContext comparatorContext;
    private boolean autoResort = true;

    public SortableListModel(ListModel<?> model) {
        super(model);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void sort() {
        sort(1);
    }

    public void sort(int order) {
        sortOrder = order;
        remap();
    }

    public void unsort() {
        sort(0);
    }

    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    public void setComparatorContext(ComparatorContext context) {
        this.comparatorContext = context;
    }

    /** Whether changes of the elements sort them again; otherwise they keep their places. */
    public void setAutoResort(boolean autoResort) {
        this.autoResort = autoResort;
    }

    @Override
    public void contentsChanged(javax.swing.event.ListDataEvent e) {
        if (autoResort || indices().length != model.getSize()) {
            remap();
        } else {
            fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
        }
    }

    @Override
    int[] computeIndices() {
        int n = model.getSize();
        if (sortOrder == 0) {
            return identity(n);
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            order.add(i);
        }
        order.sort((a, b) -> {
            int c = compare(model.getElementAt(a), model.getElementAt(b));
            return sortOrder == 2 ? -c : c;
        });
        return order.stream().mapToInt(Integer::intValue).toArray();
    }

    private int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null || b == null) {
            return a == null ? -1 : 1;
        }
        Comparator c = comparator != null ? comparator : ObjectComparatorManager.getComparator(a.getClass(), comparatorContext);
        try {
            return c.compare(a, b);
        } catch (ClassCastException e) {
            return a.toString().compareTo(b.toString());
        }
    }
}
