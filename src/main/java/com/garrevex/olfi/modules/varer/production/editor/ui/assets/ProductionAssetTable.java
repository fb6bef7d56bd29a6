/*
 * Table tab listing the asset lines of a production, whose rows are held by ProductionEditingModel
 * rather than by the table. Row reads, additions and removals are forwarded to that model. The
 * open, create and delete actions built here receive this table, so their dialogs and removals go
 * back through it.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.assets;

import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions.AddNewProductionAssetAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions.DeleteProductionAssetAction;
import com.garrevex.olfi.modules.varer.production.editor.ui.assets.actions.EditProductionAssetAction;

import java.util.List;

public class ProductionAssetTable extends BeanTableTab<produksjonanleggObject> {

    private final ProductionEditingModel productionEditingModel;

    public ProductionAssetTable(ProductionEditingModel productionEditingModel) {
        super("productionAssets", produksjonanleggObject.class);
        this.productionEditingModel = productionEditingModel;

        // Opening edits the one selected line, creating opens a dialog for a fresh line, and
        // deleting removes each selected line.
        setDefaultOpenAction(new EditProductionAssetAction(this));
        setDefaultCreateAction(new AddNewProductionAssetAction(this));
        setDefaultDeleteAction(new DeleteProductionAssetAction(this));

        setAddDefaultOpenKeyListener(true);
        setAddDefaultCreateKeyListener(true);
        setAddDefaultDeleteKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        setAddDefaultMenuGroupToVerticalBar(true);


    }

    /**
     * Rows are taken from getAssetsRequired on each call; the table keeps no row list of its own
     * here.
     */
    public synchronized List<produksjonanleggObject> initializeRows() {
        return productionEditingModel.getAssetsRequired();
    }

    public void addLine(produksjonanleggObject line) {
        productionEditingModel.addAsset(line);
    }

    public void removeLine(produksjonanleggObject line) {
        productionEditingModel.removeAsset(line);
    }

    public ProductionEditingModel getProductionEditingModel() {
        return productionEditingModel;
    }
}
