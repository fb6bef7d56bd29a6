/*
 * Renders the nodes of a journal profile tree. The default renderer first sets the text and
 * selection look, then the icon and tooltip are replaced according to the field type of a
 * DagbokFelt held as the node's user object.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ProfilTreeRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selection, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call sets label text, colours and a default icon; any icon set afterwards
        // overrides that default.
        super.getTreeCellRendererComponent(tree, value, selection, expanded, leaf, row, hasFocus);

        // Every node must be a DefaultMutableTreeNode; any other value fails this cast.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        setIconAndToolTip(node.getUserObject(), tree);
        return this;
    }

    private void setIconAndToolTip(Object obj, JTree tree) {

        // String user objects keep what the superclass set; only DagbokFelt objects get a
        // type-specific icon.
        if (obj instanceof String) {
        } else if (obj instanceof DagbokFelt) {
            DagbokFelt md = (DagbokFelt) obj;
            if (md.getFelttype() == 8) {    //Linjeskift
                setIcon(GarrevexIcons.getIcon("images/16/linjeskift.png"));
            } else if (md.getFelttype() == 7) {   //Regnskapslinje
                setIcon(GarrevexIcons.getIcon("images/16/add.png"));
            } else if (md.getFelttype() == 2 || md.getFelttype() == 6) {
                //Konto - Moms fra konto       
                setIcon(GarrevexIcons.getIcon("images/16/field.png"));
            } else { //Vanlige regnskapsfelt

                setIcon(GarrevexIcons.getIcon("images/16/intofield.png"));
            }
            // The tooltip shows the field's getFelt() text.
            setToolTipText(md.getFelt());
        }
    }
}
