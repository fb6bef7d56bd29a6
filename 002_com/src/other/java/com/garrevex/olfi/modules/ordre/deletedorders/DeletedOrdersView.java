/*
 * Lists the CMS documents kept under the deleted-orders folder in a table and lets the user view,
 * restore or permanently delete them. Opening a row looks up a related ORDRERAPPORT report file
 * and shows it through the shared viewer inside a non-modal dialog. Restoring reads each document
 * into a DeletedOrderObject, writes its head and lines back to the database, and then deletes the
 * CMS document. The report dialog sits in a static weak reference, so later instances reuse it
 * while it is still reachable.
 */
package com.garrevex.olfi.modules.ordre.deletedorders;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Display list of deleted orders
 */
public class DeletedOrdersView extends JPanel
{
    private final SplitMenuView splitPane = new SplitMenuView();

    /**
     * Renders report nodes; its component is placed in viewerDialog, so the dialog always shows
     * what this viewer last loaded.
     */
    private final ViewerController viewer;

    // view: table - view/select node/order
    private BeanTable<rep_nodeObject> table;
    
    // Handle dialog used to present order report
    private StandardDialog viewerDialog;
    /**
     * Shared across all instances of this view, but held weakly so the dialog can be collected
     * once no view refers to it; the constructor then builds a new one.
     */
    private static WeakReference staticDialog;  

    public DeletedOrdersView()
    {
        super(new BorderLayout());
        viewer = ViewerFactory.createViewer("DeletedOrdersView");
        table = createTable();
        add(new ZBanner("Slettede ordre", "Liste over slettede ordre", GarrevexIcons.getIcon("images/32/garbage.png")));
        add(splitPane);
        splitPane.setView(table);
        viewer.addDefaultViewerCustomizers();
        
        // Restore any saved StandardDialog instance
        if (staticDialog != null) {
            // get() returns null if the dialog has been collected, and that case falls through to
            // creating a new dialog.
            Object get = staticDialog.get();
            if (get != null) {
                viewerDialog = (StandardDialog) get;
            }
        }
        // Create new StandardDialog instance if none could be restored
        if (viewerDialog == null) {
            viewerDialog = new StandardDialog("Ordrevisning", "Visning av slettet faktura", GarrevexIcons.getIcon("images/32/garbage.png"), false);
            viewerDialog.setRememberWindowPreferences("DeletedOrderReport");
            viewerDialog.setRememberSize(true);
            viewerDialog.setRememberLocation(true);
            viewerDialog.setEscapeEnabled(true);
            viewerDialog.setPreferredSize(new Dimension(800, 600));
            viewerDialog.setButtonPanelVisible(false);
            // Save instance
            staticDialog = new WeakReference(viewerDialog);
        }
        // Assign viewer component
        viewerDialog.setView(viewer.getViewerComponent());
    }

