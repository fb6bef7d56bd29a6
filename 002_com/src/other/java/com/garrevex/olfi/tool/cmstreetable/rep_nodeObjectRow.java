/*
 * Wraps one repository node as an expandable row of a JIDE tree table. Column 0 holds the row
 * itself, and each later column reads the node's bean property named by propertyNames at the same
 * index. Children load lazily on the first getChildren call: child folders first, then related
 * nodes, each wrapped in a child row that shares this row's property names and context object.
 * Every row registers with the update manager's CMS event source when built. An event clears only
 * the cached has-children answer; a loaded child list stays cached.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.jidesoft.grid.AbstractExpandableRow;
import com.jidesoft.grid.Row;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.beanproperty.InvalidPropertyException;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.tool.UpdateManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class rep_nodeObjectRow extends AbstractExpandableRow implements Comparable<rep_nodeObjectRow>, CmsEventInterface {

    private rep_nodeObject repnode;
    private String[] propertyNames;
    /**
     * Null until getChildren or setChildren fills it, so getLoadedChildren reports null for a row
     * that was never expanded.
     */
    private List children = null;
    /**
     * Context for loading children: when non-null it must be an ObjectDataKey, and child lookup
     * then asks for nodes related to that object under this node's path instead of the node's
     * related files.
     */
    private Object o;
    private boolean childrenCountLoaded = false;
    private boolean hasChildren = false;

    /**
     * Root constructor: checks the property names through CmsTreeTableUtil before any row uses
     * them; the child constructor skips this because getChildren hands it the parent's already
     * checked array.
     */
    public rep_nodeObjectRow(rep_nodeObject node, String[] propertyNames, Object o) throws InvalidPropertyException {
        this.o = o;
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        this.repnode = node;
        this.propertyNames = propertyNames;
        CmsTreeTableUtil.validateFields(propertyNames);
    }

    public rep_nodeObjectRow(rep_nodeObject node, String[] propertyNames, rep_nodeObjectRow parent, Object o) {
        this.o = o;
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        this.repnode = node;
        this.propertyNames = propertyNames;
        setParent(parent);
    }

    public String[] getPropertyNames() {
        return propertyNames;
    }

    public rep_nodeObject getRepnode() {
        return repnode;
    }

    public void setRepnode(rep_nodeObject r) {
        this.repnode = r;
    }

    @Override
    public boolean hasChildren() {
        // The count query runs once and its answer is reused until onEvent resets the flag, so
        // after a CMS event the next call queries again.
        if (!childrenCountLoaded) {
            hasChildren = (CmsUtil.getItemCount(repnode.getPath()) > 0);
            childrenCountLoaded = true;
        }
        return hasChildren;
    }

    @Override
    public List getLoadedChildren() {

        return children;
    }

    @Override
    public List getChildren() {
        if (children != null) {
            return children;
        }
        Collection<rep_nodeObject> c;
        if (o != null) {
            c = CmsDbTools.getRelatedNodesTooObject((ObjectDataKey) o, repnode.getPath());
        } else {
            c = CmsDbTools.getRelatedFiles(repnode);
        }

        Collection<rep_nodeObject> c2 = CmsDbTools.getChildFolders(repnode);

        // Folders are added before related nodes, so within a parent the folders come first in
        // load order.
        List<rep_nodeObjectRow> childs = new ArrayList<rep_nodeObjectRow>();
        for (rep_nodeObject os : c2) {
            childs.add(new rep_nodeObjectRow(os, propertyNames, this, o));
        }
        for (rep_nodeObject os : c) {
            childs.add(new rep_nodeObjectRow(os, propertyNames, this, o));
        }
        children = childs;
        return childs;
    }

    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        if (columnIndex==0) return rep_nodeObjectRow.class;
        try {
            // A failed reflective lookup falls back to String, matching getValueAt, which returns
            // null for the same failures.
            return BeanPropertyUtil.getObjectType(this.repnode, this.propertyNames[columnIndex]);
        } catch (IllegalAccessException illegalAccessException) {} catch (InvocationTargetException invocationTargetException) {} catch (NoSuchMethodException noSuchMethodException) {}
        return String.class;
    }

    @Override
    public Object getValueAt(int columnIndex) {
        // Column 0 returns the row itself so the tree column can render the node through the row.
        if (columnIndex==0) return this;
        try {
            return BeanPropertyUtil.getValue(this.repnode, this.propertyNames[columnIndex]);
        } catch (NoSuchMethodException ex) {
        } catch (InvocationTargetException ex) {
        } catch (IllegalAccessException ex) {

        }
        return null;
    }

    @Override
    public int compareTo(rep_nodeObjectRow o) {
        // Compares the argument's name to this row's name, which reverses natural order: with this
        // "a" and other "b", "b".compareTo("a") is positive, so sorting puts "b" before "a".
        return o.getRepnode().getName().compareTo(repnode.getName());
    }

    @Override
    public void setChildren(List arg0) {
        children = arg0;
        // Each supplied element must be a Row; it is reparented to this row so it behaves like a
        // loaded child.
        if (arg0!=null) {
            for (Object o:arg0) {
                ((Row)o).setParent(this);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof rep_nodeObjectRow) {
            // Rows are equal when their nodes share a node_id, even when they are distinct row
            // objects under different parents.
            return (((rep_nodeObjectRow) obj).getRepnode().getNode_id().equals(this.getRepnode().getNode_id()));
        }
        return super.equals(obj);
    }

    @Override
    public void onEvent(CmsEvent event) {
        childrenCountLoaded = false;
    }
    
}
