/*
 * Builds a TreeTable over a grouped model of 100 bean rows whose amounts take both signs, and
 * attaches a cell styler driven by a recipe whose colour and boldness maps are filled here. The
 * table is exported to a temporary .xls file through HssfTableUtils before the dialog is shown,
 * and the file is then opened with the desktop's default handler. The value converter passes
 * values through unchanged and picks a spreadsheet data format from each value's runtime type.
 */
package com.garrevex.gui.table.bugs.xlsstyles;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.hssf.HssfTableUtils;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.WindowConstants;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;

public class Bug_JideXLSStyleExportBug {

    public static void main(String[] args) throws IOException {
        List<RowDemo> rows = new ArrayList<>();

        for (int i = 0; i < 100; i++) {
            // Math.random()*1000 - 500 lies in [-500, 500), so the amount column holds both
            // negative and positive values.
            rows.add(new RowDemo(Integer.toString(i), i + " - name", new BigDecimal(Math.random()*1000 - 500)));
        }


        final BasicTableModel<RowDemo> basicTableModel = new BasicTableModel<>(rows, RowDemo.class);

        TreeTable treeTable = new TreeTable(new DefaultGroupTableModel(basicTableModel));


        Bug_JideGarrevexTablePersistableRecipe bug_JideGarrevexTablePersistableRecipe = new Bug_JideGarrevexTablePersistableRecipe("");
        // The recipe's getters return its live maps, so these puts configure the styler built
        // below: a blue foreground for id, a bold name, and an orange amount background for both
        // signs.
        bug_JideGarrevexTablePersistableRecipe.getColumnForeground().put("id", Color.blue);
        bug_JideGarrevexTablePersistableRecipe.getColumnBoldness().put("name", true);
        bug_JideGarrevexTablePersistableRecipe.getColumnBackground().put("amount", Color.ORANGE);
        bug_JideGarrevexTablePersistableRecipe.getColumnBackgroundNegativeAmount().put("amount", Color.ORANGE);

        treeTable.setTableStyleProvider(new Bug_GarrevexTableCellStyler<>(bug_JideGarrevexTablePersistableRecipe, basicTableModel));

        JDialog jDialog = new JDialog((Dialog) null, "test");
        jDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jDialog.getContentPane().add(treeTable);
        jDialog.setPreferredSize(new Dimension(800, 600));
        jDialog.pack();


        File file = File.createTempFile(UUID.randomUUID().toString(), ".xls");
        System.out.println("file: " + file);
        HssfTableUtils.export(treeTable, new FileOutputStream(file), "test", true, new HssfTableUtils.ContextSensitiveCellValueConverter() {
            public Object convert(JTable table, Object value, int row, int column) {
                return value;
            }

            @Override
            public int getDataFormat(JTable table, Object value, int row, int column) {
                // Timestamp is tested before its superclass Date, and Integer before other Number
                // types, so each subtype reaches its own format; BigDecimal amounts take the
                // general Number branch.
                if (value instanceof Date) {
                    if (value instanceof Timestamp) {
                        return 22;
                    } else {
                        // Uses the POI built-in format index for the m/d/yy pattern.
                        return HSSFDataFormat.getBuiltinFormat("m/d/yy");
                    }

                } else if (value instanceof Number) {
                    if (value instanceof Integer) {
                        return 1;
                    } else {
                        return 4;
                    }
                } else {
                    // Other values, such as the id and name strings, use the converter's default
                    // format.
                    return super.getDataFormat(table, value, row, column);
                }
            }
        });

        // Desktop.getDesktop throws when the desktop API is unsupported; any failure is only
        // printed, and the dialog is still shown afterwards.
        try {
            Desktop.getDesktop().open(file);
        } catch (Exception e) {
            e.printStackTrace();
        }


        jDialog.setVisible(true);
    }

    /**
     * Same bean shape as in the sum-footer demo; its property names id, name and amount are the
     * keys used in the recipe maps above.
     */
    public static class RowDemo {
        private String id;
        private String name;
        private BigDecimal amount;


        public RowDemo(String id, String name, BigDecimal amount) {
            this.id = id;
            this.name = name;
            this.amount = amount;
        }

        public RowDemo() {
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
