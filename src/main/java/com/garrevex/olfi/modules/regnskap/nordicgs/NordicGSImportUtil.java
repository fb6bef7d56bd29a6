/*
 * Static helpers for the settlement import. They check that a parsed file belongs to one of the
 * configured merchant numbers, create a new dagbok record whose period and year come from a
 * voucher date, and look up unpaid reskontroposter rows by reference number or by customer and
 * amount. Each lookup opens a jData, reads only the first row, and closes it in a finally block.
 */
package com.garrevex.olfi.modules.regnskap.nordicgs;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import no.gsnordic.ESettlement;

public class NordicGSImportUtil {
    /**
     * The comma-separated setting is split, and each part is trimmed and compared to the merchant
     * number without regard to case. For example, with "123, 456" and merchant "456", the second
     * part matches and the method returns.
     */
    static void verifyFile(String companyId, int mainAccountId, int feeAccountId, ESettlement rootXmlNode) throws Exception {
        String merch = rootXmlNode.getMerchant().getMerchantNo();

        String comps[] = companyId.split(",");
        for (String s : comps) {
            if (s.trim().equalsIgnoreCase(merch.trim())) {
                return;
            }
        }


        // Reached only when no configured id matched; the message shows the file's merchant number
        // and the whole setting.
        throw new Exception("Feil Merchant no.\n" +
                "Filen inneholder data mot selskap " + merch + ", men ditt oppsettet er mot " + companyId);
    }


    /**
     * A fresh model comes from ny() and is stamped with the current user's selgerid and the given
     * art.
     */
    public static dagbokObject getNewDagbok(int art, Date bilagsdato, int bilagsnr) {
        DBService dd = new DBService(dagbokObject.class);
        dd.ny();
        dagbokObject d = (dagbokObject) dd.getModel();
        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setArt(art);

        Calendar c = Calendar.getInstance();
        c.setTime(bilagsdato);
        // Calendar.MONTH counts from zero, so a date in March gives 2, stored as period 3.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));

        d.setBilagsnr(bilagsnr);
        d.setBilagsdato(bilagsdato);
        // The due date is set to the voucher date itself.
        d.setForfallsdato(bilagsdato);

        return d;
    }


    /**
     * Returns 0 when no unpaid row has this reference number; with several distinct matches, the
     * first row returned is used.
     */
    public static int getCustomerIdFromRefnr(String ref) {
        int id = 0;
        // Double single quotes so the reference cannot break out of the SQL literal
        String safeRef = ref == null ? null : ref.replace("'", "''");
        jData d = new jData();
        try {
            d.query("SELECT distinct reskontroposter.RESKONTRONR as nr FROM reskontroposter where betalt=0 and referansenr='" + safeRef + "' and reskontrotype=0");
            if (d.gotoFirst() == true) {
                id = d.getPropertyint("nr");
            }
        } finally {
            d.close();
        }
        return id;
    }


    /**
     * Returns null when no unpaid row matches this customer and amount; otherwise the MOTPOSTNR of
     * the first row is returned as text.
     */
    public static String getRefForCustomer(int kundeid, BigDecimal belop) {
        String id = null;
        jData d = new jData();
        try {
            d.query("SELECT distinct reskontroposter.MOTPOSTNR as refnr FROM reskontroposter where betalt=0 and reskontroposter.belop=" + belop + "  and reskontrotype=0 and reskontroposter.RESKONTRONR=" + kundeid + "");
            if (d.gotoFirst() == true) {
                id = d.getPropertyString("refnr");
            }
        } finally {
            d.close();
        }
        return id;
    }
}
