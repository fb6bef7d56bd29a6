/*
 * Builds the list of VAT treatment choices for an invoice line and wraps it in a combo table.
 * getAllowedVATTypes starts from a fixed list of treatment code ids and adds a second list when
 * the current firm from Workbench has VAT compensation enabled. It then runs one SQL query and
 * turns each result row into an IdNameRow labelled with a percentage and the treatment name. The
 * percentage shown depends on the year and month passed in. createVatTypeComponent calls
 * getAllowedVATTypes with its year and period and feeds the rows to an IdNameComboTable whose
 * button is hidden.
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
     * Treatment code ids always offered, whatever the firm's settings.
     */
    private static final List<Integer> vatCodesInUse = Arrays.asList(new Integer[]{9, 11, 12, 13, 14, 15, 16, 17, 18, 31, 32, 33, 34, 35, 41, 42, 43, 44, 51, 52, 53, 81, 82});
    /**
     * Extra treatment code ids, offered only when the firm's getMva_kompensasjon() returns true.
     */
    private static final List<Integer> compensaitonVatCodes = Arrays.asList(new Integer[]{61, 62, 63, 71, 72, 73});

    /**
     * Returns the treatment codes sorted by treatmentCode, one row per query result, or an empty
     * list when the query finds nothing. Each call opens its own jData and closes it in the
     * finally block, so a failing query still closes the connection and the exception reaches the
     * caller.
     */
    public static List<IdNameRow> getAllowedVATTypes(int year, int month) {
        List<IdNameRow> rows = new ArrayList<>();
        jData sql = new jData();
        try {
            // Copies the fixed list so that adding the compensation codes never changes the shared
            // static list.
            List<Integer> codesInUse = new ArrayList<>(vatCodesInUse);
            if (Workbench.getFirma().getMva_kompensasjon()) {
                codesInUse.addAll(compensaitonVatCodes);
            }
            // Both halves of the UNION below use this IN filter, so a code outside the chosen list
            // never appears, with or without a VAT code.
            String defaultWhere = "mvabehandlingskode.MVABEHANDLINGSKODEID in (" + SqlUtil.listToSqlListInStatement(codesInUse) + ")";
            String whereFromVatCode = defaultWhere + " and mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID ";

            // treatment codes with a VAT code, plus treatment codes without VAT (mvakodeid = 0)
            String query = "SELECT\n"
                    + "mvabehandlingskode.GRLSATS, \n"
                    + "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n"
                    + "mvabehandlingskode.navn as treatmentName, \n"
                    + "mvakode.NAVN as vatName,\n"
                    + "prosent as vatPercent \n"
                    + "FROM \n"
                    + "mvabehandlingskode, \n"
                    + "mvakode  \n"
                    + "where \n"
                    + "(\n"
                    + whereFromVatCode
                    + "\n) \n"
                    + "and \n"
                    + "mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID\n"
                    + "UNION(\n"
                    + "select \n"
                    + "mvabehandlingskode.GRLSATS, \n"
                    + "mvabehandlingskode.mvabehandlingskodeid as treatmentCode, \n"
                    + "mvabehandlingskode.navn as treatmentName,\n"
                    + "'Aldri moms' as vatName,\n"
                    + "'0.00' as vatPercent\n"
                    + "from\n"
                    + "mvabehandlingskode\n"
                    + "where \n"
                    + "mvakodeid = 0\n"
                    + "and (\n"
                    + defaultWhere
                    + "\n"
                    + ")\n"
                    + ")\n"
                    + "\n"
                    + "\n"
                    + "order by treatmentCode";

            // The first half joins each treatment code to its VAT code for the name and percent.
            // The second half covers codes whose MVAKODEID is 0 and gives them the fixed name
            // 'Aldri moms' and '0.00'.
            sql.query(query);

            if (sql.gotoFirst()) {
                do {
                    // GRLSATS decides whether the database percent is replaced below, and only
                    // value 3 is affected.
                    int grlsats = sql.getPropertyint("GRLSATS");
                    String percent = sql.getPropertyString("vatPercent");
                    // For GRLSATS 3, the database percent is replaced for year 2017, for months 0
                    // to 2 of 2020 and for months 0 to 8 of 2021. For example, year 2020 and month
                    // 1 give "12.00", while 2020 month 3 keeps the stored value.
                    if (grlsats == 3 && year == 2017) {
                        percent = "10.00";
                    }
                    if (grlsats == 3 && year == 2020) {
                        if (month == 0 || month == 1 || month == 2) {
                            percent = "12.00";
                        }
                    }
                    if (grlsats == 3 && year == 2021) {
                        if (month == 0 || month == 1 || month == 2 || month == 3 || month == 4 || month == 5 || month == 6 || month == 7 || month == 8) {
                            percent = "6.00";
                        }
                    }
                    String id = sql.getPropertyString("treatmentCode");
                    // The label is the percent and the treatment name, for example "12.00%
                    // (name)". Both the numeric id and the string id come from treatmentCode.
                    String name = percent + "% (" + sql.getPropertyString("treatmentName") + ")";
                    IdNameRow o = new DefaultIdNameRow(sql.getPropertyint("treatmentCode"), id, name, null, false, true);
                    rows.add(o);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return rows;
    }

    /**
     * The period argument is passed straight through as the month used for the percent overrides
     * above.
     */
    public static IdNameComboTable createVatTypeComponent(int year, int period) {
        return new IdNameComboTable(getAllowedVATTypes(year, period)) {
            // Hides the table's button and gives it zero size and no focus, so the component shows
            // only the combo part.
            @Override
            protected void customizeButton(AbstractButton button) {
                button.setVisible(false);
                button.setPreferredSize(new Dimension(0, 0));
                button.setFocusable(false);
            }
        };
    }
}
