/*
 * Holds a code, a name and an international name, and builds the list of them from a
 * semicolon-separated file downloaded over HTTP. Lines after the header are split on the
 * quote-semicolon-quote sequence into three fields. The quote left at the start of the first field
 * and at the end of the last field is cut off.
 */
package com.garrevex.olfi.services.maintenance.difi.naeringskode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Naeringskode {

    private String id;
    private String name;
    private String internationalName;

    public Naeringskode() {
    }

    public Naeringskode(String id, String name, String internationalName) {
        this.id = id;
        this.name = name;
        this.internationalName = internationalName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInternationalName() {
        return internationalName;
    }

    public void setInternationalName(String internationalName) {
        this.internationalName = internationalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Naeringskode{" + "id=" + id + ", name=" + name + ", internationalName=" + internationalName + '}';
    }

    public static void main(String[] args) throws IOException {
        // Downloads the list once and discards the result.
        List<Naeringskode> allNaeringskoderFromDifi = getAllNaeringskoderFromDifi();
    }

    public static List<Naeringskode> getAllNaeringskoderFromDifi() throws IOException {
        String urlString = "http://hotell.difi.no/download/brreg/naeringskode";
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        String encoding = conn.getContentEncoding();
        if (encoding == null) {
            encoding = "UTF-8";
        }
        InputStreamReader inputStream = new InputStreamReader(conn.getInputStream(), encoding);
        BufferedReader reader = new BufferedReader(inputStream);
        // The header line is read only to skip it; the loop overwrites line before using it.
        String line = reader.readLine(); // discard first line
        List<Naeringskode> codes = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            // Example: "10";"Name";"Intl" splits into "10, Name and Intl", giving 10, Name and
            // Intl.
            String[] split = line.split("\";\"");
            String code = split[0];
            String name = split[1];
            String iName = split[2];
            // The name field is stored untouched. Outer fields of one character or less become
            // empty, and a line with fewer than three fields makes split[2] throw.
            Naeringskode naeringskode = new Naeringskode((code != null && code.length() > 1 ? code.substring(1) : ""), name, (iName != null && iName.length() > 1 ? iName.substring(0, iName.length() - 1) : ""));
            codes.add(naeringskode);
        }
        return codes;
    }

}
