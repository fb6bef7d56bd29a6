/*
 * Read-only JAXB root for a betalingsinformasjon XML document: the reference, period, beloep,
 * betalingsfrist, payee, account and kundeidentifikasjonsnummer. It has getters only, so its
 * values come from unmarshalling.
 */
package com.garrevex.skattemelding.betalingsinformasjon;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access lets JAXB fill the protected fields without setters, and propOrder gives the order
 * of the elements in the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Betalingsinformasjon", propOrder = {"innsendingsreferanse", "skattleggingsperiode", "beloep", "betalingsfrist", "betaleTil", "betalesTilKonto", "kundeidentifikasjonsnummer"})
@XmlRootElement(name = "betalingsinformasjon")
public class Betalingsinformasjon {

    protected String innsendingsreferanse;
    protected Skattleggingsperiode skattleggingsperiode;
    // beloep is BigDecimal, so the amount keeps the exact digits of the XML text.
    protected BigDecimal beloep;
    // The date schema type holds a calendar day with no time part.
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar betalingsfrist;
    protected String betaleTil;
    protected Konto betalesTilKonto;
    protected String kundeidentifikasjonsnummer;

    public String getInnsendingsreferanse() {
        return innsendingsreferanse;
    }

    public Skattleggingsperiode getSkattleggingsperiode() {
        return skattleggingsperiode;
    }

    public BigDecimal getBeloep() {
        return beloep;
    }

    public XMLGregorianCalendar getBetalingsfrist() {
        return betalingsfrist;
    }

    public String getBetaleTil() {
        return betaleTil;
    }

    public Konto getBetalesTilKonto() {
        return betalesTilKonto;
    }

    public String getKundeidentifikasjonsnummer() {
        return kundeidentifikasjonsnummer;
    }

}
