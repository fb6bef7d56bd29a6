/*
 * Represents one CMS node as an expandable tree row. It loads its children on first request,
 * folders before files, and caches them. Column 0 returns the row itself, and every other column
 * reads the matching named property from the node by reflection. Each row registers for CMS
 * events, and any event only clears the cached has-children answer. Rows compare by name and are
 * equal when their node ids match.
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

public class rep_nodeObjectRow extends AbstractExpandableRow implements Comparable<rep_nodeObjectRow>,CmsEventInterface{

    private rep_nodeObject repnode;
    private String[] propertyNames;
    private List children = null; // cached children, null until loaded
    /**
     * When set, it is cast to ObjectDataKey to choose which file nodes appear as children, and it
     * is passed on to every child row.
     */
    private Object related;

    // whether hasChildren has been computed; reset on every CMS event
    private boolean childrenCountLoaded = false;
    // cached result of hasChildren()
    private boolean hasChildren = false;

    /**
     * Root-row constructor: it checks the field names, and child rows built from this row reuse
     * the same array without checking again.
     */
    public rep_nodeObjectRow(rep_nodeObject node, String[] propertyNames,Object related) throws InvalidPropertyException {
        this.related = related;
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        repnode = node;
        this.propertyNames = propertyNames;

        CmsTreeTableUtil.validateFields(propertyNames);
    }

    /**
     * Child-row constructor: it sets the parent row and registers for CMS events like the root
     * constructor.
     */
    public rep_nodeObjectRow(rep_nodeObject node, String[] propertyNames, rep_nodeObjectRow parent,Object related) {
         this.related = related;
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        repnode = node;
        this.propertyNames = propertyNames;
        this.setParent(parent);
    }

    /**
     * @return the propertyNames
     */
    public String[] getPropertyNames() {
        return propertyNames;
    }

    /**
     * @return the repnode
     */
    public rep_nodeObject getRepnode() {
        return repnode;
    }

    /**
     * @param repnode the repnode to set
     */
    public void setRepnode(final rep_nodeObject repnode) {
        this.repnode = repnode;
    }

    /**
     * Indicate this node has children or not.
     *
     * @return true if the node's path contains items
     */
    @Override
    public boolean hasChildren() {
        // Asks the CMS for the item count under the node's path at most once between events; any
        // count above zero means the row has children.
        if (!childrenCountLoaded) {
            hasChildren = (CmsUtil.getItemCount(repnode.getPath())>0);
            childrenCountLoaded = true;
        }

        return hasChildren;
    }

    /**
     * Returns null until getChildren or setChildren has filled the cache, which lets the table's
     * searches skip branches that are not loaded.
     */
    public List getLoadedChildren(){
        return this.children;
    }

    @Override
    public List getChildren() {
        if (children != null) {
            return children;
        }

        Collection<rep_nodeObject> nodes;
        // With related set, the file nodes are those related to that object under this path;
        // otherwise they are the node's related files.
        if (related != null)
            nodes = CmsDbTools.getRelatedNodesTooObject((ObjectDataKey)related, repnode.getPath());
        else
            nodes = CmsDbTools.getRelatedFiles(repnode);

        Collection<rep_nodeObject> folders = CmsDbTools.getChildFolders(repnode);

        // Folders come first, then file nodes. Example: 2 folders and 3 files give child rows 0-1
        // as folders and 2-4 as files.
        List<rep_nodeObjectRow> childRows = new ArrayList<rep_nodeObjectRow>();
        for (rep_nodeObject folder : folders) {
            childRows.add(new rep_nodeObjectRow(folder, propertyNames,this,related));
        }

        for (rep_nodeObject node : nodes) {
            childRows.add(new rep_nodeObjectRow(node, propertyNames,this,related));
        }

        // The cache is kept even when events arrive, so later changes reach it only through the
        // table's insert and remove handling or setChildren.
        children = childRows;
        return childRows;
    }

    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        // Column 0 reports the row class, so the tree column's renderer receives the row itself.
        if (columnIndex == 0){
            return rep_nodeObjectRow.class;
        }

        try {
            // Reports the property's type, falling back to String when reflection fails.
            return BeanPropertyUtil.getObjectType(repnode, propertyNames[columnIndex]);
        }catch (IllegalAccessException ex) {
        }catch (InvocationTargetException ex) {
        }catch (NoSuchMethodException ex) {
        }

        return String.class;
    }

    @Override
    public Object getValueAt(int columnIndex) {
        if (columnIndex == 0){
            return this;
        }

        try {
            // Returns null when the property cannot be read.
            return BeanPropertyUtil.getValue(repnode, propertyNames[columnIndex]);
        }catch (NoSuchMethodException ex) {
        }catch (InvocationTargetException ex) {
        }catch (IllegalAccessException ex) {
        }

        return null;
    }

    /**
     * Compares the argument's name against this row's name, so ascending sorts put names in
     * reverse alphabetical order.
     */
    public int compareTo(rep_nodeObjectRow o){
        return ((o.getRepnode().getName().compareTo(this.repnode.getName())));
    }

    /**
     * Re-parents every child to this row. A null list clears the cache, so the next getChildren
     * loads the children again.
     */
    public void setChildren(List childList){
        children=childList;
        if (childList != null){
            for (Object child:childList)
                ((Row)child).setParent(this);
        }
    }

     @Override
    public boolean equals(Object obj) {
        if (obj instanceof rep_nodeObjectRow){

            // Two rows are equal when their nodes have the same node id, even if the rows are
            // different objects.
            return ((rep_nodeObjectRow)obj).getRepnode().getNode_id().equals(this.getRepnode().getNode_id());
        }

        return super.equals(obj);
    }

    public void onEvent(CmsEvent event) {
        // Any CMS event makes the next hasChildren call query the count again.
        childrenCountLoaded = false; 
    }
}
