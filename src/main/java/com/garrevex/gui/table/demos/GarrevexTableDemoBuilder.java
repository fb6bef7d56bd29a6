/*
 * Static helpers that the demos share: a titled dialog, a list of generated TestRow objects, and
 * lists of column names matching TestRow's fields.
 */
package com.garrevex.gui.table.demos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

/**
 * Utility class which can be used to generate different test classes
 */
public class GarrevexTableDemoBuilder {
    /**
     * DISPOSE_ON_CLOSE releases the dialog when it is closed, and the name becomes its title.
     */
    public static JDialog createDemoDialog(String name){
        JDialog demoDialog = new JDialog();
        demoDialog.setTitle(name);
        demoDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        return demoDialog;
    }
    
    /**
     * Row i gets sentences of 10, 20 and 30 words, a checkbox that is true for even i, amount i*i
     * and count i. For example, i=3 gives false, 9 and 3. A size of 0 returns an empty list.
     */
    public static List<TestRow> createTestRows(int size){
        List<TestRow> rows = new ArrayList<TestRow>();
        for (int i=0; i<size; i++){
            TestRow row = new TestRow(BasicEnglishGenerator.getSentence(10), BasicEnglishGenerator.getSentence(20), 
                    BasicEnglishGenerator.getSentence(30), 
                    (i%2==0), new BigDecimal(i*i), i);
            rows.add(row);
        }
        return rows;
    }
    
    public static List<String> createAmountSumRowColumnList(){
        List<String> sumColumn = new ArrayList<>();
        sumColumn.add("amountColumn");
        return sumColumn;
    }

    /**
     * The names follow TestRow's field declaration order.
     */
    public static List<String> createAllColumnsList() {
        List<String> allColumns = new ArrayList<>();
        allColumns.add("idColumn");
        allColumns.add("nameColumn");
        allColumns.add("textColumn");
        allColumns.add("checkboxColumn");
        allColumns.add("amountColumn");
        allColumns.add("countColumn");
        return allColumns;
    }
}
