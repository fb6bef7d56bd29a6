/*
 * Maps between a KID payment reference and the customer and invoice numbers it carries. A stored
 * KID format string marks the customer digits with a run of 'K' characters and the invoice digits
 * with a run of 'F' characters. The constructor loads that format through DBService and slices the
 * given KID at those positions. The static generateKid methods go the other way: they zero-pad the
 * numbers into those positions and pass the result through ModulusUtil. Each run spans from the
 * first to the last occurrence of its letter, so any characters between those two points belong to
 * the run.
 */
package com.garrevex.olfi.modules.ocr;

import com.garrevex.core.util.ModulusUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.db.DBService;

public class KidFormat {

    private int kidformatID = 0;
    private int kundeID = 0;
    private int fakturaID = 0;
    /**
     * Length of the whole KID format string, set by parse; stays 0 when the constructor gets a
     * null or empty KID.
     */
    private int length = 0;

    private String kid = null;

    /**
     * A null or empty KID skips the database lookup, so both IDs and the length stay 0.
     */
    public KidFormat(int kidformatID, String kid) {
        this.kidformatID = kidformatID;
        this.kid = kid;
        if (kid == null || kid.length() == 0) {
            return;
        }
        parse();
    }

    public int getKundeID() {
        return kundeID;
    }

    public int getFakturaID() {
        return fakturaID;
    }

    private void parse() {

        DBService kd = new DBService(kidformatObject.class);
        kd.hente(4, "" + kidformatID);
        kidformatObject ko = ((kidformatObject) kd.getModel());

        length = ko.getKidformat().length();

        int start = 0;
        int slutt = 0;

        // Example: format KKKKFFFFFF with KID 0012345678 gives K positions 0..3, so kundeID
        // becomes 12 from "0012"; F positions 4..9 then give fakturaID 345678.
        start = ko.getKidformat().indexOf('K');
        slutt = ko.getKidformat().lastIndexOf('K');

        // A KID shorter than the format, or with non-digits in a run, throws here. The exception
        // is only printed, so the affected ID keeps 0, and if the customer part fails the invoice
        // part is not read at all.
        try {
            if (start != -1) {
                kundeID = new Integer(kid.substring(start, slutt + 1));
            }
            start = ko.getKidformat().indexOf('F');
            slutt = ko.getKidformat().lastIndexOf('F');
            if (start != -1) {
                fakturaID = new Integer(kid.substring(start, slutt + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the three-argument form, but any length messages go into a buffer that is then
     * discarded, so the caller sees only the null result.
     */
    public static String generateKid(int kidformatID, hodeObject hode) {
        StringBuffer b = new StringBuffer();
        return generateKid(kidformatID, hode, b);
    }

    public static String generateKid(int kidformatID, hodeObject hode, StringBuffer s) {

        DBService kd = new DBService(kidformatObject.class);
        kd.hente(4, "" + kidformatID);
        kidformatObject ko = ((kidformatObject) kd.getModel());
        String format = ko.getKidformat();
        StringBuffer sb = new StringBuffer(format);

        int start = 0;
        int slutt = 0;

        start = ko.getKidformat().indexOf('K');
        slutt = ko.getKidformat().lastIndexOf('K');

        if (start != -1) {

            String kundeid = "" + hode.getKundeid();
            
            // legg til factoringknr hvis faktura er factoringfaktura
            if (hode.getBetalingsmateid() == 3) {
                kundeid = "" + hode.getFactoringknr();
            }

            // The padded value has exactly the run length, so replacing the run keeps the buffer
            // length unchanged and the F positions, read from the unmodified format, still line up
            // afterwards. Example: run KKKK and customer 12 give 0012.
            int length = (slutt + 1 - start);
            int diff = length - kundeid.length();

            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    kundeid = "0" + kundeid;
                }
                sb.replace(start, slutt + 1, kundeid);
            } else if (diff < 0) {              
                s.append("Kundeid er lengre enn avsatt plss i KID format: " + diff + " for lang.\n");
                s.append("Lengde på Kundeid: " + kundeid.length() + ", Lengde på format:" + length + " \n");
                s.append("Kundeid:" + kundeid + " \n");
                return null;
            } else {
                sb.replace(start, slutt + 1, kundeid);
            }
        }
        start = ko.getKidformat().indexOf('F');
        slutt = ko.getKidformat().lastIndexOf('F');

        if (start != -1) {

            String fakturanr = "" + hode.getFakturanr();
            int length = (slutt + 1 - start);
            int diff = length - fakturanr.length();

            if (diff > 0) {
                for (int i = 0; i < diff; i++) {
                    fakturanr = "0" + fakturanr;
                }
                sb.replace(start, slutt + 1, fakturanr);
            } else if (diff < 0) {                
                s.append("Fakturanr er lengre enn avsatt plss i KID format: " + diff + " for lang.\n");              
                s.append("Lengde på Fakturanr: " + fakturanr.length() + ", Lengde på format:" + length + " \n");
                return null;
            } else {
                sb.replace(start, slutt + 1, fakturanr);
            }
        }

        // The format's modulus flag chooses between ModulusUtil's mod-11 and mod-10 methods, and
        // their result is the returned KID.
        if (ko.getModulus()) {
            return ModulusUtil.getMod11Number(sb.toString());
        } else {
            return ModulusUtil.getMod10Number(sb.toString());
        }

    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
