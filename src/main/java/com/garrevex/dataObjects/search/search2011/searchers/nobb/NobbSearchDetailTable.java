/*
 * Tab showing the product property table. getTableModel fetches the product by number, hides the
 * filter field and column chooser, and wraps the product in NobbDetailsTableModel. On an
 * IOException it returns an empty default model. initializeData is empty because all loading
 * happens in getTableModel, and there is no footer model.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.jidesoft.grid.MultiTableModel;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.product.NobbProduct;

import java.io.IOException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

class NobbSearchDetailTable extends AbstractTableTab {

    private final String nobbNr;

    NobbSearchDetailTable(String nobbNr) {
        this.nobbNr = nobbNr;
    }

    @Override
    public void initializeData() {
    }

    @Override
    public TableModel getTableModel() {
        try {
            NobbProduct product = NobbVareService.getProduct(nobbNr);
            setShowFilterField(false);
            setShowFilterPaneColumnChooserAction(false);
            return new NobbDetailsTableModel(product);
        } catch (IOException ex) {
            return new DefaultTableModel();
        }
    }

    @Override
    public MultiTableModel getFooterTableModel() {
        return null;
    }
}
