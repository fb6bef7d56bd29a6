/*
 * Single callback that receives a sortable tree model to adjust.
 */
package com.garrevex.gui.components.view.tree.interfaces;

import com.jidesoft.tree.SortableTreeModel;

public interface SortableTreeModelCustomizer {
	void customizeSortableTreeModel(SortableTreeModel treeModel);
}
