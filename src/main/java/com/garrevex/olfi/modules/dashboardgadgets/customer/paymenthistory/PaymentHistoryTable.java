/*
 * Renders the payment-history model as an information table with no popup menu, whose value column
 * turns red for positive amounts or counts in every row except the first.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.paymenthistory;

import com.garrevex.olfi.modules.dashboardgadgets.customer.information.AbstractInformationTable;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class PaymentHistoryTable extends AbstractInformationTable {

    public PaymentHistoryTable(TableModel model) {
        super(model);

        // Only the value column gets this renderer, so label column 0 keeps the default look.
        getColumnModel().getColumn(1).setCellRenderer(
            new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object     
                   value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // Passing false for selection and focus keeps the value cell unhighlighted
                    // even when its row is selected.
                    JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
                        false, false, row, column);
                    // The default renderer hands back the same label for every cell, so the colour
                    // is reset to black here; otherwise a red left by an earlier cell would carry
                    // over.
                    label.setForeground(Color.black);
                    // Row 0 holds the credit limit, where a positive value is normal, so it is
                    // never coloured. Rows 1 to 4 hold outstanding amounts and counts, where
                    // anything above zero turns red: 1500 overdue or 2 reminders shows red, while
                    // 0 stays black.
                    if(row > 0 && column == 1) {
                        if(value instanceof BigDecimal) {
                            BigDecimal bd = (BigDecimal) value;
                            if(bd.compareTo(BigDecimal.ZERO) > 0){
                                label.setForeground(Color.red);
                            }  
                        } else if(value instanceof Integer) {
                            int i = (Integer) value;
                            if(i > 0)label.setForeground(Color.red);
                        }
                    }
                    return label;
                }
            });
    }

    @Override
    protected boolean hasPopup(int selectedRow) {
        // No context menu is offered for any row, which is why createPopupMenu is left empty.
        return false;
    }

    @Override
    protected void createPopupMenu(JPopupMenu menu, int selectedRow) {

    }
}
