/*
 * Shows a CMS folder as a sortable, searchable tree table. The folder at path is the single root
 * row, and each column is described by one FieldType entry. The constructor registers for CMS
 * events, sets up file drag-and-drop, configures look and search, and then builds the model.
 * refresh rebuilds the model for a new path and related object. A double left click opens a node,
 * and a popup trigger shows a menu built from the selected nodes. onEvent keeps the rows in step
 * with CMS insert, remove and change events, walking only children that are already loaded.
 * Dropped files are saved to the selected folder, to the parent folder of a selected file, or to
 * the folder at path.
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
import java.awt.Component;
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

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CmsTreeTable extends TreeTable implements MouseListener, CmsEventInterface {

    /**
     * Position gives the column index: setCustomLook applies entry i to column i, and entry 0's
     * field name drives type-ahead search.
     */
    private final FieldType[] columns;
    private final Color column1Back;
    private final Color columnOddsBack;
    private final Color columnEvensBack;
    private final Color rowOddsBack;
    private final Color rowEvensBack;
    /**
     * Folder shown by the table; refresh replaces it, and a drop onto a row with no parent row
     * saves into the folder at this path.
     */
    private String path;
    /**
     * Optional object handed to every row; when it is set, rows list nodes related to it and drops
     * save against it, both by casting it to ObjectDataKey.
     */
    private Object related = null;
     private PopupMenuBuilder popupBuilder=null;
    /**
     * Allows the selection-state of the row to change as a result of a
     * popup-menu button click. Default is to allow selection change.
     * @see #isAllowPopupButtonSelect()
     */
    private boolean allowPopupButtonSelect = true;
    /**
     * When false, the constructor does not build a model, so the table shows nothing CMS-specific
     * until refresh is called.
     */
    private boolean init = true;

    /**
     * Uses the default field types and no custom colors, and builds the model at once.
     */
    public CmsTreeTable(final String path) throws InvalidPropertyException {
        this(path, rep_nodeObjectFieldTypeFactory.getDefaultFieldTypes());
    }

    /**
     * Same defaults, but passing false defers building the model to a later refresh.
     */
    public CmsTreeTable(final String path, final boolean init) throws InvalidPropertyException {
        this(path, rep_nodeObjectFieldTypeFactory.getDefaultFieldTypes(), null, null, null, null, null, init);
    }

    public CmsTreeTable(final String path, final FieldType[] columns) throws InvalidPropertyException {
        this(path, columns, null, null, null, null, null, true);
    }

    /**
     * The colors may be null, as the shorter constructors pass them; they go unchanged to the
     * model.
     */
    public CmsTreeTable(final String path, final FieldType[] columns, final Color column1Back, final Color columnOddsBack, final Color columnEvensBack, final Color rowOddsBack, final Color rowEvensBack, final boolean init) throws InvalidPropertyException {
        this.init = init;
        this.columns = columns;
        this.column1Back = column1Back;
        this.columnOddsBack = columnOddsBack;
        this.columnEvensBack = columnEvensBack;
        this.rowOddsBack = rowOddsBack;
        this.rowEvensBack = rowEvensBack;
        this.path = path;
        
        // Registers for CMS events before any model exists; onEvent ignores events until a folder
        // is shown.
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(this);
        
        this.addDnD();
        
        // Sets only options that do not depend on the model, so it can run before any model
        // exists.
        this.init();

        if (init) {
            // A null result means no folder exists at path, and the table keeps the model it
            // started with.
            CmsTreeTableModel model = this.createTableModel();
            if (model != null){
                this.setModel(model);
                // Keeps the selected rows selected when a column sort reorders the view.
                this.setPreserveSelectionsAfterSorting(true);
                // Must follow setModel, because it looks up one column in the column model for
                // each FieldType entry and those columns only exist once the model is set.
                this.setCustomLook();
            }
        }

    }

    /**
     * Returns related only when it is an ObjectDataKey; returns null when it is null or of any
     * other type.
     */
    public ObjectDataKey getRelatedObject(){
        if (related == null){
            return null;
        }

        if (ObjectDataKey.class.isAssignableFrom(related.getClass()))
            return (ObjectDataKey)related;
        else
            return null;
    }

    /**
     * rowAtPoint gives a view index, which is converted because sorting can make the view order
     * differ from the model order that getRowAt uses.
     */
    private rep_nodeObjectRow getRowAtPoint(Point point) {
        return (rep_nodeObjectRow) getRowAt(convertRowIndexToModel(rowAtPoint(point)));
    }

    /**
     * Returns null when no folder exists at path; the constructor and refresh then keep the current
     * model. The single root row starts expanded so its children show at
     * once.
     */
    private CmsTreeTableModel createTableModel() throws InvalidPropertyException{
        
        List<rep_nodeObjectRow> rows = new ArrayList<rep_nodeObjectRow>();

        rep_nodeObject folder = CmsUtil.getCmsFolderByPath(path);

        if (folder == null){
            return null;
        }

        // The root row's constructor checks the field names, which is where
        // InvalidPropertyException comes from.
        rep_nodeObjectRow rootRow = new rep_nodeObjectRow(folder, this.getFields(),related);
        rootRow.setExpanded(true);
        rows.add(rootRow);

        // Passes this table so the model can reach it.
        return new CmsTreeTableModel(rows, columns, column1Back, columnOddsBack, columnEvensBack, rowOddsBack, rowEvensBack,this);
    }

    /**
     * Path and related are stored before the model is built. If no folder exists at the new path,
     * they still change while the old model stays on screen.
     */
    public void refresh(final Object related,final String path) throws Exception{
        this.path = path;
        this.related = related;
        CmsTreeTableModel model = this.createTableModel();
        if (model != null){
            this.setModel(model);
            this.setPreserveSelectionsAfterSorting(true);            
            this.setCustomLook();
        }
    }

    /**
     * Sets up sorting, row look, type-ahead search, mouse handling and popup defaults.
     */
    private void init() {
        //allow sorting by column header
        this.setSortable(true);
        //disallow expand all
        this.setExpandAllAllowed(false);
        //Row height
        this.setRowHeight(18);
        this.setShowTreeLines(true);
        this.setShowGrid(false);
        this.setIntercellSpacing(new Dimension(0, 0)); //to remove the grid

        this.setSelectRowWhenToggling(false); //do not select the row when expanding or collapsing it

        //searchable by the value of the first column
        final TableSearchable search = new TableSearchable(this) {
            @Override
            protected String convertElementToString(Object item) {
                if (item instanceof rep_nodeObjectRow) {
                    try {
                        return BeanPropertyUtil.getValue(((rep_nodeObjectRow) item).getRepnode(), columns[0].getFieldName()).toString();
                    }catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    }catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    }catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
                return super.convertElementToString(item);
            }
        };
        // Searches the first column.
        search.setMainIndex(0);
        // The table listens to its own mouse events to open nodes and show popups.
        this.addMouseListener(this);

        //force heavy-weight popups so menus can show outside the window
        System.setProperty("swing.popup.forceHeavyWeight", "true"); //$NON-NLS-1$//$NON-NLS-2$
        // This static setting and the system property above apply to every popup created
        // afterwards in the JVM, not only to this table's popups.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // Default builder, which callers can replace through setPopupBuilder.
        popupBuilder = new CmsTreeTablePopupMenuBuilder();
    }

    /**
     * Uses a running index i to match each FieldType to its column. A renderer is replaced only
     * when the field supplies one; otherwise the column keeps its default renderer.
     */
    private void setCustomLook(){
        int i = 0;
        for (FieldType field : columns) {
            this.getColumnModel().getColumn(i).setPreferredWidth(field.getPrefferedSize());
            if (field.getRenderer() != null) {
                this.getColumnModel().getColumn(i).setCellRenderer(field.getRenderer());
            }
            
            i++;
        }
    }

    /**
     * Names come out in column order, so propertyNames[k] in a row is the field for column k.
     */
    private String[] getFields(){
        List<String> fieldNames = new ArrayList<String>();
        for (FieldType field : columns) {
            fieldNames.add(field.getFieldName());
        }
        return fieldNames.toArray(new String[fieldNames.size()]);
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
    
    /**
     * Case-insensitive check for "mac" in os.name; an empty default avoids a null when the
     * property is missing.
     */
    private static boolean isMac() {
        String os = System.getProperty("os.name", "").toLowerCase();
        return os.contains("mac");
    }
    /**
     * On a Mac, a control-left click counts as a popup request even when isPopupTrigger reports
     * false.
     */
    private static boolean isCtrlLeftClickOnMac(MouseEvent e) {
        return isMac() && SwingUtilities.isLeftMouseButton(e) && e.isControlDown();
    }
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * The popup check runs on both press and release because Swing platforms differ in which of
     * the two reports isPopupTrigger.
     */
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    /**
     * A double left click on a row opens the clicked node instead of showing a popup.
     */
    public void mouseReleased(MouseEvent e) {
        
        // Needs a second left click landing on an actual row; rowAtPoint returns -1 below the last
        // row.
        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2) && (this.rowAtPoint(e.getPoint()) >= 0)){
            rep_nodeObjectRow row = getRowAtPoint(e.getPoint());
            
            // Runs the open action directly for the clicked node; no ActionEvent is needed.
            OpenFileAction openAction = new OpenFileAction(this,row.getRepnode());
            openAction.actionPerformed(null);
            // Consumed so no popup logic runs for this release.
            e.consume();
        } else {
            maybeShowPopup(e);
        }
    }

    private void maybeShowPopup(MouseEvent e) {
        boolean popup = e.isPopupTrigger();
        if (isCtrlLeftClickOnMac(e)) {
            popup = true;
        }
        if (!popup) {
            return;
        }
        final Point p = e.getPoint();
        int rowNumber = this.rowAtPoint(p);
        // A popup request below the last row shows nothing.
        if (rowNumber < 0) {
            return;
        }
        final ListSelectionModel model = this.getSelectionModel();
        // Control adds the row to the selection, shift extends from the anchor, and a plain
        // request selects only the clicked row unless it is already part of a multi-selection.
        // Example: with rows 2-4 selected, a right click on 3 keeps all three, while a right click
        // on 6 selects only 6.
        if (isAllowPopupButtonSelect()) {
            // A Mac control-left click is left out here, so it behaves like a plain request and
            // does not add to the selection.
            if (e.isControlDown() && !isCtrlLeftClickOnMac(e)) {
                model.addSelectionInterval(rowNumber, rowNumber);
            } else if (e.isShiftDown()) {
                model.setSelectionInterval(model.getAnchorSelectionIndex(), rowNumber);
            }
            else if (this.getSelectedRows().length <= 1 || !isRowSelected(rowNumber)) {
                model.setSelectionInterval(rowNumber, rowNumber);
            }

        }

        // Collects the nodes of every selected row, converting view indices to model indices.
        final int[] rows = getSelectedRows();

        List<rep_nodeObject> selected=new ArrayList<rep_nodeObject>();
        for (int i = 0; i<rows.length;i++)
            selected.add(((rep_nodeObjectRow)this.getRowAt(this.convertRowIndexToModel(rows[i]))).getRepnode());


         JPopupMenu menu = ActionUtil.getMouseMenuForNode(selected.toArray(new rep_nodeObject[selected.size()]), this);
         if (menu != null) {
            if (menu.getComponentCount() > 0) {

                 // The menu is shown on the deepest component under the point, with the point
                 // converted into that component's coordinates; otherwise it is shown on the
                 // table.
                 Component deepest =  SwingUtilities.getDeepestComponentAt(this, p.x, p.y);
                 if (deepest instanceof JComponent)
                 {
                      Point pDeep = SwingUtilities.convertPoint(this, p,(JComponent) deepest);

                    menu.show(deepest, pDeep.x, pDeep.y);
                
                 }
                 else
                 {
                     menu.show(this, p.x, p.y);
                 }
                e.consume();
            }

            menu.addSeparator();
         }
    }

    
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * When false, a popup request leaves the selection as it is, and the menu acts on the current
     * selection.
     */
    public boolean isAllowPopupButtonSelect() {
        return allowPopupButtonSelect;
    }

    
    public void setAllowPopupButtonSelect(boolean allowPopupButtonSelect) {
        this.allowPopupButtonSelect = allowPopupButtonSelect;
    }

    /**
     * Event types handled: 1 inserted, 2 removed, 16 changed. Only rows already loaded are
     * searched, so nodes in unexpanded folders are ignored until they load, and every event is
     * ignored while no folder is shown.
     */
    public void onEvent(CmsEvent event) {
        // The installed model is a SortableTreeTableModel wrapper; until a folder has been shown,
        // the wrapped model is not a CmsTreeTableModel, so the event is dropped.
        if (!(((SortableTreeTableModel) this.getModel()).getActualModel() instanceof CmsTreeTableModel)) {
            return;
        }
        // The event source is the affected CMS node.
        rep_nodeObject evtObj = (rep_nodeObject)event.getSource();
        
        if(event.getType() == 2){ // node removed
            try{
                // Searches from the root rows down through loaded children and removes the first
                // row whose node id matches.
                this.removeTreeNodeByUuid(evtObj.getNode_id(),((CmsTreeTableModel)((SortableTreeTableModel) this.getModel()).getActualModel()).getNodeObjectRowRows());
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }else if(event.getType() == 1){ // node inserted
            try{              
                // The parent is found by exact path among loaded rows only; if it is not loaded,
                // nothing is inserted. The new row goes in at index 0, and any failure is
                // swallowed.
                rep_nodeObjectRow parentRow = this.findTreeNodeByPath(evtObj.getParentpath(), ((CmsTreeTableModel)((SortableTreeTableModel) this.getModel()).getActualModel()).getNodeObjectRowRows());
                if (parentRow != null){
                    // The new row takes the table's field names and related object, like rows
                    // built by getChildren.
                    rep_nodeObjectRow insertedRow = new rep_nodeObjectRow(evtObj, this.getFields(),parentRow,related);
                    parentRow.notifyChildInserted(insertedRow,0);
                }                
            }catch(Exception ex){
            }
        }else if(event.getType() == 16){ // node changed
            try{
                // Only the node object is replaced, so the next repaint reads the new values; the
                // row's cached children stay as they are.
                rep_nodeObjectRow found = this.findTreeNodeByUuid(evtObj.getNode_id(),((CmsTreeTableModel)((SortableTreeTableModel) this.getModel()).getActualModel()).getNodeObjectRowRows());
                if (found != null){
                    found.setRepnode(evtObj);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Maps the row object to its index and expands or collapses it there.
     */
    private void expandRow(rep_nodeObjectRow row,boolean expand){
        this.expandRow(this.getRowIndex(row),expand);

    }

    /**
     * Takes the first selected view row and converts it to a model row.
     */
    private rep_nodeObjectRow getSelectedNodeRow(){
        return (rep_nodeObjectRow) this.getRowAt(this.convertRowIndexToModel(this.getSelectedRow()));
    }

    /**
     * The cast picks TreeTable's setSelectedRow(Row) overload; without it this more specific
     * method would call itself.
     */
    private void setSelectedRow(rep_nodeObjectRow row){
        this.setSelectedRow((Row)row);
    }

    /**
     * Depth-first and pre-order: each row is checked before its loaded children, and the first
     * match is returned. A null child list, meaning unloaded, ends that branch.
     */
    public rep_nodeObjectRow findTreeNodeByUuid(String node_id,List<rep_nodeObjectRow> rows){
        if (rows == null){
            return null;
        }
        for (int i=0;i<rows.size();i++) {

            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getNode_id().equals(node_id))
                return rows.get(i);
            
            rep_nodeObjectRow found = findTreeNodeByUuid(node_id,rows.get(i).getLoadedChildren());

            if (found != null){
                return found;
            }
        }

        return null;
    }

    /**
     * Same walk as findTreeNodeByUuid, but matching the node path by exact string.
     */
    public rep_nodeObjectRow findTreeNodeByPath(String path,List<rep_nodeObjectRow> rows){
        if (rows == null){
            return null;
        }
        for (int i=0;i<rows.size();i++) {

            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getPath().equals(path))
                return rows.get(i);

            rep_nodeObjectRow found = findTreeNodeByPath(path,rows.get(i).getLoadedChildren());

            if (found != null){
                return found;
            }
        }

        return null;
    }

    /**
     * Removes the matching row from the live list it is found in, so the model's own lists change,
     * and then tells the row's parent which child was deleted.
     */
    public void removeTreeNodeByUuid(String node_id,List<rep_nodeObjectRow> rows){
        if (rows == null){
            return;
        }
        for (int i=0;i<rows.size();i++) {
            rep_nodeObject node = rows.get(i).getRepnode();
            if (node.getNode_id().equals(node_id))
            {
                rep_nodeObjectRow removed = rows.get(i);
                rows.remove(i);
                removed.getParent().notifyChildDeleted(removed);

                return;
            }
            
            removeTreeNodeByUuid(node_id,rows.get(i).getLoadedChildren());            
        }        
    }

    /**
     * Registers a FileDrop whose listener saves dropped files; the anonymous subclass adds hover
     * behavior during a drag.
     */
    private void addDnD(){

        new FileDrop(this ,  new FileDrop.Listener() {
        public void filesDropped( File[] files, Object source ){
            // The target is the first selected row, or row 0 when nothing is selected. Because
            // dragging over rows selects them, this is usually the row under the cursor.
            int row = CmsTreeTable.this.getSelectedRow();
            row = row > -1 ? row : 0;
            rep_nodeObjectRow selectedNode = (rep_nodeObjectRow) CmsTreeTable.this.getRowAt(CmsTreeTable.this.convertRowIndexToModel(row));

            // A folder row receives the files itself, a file row sends them to its parent row's
            // node, and any other row sends them to the folder at path.
            if (CmsUtil.isFolder(selectedNode.getRepnode()))
                CmsUtil.saveFiles(files, selectedNode.getRepnode(),(ObjectDataKey)related);
            else if (selectedNode.getParent() instanceof rep_nodeObjectRow)
                CmsUtil.saveFiles(files, ((rep_nodeObjectRow)selectedNode.getParent()).getRepnode(),(ObjectDataKey)related);
            else
                CmsUtil.saveFiles(files, CmsUtil.getCmsFolderByPath(path),(ObjectDataKey)related);

            }   // end filesDropped
        }
        )
        {
            // Timer and ids for toggling a row that stays under the cursor during a drag.
            Timer dragtimer=null;
                    int us = 0;
                    // lastId holds the hovered row waiting to be toggled, and lastXpr holds the id
                    // of the row toggled last; lastXpr starts as an empty string.
                    private String lastId=null;
                    private String lastXpr = "";
                    @Override
                    public void zdragOver(Point p) {
                       // Scrolls when the cursor nears the edge of the visible area.
                       CmsTreeTable.this.autoscroll(p);
                       
                       rep_nodeObjectRow hovered =  getRowAtPoint(p);
                       getSelectedNodeRow();

                       // Hovering selects the row, so both the drop target and the row toggled by
                       // the timer follow the cursor.
                       CmsTreeTable.this.setSelectedRow(hovered);

                       // toggles the hovered row after it has been hovered for a second
                       if (dragtimer == null)
                           dragtimer = new Timer(1000,new ActionListener() {

                                @Override
                                public void actionPerformed(ActionEvent actionEvent) {

                                    // A pending row that equals the row toggled last is not
                                    // toggled again. Example: hovering A sets lastId to A, and
                                    // moving to B sets lastId to B and restarts the timer. After
                                    // one second B is toggled, lastXpr becomes B and lastId
                                    // becomes null.
                                    if (lastId != null && lastXpr.equals(lastId)){
                                        dragtimer.stop();
                                        return;
                                    }


                                    rep_nodeObjectRow selected =  getSelectedNodeRow();
                                    if (lastId != null && lastXpr != null && !lastId.equals(lastXpr) ){

                                                        if (selected.isExpanded())
                                                            CmsTreeTable.this.expandRow(selected,false);
                                                        else
                                                            CmsTreeTable.this.expandRow(selected,true);

                                                        lastXpr = lastId;
                                                        lastId = null;
                                                    }


                                    dragtimer.stop();
                                }
                            });
                       if (hovered != null){

                            if (lastId != null && !lastId.equals(hovered.getRepnode().getNode_id()) && hovered != null){

                                
                                // Moving onto a different row makes it the pending row and
                                // restarts the one-second wait.
                                lastId = hovered.getRepnode().getNode_id();
                                           // restart timer
                                           dragtimer.restart();

                            }
                            // Records the first row hovered; the timer only restarts when the
                            // cursor then moves to another row.
                            if (lastId == null && hovered != null)
                                lastId = hovered.getRepnode().getNode_id();
                       }
                    }
                
                }; 
    }
    Timer dragtimer=null;
    /**
     * Width of the edge band, in pixels, that triggers scrolling.
     */
    Insets autoscrollInsets = new Insets(20, 20, 20, 20);
    /**
     * Shrinks the visible rectangle by the insets, and if the cursor falls outside the result,
     * scrolls a 40x40 box around the cursor into view. Example: with a visible height of 0-300 and
     * the cursor at y=290, the inner band is 20-280, so the box covers y 270-310 and the view
     * scrolls down by 10 pixels.
     */
    public void autoscroll(Point cursorLocation)
            {
                Insets insets = autoscrollInsets;
                Rectangle outer = getVisibleRect();
                Rectangle inner = new Rectangle(outer.x+insets.left, outer.y+insets.top,
                                                outer.width-(insets.left+insets.right),
                                                outer.height-(insets.top+insets.bottom));

                if (!inner.contains(cursorLocation)) {
                    Rectangle scrollRect = new Rectangle(cursorLocation.x-insets.left,
                                                         cursorLocation.y-insets.top,
                                                         insets.left + insets.right,
                                                         insets.top + insets.bottom);
                    scrollRectToVisible(scrollRect);

                }
            }
}
