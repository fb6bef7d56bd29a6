/*
 * Sets up the base table tab for item-count units. The constructor registers the table under a
 * fixed name with ItemCountUnit as the row type. It then fixes which bean properties are offered
 * as columns and sets the column type, so every subclass inherits this column layout.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid;

import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.gui.components.view.table.HierarchicalBeanTableTab;
import com.garrevex.olfi.modules.grid.ColumnNameUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

public abstract class ItemTable extends HierarchicalBeanTableTab<ItemCountUnit>
{
    public ItemTable()
    {
        super("VaretellingTable", ItemCountUnit.class);

        // The ten entries are ItemCountUnit property names, from status through unit, and pass
        // through ColumnNameUtil before reaching setColumnNames.
        setColumnNames(ColumnNameUtil.getColumnPropertyNames(    "status",
                                                                 "warehouseId",
                                                                 "stockId",
                                                                 "stockGroupId",
                                                                 "stockName",
                                                                 "preStockCount",
                                                                 "stockCount",
                                                                 "stockCountDiff",
                                                                 "stockCountDiffValue",
                                                                 "unit" ));

        this.setColumnType(BeanTableColumnType.PROPERTY_THEN_NAME);
    }
}
