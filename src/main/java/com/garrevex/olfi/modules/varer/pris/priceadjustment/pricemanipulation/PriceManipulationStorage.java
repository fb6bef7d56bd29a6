/*
 * Stores named price rules as CMS nodes under one parent path, each node holding its list of price
 * segments as UTF-8 text. savePriceManipulation turns the segments into text with serializeRows
 * and creates or overwrites the node. loadPriceManipulation reads the node back through
 * unserializeRows, which rebuilds each operation by looking up its class by name.
 * isPriceManipulationExisting and listPriceManipulators query the rep_node table directly to check
 * one name or to list all names.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.StoredArithmeticOperation;
import com.garrevex.olfi.tool.arithmethic.ArithmeticOperation;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

public class PriceManipulationStorage {
    /**
     * Parent path of every stored rule: a rule named X lives at this path plus "/X", and its
     * node's PARENTPATH equals this value.
     */
    private static final String cmsPath = "/garrevexRoot/PriceManipulationStorage";


    /**
     * True when a rep_node row has exactly the rule's path; String.valueOf turns a null name into
     * the text "null", so null is looked up as that name rather than failing.
     */
    public static boolean isPriceManipulationExisting(String name) {
        jData sql = new jData();
        try {
            // Single quotes are doubled so the name stays inside the SQL string literal
            sql.query("select 1 from rep_node where path = '"+cmsPath + "/" + String.valueOf(name).replace("'", "''")+"'");
            return sql.gotoFirst();
        } finally {
            // The query handle is closed on every path, including when query throws.
            sql.close();
        }
    }

    /**
     * Returns the NAME of every child node of the parent path in database order, or an empty list
     * when there are none.
     */
    public static List<String> listPriceManipulators() {
        jData sql = new jData();
        try {
            sql.query("select NAME from rep_node where PARENTPATH like '"+ cmsPath +"'");
            if (sql.gotoFirst()) {
                List<String> manipulators = new ArrayList<>();
                // gotoFirst already sits on the first row, so do/while reads it before gotoNext
                // advances.
                do {
                    manipulators.add(sql.getPropertyString("NAME"));
                } while (sql.gotoNext());
                return manipulators;
            }
        } finally {
            sql.close();
        }
        return new ArrayList<>();
    }


    public static void savePriceManipulation(List<PriceManipulationSegment> rows, String name) {
        // An existing node is reused, so saving under a taken name overwrites its content instead
        // of adding a second node.
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(cmsPath + "/" + name);
        if (nodeByPath == null) {
            nodeByPath = new rep_nodeObject();
            nodeByPath.setParentpath(cmsPath);
        }
        nodeByPath.setName(name);
        // Rebuilding the path from parent and name keeps it equal to the cmsPath + "/" + name key
        // that the lookups in this class use.
        nodeByPath.setPath(nodeByPath.getParentpath() + "/" + nodeByPath.getName());
        CmsDbTools.saveCmsNode(nodeByPath, serializeRows(rows));
    }

    public static List<PriceManipulationSegment> loadPriceManipulation(String name) {
        rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(cmsPath + "/" + name);
        if (nodeByPath != null) {
            try {
                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(nodeByPath);
                return unserializeRows(binaryFromDocument);
            } catch (DataFormatException ex) {
                // A DataFormatException from reading the binary is rethrown unchecked, so
                // PriceManipulationUtil.runRule callers see a RuntimeException.
                throw new RuntimeException(ex);
            }
        } else {
            return new ArrayList<>();
        }
    }


    // Format: start:end[:operationClass:settings]... per segment, segments separated by "/"
    private static byte[] serializeRows(List<PriceManipulationSegment> rows) {
        // Example: segment 0 to 100 with one operation of class C and settings "5" gives
        // "0:100:C:5/"; every segment, the last included, ends with "/". Settings must contain
        // neither ":" nor "/" to be read back.
        StringBuilder builder = new StringBuilder();
        for (PriceManipulationSegment s : rows) {
            builder.append(s.getStartPrice()).append(":").append(s.getEndPrice());
            for (StoredArithmeticOperation storedOperation : s.getAritmethicOperations()) {
                // The runtime class name is stored so unserializeRows can recreate the operation
                // with Class.forName and newInstance, which needs a public no-argument
                // constructor.
                builder.append(":").append(storedOperation.getOp().getClass().getName()).append(":").append(storedOperation.getSettings());
            }
            builder.append("/");
        }
        try {
            return builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex){
            throw new RuntimeException(ex);
        }

    }

    private static List<PriceManipulationSegment> unserializeRows(byte[] binaryFromDocument) {
        try {
            String string = new String(binaryFromDocument, "UTF-8");
            // An empty document gives no segments; split drops trailing empty strings, so the
            // closing "/" adds no empty segment.
            String[] split = string.isEmpty() ? new String[0] : string.split("/");
            List<PriceManipulationSegment> rows = new ArrayList<>();
            for (String row : split) {
                // The -1 limit keeps trailing empty fields, so empty settings on the last
                // operation still count as a field.
                String[] segmentData = row.split(":", -1);
                PriceManipulationSegment priceManipulationSegment = new PriceManipulationSegment(new BigDecimal(segmentData[0]), new BigDecimal(segmentData[1]));
                // Fields after the two prices are class/settings pairs: 6 fields give (6 - 2) / 2
                // = 2 operations at offsets 2 and 4; an unpaired last field is dropped.
                int opCount = (segmentData.length - 2) / 2;
                for (int i = 0; i < opCount; i++) {
                    int offset = 2 + i * 2;
                    @SuppressWarnings("unchecked")
                    Class<ArithmeticOperation> aClass = (Class<ArithmeticOperation>) Class.forName(segmentData[offset + 0]);
                    ArithmeticOperation newInstance = aClass.newInstance();
                    StoredArithmeticOperation storedArithmeticOperation = new StoredArithmeticOperation();
                    storedArithmeticOperation.setOp(newInstance);
                    storedArithmeticOperation.setSettings(segmentData[offset + 1]);
                    priceManipulationSegment.getAritmethicOperations().add(storedArithmeticOperation);
                }
                rows.add(priceManipulationSegment);
            }
            return rows;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


}
