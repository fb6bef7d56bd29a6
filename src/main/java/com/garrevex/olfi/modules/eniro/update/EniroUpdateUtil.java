/*
 * Looks up companies through EniroUtil and returns the best kundeObject match. init1880 queries by
 * organisation number, retrying once with extra query parameters. Without a number it searches by
 * name and address, then by phone. Duplicate records sharing the first record's orgnr are merged
 * into that record through mergeKunde, which fills only its empty fields. Two fixed property-name
 * lists and a NACE-code helper complete the utility.
 */
package com.garrevex.olfi.modules.eniro.update;

import com.garrevex.dataObjects.kundeObject;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Eniro 1880 Util.
 */
public class EniroUpdateUtil {

    /**
     * Fresh mutable list of 24 property names in a fixed order on each call.
     */
    public static List<String> getCustomerFieldList() {
        List<String> fields = new ArrayList<>();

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
     * The customer list minus bransjeid, bransjenavn and naceid: 21 names.
     */
    public static List<String> getLeverandorFieldList() {
        List<String> fields = new ArrayList<>();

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
     * With an orgnr, returns null unless the first record of one of the two queries has the same
     * orgnr, ignoring case. Without one, returns the first hit of the name search, or of the phone
     * search when the name search is empty and tlf is given, else null.
     */
    public static kundeObject init1880(String orgnr, String navn, String adr1, String tlf) {
        kundeObject brreg = null;
        List records = null;

        //sjekk om vi har orgnr?
        if (orgnr != null && orgnr.trim().length() != 0) {
            boolean found = false;
            orgnr = orgnr.trim();
            // The first query sends the trimmed orgnr as the search string with no extra
            // parameters.
            records = EniroUtil.getKunde(orgnr).getResult().getRecords();

            //er vi her har vi et treff men vi vet ikke om det er riktig
            if (!records.isEmpty()) {
                // Only the first record's orgnr decides whether this query matched.
                String foundOrgnr = ((kundeObject) records.get(0)).getOrgnr();//sjekker om vi er på riktig kunde?

                // Records 1 to n-1 fill empty fields of record 0; mergeKunde ignores any whose
                // orgnr differs from it.
                if (records.size() > 1) {
                    //kjør gjennom alle kunder og slå sammen data vi evt kan mangle!
                    for (int i = 0; i < records.size(); i++) {
                        kundeObject f = (kundeObject) records.get(i);
                        if (i != 0) {
                            //slå sammen dataene med de første master dataene!
                            mergeKunde((kundeObject) records.get(0), f);
                        }
                    }
                }

                // For example orgnr "123456789" against a first record "123456789" sets found; an
                // empty or different orgnr does not.
                if (foundOrgnr != null && foundOrgnr.length() != 0 && foundOrgnr.equalsIgnoreCase(orgnr)) {
                    found = true;
                } else {
                    found = false;
                }

            } else {
                found = false;
            }

            //kunden ble ikke funnet, prøv på nytt
            if (!found) {

                // The retry appends query parameters to the orgnr; its records are checked the
                // same way but not merged.
                records = EniroUtil.getKunde(orgnr + "&Qpriv=0&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();//sjekker med spesielle parametere

                if (records.isEmpty()) {
                    found = false;
                } else {
                    String foundOrgnr = ((kundeObject) records.get(0)).getOrgnr();
                    if (foundOrgnr != null && foundOrgnr.length() != 0 && foundOrgnr.equalsIgnoreCase(orgnr)) {
                        found = true;
                    } else {
                        found = false;
                    }
                }
            }

            if (!found) {//vi har ikke noe treff
                brreg = null;
                return brreg;
            }


        } else {//ingen orgnr og vi skal søke!
            records = getDataFrom1880ByNavn(navn, adr1);

            // The phone search runs only when the name search returned nothing.
            if (tlf != null && tlf.length() != 0 && records.isEmpty()) {//vi har tlf, søk opp med tlf
                records = getDataFrom1880ByTlf(tlf);
            }

        }


        if (records.isEmpty()) {//vi har ikke noe?!
        } else {
            if (records != null) {
                // On the orgnr path this record is the verified match, because an unmatched search
                // has already returned null.
                brreg = (kundeObject) records.get(0);

                if (brreg.getOrgnr() != null && brreg.getOrgnr().length() != 0) {
                }

            }
        }

        return brreg;
    }

    public static List getDataFrom1880ByTlf(String nummer) {
        List records = null;
        String sokestring = nummer;
        // The number is sent as the raw search string, without the parameters the name search
        // appends.
        records = EniroUtil.getKunde(sokestring).getResult().getRecords();
        return records;
    }

    public static List getDataFrom1880ByNavn(String navn, String adr1) {
        List records = null;

        String sokestring = navn;

        //vi har noe mer info om personen, legg til
        if (adr1 != null && adr1.length() != 0) {
            // Example: navn "Test AS" and adr1 "Storgata 1" give "Test AS ,Storgata 1" before the
            // parameters are appended.
            sokestring = sokestring + " ," + adr1;
        }

        records = EniroUtil.getKunde(sokestring + "&Qpriv=1&Qnliv=0&Qoff=0&Qbrreg=1").getResult().getRecords();
        return records;
    }

    /**
     * Keeps the text before the first space of the NACE value; "62.010 Tekst" becomes "62.010". A
     * null value is returned as null.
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

    //hvis data mangler fra master, så hent fra denne om vi kan!
    public static void mergeKunde(kundeObject master, kundeObject slave) {
        // Copies from slave only into empty master fields, and only when both records share an
        // orgnr, ignoring case; bransjenavn travels with bransjeid.
        if (slave.getOrgnr() != null && slave.getOrgnr().equalsIgnoreCase(master.getOrgnr())) {

            if (master.getWebadresse() == null || master.getWebadresse().length() == 0) {
                master.setWebadresse(slave.getWebadresse());
            }

            if (master.getVirkekode() == null || master.getVirkekode().length() == 0) {
                master.setVirkekode(slave.getVirkekode());
            }

            if (master.getBransjeid() == null || master.getBransjeid().length() == 0) {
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

            // A longitude of "0" also counts as missing, and latitude is replaced together with it
            // so the pair stays consistent.
            if (master.getLon() == null || master.getLon().length() == 0 || master.getLon().equalsIgnoreCase("0")) {
                master.setLon(slave.getLon());
                master.setLat(slave.getLat());
            }
        }
    }
}
