/*
 * Tree node listing hode records with ORDRETYPEID below 900, each shown as a LeafNode with HODEID
 * as user object and ORDRENR as label. The records are loaded once, when its children are first
 * requested.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrderRoot extends ComboTreeNode {

    public OrderRoot(ComboTreeNode parent) {
        super("hode", parent, "Ordre", false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        jData sql = new jData();
        try {
            // The 900 bound splits hode records from InvoiceRoot's range: type 899 lands here and
            // 900 lands there.
            sql.query("SELECT HODEID, ORDRENR FROM hode WHERE ORDRETYPEID < 900");
            if (sql.gotoFirst()) {
                do {
                    childs.add(new LeafNode(sql.getPropertyString("HODEID"), this, sql.getPropertyString("ORDRENR")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return childs;
    }
}
