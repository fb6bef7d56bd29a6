/*
 * Wraps a repository node object as a Swing tree node whose children are loaded lazily from the
 * database. The constructor decides folder state with CmsUtil.isFolder and, for folders, asks
 * CmsDbTools.getChildCount for a count, so the tree can show an expand handle without loading
 * children. Child access and structural changes first call refreshChildData when children are not
 * yet loaded. refreshChildData calls getChildrenList, which shows a wait cursor on the owning
 * ArchiveTree while it queries child folders and then child documents. It then replaces the
 * children list and syncs childCount.
 */
package com.garrevex.cms.gui.test;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class RepositoryTreeNode implements MutableTreeNode, Comparable {

    private RepositoryTreeNode parent;
    /**
     * Stays empty until the first load. Folders come first, then documents, and later add or
     * insert calls append to the end.
     */
    private final List<RepositoryTreeNode> children = new ArrayList<RepositoryTreeNode>();
    private rep_nodeObject userObject;
    /**
     * Set only by getChildrenList. Once true, structural calls act on the in-memory list and do
     * not query again.
     */
    private boolean childsLoaded = false;
    private boolean folder = false;
    /**
     * Returned by getChildCount. Before loading it holds the database count, and after loading it
     * holds children.size().
     */
    private int childCount = 0;
    private final ArchiveTree tree;
    private final Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private final Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);

    public RepositoryTreeNode(rep_nodeObject userObject, ArchiveTree tree) {
        this(userObject, null, tree);
    }

    public RepositoryTreeNode(rep_nodeObject userObject, RepositoryTreeNode parentNode, ArchiveTree tree) {
        setUserObject(userObject);
        setParent(parentNode);
        folder = CmsUtil.isFolder(userObject);
        if (folder) {
            childCount = CmsDbTools.getChildCount(userObject);

        } else {
            childCount = 0;
        }
        this.tree = tree;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * Copies user object, parent and tree of the given node; folder state and child count are not copied.
     * @param node
     */
    public RepositoryTreeNode(RepositoryTreeNode node) {
        setUserObject(node.getUserObject());
        setParent((MutableTreeNode) node.getParent());
        this.tree = node.getTree();
    }

    @Override
    public void insert(MutableTreeNode child, int index) {
        // Before children are loaded, this call only loads them from the database, and the given
        // child is not added in this call.
        if (!childsLoaded) {
            refreshChildData();
        } else {
            children.add((RepositoryTreeNode) child);
            child.setParent(this);
            childCount = children.size();
        }
    }

    @Override
    public void remove(int index) {
        // Before loading, this call only loads the children; index is not applied.
        if (!childsLoaded) {
            refreshChildData();
        } else {
            children.remove(index);
            childCount = children.size();
        }
    }

    @Override
    public void remove(MutableTreeNode node) {
        if (!childsLoaded) {
            refreshChildData();
        } else {
            // Nodes of other types are ignored. The list removal matches by equals, which compares
            // user objects only.
            if (node instanceof RepositoryTreeNode) {
                children.remove(node);
                childCount = children.size();
            }
        }
    }

    @Override
    public void setUserObject(Object object) {
        userObject = (rep_nodeObject) object;
    }

    @Override
    public void setParent(MutableTreeNode newParent) {
        parent = (RepositoryTreeNode) newParent;
    }

    @Override
    public TreeNode getChildAt(int childIndex) {
        if (!childsLoaded) {
            refreshChildData();
        }
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return children.get(childIndex);
    }

    @Override
    public int getChildCount() {
        // Never triggers a load, so a JTree can ask for the count cheaply. Before loading this is
        // the database count, not the list size.
        return this.childCount;
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    @Override
    public int getIndex(TreeNode node) {
        // Does not load children. It returns -1 when nothing matches, and matching uses equals, so
        // any node with an equal user object counts.
        return children.indexOf((RepositoryTreeNode) node);
    }

    @Override
    public boolean getAllowsChildren() {
        return folder;
    }

    @Override
    public boolean isLeaf() {
        return !folder;
    }

    @Override
    public Enumeration children() {
        if (!childsLoaded) {
            refreshChildData();
        }
        return Collections.enumeration(children);
    }

    @Override
    public void removeFromParent() {
        // Requires a parent. If the parent has not loaded its children yet, its remove call only
        // loads them.
        parent.remove(this);
        parent = null;
    }

    /**
     * Counts ancestors recursively: a root gives 0, a child of the root gives 1, and a grandchild
     * gives 2.
     */
    private int countParentNodes(int start, RepositoryTreeNode nodeToInvestigate) {
        if (nodeToInvestigate.getParent() != null) {
            start++;
            return countParentNodes(start, (RepositoryTreeNode) nodeToInvestigate.getParent());
        } else {
            return start;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RepositoryTreeNode other = (RepositoryTreeNode) obj;
        // Equal when both user objects are null or equal by their own equals. Parent and children
        // are not considered.
        if (this.userObject != other.userObject && (this.userObject == null || !this.userObject.equals(other.userObject))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Includes the parent's hash, which recurses up to the root.
        hash = 97 * hash + (this.parent != null ? this.parent.hashCode() : 0);
        hash = 97 * hash + (this.userObject != null ? this.userObject.hashCode() : 0);
        return hash;
    }

    @Override
    public int compareTo(Object o) {
        rep_nodeObject compareObject = (rep_nodeObject) ((RepositoryTreeNode) o).getUserObject();
        rep_nodeObject thisObject = (rep_nodeObject) getUserObject();
        boolean thisIsFolder = CmsUtil.isFolder(thisObject);
        boolean compareObjectIsFolder = CmsUtil.isFolder(compareObject);

        // Folders sort before documents, so folder "Z" precedes document "A". Items of the same
        // kind sort by name, which must be non-null.
        if (thisIsFolder && !compareObjectIsFolder) {
            return -1;
        } else if (!thisIsFolder && compareObjectIsFolder) {
            return 1;
        }
        return thisObject.getName().compareTo(compareObject.getName());
    }

    public List<RepositoryTreeNode> getChildrenList() {
        // The wait cursor is reset at the end of this method.
        tree.setCursor(hourglassCursor);
        Collection<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(userObject.getPath());
        Collection<rep_nodeObject> childFolders = CmsDbTools.getChildFolders(userObject.getPath());
        List<RepositoryTreeNode> childList = new ArrayList<RepositoryTreeNode>(childDocuments.size() + childFolders.size());

        // Folders are added first, so children appear as folders and then documents, each group in
        // the order the database returned it.
        for (rep_nodeObject childDocument : childFolders) {
            childList.add(new RepositoryTreeNode(childDocument, this, tree));
        }
        for (rep_nodeObject childDocument : childDocuments) {
            childList.add(new RepositoryTreeNode(childDocument, this, tree));
        }
        tree.setCursor(normalCursor);
        // The list is not stored here. refreshChildData stores it in children.
        childsLoaded = true;
        return childList;
    }

    public ArchiveTree getTree() {
        return tree;
    }

    protected void refreshChildData() {
        // Clearing first means any node added before a load would be replaced by fresh database
        // results.
        children.clear();
        children.addAll(getChildrenList());
        childCount = children.size();
    }

    public Object getUserObject() {
        return userObject;
    }

    public int getLevel() {
        return countParentNodes(0, this);
    }

    public boolean isNodeChild(RepositoryTreeNode next) {
        // Compares by equals, so a different node holding an equal user object also counts as the
        // parent.
        return next.getParent().equals(this);
    }

    public boolean isChildsLoaded() {
        return childsLoaded;
    }

    public rep_nodeObject getRep_node() {
        return userObject;
    }

    public void add(RepositoryTreeNode node) {
        // Loading first keeps the new node from being wiped out by a later lazy load.
        if (!childsLoaded) {
            refreshChildData();
        }
        node.setParent(this);
        children.add(node);
        childCount = children.size();
    }
}
