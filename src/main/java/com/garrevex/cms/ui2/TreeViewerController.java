/*
 * Holds one tree control and one viewer control and presents them as a single object. Each
 * interface method is forwarded to the matching part: tree queries and refresh go to
 * treeController, while document, overlay and toolbar calls go to viewerController. The two parts
 * share no state here and are fixed at construction. Each constructor fills in any part the caller
 * does not supply, building a CmsTree from a repository root node or a new
 * ViewerControlImplementation.
 */
package com.garrevex.cms.ui2;

import com.garrevex.cms.ui2.tree.CmsTree;
import com.garrevex.cms.ui2.tree.CmsTreeControl;
import com.garrevex.cms.ui2.tree.node.CmsFileNode;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.ViewerControl;
import com.garrevex.cms.ui2.viewer.ViewerControlImplementation;
import com.garrevex.cms.ui2.viewer.toolbar.cms.ToolbarGroup;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.OverlayPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class TreeViewerController implements CmsTreeViewerControl {

    private final CmsTreeControl treeController;
    private final ViewerControl viewerController;

    public TreeViewerController(rep_nodeObject treeRootNode) {
        this.treeController = new CmsTree(treeRootNode);
        this.viewerController = new ViewerControlImplementation();
    }

    /**
     * The tree is built the same way as above, but the viewer is the caller's object, so its open
     * document and toolbar state are shared with anything else that holds it.
     */
    public TreeViewerController(rep_nodeObject treeRootNode, ViewerControl viewerController) {
        this.treeController = new CmsTree(treeRootNode);
        this.viewerController = viewerController;
    }

    /**
     * Wraps an existing tree control, which may be any CmsTreeControl and not only a CmsTree; only
     * the viewer is created here.
     */
    public TreeViewerController(CmsTreeControl treeController) {
        this.treeController = treeController;
        this.viewerController = new ViewerControlImplementation();
    }

    public TreeViewerController(CmsTreeControl treeController, ViewerControl viewerController) {
        this.treeController = treeController;
        this.viewerController = viewerController;
    }

    /**
     * Returns the wrapped parts for calls outside the combined interface. Because this object
     * forwards to the same instances, changes made through these parts are seen here as well.
     */
    public CmsTreeControl getTreeController() {
        return treeController;
    }

    public ViewerControl getViewerController() {
        return viewerController;
    }

    @Override
    public void refreshTree() {
        // With a CmsTree this reloads its PathModel, which is created by CmsTree.initializeData,
        // so that call must have happened first.
        treeController.refreshTree();
    }

    @Override
    public List<CmsNode> getSelectedNodes() {
        return treeController.getSelectedNodes();
    }

    @Override
    public List<CmsFolderNode> getSelectedFolderNodes() {
        return treeController.getSelectedFolderNodes();
    }

    @Override
    public List<CmsFileNode> getSelectedFileNodes() {
        return treeController.getSelectedFileNodes();
    }

    @Override
    public CmsFolderNode getRootNode() {
        return treeController.getRootNode();
    }

    @Override
    public CmsFileNode getNextFileNode() throws NotFoundException {
        // Any NotFoundException from the tree control reaches the caller unchanged.
        return treeController.getNextFileNode();
    }

    @Override
    public void openDocument(byte[] bytesToDisplay, rep_nodeObject cmsFile) {
        viewerController.openDocument(bytesToDisplay, cmsFile);
    }

    @Override
    public void openDocument(byte[] bytesToDisplay, String fileName, String absolutePath, boolean cmsFile) {
        viewerController.openDocument(bytesToDisplay, fileName, absolutePath, cmsFile);
    }

    @Override
    public boolean isDocumentOpen() {
        return viewerController.isDocumentOpen();
    }

    @Override
    public boolean isCmsFile() {
        return viewerController.isCmsFile();
    }

    @Override
    public OverlayPanel getOverlayPanel() {
        return viewerController.getOverlayPanel();
    }

    /**
     * Answered by the viewer alone; the tree selection is not consulted.
     */
    @Override
    public rep_nodeObject getOpenRep_nodeObject() {
        return viewerController.getOpenRep_nodeObject();
    }

    @Override
    public CmsNode getOpenNode() {
        return viewerController.getOpenNode();
    }

    @Override
    public String getOpenFileAbsolutePath() {
        return viewerController.getOpenFileAbsolutePath();
    }

    @Override
    public String getOpenDocumentFileName() {
        return viewerController.getOpenDocumentFileName();
    }

    @Override
    public void closeOpenDocument() {
        viewerController.closeOpenDocument();
    }

    @Override
    public ArrayList<ToolbarGroup> getToolbarGroups() {
        return viewerController.getToolbarGroups();
    }

    @Override
    public ArrayList<Component> getToolbarComponents() {
        return viewerController.getToolbarComponents();
    }

    @Override
    public void clearToolbarGroups() {
        viewerController.clearToolbarGroups();
    }

    @Override
    public void clearToolbarComponents() {
        viewerController.clearToolbarComponents();
    }

    @Override
    public void addToolbarMenuGroup(ToolbarGroup... group) {
        viewerController.addToolbarMenuGroup(group);
    }

    @Override
    public void addToolbarComponent(Action... action) {
        viewerController.addToolbarComponent(action);
    }

    @Override
    public void addToolbarComponent(Component... component) {
        viewerController.addToolbarComponent(component);
    }
}
