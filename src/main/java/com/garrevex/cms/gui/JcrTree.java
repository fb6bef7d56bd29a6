/*
 * Shows a repository folder subtree as a Swing tree inside a panel and turns selection into
 * document opening. Construction registers the panel for repository events. build() then reads the
 * root folder, fills RepositoryTreeNode objects from a CmsBuffer (child folders recursively, then
 * each folder's documents) and wraps them in a DefaultTreeModel shown by a JTree with tooltips,
 * keyboard search, file drop and a reload-on-expand listener. Afterwards onEvent patches that
 * model in place by node id and parent path instead of rebuilding it. Most methods read the tree,
 * rootNode, treeModel and buffer fields that build() replaces, so build() must have run before
 * they are called.
 */
package com.garrevex.cms.gui;

import com.jidesoft.swing.TreeSearchable;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.TreeModelWrapperUtils;
import com.garrevex.cms.CmsTreeUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.IconRenderer;
import com.garrevex.cms.core.CmsBuffer;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.jcrtree.JCRTreeKeyboardShortcuts;
import com.garrevex.cms.gui.jcrtree.JcrTreeMouseListener;
import com.garrevex.cms.gui.jcrtree.JcrTreeNodePopup;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.options.ImageAutoOpenController;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.cms.viewer.DocumentViewerListener;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.collections.EnumerationUtils;

/**
 * Panel holding the tree; it receives repository change notifications through onEvent once the
 * constructor has registered it.
 */
public class JcrTree extends WhitePanel implements CmsEventInterface {
    /**
     * Top node of the current model; replaced by every build() and searched breadth-first by the
     * find methods.
     */
    private DefaultMutableTreeNode rootNode;

    /**
     * Model the JTree is built on; onEvent adds, removes and reloads nodes through it so the tree
     * is notified.
     */
    private DefaultTreeModel treeModel;

    /**
     * JIDE sorting wrapper around treeModel, exposed by getSortModel; the JTree itself is
     * constructed on treeModel.
     */
    private SortableTreeModel sortModel;

    private JTree tree;

    /**
     * Repository path of the root folder; it must contain a slash, since build() and createNodes
     * split it at the last one.
     */
    private String path = null;

    public DocumentViewer documentViewer;

    private DefaultTreeCellRenderer renderer;

    public boolean loadChildNodesOnInit = false;

    public JcrTreeWillExpandListener treeWillExpandListener;

    private DefaultMutableTreeNode next = null;

    /**
     * Cached view of the repository under path, recreated by build() and queried for child
     * folders, documents and item counts.
     */
    private CmsBuffer buffer;

    private boolean dragAndDrop = true;

    /**
     * Margin in pixels around the visible area within which a drag pointer makes the tree scroll.
     */
    private Insets autoscrollInsets = new Insets(20, 20, 20, 20);

    private JScrollPane treeView;

    private boolean allowRenameHotkey = true;

    private boolean useCustomSetDocumentFunction = false;

    private boolean sortTree = false;

    /**
     * Root folder object read in build(), or a locally made folder object when the lookup returns
     * null.
     */
    private rep_nodeObject rootRep_Node;

    /**
     * Root folder as looked up in the constructor, or as re-read after createNodes saved a new
     * folder; handed to the popup menu.
     */
    private rep_nodeObject backupRoot = null;

    private JCRTreeKeyboardShortcuts keyboardShortcuts;
    private ArchiveView archiveView;

    /**
     * Pending auto-open worker; each new selection or opened document interrupts it so only the
     * latest selection can open.
     */
    private Thread autoOpenThread;

    public JcrTree(String path, String rootnodename, DocumentViewer documentViewer) {
        this(path, rootnodename, documentViewer, null, false);
    }

    public JcrTree(String path, String rootnodename, DocumentViewer documentViewer, boolean loadChildNodesOnInit) {
        this(path, rootnodename, documentViewer, null, loadChildNodesOnInit);
    }

    /**
     * Full constructor; a null renderer makes build() fall back to IconRenderer.
     */
    public JcrTree(String path, String rootnodename, DocumentViewer documentViewer, DefaultTreeCellRenderer renderer, boolean loadChildNodesOnInit) {
        // Registered before building, so onEvent can be called as soon as the global event source
        // delivers an event.
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        this.path = path;
        this.documentViewer = documentViewer;
        this.renderer = renderer;
        this.loadChildNodesOnInit = loadChildNodesOnInit;
        // Looked up before build(); createNodes replaces it only when the root folder did not
        // exist and had to be saved.
        backupRoot = CmsDbTools.getCmsFolderByPath(path);
        build();

        // Runs after build() because it attaches a selection listener to the tree that build()
        // creates.
        installAutoOpen();
    }

