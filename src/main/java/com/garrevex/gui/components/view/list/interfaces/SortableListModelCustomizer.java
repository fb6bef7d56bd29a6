/*
 * Callback contract for configuring a JIDE SortableListModel. DefaultSortableListModelCustomizer
 * implements it and chains further instances.
 */
package com.garrevex.gui.components.view.list.interfaces;

import com.jidesoft.list.SortableListModel;

public interface SortableListModelCustomizer {

	void customizeSortableListModel(SortableListModel listModel);

}
