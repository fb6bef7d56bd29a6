/*
 * Holds an Oppgaveeier and a paid amount as a BigInteger, so amounts of any size fit. JAXB writes
 * them as XML elements in that order.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import java.math.BigInteger;

/**
 * FIELD access makes JAXB read the fields directly, so the setters only fill them. A field left
 * null gives no element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OppgaveBetalinger", propOrder = {"oppgaveeier", "betaltBeloep"})
public class OppgaveBetalinger {

    protected Oppgaveeier oppgaveeier;
    protected BigInteger betaltBeloep;

    public void setOppgaveeier(Oppgaveeier value) {
        this.oppgaveeier = value;
    }

    public void setBetaltBeloep(BigInteger value) {
        this.betaltBeloep = value;
    }

}
