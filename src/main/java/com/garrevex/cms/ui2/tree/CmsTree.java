/*
 * Shows a repository subtree in a TreeTab and keeps it in step with repository events. The
 * constructor only registers this object on UpdateManager's shared event source and sets TreeTab
 * options. The PathModel, sort order and JTree setup come from initializeData, and until that runs
 * onEvent does nothing. After that, events remove, replace or add nodes, which are found in the
 * model by node id and by parent path.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.ui2.tree.node.CmsFileNode;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.tree.node.RepNodeWrapper;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.tree.TreeTab;
import com.garrevex.gui.components.view.tree.interfaces.TreeCustomizer;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;

public class CmsTree extends TreeTab<CmsNode> implements CmsEventInterface, CmsTreeControl {

    private final rep_nodeObject rootPath;
    /**
     * Null until initializeData runs; onEvent checks for null, and the other methods read the
     * model directly.
     */
    private PathModel model;

    public CmsTree(rep_nodeObject rootPath) {
        super(rootPath.getPath());
        this.rootPath = rootPath;
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);
        setAddDefaultMenuGroupToVerticalBar(false);
    }

    @Override
    public DefaultTreeModel getTreeModel() {
        return model;
    }

    public void initializeData() {
        // files are sorted before folders, then by visual name
        setSortableTreeModelComparator(new Comparator<CmsNode>() {

            @Override
            public int compare(CmsNode o1, CmsNode o2) {

                boolean o1Folder = o1 instanceof CmsFolderNode;
                boolean o2Folder = o2 instanceof CmsFolderNode;

                if (o1Folder == o2Folder) {
                    String o1Name = o1.getRepNodeWrapper().getVisualName();
                    String o2Name = o2.getRepNodeWrapper().getVisualName();

                    // Names are compared with case-sensitive String.compareTo, so "Zeta" sorts
                    // before "alpha" because uppercase letters have lower code points.
                    return o1Name.compareTo(o2Name);

                } else if (o1Folder) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        model = new PathModel(rootPath);


        addTreeCustomizer(new TreeCustomizer() {
            @Override
            public void customizeTree(JTree tree) {
                tree.setCellRenderer(new CmsNodeRenderer());
                tree.setCellEditor(new CmsNodeEditor());
                // The drag source is not stored because its gesture recognizer is registered on
                // the tree and holds it as a listener, which keeps it reachable.
                new CmsTreeDragSource(CmsTree.this);
                tree.setDropTarget(new CmsTreeDropTarget(CmsTree.this));
                // With the root hidden and root handles shown, the first visible level is the
                // root's children, and each one gets its own expand handle.
                tree.setRootVisible(false);
                tree.setShowsRootHandles(true);
                tree.setExpandsSelectedPaths(true);
                tree.setEditable(true);
                model.setTree(tree);
                // A JTree shows tooltips only when registered with the ToolTipManager; this lets
                // the per-row text from CmsNodeRenderer appear.
                ToolTipManager.sharedInstance().registerComponent(tree);
            }
        });
    }

    @Override
    public void onEvent(CmsEvent event) {
        if (model != null) {
            // The event source is cast to rep_nodeObject, so every event sent here must carry one.
            // A failed lookup is ignored and leaves the tree unchanged.
            rep_nodeObject sourceNode = (rep_nodeObject) event.getSource();

            if (event.getType() == 2) {
                try {
                    removeNode(sourceNode);
                } catch (NotFoundException ex) {
                } //error ignored
            }

            // Remove and re-add share one try block, so if the node cannot be found for removal,
            // no add is attempted.
            if (event.getType() == 9) {
                try {
                    removeNode(sourceNode);
                    addNode(sourceNode);
                } catch (NotFoundException ex) {
                } //error ignored
            }

            if (event.getType() == 1) {
                try {
                    addNode(sourceNode);
                } catch (NotFoundException ex) {
                }
            }
        }
    }

    @Override
    public CmsFolderNode getRootNode() {
        return model.getCmsRootNode();
    }

    @Override
    public void refreshTree() {
        model.reload();
    }

    @Override
    public CmsFileNode getNextFileNode() throws NotFoundException {
        throw new NotFoundException("Not implemented yet");
    }

    @Override
    public List<CmsNode> getSelectedNodes() {
        return super.getSelectedNodes();
    }

    @Override
    public List<CmsFileNode> getSelectedFileNodes() {
        List<CmsNode> allSelectedNodes = getSelectedNodes();
        ArrayList<CmsFileNode> nodes = new ArrayList<>(allSelectedNodes.size());
        for (CmsNode node : allSelectedNodes) {
            if (node instanceof CmsFileNode) {
                nodes.add((CmsFileNode) node);
            }
        }
        return nodes;
    }

    @Override
    public List<CmsFolderNode> getSelectedFolderNodes() {
        List<CmsNode> allSelectedNodes = getSelectedNodes();
        ArrayList<CmsFolderNode> nodes = new ArrayList<>(allSelectedNodes.size());
        for (CmsNode node : allSelectedNodes) {
            if (node instanceof CmsFolderNode) {
                nodes.add((CmsFolderNode) node);
            }
        }
        return nodes;
    }

    private void removeNode(rep_nodeObject sourceNode) throws NotFoundException {
        // NotFoundException from the lookup or the removal propagates; in onEvent it is swallowed.
        CmsNode currentNode = model.getCmsNodeById(sourceNode.getNode_id());
        removeNode(currentNode);
    }

    private void addNode(rep_nodeObject sourceNode) throws NotFoundException {

        // The parent is found by the source node's parent path and cast to CmsFolderNode. The new
        // node shares the model's buffer and is inserted at index getChildCount(), after the
        // existing children.
        CmsFolderNode parent = (CmsFolderNode) model.getCmsNodeByCmsPath(sourceNode.getParentpath());

        CmsNode newNode;
        if (CmsUtil.isFolder(sourceNode)) {
            newNode = new CmsFolderNode(new RepNodeWrapper(sourceNode), model.getCmsBuffer());
        } else {
            newNode = new CmsFileNode(new RepNodeWrapper(sourceNode), model.getCmsBuffer());
        }

        insertNode(parent, newNode, parent.getChildCount());
    }
}
