/*
 * Builds text such as file names or message lines by replacing $-tokens with values from an
 * invoice header (hodeObject) and from the company returned by Workbench.getFirma(). parseText
 * replaces each known token in turn through replaceToken, which does a literal replace-all and
 * turns null values into empty text. REPLACERS maps readable labels to the token strings and is
 * not used by parseText itself. Because replacements run one after another, a value inserted early
 * that happens to contain a later token is also replaced.
 */
package com.garrevex.olfi.modules.export.forsendelse;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Klasse som parser en tekst basert på innhentet data fra et hodeobjekt med
 * parametere
 */
public class NameBuilder {

    public static final String SUBSCRIPTIONNO = "$ABONR";
    public static final String FOREIGNREF1 = "$ANNENREF1";
    public static final String FOREIGNREF2 = "$ANNENREF2";
    public static final String INVOICENO = "$FAKTURANR";
    public static final String DUEDATE = "$FORFALLSDATO";
    public static final String CUSTOMERNAME = "$KUNDENAVN";
    /**
     * The Unicode escape makes this token contain the letter Å, so input text must use that exact
     * character for it to be replaced.
     */
    public static final String OURREF = "$V\u00c5RREF";
    public static final String SALESPERSON = "$SELGER";
    public static final String ORDEREDBY = "$BESTILTAV";
    public static final String PICKUPADDRESS = "$HENTEADDRESSE";
    //Firmainfo
    public static final String COMPANYNAME = "$FIRMANAVN";
    public static final String COMPANYPHONE = "$FIRMATLF";
    public static final String COMPANYADDRESS = "$FIRMAADRESSE";
    public static final String COMPANYEMAIL = "$FIRMAEPOST";
    public static final String COMPANYWEBSITE = "$FIRMAWEBSIDE";
    public static final String COMPANYFAX = "$FIRMAFAX";
    public static final String COMPANYORGNO = "$FIRMAORGNO";
    /**
     * Label-to-token map built with an instance-initializer subclass of HashMap; keys are shown
     * text and values are the token constants above.
     */
    public static HashMap<String, String> REPLACERS = new HashMap<String, String>() {

        {
            put("Abo nummer", SUBSCRIPTIONNO);
            put("Annen ref 1", FOREIGNREF1);
            put("Annen ref 2", FOREIGNREF2);
            put("fakturanr", INVOICENO);
            put("forfallsdato", DUEDATE);
            put("kundens navn", CUSTOMERNAME);
            put("v\u00e5r ref", OURREF);
            put("selger", SALESPERSON);
            put("bestilt av", ORDEREDBY);
            put("henteaddresse", PICKUPADDRESS);
            put("V\u00e5rt navn", COMPANYNAME);
            put("V\u00e5r adresse", COMPANYADDRESS);
            put("V\u00e5r tlf", COMPANYPHONE);
            put("V\u00e5r fax", COMPANYFAX);
            put("V\u00e5r epost", COMPANYEMAIL);
            put("V\u00e5r webside", COMPANYWEBSITE);
            put("V\u00e5rt orgnr", COMPANYORGNO);
        }
    };

    public static String parseText(String text, hodeObject faktura) {
        //Denne metoden parser verdier fra hodeobjektet inn i paramnavnene
        text = replaceToken(text, SUBSCRIPTIONNO, Integer.toString(faktura.getAboid()));
        text = replaceToken(text, FOREIGNREF1, faktura.getAnnenref1());
        text = replaceToken(text, FOREIGNREF2, faktura.getAnnenref2());
        text = replaceToken(text, INVOICENO, Integer.toString(faktura.getFakturanr()));
        //Fast datoformat
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yy");
        text = replaceToken(text, DUEDATE, sdf.format(faktura.getForfallsdato()));
        text = replaceToken(text, CUSTOMERNAME, faktura.getNavn());
        text = replaceToken(text, OURREF, faktura.getVaaresref());
        text = replaceToken(text, SALESPERSON, faktura.getSelgernavn());
        
        // When no orderer name is set, the customer name is used, so $BESTILTAV is never left
        // without a value for a named customer.
        if (faktura.getBestiltavnavn() != null && faktura.getBestiltavnavn().length() > 0) {
            text = replaceToken(text, ORDEREDBY, faktura.getBestiltavnavn());
        } else {
            text = replaceToken(text, ORDEREDBY, faktura.getNavn());
        }
        //Lag samlet henteadresse
        String temp = "";
        if (faktura.getHenteadresse1() != null && faktura.getHenteadresse1().length() > 0) {
            temp += faktura.getHenteadresse1();
            if (faktura.getHenteadresse2() != null && faktura.getHenteadresse2().length() > 0) {
                temp += "\r\n" + faktura.getHenteadresse2();
                if (faktura.getHenteadresse3() != null && faktura.getHenteadresse3().length() > 0) {
                    temp += "\r\n" + faktura.getHenteadresse3();
                }
            }
            if (faktura.getHentepoststed() != null && faktura.getHentepoststed().length() > 0) {
                temp += "\r\n" + faktura.getHentepostnrid() + " " + faktura.getHentepoststed();
            }
        }
        text = replaceToken(text, PICKUPADDRESS, temp);
        
        // Company values come from the global company record, not from the invoice.
        firmaObject f = Workbench.getFirma();
        text = replaceToken(text, COMPANYNAME, f.getNavn());
        
        temp = "";
        if (f.getAdresse1() != null && f.getAdresse1().length() > 0) {
            temp += f.getAdresse1();
            if (f.getAdresse2() != null && f.getAdresse2().length() > 0) {
                temp += "\r\n" + f.getAdresse2();
                if (f.getAdresse3() != null && f.getAdresse3().length() > 0) {
                    temp += "\r\n" + f.getAdresse3();
                }
            }
            if (f.getPoststed() != null && f.getPoststed().length() > 0) {
                temp += "\r\n" + f.getPostnrid() + " " + f.getPoststed();
            }
        }
        text = replaceToken(text, COMPANYADDRESS, temp);
        text = replaceToken(text, COMPANYPHONE, f.getTelefon());
        text = replaceToken(text, COMPANYFAX, f.getTelefax());
        text = replaceToken(text, COMPANYEMAIL, f.getEmail());
        text = replaceToken(text, COMPANYWEBSITE, f.getWebadresse());
        text = replaceToken(text, COMPANYORGNO, f.getOrgnr());
        
        return text;
    }

    //Bytter ut paramnavnet bokstavelig; null-verdier blir tom tekst
    private static String replaceToken(String text, String token, String value) {
        // Replaces every occurrence, not just the first, and leaves text without the token
        // unchanged.
        return text.replace(token, value != null ? value : "");
    }
}
