/*
 * Carries one line of data read from XML: quantities, amounts and percentages as BigDecimal, the
 * date as an XML calendar, linjeid as an Integer, and the rest as strings. There are getters only,
 * so every value comes from JAXB, which fills the fields directly under the package's field
 * access.
 */
package com.garrevex.client.partner;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class Transaksjon {
    /**
     * BigDecimal keeps decimal values exactly as written in the XML, with no binary rounding.
     */
    private BigDecimal antall;
    private BigDecimal belop;
    private XMLGregorianCalendar dato;
    private BigDecimal enhetspris;
    private String klientnavn;
    private String klientorgnr;
    /**
     * Integer, not int, so a missing line id reads as null rather than 0.
     */
    private Integer linjeid;
    private String orgnbr;
    private BigDecimal rabattprosent;
    private String rkode;
    private String vareid;
    private String varenavn;

    public BigDecimal getAntall() {
        return antall;
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public XMLGregorianCalendar getDato() {
        return dato;
    }

    public BigDecimal getEnhetspris() {
        return enhetspris;
    }

    public String getKlientnavn() {
        return klientnavn;
    }

    public String getKlientorgnr() {
        return klientorgnr;
    }

    public Integer getLinjeid() {
        return linjeid;
    }

    public String getOrgnbr() {
        return orgnbr;
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    public String getRkode() {
        return rkode;
    }

    public String getVareid() {
        return vareid;
    }

    public String getVarenavn() {
        return varenavn;
    }

}
