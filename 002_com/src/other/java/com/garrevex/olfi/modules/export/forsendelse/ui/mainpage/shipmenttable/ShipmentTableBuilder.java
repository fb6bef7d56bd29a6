/*
 * Builds Swing tables of export shipment files stored as repository nodes and keeps them current
 * from repository events. Loading walks a three-level layout under a parent path: shipment-type
 * folders, format folders beneath them, then FILE nodes, each turned into a ShipmentRow with
 * cached readable type and format names. createShipmentTable adds open, delete and export-job
 * actions plus a listener that adds or removes rows; createShipmentJobTable does the same for
 * plain nodes without actions. Callers pass rows from createShipmentRows or createShipmentJobRows
 * for the same parent path.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.listener.CmsEventInterface;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.actions.RunExportJob;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;

public class ShipmentTableBuilder {

    /**
     * Caches from shipment-type and format folder names to display names; static, so shared by
     * every table and call, filled lazily and never cleared here.
     */
    private static Map<String, String> shipmentTypeNameMap = new HashMap<>();
    private static Map<String, String> formatTypeNameMap = new HashMap<>();

    /**
     * Builds a table listing each shipment file by display name and creation time, grouped by
     * shipment type then format name and sorted by creation time; documentViewer opens rows and
     * feeds the export-job entry, and parentPath limits which repository events change the table.
     */
    public static GarrevexTable<ShipmentRow> createShipmentTable(List<ShipmentRow> rows, final String parentPath, final DocumentViewer documentViewer, final String tableId) {
        GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
        // These strings are bean property names of the row type, e.g. displayName and formatName
        // on ShipmentRow, so renaming a property there breaks the matching column or grouping.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("displayName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("shipmentType");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("formatName");
        garrevexTablePersistableRecipe.setSortingColumn("created");
        garrevexTablePersistableRecipe.setTableId(tableId);
        final GarrevexTable<ShipmentRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ShipmentRow());

        createTable
                .getFunctionManager()
                .addGarrevexTableMenuCustomizer(
                        new GarrevexTableMenuCustomizer<ShipmentRow>() {

                            @Override
                            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData) {
                                List<ShipmentRow> selectedObjects = selectionData.getSelectedObjects();
                                // The export-job entry appears only when at least one row is
                                // selected; passing rows as a rep_nodeObject array works because
                                // ShipmentRow extends rep_nodeObject.
                                if (selectedObjects != null && !selectedObjects.isEmpty()) {
                                    menu.add(new RunExportJob(documentViewer, selectedObjects.toArray(new rep_nodeObject[selectedObjects.size()])));
                                }
                            }
                        });

        createTable
                .getFunctionManager()
                .setDefaultOpenActionFactory(
                        new GarrevexTableDefaultActionFactory<ShipmentRow>() {
                            // Only the name and icon of this action are used, through getValue;
                            // its actionPerformed is empty because opening happens in
                            // beforeRunnable.
                            Action openAction = new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                }
                            };

                            @Override
                            public Object getValue(String key) {
                                return openAction.getValue(key);
                            }

                            @Override
                            public boolean isWithProgress() {
                                return false;
                            }

                            // Opens the focused row directly on the calling thread; with false
                            // returned and getRunnableForRows giving null, no background work is
                            // set up for opening.
                            @Override
                            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData) {
                                ShipmentRow focusedRow = (ShipmentRow) selectionData.getFocusedRow();
                                if (focusedRow != null) {
                                    documentViewer.openDocument(focusedRow);
                                }
                                return false;
                            }

                            @Override
                            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, ProgressWorker worker) {
                                return null;
                            }

                            @Override
                            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, Runnable runnable) {
                            }
                        });

        createTable.getFunctionManager().setDefaultDeleteKeyListenerEnabled(true);
        createTable
                .getFunctionManager()
                .setDefaultDeleteActionFactory(
                        new GarrevexTableDefaultActionFactory<ShipmentRow>() {
                            Action deleteAction = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                }
                            };

                            @Override
                            public Object getValue(String key) {
                                return deleteAction.getValue(key);
                            }

                            @Override
                            public boolean isWithProgress() {
                                return false;
                            }

                            @Override
                            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData) {
                                // Deletes all selected nodes in one DeleteNodeAction call with a
                                // null event; table rows are not removed here, the listener below
                                // removes a row when a type 2 event arrives for its node id.
                                List<ShipmentRow> selectedRows = selectionData.getSelectedObjects();
                                if (!selectedRows.isEmpty()) {
                                    DeleteNodeAction deleteNodeAction = new DeleteNodeAction(selectedRows.toArray(new rep_nodeObject[selectedRows
                                            .size()]));
                                    deleteNodeAction.actionPerformed(null);
                                }
                                return false;
                            }

                            @Override
                            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, ProgressWorker worker) {
                                return null;
                            }

                            @Override
                            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData, Runnable runnable) {
                            }
                        });

        // keep the table in sync with repository events below parentPath
        CmsEventInterface cmsEventInterface = new CmsEventInterface() {
            @Override
            public void onEvent(CmsEvent event) {
                rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
                // Types 1 and 9 are handled alike: the node is added when its path contains
                // parentPath anywhere, not only as a prefix; type 2 removes by node id with no
                // path check.
                if (event.getType() == 1) {
                    if (evtObj.getPath().contains(parentPath)) {
                        addNode(evtObj);
                    }
                } else if (event.getType() == 9) {
                    if (evtObj.getPath().contains(parentPath)) {
                        addNode(evtObj);
                    }
                }
                if (event.getType() == 2) {
                    removeNode(evtObj);
                }
            }

            private void removeNode(final rep_nodeObject evtObj) {
                // Finds the first row with the same node id and removes only that one; the scan
                // runs on the event's thread, while the removal is posted to the Swing event
                // thread.
                List<ShipmentRow> allRows = createTable.getRowManager().getAllRows();
                for (final ShipmentRow r : allRows) {
                    if (r.getNode_id().equals(evtObj.getNode_id())) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                createTable.getRowManager().removeRow(r);
                            }
                        });
                        break;
                    }
                }
            }

            private void addNode(final rep_nodeObject evtObj) {
                try {
                    // Folder nodes, such as new shipment-type or format folders, never become
                    // rows.
                    if (CmsUtil.isFolder(evtObj)) {
                        return;
                    }
                    // Strips parentPath plus the next separator and reads the following two
                    // segments as shipment type and format, e.g. parentPath /exp and path
                    // /exp/typeA/fmtB/f1 give typeA and fmtB; fewer segments throw, the catch only
                    // prints it, and no row is added.
                    String substring = evtObj.getPath().substring(parentPath.length() + 1);
                    String[] split = substring.split("/");

                    final String shipment = split[0];
                    final String format = split[1];
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Built on the Swing event thread, so a first-time JobHelper name
                            // lookup inside createShipmentRow also runs there.
                            createTable.getRowManager().addRow(createShipmentRow(evtObj, format, shipment));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(cmsEventInterface);
        // Stores the listener as a client property so the view keeps a reference to it for as long
        // as the view exists.
        createTable.getView().putClientProperty("jcrWeakListenerReference", cmsEventInterface);
        return createTable;
    }

    /**
     * Builds a plain node table showing description and creation time, with no grouping, sort
     * column or custom actions, kept in sync by the same event rules as createShipmentTable.
     */
    public static GarrevexTable<rep_nodeObject> createShipmentJobTable(List<rep_nodeObject> rows, final String parentPath) {
        GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("description");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");
        final GarrevexTable<rep_nodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new rep_nodeObject());

        // keep the table in sync with repository events below parentPath
        CmsEventInterface cmsEventInterface = new CmsEventInterface() {
            @Override
            public void onEvent(CmsEvent event) {
                rep_nodeObject evtObj = (rep_nodeObject) event.getSource();
                if (event.getType() == 1) {
                    if (evtObj.getPath().contains(parentPath)) {
                        addNode(evtObj);
                    }
                } else if (event.getType() == 9) {
                    if (evtObj.getPath().contains(parentPath)) {
                        addNode(evtObj);
                    }
                }
                if (event.getType() == 2) {
                    removeNode(evtObj);
                }
            }

            private void removeNode(final rep_nodeObject evtObj) {
                List<rep_nodeObject> allRows = createTable.getRowManager().getAllRows();
                for (final rep_nodeObject r : allRows) {
                    if (r.getNode_id().equals(evtObj.getNode_id())) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                createTable.getRowManager().removeRow(r);
                            }
                        });
                        break;
                    }
                }
            }

            // Unlike the shipment table, any matching node is added as is, folders included, with
            // no path parsing.
            private void addNode(final rep_nodeObject evtObj) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        createTable.getRowManager().addRow(evtObj);
                    }
                });
            }
        };
        UpdateManager.INSTANCE.jcrEvent.addMyEventListener(cmsEventInterface);
        // Here the listener is attached to the main table component, whereas createShipmentTable
        // attaches it to the view.
        createTable.getMainTable().putClientProperty("jcrWeakListenerReference", cmsEventInterface);
        return createTable;
    }

    /**
     * Loads every node whose parent path equals parentPath exactly, for createShipmentJobTable.
     */
    public static List<rep_nodeObject> createShipmentJobRows(String parentPath) {
        DBService<rep_nodeObject> nodeService = new DBService(rep_nodeObject.class);
        nodeService.addPersistentWhere("parentpath ='" + sqlEscape(parentPath) + "'");

        return nodeService.getResult();

    }

    public static List<ShipmentRow> createShipmentRows(String parentPath) {
        return createShipmentRows(parentPath, null, null);
    }

    /**
     * Runs the walk in order: type folder names, then format names under any type, then files for
     * every type and format pair; both date bounds are inclusive and either may be null to leave
     * that side open.
     */
    public static List<ShipmentRow> createShipmentRows(String parentPath, Date fromDate, Date toDate) {
        List<String> shipmentTypes = getShipmentTypes(parentPath);
        List<String> formatTypes = getFormats(parentPath, shipmentTypes);
        List<ShipmentRow> rows = getShipments(parentPath, shipmentTypes, formatTypes, fromDate, toDate);
        return rows;
    }

    // Escapes a value for use inside a single-quoted SQL string literal.
    private static String sqlEscape(String value) {
        if (value == null) {
            return null;
        }
        // Doubles backslashes and single quotes so each stays a literal character inside the
        // quotes, e.g. it's\x becomes it''s\\x.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns the distinct names of nodes directly under parentPath, treated as shipment types, or
     * an empty list; the result set is closed even if reading fails.
     */
    private static List<String> getShipmentTypes(String parentPath) {
        List<String> types = new ArrayList<String>();

        jData sql = new jData();
        try {
            sql.query("SELECT distinct name FROM `rep_node` where parentPath = '" + sqlEscape(parentPath) + "'");
            if (sql.gotoFirst()) {
                do {
                    types.add(sql.getPropertyString("name"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return types;
    }

    /**
     * Returns the distinct names directly under any parentPath/type folder; it is a union over all
     * types, so a format present under one type is still paired with every type later.
     */
    private static List<String> getFormats(String parentPath, List<String> shipmentTypes) {
        List<String> formatTypes = new ArrayList<String>();

        // Returning early avoids an empty in () list, which is not valid SQL.
        if (shipmentTypes.isEmpty()) {
            return formatTypes;
        }

        // Builds one quoted path per type, comma separated, e.g. parentPath /exp and types a, b
        // give parentpath in ('/exp/a','/exp/b').
        StringBuilder where = new StringBuilder();
        where.append("parentpath in (");
        boolean first = true;
        for (String s : shipmentTypes) {
            if (first) {
                first = false;
            } else {
                where.append(",");
            }
            where.append("'").append(sqlEscape(parentPath)).append("/").append(sqlEscape(s)).append("'");
        }
        where.append(")");

        jData sql = new jData();
        try {
            sql.query("SELECT distinct name FROM rep_node where " + where);
            if (sql.gotoFirst()) {
                do {
                    formatTypes.add(sql.getPropertyString("name"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return formatTypes;
    }

    /**
     * Runs one query per type and format pair, e.g. 2 types and 3 formats make 6 queries, and
     * pairs with no folder return nothing; each FILE node directly in parentPath/type/format
     * becomes a row tagged with that pair.
     */
    private static List<ShipmentRow> getShipments(String parentPath, List<String> shipmentTypes, List<String> formatTypes, Date fromDate, Date toDate) {
        List<ShipmentRow> rows = new ArrayList<ShipmentRow>();

        for (String shipment : shipmentTypes) {
            for (String format : formatTypes) {
                DBService<rep_nodeObject> nodeService = new DBService(rep_nodeObject.class);
                StringBuilder where = new StringBuilder();
                where.append("type = 'FILE' and ");
                where.append("parentpath = '").append(sqlEscape(parentPath)).append("/").append(sqlEscape(shipment)).append("/").append(sqlEscape(format)).append("'");
                // Timestamp's string form, yyyy-mm-dd hh:mm:ss.fffffffff, is written as a quoted
                // literal.
                if (fromDate != null) {
                    where.append(" and created >= '").append(new java.sql.Timestamp(fromDate.getTime())).append("'");
                }
                if (toDate != null) {
                    where.append(" and created <= '").append(new java.sql.Timestamp(toDate.getTime())).append("'");
                }
                nodeService.addPersistentWhere(where.toString());
                List<rep_nodeObject> result = nodeService.getResult();
                for (rep_nodeObject node : result) {
                    rows.add(createShipmentRow(node, format, shipment));
                }
            }
        }

        return rows;
    }

    private static List<ShipmentRow> getShipments_old(String parentPath, List<String> shipmentTypes, List<String> formatTypes, Date fromDate, Date toDate) {
        List<ShipmentRow> rows = new ArrayList<ShipmentRow>();

        for (String shipment : shipmentTypes) {
            for (String format : formatTypes) {
                DBService<rep_nodeObject> nodeService = new DBService(rep_nodeObject.class);
                StringBuilder where = new StringBuilder();
                where.append("type = 'FILE' and ");
                where.append("parentpath like '").append(sqlEscape(parentPath)).append("/").append(sqlEscape(shipment)).append("/").append(sqlEscape(format)).append("%'");
                if (fromDate != null) {
                    where.append(" and created >= '").append(new java.sql.Timestamp(fromDate.getTime())).append("'");
                }
                if (toDate != null) {
                    where.append(" and created <= '").append(new java.sql.Timestamp(toDate.getTime())).append("'");
                }
                nodeService.addPersistentWhere(where.toString());
                List<rep_nodeObject> result = nodeService.getResult();
                for (rep_nodeObject node : result) {
                    rows.add(createShipmentRow(node, format, shipment));
                }
            }
        }

        return rows;
    }

    /**
     * Returns the cached display name for a format folder, asking JobHelper on a miss; if that
     * throws, the raw folder name is cached instead, so the failing lookup is not retried.
     */
    private static String getFormatName(String format) {
        String get = formatTypeNameMap.get(format);
        if (get == null) {
            try {
                get = JobHelper.getFormatName(format);
            } catch (Exception e) {
                get = format;
            }
            formatTypeNameMap.put(format, get);
        }

        return get;
    }

    /**
     * Same caching as getFormatName, resolved through JobHelper.getPublisherName.
     */
    private static String getShipmentName(String shipment) {
        String get = shipmentTypeNameMap.get(shipment);
        if (get == null) {
            try {
                get = JobHelper.getPublisherName(shipment);
            } catch (Exception e) {
                get = shipment;
            }
            shipmentTypeNameMap.put(shipment, get);
        }

        return get;
    }

    /**
     * Copies the node's bean properties into a new row, then sets the display, type and format
     * names; copy or naming errors are logged and leave those fields unset instead of stopping the
     * load.
     */
    private static ShipmentRow createShipmentRow(rep_nodeObject node, String format, String shipment) {
        ShipmentRow shipmentRow = new ShipmentRow();
        try {
            PropertyUtils.copyProperties(shipmentRow, node);
        } catch (Exception ex) {
            Logger.getLogger(ShipmentTableBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // Drops the last seven characters of the name, e.g. a 12-character name keeps its
            // first 5; a shorter or null name throws, is printed with the node id, and leaves the
            // display name null.
            shipmentRow.setDisplayName(shipmentRow.getName().substring(0, shipmentRow.getName().length() - 7));
        } catch (Exception e) {
            System.err.println(node.getNode_id() + " " + node.getName());
            e.printStackTrace();
        }
        // Uses the folder names passed in, not the node's own properties, so callers must supply
        // the type and format segments of its path.
        shipmentRow.setFormatName(getFormatName(format));
        shipmentRow.setShipmentType(getShipmentName(shipment));
        return shipmentRow;
    }
}
