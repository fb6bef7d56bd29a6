/*
 * Fixes the name and columns of a hierarchical bean table over count units. The table is
 * registered as VaretellingTable, and its columns are eleven unit properties resolved through
 * ColumnNameUtil. Subclasses supply everything else.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid;

import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.gui.components.view.table.HierarchicalBeanTableTab;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

public abstract class ItemTable extends HierarchicalBeanTableTab<ItemCountUnit> {

	public ItemTable() {
		super("VaretellingTable", ItemCountUnit.class);
		setColumnNames(ColumnNameUtil.getColumnPropertyNames("status", "warehouseId",
			    "stockId",
			    "stockGroupId",
			    "stockName",
			    "shelfName",
			    "preStockCount",
			    "stockCount",
			    "stockCountDiff",
			    "stockCountDiffValue",
			    "unit"));
		setColumnType(BeanTableColumnType.PROPERTY_THEN_NAME);

	}

}
