/*
 * Builds the VAT treatment choices for an invoice-line editor by querying treatment codes joined
 * with their VAT code, plus codes with no VAT code through a UNION, and wraps the rows in a combo
 * table whose button is hidden. Both query methods build the same IN filter: the fixed list, plus
 * the second list when the company's getMva_kompensasjon flag is set. getDefaultZeroVATcode reuses
 * that filter to pick the lowest allowed code whose mvakodeid is 0.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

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
     * Treatment codes that are always selectable. Arrays.asList gives a fixed-size list, so
     * callers copy it before adding to it.
     */
    private static final List<Integer> vatCodesInUse =
            Arrays.asList(9, 11, 12, 13, 14, 15, 16, 17, 18, 31, 32, 33, 34, 35, 41, 42, 43, 44, 51, 52, 53,81,82);

    /**
     * Extra codes, added only when the company has the compensation flag set.
     */
    private static final List<Integer> compensaitonVatCodes = Arrays.asList(61, 62, 63, 71, 72, 73);

    /**
     * Each result row, in treatmentCode order, becomes a row with the numeric code as id, its
     * string form as key and a label of the form "12.00% (name)". An empty result gives an empty
     * list.
     */
    public static List<IdNameRow> getAllowedVATTypes(int year, int month) {
        List<IdNameRow> rows = new ArrayList<>();
        jData sql = new jData();
        try {
            //Limit the selectable lines based on VAT-codes already in use
            List<Integer> codesInUse = new ArrayList<>(vatCodesInUse);
            if (Workbench.getFirma().getMva_kompensasjon()) {
                codesInUse.addAll(compensaitonVatCodes);
            }
            String defaultWhere = "mvabehandlingskode.MVABEHANDLINGSKODEID in (" + SqlUtil.listToSqlListInStatement(codesInUse) + ")";
            String whereFromVatCode = defaultWhere + " and mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID ";
            // The first SELECT takes the percent from prosent unless DIREKTEFORING is non-zero, in
            // which case it uses '0.00'. The UNION branch lists codes with mvakodeid 0 as 'Aldri
            // moms' at '0.00'. UNION also drops duplicate rows.
            String query =
                    "SELECT\n" + "mvabehandlingskode.GRLSATS, \n" + "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n" + "mvabehandlingskode.navn as treatmentName, \n" + "mvakode.NAVN as vatName,\n" + "CASE WHEN mvabehandlingskode.DIREKTEFORING=0 THEN CAST(prosent AS CHAR) ELSE '0.00' END AS vatPercent  \n" + "FROM \n" + "mvabehandlingskode, \n" + "mvakode  \n" + "where \n" + "(\n" + whereFromVatCode + "\n) \n" + "and \n" + "mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID\n" + "UNION(\n" + "select \n" + "mvabehandlingskode.GRLSATS, \n" + "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n" + "mvabehandlingskode.navn as treatmentName,\n" + "'Aldri moms' as vatName,\n" + "'0.00' as vatPercent\n" + "from\n" + "mvabehandlingskode\n" + "where \n" + "mvakodeid = 0\n" + "and (\n" + defaultWhere + "\n)\n" + ")\n" + "\n" + "\n" + "order by treatmentCode";
            sql.query(query);
            if (sql.gotoFirst()) {
                do {
                    int grlsats = sql.getPropertyint("GRLSATS");
                    String percent = sql.getPropertyString("vatPercent");
                    //Sjekker om registrert år var 2017
                    if (grlsats == 3 && year == 2017) {
                        percent = "10.00";
                    }
                    if (grlsats == 3 && year == 2020 && (month == 0 || month == 1 || month == 2)) {
                        percent = "12.00";
                    }
                    if (grlsats == 3 && year == 2021 && (month == 0 || month == 1 || month == 2
                                                         || month == 3 || month == 4 || month == 5 || month == 6 || month == 7 || month == 8)) {
                        percent = "6.00";
                    }
                    String id = sql.getPropertyString("treatmentCode");
                    String name = percent + "% (" + sql.getPropertyString("treatmentName") + ")";
                    rows.add(new DefaultIdNameRow(sql.getPropertyint("treatmentCode"), id, name, null, false, true));
                } while (sql.gotoNext());
            }
        } finally {
            // In finally, so the query object is closed even when the query or a read throws.
            sql.close();
        }
        return rows;
    }

    /**
     * The rows are loaded once, when the component is created, so a new component is needed for
     * another year or month. The button is hidden, given zero size and taken out of focus
     * traversal, so it takes no space and cannot be reached by keyboard.
     */
    public static IdNameComboTable createVatTypeComponent(int year, int month) {
        return new IdNameComboTable(getAllowedVATTypes(year, month)) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                ab.setVisible(false);
                ab.setPreferredSize(new Dimension(0, 0));
                ab.setFocusable(false);
            }
        };
    }

    /**
     * Returns {Integer code, String label}, or null when no allowed code has mvakodeid 0. The
     * label is built in SQL as "0.00% (" + name + ")".
     */
    public static Object[] getDefaultZeroVATcode(int year, int month) {
        Object[] zeroMvaCodeInfo = null;
        jData sql = new jData();

        try {
            List<Integer> codesInUse = new ArrayList<>(vatCodesInUse);
            if (Workbench.getFirma().getMva_kompensasjon()) {
                codesInUse.addAll(compensaitonVatCodes);
            }

            String defaultWhere = "mvabehandlingskode.MVABEHANDLINGSKODEID in (" + SqlUtil.listToSqlListInStatement(codesInUse) + ")";
            String whereFromVatCode = defaultWhere + " and mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID ";
            // ORDER BY with LIMIT 1 picks the lowest matching treatment code.
            String query =
                    " select " +
                    " mvabehandlingskode.mvabehandlingskodeid as treatmentCode, " +
                    " concat( '0.00% (', mvabehandlingskode.navn, ')' ) as treatmentName " +
                    " from " +
                    " mvabehandlingskode " +
                    " where " +
                    " mvakodeid = 0 " +
                    " and ( " +
                    defaultWhere + " ) " +
                    " order by treatmentCode limit 1 ";

            sql.query(query);

            if (sql.gotoFirst()) {
                zeroMvaCodeInfo = new Object[]{
                    sql.getPropertyint("treatmentCode"),
                    sql.getPropertyString("treatmentName")
                };
            }
        } finally {
            sql.close();
        }

        return zeroMvaCodeInfo;
    }
}
