package com.garrevex.workflow.flow.editors;

import com.garrevex.dataObjects.bankkonto_leverandorObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows a supplier bank account by the number used on documents (the domestic account, otherwise
 * the IBAN), followed by the bank name when there is one.
 */
public class SupplierBankAccountRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The superclass sets the colours, border and default text; only the text is replaced
        // below.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Any other value, null included, keeps the default text.
        if (value instanceof bankkonto_leverandorObject) {
            bankkonto_leverandorObject account = (bankkonto_leverandorObject) value;
            String text = SupplierFieldEditor.getBankAccountToUseWithDocument(account);
            // A null or empty bank name adds nothing, so no empty brackets appear.
            if (account.getBanknavn() != null && !account.getBanknavn().isEmpty()) {
                text += " (" + account.getBanknavn() + ")";
            }
            label.setText(text);
        }

        return label;
    }
}