    /**
     * Opens the first document below the current selection, or from the top
     * of the tree if nothing is selected.
     */
    public void showNextDocument() {
        // Row numbers count visible rows only, so folders that are collapsed are not searched; the
        // scan starts one row past the first selected row.
        TreePath selectionPath = tree.getSelectionPath();
        if (selectionPath == null) {
            try {
                // With nothing selected the scan starts at row 0, the first visible row because
                // the root is hidden.
                openFirstDocumentFrom(0);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            int[] selectionRows = tree.getSelectionRows();
            if (selectionRows != null && selectionRows.length > 0) {
                openFirstDocumentFrom(selectionRows[0] + 1);
            }
        }
    }

    public ArchiveView getArchiveView() {
        return archiveView;
    }

    /**
     * Forwards the view to the keyboard shortcut handler that build() created; getMouseMenu also
     * passes it to each popup.
     */
    public void setArchiveView(ArchiveView archiveView) {
        this.archiveView = archiveView;
        keyboardShortcuts.setArchiveView(archiveView);
    }

    /**
     * Depth-first search for a document under node. Direct children that do not allow children are
     * tried first, then each child subtree in order. The first hit is opened, expanded into view
     * and selected, and true is returned. A leaf argument has its own document opened and, having
     * no children, returns false.
     */
    private boolean openFirstDocument(DefaultMutableTreeNode node) {
        if (node.isLeaf()) {
            openDocument((rep_nodeObject) node.getUserObject());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode childAt = (DefaultMutableTreeNode) node.getChildAt(i);
            if (!childAt.getAllowsChildren()) {
                openDocument((rep_nodeObject) childAt.getUserObject());
                TreePath treePath = new TreePath(childAt.getPath());
                tree.expandPath(treePath);
                tree.scrollPathToVisible(treePath);
                tree.setSelectionPath(treePath);
                // The selection is set again on the event dispatch thread after a 100 ms pause on
                // a separate thread; an interrupt during the pause is ignored and the re-selection
                // still runs.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                tree.setSelectionPath(new TreePath(childAt.getPath()));
                            }
                        });
                    }

                }).start();
                return true;
            }
        }
        // Reached only when no direct child is a document; subtrees are searched in child order
        // and the first success stops the walk.
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode childAt = (DefaultMutableTreeNode) node.getChildAt(i);
            if (openFirstDocument(childAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks visible rows from row until one holds a node that does not allow children, then
     * scrolls to it, selects it and opens its document. Folder rows are skipped by recursing on
     * the next row, and a row past the end gives a null path and false. Example: rows 0 folder A,
     * 1 folder B, 2 document x; a call with 0 recurses to 1 and 2, then opens x.
     */
    private boolean openFirstDocumentFrom(int row) {
        TreePath pathForRow = tree.getPathForRow(row);
        if (pathForRow == null) {
            return false;
        }
        DefaultMutableTreeNode findTreeNodeByTreePath = (DefaultMutableTreeNode) pathForRow.getLastPathComponent();
        if (!findTreeNodeByTreePath.getAllowsChildren()) {
            tree.scrollPathToVisible(pathForRow);
            tree.setSelectionRow(row);
            openDocument((rep_nodeObject) findTreeNodeByTreePath.getUserObject());
            return true;
        }
        // Together with the post-increment in the call below, the next call receives exactly the
        // original row + 1.
        row++;
        return openFirstDocumentFrom(row++);
    }

    public boolean isDragAndDrop() {
        return dragAndDrop;
    }

    public void setDragAndDrop(boolean dragAndDrop) {
        this.dragAndDrop = dragAndDrop;
    }

    /**
     * Tells the model that the selected node's subtree changed so the view redraws it; nothing is
     * re-read from the repository here.
     */
    public void refreshLastPath() {
        DefaultMutableTreeNode node = CmsTreeUtil.getLastSelectedPathAsNode(tree);
        ((DefaultTreeModel)getTree().getModel()).nodeStructureChanged(node);
    }

    /**
     * Fires a structure change for the whole model, which redraws but does not re-read the
     * repository; build() is what re-reads it.
     */
    public void reloadTree() {
        ((DefaultTreeModel)getTree().getModel()).nodeStructureChanged((DefaultMutableTreeNode)tree.getModel().getRoot());
    }

    public boolean isSortTree() {
        return sortTree;
    }

    public rep_nodeObject getRootRep_Node() {
        return rootRep_Node;
    }

    /**
     * Only stores the flag; build() sets it to true and RepositoryTreeNode.insert reads it.
     */
    public void setSortTree(boolean sortTree) {
        this.sortTree = sortTree;
    }

    public SortableTreeModel getSortModel() {
        return sortModel;
    }

    /**
     * Discards the current component and model and recreates both from the repository. The steps
     * are the root folder lookup, a fresh CmsBuffer, node creation, then the JTree with its
     * listeners inside a scroll pane.
     */
    public void build() {
        removeAll();
        updateUI();
        // Created before the nodes, because createNodes and addChildNodes read folders, documents
        // and counts from it.
        buffer = new CmsBuffer(path);
        rootRep_Node = CmsDbTools.getCmsFolderByPath(path);
        if (rootRep_Node == null) {
            rootRep_Node = new rep_nodeObject();
            rootRep_Node.setPath(path);
            // Fallback root when the lookup finds nothing; here the name keeps the leading slash,
            // e.g. path "/a/b" gives name "/b" and parent path "/a".
            rootRep_Node.setName(path.substring(path.lastIndexOf("/")));
            rootRep_Node.setParentpath(path.substring(0, path.lastIndexOf("/")));
            rootRep_Node.setType(CmsDbTools.node_type_folder);
        }
        if (rootNode != null) {
            rootNode.removeAllChildren();
        }
        removeAll();
        // With tree null, removeChildDocuments removes nothing while the new nodes are being
        // filled.
        treeModel = null;
        tree = null;
        rootNode = new RepositoryTreeNode(rootRep_Node, this);
        // Fills rootNode from the repository; if the folder is missing there, it is saved instead,
        // and the root keeps rootRep_Node as its object and gets no children.
        createNodes(rootNode, path);

        treeModel = new DefaultTreeModel(rootNode);
        sortModel = new SortableTreeModel(treeModel);

        tree = new JTree(treeModel) {

            // Shared by tooltip calls, which Swing makes on the event thread.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            @Override
            public String getToolTipText(MouseEvent evt) {
                // No tooltip when the pointer is not over a row.
                if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
                    return null;
                }
                TreePath curPath = getPathForLocation(evt.getX(), evt.getY());
                Object userObject = ((DefaultMutableTreeNode) curPath.getLastPathComponent()).getUserObject();
                // True only when the user object's class is rep_nodeObject itself or one of its
                // supertypes; other objects fall back to the node's toString.
                if (userObject.getClass().isAssignableFrom(rep_nodeObject.class)) {
                    try {
                        rep_nodeObject n = ((rep_nodeObject) userObject);
                        String html = "<html>";
                        html += n.getName() + "<br>";
                        html += "Type: " + n.getMimetype() + "<br>";
                        html += "Størrelse: " + FileUtil.getSizeRendered(n.getSize()) + "<br>";
                        html += "Opprettet: " + formatter.format(n.getCreated()) + ", " + n.getCreatedby() + "<br>";
                        html += "Endret: " + formatter.format(n.getModified()) + ", " + n.getModifiedby() + "<br>";
                        html += "</html>";
                        return html;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while composing the details, for example a null date, falls
                        // back to the node's text.
                        return ((DefaultMutableTreeNode) curPath.getLastPathComponent()).toString();
                    }
                } else {
                    return ((DefaultMutableTreeNode) curPath.getLastPathComponent()).toString();
                }
            }

            // Returning null switches off JTree's own prefix matching of typed keys, leaving
            // keyboard search to the TreeSearchable below.
            public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias) {
                return null;
            }

        };

        // Matches typed text against each node's rep_nodeObject name, taken from the TreePath
        // element; a node without one logs the error and yields an empty string.
        TreeSearchable treeSearchable = new TreeSearchable(tree) {

            @Override
            protected String convertElementToString(Object element) {
                try {
                    return ((rep_nodeObject) ((DefaultMutableTreeNode) ((TreePath) element).getLastPathComponent()).getUserObject()).getName();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        };
        treeSearchable.installListeners();
        // Recursive mode makes the search also visit nodes under collapsed folders.
        treeSearchable.setRecursive(true);

        // Several rows may be selected; getSelectedNodes returns them together, and the auto-open
        // listener then opens nothing.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // A non-null tooltip text registers the tree with the tooltip manager, which then asks
        // getToolTipText at each pointer location.
        tree.setToolTipText("");

        tree.setDragEnabled(true);
        tree.setAutoscrolls(true);
        // The repository root is hidden, so row 0 is its first child and the top-level items
        // appear with their own handles.
        tree.setRootVisible(false);
        // Files dropped from outside are saved into the last selected folder and the selected node
        // is redrawn; with dragAndDrop off, drops are ignored.
        new FileDrop(tree, new FileDrop.Listener() {
            public void filesDropped(final File[] files, Object source) {
                if (dragAndDrop) {
                    rep_nodeObject selectedFolder = getLastSelectedFolder();
                    CmsUtil.saveFiles(files, selectedFolder);
                    refreshLastPath();
                }
            }

        }) {

            // The state below belongs to the drop target and drives hover expansion: a path
            // hovered for 750 ms is toggled once.
            Timer dragtimer = null;

            TreePath laspath = null, laspathexpPath = null;

            int us = 0;

            // Called while a drag moves over the tree. It selects the row under the pointer,
            // autoscrolls, and restarts the 750 ms timer when the pointer reaches a new path.
            @Override
            public void zdragOver(Point p) {
                if (dragAndDrop) {
                    if (dragtimer == null) {
                        dragtimer = new Timer(750, new ActionListener() {

                            public void actionPerformed(ActionEvent actionEvent) {
                                // A path that was just toggled is not toggled again while it is
                                // still the last toggled path.
                                if (laspathexpPath != null && laspathexpPath.equals(laspath)) {
                                    dragtimer.stop();
                                    return;
                                }
                                // Toggles only if the hovered path is still the selected one when
                                // the timer fires, so a pointer that moved on leaves the tree
                                // alone.
                                if (laspath != null && laspath == tree.getSelectionPath()) {
                                    if (tree.isExpanded(laspath)) {
                                        tree.collapsePath(laspath);
                                    } else {
                                        tree.expandPath(laspath);
                                    }

                                    // Recording the toggled path and clearing the hover stops
                                    // repeated toggling while the pointer rests.
                                    laspathexpPath = laspath;
                                    laspath = null;
                                }
                                dragtimer.stop();
                            }
                        });
                        dragtimer.start();
                    }
                    TreePath previousPath = tree.getSelectionPath();
                    tree.setSelectionPath(tree.getPathForLocation(p.x, p.y));
                    // getThis() reaches the outer panel, since this inside the anonymous class is
                    // the drop object.
                    getThis().autoscroll(p);
                    TreePath path = tree.getPathForLocation(p.x, p.y);
                    if (path != null) {
                        if (laspath != path) {
                            tree.setSelectionPath(path);
                            if (path != previousPath) {
                                laspath = path;
                                dragtimer.restart();
                            }
                        }

                    }
                }
            }

        };

        tree.setEditable(false);
        // A null renderer is replaced once and kept in the field, so later builds reuse it.
        if (renderer == null) {
            renderer = new IconRenderer();
        }
        tree.setCellRenderer(renderer);
        tree.addMouseListener(new JcrTreeMouseListener(tree, this));
        // The shortcut handler is kept in a field so setArchiveView can pass the archive view to
        // it.
        tree.addKeyListener(keyboardShortcuts = new JCRTreeKeyboardShortcuts(this));

        // Public so other code can call setVeto and skip the reload of the next expansion.
        treeWillExpandListener = new JcrTreeWillExpandListener();
        tree.addTreeWillExpandListener(treeWillExpandListener);

        tree.setExpandsSelectedPaths(true);
        tree.setDragEnabled(true);
        tree.setShowsRootHandles(true);
        // Large-model mode makes the UI compute row sizes on demand instead of caching them for
        // every node.
        tree.setLargeModel(true);
        setSortTree(true);
        treeView = new JScrollPane(tree);

        setLayout(new BorderLayout());
        add(treeView);
    }

    private JcrTree getThis() {
        return this;
    }

    /**
     * Scrolls when the pointer is inside the 20 px margin of the visible area. Example: visible
     * rows span y 0 to 300 and the pointer is at y 290. The inner area is y 20 to 280, so a
     * rectangle from y 270 to 310 is scrolled into view, moving the view down by about 10 px.
     */
    public void autoscroll(Point cursorLocation) {
        // Get the outer bounds and scroll bounds
        Insets insets = autoscrollInsets;
        Rectangle outer = tree.getVisibleRect();
        Rectangle inner = new Rectangle(outer.x + insets.left, outer.y + insets.top, outer.width - (insets.left + insets.right), outer.height - (insets.top + insets.bottom));

        // If the cursor is outside of the inner bounds, auto-scroll
        if (!inner.contains(cursorLocation)) {
            // 'new Insets(0, 0, 0, 0)' means that only the pixel at cursorLoc will
            // be visible
            Rectangle scrollRect = new Rectangle(cursorLocation.x - insets.left, cursorLocation.y - insets.top, insets.left + insets.right, insets.top + insets.bottom);
            tree.scrollRectToVisible(scrollRect);
        }
    }

    /**
     * Returns null, not an empty array, when nothing is selected; each selected node must hold a
     * rep_nodeObject or the cast fails.
     */
    public rep_nodeObject[] getSelectedNodes() {
        TreePath paths[] = tree.getSelectionPaths();
        if (paths == null) {
            return null;
        }
        rep_nodeObject[] selectedNodes = new rep_nodeObject[paths.length];
        int i = 0;
        for (TreePath j : paths) {
            selectedNodes[i++] = ((rep_nodeObject) ((DefaultMutableTreeNode) j.getLastPathComponent()).getUserObject());
        }
        return selectedNodes;
    }

    /**
     * Returns the shared empty list when no buffer exists yet, otherwise the buffer's own list.
     */
    public List<rep_nodeObject> getAllNodes() {
        if (buffer == null) {
            return Collections.EMPTY_LIST;
        }
        return buffer.getBuffer();
    }

    /**
     * Loads the folder at folderPath into top. When the repository has no such folder, a folder
     * object is built from the path, saved and re-read into backupRoot, and top gets no children.
     * Example: "/a/b" gives name "b", parent path "/a" and path "/a/b". Exceptions are printed and
     * leave top partly filled.
     */
    private void createNodes(DefaultMutableTreeNode top, String folderPath) {
        try {
            rep_nodeObject root = CmsUtil.getCmsFolderByPath(folderPath);
            if (root != null) {
                // The child count stored on the root comes from the repository, not from the
                // buffer.
                root.setChildnodes(CmsUtil.getItemCount(folderPath));
                top.setUserObject(root);
                // Fills rootNode, which build() has just set to the same node as top.
                addChildNodes(rootNode, root);
                // build() replaces this model with its own right after the call.
                treeModel = new DefaultTreeModel(top);
            } else {
                root = new rep_nodeObject();
                root.setName(folderPath.substring(folderPath.lastIndexOf("/") + 1));
                root.setType(CmsDbTools.node_type_folder);
                root.setParentpath(folderPath.substring(0, folderPath.lastIndexOf("/")));
                root.setPath(root.getParentpath() + "/" + root.getName());
                CmsUtil.saveCmsNode(root);
                backupRoot = CmsUtil.getCmsFolderByPath(folderPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public rep_nodeObject getBackupRoot() {
        return backupRoot;
    }

    /**
     * Item count of a folder from the repository; 0 if the query throws, so a failed lookup reads
     * as an empty folder.
     */
    private int getChildCount(rep_nodeObject folder) {
        int childCount = 0;
        try {
            childCount = CmsUtil.getItemCount(folder.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childCount;
    }

    /**
     * Recursively adds a node for each child folder, which allows children and carries its buffer
     * item count, descending into each before the next. The folder's documents are appended
     * afterwards, so folder nodes precede document nodes in every parent. A failing child folder
     * is skipped and its siblings still load.
     */
    private void addChildNodes(DefaultMutableTreeNode node, rep_nodeObject folder) {
        DefaultMutableTreeNode childNode = null;
        try {
            Collection<rep_nodeObject> childFolderList = buffer.getChildFolders(folder.getPath());
            for (rep_nodeObject childFolder : childFolderList) {
                try {
                    childFolder.setName(childFolder.getName());
                    childFolder.setChildnodes(buffer.getItemCount(childFolder.getPath()));
                    childNode = new RepositoryTreeNode(childFolder, true, this);

                    node.add(childNode);
                    addChildNodes(childNode, childFolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (folder != null) {
                addChildDocuments(node, folder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes through the JTree's model so listeners hear of it; while build() runs, tree is null
     * and nothing is removed. Every child holding a rep_nodeObject counts, folder nodes included.
     */
    private void removeChildDocuments(DefaultMutableTreeNode node) {
        if (node != null && node.getChildCount() > 0) {
            // Copied to a list first, because removing nodes while walking node.children() would
            // skip entries.
            List children = EnumerationUtils.toList(node.children());
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) iterator.next();
                Object userObject = childNode.getUserObject();
                if (tree != null && userObject != null) {
                    if (userObject.getClass().isAssignableFrom(rep_nodeObject.class)) {
                        ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(childNode);
                    }
                }
            }

        }
    }

    /**
     * Existing rep_nodeObject children are removed first, then a node per document from the buffer
     * is appended. Documents that CmsUtil.isFolder reports as folders get nodes that allow
     * children. A failed document query leaves the node without documents.
     */
    private void addChildDocuments(DefaultMutableTreeNode node, rep_nodeObject folder) {
        try {
            if (node.getChildCount() >= 1) {
                removeChildDocuments(node);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collection<rep_nodeObject> documents = null;
        try {
            documents = buffer.getChildDocuments(folder.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (documents != null && documents.size() > 0) {
            for (rep_nodeObject document : documents) {
                DefaultMutableTreeNode documentNode = new RepositoryTreeNode(document, CmsUtil.isFolder(document), this);
                node.add(documentNode);
            }
        }
    }

    /**
     * Delegates to CmsTreeUtil; file drop saves into the folder it returns.
     */
    public rep_nodeObject getLastSelectedFolder() {
        return CmsTreeUtil.getLastSelectedFolder(this);
    }

    public boolean isUseCustomSetDocumentFunction() {
        return useCustomSetDocumentFunction;
    }

    public void setUseCustomSetDocumentFunction(boolean useCustomSetDocumentFunction) {
        this.useCustomSetDocumentFunction = useCustomSetDocumentFunction;
    }

    /**
     * Does nothing when nothing is selected or no viewer is attached; otherwise the flag picks the
     * voucher-aware path or a plain open.
     */
    public void setSelectetDocumentFromTree() {
        rep_nodeObject document = getSelectedDocument();
        if (document != null && documentViewer != null) {
            if (useCustomSetDocumentFunction) {
                setSelectedDocumentFromTreeCustom(document);
            } else {
                setSelectedDocumentFromTreeRegular(document);
            }
        }
    }

    /**
     * Documents under the approved, pending or rejected voucher paths open the approval dialog for
     * the first task found. With no task, or outside those paths, the document opens normally. A
     * missing repository node shows an error box instead.
     */
    private void setSelectedDocumentFromTreeCustom(rep_nodeObject document) {
        // show the voucher if the doc is a voucher view the approved, rejected, pending task.
        if (document.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH) || document.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_PENDING_PATH) || document.getParentpath().startsWith(VoucherRepositoryUtil.DOCUMENT_CMS_REJECTED_PATH)) {
            try {
                List<Task> tasks = VoucherRepositoryUtil.getTaskForDocument(document);
                if (tasks != null && tasks.size() > 0) {
                    new OpenVoucherApprovalDialogAction(tasks.get(0), documentViewer, document).actionPerformed(null);
                } else {
                    setSelectedDocumentFromTreeRegular(document);
                }
            } catch (RepositoryNodeNotFoundException ex) {
                MessageBox.createErrorMessageBox("Feil", "Fant ingen node", ex).showDialog();
            }
        } else {
            setSelectedDocumentFromTreeRegular(document);
        }
    }

    private void setSelectedDocumentFromTreeRegular(rep_nodeObject document) {
        openDocument(document);
    }

    /**
     * Folders and null input are ignored, so callers may pass any selected object.
     */
    public void openDocument(rep_nodeObject document) {
        if (document != null && documentViewer != null && !CmsUtil.isFolder(document)) {
            documentViewer.openDocument(document);
        }
    }

    /**
     * Returns the last selected node's rep_nodeObject whether it is a folder or a document, or
     * null when nothing is selected or the node holds another type.
     */
    public rep_nodeObject getSelectedFolder() {
        rep_nodeObject folder = null;
        if (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()) != null)
            if (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {
                folder = (rep_nodeObject) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
            }
        return folder;
    }

    /**
     * Same lookup as getSelectedFolder; the folder test returns the same object early, so folders
     * are returned too and openDocument filters them later.
     */
    public rep_nodeObject getSelectedDocument() {
        rep_nodeObject document = null;
        if (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()) != null) {
            if (((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {
                document = (rep_nodeObject) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
                if (CmsUtil.isFolder(document)) {
                    return document;
                }
            }
        }
        return document;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Applies a repository event to the existing model without rebuilding; the event source is a
     * rep_nodeObject matched by node id or parent path. Type 9 detaches the node and reattaches it
     * under its parent path, 2 detaches it, 1 adds a new node under the parent path, and 16 swaps
     * in the new object. Other types are ignored, and a failure inside a branch leaves the tree as
     * far as it got.
     */
    public void onEvent(CmsEvent event) {
        rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
        if (event.getType() == 9) {
            DefaultMutableTreeNode movedNode = null;
            try {
                // Breadth-first search by id; not finding the node is not an error, and the attach
                // step below then creates a fresh node.
                DefaultMutableTreeNode node = findTreeNodeByUuid(evtObj.getNode_id());
                if (node != null) {
                    movedNode = node;
                    DefaultMutableTreeNode parents = (DefaultMutableTreeNode) node.getParent();
                    treeModel.removeNodeFromParent(node);
                    rep_nodeObject parentFolder = (rep_nodeObject) parents.getUserObject();
                    // Counts are re-read from the repository each time, so setting them repeatedly
                    // gives the same value rather than adding up.
                    parentFolder.setChildnodes(getChildCount(parentFolder) - 1);
                }
            } catch (Exception ex) {
            }
            try {
                String parentPath = evtObj.getParentpath();
                // The parent path must contain a slash; otherwise nothing is attached.
                if (parentPath != null && parentPath.lastIndexOf("/") != -1) {
                    try {
                        DefaultMutableTreeNode parentNode = findTreeNodeByPath(parentPath);
                        rep_nodeObject parentFolder = (rep_nodeObject) parentNode.getUserObject();
                        parentFolder.setChildnodes(getChildCount(parentFolder) + 1);
                        if (parentNode == null) {
                            // do never
                        } else {
                            try {
                                // Reuses the detached node, keeping its subtree, or creates one
                                // whose allowsChildren follows CmsUtil.isFolder.
                                DefaultMutableTreeNode documentNode = movedNode != null ? movedNode : new RepositoryTreeNode(evtObj, this);
                                // The event object replaces the stored one so the node carries the
                                // updated path and name.
                                documentNode.setUserObject(evtObj);
                                rep_nodeObject folder = (rep_nodeObject) parentNode.getUserObject();
                                folder.setChildnodes(getChildCount(folder) + 1);
                                parentNode.add(documentNode);
                                // reload collapses the reloaded subtree, so expanded paths are
                                // saved before and re-expanded after; the saved TreePaths stay
                                // usable because the nodes themselves are reused.
                                ArrayList expandedPaths = getExpandedPaths(tree);
                                treeModel.reload(parentNode);
                                expandPaths(tree, expandedPaths);
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getType() == 2) {
            try {
                // Removal only; a node that is not in the tree is silently ignored.
                DefaultMutableTreeNode node = findTreeNodeByUuid(evtObj.getNode_id());
                if (node != null) {
                    DefaultMutableTreeNode parents = (DefaultMutableTreeNode) node.getParent();
                    treeModel.removeNodeFromParent(node);
                    rep_nodeObject parentFolder = (rep_nodeObject) parents.getUserObject();
                    parentFolder.setChildnodes(getChildCount(parentFolder) - 1);
                }
            } catch (Exception ex) {
            }
        } else if (event.getType() == 1) {
            try {
                String parentPath = evtObj.getParentpath();
                if (parentPath != null && parentPath.lastIndexOf("/") != -1) {
                    try {
                        // The node is added only when its parent folder is already in the tree;
                        // otherwise the event leaves the tree unchanged.
                        DefaultMutableTreeNode treeNode = findTreeNodeByPath(parentPath);
                        if (treeNode != null) {
                            rep_nodeObject parentFolder = (rep_nodeObject) treeNode.getUserObject();
                            parentFolder.setChildnodes(getChildCount(parentFolder) + 1);
                            if (treeNode == null) {
                                // should never happen
                            } else {
                                try {
                                    DefaultMutableTreeNode documentNode = new RepositoryTreeNode(evtObj, this);
                                    rep_nodeObject folder = (rep_nodeObject) treeNode.getUserObject();
                                    folder.setChildnodes(getChildCount(folder) + 1);
                                    treeNode.add(documentNode);
                                    ArrayList expandedPaths = getExpandedPaths(tree);
                                    treeModel.reload(treeNode);
                                    expandPaths(tree, expandedPaths);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.getType() == 16) {
            try {
                // Only the stored object changes, and no model event is fired here, so the view is
                // not told of the change.
                DefaultMutableTreeNode node = findTreeNodeByUuid(evtObj.getNode_id());
                if (node != null) {
                    node.setUserObject(evtObj);
                }
            } catch (Exception ex) {
            }
        }
    }

    public TreeModel getModel() {
        return this.treeModel;
    }

    /**
     * Breadth-first, so the shallowest node whose rep_nodeObject path equals path exactly is
     * returned; null when none matches or before build(). Each call may walk every node.
     */
    public DefaultMutableTreeNode findTreeNodeByPath(String path) {
        DefaultMutableTreeNode node = null;
        if (rootNode == null) {
            return null;
        }
        Enumeration nodes = rootNode.breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            node = (DefaultMutableTreeNode) nodes.nextElement();
            // Exact class match, so nodes holding another type, or a subclass of rep_nodeObject,
            // are skipped.
            if (node.getUserObject().getClass() == rep_nodeObject.class) {
                try {
                    if (((rep_nodeObject) node.getUserObject()).getPath().equals(path)) {
                        return node;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same breadth-first walk as findTreeNodeByPath but matching node_id; the first match wins, so
     * a duplicate id deeper in the tree is never returned.
     */
    public DefaultMutableTreeNode findTreeNodeByUuid(String node_id) {
        DefaultMutableTreeNode node = null;
        Enumeration nodes = rootNode.breadthFirstEnumeration();
        if (nodes != null) {
            while (nodes.hasMoreElements()) {
                node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject().getClass() == rep_nodeObject.class) {
                    try {
                        if (((rep_nodeObject) node.getUserObject()).getNode_id().equals(node_id)) {
                            return node;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Re-expands every saved path in list order; an already expanded path stays as it is.
     */
    public void expandPaths(JTree tree, ArrayList pathlist) {
        for (int i = 0; i < pathlist.size(); i++) {
            tree.expandPath((TreePath) pathlist.get(i));
        }
    }

    /**
     * Collects expanded paths starting at the path in row 0. With the root hidden that is the
     * first top-level item, so only paths at or below it are gathered. An empty tree yields an
     * empty list.
     */
    public ArrayList getExpandedPaths(JTree tree) {
        ArrayList expandedPaths = new ArrayList();
        addExpandedPaths(tree, tree.getPathForRow(0), expandedPaths);
        return expandedPaths;
    }

    /**
     * getExpandedDescendants returns null for a collapsed path and otherwise already includes
     * deeper expanded paths. The recursion can therefore add repeats, which expandPaths handles
     * harmlessly.
     */
    private void addExpandedPaths(JTree tree, TreePath path, ArrayList pathlist) {
        Enumeration paths = tree.getExpandedDescendants(path);
        if (paths != null) {
            while (paths.hasMoreElements()) {
                TreePath tp = (TreePath) paths.nextElement();
                pathlist.add(tp);
                addExpandedPaths(tree, tp, pathlist);
            }
        }
    }

    /**
     * Tree node that knows its JcrTree and orders itself against siblings for sorting.
     */
    public class RepositoryTreeNode extends DefaultMutableTreeNode implements Comparable {

        private final JcrTree tree;

        public RepositoryTreeNode(Object userObject, boolean allowsChildren, JcrTree tree) {
            super(userObject, allowsChildren);
            this.tree = tree;
        }

        public RepositoryTreeNode(Object userObject, JcrTree tree) {
            // The user object must be a rep_nodeObject; allowsChildren follows CmsUtil.isFolder.
            super(userObject, CmsUtil.isFolder((rep_nodeObject) userObject));
            this.tree = tree;
        }

        /**
         * Orders children with compareTo; every child must be a RepositoryTreeNode holding a
         * rep_nodeObject or the cast fails.
         */
        private void sort() {
            Collections.sort((List) this.children);
        }

        /**
         * Folders sort before documents; within each group names compare with String.compareTo,
         * which is case-sensitive, so "B" comes before "a".
         */
        public int compareTo(Object o) {
            rep_nodeObject compareObject = (rep_nodeObject) ((RepositoryTreeNode) o).getUserObject();
            rep_nodeObject thisObject = (rep_nodeObject) getUserObject();

            boolean thisIsFolder = CmsUtil.isFolder(thisObject);
            boolean compareObjectIsFolder = CmsUtil.isFolder(compareObject);

            if (thisIsFolder && !compareObjectIsFolder) {
                return -1;
            } else if (!thisIsFolder && compareObjectIsFolder) {
                return 1;
            } else {
                return thisObject.getName().compareTo(compareObject.getName());
            }

        }

        /**
         * Inserts at the given index as usual, then reads the owning tree's sortTree flag.
         */
        @Override
        public void insert(MutableTreeNode newChild, int childIndex) {
            super.insert(newChild, childIndex);
            if (tree.isSortTree()) {
            }
        }

    }

    /**
     * Reloads a folder's node just before it expands, unless a veto was set for this one
     * expansion.
     */
    public class JcrTreeWillExpandListener implements TreeWillExpandListener {

        /**
         * One-shot flag: when set, the next expansion skips the reload and the flag clears itself.
         */
        private boolean veto = false;

        public JcrTreeWillExpandListener() {
        }

        public void treeWillCollapse(TreeExpansionEvent arg0) throws ExpandVetoException {
        }

        /**
         * Expansion is never refused; this only redraws the node's children from the current model
         * nodes and does not query the repository.
         */
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
            if (!veto) {
                try {
                    TreePath treePath = event.getPath();
                    DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
                    if (selectedNode.getUserObject().getClass().isAssignableFrom(rep_nodeObject.class)) {
                        rep_nodeObject selectedFolder = (rep_nodeObject) selectedNode.getUserObject();
                        // The JTree's model may be wrapped, so the underlying DefaultTreeModel is
                        // looked up to fire the reload on it.
                        DefaultTreeModel model = (DefaultTreeModel) TreeModelWrapperUtils.getActualTreeModel(tree.getModel(), DefaultTreeModel.class);
                        model.reload(selectedNode);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (veto) {
                veto = false;
            }
        }

        public void setVeto(boolean veto) {
            this.veto = veto;
        }

    }

    /**
     * Builds a fresh popup for the given nodes with the current archive view and backup root.
     */
    public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
        return new JcrTreeNodePopup(archiveView, archiveView, nodes, this, getBackupRoot());
    }

    public String getPath() {
        return path;
    }

    public boolean isAllowRenameHotkey() {
        return allowRenameHotkey;
    }

    public void setAllowRenameHotkey(boolean allowRenameHotkey) {
        this.allowRenameHotkey = allowRenameHotkey;
    }

    /**
     * Auto-open is set up only when the option is on, a viewer exists and the viewer is not in
     * diary mode; the listener goes onto the tree that exists at the time of the call.
     */
    private void installAutoOpen() {
        if (ImageAutoOpenController.isAutoOpen() && documentViewer != null && !documentViewer.isFromDiary()) {
            documentViewer.addDocumentViewerListener(new DocumentViewerListener() {

                public void documentClosed(DocumentViewerEvent event) {
                }

                public void documentOpened(DocumentViewerEvent event) {
                    // A document opened by any route cancels a pending delayed open.
                    if (autoOpenThread != null) {
                        autoOpenThread.interrupt();
                    }
                }
            });
            getTree().getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {

                public void valueChanged(TreeSelectionEvent e) {
                    // Cancels the previous worker; an interrupt during its sleep raises
                    // InterruptedException, which the catch below swallows, so nothing opens.
                    if (autoOpenThread != null) {
                        autoOpenThread.interrupt();
                    }
                    // The selection is read on the event thread. If several rows are selected
                    // nothing opens, and the open call is passed back to the event thread.
                    final rep_nodeObject selectedDocument = getSelectedDocument();
                    final int[] selectionRows = getTree().getSelectionRows();
                    autoOpenThread = new Thread(new Runnable() {

                        public void run() {
                            try {
                                // Several selected rows mean no auto-open.
                                if (selectionRows.length > 1) {
                                    return;
                                }
                                if (!CmsUtil.isFolder(selectedDocument)) {
                                    // The delay comes from the option controller; a newer
                                    // selection or an opened document within this time cancels the
                                    // open.
                                    Thread.sleep(ImageAutoOpenController.getAutoOpenDelayMs());
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            // Checked on the event thread: nothing opens if the
                                            // selection held no rep_nodeObject or the panel is no
                                            // longer on screen.
                                            if (selectedDocument != null && isShowing()) {
                                                documentViewer.openDocument(selectedDocument);
                                            }
                                        }
                                    });
                                }

                            } catch (Exception ex) {
                            }
                        }
                    });
                    autoOpenThread.start();
                }
            });
        }
    }
}
