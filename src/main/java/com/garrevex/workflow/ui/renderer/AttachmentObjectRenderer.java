/*
 * Renders attachment list cells by letting the default renderer build the label, colours and focus
 * border, then overwriting the text, tooltip and icon with those of the attachment's repository
 * node. Values that are not attachments, and attachments with no node, keep the default label.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.cms.rep_nodeObjectIconFactory;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.workflow.db.AttachmentObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows an attachment by the name and icon of its repository node.
 */
public class AttachmentObjectRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The node is checked before use because it is dereferenced below; without a node the
        // label keeps the default text, the value's toString.
        if (value instanceof AttachmentObject && ((AttachmentObject) value).getNode() != null) {
            rep_nodeObject node = ((AttachmentObject) value).getNode();
            label.setText(node.getName());
            label.setToolTipText(node.getDescription());
            label.setIcon(rep_nodeObjectIconFactory.getIcon(node));
        }

        return label;
    }
}
