/*
 * Tree node whose children are customers with a non-null, non-empty name from the kunde table.
 * Each becomes a LeafNode with KUNDEID as user object and NAVN as label, loaded the first time the
 * children are requested.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomerRoot extends ComboTreeNode {

    public CustomerRoot(ComboTreeNode parent) {
        super("kunde", parent, "Kunder", false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        jData sql = new jData();
        try {
            sql.query("SELECT KUNDEID, NAVN FROM kunde WHERE NAVN IS NOT NULL AND NAVN NOT LIKE ''");
            if (sql.gotoFirst()) {
                do {
                    childs.add(new LeafNode(sql.getPropertyString("KUNDEID"), this, sql.getPropertyString("NAVN")));
                } while (sql.gotoNext());
            }
        } finally {
                // Closing in finally frees the query even when reading a row throws.
                sql.close();
        }
        return childs;
    }
}
