/*
 * Lists the suppliers of one product in a bean table. initializeRows looks the product up by its
 * number and returns its supplier list. A network failure during the lookup yields an empty list,
 * so the table shows no rows instead of an error.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.nobb.NobbVareService;
import com.garrevex.nobb.product.NobbProduct;
import com.garrevex.nobb.product.NobbSupplier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class NobbSearchDetailSupplierList extends BeanTable<NobbSupplier> {

    private final String nobbNr;

    NobbSearchDetailSupplierList(String nobbNr) {
        super("NobbSearchDetailSupplierList", new NobbSupplier());
        this.nobbNr = nobbNr;
    }

    public List<NobbSupplier> initializeRows() {
        try {
            NobbProduct product = NobbVareService.getProduct(nobbNr);
            return product.getSupplierContent();
        } catch (IOException ex) {
            return new ArrayList<>();
        }
    }
}
