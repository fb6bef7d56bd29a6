/*
 * Table of the purchase heads related to an order, loaded through InnkjopUtils.
 */
package com.garrevex.olfi.modules.ordre.relatedpurchases;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;

import java.util.ArrayList;
import java.util.List;

class RelatedPurchasesHeadTable extends BeanTable<hodeObject>{
    hodeObject head;
    linjeObject line;
    
    public RelatedPurchasesHeadTable(hodeObject head, linjeObject line) {
        super("purchase", new hodeObject());
        this.head = head;
        this.line = line;
    }

    @Override
    public List<hodeObject> initializeRows() {
        if (line == null) {
            return InnkjopUtils.getRelatedInnkjop(head);
        } else {
            List<hodeObject> cc = new ArrayList<hodeObject>();
            return cc;
        }

    }
}
