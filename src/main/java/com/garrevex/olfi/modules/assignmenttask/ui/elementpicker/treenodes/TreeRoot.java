/*
 * Top node of the picker tree, with no user object or parent. Its children are new customer,
 * supplier and order nodes in that order, and each loads its own rows only when its children are
 * requested.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TreeRoot extends ComboTreeNode {

    public TreeRoot() {
        super(null, null, "Garrevex elementer", false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        List<ComboTreeNode> childs = new ArrayList<ComboTreeNode>();
        childs.add(new CustomerRoot(this));
        childs.add(new SupplierRoot(this));
        childs.add(new OrderRoot(this));
        return childs;
    }
}
