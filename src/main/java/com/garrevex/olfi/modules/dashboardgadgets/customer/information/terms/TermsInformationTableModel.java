/*
 * Loads a customer's terms from the kunde table when the customer changes and serves them as a
 * fixed grid of label and value cells. customerChanged rewrites the four value fields and then
 * fires a structure change. getValueAt reads those fields on demand, so a table shows new values
 * only after that event.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.SQLException;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Fixed four-row, two-column table of a customer's payment and delivery terms; column 0 holds
 * labels and column 1 holds values.
 */
public class TermsInformationTableModel extends DefaultTableModel implements CustomerChangeListener, TableModel {

    /**
     * All four start empty, so a table shown before the first customer change has blank values.
     */
    private String paymentTerms = "";
    private String deliveryTerms = "";
    private String deliveryMethod = "";
    private String currency = "";

    @Override
    public void customerChanged(final String newCustomer) {
        final jData sql = new jData();
        try {
            // The customer id goes in as a bound parameter, not into the SQL text.
            sql.queryPreparedStatment("select betalingsbetid, leveringsbetid, leveringsmateid, valutaid from kunde where kundeid=?",
                    new Object[]{newCustomer});
            // Only the first row is used, and a missing customer clears all four values.
            if (sql.gotoFirst()) {
                // Payment terms are looked up by an int id and the other two by their string ids,
                // while the currency id is shown as stored.
                paymentTerms = String.valueOf(RecordNameUtil.getBetalingsBetingelserNavn(sql.getPropertyint("betalingsbetid")));
                deliveryTerms = String.valueOf(RecordNameUtil.getLeveringsBetNavn(sql.getPropertyNotNull("leveringsbetid")));
                deliveryMethod = String.valueOf(RecordNameUtil.getLeveringsMateNavn(sql.getPropertyNotNull("leveringsmateid")));
                currency = sql.getPropertyNotNull("valutaid");
            } else {
                paymentTerms = "";
                deliveryTerms = "";
                deliveryMethod = "";
                currency = "";
            }
        } catch (SQLException ex) {
            // On failure the previous customer's values stay, and the structure change below still
            // fires.
            ex.printStackTrace();
        } finally {
            // close runs on every path, including after an exception.
            sql.close();
        }
        // A structure change makes listening tables rebuild their columns as well as their rows.
        fireTableStructureChanged();
    }

    @Override
    public int getRowCount() {
        return 4;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Headers are empty because column 0 carries the labels.
        return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                switch (rowIndex) {
                    case 0:
                        return "Betalingsbetingelse";
                    case 1:
                        return "Leveringsbetingelse";
                    case 2:
                        return "Leveringsmåte";
                    case 3:
                        return "Valuta";
                }
                break;
            case 1:
                switch (rowIndex) {
                    case 0:
                        return paymentTerms;
                    case 1:
                        return deliveryTerms;
                    case 2:
                        return deliveryMethod;
                    case 3:
                        return currency;
                }
                break;
        }
        // Any row or column outside the grid gets this text instead of an exception.
        return "Ukjent";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
