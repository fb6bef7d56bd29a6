/*
 * Groups three detail views for one product number into tabs without close buttons: the property
 * table, the image and the supplier list, each of which fetches the product itself.
 */
package com.garrevex.dataObjects.search.search2011.searchers.nobb;

import com.garrevex.gui.components.TabbedPane;

class NobbSearchDetailView extends TabbedPane {

    NobbSearchDetailView(String nobbNr) {
        super("NobbSearchDetailView");
        
        setShowCloseButton(false);
        addTab("Nobb info", new NobbSearchDetailTable(nobbNr));
        addTab("Varebilde", new NobbSearchDetailImageView(nobbNr));
        addTab("Leverandører", new NobbSearchDetailSupplierList(nobbNr));
    }
}
