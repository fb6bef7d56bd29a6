/*
 * Holds a county number, municipality number and name, and builds the list of them from a
 * semicolon-separated file downloaded over HTTP. Lines after the header are split on the
 * quote-semicolon-quote sequence into three fields. Only the first and last fields still carry an
 * outer quote, and that quote is removed.
 */
package com.garrevex.olfi.services.maintenance.difi.kommune;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Kommune {

    private String fylkeNr;
    private String kommuneNr;
    private String navn;

    public Kommune(String fylkeNr, String kommuneNr, String navn) {
        this.fylkeNr = fylkeNr;
        this.kommuneNr = kommuneNr;
        this.navn = navn;
    }

    public Kommune() {

    }

    public String getFylkeNr() {
        return fylkeNr;
    }

    public void setFylkeNr(String fylkeNr) {
        this.fylkeNr = fylkeNr;
    }

    public String getKommuneNr() {
        return kommuneNr;
    }

    public void setKommuneNr(String kommuneNr) {
        this.kommuneNr = kommuneNr;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    @Override
    public String toString() {
        return "Kommune{" + "fylkeNr=" + fylkeNr + ", kommuneNr=" + kommuneNr + ", navn=" + navn + '}';
    }

    public static void main(String[] args) throws IOException {
        // Downloads the list once and discards it; nothing is printed.
        List<Kommune> allKommuneFromDifi = getAllKommuneFromDifi();
    }

    public static List<Kommune> getAllKommuneFromDifi() throws IOException {
        String urlString = "http://hotell.difi.no/download/difi/geo/kommune";
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        String encoding = conn.getContentEncoding();
        if (encoding == null) {
            encoding = "UTF-8";
        }
        InputStreamReader inputStream = new InputStreamReader(conn.getInputStream(), encoding);
        BufferedReader reader = new BufferedReader(inputStream);
        String line = reader.readLine(); // discard first line
        List<Kommune> codes = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            // Example: "03";"0301";"Name" splits into "03, 0301 and Name", giving 03, 0301 and
            // Name.
            String[] split = line.split("\";\"");
            String f = split[0];
            // The middle field sits between two separators, so it has no quote left and is stored
            // as is.
            String k = split[1];
            String name = split[2];
            // Outer fields of one character or less become empty strings, and a line with fewer
            // than three fields makes split[2] throw.
            Kommune fylke = new Kommune((f != null && f.length() > 1 ? f.substring(1) : ""), k, (name != null && name.length() > 1 ? name.substring(0, name.length() - 1) : ""));
            codes.add(fylke);
        }
        return codes;
    }

}
