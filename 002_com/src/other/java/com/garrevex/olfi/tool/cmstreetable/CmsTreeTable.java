/*
 * Shows one content-store folder, looked up by path, as a sortable tree table with one expanded
 * root row and one column per FieldType. The constructor registers the table for store events, so
 * onEvent keeps the loaded rows in step by inserting, removing or updating them in place rather
 * than rebuilding. refresh swaps in a new model for another path or related object. Mouse handling
 * opens a file on double-click and shows a context menu for the selected nodes. File drops are
 * saved into the folder under the cursor, and hovering during a drag toggles rows open or closed
 * after a pause.
 */
package com.garrevex.olfi.tool.cmstreetable;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTreeTableModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.swing.TableSearchable;
import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.beanproperty.InvalidPropertyException;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.ActionUtil;
import com.garrevex.cms.actions.OpenFileAction;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.dnd.FileDrop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

public class CmsTreeTable extends TreeTable implements MouseListener, CmsEventInterface {

    /**
     * Column descriptors in display order; their field names are passed to every row, and the
     * model and setCustomLook use them by index.
     */
    private final FieldType[]               columns;
    /**
     * The five colours may each be null; a null colour adds no style of that kind in
     * CmsTreeTableModel.getCellStyleAt.
     */
    private final Color                     column1Back;
    private final Color                     columnOddsBack;
    private final Color                     columnEvensBack;
    private final Color                     rowOddsBack;
    private final Color                     rowEvensBack;
    /**
     * Folder path that createTableModel resolves; refresh replaces it even when the new path finds
     * no folder.
     */
    private String                          path;
    /**
     * Passed to each row and to CmsUtil.saveFiles on drop; getRelatedObject exposes it only when
     * it is an ObjectDataKey.
     */
    private Object                          relatedObject             = null;
    private PopupMenuBuilder                popupBuilder              = null;
    /**
     * When true, a popup click also changes the selection before the menu is built.
     */
    private boolean                         allowPopupButtonSelect    = true;
    /**
     * When false, the constructor leaves the default model in place until refresh is called.
     */
    private boolean                         init                      = true;

    public CmsTreeTable(String path) throws InvalidPropertyException {
        this(path, rep_nodeObjectFieldTypeFactory.getDefaultFieldTypes());
    }

    public CmsTreeTable(String path, boolean init) throws InvalidPropertyException {
        this(path, rep_nodeObjectFieldTypeFactory.getDefaultFieldTypes(), null, null, null, null, null, init);
    }

    public CmsTreeTable(String path, FieldType[] columns) throws InvalidPropertyException {
        this(path, columns, null, null, null, null, null, true);
    }

    /**
     * Order matters: listener registration, drop support and init() all run before a model exists.
     * Only when init is true is a model built, and setCustomLook runs after setModel because the
     * column model comes from the new table model.
     */
    public CmsTreeTable(String path, FieldType[] columns, Color column1Back, Color columnOddsBack, Color columnEvensBack, Color rowOddsBack, Color rowEvensBack, boolean init) throws InvalidPropertyException {
        this.init = init;
        this.columns = columns;
        this.column1Back = column1Back;
        this.columnOddsBack = columnOddsBack;
        this.columnEvensBack = columnEvensBack;
        this.rowOddsBack = rowOddsBack;
        this.rowEvensBack = rowEvensBack;
        this.path = path;
        // From here on onEvent receives store events for this table.
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        addDnD();
        init();
        if (init) {
            CmsTreeTableModel initialModel = createTableModel();
            if (initialModel != null) {
                setModel(initialModel);
                setPreserveSelectionsAfterSorting(true);
                setCustomLook();
            }
        }

    }

    /**
     * Returns null both when nothing is set and when the object is not an ObjectDataKey.
     */
    public ObjectDataKey getRelatedObject() {
        if (relatedObject == null) {
            return null;
        }
        if (ObjectDataKey.class.isAssignableFrom(relatedObject.getClass())) {
            return (ObjectDataKey) relatedObject;
        }
        return null;
    }

    /**
     * rowAtPoint gives a view index, so it is mapped through the sort order before fetching the
     * row. Callers must make sure the point is on a row.
     */
    private rep_nodeObjectRow getRowAtPoint(Point p) {
        return (rep_nodeObjectRow) getRowAt(convertRowIndexToModel(rowAtPoint(p)));
    }

