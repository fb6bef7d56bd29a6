/*
 * Node with no children: getChildren returns a new empty list, so the lazy load in ComboTreeNode
 * yields a child count of zero.
 */
package com.garrevex.olfi.modules.assignmenttask.ui.elementpicker.treenodes;

import java.util.ArrayList;
import java.util.Collection;

public class LeafNode extends ComboTreeNode {
    
    public LeafNode(Object userObject, ComboTreeNode parent, String visualName) {
        super(userObject, parent, visualName, false);
    }

    @Override
    public Collection<ComboTreeNode> getChildren() {
        return new ArrayList<ComboTreeNode>();
    }
    
}