    private BeanTable<rep_nodeObject> createTable()
    {

        // Also assigns the field, which the anonymous actions below read when they check the
        // current selection.
        table = new BeanTable<rep_nodeObject>("deletedOrders", new rep_nodeObject())
        {
            @Override
            public List<rep_nodeObject> initializeRows()
            {
                // Each child document of this CMS folder becomes one table row.
                return CmsDbTools.getChildDocuments("/garrevexRoot/delete/ordre");
            }
        };
        // Enabled only when exactly one row is selected, because openReportForSelectedNode reads a
        // single selected object.
        table.setDefaultOpenAction(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/view.png"))
        {
            @Override
            public boolean isEnabled()
            {
                return table.getSelectedObjects().size() == 1;
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                openReportForSelectedNode();
            }
        });
        table.setAddDefaultOpenMouseListener(true);
        table.setAddDefaultOpenKeyListener(true);
        table.setAddDefaultMenuGroupsToMousePopup(true);

        table.setAddDefaultMenuGroupToVerticalBar(true);
        table.setAddVerticalBarMenuGroupsToMousePopup(true);
        // Both routines run on the whole selection, so they are enabled as soon as at least one
        // row is selected.
        table.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), 
                new Action[]{
                    new AbstractAction("Gjenopprett", GarrevexIcons.getIcon("images/16/undo.png"))
                    {
                        @Override
                        public boolean isEnabled()
                        {
                            return table.getSelectedObjects().size() > 0;
                        }

                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            restoreSelectedOrder();
                        }
                    },
                    new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
                    {
                        @Override
                        public boolean isEnabled()
                        {
                            return table.getSelectedObjects().size() > 0;
                        }

                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            delteSelectedNode();
                        }
                    }}
        );
        return table;
    }

    private void restoreSelectedOrder()
    {
        List<rep_nodeObject> selectedObjects = table.getSelectedObjects();
        List<Integer> createdOrders = new ArrayList<Integer>();
        for (rep_nodeObject selectedObject : selectedObjects)
        {
            try
            {
                // A document that cannot be read throws DataFormatException; that order is logged
                // and skipped while the loop goes on with the others.
                DeletedOrderObject deletedOrder = (DeletedOrderObject) CmsUtil.getObjectFromCms(selectedObject, DeletedOrderObject.class);
                hodeObject head = deletedOrder.getHead();
                // If the stored head id is already used in the hode table, for example id 500
                // taken by a newer order, the id is set to 0 so the save assigns a fresh one.
                if (ExistUtils.doRecordExist(head.getHodeid(), "hode"))
                {
                    head.setHodeid(0); // Id already in use, let a new one be assigned
                }
                head.setDbkey(null);
                // Every restored order gets type 200, which the confirmation message reports as
                // its status.
                head.setOrdretypeid(200);
                DBService dBService = new DBService(hodeObject.class);
                dBService.lagre(head);
                // Read after saving, so it holds the id that was actually stored, which may be
                // newly assigned, and each line is linked to it.
                int headId = head.getHodeid();

                dBService = new DBService(linjeObject.class);
                for (linjeObject l : deletedOrder.getLines())
                {
                    l.setHodeid(headId);
                    l.setDbkey(null);
                    // Lines get id 0 and a cleared dbkey in the same way as the head, so they are
                    // stored under new ids.
                    l.setLinjeid(0);
                    dBService.lagre(l);
                }
                createdOrders.add(head.getOrdrenr());
                // The CMS document is deleted only after the head and every line have been saved.
                CmsDbTools.deleteDocument(selectedObject);
            } catch (DataFormatException ex)
            {
                Logger.getLogger(DeletedOrdersView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        table.removeRows(selectedObjects);        
        if (!createdOrders.isEmpty()) {
            // Arrays.toString gives text such as "[1001, 1002]"; the substring strips the
            // brackets, so the message reads "1001, 1002".
            String toString = Arrays.toString(createdOrders.toArray());
            MessageBox.createMessageBox("Gjenopprett ordre", "Ordren(e) har blitt gjenopprettet i status 200 med ordrenr " + toString.substring(1, toString.length()-1)).showDialog();
        }
    }

    /**
     * Removes each selected row from the table and deletes its CMS document, without touching the
     * database or asking for confirmation.
     */
    private void delteSelectedNode()
    {
        List<rep_nodeObject> selectedObjects = table.getSelectedObjects();        
        for (rep_nodeObject selectedObject : selectedObjects)
        {
            table.removeRows(new rep_nodeObject[]{selectedObject});
            CmsDbTools.deleteDocument(selectedObject);          
        }
    }

    /**
     * Opens the document repport for the selected order<br>
     * Shows the first related <code>.jrpxml</code> document in the <code>ORDRERAPPORT</code> category
     */
    public void openReportForSelectedNode()
    {
        // Stays false if there is no matching related file or the lookup throws NotFoundException;
        // either case leads to the error message at the end.
        boolean opened = false;
        try
        {
            rep_nodeObject selectedObject = (rep_nodeObject) table.getSelectedObject();

            List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedFiles(selectedObject);
            if (relatedNodesByCategory != null && !relatedNodesByCategory.isEmpty())
            {
                for (rep_nodeObject node : relatedNodesByCategory)
                {
                    // The first related node that is in the ORDRERAPPORT category and ends in
                    // .jrpxml is shown, and the break skips any later matches.
                    if (CmsDbTools.isMemberOfCategory(node, "ORDRERAPPORT") && node.getName().endsWith(".jrpxml"))
                    {
                        if (!viewerDialog.isVisible()){
                            viewerDialog.showDialog();
                        } else {
                            viewerDialog.setVisible(true);
                        }
                        viewer.viewNodeWithProgress(node);
                        opened = true;
                        break;
                    }
                }
            }
        } catch (NotFoundException ex)
        {
            ex.printStackTrace();
        }
        if (!opened)
        {
            // Closes the viewer before the error is shown, so no earlier report stays displayed.
            viewer.closeViewer();
            MessageBox.createErrorMessageBox("Ordrevisning", "Fant ingen ordrerapport å vise!").showDialog();
        }
    }

}