    /**
     * Returns null when no folder exists at path; callers then keep their current model. The root
     * row starts expanded, so its children are visible without a click.
     */
    private CmsTreeTableModel createTableModel() throws InvalidPropertyException {
        List<rep_nodeObjectRow> rows = new ArrayList<rep_nodeObjectRow>();
        rep_nodeObject folder = CmsUtil.getCmsFolderByPath(path);
        if (folder == null) {
            return null;
        }
        rep_nodeObjectRow rootRow = new rep_nodeObjectRow(folder, getFields(), relatedObject);
        rootRow.setExpanded(true);
        rows.add(rootRow);
        return new CmsTreeTableModel(rows, columns, column1Back, columnOddsBack, columnEvensBack, rowOddsBack, rowEvensBack, this);
    }

    /**
     * If the new path has no folder, path and relatedObject are still updated while the old model
     * stays on screen.
     */
    public void refresh(Object relatedObject, String path) throws Exception {
        this.path = path;
        this.relatedObject = relatedObject;
        CmsTreeTableModel newModel = createTableModel();
        if (newModel != null) {
            setModel(newModel);
            setPreserveSelectionsAfterSorting(true);
            setCustomLook();
        }
    }

    /**
     * Type-to-find matches rows on the text of the first column's property, read by reflection
     * from the row's node. If reflection fails, it falls back to the default string for the row.
     */
    private void init() {
        setSortable(true);
        setExpandAllAllowed(false);
        setRowHeight(18);
        setShowTreeLines(true);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setSelectRowWhenToggling(false);
        TableSearchable searchable = new TableSearchable(this) {
            protected String convertElementToString(Object item) {
                if (item instanceof rep_nodeObjectRow) {
                    try {
                        return BeanPropertyUtil.getValue(((rep_nodeObjectRow) item).getRepnode(), columns[0].getFieldName()).toString();
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    } catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
                return super.convertElementToString(item);
            }
        };
        // Searches the first column.
        searchable.setMainIndex(0);

        addMouseListener(this);
        popupBuilder = new CmsTreeTablePopupMenuBuilder();
    }

    /**
     * Column i of the view gets the width and optional renderer of columns[i]; a null renderer
     * keeps the table's default.
     */
    private void setCustomLook() {
        int i = 0;
        for (FieldType field : columns) {
            getColumnModel().getColumn(i).setPreferredWidth(field.getPrefferedSize());
            if (field.getRenderer() != null) {
                getColumnModel().getColumn(i).setCellRenderer(field.getRenderer());
            }
            i++;
        }
    }

    /**
     * Field names in column order, e.g. columns for name and size give ["name", "size"] in that
     * order.
     */
    private String[] getFields() {
        List<String> names = new ArrayList<String>();
        for (FieldType field : columns) {
            names.add(field.getFieldName());
        }
        return names.toArray(new String[names.size()]);
    }

    public Color getColumn1Back() {
        return column1Back;
    }

    public Color getColumnEvensBack() {
        return columnEvensBack;
    }

    public Color getColumnOddsBack() {
        return columnOddsBack;
    }

    public FieldType[] getColumns() {
        return columns;
    }

    public String getPath() {
        return path;
    }

    public Color getRowEvensBack() {
        return rowEvensBack;
    }

    public Color getRowOddsBack() {
        return rowOddsBack;
    }

    public PopupMenuBuilder getPopupBuilder() {
        return popupBuilder;
    }

    public void setPopupBuilder(PopupMenuBuilder popupBuilder) {
        this.popupBuilder = popupBuilder;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // Only a left-button double-click on an actual row opens the node as a file, and the event
        // is then consumed.
        if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && rowAtPoint(e.getPoint()) >= 0) {
            // getRowAtPoint maps the view row through the sorting model, so a sorted table still
            // opens the clicked row's file.
            rep_nodeObjectRow r = getRowAtPoint(e.getPoint());
            OpenFileAction open = new OpenFileAction(this, r.getRepnode());
            open.actionPerformed(null);
            e.consume();
        }
        // Only the release event is checked for the popup trigger; mousePressed does nothing.
        if (e.isPopupTrigger()) {
            if (allowPopupButtonSelect) {
                Point p = e.getPoint();
                int rowNumber = rowAtPoint(p);
                ListSelectionModel model = getSelectionModel();
                // Ctrl adds the clicked row, and Shift selects from the anchor to it. Without
                // modifiers the selection moves to the clicked row only when at most one row is
                // selected, so with rows 2 and 5 selected a right-click keeps both for the menu.
                if (e.isControlDown()) {
                    model.addSelectionInterval(rowNumber, rowNumber);
                } else if (e.isShiftDown()) {
                    model.setSelectionInterval(model.getAnchorSelectionIndex(), rowNumber);
                } else if (getSelectedRows().length <= 1) {
                    model.setSelectionInterval(rowNumber, rowNumber);
                }
            }
            // Selected view indices are mapped to model rows, and the menu is built from their
            // nodes by ActionUtil.
            int[] rows = getSelectedRows();
            List<rep_nodeObject> nodes = new ArrayList<rep_nodeObject>();
            for (int i = 0; i < rows.length; i++) {
                nodes.add(((rep_nodeObjectRow) getRowAt(convertRowIndexToModel(rows[i]))).getRepnode());
            }
            JPopupMenu popup = ActionUtil.getMouseMenuForNode(nodes.toArray(new rep_nodeObject[nodes.size()]), this);
            if (popup != null) {
                popup.show(this, e.getX(), e.getY());
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public boolean isAllowPopupButtonSelect() {
        return allowPopupButtonSelect;
    }

    public void setAllowPopupButtonSelect(boolean allowPopupButtonSelect) {
        this.allowPopupButtonSelect = allowPopupButtonSelect;
    }

    /**
     * Each handler searches the real CmsTreeTableModel under the sorting wrapper and changes
     * loaded rows in place. Rows whose parents were never loaded are not touched.
     */
    @Override
    public void onEvent(CmsEvent event) {
        rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
// Type is Node Removed
        if (event.getType() == 2) {
            try {
                removeTreeNodeByUuid(evtObj.getNode_id(), ((CmsTreeTableModel) ((SortableTreeTableModel) getModel()).getActualModel()).getNodeObjectRowRows());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } // Type is Node added
        else if (event.getType() == 1) {
            try {
                // The parent is found by its path among loaded rows. If it is not loaded, the new
                // node is not shown now, and any error here is swallowed.
                rep_nodeObjectRow parentRow = findTreeNodeByPath(evtObj.getParentpath(), ((CmsTreeTableModel) ((SortableTreeTableModel) getModel()).getActualModel()).getNodeObjectRowRows());
                if (parentRow != null) {
                    rep_nodeObjectRow insertedRow = new rep_nodeObjectRow(evtObj, getFields(), parentRow, relatedObject);
                    // The new child goes in at index 0 of its parent.
                    parentRow.notifyChildInserted(insertedRow, 0);
                }
            } catch (Exception e) {
            }
        } // Type is Object changed
        else if (event.getType() == 16) {
            try {
                rep_nodeObjectRow foundRow = findTreeNodeByUuid(evtObj.getNode_id(), ((CmsTreeTableModel) ((SortableTreeTableModel) getModel()).getActualModel()).getNodeObjectRowRows());
                if (foundRow != null) {
                    // The same row keeps its place and gets the new node data.
                    foundRow.setRepnode(evtObj);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void expandRow(rep_nodeObjectRow row, boolean b) {
        expandRow(getRowIndex(row), b);
    }

    private rep_nodeObjectRow getSelectedNodeRow() {
        rep_nodeObjectRow selectedNode = (rep_nodeObjectRow) getRowAt(convertRowIndexToModel(getSelectedRow()));
        return selectedNode;
    }

    private void setSelectedRow(rep_nodeObjectRow y) {
        setSelectedRow((Row) y);
    }

    /**
     * Depth-first pre-order search through loaded children only, returning the first match. For
     * example, with root R holding A, where A holds B, looking up B's id checks R, then A, then B.
     */
    public rep_nodeObjectRow findTreeNodeByUuid(String node_id, List<rep_nodeObjectRow> rows) {
        if (rows == null) {
            return null;
        }
        for (int i = 0; i < rows.size(); i++) {
            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getNode_id().equals(node_id)) {
                return rows.get(i);
            } else {
                rep_nodeObjectRow found = findTreeNodeByUuid(node_id, rows.get(i).getLoadedChildren());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as findTreeNodeByUuid, matching the node path by exact string equality.
     */
    public rep_nodeObjectRow findTreeNodeByPath(String path, List<rep_nodeObjectRow> rows) {
        if (rows == null) {
            return null;
        }
        for (int i = 0; i < rows.size(); i++) {
            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getPath().equals(path)) {
                return rows.get(i);
            } else {
                rep_nodeObjectRow found = findTreeNodeByPath(path, rows.get(i).getLoadedChildren());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes the first match found in a list straight from that list, then tells its parent so
     * the view updates. A match deeper in a child's subtree does not stop the loop over later
     * siblings.
     */
    public void removeTreeNodeByUuid(String node_id, List<rep_nodeObjectRow> rows) {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getNode_id().equals(node_id)) {
                rep_nodeObjectRow removedRow = rows.get(i);
                rows.remove(i);
                removedRow.getParent().notifyChildDeleted(removedRow);
                return;
            } else {
                removeTreeNodeByUuid(node_id, rows.get(i).getLoadedChildren());
            }
        }
    }

    /**
     * The hover logic in zdragOver keeps the row under the cursor selected, so at drop time the
     * selection is the drop target.
     */
    private void addDnD() {
        FileDrop fileDropTerminal = new FileDrop(this, new FileDrop.Listener() {

            public void filesDropped(File[] files, Object source) {

                int row = getSelectedRow();

                // With no selection, row 0 (the root) is the target.
                row = row > -1 ? row : 0;
                rep_nodeObjectRow selectedNode = (rep_nodeObjectRow) getRowAt(convertRowIndexToModel(row));
                // Folders receive the files directly, and a file row sends them to its parent's
                // node.
                if (CmsUtil.isFolder(selectedNode.getRepnode())) {
                    CmsUtil.saveFiles(files, selectedNode.getRepnode(), (ObjectDataKey) relatedObject);
                } else {
                    if (selectedNode.getParent() instanceof rep_nodeObjectRow) {
                        CmsUtil.saveFiles(files, ((rep_nodeObjectRow) selectedNode.getParent()).getRepnode(), (ObjectDataKey) relatedObject);
                    } else {
                        // The configured folder is used when the parent is not a node row.
                        CmsUtil.saveFiles(files, CmsUtil.getCmsFolderByPath(path), (ObjectDataKey) relatedObject);
                    }
                }

            }   // end filesDropped
        }) {

            Timer dragtimer = null;
            int unusedCount = 0;
            private String lastId = null;
            private String lastXpr = "";

            // Called on each drag-over step: it scrolls near edges, selects the hovered row, and
            // tracks the hovered node id in lastId. lastXpr holds the id last toggled.
            @Override
            public void zdragOver(Point p) {
                autoscroll(p);
                rep_nodeObjectRow targetRow = getRowAtPoint(p);

                getSelectedNodeRow();
                setSelectedRow(targetRow);

                // The timer is built once and only starts via restart below. Each firing ends with
                // stop, so it runs at most once per restart.
                if (dragtimer == null) {
                    // toggles the hovered row once the cursor has rested on it
                    dragtimer = new Timer(1000, new ActionListener() {

                        // Trace: hover A sets lastId=A without a restart. Moving to B sets
                        // lastId=B and restarts. One second later lastXpr "" differs from B, so
                        // the selected row B flips open or closed, lastXpr becomes B and lastId is
                        // cleared.
                        public void actionPerformed(ActionEvent actionEvent) {
                            if (lastId != null && lastXpr.equals(lastId)) {
                                dragtimer.stop();
                                return;
                            }

                            rep_nodeObjectRow selectedRow = getSelectedNodeRow();
                            if ((lastId != null && lastXpr != null && !lastId.equals(lastXpr))) {
                                if (selectedRow.isExpanded()) {
                                    expandRow(selectedRow, false);
                                } else {
                                    expandRow(selectedRow, true);
                                }

                                lastXpr = lastId;
                                lastId = null;
                            }

                            dragtimer.stop();
                        }
                    });

                }
                // A change of hovered node restarts the one-second wait, so only a row rested on
                // for a full second gets toggled.
                if (targetRow != null && lastId != null && !lastId.equals(targetRow.getRepnode().getNode_id()) && targetRow != null) {
                    lastId = targetRow.getRepnode().getNode_id();
                    dragtimer.restart();
                }
                // After a toggle cleared lastId, the next hover records the current row without
                // restarting the timer.
                if (lastId == null && targetRow != null) {
                    lastId = targetRow.getRepnode().getNode_id();

                }

            }
        };

    }
    Timer dragtimer = null;
    Insets autoscrollInsets = new Insets(20, 20, 20, 20); // insets

    /**
     * Scrolls only when the cursor is inside the 20-pixel border of the visible area. Example:
     * visible y 0 to 300 gives inner y 20 to 280, so the cursor at y 290 asks for y 270 to 310 to
     * be shown and the view scrolls down.
     */
    public void autoscroll(Point cursorLocation) {
        Insets insets = autoscrollInsets;
        Rectangle outer = getVisibleRect();
        Rectangle inner = new Rectangle(outer.x + insets.left, outer.y + insets.top, outer.width - (insets.left + insets.right), outer.height - (insets.top + insets.bottom));
        if (!inner.contains(cursorLocation)) {
            Rectangle scrollRect = new Rectangle(cursorLocation.x - insets.left, cursorLocation.y - insets.top, insets.left + insets.right, insets.top + insets.bottom);
            scrollRectToVisible(scrollRect);
        }
    }
}
