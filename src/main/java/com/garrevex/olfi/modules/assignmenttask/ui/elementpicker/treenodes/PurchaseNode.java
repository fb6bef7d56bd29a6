/*
 * Node whose leaf flag is set by the caller and whose children are hode records with ORDRETYPEID
 * from 900 up to 9999. Each child is a LeafNode with HODEID as user object and FAKTURANR as label.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PurchaseNode extends ComboTreeNode {

    public PurchaseNode(Object userObject, ComboTreeNode parent, String visualName, boolean leaf) {
        super(userObject, parent, visualName, leaf);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        jData sql = new jData();
        try {
            // Same query and mapping as InvoiceRoot, so both nodes list the same records.
            sql.query("SELECT HODEID, FAKTURANR FROM hode WHERE ORDRETYPEID >= 900 AND ORDRETYPEID < 10000");
            if (sql.gotoFirst()) {
                do {
                    childs.add(new LeafNode(sql.getPropertyString("HODEID"), this, sql.getPropertyString("FAKTURANR")));
                } while (sql.gotoNext());
            }
        } finally {
            // Closed in finally so the query is freed even if reading a row fails.
            sql.close();
        }
        return childs;
    }
}
