/*
 * Wraps a telepay record as a row for the id/name combo table, showing its transaction number as
 * the id and its transaction date as the name text. The static factory reads distinct transaction
 * number and date pairs from the telepay table and builds one row per pair. Each row carries only
 * those two fields. Rows sort in the opposite direction to the base comparison.
 */
package com.garrevex.olfi.modules.remittering.ny.models;

import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.Icon;

public class TransactionIdNameRow extends AbstractIdNameRow<telepayObject> {

    /**
     * Pattern is a two-digit day, two-digit month and four-digit year, separated by spaces; the
     * one instance is shared by every row.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy");

    public TransactionIdNameRow(telepayObject source) {
        super(source);
    }

    // Reversed order, so the newest transactions come first
    protected int compareToAbstractIdNameRow(IdNameRow<telepayObject> other) {
        // Negating flips the base result: if the base comparison returns 1 (this after other), the
        // row sorts before it instead.
        return compareToAsInt(this, other) * -1;
    }

    @Override
    public String getId() {
        // The id is the transaction number in decimal, e.g. 1042 becomes "1042".
        return Integer.toString(getSource().getOppdragsnr());
    }

    @Override
    public String getName() {
        return "Oppdrag utført " + dateFormat.format(getSource().getOppdragsdato());
    }

    public Icon getIcon() {
        return GarrevexIcons.getIcon("images/16/money_envelope.png");
    }

    /**
     * The capacity of 50 only presizes the list; it grows as needed. Returns an empty list when no
     * rows match.
     */
    public static ArrayList<IdNameRow> getSimpleAllRow() {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>(50);
        jData sql = new jData();
        try {
            // Excludes proposal-status rows and rows with number 0. DISTINCT over the number and
            // date pair gives one row per pair. The sort puts the highest number first.
            sql.query("select distinct OPPDRAGSNR, OPPDRAGSDATO from telepay where STATUS != " + RemitteringUtils.STATUS_FORSLAG + " and OPPDRAGSNR != 0 order by oppdragsnr desc");
            if (sql.gotoFirst()) {
                do {
                    telepayObject telepay = new telepayObject();
                    telepay.setOppdragsnr(sql.getPropertyint("OPPDRAGSNR"));
                    telepay.setOppdragsdato(sql.getPropertyDate("OPPDRAGSDATO"));
                    rows.add(new TransactionIdNameRow(telepay));
                } while (sql.gotoNext());
            }
        } finally {
            // Closing in finally releases the query even if the query or row mapping throws.
            sql.close();
        }
        return rows;
    }
}
