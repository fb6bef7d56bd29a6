/*
 * Read-only table model of a customer's contact details, with five rows and two columns.
 * customerChanged loads phone, mobile, fax, e-mail and web address from the kunde table into
 * fields and then notifies listeners. getValueAt serves fixed labels in column 0 and the loaded
 * values in column 1. Row count, column count and cell values come from these overrides, not from
 * DefaultTableModel's stored data.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ContactInformationTableModel extends DefaultTableModel implements CustomerChangeListener, TableModel {

    private String phone = "";
    private String cellPhone = "";
    private String fax = "";
    private String email = "";
    private String website = "";

    @Override
    public void customerChanged(final String newCustomer) {
        final jData sql = new jData();
        try {
            // Single quotes are doubled so the id cannot break out of the SQL literal
            sql.query("select telefon, mobil, telefax, email,WEBADRESSE from kunde where kundeid='"
                    + String.valueOf(newCustomer).replace("'", "''") + "'");
            // When no row matches, the values are cleared.
            if (sql.gotoFirst()) {
                phone = sql.getPropertyNotNull("telefon");
                cellPhone = sql.getPropertyNotNull("mobil");
                fax = sql.getPropertyNotNull("telefax");
                email = sql.getPropertyNotNull("email");
                website = sql.getPropertyNotNull("WEBADRESSE");
            } else {
                phone = "";
                cellPhone = "";
                fax = "";
                email = "";
                website = "";
            }
        } finally {
            sql.close();
        }
        // A structure change, not just a data change, is fired here. With JTable's default
        // autoCreateColumnsFromModel, this makes the table rebuild its columns, while the row
        // count stays at 5.
        fireTableStructureChanged();
    }

    @Override
    public int getRowCount() {
        // Always five, matching the row cases in getValueAt.
        return 5;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Every column is unnamed, so no header text is shown.
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable, so a JTable never starts an edit that would reach setValueAt.
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // For example, (3, 0) returns "Epost" and (3, 1) returns the loaded e-mail address. A row
        // or column outside 0–4 and 0–1 breaks out of the switch and returns "Ukjent".
        switch (columnIndex) {
            case 0:
                switch (rowIndex) {
                    case 0:
                        return "Telefon";
                    case 1:
                        return "Mobil";
                    case 2:
                        return "Fax";
                    case 3:
                        return "Epost";
                    case 4:
                        return "Website";
                }
                break;
            case 1:
                switch (rowIndex) {
                    case 0:
                        return phone;
                    case 1:
                        return cellPhone;
                    case 2:
                        return fax;
                    case 3:
                        return email;
                    case 4:
                        return website;
                }
                break;
        }
        return "Ukjent";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Any write throws, so the values can change only through customerChanged.
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
