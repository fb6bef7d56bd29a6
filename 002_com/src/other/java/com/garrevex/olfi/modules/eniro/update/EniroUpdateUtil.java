/*
 * Looks up a company in the 1880 directory through EniroUtil and returns the best hit as a
 * kundeObject, or null. A non-blank orgnr is searched directly and then with extra query
 * parameters, and a hit is accepted only when its orgnr matches exactly. Without an orgnr the
 * search runs by name and address, then by phone. Duplicate hits for the same orgnr are merged
 * into the first. The returned hit is given a NACE code taken from its accounting data. The
 * field-name lists name the kundeObject properties that the update form compares.
 */
package com.garrevex.olfi.modules.eniro.update;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;

import java.util.ArrayList;
import java.util.List;

public class EniroUpdateUtil {

    /**
     * Each entry must be a readable kundeObject bean property, and the list order becomes the row
     * order in FormUpdateCustomer.
     */
    public static List<String> getCustomerFieldList() {
        List<String> fields = new ArrayList<String>();
        fields.add("orgnr");
        fields.add("navn");
        fields.add("adresse1");
        fields.add("adresse2");
        fields.add("adresse3");
        fields.add("postnrid");
        fields.add("poststed");
        fields.add("padresse1");
        fields.add("ppostnrid");
        fields.add("ppoststed");
        fields.add("telefon");
        fields.add("telefax");
        fields.add("mobil");
        fields.add("email");
        fields.add("webadresse");
        fields.add("bransjeid");
        fields.add("bransjenavn");
        fields.add("virkekode");
        fields.add("naceid");
        fields.add("kommunenr");
        fields.add("kommunenavn");
        fields.add("fylke");
        fields.add("lon");
        fields.add("lat");
        return fields;
    }

    /**
     * The same names as the customer list except bransjeid, bransjenavn and naceid, giving 21
     * entries instead of 24.
     */
    public static List<String> getLeverandorFieldList() {
        List<String> fields = new ArrayList<String>();
        fields.add("orgnr");
        fields.add("navn");
        fields.add("adresse1");
        fields.add("adresse2");
        fields.add("adresse3");
        fields.add("postnrid");
        fields.add("poststed");
        fields.add("padresse1");
        fields.add("ppostnrid");
        fields.add("ppoststed");
        fields.add("telefon");
        fields.add("telefax");
        fields.add("mobil");
        fields.add("email");
        fields.add("webadresse");
        fields.add("virkekode");
        fields.add("kommunenr");
        fields.add("kommunenavn");
        fields.add("fylke");
        fields.add("lon");
        fields.add("lat");

        return fields;
    }

