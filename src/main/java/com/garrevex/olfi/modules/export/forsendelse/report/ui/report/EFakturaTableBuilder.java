/*
 * Builds the eFaktura shipment table and the rows behind it from the node database.
 * createShipmentRows lists the shipment types under a parent path and collects the distinct format
 * names beneath them. It then queries FILE nodes for every type and format pair, optionally
 * bounded by creation date, and turns each node into a ShipmentRow with cached readable names.
 * createShipmentTable shows such rows grouped by shipment type and then format, sorted by creation
 * time. It also adds context-menu actions that check the selected jobs, or the focused row's
 * invoice, against eFaktura.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.GarrevexTableDefaultRecipeImplementation;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPopupMenu;

import org.apache.commons.beanutils.BeanUtils;

public class EFakturaTableBuilder {


    /**
     * These caches map a raw node name to a readable name and are shared by all calls. When a
     * lookup fails, the raw name itself is cached, so the lookup is not retried.
     */
    private static Map<String, String> shipmentTypeNameMap = new HashMap<String, String>();
    private static Map<String, String> formatTypeNameMap = new HashMap<String, String>();

    public static GarrevexTable<ShipmentRow> createShipmentTable(List<ShipmentRow> rows, String parentPath, String tableId) {
        final GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("displayName");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("shipmentType");
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("formatName");
        garrevexTablePersistableRecipe.setSortingColumn("created");
        garrevexTablePersistableRecipe.setTableId(tableId);
        final GarrevexTable<ShipmentRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ShipmentRow());
        // The menu is rebuilt on each popup. It gets a job check for all selected rows, with no
        // status filter, and an invoice check for the focused row when its display name parses as
        // a number.
        createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ShipmentRow>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ShipmentRow> selectionData) {
                List<ShipmentRow> selectedObjects = selectionData.getSelectedObjects();
                if (selectedObjects != null && !selectedObjects.isEmpty()) {
                    menu.add(new EFakturaCheckJobs(null, selectedObjects.toArray(new rep_nodeObject[selectedObjects.size()])));
                }

                ShipmentRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    try {
                        // Any parse failure is printed and only this menu entry is left out; the
                        // selection entry added above is unaffected.
                        int invoiceNumber = Integer.valueOf(StringUtil.getNumbersFromString(focusedRow.getDisplayName()));
                        System.err.println("invoiceNumber : " + invoiceNumber);
                        menu.add(new EFakturaCheckJobs(invoiceNumber));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        return createTable;
    }


    public static GarrevexTable<rep_nodeObject> createShipmentJobTable(List<rep_nodeObject> rows, String parentPath) {
        final GarrevexTableDefaultRecipeImplementation garrevexTablePersistableRecipe = new GarrevexTableDefaultRecipeImplementation();
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("description");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("created");
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new rep_nodeObject());
    }


    /**
     * Returns every node whose parent path equals parentPath exactly, without the FILE-type or
     * date filters used for shipment rows.
     */
    public static List<rep_nodeObject> createShipmentJobRows(String parentPath) {
        final DBService<rep_nodeObject> nodeService = new DBService<rep_nodeObject>(rep_nodeObject.class);
        nodeService.addPersistentWhere("parentpath ='"+escapeSql(parentPath)+"'");
        return nodeService.getResult();

    }


    public static List<ShipmentRow> createShipmentRows(String parentPath) {
        return createShipmentRows(parentPath, null, null);
    }

    /**
     * Either date may be null to leave that side open. With both null, as in the overload above,
     * every file under each type and format pair is returned.
     */
    public static List<ShipmentRow> createShipmentRows(String parentPath, Date fromDate, Date toDate) {
        List<String> getShipmentTypes = getShipmentTypes(parentPath);
        List<String> getFormats = getFormats(parentPath, getShipmentTypes);
        return getShipments(parentPath, getShipmentTypes, getFormats, fromDate, toDate);
    }

    private static List<String> getShipmentTypes(String parentPath) {
        return CmsDbTools.getNodeNamesByPath(parentPath);
    }

    /**
     * Builds the union of child names under each shipment type, in first-seen order and without
     * duplicates. For example, type A with [x, y] and type B with [y, z] give [x, y, z].
     */
    private static List<String> getFormats(String parentPath, List<String> shipmentTypes) {
        List<String> formatTypes = new ArrayList<String>();
        if (shipmentTypes.isEmpty()) {
            return formatTypes;
        }
        for (String s : shipmentTypes) {
            List<String> nodeNamesByPath = CmsDbTools.getNodeNamesByPath(parentPath + "/" + s);
            for (String string : nodeNamesByPath) {
                if (!formatTypes.contains(string)) {
                    formatTypes.add(string);
                }
            }
        }
        return formatTypes;
    }

    /**
     * Issues one query per type and format pair, so two types and three formats run six queries. A
     * pair whose path holds no files adds no rows.
     */
    private static List<ShipmentRow> getShipments(String parentPath, List<String> shipmentTypes, List<String> formatTypes, Date fromDate, Date toDate) {
        List<ShipmentRow> rows = new ArrayList<ShipmentRow>();
        for (String shipment : shipmentTypes) {
            for (String format : formatTypes) {
                final DBService<rep_nodeObject> nodeService = new DBService<rep_nodeObject>(rep_nodeObject.class);
                StringBuilder where = new StringBuilder();
                where.append("type = 'FILE' and ");
                where.append("parentpath = '").append(escapeSql(parentPath)).append("/").append(escapeSql(shipment)).append("/").append(escapeSql(format)).append("'");
                // Both bounds are inclusive. Each Date is written through Timestamp.toString
                // inside the quoted literal.
                if (fromDate != null) {
                    where.append(" and created >= '").append(new Timestamp(fromDate.getTime())).append("'");
                }
                if (toDate != null) {
                    where.append(" and created <= '").append(new Timestamp(toDate.getTime())).append("'");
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

    // Doubles single quotes so values can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Either the lookup result or, on failure, the raw format is cached, so JobHelper is asked at
     * most once per format key.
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

    private static ShipmentRow createShipmentRow(rep_nodeObject node, String format, String shipment) {
        final ShipmentRow shipmentRow = new ShipmentRow();

        try {
            // Copies matching bean properties from the node. If the copy fails, the error is
            // logged and the row still goes on to the name steps below.
            BeanUtils.copyProperties(shipmentRow, node);
        } catch (Exception ex) {
            Logger.getLogger(EFakturaTableBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // Drops the last seven characters of the name, so a 12-character name shows its first
            // 5. A shorter or null name throws, the error is printed, and the display name stays
            // unset.
            shipmentRow.setDisplayName(shipmentRow.getName().substring(0, shipmentRow.getName().length() - 7));

        } catch (Exception e) {
            System.err.println(node.getNode_id() + " " + node.getName());
            e.printStackTrace();
        }
        shipmentRow.setFormatName(getFormatName(format));
        shipmentRow.setShipmentType(getShipmentName(shipment));
        return shipmentRow;
    }

   
}
