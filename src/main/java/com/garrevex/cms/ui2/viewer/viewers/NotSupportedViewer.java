/*
 * Fallback viewer that shows a warning panel in place of file content. The tree-node overload
 * unwraps the repository file and hands it to the node overload. That overload builds a
 * WelcomePanel whose actions depend on whether the node's name is empty. The String and bytes-only
 * overloads return a fixed panel with generic texts and no actions. Both listener methods throw
 * UnsupportedOperationException.
 */
package com.garrevex.cms.ui2.viewer.viewers;

import com.garrevex.cms.actions.RenameNodeAction;
import com.garrevex.cms.ui2.repositorytree.node.CmsMutableTreeNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.DefaultAbstractViewer;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.OpenExternally;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.Action;

public class NotSupportedViewer extends DefaultAbstractViewer {

    public Component displayContent(byte[] stream, rep_nodeObject node) throws NotSupportedException {
        // The node's full name, not a separate extension, is put into the panel texts.
        String extension = node.getName();
        // A non-empty name gets two actions: opening the bytes externally with the extension
        // FileUtil takes from the name, and renaming the node. An empty name offers renaming only.
        if (extension.length() > 0) {
            return new WelcomePanel("Ukjent filtype: " + extension, "Kan ikke åpne " + node.getName(), "Garrevex støtter ikke " + extension + " filer."
                    + " For scannede dokumenter anbefaler vi bruk av TIFF, for tekst dokumenter anbefaler vi ren tekst (txt)",
                    GarrevexIcons.getIcon("images/32/warning.png"),
                    new Action[]{new OpenExternally(stream, FileUtil.getFileExtension(extension)),
                        new RenameNodeAction(node)}
            );
        } else {
            return new WelcomePanel("Ukjent filtype: " + extension, "Kan ikke åpne " + node.getName(), "Garrevex støtter ikke " + extension + " filer."
                    + " For scannede dokumenter anbefaler vi bruk av TIFF, for tekst dokumenter anbefaler vi ren tekst (txt)",
                    GarrevexIcons.getIcon("images/32/warning.png"),
                    new Action[]{new RenameNodeAction(node)}
            );
        }
    }

    @Override
    public Component displayContent(byte[] stream, String fileName) throws NotSupportedException {
        // Without a node there is nothing to rename, so the panel has generic texts and an empty
        // action array. The bytes-only overload below builds the same panel.
        return new WelcomePanel("Ukjent filtype", "Garrevex støtter ikke denne filen.", " For scannede dokumenter anbefaler vi bruk av TIFF, for tekst dokumenter anbefaler vi ren tekst (txt)", GarrevexIcons.getIcon("images/32/warning.png"), new Action[0]);
    }

    @Override
    public Component displayContent(byte[] stream) throws NotSupportedException {
        return new WelcomePanel("Ukjent filtype", "Garrevex støtter ikke denne filen.", " For scannede dokumenter anbefaler vi bruk av TIFF, for tekst dokumenter anbefaler vi ren tekst (txt)", GarrevexIcons.getIcon("images/32/warning.png"), new Action[0]);
    }

    @Override
    public boolean addMenuRefresherListener(MenuRefreshListener listener) {
        // Unlike FolderViewer, this throws instead of returning false, so registering or removing
        // a listener on this viewer fails with an exception.
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public boolean removeMenuRefresherListener(MenuRefreshListener listener) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * The node must be a CmsNode; any other CmsMutableTreeNode makes this cast throw
     * ClassCastException.
     */
    public Component displayContent(byte[] bytesToDisplay, CmsMutableTreeNode node) throws NotSupportedException {
        return displayContent(bytesToDisplay, ((CmsNode) node).getRepNodeWrapper().getCmsFile());
    }

}
