/*
 * Holds sort settings for a JIDE SortableListModel. customizeSortableListModel applies the nested
 * customizers first, then sets this object's comparator context and comparator on the model.
 * Because these two are set last, they override any context or comparator a nested customizer set.
 * Defaults are ComparatorContext.DEFAULT_CONTEXT and a null comparator.
 */
package com.garrevex.gui.components.view.list.customizers;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.list.SortableListModel;
import com.garrevex.gui.components.view.list.interfaces.SortableListModelCustomizer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DefaultSortableListModelCustomizer implements SortableListModelCustomizer {
	private List<SortableListModelCustomizer> sortableListModelCustomizers = new ArrayList<SortableListModelCustomizer>();

	private ComparatorContext comparatorContext = ComparatorContext.DEFAULT_CONTEXT;
	/**
	 * Passed to setComparator unchanged, even while still null.
	 */
	private Comparator comparator = null;

	@Override
	public void customizeSortableListModel(SortableListModel listModel) {
		for (SortableListModelCustomizer sortableListModelCustomizer : sortableListModelCustomizers) {
			sortableListModelCustomizer.customizeSortableListModel(listModel);
		}

		listModel.setComparatorContext(comparatorContext);
		listModel.setComparator(comparator);
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect later customize
	 * calls.
	 */
	public List<SortableListModelCustomizer> getSortableListModelCustomizers() {
		return sortableListModelCustomizers;
	}

	/**
	 * Stores the given list itself. A null list makes the next customizeSortableListModel throw
	 * NullPointerException in its loop.
	 */
	public void setSortableListModelCustomizers(List<SortableListModelCustomizer> sortableListModelCustomizers) {
		this.sortableListModelCustomizers = sortableListModelCustomizers;
	}

	public boolean addSortableListModelCustomizer(SortableListModelCustomizer sortableListModelCustomizer) {
		return sortableListModelCustomizers.add(sortableListModelCustomizer);
	}

	/**
	 * Removes only the first entry equal to the argument and returns false when there is none.
	 */
	public boolean removeSortableListModelCustomizer(SortableListModelCustomizer sortableListModelCustomizer) {
		return sortableListModelCustomizers.remove(sortableListModelCustomizer);
	}

	public Comparator getComparator() {
		return comparator;
	}

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	public ComparatorContext getComparatorContext() {
		return comparatorContext;
	}

	public void setComparatorContext(ComparatorContext comparatorContext) {
		this.comparatorContext = comparatorContext;
	}
}
