/*
 * Holds a county number and name, and builds the list of them from a semicolon-separated file
 * downloaded over HTTP. Each line after the header is split on the quote-semicolon-quote sequence,
 * which leaves the outer quotes on the first and last fields, so they are cut off here. Every
 * record is printed as it is read.
 */
package com.garrevex.olfi.services.maintenance.difi.fylke;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Fylke {

    private String fylkeNr;
    private String navn;

    public Fylke(String fylkeNr, String navn) {
        this.fylkeNr = fylkeNr;
        this.navn = navn;
    }

    public Fylke() {

    }

    public String getFylkeNr() {
        return fylkeNr;
    }

    public void setFylkeNr(String fylkeNr) {
        this.fylkeNr = fylkeNr;
    }

    public String getNavn() {
        return navn;
    }

    public void setNavn(String navn) {
        this.navn = navn;
    }

    @Override
    public String toString() {
        return "Fylke{" + "fylkeNr=" + fylkeNr + ", navn=" + navn + '}';
    }

    public static void main(String[] args) throws IOException {
        // Runs the download once; the list is discarded, so only the printed records show.
        List<Fylke> allFylkerFromDifi = getAllFylkerFromDifi();
    }

    public static List<Fylke> getAllFylkerFromDifi() throws IOException {
        String urlString = "http://hotell.difi.no/download/difi/geo/fylke";
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        String encoding = conn.getContentEncoding();
        if (encoding == null) {
            encoding = "UTF-8";
        }
        InputStreamReader inputStream = new InputStreamReader(conn.getInputStream(), encoding);
        BufferedReader reader = new BufferedReader(inputStream);
        String line = reader.readLine(); // discard first line
        List<Fylke> codes = new ArrayList<>();
        while ((line = reader.readLine()) != null) {
            // Example: the line "03";"Name" splits into "03 and Name", which become 03 and Name
            // once the leading and trailing quotes are removed.
            String[] split = line.split("\";\"");
            String code = split[0];
            String name = split[1];
            // A field of one character or less becomes an empty string, and each line must hold at
            // least two fields or split[1] throws.
            Fylke fylke = new Fylke((code != null && code.length() > 1 ? code.substring(1) : ""), (name != null && name.length() > 1 ? name.substring(0, name.length() - 1) : ""));
            codes.add(fylke);
            System.out.println(fylke);
        }
        return codes;
    }

}
