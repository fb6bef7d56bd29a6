/*
 * Downloads the public postal code register from Bring as tab-separated text and turns each line
 * into a postal code object with source, date, municipality and county. The county number and name
 * are derived from the municipality number. deleteAndUpdatePostnrFromPosten chains the download
 * with a delete of the stored postal code table and one save per downloaded object, so the table
 * is replaced by the current register.
 */
package com.garrevex.olfi.services;

import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Posten {

    /**
     * Each line must have at least four tab-separated fields: postal code, place name,
     * municipality number and municipality name. A shorter line throws
     * ArrayIndexOutOfBoundsException, and a non-numeric municipality number throws
     * NumberFormatException. The stream is decoded with the platform default charset because none
     * is given. Network and read errors propagate to the caller.
     */
    public static List<postnrObject> getPostnrFromPosten() throws MalformedURLException, IOException {
        List<postnrObject> ll = new ArrayList<>();
        URL posten = new URL("https://www.bring.no/postnummerregister-ansi.txt");
        BufferedReader in = new BufferedReader(new InputStreamReader(posten.openStream()));

        String id;
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            String[] s = inputLine.split("\t");

            postnrObject po = new postnrObject();

            po.setPostnrid(s[0]);
            po.setPoststed(s[1]);
            // The county code is the first two characters of the municipality number. For example,
            // "0301" gives id "03", fylkenr 3, kommunenr 301 and county name "OSLO".
            id = s[2];
            id = id.substring(0, 2);
            po.setKilde("POSTEN");
            // Every object is stamped with the source "POSTEN" and the moment it was parsed.
            po.setKildedato(new Date());
            po.setFylkenr(Integer.parseInt(id));
            po.setKommunenr(Integer.parseInt(s[2]));
            po.setKommunenavn(s[3]);
            String fylke = getFylke(id);
            po.setFylkenavn(fylke);

            ll.add(po);
        }

        in.close();
        return ll;
    }

    /**
     * Compares the two-character code against a fixed list that holds both older and newer county
     * codes. Any code not in the list yields "Ukjent".
     */
    private static String getFylke(String id) {
        if (id.equalsIgnoreCase("01")) {
            return "ØSTFOLD";
        }
        if (id.equalsIgnoreCase("02")) {
            return "AKERSHUS";
        }
        if (id.equalsIgnoreCase("03")) {
            return "OSLO";
        }
        if (id.equalsIgnoreCase("04")) {
            return "HEDMARK";
        }
        if (id.equalsIgnoreCase("05")) {
            return "OPPLAND";
        }
        if (id.equalsIgnoreCase("06")) {
            return "BUSKERUD";
        }
        if (id.equalsIgnoreCase("07")) {
            return "VESTFOLD";
        }
        if (id.equalsIgnoreCase("08")) {
            return "TELEMARK";
        }
        if (id.equalsIgnoreCase("09")) {
            return "AUST - AGDER";
        }
        if (id.equalsIgnoreCase("10")) {
            return "VEST - AGDER";
        }
        if (id.equalsIgnoreCase("11")) {
            return "ROGALAND";
        }
        if (id.equalsIgnoreCase("12")) {
            return "HORDALAND";
        }
        if (id.equalsIgnoreCase("12")) {
            return "HORDALAND";
        }
        if (id.equalsIgnoreCase("12")) {
            return "HORDALAND";
        }
        if (id.equalsIgnoreCase("14")) {
            return "SOGN OG FJORDANE";
        }
        if (id.equalsIgnoreCase("15")) {
            return "MØRE OG ROMSDAL";
        }
        if (id.equalsIgnoreCase("16")) {
            return "SØR - TRØNDELAG";
        }
        if (id.equalsIgnoreCase("17")) {
            return "NORD - TRØNDELAG";
        }
        if (id.equalsIgnoreCase("18")) {
            return "NORDLAND";
        }
        if (id.equalsIgnoreCase("19")) {
            return "TROMS";
        }
        if (id.equalsIgnoreCase("20")) {
            return "FINNMARK";
        }
        if (id.equalsIgnoreCase("21")) {
            return "SVALBARD";
        }
        if (id.equalsIgnoreCase("30")) {
            return "VIKEN";
        }
        if (id.equalsIgnoreCase("34")) {
            return "INNLANDET";
        }
        if (id.equalsIgnoreCase("38")) {
            return "VESTFOLD OG TELEMARK";
        }
        if (id.equalsIgnoreCase("42")) {
            return "TRØNDELAG";
        }
        if (id.equalsIgnoreCase("54")) {
            return "TROMS OG FINNMARK";
        }
        if (id.equalsIgnoreCase("50")) {
            return "AGDER";
        }
        if (id.equalsIgnoreCase("46")) {
            return "VESTLAND";
        }
        if (id.equalsIgnoreCase("22")) {
            return "JAN MAYEN";
        }
        if (id.equalsIgnoreCase("23")) {
            return "KONTINENTALSOKKELEN";
        }

        return "Ukjent";
    }

    // Sletter hele postregisteret og oppderer det med Postens database
    public static void deleteAndUpdatePostnrFromPosten() throws MalformedURLException, IOException {
        // The whole download and parse finish before anything is deleted, so a failed download
        // leaves the stored table as it was. An empty result also skips the delete. Each object is
        // then saved one at a time through a DBService bound to the postal code class.
        List<postnrObject> p = getPostnrFromPosten();
        if (!p.isEmpty()) {
            try (jData d = new jData()) {
                d.queryUpdateInt("delete from postnr");
            }
        }
        DBService s = new DBService(postnrObject.class);

        for (postnrObject o : p) {
            s.lagre(o);
        }

    }

}
