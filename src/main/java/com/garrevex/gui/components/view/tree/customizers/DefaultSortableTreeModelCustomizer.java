/*
 * Applies a list of sortable-tree-model customizers to one model in turn, so several separate
 * adjustments can be combined behind a single customizer. Callers fill the list with the add,
 * remove or setter methods before customizeSortableTreeModel runs. The getter hands out the live
 * list, so changes made through it take effect as well.
 */
package com.garrevex.gui.components.view.tree.customizers;

import com.jidesoft.tree.SortableTreeModel;
import com.garrevex.gui.components.view.tree.interfaces.SortableTreeModelCustomizer;

import java.util.ArrayList;

public class DefaultSortableTreeModelCustomizer implements SortableTreeModelCustomizer {
	
	/**
	 * Customizers run in list order, so each one sees the model as the earlier ones left it.
	 */
	private ArrayList<SortableTreeModelCustomizer> sortableTreeModelCustomizers = new ArrayList<>();
	
	@Override
	public void customizeSortableTreeModel(SortableTreeModel treeModel) {
		
		// An empty list leaves the model untouched.
		for (SortableTreeModelCustomizer sortableTreeModelCustomizer : sortableTreeModelCustomizers) {
			sortableTreeModelCustomizer.customizeSortableTreeModel(treeModel);
		}		
	}

	public ArrayList<SortableTreeModelCustomizer> getSortableTreeModelCustomizers() {
		return sortableTreeModelCustomizers;
	}

	public void setSortableTreeModelCustomizers(ArrayList<SortableTreeModelCustomizer> sortableTreeModelCustomizers) {
		this.sortableTreeModelCustomizers = sortableTreeModelCustomizers;
	}
	
	public boolean addSortableTreeModelCustomizer(SortableTreeModelCustomizer sortableTreeModelCustomizer) {
		return sortableTreeModelCustomizers.add(sortableTreeModelCustomizer);
	}
	
	public boolean removeSortableTreeModelCustomizer(SortableTreeModelCustomizer sortableTreeModelCustomizer) {
		return sortableTreeModelCustomizers.remove(sortableTreeModelCustomizer);
	}
}
