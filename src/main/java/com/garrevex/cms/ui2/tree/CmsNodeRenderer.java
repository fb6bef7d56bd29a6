/*
 * Takes the label from the default tree cell renderer, which keeps its selection and focus look,
 * and then sets the icon, text and tooltip from the CmsNode. A folder gets an open or closed
 * folder icon depending on its expansion state. A file gets an icon chosen from the wrapped node's
 * file extension and MIME type.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.rep_nodeObjectIconFactory;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CmsNodeRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        CmsNode node = (CmsNode) value;

        if (node instanceof CmsFolderNode) {
            if (expanded) {
                label.setIcon(GarrevexIcons.getIcon("images/16/folder.png"));
            } else {
                label.setIcon(GarrevexIcons.getIcon("images/16/folder_closed.png"));
            }

        } else {
            label.setIcon(rep_nodeObjectIconFactory.getIconForFileExtensionAndMimeType(node.getRepNodeWrapper().getNodeFileExtension(), node.getRepNodeWrapper().getNodeMimeType()));
        }

        label.setToolTipText(node.getTooltipTextHTML());
        // Replaces the text the default renderer took from the node's toString with the node's
        // rendered name.
        label.setText(node.getRenderedName());

        return label;
    }
}
