/*
 * Holds two BigInteger totals, a count and a summed amount. JAXB writes them from the fields in
 * that order.
 */
package com.garrevex.altinn2.lto401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import java.math.BigInteger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OppgaveoppsummeringBetalinger", propOrder = {"antallOppgaver", "sumBetaltBeloep"})
public class OppgaveoppsummeringBetalinger {

    // Nothing here computes either value: the caller sets both, and one left unset is omitted from
    // the XML.
    protected BigInteger antallOppgaver;
    protected BigInteger sumBetaltBeloep;

    public void setAntallOppgaver(BigInteger value) {
        this.antallOppgaver = value;
    }

    public void setSumBetaltBeloep(BigInteger value) {
        this.sumBetaltBeloep = value;
    }

}
