/*
 * Builds the list of VAT treatment choices that this editor offers. A fixed set of treatment codes
 * is widened with compensation codes when the current company has VAT compensation turned on. The
 * codes are looked up in the database, and each match becomes an id/name row.
 * createVatTypeComponent wraps those rows in a combo table whose button is hidden.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.garrevex.core.Workbench;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

public class VatTypeFactory {
    /**
     * These treatment codes are offered to every company. Only codes in this list, plus the
     * compensation list below when it applies, can appear in the result.
     */
    private static final List<Integer> vatCodesInUse = Arrays.asList(
            9, 11, 12, 13, 14, 15, 16, 17, 18, 31, 32, 33, 34, 35, 41, 42, 43, 44, 51, 52, 53);
    /**
     * These codes are appended only when the company has VAT compensation switched on.
     */
    private static final List<Integer> compensaitonVatCodes = Arrays.asList(61, 62, 63, 71, 72, 73);

    /**
     * Runs one query and reads each result row into a DefaultIdNameRow, ordered by treatmentCode.
     * The finally block closes the query even when the query or a read throws. An empty result
     * gives an empty list.
     */
    public static List<IdNameRow> getAllowedVATTypes() {
        List<IdNameRow> rows = new ArrayList<>();
        jData sql = new jData();
        try {
            // The list is copied into a new ArrayList because Arrays.asList returns a fixed-size
            // list, and addAll on it would throw.
            List<Integer> codesInUse = new ArrayList<>(vatCodesInUse);
            if (Workbench.getFirma().getMva_kompensasjon()) {
                codesInUse.addAll(compensaitonVatCodes);
            }
            String defaultWhere = "mvabehandlingskode.MVABEHANDLINGSKODEID in (" + SqlUtil.listToSqlListInStatement(codesInUse) + ")";
            String whereFromVatCode = defaultWhere + " and mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID ";
            // The first branch joins each treatment code to its VAT code to get the name and
            // percent. The second branch takes codes whose mvakodeid is 0, which have no VAT code
            // to join, and gives them a fixed name and a percent of 0.00. Both branches are
            // limited to the allowed codes.
            String query = "SELECT\n" +
                    "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n" +
                    "mvabehandlingskode.navn as treatmentName, \n" +
                    "mvakode.NAVN as vatName,\n" +
                    "prosent as vatPercent \n" +
                    "FROM \n" +
                    "mvabehandlingskode, \n" +
                    "mvakode  \n" +
                    "where \n" +
                    "(\n" +
                    whereFromVatCode +
                    "\n" +
                    ") \n" +
                    "and \n" +
                    "mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID\n" +
                    "UNION(\n" +
                    "select \n" +
                    "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n" +
                    "mvabehandlingskode.navn as treatmentName,\n" +
                    "'Aldri moms' as vatName,\n" +
                    "'0.00' as vatPercent\n" +
                    "from\n" +
                    "mvabehandlingskode\n" +
                    "where \n" +
                    "mvakodeid = 0\n" +
                    "and (\n" +
                    defaultWhere +
                    "\n" +
                    ")\n" +
                    ")\n" +
                    "\n" +
                    "\n" +
                    "order by treatmentCode";
            sql.query(query);
            if (sql.gotoFirst()) {
                do {
                    String id = sql.getPropertyString("treatmentCode");
                    // A row with vatPercent 15 and treatmentName N is shown as "15% (N)".
                    String name = sql.getPropertyString("vatPercent") + "% (" + sql.getPropertyString("treatmentName") + ")";
                    rows.add(new DefaultIdNameRow(sql.getPropertyint("treatmentCode"), id, name, null, false, true));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return rows;
    }

    public static IdNameComboTable createVatTypeComponent() {
        return new IdNameComboTable(getAllowedVATTypes()) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                // The button is hidden, zero-sized and unfocusable, so it takes no space and
                // cannot be reached with the keyboard.
                ab.setVisible(false);
                ab.setPreferredSize(new Dimension(0, 0));
                ab.setFocusable(false);
            }
        };
    }


}