    /**
     * Init en kunde fra 1880
     *
     * @param orgnr
     * @param navn
     * @param adr1
     * @param tlf
     * @return funnet kunde, eller null
     */
    public static kundeObject init1880(String orgnr, String navn, String adr1, String tlf) {

        // Stays null on every not-found path, and null is what the caller gets then.
        kundeObject brreg = null;
        List o = null;
        // A null, empty or all-whitespace orgnr switches to the name/phone search branch.
        if (orgnr != null && orgnr.trim().length() != 0) {
            boolean found = false;
            orgnr = orgnr.trim();
            o = EniroUtil.getKunde(orgnr).getResult().getRecords();
            if (!o.isEmpty()) {
                //Er det orgnummeret vi leter etter?
                String or = ((kundeObject) o.get(0)).getOrgnr();
                // Every record after the first is merged into the first. mergeKunde only fills
                // fields when the orgnr values match, so a hit for a different company leaves the
                // first untouched.
                if (o.size() > 1) {
                    for (int i = 0; i < o.size(); i++) {
                        kundeObject f = (kundeObject) o.get(i);
                        if (i != 0) {
                            mergeKunde(((kundeObject) o.get(0)), f);
                        }
                    }
                }
                // The match uses the first record's orgnr read before merging, compared ignoring
                // case.
                if (or != null && or.length() != 0 && or.equalsIgnoreCase(orgnr)) {
                    // Riktig orgnr er funnet
                    found = true;
                } else {
                    found = false;
                }
            } else {
                found = false;
            }
            if (!found) {
                // The second query appends extra query parameters to the number. Its hits are not
                // merged, and they are accepted only if the first record's orgnr matches.
                o = EniroUtil.getKunde(orgnr + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
                if (o.isEmpty()) {
                    // Ikke resultat heller
                    found = false;
                } else {
                    String or = ((kundeObject) o.get(0)).getOrgnr();
                    if (or != null && or.length() != 0 && or.equalsIgnoreCase(orgnr)) {
                        // Riktig orgnr er funnet
                        found = true;
                    } else {
                        found = false;
                    }
                }
            }
            // In the orgnr branch a miss returns null at once; it never falls back to the name
            // search.
            if (!found) {
                return brreg;

            }
        } else {
            // No orgnr check applies here. The phone search runs only when the name search found
            // nothing and a phone number was given.
            o = getDataFrom1880ByNavn(navn, adr1);
            if (tlf != null && tlf.length() != 0 && o.isEmpty()) {
                //Søk på telefonnummer
                o = getDataFrom1880ByTlf(tlf);
            }
        }
        if (o.isEmpty()) {
            return brreg;
        }

        if (o != null) {
            // The first record is returned. Its naceid is overwritten only when it has an orgnr to
            // look up.
            brreg = (kundeObject) o.get(0);
            if (brreg.getOrgnr() != null && brreg.getOrgnr().length() != 0) {
                String naceId = getNaceId(brreg.getOrgnr());
                brreg.setNaceid(naceId);
            }
        }
        return brreg;
    }

    /**
     * The number is passed as the whole search string, with no extra query parameters.
     */
    public static List getDataFrom1880ByTlf(String nummer) {
        List o = null;
        String sokestring = nummer;

        o = EniroUtil.getKunde(sokestring).getResult().getRecords();
        return o;
    }

    public static List getDataFrom1880ByNavn(String navn, String adr1) {
        List o = null;
        // Standard søk
        String sokestring = navn;
        if (adr1 != null && adr1.length() != 0) {
            // For example, "Navn" and "Gate 1" give the search "Navn ,Gate 1" before the
            // parameters are appended.
            sokestring += " ," + adr1;
        }
        o = EniroUtil.getKunde(sokestring + "&Qpriv=1&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();

        return o;
    }

    /**
     * Keeps the text before the first space of the company's NACE value, so "12.345 text" gives
     * "12.345". A value without a space is returned whole, and null stays null.
     */
    public static String getNaceId(String orgnr) {
        CompanyReport c = EniroUtil.getRegnskapsdata(orgnr);
        String nacex = c.getCompany().getNace();
        if (nacex != null) {
            int x = nacex.indexOf(" ");
            if (x >= 0) {
                nacex = nacex.substring(0, x);
            }
        }
        return nacex;
    }

    /**
     * Merge 2 kundeobjekter med samme orgnr. Tomme felt i master fylles fra slave.
     *
     * @param master
     * @param slave
     */
    public static void mergeKunde(kundeObject master, kundeObject slave) {
        // Nothing is copied unless the slave's orgnr is non-null and equals the master's ignoring
        // case. Each master field is filled only when it is null or empty.
        if (slave.getOrgnr() != null && slave.getOrgnr().equalsIgnoreCase(master.getOrgnr())) {

            if (master.getWebadresse() == null || master.getWebadresse().length() == 0) {
                master.setWebadresse(slave.getWebadresse());
            }
            if (master.getVirkekode() == null || master.getVirkekode().length() == 0) {
                master.setVirkekode(slave.getVirkekode());
            }
            if (master.getBransjeid() == null || master.getBransjeid().length() == 0) {
                // The industry name is copied together with the id to keep the pair consistent,
                // replacing any name the master already had.
                master.setBransjeid(slave.getBransjeid());
                master.setBransjenavn(slave.getBransjenavn());
            }
            if (master.getKommunenr() == null || master.getKommunenr().length() == 0) {
                master.setKommunenr(slave.getKommunenr());
            }
            if (master.getKommunenr() == null || master.getKommunenr().length() == 0) {
                master.setKommunenr(slave.getKommunenr());
                master.setKommunenavn(slave.getKommunenavn());
            }
            if (master.getFylke() == null || master.getFylke().length() == 0) {
                master.setFylke(slave.getFylke());
            }
            // A longitude of "0" counts as empty. Latitude is always copied together with
            // longitude.
            if (master.getLon() == null || master.getLon().length() == 0
                    || master.getLon().equalsIgnoreCase("0")) {
                master.setLon(slave.getLon());
                master.setLat(slave.getLat());
            }
        }
    }
}
