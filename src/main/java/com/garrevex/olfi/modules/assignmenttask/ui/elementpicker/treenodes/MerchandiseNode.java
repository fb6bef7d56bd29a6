/*
 * Node whose leaf flag is chosen by the caller. Its getChildren throws
 * UnsupportedOperationException, so the first child query on it propagates that exception.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import java.util.Collection;

public class MerchandiseNode extends ComboTreeNode {

    public MerchandiseNode(Object userObject, ComboTreeNode parent, String visualName, boolean leaf) {
        super(userObject, parent, visualName, leaf);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
