/*
 * Shows a production's required merchandise lines as a bean table tab whose rows come from a
 * ProductionEditingModel. Adding and removing rows goes straight to that model. The open, create
 * and delete actions are bound to key listeners and the vertical menu group, and open is also
 * bound to the mouse.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions.AddNewProductionLineAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions.DeleteProductionLineAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions.EditProductionLineAction;

import java.util.List;

public class ProductionLinesTable extends BeanTableTab<produksjonlinjeObject> {

    private final ProductionEditingModel productionEditingModel;

    public ProductionLinesTable(ProductionEditingModel productionEditingModel) {
        super("productionLines", produksjonlinjeObject.class);
        this.productionEditingModel = productionEditingModel;

        // Each action gets this table so it can read the selection and reach the model.
        setDefaultOpenAction(new EditProductionLineAction(this));
        setDefaultCreateAction(new AddNewProductionLineAction(this));
        setDefaultDeleteAction(new DeleteProductionLineAction(this));


        setAddDefaultOpenKeyListener(true);
        setAddDefaultCreateKeyListener(true);
        setAddDefaultDeleteKeyListener(true);
        setAddDefaultOpenMouseListener(true);

        setAddDefaultMenuGroupToVerticalBar(true);
    }

    /**
     * Rows are taken from the model's required-merchandise list each time this is called rather
     * than kept here.
     */
    public synchronized List<produksjonlinjeObject> initializeRows() {        
        return productionEditingModel.getMerchandiseRequired();
    }

    /**
     * Changes only the model; the actions in this package refresh the table afterwards so the
     * change shows.
     */
    public void addLine(produksjonlinjeObject line) {
        productionEditingModel.addMerchandise(line);
    }

    public void removeLine(produksjonlinjeObject line) {
        productionEditingModel.removeMerchandise(line);
    }

    public ProductionEditingModel getProductionEditingModel() {
        return productionEditingModel;
    }
}
