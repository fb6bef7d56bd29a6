/*
 * Table tab that lists the production-hours lines of a ProductionEditingModel and routes row
 * changes back to it. Rows come from the model's getHoursRequired, and addLine and removeLine
 * forward to the model, so the actions only need a table reference; they call refresh afterwards
 * to show the new state. The constructor wires the open, create and delete actions to keys, mouse
 * and the vertical bar menu.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions.AddNewProductionHourAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions.DeleteProductionHourAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions.EditProductionHourAction;

import java.util.List;

public class ProductionHoursTable extends BeanTableTab<produksjontimerObject> {

    private final ProductionEditingModel productionEditingModel;

    public ProductionHoursTable(ProductionEditingModel productionEditingModel) {
        super("productionHours", produksjontimerObject.class);

        this.productionEditingModel = productionEditingModel;

        // Each action gets this table, which it uses to read the selection and to reach the model.
        setDefaultOpenAction(new EditProductionHourAction(this));
        setDefaultCreateAction(new AddNewProductionHourAction(this));
        setDefaultDeleteAction(new DeleteProductionHourAction(this));
        setAddDefaultOpenKeyListener(true);
        setAddDefaultCreateKeyListener(true);
        setAddDefaultDeleteKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        setAddDefaultMenuGroupToVerticalBar(true);

    }

    /**
     * Returns the model's list as given; this method makes no copy, so the table shows what the
     * model holds.
     */
    public synchronized List<produksjontimerObject> initializeRows() {
        return productionEditingModel.getHoursRequired();
    }

    public void addLine(produksjontimerObject line) {
        productionEditingModel.addHour(line);
    }

    public void removeLine(produksjontimerObject line) {
        productionEditingModel.removeHour(line);
    }

    /**
     * Used by the save action to report edits to an existing line.
     */
    public ProductionEditingModel getProductionEditingModel() {
        return productionEditingModel;
    }

}
