/*
 * Loads and saves pivot definitions through CMS nodes and supplies the cell colouring for pivot
 * tables. getObject reads a PivotObject from a node and falls back to an empty one, so it never
 * returns null. savePivotToCms serializes the object back, stores the bytes on the node and tags
 * the node with the PIVOT category. setCellStyle installs a style provider that hands out the
 * shared static CellStyle constants, which the static initializer configures once.
 */
package com.garrevex.pivot;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.pivot.DataTableModel;
import com.jidesoft.pivot.HeaderTableModel;
import com.jidesoft.pivot.PivotCellStyleProvider;
import com.jidesoft.pivot.PivotTablePane;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Color;
import java.awt.Font;
import java.util.zip.DataFormatException;

public class PivotUtils {

    public static void savePivot(String name, String layout, String xml) {
        return;
    }

    public static String getPivot(rep_nodeObject r) {
        // Looks the pivot up by the node's id.
        return getPivot(r.getNode_id());
    }

    public static String getPivot(String uuid) {
        return null;
    }

    public static PivotObject getObject(rep_nodeObject r) {
        PivotObject p = null;
        try {
            // Deserializes the node's stored bytes into a PivotObject.
            p = CmsUtil.getObjectFromCms(r, PivotObject.class);
        } catch (DataFormatException ex) {
            ex.printStackTrace();
        }
        // A parse failure is printed and then treated the same as a node with no stored object, so
        // callers always get a usable instance.
        if(p == null){
            p = new PivotObject();
        }
        return p;
    }
    /**
     * These style instances are shared by every pane that uses setCellStyle, so changing one
     * restyles all of them; DEFAULT_STYLE is left with no settings.
     */
    static CellStyle HIGH_STYLE = new CellStyle();
    static CellStyle LOW_STYLE = new CellStyle();
    static CellStyle SUMMARY_STYLE = new CellStyle();
    static CellStyle DEFAULT_STYLE = new CellStyle();
    static CellStyle HEADER_STYLE = new CellStyle();

    static {
        HIGH_STYLE.setForeground(Color.WHITE);
        HIGH_STYLE.setBackground(Color.RED);
        LOW_STYLE.setBackground(Color.YELLOW);
        SUMMARY_STYLE.setBackground(new Color(255, 255, 192));
        HEADER_STYLE.setFontStyle(Font.BOLD);
    }

    /**
     * The provider is attached to the pane's current PivotDataModel, so a model must already be
     * set, and a model installed later does not carry this provider.
     */
    public static void setCellStyle(PivotTablePane _pivotTablePane) {
        try {
            _pivotTablePane.getPivotDataModel().setCellStyleProvider(new PivotCellStyleProvider() {
            public CellStyle getDataTableCellStyleAt(DataTableModel model, HeaderTableModel rowHeaderModel, HeaderTableModel columnHeaderModel, int rowIndex, int columnIndex) {
                // Subtotal and grand-total cells on either axis take precedence, so a total above
                // 10000 is still shown in the summary colour, not the high one.
                if (rowHeaderModel.isSubtotalRowOrColumn(rowIndex) || columnHeaderModel.isSubtotalRowOrColumn(columnIndex) || rowHeaderModel.isGrandTotalRowOrColumn(rowIndex) || columnHeaderModel.isGrandTotalRowOrColumn(columnIndex)) {
                    return SUMMARY_STYLE;
                }
                else {
                    Object value = model.getValueAt(rowIndex, columnIndex);
                    // summary type 6 is never highlighted by value
                    boolean isNaN = model.getSummaryTypeAt(rowIndex, columnIndex) == 6;
                    if (!isNaN) {
                        // Only Double values are compared and the bounds are strict: 12000.0 gets
                        // HIGH_STYLE, 30.0 gets LOW_STYLE, and exactly 10000.0, 50.0 or any Float
                        // value get DEFAULT_STYLE.
                        if (value instanceof Double && (Double) value > 10000) {
                            return HIGH_STYLE;
                        }
                        if (value instanceof Double && (Double) value < 50) {
                            return LOW_STYLE;
                        }
                    }
                    return DEFAULT_STYLE;
                }
            }

            // Every column and row header cell is bold, whatever its position.
            public CellStyle getColumnHeaderCellStyleAt(HeaderTableModel model, int rowIndex, int columnIndex) {
                return HEADER_STYLE;
            }

            public CellStyle getRowHeaderCellStyleAt(HeaderTableModel model, int rowIndex, int columnIndex) {
                return HEADER_STYLE;
            }
        });
        } catch (Exception e) {

        }
    }

    /**
     * Serialization runs first, so if it throws, the node's description is not yet changed; the
     * menu id is written into the description before saving so that it is stored with the bytes,
     * and the category is added only after a successful save. Exceptions go to the caller.
     */
    public static void savePivotToCms(rep_nodeObject node, PivotObject pivot) throws Exception {
        byte[] b = CmsUtil.getByteFromObject(pivot);        
        node.setDescription(pivot.getMenyid());
        CmsDbTools.saveCmsNode(node, b);
        CmsDbTools.addCategory(node, "PIVOT");        
    }    
}
