/*
 * Abstract action that shows a dialog holding a tree of folders rooted at a given node and passes
 * the folder the user confirms to the subclass's folderChosen. The tree is built from FolderNode
 * wrappers, labelled by folder name and limited to single selection. It is read back when OK is
 * pressed, while Cancel closes the dialog without any callback.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.treenodes.FolderNode;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Utdrag av mappestrukturen som en dialog, slik at en kan komme til en undermappe under mappen
 * dersom en skulle ha bruk for det
 *
 */
public abstract class CmsFolderChooserAction extends AbstractAction
{
    /**
     * Roten av treet
     */
    final rep_nodeObject rootNode;
    
    public CmsFolderChooserAction(rep_nodeObject rootNode)
    {
        this.rootNode = rootNode;
        
        putValue(NAME, "Velg mappe");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder.png"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A new tree model is built from rootNode on every invocation, with no parent given for
        // the root wrapper.
        final JTree tree = new JTree(new FolderNode(rootNode, null));
        
        tree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                JLabel l = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                // Every node in this tree is a FolderNode, so the cast holds; the label shows the
                // wrapped folder's name in place of the default text.
                FolderNode node = (FolderNode) value;
               
                l.setText(node.getCurrentFolder().getName());
                
                // Leaf nodes get the open-folder icon in place of the default leaf icon, so they
                // still show as folders.
                if (leaf)
                    l.setIcon(openIcon);
                return l;
            }
        });
        
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);

        // Created with no actions; the OK and Cancel buttons are added below.
        final Dialog dialog = DialogUtil.createDialog("Velg mappe", new JScrollPane(tree), new Action[0]);
        dialog.addAffirmativeButton(new AbstractAction("Ok")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                FolderNode node = (FolderNode) tree.getLastSelectedPathComponent();
                // With nothing selected, OK does nothing and the dialog stays open; otherwise the
                // dialog closes before folderChosen runs.
                if (node != null)
                {
                    dialog.dispose();
                    folderChosen(node.getCurrentFolder());
                }
            }
        });
        dialog.setMinimumSize(new Dimension(520, 390));
        dialog.setTitle("Velg mappe");
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/folder_add.png"));
        dialog.setSubTitle("Trykk på mappen du ønsker i trestrukturen");
        dialog.addCancelButton(new AbstractAction("Avbryt")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                dialog.dispose();
            }
        });
        dialog.setResizable(true);
        
        dialog.pack();
        dialog.showDialog();
    }

    /**
     * Skal være tilgjengelig slik at en kan vite hvilken mappe som ble valgt
     * 
     * @param folder
     */
    public abstract void folderChosen(rep_nodeObject folder);
}
