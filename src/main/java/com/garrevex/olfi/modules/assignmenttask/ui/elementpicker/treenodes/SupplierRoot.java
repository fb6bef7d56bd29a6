/*
 * Tree node whose children are the suppliers from the leverandor table, each shown as a LeafNode
 * with LEVERANDORID as user object and NAVN as label.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SupplierRoot extends ComboTreeNode {

    public SupplierRoot(ComboTreeNode parent) {
        super("leverandor", parent, "Leverandører", false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {

        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        jData sql = new jData();
        try {
            // NOT LIKE '' has no wildcard, so it drops only exactly empty names; with IS NOT NULL,
            // only named suppliers appear.
            sql.query("SELECT LEVERANDORID, NAVN FROM leverandor WHERE NAVN IS NOT NULL AND NAVN NOT LIKE ''");
            if (sql.gotoFirst()) {
                do {
                    childs.add(new LeafNode(sql.getPropertyString("LEVERANDORID"), this, sql.getPropertyString("NAVN")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return childs;

    }
}
