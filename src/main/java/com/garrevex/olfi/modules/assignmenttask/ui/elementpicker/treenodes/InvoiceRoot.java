/*
 * Tree node listing hode records whose ORDRETYPEID runs from 900 up to 9999, each shown as a
 * LeafNode with HODEID as user object and FAKTURANR as label. For example, type 900 is included
 * and 10000 is not.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InvoiceRoot extends ComboTreeNode {

    public InvoiceRoot(ComboTreeNode parent) {
        super("hode", parent, "Faktura", false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        jData sql = new jData();
        try {
            sql.query("SELECT HODEID, FAKTURANR FROM hode WHERE ORDRETYPEID >= 900 AND ORDRETYPEID < 10000");
            // If gotoFirst is false there are no rows and the list stays empty; otherwise each row
            // is read once.
            if (sql.gotoFirst()) {
                do {
                    childs.add(new LeafNode(sql.getPropertyString("HODEID"), this, sql.getPropertyString("FAKTURANR")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return childs;
    }
}
