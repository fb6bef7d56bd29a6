/*
 * Makes the CmsTree's JTree a drag source for copy or move gestures. When a gesture is recognized,
 * it records the current selection and, if that selection is not empty, starts a drag that carries
 * the selected node's RepNodeWrapper as the Transferable. Every DragSourceListener callback is
 * empty, so this side takes no action while the drag runs or when it ends.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.tree.node.RepNodeWrapper;
import com.garrevex.core.exceptions.NotFoundException;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.List;

import javax.swing.JTree;

public class CmsTreeDragSource implements DragSourceListener, DragGestureListener {

    private final CmsTree cmsTree;
    private final DragSource source;
    private final DragGestureRecognizer recognizer;
    private RepNodeWrapper transferable;
    private List<CmsNode> draggedNodes;
    private JTree sourceTree;

    public CmsTreeDragSource(CmsTree tree) {
        cmsTree = tree;

        source = new DragSource();

        sourceTree = cmsTree.getTree();

        // The recognizer listens to the tree's mouse events itself, so gestures reach
        // dragGestureRecognized without further wiring.
        recognizer = source.createDefaultDragGestureRecognizer(sourceTree, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void dragEnter(DragSourceDragEvent event) {
    }

    public void dragOver(DragSourceDragEvent event) {
    }

    public void dropActionChanged(DragSourceDragEvent event) {
    }

    public void dragExit(DragSourceEvent event) {
    }

    public void dragDropEnd(DragSourceDropEvent event) {
    }

    public void dragGestureRecognized(DragGestureEvent event) {
        draggedNodes = cmsTree.getSelectedNodes();

        if (draggedNodes.size() > 0) {
            try {
                // Only the node from getSelectedNode is transferred, even when several nodes are
                // selected. If that node is not found, the stack trace is printed and no drag
                // starts.
                source.startDrag(event, DragSource.DefaultMoveDrop, cmsTree.getSelectedNode().getRepNodeWrapper(), this);
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
}
