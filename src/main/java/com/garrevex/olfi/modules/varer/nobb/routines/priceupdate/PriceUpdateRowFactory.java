/*
 * Builds the list of fixed-price rows waiting to be sent to Nobb. It queries the company's
 * standard fixed-price agreement for items with nobbtype 2 and reads the result through a jData
 * cursor that is closed in every case.
 */
package com.garrevex.olfi.modules.varer.nobb.routines.priceupdate;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.login.userUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceUpdateRowFactory {
    public static List<PriceUpdateRow> getAllNobbChanges() {
        List<PriceUpdateRow> prices = new ArrayList<PriceUpdateRow>();
        jData d = new jData();
        try {
            // A price counts as pending when it was never sent (NOBBDATO null) or was changed
            // after the last send. Example: a NOBBDATO earlier than ENDRETDATO includes the row;
            // equal dates exclude it. The agreement id is joined directly into the SQL text.
            d.query("SELECT distinct fastpris.*,varer.varenavn,varer.NOBBNR " +
                    " FROM fastpris, varer " +
                    " WHERE fastpris.VAREID=varer.VAREID " +
                    "and varer.nobbtype=2 " +
                    "and  fastpris.FASTPRISAVTALEID=" + Workbench.getFirma().getStdfastprisavtaleid() + " and " +
                    " (fastpris.NOBBDATO IS NULL OR fastpris.NOBBDATO < fastpris.ENDRETDATO)");
            // gotoFirst is false for an empty result, and the method then returns an empty list.
            if (d.gotoFirst()) {
                do {
                    PriceUpdateRow x = new PriceUpdateRow();
                    x.setChangedByUserId(d.getPropertyNotNull("ENDRETAV"));
                    x.setChangedByUserName(userUtil.getNameForUser(d.getPropertyNotNull("ENDRETAV")));
                    x.setChangedDate(d.getPropertyDate("ENDRETDATO"));
                    x.setFastpris_id(d.getPropertyint("FASTPRISID"));
                    x.setMerchandiseId(d.getPropertyNotNull("VAREID"));
                    x.setMerchandiseName(d.getPropertyNotNull("VARENAVN"));
                    x.setPrice(d.getPropertyBigDecimalNotNull("PRIS"));
                    // Rows start selected, so the user unchecks the ones to skip.
                    x.setSelected(true);
                    x.setValidFromDate(d.getPropertyDate("FRA_DATO"));
                    x.setValidToDate(d.getPropertyDate("TIL_DATO"));
                    x.setNobbNummer(d.getPropertyString("NOBBNR"));
                    // Items with a null or empty Nobb number are dropped, because the export sends
                    // NobbNr for every price.
                    if (x.getNobbNummer() != null && x.getNobbNummer().length() != 0)
                        prices.add(x);
                }
                while (d.gotoNext());
            }
        } finally {
            // Closing in finally frees the cursor even if reading a column throws.
            d.close();
        }
        return prices;
    }
}
